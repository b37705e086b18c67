/*
 * Downloads the stock's daily K-line XML into the file cache, parses it into the day list and
 * derives week and month lists for the chart. doInBackground reads the cached file at
 * STOCK_DATA_DIR + code + "kline.xml". onPostExecute groups a copy of the day bars into weekly and
 * monthly bars, sends message 2 to chartHandler and dismisses the progress dialog.
 */
package com.pelrevia.stockweather.ui.fragment.portfolio;

import android.os.Message;

import com.pelrevia.stockweather.utils.BackgroundTask;
import com.pelrevia.stockweather.utils.HttpFileCache;
import com.pelrevia.stockweather.utils.StockUtils;
import com.pelrevia.stockweather.utils.StockXmlParser;
import com.pelrevia.stockweather.view.stick.KLineEntry;

import java.util.ArrayList;
import java.util.List;

class KlineLoadTask extends BackgroundTask {

	final PortfolioDetailActivity activity;
	private final String url;

	KlineLoadTask(PortfolioDetailActivity activity, String url) {
		this.activity = activity;
		this.url = url;
	}
	
	@Override
	public void onPreExecute() {
		activity.showProgressDialog(activity.context);
	}
	
	@Override
	public void doInBackground() {
		String stockCode = activity.stock.getStockCode();
		boolean success = HttpFileCache.downloadStockData(url, stockCode, 1);
		if (success) {
			String xmlPath = HttpFileCache.STOCK_DATA_DIR;
			List<KLineEntry> results = StockXmlParser.parseStockXml(
					xmlPath + activity.stock.getStockCode() + "kline" + ".xml", activity.stock.getComCode());
			// The day list is replaced rather than appended, so repeated loads don't duplicate
			// bars. If the download fails, the previous bars stay.
			if (activity.klineEntriesDay != null) {
				activity.klineEntriesDay.clear(); 
			}
			activity.klineEntriesDay.addAll(results);
		}				
	}
	
	@Override
	public void onPostExecute() {
		// The week and month lists are rebuilt only when day bars exist; otherwise they keep their
		// earlier contents.
		if (activity.klineEntriesDay != null && activity.klineEntriesDay.size() > 0) {
			// groupByWeek reverses the list it is given: the day chart's own list stays as it is
			List<KLineEntry> bars = new ArrayList<KLineEntry>(activity.klineEntriesDay);
			List<KLineEntry> tempEntryWeek = StockUtils.groupByWeek(bars);
			List<KLineEntry> tempEntryMonth = StockUtils.groupByMonth(bars);
			if (activity.klineEntriesWeek != null) {
				activity.klineEntriesWeek.clear();
			}
			if (activity.klineEntriesMonth != null) {
				activity.klineEntriesMonth.clear();
			}
			activity.klineEntriesWeek.addAll(tempEntryWeek);
			activity.klineEntriesMonth.addAll(tempEntryMonth);
		}
		
		// Message 2 is sent even when no bars were loaded, so the chart still gets its redraw
		// request.
		Message msg = new Message();
		msg.what = 2;
		activity.chartHandler.sendMessage(msg);
		activity.dismissProgressDialog();
	}
}
