/*
 * Builds a POST request. The constructor stores the target URL and the parameter map.
 * getConnerction opens the connection, sets the form-encoded content type and writes the
 * URL-encoded parameters as the request body. Since the body is written inside getConnerction, the
 * returned connection is ready for reading the response. A malformed address leaves the URL null.
 */
package tg.server.ranking.net;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;

public class Post implements IRequestMethod{
	private URL mConnectionUrl = null;
	private Map mPrams = null;
	private HttpURLConnection mConnection = null;
	/**
	 * Milliseconds, so 6 seconds for connecting and for reading.
	 */
	private final int CONNECT_TIME = 6000;
	private static final String TWO_HYPHENS = "--";				
	private static final String BOUNDARY = "*****";	
	private static final String LINEEND = "\r\n";
	
	public Post(String aUrl, Map aParms) {
		try {
			this.mConnectionUrl= new URL(aUrl);
			this.mPrams = aParms;
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}	
	}
	
	
	public HttpURLConnection getConnerction() {
		try {
			mConnection = (HttpURLConnection)mConnectionUrl.openConnection();
			mConnection.setConnectTimeout(CONNECT_TIME);	
			mConnection.setReadTimeout(CONNECT_TIME);
			mConnection.setUseCaches(false);
			mConnection.setDoInput(true);				
			mConnection.setDoOutput(true);
			mConnection.setRequestMethod("POST");	
			mConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");				
			// Must come after setDoOutput(true) and the request property, because getOutputStream
			// starts the request, and headers can no longer change after that.
			initPostParam(mPrams);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return mConnection;
	}
	
	private void initPostParam(Map aParam){//POST방식으로 전송할 파라메터를 스트림에 기록
		try {
			BufferedOutputStream bos = new BufferedOutputStream(mConnection.getOutputStream());
			
			Iterator<String> i = aParam.keySet().iterator();//앞서 설정한 Map값을 추출
			while(i.hasNext()){
				String _key = i.next();
				// Example: {mode=add, point=10} writes "mode=add&point=10&" in the map's iteration
				// order, with a trailing ampersand.
				bos.write((URLEncoder.encode(_key, "UTF-8")+"="+URLEncoder.encode(aParam.get(_key).toString(), "UTF-8")+"&").getBytes());
			}
			bos.flush();
			// Closing the stream ends the body; the response is read later from the same
			// connection.
			bos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}	
	}

	@Override
	public METHOD getType() {
		return METHOD.POST;
	}
}
