/*
 * Chooses a POST or GET request builder from the method and parameter map, then passes it to
 * HttpConnection with the wanted response type. Any method other than POST falls back to GET.
 */
package tg.server.ranking.net;

import java.util.Map;

public class ConnectControler{
    
    public final static String URL =  "http://203.0.113.10/rank/rank.php";//웹 서버 주소 	

	IRequestMethod mConntion = null;
	private OnNotifyEventListener mNotifyListener = null;
	public ConnectControler(String aUrl, Map aParam, IRequestMethod.METHOD  aType){
		if(aType == IRequestMethod.METHOD.POST)
			mConntion = new Post(aUrl,aParam);				
		else
			mConntion = new Get(aUrl,aParam);		
	}
	
	/**
	 * The request's connection is opened here, through HttpConnection, not in the constructor.
	 */
	public void onConnection(HttpConnection.DATA_TYPE aType, OnNotifyEventListener event){
		mNotifyListener = event;
		HttpConnection _http = new HttpConnection(mConntion, aType);
		_http.onConnection(mNotifyListener);
	}
}
