/*
 * Fetches a stock's tick reply in the background through HttpFileCache and draws it in the
 * activity's timeChart once the task returns. doInBackground stores the cached text in
 * activity.timeShareReply. onPostExecute then splits that text on ';' and has
 * activity.parseTimeTicks fill minuteTicks or secondTicks, depending on requestMode.
 */
package com.pelrevia.stockweather.ui.fragment.portfolio;

import android.text.TextUtils;

import com.pelrevia.stockweather.utils.BackgroundTask;
import com.pelrevia.stockweather.utils.HttpFileCache;

/**
 * Loads tick data for timeChart through the file cache. Results are kept in activity.timeShareReply
 * for onPostExecute.
 */
class TrendLoadTask extends BackgroundTask {

	final PortfolioDetailActivityV11 activity;
	private final int requestMode;
	private final String url;
	TrendLoadTask(final PortfolioDetailActivityV11 activity, final String url, final int requestMode) {
		this.activity = activity;
		this.url = url;
		this.requestMode = requestMode;
	}

	@Override
	public void onPreExecute() {

	}

	@Override
	public void doInBackground() {
		// The cache file name holds the stock code, so each stock has its own file, and 1000 * 60
		// * 5 = 300000 ms is passed. timeShareReply is only replaced when the post returns true;
		// otherwise onPostExecute works on the text left from an earlier load.
		if (HttpFileCache
				.postWithCache(this.url, null, "fenshi_" + this.activity.stock.getStockCode() + ".json", 1000 * 60 * 5, requestMode)) {
			this.activity.timeShareReply = HttpFileCache.readCache("fenshi_" + this.activity.stock.getStockCode() + ".json");

		}
	}

	@Override
	public void onPostExecute() {

		// A reply with no ';' is skipped, so the chart keeps its previous data.
		if (!TextUtils.isEmpty(this.activity.timeShareReply) && this.activity.timeShareReply.contains(";")) {
			String[] modeItems = this.activity.timeShareReply.split(";");
			try {
				// In mode 0 the parsed minuteTicks are copied into secondTicks, so the chart is
				// always fed from secondTicks.
				if (requestMode == 0) {
					this.activity.minuteTicks.clear();
					this.activity.parseTimeTicks(modeItems, requestMode);
					if (this.activity.minuteTicks != null && this.activity.minuteTicks.size() > 0) {
						this.activity.secondTicks.clear();
						this.activity.secondTicks.addAll(this.activity.minuteTicks);
						this.activity.timeChart.setData(this.activity.secondTicks, this.activity.stock.getZuoshou(), this.activity.isSuspended);
						this.activity.timeChart.postInvalidate();
					}
				} else {
					this.activity.secondTicks.clear();
					this.activity.parseTimeTicks(modeItems, requestMode);
					if (this.activity.secondTicks != null && this.activity.secondTicks.size() > 0) {
						this.activity.timeChart.setData(this.activity.secondTicks, this.activity.stock.getZuoshou(), this.activity.isSuspended);
					}
					// Unlike mode 0, a redraw is requested here even when no ticks were parsed.
					this.activity.timeChart.postInvalidate();
				}
			} catch (Exception e) {
				// Any parsing or chart failure is only printed, and the chart keeps what it had.
				e.printStackTrace();
			}
		}
	}

}
