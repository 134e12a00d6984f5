/*
 * Keeps a list of locations in a text file, one entry per line with '#'-separated fields (name,
 * address, ON/OFF status, bell type, latitude, longitude, coverage and a last field), plus several
 * small one-line setting files. The methods that edit the list (checkListFile, modifierLocation,
 * setDeleteLine, setVolume) share one pattern: they copy the list line by line into a side file
 * named path + "_temp.txt", changing lines on the way, then delete the original and rename the
 * side file over it. addLocation appends an entry and setSmartVolumeList empties the list.
 * getSmartVolumeList and getLocationName read the fields back. The remaining methods read a first
 * line or "true"/other flag lines, some from a reader the caller opens and keeps.
 */
package tg.fileio;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.StringTokenizer;

import tg.util.dataStore.DataStore;

public class FileIO {
	boolean[] chkList;
	DataStore ds = new DataStore();
	
	/**
	 * Pads short entries: a line whose '#' token count is under 8 gets "#Vibrator" appended, so
	 * "A#B#ON#Bell#37.5#127.0#100" (7 tokens) becomes 8. Only one field is added, so a 6-token
	 * line ends with 7. StringTokenizer skips empty fields, so "a##b" counts as 2 tokens.
	 */
	public void checkListFile(String smartVolumeList) throws IOException {
		BufferedReader br = new BufferedReader(new FileReader(smartVolumeList));
		
		String str = null;
		BufferedWriter bw = new BufferedWriter(new FileWriter(smartVolumeList + "_temp.txt"));
		while ((str = br.readLine()) != null) {
			// A blank line ends the method at once, before the rename, so the original list stays
			// as it was and later lines are not processed.
			if (str.equals("")) { return; }

			StringTokenizer st = new StringTokenizer(str, "#");

			if (st.countTokens() < 8) {
				str += "#Vibrator";
			}
			
			bw.write(str);
			bw.newLine();
		}
		
		br.close();
		bw.close();
		
		// The original is deleted first so that the side file can be renamed onto a free name.
		File temp = new File(smartVolumeList);
		
		if(temp.isFile()){
			temp.delete();
		}
		
		temp = new File(smartVolumeList + "_temp.txt");
		temp.renameTo(new File(smartVolumeList));
		
		// Removes the side file in case the rename left it in place.
		temp = new File(smartVolumeList + "_temp.txt");
		temp.delete();
	}

	
	/**
	 * Overwrites the file with three lines, each "ON".
	 */
	public void setSmartEtiquetteAccept(String smartEtiquettePath) throws IOException {
		BufferedWriter bw = new BufferedWriter(new FileWriter(smartEtiquettePath));
		
		bw.write("ON");
		bw.newLine();
		bw.write("ON");
		bw.newLine();
		bw.write("ON");
		bw.newLine();
		bw.close();
	}

	/**
	 * Rewrites the entry at zero-based position with the given values but keeps its old third
	 * field, the ON/OFF status. A position past the last line changes nothing, and the file is
	 * rewritten unchanged.
	 */
	public void modifierLocation(String smartVolumeList, int position, String strName, String strAddress, 
			String strBellType, double dLatitude, double dLongitude, int coverage, String strConvert) throws IOException {
		BufferedReader br = new BufferedReader(new FileReader(smartVolumeList));
		int line = 0;
		String str = null;
		BufferedWriter bw = new BufferedWriter(new FileWriter(smartVolumeList + "_temp.txt"));

		while ((str = br.readLine()) != null) {
			if (str.equals("")) { return; }

			if (line == position) {
				// The delimiter is passed to each nextToken call; the first two tokens are
				// skipped, the third is the status to keep and the fourth is read only to move
				// past it.
				StringTokenizer st = new StringTokenizer(str);
				st.nextToken("#");
				st.nextToken("#");
				String onOff = st.nextToken("#");
				st.nextToken("#");
				
				// The doubles go through Double.toString, so 37.5 is written as "37.5".
				str = strName + "#" + strAddress + "#" + onOff + "#" +
				      strBellType + "#" + dLatitude + "#" + dLongitude + "#" + coverage + "#" + strConvert;
			}
			
			bw.write(str);
			bw.newLine();
			line++;
		}

		br.close();
		bw.close();
		
		File temp = new File(smartVolumeList);
		
		if(temp.isFile()){
			temp.delete();
		}
		
		temp = new File(smartVolumeList + "_temp.txt");
		temp.renameTo(new File(smartVolumeList));
		
		temp = new File(smartVolumeList + "_temp.txt");
		temp.delete();
	}
	
	
	/**
	 * Returns one field of the entry at zero-based position, chosen by des ("Title", "Detail",
	 * "OnOff", "BellType", "Latitude", "Longitude", "Coverage" or "Convert"). For example, des
	 * "Coverage" returns the seventh token. Any other des returns null.
	 */
	public String getLocationName(String smartVolumeList, int position, String des) throws IOException {
		BufferedReader br = new BufferedReader(new FileReader(smartVolumeList));
		String str = null;
		int line = 0;
		String strFilter = null;
			
		while ((str = br.readLine()) != null) {
			if(line == position) {
				break;
			}
			line++;
		}
		br.close();

		// The loop ends with str null when the file has no line at position.
		if (str == null) {
			return null;
		}
			
		// The line must hold 8 non-empty tokens; with fewer, nextToken throws
		// NoSuchElementException.
		StringTokenizer st = new StringTokenizer(str);
		String title       = st.nextToken("#");
		String detail      = st.nextToken("#");
		String onOffStatus = st.nextToken("#");
		String strBellType = st.nextToken("#");
		String latitude    = st.nextToken("#");
		String longitude   = st.nextToken("#");
		String coverage    = st.nextToken("#");
		String convert     = st.nextToken("#");
		
		if (des.equals("Title")) {
			strFilter = title;
		} else if (des.equals("Detail")) {
			strFilter = detail;
		} else if (des.equals("OnOff")) {
			strFilter = onOffStatus;
		} else if (des.equals("BellType")) {
			strFilter = strBellType;
		} else if (des.equals("Latitude")) {
			strFilter = latitude;
		} else if (des.equals("Longitude")) {
			strFilter = longitude;
		} else if (des.equals("Coverage")) {
			strFilter = coverage;
		} else if (des.equals("Convert")) {
			strFilter = convert;
		}
			
		return strFilter;
	}
	
	
	/**
	 * Copies every line except the one at zero-based position, which removes that entry.
	 */
	public void setDeleteLine(String smartVolumeList, int position) throws IOException {
		BufferedReader br = new BufferedReader(new FileReader(smartVolumeList));
		int line = 0;
		String str = null;
		BufferedWriter bw = new BufferedWriter(new FileWriter(smartVolumeList + "_temp.txt"));
			
		while ((str = br.readLine()) != null) {
			if(str.equals("")) { return; }
				
			if(line == position) {
				// The index still advances on the skipped line so the lines after it keep their
				// numbering.
				line++;
				continue;
			}
			bw.write(str);
			bw.newLine();
			line++;
		}

		br.close();
		bw.close();

		File temp = new File(smartVolumeList);
		if(temp.isFile()) {
			temp.delete();
		}

		temp = new File(smartVolumeList + "_temp.txt");
		temp.renameTo(new File(smartVolumeList));
		
		temp = new File(smartVolumeList + "_temp.txt");
		temp.delete();
	}
	
	/**
	 * Switches the status of the entry at zero-based position between ON and OFF, so "A#B#ON#..."
	 * becomes "A#B#OFF#...". Any other status value is left as it is.
	 */
	public void setVolume(String smartVolumeList, int position) throws IOException {
		BufferedReader br = new BufferedReader(new FileReader(smartVolumeList));
		int line = 0;
		String str = null;
		BufferedWriter bw = new BufferedWriter(new FileWriter(smartVolumeList + "_temp.txt"));
		
		while ((str = br.readLine()) != null) {
			if(str.equals("")) {
				return;
			} else if(line == position) {
				// Only the third field, the on/off status, is switched.
				String[] field = str.split("#", -1);
				if(field[2].equals("ON")) {
					field[2] = "OFF";
				} else if(field[2].equals("OFF")) {
					field[2] = "ON";
				}
				str = String.join("#", field);
			}
			
			bw.write(str);
			bw.newLine();
			line++;
		}
			
		br.close();
		bw.close();
		
		File temp = new File(smartVolumeList);
		
		if(temp.isFile()){
			temp.delete();
		}
		
		temp = new File(smartVolumeList + "_temp.txt");
		temp.renameTo(new File(smartVolumeList));
		
		temp = new File(smartVolumeList + "_temp.txt");
		temp.delete();
	}
	
	
	/**
	 * Opens the file in append mode, so existing entries stay; every new entry starts with status
	 * ON.
	 */
	public void addLocation(String smartVolumeList, String strName, String strAddress, String strCurBellType,
			double dLatitude, double dLongitude,int coverage, String strConvert) throws IOException {
			
		BufferedWriter bw = new BufferedWriter(new FileWriter(smartVolumeList, true));
			
		bw.append(strName + "#" + strAddress + "#" + "ON" + 
				"#" + strCurBellType + "#" + dLatitude + "#" + dLongitude + "#" + coverage + "#" + strConvert);
		bw.newLine();
		bw.close();
	}
	
	
	/**
	 * Opening a FileWriter without append truncates the file, which leaves the list empty.
	 */
	public void setSmartVolumeList(String smartVolumeList) throws IOException {
		BufferedWriter bw = new BufferedWriter(new FileWriter(smartVolumeList));
		bw.write("");
		bw.close();
	}
	
	
	/**
	 * A first pass counts lines to size the array and a second pass fills one 8-column row per
	 * line. An empty file or a blank line gives null, and each line needs 8 non-empty tokens.
	 */
	public String[][] getSmartVolumeList(String smartVolumeList) throws IOException {
		int line = 0;
		BufferedReader br = new BufferedReader(new FileReader(smartVolumeList));

		while(br.readLine() != null){
			line++;
		}
		br.close();
		
		String str = null;
		
		if (line != 0) {
			String[][] val = new String[line][8];
			br = new BufferedReader(new FileReader(smartVolumeList));

			line = 0;
			while ((str = br.readLine()) != null) {
				if (str.equals("")) { return null; }

				StringTokenizer st = new StringTokenizer(str);
				val[line][0] = st.nextToken("#");
				val[line][1] = st.nextToken("#");
				val[line][2] = st.nextToken("#");
				val[line][3] = st.nextToken("#");
				val[line][4] = st.nextToken("#");
				val[line][5] = st.nextToken("#");
				val[line][6] = st.nextToken("#");
				val[line][7] = st.nextToken("#");
				line++;
			}

			br.close();
			return val;
		}
		
		return null;
	}
	

	/**
	 * Skips position lines and tests the next one; only the exact text "true" gives true. The file
	 * needs at least position + 1 lines, since readLine returns null past the end.
	 */
	public boolean getBooleanPosition(int position, String checklistpath) throws IOException {
		BufferedReader br = new BufferedReader(new FileReader(checklistpath));
		
		for (int i = 0; i < position; i++) {
			br.readLine();
		}
		
		boolean op;
		if(br.readLine().equals("true")){
			op = true;
		} else {
			op = false;
		}
		
		br.close();
		
		return op;
	}
	
	/**
	 * Line i of the file sets list[i], so the file must have no more than phoneNumb lines; slots
	 * with no line stay false.
	 */
	public boolean[] getBooleanArray(int phoneNumb, String checklistpath) throws IOException {
		boolean[] list = new boolean[phoneNumb];
		
		for(int i=0; i<phoneNumb; i++){
			list[i] = false;
		}
		
		BufferedReader br = new BufferedReader(new FileReader(checklistpath));
		int i = 0;
		String str = null;
		
		while ((str = br.readLine()) != null){
			if(str.equals("true")){
				list[i] = true;
			} else {
				list[i] = false;
			}
			i++;
		}
		
		br.close();
		
		return list;
	}
	
	public String getPhoneNumCount(String phonenumcountpath) throws IOException {
		BufferedReader br = new BufferedReader(new FileReader(phonenumcountpath));
		// Returns null when the file is empty.
		String i = br.readLine();
		br.close();
		return i;
	}
	
	public String getIsFirst(String isfirstpath) throws IOException {
		BufferedReader br = new BufferedReader(new FileReader(isfirstpath));
		String i = br.readLine();
		br.close();
		return i;
	}
	
	/**
	 * True when the path names an existing regular file; directories and missing paths give false.
	 */
	public boolean isFirst(String isfirstpath) {
		File temp = new File(isfirstpath);
		boolean op = temp.isFile();
		
		return op;
	}
	
	/**
	 * Reads one line from the caller's reader only when numb is non-zero, so the reader moves on
	 * by one line in that case. The line must be an integer; other text makes parseInt throw.
	 */
	public boolean isEquals(BufferedReader br, int numb) throws IOException {
		String str = null;
		
		if (numb != 0){
			str = br.readLine();
			if(str != null && str.length() != 0 && !str.equals("") && !str.equals(" ") && Integer.parseInt(str) == numb) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Reads the reader's remaining lines into flags, one per line, without closing it, since the
	 * caller owns it. There must be no more than numb remaining lines.
	 */
	public boolean[] getCheckList(BufferedReader br, int numb) throws IOException {
		boolean[] list = new boolean[numb];
		int i = 0;
		String str = null;
		while ((str = br.readLine()) != null){
			if(str.equals("true")){
				list[i] = true;
			} else {
				list[i] = false;
			}
			i++;
		}
		return list;
	}
	
	/**
	 * The reader is not used; the result is numb false entries.
	 */
	public boolean[] initCheckList(BufferedReader br, int numb) {
		boolean[] list = new boolean[numb];
		
		for(int i=0; i<numb; i++){
			list[i] = false;
		}
		
		return list;
	}
	
	public String getPassWord(String passWordPath) throws IOException {
		String str;
		BufferedReader br = new BufferedReader(new FileReader(passWordPath));
		str = br.readLine();
		br.close();
		return str;
	}

	/**
	 * True only for an exact first line "true"; the file must have a first line.
	 */
	public boolean getPassWordSave(String passWordSavePath) throws IOException {
		String str;
		BufferedReader br = new BufferedReader(new FileReader(passWordSavePath));
		str = br.readLine();
		br.close();
		
		if (str.equals("true")) {
			return true;
		} else {
			return false;
		}
	}
	
	public String getTempPassWord(String tempPassWordPath) throws IOException {
		String str;
		BufferedReader br = new BufferedReader(new FileReader(tempPassWordPath));
		str = br.readLine();
		br.close();
		
		return str;
	}
}
