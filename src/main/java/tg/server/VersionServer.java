/*
 * Downloads a tagged text notice from the address in the app's string resources and keeps the
 * version, update, notice switch and notice text found in it. The constructor does all the network
 * reading, so the four getters only return what it stored, or empty strings for tags the reply
 * lacked. init separately loads the stored tag and current version through DataStore and does not
 * touch the server values.
 */
package tg.server;

import android.content.Context;
import android.content.pm.PackageManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;

import tg.SmartRainAlarm.R;
import tg.util.dataStore.DataStore;

public class VersionServer {
	
	
	DataStore ds = new DataStore();
	
	/*==========================================
	 * 문자열 처리용 변수
	===========================================*/	
	String line="";
	String strCurVer="";
	String strNewVer="";
	String strUpdate="";
	String strNotifiOn="";
	String strNotifi="";
	
	// 공지사항 관련
	String strVersionStartTag   = "<VERSION>";
	String strVersionEndTag     = "</VERSION>";
	String strUpdateStartTag    = "<UPDATE>";
	String strUpdateEndTag      = "</UPDATE>";
	String strNotifi_ON_StartTag= "<NOTIFI_ON>";
	String strNotifi_ON_EndTag  = "</NOTIFI_ON>";
	String strNotificationStartTag= "<NOTIFICATION>";
	String strNotificationEndTag  = "</NOTIFICATION>";
	String tag;

	/**
	 * Each line is checked against the start tags in a fixed order and only the first match is
	 * used, so a line holding two tags fills just one field, and a later line with the same tag
	 * overwrites the earlier value.
	 */
	public VersionServer(Context _mContext) throws IOException, PackageManager.NameNotFoundException{
		
		/*************************************************
		 * 공지사항을 불러와 각각 변수에 저장
		 * 
		 * 1. 서버에 접속
		 * 2. 태그 별 문자열 처리
		***********************************************/
		URL checkVersionURL = new URL(_mContext.getString(R.string.VersionServerURL));  
		
		InputStream is = checkVersionURL.openStream();


		try{
			if (is != null) {
				// The reply is decoded as EUC-KR, so text sent in another encoding comes out
				// garbled.
				BufferedReader rd = new BufferedReader(new InputStreamReader(is, "EUC-KR"));
				while ((line = rd.readLine()) != null) {
					if(line.contains(strVersionStartTag)){         //태그 검색 
						strNewVer = line.replaceAll(strVersionEndTag,"");
						strNewVer = strNewVer.replaceAll(strVersionStartTag,"");		
						// Version and notice-switch values lose every space, so "<VERSION> 1.2
						// </VERSION>" becomes "1.2"; update and notice text keep their inner
						// spaces.
						strNewVer = strNewVer.replaceAll(" ","");
					}
					else if(line.contains(strUpdateStartTag)){
						strUpdate = line.replaceAll(strUpdateEndTag,"");
						strUpdate = strUpdate.replaceAll(strUpdateStartTag,"");
					}
					else if(line.contains(strNotifi_ON_StartTag)){
						strNotifiOn = line.replaceAll(strNotifi_ON_EndTag,"");
						strNotifiOn = strNotifiOn.replaceAll(strNotifi_ON_StartTag,"");
						strNotifiOn = strNotifiOn.replaceAll(" ","");
					}
					else if(line.contains(strNotificationStartTag)){
						strNotifi = line.replaceAll(strNotificationEndTag,"");
						strNotifi = strNotifi.replaceAll(strNotificationStartTag,"");
					}	
					if (line == null)
						break;
				}
				rd.close();
			}
		}finally {
			// Runs even when reading throws, so the stream is closed on every path once it has
			// opened.
			is.close();
		}

	}

	public void init(Context _context) throws PackageManager.NameNotFoundException {
		tag = ds.init(_context);		
		strCurVer = ds.getVersion();
	}
	
	public String getStrNewVer(){
		return strNewVer;
	}
	public String getStrUpdate(){
		return strUpdate;
	}
	public String getStrNotifi_ON(){
		return strNotifiOn;
	}
	public String getStrNotifi(){
		return strNotifi;
	}
}
