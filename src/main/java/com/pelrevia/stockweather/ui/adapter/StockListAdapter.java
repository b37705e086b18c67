/*
 * Binds a list of StockSelf entries to reusable rows showing name, code, price, rate and advice. A
 * StockHolder kept as the row's tag caches the looked-up views, so recycled rows skip
 * findViewById. Missing values fall back to placeholder text, and the rate cell's background marks
 * direction.
 */
package com.pelrevia.stockweather.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrevia.stockweather.R;
import com.pelrevia.stockweather.model.StockSelf;

import java.util.List;

public class StockListAdapter extends BaseAdapter {
	
	private Context context;
	private List<StockSelf> stocks;
	
	public StockListAdapter(Context context, List<StockSelf> stocks) {
		super();
		this.context = context;
		this.stocks = stocks;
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
		StockHolder holder;
		// A row is inflated and its holder built only when there is no view to recycle; otherwise
		// the cached holder is reused, so every field below is set on each call.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.list_item_strategy_stock, null);
			holder = new StockHolder();
			holder.nameView= (TextView) convertView.findViewById(R.id.tv_name);
			holder.codeView= (TextView) convertView.findViewById(R.id.tv_code);
			holder.scoreView= (TextView) convertView.findViewById(R.id.tv_score);
			holder.percentView= (TextView) convertView.findViewById(R.id.tv_percent);
			holder.adviceView= (TextView) convertView.findViewById(R.id.tv_maimai);
			holder.statusIcon= (ImageView) convertView.findViewById(R.id.iv_status);
			convertView.setTag(holder);
		} else {
			holder = (StockHolder) convertView.getTag();
		}
		StockSelf stock = stocks.get(position);
		holder.nameView.setText(stock.getStocksName());//获取名称
		holder.codeView.setText(stock.getStockCode());//获取代码
		
		holder.adviceView.setText(stock.getAdvice()==null?"无建议":stock.getAdvice());
		
		// A rate counts as falling when its text contains a minus sign: "-1.2%" gets the green
		// background and is shown as is, while "0.5%" or a null rate gets red, with null shown as
		// "--".
		if (stock.getRate()!=null&&stock.getRate().contains("-")) {
			holder.percentView.setText(stock.getRate());
			holder.percentView.setBackgroundResource(R.color.green);
		}else{
			holder.percentView.setText(stock.getRate()==null?"--":stock.getRate());
			holder.percentView.setBackgroundResource(R.color.red);
		}
		// The price goes into the view held as scoreView; a null price shows "--".
		holder.scoreView.setText(stock.getPrice()==null?"--":stock.getPrice());
		return convertView;
	}
	
	private class StockHolder {
		TextView nameView;
		TextView codeView;
		TextView scoreView;
		TextView percentView;
		TextView adviceView;
		ImageView statusIcon;
	}
	
}
