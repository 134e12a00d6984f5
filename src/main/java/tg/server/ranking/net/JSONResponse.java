/*
 * Reads a response on a worker thread and decodes it as EUC-KR text. It then parses a JSON object
 * with result, mode and data fields and notifies the listener with the success flag, a Rank mode
 * constant and the data array. Parsing runs inside onRequest through byteToUseFormat, so the
 * fields are set before the listener call.
 */
package tg.server.ranking.net;

import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONResponse extends HttpResponse{
	private OnNotifyEventListener mListener = null;
	private JSONArray mJsonArray = null;
	public JSONResponse(HttpURLConnection aConnection) {
		super(aConnection);
	}
	
	private int mnmode = 0;
	private boolean mbresult = false;
	Thread mThread = new Thread(new Runnable() {
		@Override
		public void run() {//쓰레드 실행시 스트림을 읽기 위함			
				onRequest();//소켓 초기화 및 데이터를 읽어들인다.
				// The listener runs on this worker thread, not the thread that called
				// onStartThread.
				mListener.onNotify(mbresult, mnmode,mJsonArray);
		}
	});

	@Override
	public void setOnNotifyListener(OnNotifyEventListener listener) {
		mListener = listener;
	}

	@Override
	public OnNotifyEventListener getNotifyListener() {
		return mListener;
	}
	
	public String getJsonArray() {
		// Throws NullPointerException if no data array was parsed.
		return mJsonArray.toString();
	}

	
	@Override
	public void byteToUseFormat(byte[] aByte) {
		try{
			if(aByte.length >0){
				String strJson = new String(aByte,"euc-kr");		
				// Any text before the first brace is dropped. With no brace, indexOf gives -1,
				// which max clamps to 0, so the whole string is kept.
				int nidx = Math.max(strJson.indexOf("{"), 0);			
				int nlen = strJson.length();
				strJson = strJson.substring(nidx,nlen);
				
				try {
					JSONObject jobj = new JSONObject(strJson);				
					// Only the exact string "true" counts as success.
					mbresult = jobj.getString("result").compareTo("true")==0 ? true:false;
					String mode = jobj.getString("mode");					
					// An unrecognised mode leaves mnmode at its previous value, 0 at first.
					if(mode.compareTo("add") == 0)			mnmode= Rank.MODE_ADD;
					else if(mode.compareTo("contains") ==0)	mnmode= Rank.MODE_CONTAINS;					
					else if(mode.compareTo("ranklist") ==0)	mnmode= Rank.MODE_LIST;
					else if(mode.compareTo("rank") ==0)		mnmode= Rank.MODE_RANK;
					// If "result" or "mode" is missing, getString throws before this line, so the
					// earlier values stay in place.
					mJsonArray = jobj.getJSONArray("data");
					
				} catch (JSONException e) {
					e.printStackTrace();
				}			
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onStartThread() {
		mThread.start();
	}

}
