/*
 * Builds rows for a list of StockSelf entries, each with price, rate, advice and an add control.
 * Stocks that CommonUtils.isEmptyStock flags show the previous close and a fixed "停牌" label;
 * others color the rate by sign. The add icon's AddStockClickListener reports taps through the
 * handler passed in, which it reads from this adapter.
 */
package com.pelrevia.stockweather.ui.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelrevia.stockweather.R;
import com.pelrevia.stockweather.model.StockSelf;
import com.pelrevia.stockweather.theme.ThemeColors;
import com.pelrevia.stockweather.utils.CommonUtils;

import java.util.List;

public class StockSelfAdapter extends BaseAdapter {

	private Context context;
	private List<StockSelf> stocks;
	/**
	 * Package-visible so AddStockClickListener can post to it; its messages carry what 99 and the
	 * row position.
	 */
	Handler handler;

	public StockSelfAdapter(Context context, List<StockSelf> stocks,
			Handler handler) {
		super();
		this.context = context;
		this.stocks = stocks;
		this.handler = handler;
	}

	@Override
	public int getCount() {
		return this.stocks.size();
	}

	@Override
	public Object getItem(int position) {
		return this.stocks.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call and convertView is ignored, so no visibility or
		// color carries over from an earlier row.
		LayoutInflater inflater = LayoutInflater.from(this.context);
		LinearLayout linearLyaout = (LinearLayout) inflater.inflate(
				R.layout.list_item_strategy_stockv11, null);

		TextView nameView = (TextView) linearLyaout.findViewById(R.id.tv_name);
		TextView codeView = (TextView) linearLyaout.findViewById(R.id.tv_code);
		TextView priceView = (TextView) linearLyaout
				.findViewById(R.id.tv_price);
		TextView percentView = (TextView) linearLyaout
				.findViewById(R.id.tv_percent);
		TextView adviceView = (TextView) linearLyaout
				.findViewById(R.id.tv_advice);
		TextView stateView = (TextView) linearLyaout.findViewById(R.id.tv_state);
		ImageView addIcon = (ImageView) linearLyaout.findViewById(R.id.iv_add);
		LinearLayout addLayout = (LinearLayout) linearLyaout
				.findViewById(R.id.ll_add);
		StockSelf stock = this.stocks.get(position);
		if (stock != null) {
			nameView.setText(stock.getStocksName());
			codeView.setText(stock.getStockCode());

			if (CommonUtils.isEmptyStock(stock)) {
				priceView.setText(stock.getZuoshou());// 昨日收盘价
				percentView.setText("停牌");
				percentView.setTextColor(ThemeColors.suspendedColor);
				adviceView.setText("--");
			} else {
				priceView.setText(stock.getPrice());
				percentView.setText(stock.getRate());

				adviceView.setText(stock.getAdvice());

				// Rate text containing a minus sign, such as "-0.8%", takes the fall color; any
				// other text, or null, takes the rise color.
				if (stock.getRate() != null && stock.getRate().contains("-")) {
					percentView.setTextColor(ThemeColors.fallColor);
				} else {
					percentView.setTextColor(ThemeColors.riseColor);
				}
			}
		
			// getComCode() must be non-null here. A code of "0" hides both the state label and the
			// add icon; otherwise isHasAdd() picks which one shows.
			if (stock.getComCode().equals("0")) {
				stateView.setVisibility(View.GONE);
				addIcon.setVisibility(View.GONE);
			} else {
				if (stock.isHasAdd()) {
					stateView.setVisibility(View.VISIBLE);
					addIcon.setVisibility(View.GONE);
				} else {
					stateView.setVisibility(View.GONE);
					addIcon.setVisibility(View.VISIBLE);
				}
			}
			// The listener is attached even when the icon is hidden; it receives the state label
			// and icon so it can swap them on tap.
			addIcon.setOnClickListener(new AddStockClickListener(this,
					stateView, addIcon, position));
		}
		return linearLyaout;
	}
}
