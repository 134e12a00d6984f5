/*
 * Takes the configured connection from the request method and wraps it in the response reader that
 * matches the data type. onConnection registers the listener and starts that reader's thread. A
 * type with no case of its own leaves mResponse null.
 */
package tg.server.ranking.net;

import java.net.HttpURLConnection;

public class HttpConnection implements IConnection{
	private HttpURLConnection mConnection = null;
	private String mstrPostParm = null;
	private HttpResponse mResponse = null;
	public enum DATA_TYPE{JSON, BITMAP, PDF}
	public HttpConnection(IRequestMethod aConnection,DATA_TYPE aType) {
		// The connection is opened here on the caller's thread, before any worker thread starts.
		this.mConnection = aConnection.getConnerction();
		switch (aType) {
		case JSON:
			mResponse = new JSONResponse(mConnection);
			break;
		case BITMAP:
			mResponse = new BitmapResponse(mConnection);
		default:
			break;
		}
	}

	public void onConnection(OnNotifyEventListener listener){
		mResponse.setOnNotifyListener(listener);
		mResponse.onStartThread();
	}

}
