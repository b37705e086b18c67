package com.pelrevia.stockweather.utils;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import com.pelrevia.stockweather.view.rose.model.RoseItem;

/**
 * Turns a JSON text into four lists of RoseItem keyed 1 to 4. parseRoseData reads the "list" array
 * and takes the "week", "month", "quarter" and "half" strings from its first four elements in that
 * order. It parses each as a JSON array and passes it to parseItems, which builds one RoseItem per
 * element from its "count" and "title".
 */
public class RoseDataParser {

	public static Map<Integer, LinkedList<RoseItem>> parseRoseData(String data) {
		// Either empty or holding all four keys: the four array parses come before any put, and
		// parseItems catches its own errors.
		Map<Integer, LinkedList<RoseItem>> period2RoseData = new HashMap<Integer, LinkedList<RoseItem>>(); 
		
		try {
			if (data != null) {
				JSONObject dataJsonObject = new JSONObject(data);
				String list = dataJsonObject.getString("list");
				JSONArray jsonArray = new JSONArray(list);
				
				String weekListString = "";
				String monthListString = "";
				String quarterListString = "";
				String halfListString = "";
				JSONObject jsonObj = null;
				for (int i = 0; i < jsonArray.length(); i++) {
					jsonObj = (JSONObject) jsonArray.get(i);
					// Position decides which key is read, so element 0 must carry "week" and so
					// on, and elements after the fourth are ignored. With fewer than four elements
					// the unset strings do not parse as arrays, and the map stays empty.
					switch (i) {
					case 0:
						weekListString = jsonObj.getString("week");
						break;
					case 1:
						monthListString= jsonObj.getString("month");
						break;
					case 2:
						quarterListString= jsonObj.getString("quarter");
						break;
					case 3:
						halfListString= jsonObj.getString("half");
						break;
					default:
						break;
					}
				}
				
				JSONArray weekJsonArray = new JSONArray(weekListString);
				JSONArray monthJsonArray = new JSONArray(monthListString);
				JSONArray quarterJsonArray = new JSONArray(quarterListString);
				JSONArray halfJsonArray = new JSONArray(halfListString);
				
				period2RoseData.put(1, parseItems(weekJsonArray));
				period2RoseData.put(2, parseItems(monthJsonArray));
				period2RoseData.put(3, parseItems(quarterJsonArray));
				period2RoseData.put(4, parseItems(halfJsonArray));
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return period2RoseData;
	}
	
	public static LinkedList<RoseItem> parseItems(JSONArray jsonArray) {
		LinkedList<RoseItem> items = new LinkedList<RoseItem>();
		if (jsonArray != null) {
			try {
				// The first bad element ends the loop; for example a count of "x" makes
				// Float.valueOf throw, and only the items before it are returned.
				for (int i = 0; i < jsonArray.length(); i++) {
					RoseItem roseItem = new RoseItem();
					// Re-parsing the string form lets elements be either JSON objects or strings
					// that hold JSON objects.
					JSONObject jsonObject = new JSONObject(jsonArray.getString(i));
					String count = jsonObject.getString("count");
					String title = jsonObject.getString("title");
					
					if (count != null) {
						roseItem.setCount(Float.valueOf(count));
					}
					
					if (title != null) {
						roseItem.setTitle(title);
					}
					items.add(roseItem);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return items;
	}
}
