/*
 * Builds parameter maps for the ranking server's four request modes: adding points, checking a
 * name, getting a name's rank and listing a range. It also parses the JSON data array that comes
 * back. Each builder creates a fresh map, stores it in mPrams and returns it, so maps returned
 * earlier are unaffected. The parsers expect the payload to be a JSONArray of objects and read
 * every field as a string.
 */
package tg.server.ranking.net;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class Rank{
	/**
	 * These strings are sent as the mode parameter. JSONResponse maps the mode the server sends
	 * back to the matching int constant below.
	 */
	public static final String PRAM_MODE_ADD="add";
	public static final String PRAM_MODE_CONTAINS="contains";
	public static final String PRAM_MODE_RANK="rank";
	public static final String PRAM_MODE_LIST="ranklist";
	/**
	 * Reported to listeners as the mode argument; the shown code only compares them to one
	 * another.
	 */
	public static final int MODE_ADD = 4412;
	public static final int MODE_CONTAINS = 4442;
	public static final int MODE_RANK = 4422;
	public static final int MODE_LIST = 4432;
	private static final String PRAM_MODE="mode";
	private static final String PRAM_NAME="name";
	private static final String PRAM_POINT="point";
	private static final String PRAM_INDEX="idx";
	private static final String PRAM_LEN="len";
	private static final String PRAM_APPID="appid";
	
	/**
	 * Filled by the list parsers and kept after they return.
	 */
	String[][] strList;
	
	private Map mPrams = null;
	private WCEncrypt scure = null;
	
	public Rank() {
		scure = new WCEncrypt();
	}
	
	/**
	 * Every value is sent as a string. The addPoint overloads convert the point with
	 * String.valueOf, so 12.5 becomes "12.5" and the long 100 becomes "100".
	 */
	private Map doPoint(String name,String appid, String point){
		mPrams = new HashMap();
			
			mPrams.put(PRAM_MODE,PRAM_MODE_ADD);
			mPrams.put(PRAM_NAME,name);
			mPrams.put(PRAM_APPID,appid);
			mPrams.put(PRAM_POINT,point);
			
			return mPrams;
	}
	public Map addPoint(String name, String appid, int point){
		return doPoint(name,appid,String.valueOf(point));
	}
	public Map addPoint(String name, String appid, long point){
		return doPoint(name,appid,String.valueOf(point));
	}
	public Map addPoint(String name, String appid, double point){
		return doPoint(name,appid,String.valueOf(point));
	}
	
	public Map contains(String name, String appid){
		mPrams = new HashMap();
		mPrams.put(PRAM_MODE,PRAM_MODE_CONTAINS);
		mPrams.put(PRAM_NAME,name);
		mPrams.put(PRAM_APPID,appid);
		
		return mPrams;
	}
	
	public Map getRank(String name, String appid){
		mPrams = new HashMap();
		mPrams.put(PRAM_MODE,PRAM_MODE_RANK);
		mPrams.put(PRAM_NAME,name);
		mPrams.put(PRAM_APPID,appid);
		
		return mPrams;
	}
	
	public Map getList(String appid, int idx, int len){
		mPrams = new HashMap();	
		mPrams.put(PRAM_MODE,PRAM_MODE_LIST);
		mPrams.put(PRAM_APPID,appid);
		// Example: idx 0 and len 10 are sent as idx="0" and len="10".
		mPrams.put(PRAM_INDEX,String.valueOf(idx));
		mPrams.put(PRAM_LEN,String.valueOf(len));
		
		return mPrams;
	}
    
	public String PasingSingleValue(Object obj, String paramname){
		String strvalue = null;// null when the answer lacks the field
		// Only the first element of the array is ever read.
		JSONArray array = (JSONArray)obj;
		
		try {
			// An empty array throws JSONException here too, which also leaves strvalue null.
			strvalue = array.getJSONObject(0).getString(paramname);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return strvalue;
		
	}
    
	public Map PasingMultiValue(Object obj, String  ... paramname){			
		int n = paramname.length;
		Map map = new HashMap();

		JSONArray jArray = (JSONArray)obj;
		try {
			
			for(int i=0; i<n; i++){
				// Every field is read from the first element. A single missing field makes the
				// whole result null rather than a partial map.
				String strvalue = jArray.getJSONObject(0).getString(paramname[i]);	
				map.put( paramname[i] , strvalue);
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
				
		return map;
	}
	
	public String[][] PasingStringList(Object obj, String  ... paramname){
		
		int [] row_col = new int[2];
		
		int n = paramname.length;
		List data = new ArrayList();
		Map map = new HashMap();
		JSONArray jArray = (JSONArray)obj;
		row_col[0] =  jArray.length();
		row_col[1] =  n;
		// One row per array element and one column per field name, so 3 entries with fields "name"
		// and "point" give a 3×2 array.
		strList = new String[row_col[0]][row_col[1]];
		int k = jArray.length();
		
		try {
			
			for(int i=0; i<k; i++){
				
				
				for(int j=0; j<n; j++){
					
					// A missing field aborts the parse and returns null, but strList keeps the
					// rows filled so far.
					String strvalue = jArray.getJSONObject(i).getString(paramname[j]);			
					map.put( paramname[j] , strvalue);
					strList[i][j] = strvalue;
					
				}
				data.add(map);
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
			
		return strList;
	}
	public List PasingList(Object obj, String  ... paramname){
		
		int [] row_col = new int[2];
		
		int n = paramname.length;
		List data = new ArrayList();
		Map map = new HashMap();
		JSONArray jArray = (JSONArray)obj;
		row_col[0] =  jArray.length();
		row_col[1] =  n;
		strList = new String[row_col[0]][row_col[1]];
		int k = jArray.length();
		
		try {
			
			for(int i=0; i<k; i++){
				
				map = new HashMap();//행마다 별도의 Map을 사용
				for(int j=0; j<n; j++){
					
					String strvalue = jArray.getJSONObject(i).getString(paramname[j]);			
					map.put( paramname[j] , strvalue);
					strList[i][j] = strvalue;
					
				}
				// Each row map holds field name to string value, and the list keeps the array's
				// order.
				data.add(map);
			}
			
			return data;
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
			
		// Reached only when a JSONException was caught.
		return null;
	}
}
