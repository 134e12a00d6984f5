/*
 * Loads the place table once per instance into three parallel lists, where the same index in each
 * belongs to one place. The lookups find a name's index in names and read the grid value at that
 * index.
 */
package tg.utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.StringTokenizer;

/**
 * Place names and their forecast grid x/y, read from location_code.txt beside this class: one
 * place a line, "name gridx gridy"; lines starting with '#' are comments.
 */
public class GetLocationCode {

	ArrayList<String> names = new ArrayList<String>();
	ArrayList<String> gridx = new ArrayList<String>();
	ArrayList<String> gridy = new ArrayList<String>();

	public GetLocationCode() {
		try {
			BufferedReader br = new BufferedReader(new InputStreamReader(
					GetLocationCode.class.getResourceAsStream("location_code.txt"), "UTF-8"));
			String line;
			while ((line = br.readLine()) != null) {
				if (line.startsWith("#") || line.trim().equals(""))
					continue;
				// Tokens are split on whitespace, so a name cannot contain a space; tokens after
				// the third are ignored.
				StringTokenizer stk = new StringTokenizer(line);
				names.add(stk.nextToken());
				gridx.add(stk.nextToken());
				gridy.add(stk.nextToken());
			}
			br.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public boolean IsCode(String location) {
		return names.contains(location);
	}

	/**
	 * An unknown place throws IndexOutOfBoundsException.
	 */
	public String GetGridx(String location) {
		// With a name listed twice, the first line's grid is used.
		return gridx.get(names.indexOf(location));
	}

	public String GetGridy(String location) {
		return gridy.get(names.indexOf(location));
	}

	public String[] GetLocationList() {
		// The array is sized to the list, so it holds exactly the places read.
		return names.toArray(new String[names.size()]);
	}
}
