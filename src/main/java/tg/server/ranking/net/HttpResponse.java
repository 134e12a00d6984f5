/*
 * Base for response readers. onRequest drains the connection's input stream into memory in
 * 2048-byte chunks, hands the collected bytes to the subclass's byteToUseFormat, then closes the
 * stream and disconnects. Subclasses supply the thread that calls onRequest and the listener that
 * receives the parsed result.
 */
package tg.server.ranking.net;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

public abstract class HttpResponse implements IResponse{
	private static final int BYTE_SIZE = 2048;
	private HttpURLConnection mConnection = null;
	
	public HttpResponse(HttpURLConnection aConnection) {
		this.mConnection = aConnection;
	}
	/**
	 * 리스너와 옵저버 패턴으로
	 * 이 함수가 모든 데이터를 읽어들임으로 이 함수를 호출하는 클래스하게
	 * 데이터값을 변형하여 리스너와 함께 Notify를 보내준다.
	 */
	public void onRequest(){
		//데이터를 읽거나 쓰기 위해서 InpustStream과 OutputStream을 생성
		InputStream _in = null;
		ByteArrayOutputStream _bos = new ByteArrayOutputStream();//스트림으로 온 데이터를 메모리에 저장하고 가변적이 크기에 효과적
		int _readLen = 0;//스트림에서 읽어들인 바이트 수

		byte[] _buf = new byte[BYTE_SIZE];//읽어들일 버퍼 생성
		try {
			_in = mConnection.getInputStream();//연결로부터 데이터를 읽기 위해 getInputStream으로 읽어들임
			
			// read returns -1 at end of stream; the loop also stops on a zero-length read.
			while((_readLen = _in.read(_buf)) > 0){
				_bos.write(_buf, 0,_readLen);//읽어들인 만큼 메모리에 저장
			}						
		} catch (IOException e) {
			e.printStackTrace();
		}finally {
			// Because this runs in finally, the subclass is always called, with whatever was read
			// before an IOException, or with an empty array if nothing arrived.
			byteToUseFormat(_bos.toByteArray());//읽어드린 메모리 데이터를 가공하기 위해 처리 함수 호출
			try {
				if(_in != null )_in.close();
				// After disconnecting, the connection cannot be reused, so each request needs a
				// new one from the request method.
				if(mConnection != null)mConnection.disconnect();
				if(_bos != null){_bos.flush();_bos.close();}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	abstract public void onStartThread();// 해당 클래스 오브젝트에서 Request를 실행시킨다.
	abstract public void setOnNotifyListener(OnNotifyEventListener listener);//리스너 객체를 해당 클래스에 등록
	abstract public OnNotifyEventListener getNotifyListener();//등록된 리스너를 반환
	abstract public void byteToUseFormat(byte[] aByte);//읽어들인 데이터를 가공해서 사용하거나 UI를 이용할때 사용하면 된다.
	
}
