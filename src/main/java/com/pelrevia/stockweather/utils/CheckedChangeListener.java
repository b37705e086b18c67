/*
 * Callback interface that receives a map from integer keys to checked flags, together with an item
 * position.
 */
package com.pelrevia.stockweather.utils;

import java.util.Map;

public interface CheckedChangeListener {

	void onItemChecked(Map<Integer, Boolean> map, int position);
}
