/*
 * Shows stocks with name, code, change rate and price, colouring the rate by its sign. Each row is
 * inflated fresh and bound from the StockSelf at that position.
 */
package com.pelrevia.stockweather.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelrevia.stockweather.R;
import com.pelrevia.stockweather.model.StockSelf;
import com.pelrevia.stockweather.theme.ThemeColors;
import com.pelrevia.stockweather.utils.CommonUtils;

import java.util.List;

public class StockRateAdapter extends BaseAdapter{
	private Context context;
	public List<StockSelf> stocks;
	public int selected=0;
	
	
	  @SuppressLint({"UseSparseArrays"})
	 public StockRateAdapter(Context context,List<StockSelf> stocks){
	   this.context=context;
	   this.stocks=stocks;
	  }
	  
	@Override
	public int getCount() {
		return stocks.size();
	}

	@Override
	public Object getItem(int position) {
		return stocks.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View conventview, ViewGroup parent) {
		LinearLayout view=(LinearLayout)LayoutInflater.from(context).inflate(R.layout.list_item_zhangdiefu, null);
		TextView tvName=(TextView) view.findViewById(R.id.tv_name);//股票名称
		TextView tvCode=(TextView) view.findViewById(R.id.tv_code);//股票代码
		TextView tvChange=(TextView) view.findViewById(R.id.tv_rate);//股票涨跌幅
		TextView tvPrice=(TextView) view.findViewById(R.id.tv_price);//股票价格
		
		StockSelf stock=stocks.get(position);
		// Binding runs in one try block. A failure stops at that step, and the row is still
		// returned with the fields set so far.
		try {
			tvName.setText(stock.getStocksName());
			tvCode.setText(stock.getStockCode());
			// The sign comes from the text. A rate containing "-" is a fall and is shown as
			// formatted. Otherwise "+" is prepended, so "1.2" becomes "+" followed by
			// formatPercentText("1.2"), in the rise colour. A null rate keeps the layout's default
			// text.
			if(stock.getRate()!=null){
				if(stock.getRate().contains("-")){
					tvChange.setText(CommonUtils.formatPercentText(stock.getRate()));
					tvChange.setTextColor(ThemeColors.fallColor);
				}else{
					tvChange.setText(stock.getRate()==null?"":"+"+CommonUtils.formatPercentText(stock.getRate()));
					tvChange.setTextColor(ThemeColors.riseColor);
				}
			}
			tvPrice.setText(stock.getPrice()==null?"":CommonUtils.formatTwoDecimals(stock.getPrice()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return view;
	}

	
}
