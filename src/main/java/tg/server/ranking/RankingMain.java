/*
 * Shows a score ranking screen. First the phone number is read and masked. Then a background
 * thread sends four GET requests in turn to one ranking endpoint: a membership check, adding the
 * score passed in the TOTAL extra, the top 20 list and the user's own rank. Each JSON reply
 * reaches onNotify, which parses it with Rank and posts a Message keyed by its mode; mUIHandler
 * puts the list and own-rank text into the two TextViews. init must run before the thread starts,
 * because strID and strFalseNum feed the requests and the rank line.
 */
package tg.server.ranking;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.telephony.PhoneNumberUtils;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import java.util.Map;
import java.util.StringTokenizer;

import tg.SmartRainAlarm.R;
import tg.server.ranking.net.ConnectControler;
import tg.server.ranking.net.HttpConnection;
import tg.server.ranking.net.IRequestMethod;
import tg.server.ranking.net.OnNotifyEventListener;
import tg.server.ranking.net.Rank;
import tg.server.ranking.net.WCEncrypt;

public class RankingMain extends Activity{

	ProgressDialog pd;
	CountDownTimer cdt;

	int iPoint = 0;

	Map mContains;
	Map mAddPoint;
	Map mList;
	Map mMyrank;

	ConnectControler con1;
	ConnectControler con2;
	ConnectControler con3;
	ConnectControler con4;

	/**
	 * 디코더
	 */
	private Rank mRank = new Rank();
	private WCEncrypt mDecoder = new WCEncrypt();

	/**
	 * 리스너
	 */
	private OnNotifyEventListener onNotify = new OnNotifyEventListener() {
		@Override
		public void onNotify(boolean result, int mode, Object sender) {
			// 연결 성공 시
			if (result) {
				switch (mode) {
				case Rank.MODE_ADD:
					String execute = mRank.PasingSingleValue(sender, "execute");
					mUIHandler.sendMessage(Message.obtain(mUIHandler, mode, execute));
					break;
				case Rank.MODE_RANK:
					Map map = mRank.PasingMultiValue(sender, "rank","name");
					String rank = map.get("rank").toString();
					// The rank line uses the masked own number, e.g. "010****5678 님 :  3 등".
					mUIHandler.sendMessage(Message.obtain(mUIHandler, mode, strFalseNum +" 님 :  "+rank +" 등"));
					break;
				case Rank.MODE_LIST:
					String strLine = "";
					String[][] strList = mRank.PasingStringList(sender, "name", "point");
					
					if(strList != null){
						// An empty list returns without sending a message, so the list view keeps
						// its old text; a null list instead sends an empty string.
						if(strList.length == 0){
							break;
						}
					
						// The column count comes from the first row and is applied to every row;
						// column 0 is the masked name and each later column is a point value. A
						// row {"010-1234-5678", "120"} at index 0 yields 1등, a tab, 010****5678,
						// spaces around a tab, 120 점 and a newline.
						int iRow = strList[0].length;
						for (int i = 0; i < strList.length; i++) {
							strLine += i+1 + "등" + "	";
							for (int j = 0; j < iRow; j++) {
								if(j==0){
									strLine += getMyFalseNumber(strList[i][j]);
									strLine += " 	 ";
								}else{
									strLine += strList[i][j];
									strLine += " 점";
								}
								
							}
							strLine += "\n";
						}
					}
					mUIHandler.sendMessage(Message.obtain(mUIHandler, mode, strLine));
					break;
				case Rank.MODE_CONTAINS:
					String contains = mRank.PasingSingleValue(sender, "contains");
					mUIHandler.sendMessage(Message.obtain(mUIHandler, mode, contains));
					break;
				}
			}
		}
	};
	int iInterval = 400;
	TextView rank_tv_myrank;
	TextView rank_tv_list;
	String strFalseNum = "";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_index);
		rank_tv_myrank = (TextView) findViewById(R.id.rank_tv_myrank);
		rank_tv_list = (TextView) findViewById(R.id.rank_tv_list);

		init();

		pd = ProgressDialog.show(this, "랭킹 서버 접속", "랭킹서버에 접속중입니다.\n잠시만 기다려 주세요.");
		new Thread() {

			@Override
			public void run() {
				mContains = mRank.contains(strID, getApplication().getPackageName());
				mAddPoint = mRank.addPoint(strID, getApplication().getPackageName(), iPoint);
				mList = mRank.getList(getApplication().getPackageName(), 0, 20);
				mMyrank = mRank.getRank(strID, getApplication().getPackageName());

				con1 = new ConnectControler("http://203.0.113.10/rank/rank.php", mContains,
						IRequestMethod.METHOD.GET);
				con1.onConnection(HttpConnection.DATA_TYPE.JSON, onNotify);

				try {
					// Pauses of iInterval (400 ms) separate the four requests, so the sequence
					// takes at least 1.2 seconds before the dialog is dismissed.
					Thread.sleep(iInterval);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

				con2 = new ConnectControler("http://203.0.113.10/rank/rank.php", mAddPoint, IRequestMethod.METHOD.GET);
				con2.onConnection(HttpConnection.DATA_TYPE.JSON, onNotify);

				try {
					Thread.sleep(iInterval);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

				con3 = new ConnectControler("http://203.0.113.10/rank/rank.php", mList, IRequestMethod.METHOD.GET);
				con3.onConnection(HttpConnection.DATA_TYPE.JSON, onNotify);

				try {
					Thread.sleep(iInterval);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

				con4 = new ConnectControler("http://203.0.113.10/rank/rank.php", mMyrank, IRequestMethod.METHOD.GET);
				con4.onConnection(HttpConnection.DATA_TYPE.JSON, onNotify);
				pd.dismiss();

			}

		}.start();
	}

	Intent _Intent;
	String strID;

	public Handler mUIHandler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			// Each answer's text travels in its own message, as the replies come on several threads.
			if(msg.what == Rank.MODE_LIST)
				rank_tv_list.setText((String) msg.obj);
			else if(msg.what == Rank.MODE_RANK)
				rank_tv_myrank.setText((String) msg.obj);
		}

	};

	private void init() {

		// A missing TOTAL extra, or no intent at all, leaves the score at 0.
		Intent _Intent = getIntent();
		if(_Intent != null)
			iPoint = _Intent.getIntExtra("TOTAL", 0);
		
		strID = getMyPhoneNumber();
		strFalseNum = getMyFalseNumber(strID);
	}

	
	/**
	 * Splits on dashes and rebuilds the number with the middle group replaced by the same count of
	 * asterisks and the dashes dropped, e.g. 010-1234-5678 gives 010****5678. Fewer than three
	 * groups returns the input unchanged, and any fourth group is ignored.
	 */
	private String getMyFalseNumber(String strID) {
		String strFN = "";
		StringTokenizer stk1 = new StringTokenizer(strID, "-");
		if (stk1.countTokens() < 3)
			return strID;
		strFN = strFN + stk1.nextToken();
		String strTemp = stk1.nextToken();								
		int iLen = strTemp.length();
		for(int k=0;k<iLen;k++)
			strFN = strFN +"*";

		strFN = strFN +stk1.nextToken();
		
		return strFN; 
	}


	private String getMyPhoneNumber() {
		TelephonyManager systemService = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		String PhoneNumber = systemService.getLine1Number();
		if (PhoneNumber == null)
			PhoneNumber = "";

		// Keeps at most the last ten characters, then prefixes 0 before formatting, e.g.
		// +821012345678 keeps 1012345678 and becomes 01012345678. A missing number becomes an
		// empty string, so only "0" is formatted.
		PhoneNumber = PhoneNumber.substring(Math.max(PhoneNumber.length() - 10, 0), PhoneNumber.length());
		PhoneNumber = PhoneNumberUtils.formatNumber("0" + PhoneNumber);
		
		return PhoneNumber;
	}

}
