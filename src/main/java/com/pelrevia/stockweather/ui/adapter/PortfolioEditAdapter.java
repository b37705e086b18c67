/*
 * List adapter for the edit variant of the portfolio list. It draws the same row layout as
 * PortfolioAdapter but picks the price and rate text from the row's suspension state and an
 * edit-mode flag. It also keeps each row's checkbox state in a map supplied by the caller, so that
 * a row rebuilt while checked comes back expanded. Three click areas receive listeners built with
 * this adapter and the row position.
 */
package com.pelrevia.stockweather.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelrevia.stockweather.R;
import com.pelrevia.stockweather.theme.ThemeColors;
import com.pelrevia.stockweather.model.Quantization;
import com.pelrevia.stockweather.model.StockSelf;
import com.pelrevia.stockweather.model.StrategyResultVO;
import com.pelrevia.stockweather.utils.CommonUtils;

import java.util.List;
import java.util.Map;

public class PortfolioEditAdapter extends BaseAdapter {

	private Context context;

	

	public List<StockSelf> stocks;


	Handler handler;

	/**
	 * Shared with the caller and with every EditToggleListener. Keys are row positions, so an
	 * entry refers to a row by its index, not by its stock.
	 */
	public Map<Integer, Boolean> checkedStates;
	/**
	 * In this code it is only ever decremented, by CheckedStateCallback when it sees a row
	 * unchecked.
	 */
	public int selectedCount = 0;

	/**
	 * Decides whether a row that is not suspended shows its live rate and price or the
	 * getZuoshou() value.
	 */
	private boolean editMode;
	
	/**
	 * Fixed at 0, so the first strategy result is the one shown.
	 */
	private int strategyIndex= 0;

	@SuppressLint("UseSparseArrays") 
	public PortfolioEditAdapter(Context context, List<StockSelf> stocks,
			Map<Integer, Boolean> checkedStates, Handler handler, boolean flag) {
		super();
		this.context = context;
		this.stocks = stocks;
		this.handler = handler;
		this.checkedStates = checkedStates;
		editMode = flag;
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

	@SuppressLint("ViewHolder") @Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// A new row is inflated each time; below, convertView is used only as a signal and is
		// never reused.
		LinearLayout layout = (LinearLayout) LayoutInflater.from(context)
				.inflate(R.layout.list_item_portfoliov11, null);
		TextView tvName = (TextView) layout.findViewById(R.id.tv_name);
		TextView tvCode = (TextView) layout.findViewById(R.id.tv_code);
		TextView tvRate = (TextView) layout.findViewById(R.id.tv_rate);
		TextView tvPrice = (TextView) layout.findViewById(R.id.tv_price);
		TextView tv_dangqianqushi = (TextView) layout.findViewById(R.id.tv_dangqianqushi);
		CheckBox cb = (CheckBox) layout.findViewById(R.id.cb);
		LinearLayout ll_fenxi = (LinearLayout) layout.findViewById(R.id.ll_fenxi);
		LinearLayout ll_fenxi1 = (LinearLayout) layout.findViewById(R.id.ll_fenxi1);
		LinearLayout ll_xinhao = (LinearLayout) layout.findViewById(R.id.ll_xinhao);
		LinearLayout ll_none = (LinearLayout) layout.findViewById(R.id.ll_none);
		LinearLayout ll_have = (LinearLayout) layout.findViewById(R.id.ll_have);
		TextView tv_yaliwei = (TextView) layout.findViewById(R.id.tv_yaliwei);
		TextView tv_zhidi = (TextView) layout.findViewById(R.id.tv_zhidi);
		TextView tv_zhichengwei = (TextView) layout.findViewById(R.id.tv_zhichengwei);
		TextView tv_celue_name = (TextView) layout.findViewById(R.id.tv_celue_name);
		TextView tv_shouyilv = (TextView) layout.findViewById(R.id.tv_shouyilv);
		TextView tv_jianyi = (TextView) layout.findViewById(R.id.tv_jianyi);
		Button btnAdd = (Button) layout.findViewById(R.id.btn_add);
		
		StockSelf postions = stocks.get(position);
		List<StrategyResultVO> strategyResult = postions.getsResult();
		
		try {
			tvName.setText(postions.getStocksName());
			tvCode.setText(postions.getStockCode());
			// Read again later to blank the advice text for suspended rows.
			boolean suspension = false;
			// A listSec of "0" marks the row suspended and takes precedence over editMode: the
			// price falls back to getZuoshou() and the rate shows 停牌 in the neutral color.
			if (postions.getListSec() != null
					&& postions.getListSec().equals("0")) {// 停牌
				suspension = true;
				tvPrice.setText(postions.getZuoshou() == null ? "" : postions.getZuoshou());
				tvRate.setText("停牌");
				tvRate.setTextColor(ThemeColors.neutralColor);
			} else {
				// In edit mode the rate is shown as given, without the "+" prefix or the "0.00"
				// check that PortfolioAdapter applies; only a minus sign switches it to the fall
				// color.
				if (editMode) {
					tvRate.setText(postions.getRate() == null ? "" : postions.getRate());
					tvPrice.setText(postions.getPrice() == null ? "" : postions.getPrice());
					if (postions.getRate() != null && postions.getRate().contains("-")) {
						tvRate.setTextColor(ThemeColors.fallColor);
					} else {
						tvRate.setTextColor(ThemeColors.riseColor);
					}

				} else {
					tvPrice.setText(postions.getZuoshou() == null ? "" : postions.getZuoshou());
					tvRate.setText("--");
					tvRate.setTextColor(ThemeColors.neutralColor);
				}

			}

			Quantization quantization = postions.getQuantization();

			if (quantization != null) {
				if (quantization.getPressure() != null) {
					tv_yaliwei
							.setText(quantization.getPressure() + "元");
				}
				if (quantization.getQuality() != null) {
					tv_zhidi.setText("公司质地:" + quantization.getQuality());
				}
				if (quantization.getTrend() != null) {
					tv_dangqianqushi.setText("当前趋势:" + quantization.getTrend());
				}
				if (quantization.getSustain() != null) {
					tv_zhichengwei
							.setText(quantization.getSustain() + "元");
				}

			}
			// Only the strategy name, advice and yield are filled in here; this adapter never
			// looks up the accuracy and rank views.
			if (strategyResult != null && strategyResult.size() > 0) {
				StrategyResultVO strategyResultVO = strategyResult.get(strategyIndex);

				tv_celue_name.setText(strategyResultVO.getStyName());
				if(suspension)
					tv_jianyi.setText("--");
				else
					tv_jianyi.setText(strategyResultVO.getPointAdvice());
			// The yield is converted to a Double, scaled by 100 and turned back into text before
			// formatting, so 0.25 becomes "25.0". Any exception from this conversion is caught
			// below and printed.
			if (strategyResultVO.getItem() != null) {
					if (strategyResultVO.getItem().equals("week")) {
						tv_shouyilv
								.setText("周收益率:"+ CommonUtils.formatPercentFromHundred(Double.valueOf(strategyResultVO
										.getYRWeek()) * 100 + ""));
					} else if (strategyResultVO.getItem().equals("month")) {
						tv_shouyilv
								.setText("月收益率:"+ CommonUtils.formatPercentFromHundred(Double.valueOf(strategyResultVO
										.getYRMonth()) * 100 + ""));

					} else if (strategyResultVO.getItem().equals("quarter")) {
						tv_shouyilv
								.setText("季收益率:"+ CommonUtils.formatPercentFromHundred(Double.valueOf(strategyResultVO
										.getYRQuarter()) * 100 + ""));

					} else if (strategyResultVO.getItem().equals("half")) {
						tv_shouyilv
								.setText("半年收益率:"+ CommonUtils.formatPercentFromHundred(Double.valueOf(strategyResultVO
										.getYRHalf()) * 100 + ""));
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Unlike PortfolioAdapter, the toggle only records state and posts a message. Panel
		// visibility changes later, through CheckedStateCallback.
		// A list whose height changes rebuilds its rows (passing the old ones in), so a row is drawn
		// again as recorded; checked before the listener is set, so nothing is posted. Rows built
		// without an old one (the height measure) stay collapsed.
		EditToggleListener toggle = new EditToggleListener(this,position,ll_fenxi,strategyResult,ll_none,ll_have);
		cb.setChecked(convertView != null && Boolean.TRUE.equals(checkedStates.get(position)));
		// The box is already checked, so the callback expands the panel now instead of going
		// through the handler. Its loop ignores the 0 passed in and acts only if position is below
		// the map's size; on a checked entry it never touches selectedCount.
		if (cb.isChecked()) new CheckedStateCallback(toggle,position,ll_fenxi,strategyResult,ll_none,ll_have).onItemChecked(checkedStates, 0);
		cb.setOnCheckedChangeListener(toggle);

		ll_fenxi1.setOnClickListener(new PositionMessageOneListener(this, position));

		ll_xinhao.setOnClickListener(new PositionMessageTwoListener(this, position));

		btnAdd.setOnClickListener(new PositionMessageTwoAltListener(this, position));

		return layout;
	}

}
