/*
 * Builds a GET address by appending URL-encoded key=value pairs to the base address, and opens and
 * configures an HttpURLConnection on demand. getConnerction runs the Runnable's body directly on
 * the calling thread, so the connection is configured by the time it returns. An HttpResponse
 * subclass reads the response later. A malformed address leaves the URL null.
 */
package tg.server.ranking.net;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;

public class Get implements IRequestMethod{
	private URL mConnectionUrl = null;
	private HttpURLConnection mConnection = null;
	/**
	 * Connect and read timeout in milliseconds, so 5 seconds each.
	 */
	private final int CONNECT_TIME = 5000;
	private static final String EQUALS = "=";
	private static final String AMPERSAND = "&";
	private static final String QUESTION = "?";
	public Get(String aUrl) {// 일반 접속 URL주소를 받아와 초기화를 하는 함수
		mConnectionUrl= initParam(aUrl);
	}
	public Get(String aUrl,Map aParams) {//일반적인 URL 주소외 전송되는 파라메터 정보
		mConnectionUrl= initParam(aUrl,aParams);
	}
		
	/**
	 * Only run() is ever invoked on this thread, never start(), so no separate thread is spawned.
	 */
	Thread mThread = new Thread(new Runnable() {
		public void run() {//별도의 쓰레드를 사용하여 통신 준비
			try {
				// If openConnection throws, mConnection keeps its earlier value, null at first,
				// and that value is returned.
				mConnection = (HttpURLConnection)mConnectionUrl.openConnection();
				mConnection.setConnectTimeout(CONNECT_TIME);	
				mConnection.setReadTimeout(CONNECT_TIME);
				mConnection.setUseCaches(false);
				mConnection.setDoInput(true);				
				mConnection.setRequestMethod("GET");
			} catch (IOException e) {
				e.printStackTrace();
			}	
		}
	});
	
	public HttpURLConnection getConnerction() {
		mThread.run();
		return mConnection;
	}
	
	private URL initParam(String aUrl, Map aParams){//전송할 파라메터를 URL주소에 붙여서 만들어준다.
		URL _temp = null;
		StringBuffer _strBuff = new StringBuffer(aUrl+QUESTION);
		
		Iterator<String> i = aParams.keySet().iterator();
		while(i.hasNext()){
			String _key = i.next();
			_strBuff.append(encodeParam(_key));
			_strBuff.append(EQUALS);
			// String.valueOf turns a null value into the text "null" before encoding.
			_strBuff.append(encodeParam(aParams.get(_key)));
			_strBuff.append(AMPERSAND);
		}
		try {
			_temp = new URL(_strBuff.toString());
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		return _temp;
	}
	private static String encodeParam(Object aValue){
		try {
			return URLEncoder.encode(String.valueOf(aValue), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
	private URL initParam(String aUrl){//URL 주소만 가지고 URL객체를 생성
		URL _temp = null;
		try {
			_temp = new URL(aUrl);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		return _temp;
	}
	@Override
	public METHOD getType() {
		return METHOD.GET;
	}
}
