/*
 * Downloads an HTTP response body on a worker thread, decodes it into an Android Bitmap and
 * reports the result to the registered listener. The listener must be set before onStartThread,
 * because the thread calls it without a null check once reading ends.
 */
package tg.server.ranking.net;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.net.HttpURLConnection;

public class BitmapResponse extends HttpResponse{
	private OnNotifyEventListener mListener = null;
	private Bitmap mBitmap = null;
	//일반 쓰레드 Runnable객체를 생성해서 만들어 주면된다.
	Thread mThread = new Thread(new Runnable() {
		public void run() {
			onRequest();//소켓 초기화 및 데이터를 읽어들인다.
			// Success is true only when decoding produced a bitmap; mode is always 0, and the
			// bitmap, possibly null, is the payload.
			mListener.onNotify(mBitmap != null, 0, mBitmap);
		}
	});
	public BitmapResponse(HttpURLConnection aConnection) {
		super(aConnection);
	}
	@Override
	public void setOnNotifyListener(OnNotifyEventListener listener) {
		mListener  = listener;
	}

	@Override
	public OnNotifyEventListener getNotifyListener() {
		return mListener;
	}

	public Bitmap getBitmap(){
		return mBitmap;
	}

	@Override
	public void byteToUseFormat(byte[] aByte) {
		// decodeByteArray returns null for an empty or undecodable body, which becomes the failure
		// flag above.
		mBitmap = BitmapFactory.decodeByteArray(aByte, 0, aByte.length);
	}

	@Override
	public void onStartThread() {
		mThread.start();
	}

}
