/*
 * Downloads a station information page for a station code and turns the table that follows its
 * `<TBODY>` line into a small `<ul>` of `<li>` items: exit headers (items containing 번출구) and,
 * after each, the destinations near that exit. `Parsing_Source` does the line-by-line text
 * rewriting and returns the result as an in-memory stream. `xmlParser` must then be called with
 * that stream: it pull-parses the items into per-exit rows and a flat destination array.
 * `GetExitNum` answers lookups from those rows. The three steps share static fields, so the calls
 * must come in that order, and each new `Parsing_Source` call resets the shared results.
 */
package tg.util.parser;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Array;
import java.net.URL;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import tg.util.activity.SetActivity;
import tg.util.activity.SetActivityData;
import tg.util.dataStore.DataStore;
import tg.util.error.ErrorReporter;

public class Parser {
	
	private static final String startTag = "<TBODY>";
	private static final String exitTag = "<P align=center>";
	/**
	 * Incremented once per rewritten line that carries a header marker. It sizes `strExitNum` and
	 * bounds the row loops in `xmlParser` and `GetExitNum`.
	 */
	public static int pre_exit_num = 0;
	public static String station = null, target = null;
	/**
	 * One row per exit header and up to 30 destinations per row, filled from column 0. An empty
	 * string marks the end of a row.
	 */
	public static String[][] target_list;
	public static String[] target_arry;
	/**
	 * Header texts with 번출구 removed, in document order. Index i matches row i of `target_list`.
	 */
	String [] strExitNum;
	
	String tag, code;
	/**
	 * `exit_num` counts headers seen so far; `target_num` counts destinations and sizes
	 * `target_arry`.
	 */
	int exit_num = 0, target_num = 0;
	boolean isInfor = false, isToday;
	DataStore ds = new DataStore();
	SetActivity sa;
	SetActivityData sad = new SetActivityData();
	ErrorReporter er = new ErrorReporter();
	String url = "http://www.humetro.busan.kr/program/cyber/station02/view.php?line=1&scode=";
	
	//최종 출구번호 목록 반환
	public String[] getExitNum(){
		 return strExitNum;
	}
	
	//지하철 종합정보를 파싱
	public InputStream Parsing_Source(String code) throws IOException {
		station = null;
		target = null;
		// Every cell starts as "" rather than null, so the row scans can stop at "" and call
		// `equals` without a null check.
		target_list = new String[30][30];
		for(int i = 0; i < 30; i++)
			for(int j = 0; j < 30; j++)
				target_list[i][j] = "";
		StringBuilder sb = null;
		pre_exit_num = 0;
			// The station code is appended as the `scode` query parameter.
			URL urlStation = new URL(url+code+"&x=15&y=8");

			InputStream in = urlStation.openStream();
			if(in != null)
			{
				isInfor = false;
				sb = new StringBuilder();

				try {
					// The page is decoded as MS949. The result is re-encoded in the same charset
					// at the return and read back with it in `xmlParser`, so all three must agree.
					BufferedReader reader = new BufferedReader(new InputStreamReader(in, "MS949"));
					String line = null;
					while ((line = reader.readLine())!= null){
						if(line.equals("<TBODY>"))
						{
							// Opening the `<ul>` before `<TBODY>` gives the output one root
							// element for the XML pull parser. Lines before this point are dropped
							// because `isInfor` is still false.
							String start = "<ul class=\"map_stationInfo\">"+"\n";
							
							line = start.concat(line);
							
							isInfor = true;
						}
						if(isInfor)
						{
							// Bare `<TR>`/`<TD>` lines and any line containing a parenthesis are
							// skipped entirely.
							if(!line.equals("<TR>") &&
								!line.equals("<TD>")&&
								!line.contains("(")&&!line.contains(")")){

								if(line.contains("<TD>"))
									line = line.replaceAll("<TD>", "<P>");
								// `</TD></TR>` must be replaced before plain `</TD>`. Otherwise it
								// would shrink to `</TR>` and be erased without a closing `</P>`.
								if(line.contains("</TD></TR>"))
									line = line.replaceAll("</TD></TR>", "</P>");
								if(line.contains("</TD>"))
									line = line.replaceAll("</TD>", "");
								if(line.contains("</TR>"))
									line = line.replaceAll("</TR>", "");

								// Comma and line-break separators split one cell into several
								// paragraphs. For example, `<P>A,&nbsp;B</P>` becomes `<P>A</P>`,
								// a newline, then `<P>B</P>`.
								if(line.contains(",&nbsp;<BR>"))
									line = line.replaceAll(",&nbsp;<BR>", "</P>\n<P>");
								else if(line.contains(",&nbsp;"))
									line = line.replaceAll(",&nbsp;", "</P>\n<P>");
								else if(line.contains("&nbsp;"))
									line = line.replaceAll("&nbsp;", "");

								if(line.contains(", <BR>"))
									line = line.replaceAll(", <BR>", "</P>\n<P>");
								if(line.contains(",<BR>"))
									line = line.replaceAll(",<BR>", "</P>\n<P>");
								if(line.contains(", "))
									line = line.replaceAll(", ", "</P>\n<P>");
								if(line.contains("<BR>"))
									line = line.replaceAll("<BR>", "</P>\n<P>");

								if(line.contains("<P style=\"LINE-HEIGHT: 120%; LAYOUT-GRID-MODE: char\" class=바탕글><SPAN style=\"FONT-FAMILY: 굴림; mso-ascii-font-family: 굴림; mso-hansi-font-family: 굴림\">"))
									line = line.replaceAll("<P style=\"LINE-HEIGHT: 120%; LAYOUT-GRID-MODE: char\" class=바탕글><SPAN style=\"FONT-FAMILY: 굴림; mso-ascii-font-family: 굴림; mso-hansi-font-family: 굴림\">", "<P>");
								if(line.contains("<P style=\"LINE-HEIGHT: 120%; LAYOUT-GRID-MODE: char\" class=바탕글><SPAN style=\"FONT-FAMILY: 굴림; mso-hansi-font-family: 굴림; mso-fareast-font-family: 굴림\" lang=EN-US>"))
									line = line.replaceAll("<P style=\"LINE-HEIGHT: 120%; LAYOUT-GRID-MODE: char\" class=바탕글><SPAN style=\"FONT-FAMILY: 굴림; mso-hansi-font-family: 굴림; mso-fareast-font-family: 굴림\" lang=EN-US>", "<P>");
								if(line.contains("<P><!--StartFragment-->"))
									line = line.replaceAll("<P><!--StartFragment-->", "");
								if(line.contains("</SPAN></P>"))
									line = line.replaceAll("</SPAN></P>", "</P>");
								if(line.contains("<FONT size=2>"))
									line = line.replaceAll("<FONT size=2>", "");
								if(line.contains("</FONT>"))
									line = line.replaceAll("</FONT>", "</P>");
								if(line.contains("</P></P>"))
									line = line.replaceAll("</P></P>", "</P>");
								// Paragraphs mentioning 번출구 are marked `align=center` so they
								// later become title items. A bare `<P>` header line also gets its
								// missing `</P>`.
								if(line.contains("<P align=left>") && line.contains("번출구"))
									line = line.replaceAll("<P align=left>", "<P align=center>");
								else if(line.contains("<P align=left>"))
									line = line.replaceAll("<P align=left>", "<P>");
								if(line.contains("<P><FONT face=돋움체>")
										&& line.contains("번출구"))
									line = line.replaceAll("<P><FONT face=돋움체>", "<P align=center>");
								else if(line.contains("<FONT face=돋움체>"))
									line = line.replaceAll("<FONT face=돋움체>", "");
								else if(line.contains("<P>")
										&& line.contains("번출구"))
								{
									line = line.replaceAll("<P>", "<P align=center>");
									line = line + "</P>";
								}
								if(line.contains("<P align=center><P align=center>"))
									line = line.replaceAll("<P align=center><P align=center>", "<P align=center>");
								if(line.contains("<P align=center>"))
									pre_exit_num++;
								// Converts the markup to list items. For example, `<P
								// align=center>3번출구</P>` becomes `<li class="title">3번출구</li>`.
								line = line.replaceAll("<P>", "<li>").replaceAll("<P ", "<li ").replaceAll("</P>", "</li>").replaceAll("align=center", "class=\"title\"");
								//<li class="title">
								if(line.contains("<li></li>\t\t\t\t \t</div>"))
									line = line.replaceAll("<li></li>\t\t\t\t \t</div>", "");
								// Leftover `</div>` tags and empty items are stripped so they are
								// not parsed as destinations.
								line = line.replaceAll("</div>", "");
								line = line.replaceAll("<li></li>", "");
								// Each of these three closing patterns ends the list with
								// `</TBODY>` and `</ul>`, and the loop stops, so the rest of the
								// page is ignored.
								if(line.contains("</TBODY></TABLE></FONT>\t\t\t\t \t</div>")){
									line = line.replaceAll("</TBODY></TABLE></FONT>\t\t\t\t \t</div>", "\n"+"</TBODY>"+"\n"+"</ul>");
									sb.append(line).append("\n");
									break;
								}
								else if(line.contains("</li></TBODY></TABLE></li>")){
									line = line.replaceAll("</li></TBODY></TABLE></li>", "</li>"+"\n"+"</TBODY>"+"\n"+"</ul>");
									sb.append(line).append("\n");
									break;
								}
								else if(line.contains("</TBODY></TABLE></FONT></P>\t\t\t\t \t</div>")){
									line = line.replaceAll("</TBODY></TABLE></FONT></P>\t\t\t\t \t</div>", "\n"+"</TBODY>"+"\n"+"</ul>");
									sb.append(line).append("\n");
									break;
								}
								sb.append(line).append("\n");
							}
						}

					}


				} finally {in.close();
				}
			}
			return new ByteArrayInputStream(sb.toString().getBytes("MS949"));
	}
	
	//source 파서기
	public String[] xmlParser(String code, InputStream bai) throws IOException, XmlPullParserException, IndexOutOfBoundsException, NullPointerException {
		// Sized by the count left by the preceding `Parsing_Source` call, so this method depends
		// on that call having run first.
		strExitNum = new String[pre_exit_num];
		station = null;
		target = "";
		exit_num = 0;
		target_num = 0;
			/////////////xml  reader가 시작되는 부분////////////
			InputStream in = bai;
		    XmlPullParserFactory factory = XmlPullParserFactory.newInstance();  
		    factory.setNamespaceAware(true); 
		    XmlPullParser xpp = factory.newPullParser();
		         
		    xpp.setInput(in, "MS949");
		    
		    int cnt = 1;
		    int t_cnt = 0;
		    try {
			    int eventType = xpp.getEventType();
			    while (eventType != XmlPullParser.END_DOCUMENT) {
				    
				    //li 텍스트에 번출구가 있으면 출구번호로 저장하고,
				    //없으면 현재 출구의 목적지 목록에 추가한다.
				    switch (eventType) {  
				    case XmlPullParser.START_TAG:  
				    	if(xpp.getName().equals("li"))
				    	{
				    		// `nextText` reads the item's text and moves to its end tag. It throws
				    		// if the item contains child elements.
				    		String exit_list = xpp.nextText();
				    		if(exit_list.contains("번출구"))
				    		{
				    			// For example, "3번출구" is stored as "3".
				    			String strNum = exit_list.replaceAll("번출구", "");
				    			strExitNum[exit_num] = strNum;
				    			exit_num++;
				    			// Restarting at column 0 makes following destinations fill the new
				    			// header's row, `exit_num - 1`.
				    			t_cnt = 0;
				    		}
				    		else
				    		{
				    			// This stores the destination under the most recent header. A
				    			// destination with no header before it gives index -1, which
				    			// reaches the caller.
				    			target_list[exit_num-1][t_cnt] = exit_list;
				    			t_cnt ++;
				    			target_num++;
				    		}
				    		
				    	}
				        break;
				    case XmlPullParser.END_TAG:  
				    	if (xpp.getName().equals("body")){
				        	
				        }
				        break;
				        
				    
				    } //end switch  
				    eventType = xpp.next();
				    cnt++;
			    } //end while  
		    } catch(Exception e) {throw e;}
		    target_arry = new String[target_num];
		    
		    int index = 0; 
		    try{
		    // Flattens the rows exit by exit, stopping each row at its first empty cell, so
		    // `target_arry` keeps document order.
		    for(int i = 0; i < pre_exit_num; i++){
		    	for(int j = 0; j < 30; j++){
		    		if(target_list[i][j].equals("")) break;
		    		target_arry[index] = target_list[i][j];
		    		index++;
		    		
		    	}
		    }
		    
		    }catch(Exception e){
		    	// A failure here is only printed, and the partly filled array is still returned.
		    	e.printStackTrace();
		    }
		    return target_arry;
	}
	
	/**
	 * Also stores the queried name in the static `target` field. The first row containing an exact
	 * match wins, and the method returns that row's header parsed as an int, or 0 when nothing
	 * matches. For example, a match in row 1 with `strExitNum[1]` = "3" returns 3. A header that
	 * is not all digits makes `parseInt` throw.
	 */
	public int GetExitNum(String target){
		int ret_value = 0;
		Parser.target = target;
		
		 if(!target.equals(null)){
			for(int i = 0; i < pre_exit_num; i++){
				 
				for(int j = 0; j < 30; j++){
					 if(target_list[i][j].equals("")) break;
					if(target_list[i][j].equals(target))
					 {
						 //target을 찾았을 때
						 ret_value = Integer.parseInt(strExitNum[i].toString());
						 return ret_value;
					 }
					 
				 }
				
			}
		}
		return ret_value;
	}
	
}
