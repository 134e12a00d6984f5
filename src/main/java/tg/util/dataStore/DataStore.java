/*
 * Loads the app's message strings from resources, along with the package name and version, and
 * returns them through getters. init must run with a Context before the getters return anything
 * other than null. The exceptions are getDevEmailAdd and getApplicationName, whose fields are set
 * when the class loads. The strings and tag are static, so one init call fills them for every
 * instance. The version, package manager and package info belong to each instance and are set only
 * on the instance that ran init.
 */
package tg.util.dataStore;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import tg.SmartRainAlarm.R;

public class DataStore {
	
	/**
	 * Public and static: init sets it to the package name and also returns it, and it stays null
	 * until some instance has run init.
	 */
	public static String tag;

	public static String strDevEmailAdd = "developer@mail.example";
	public static String applicationName = "SmartRainAlarm";

    /**
     * Every message string below is static and set only in init, so it keeps the text that the
     * resources resolved to at that call until init runs again.
     */
    private static String strSettingAlarmCancelMsg;
    private static String strSettingAlarmCancelTitle;
    private static String strSettingAlarmOK;
    private static String strSettingAlarmMsg;
    private static String strSettingAlarmTitle;
    private static String strSettingWrongLocationMsg;
    private static String strSettingAlarmTimeMsg;
    private static String strSettingCancelLocationTitle;
    private static String strSettingCancelLocationMsg;
    private static String strSettingLoadLocationMsg;
    private static String strSettingLoadLocationTitle;
    private static String strSettingProgressMsg;
    private static String strSettingProgressTitle;
    private static String strNewsProgressMsg;
    private static String strNewsProgressTitle;
    private static String strNewsWrongLocation;
    private static String strButtonOK;
    private static String strTTSServiceAgreeMessage;
    private static String strTTSServiceAgreeTitle;
    private static String strSettingSetLocation;
    private static String strSettingCancelAlarm;
    private static String strNewsTime;
    private static String strNewsLocation;
    private static String strNewsNextTo;
    private static String strNewsNext;
    private static String strNewsToday;
    private static String strNewsTitle;
    private static String strMainExitApp;
    
    String strPackageName;
    /**
     * Belongs to one instance, unlike the strings: getVersion on an instance that never ran init
     * returns null even after another instance has.
     */
    String strVersion;
	PackageManager pm;
    PackageInfo pi;
    
    /**
     * Reads this app's own package info first and then copies each message string from the
     * context's resources. If getPackageInfo throws NameNotFoundException, no string is reloaded
     * and the earlier values remain.
     */
    public String init(Context context) throws PackageManager.NameNotFoundException {
    	
		pm = context.getPackageManager();
    	pi = pm.getPackageInfo(context.getPackageName(), 0);
    	
		tag = pi.packageName;
		
        strVersion = pi.versionName;
    	
    	// Resources.getString throws if an id has no string, which would leave the strings loaded
    	// before that point updated and the ones after it unchanged.
    	strSettingAlarmCancelMsg = context.getResources().getString(R.string.SettingAlarmCancelMsg);
    	strSettingAlarmCancelTitle = context.getResources().getString(R.string.SettingAlarmCancelTitle);
    	strSettingAlarmOK = context.getResources().getString(R.string.SettingAlarmOK);
    	strSettingAlarmMsg = context.getResources().getString(R.string.SettingAlarmMsg);
    	strSettingAlarmTitle = context.getResources().getString(R.string.SettingAlarmTitle);
    	strSettingWrongLocationMsg = context.getResources().getString(R.string.SettingWrongLocationMsg);
    	strSettingAlarmTimeMsg = context.getResources().getString(R.string.SettingAlarmTimeMsg);
    	strSettingCancelLocationTitle = context.getResources().getString(R.string.SettingCancelLocationTitle);
    	strSettingCancelLocationMsg = context.getResources().getString(R.string.SettingCancelLocationMsg);
    	strSettingLoadLocationMsg = context.getResources().getString(R.string.SettingLoadLocationMsg);
    	strSettingLoadLocationTitle = context.getResources().getString(R.string.SettingLoadLocationTitle);
    	strSettingProgressMsg = context.getResources().getString(R.string.SettingProgressMsg);
    	strSettingProgressTitle = context.getResources().getString(R.string.SettingProgressTitle);
    	strNewsProgressMsg = context.getResources().getString(R.string.NewsProgressMsg);
    	strNewsProgressTitle = context.getResources().getString(R.string.NewsProgressTitle);
    	strNewsWrongLocation = context.getResources().getString(R.string.NewsWrongLocation);
    	strButtonOK = context.getResources().getString(R.string.ButtonOK);
    	strTTSServiceAgreeMessage = context.getResources().getString(R.string.TTSServiceAgreeMessage);
    	strTTSServiceAgreeTitle = context.getResources().getString(R.string.TTSServiceAgreeTitle);
    	strSettingSetLocation = context.getResources().getString(R.string.SettingSetLocation);
    	strSettingCancelAlarm = context.getResources().getString(R.string.SettingCancelAlarm);
    	strNewsTime = context.getResources().getString(R.string.NewsTime);
    	strNewsLocation = context.getResources().getString(R.string.NewsLocation);
    	strNewsNextTo = context.getResources().getString(R.string.NewsNextTo);
    	strNewsNext = context.getResources().getString(R.string.NewsNext);
    	strNewsToday = context.getResources().getString(R.string.NewsToday);
    	strNewsTitle = context.getResources().getString(R.string.NewsTitle);
    	strMainExitApp = context.getResources().getString(R.string.MainExitApp);
    	
    	return tag;
    }
    
    /**
     * Each of these getters returns the static value from the most recent init call on any
     * instance, or null before the first.
     */
    public String getSettingAlarmCancelMsg() {
		return strSettingAlarmCancelMsg;
	}

	public String getSettingAlarmCancelTitle() {
		return strSettingAlarmCancelTitle;
	}

	public String getSettingAlarmOK() {
		return strSettingAlarmOK;
	}
	
	public String getSettingAlarmMsg() {
		return strSettingAlarmMsg;
	}

	public String getSettingAlarmTitle() {
		return strSettingAlarmTitle;
	}

	public String getSettingWrongLocationMsg() {
		return strSettingWrongLocationMsg;
	}

	public String getSettingAlarmTimeMsg() {
		return strSettingAlarmTimeMsg;
	}

	public String getSettingCancelLocationTitle() {
		return strSettingCancelLocationTitle;
	}

	public String getSettingCancelLocationMsg() {
		return strSettingCancelLocationMsg;
	}

	public String getSettingLoadLocationMsg() {
		return strSettingLoadLocationMsg;
	}
	
	public String getSettingLoadLocationTitle() {
		return strSettingLoadLocationTitle;
	}
	
	public String getSettingProgressMsg() {
		return strSettingProgressMsg;
	}

	public String getSettingProgressTitle() {
		return strSettingProgressTitle;
	}

	public String getNewsProgressMsg() {
		return strNewsProgressMsg;
	}

	public String getNewsProgressTitle() {
		return strNewsProgressTitle;
	}

	public String getNewsWrongLocation() {
		return strNewsWrongLocation;
	}

	public String getButtonOK() {
		return strButtonOK;
	}

	public String getTTSServiceAgreeMessage() {
		return strTTSServiceAgreeMessage;
	}

	public String getTTSServiceAgreeTitle() {
		return strTTSServiceAgreeTitle;
	}

	public String getSettingSetLocation() {
		return strSettingSetLocation;
	}

	public String getSettingCancelAlarm() {
		return strSettingCancelAlarm;
	}

	public String getNewsTime() {
		return strNewsTime;
	}

	public String getNewsLocation() {
		return strNewsLocation;
	}

	public String getNewsNextTo() {
		return strNewsNextTo;
	}

	public String getNewsNext() {
		return strNewsNext;
	}

	public String getNewsToday() {
		return strNewsToday;
	}

	public String getNewsTitle() {
		return strNewsTitle;
	}
	
	public String getMainExitApp() {
		return strMainExitApp;
	}

	/**
	 * Returns the same static package name that init returned, shared by all instances.
	 */
	public String getTag() {
		return tag;
	}
	
	public String getVersion() {
	        return strVersion;
	}

	/**
	 * Works without init, since this field and applicationName are set when the class loads.
	 */
	public String getDevEmailAdd() {
		return strDevEmailAdd;
	}

	public String getApplicationName() {
		return applicationName;
	}

}
