/*
 * Fetches quotes for the codes that MarketSearchTask collected and turns them into MarketPoint
 * rows. The request URL is activity.filterText. The reply is matched by index against that task's
 * tagNames and tagValues. On success, rows are appended to activity.points, the adapter is created
 * on the first page, and the list listeners are bound.
 */
package com.pelrevia.stockweather.ui.fragment.market;

import android.text.TextUtils;
import android.view.View;

import com.pelrevia.stockweather.model.MarketPoint;
import com.pelrevia.stockweather.ui.adapter.MarketPointAdapter;
import com.pelrevia.stockweather.utils.BackgroundTask;
import com.pelrevia.stockweather.utils.HttpRequest;

import java.util.HashMap;
import java.util.Map;

class MarketPointLoadTask extends BackgroundTask
{

	final FoundSearchResultsActivity activity;

	MarketPointLoadTask(FoundSearchResultsActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public void onPreExecute()
	{

	}

	@Override
	public void doInBackground()
	{
		Map<String, String> params = new HashMap<String, String>();
		// filterText is the whole request URL; no other parameters are sent.
		params.put("url", activity.filterText);
		activity.searchText = HttpRequest.postMap(params);
	}

	@Override
	public void onPostExecute()
	{
		if (activity.searchText != null)
		{
			String[] resultArray = activity.searchText.split(";");
			// The piece after the final ';' is skipped. Piece i pairs with tagNames[i] and
			// tagValues[i].
			for (int i = 0; i < resultArray.length - 1; i++)
			{
				MarketPoint point = new MarketPoint();
				String result = resultArray[i];
				// Example: for k="A,1,2,3", +2 skips '=' and the opening quote and length-1 drops
				// the closing quote. That leaves A,1,2,3, giving name A, now point 1 and rate 3.
				int start = result.indexOf("=") + 2;
				int end = result.length() - 1;
				result = result.substring(start, end);
				// An empty value still adds a blank MarketPoint, so the rows stay aligned with the
				// codes.
				if (TextUtils.isEmpty(result))
				{
				}
				else
				{
					String[] results = result.split(",");
					point.setmCode(activity.tagNames[i]);
					point.setName(results[0]);
					point.setNowPoint(results[1]);
					point.setmRate(results[3]);
					if (activity.tagValues[i].equals("yes"))
					{
						point.setBuy(true);
					}
				}
				activity.points.add(point);
			}
			// Only the first page builds a new adapter; later pages only notify the existing one.
			if (activity.pageOffset == 0)
			{
				activity.conditionAdapter = new MarketPointAdapter(activity.context, activity.points, activity.resultsHandler);
				activity.stockListView.setAdapter(activity.conditionAdapter);
			}
			activity.conditionAdapter.notifyDataSetChanged();
			activity.loaded = true;
			activity.bindListListeners();
		}
		else
		{
			activity.noResultView.setVisibility(View.VISIBLE);
			activity.middleLayout.setVisibility(View.GONE);
		}
	}

}
