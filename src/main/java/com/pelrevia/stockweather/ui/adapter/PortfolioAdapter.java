/*
 * List adapter that draws one row per StockSelf: name, code, a colored change rate, price,
 * quantization figures, and the first strategy result with the figures for the period that result
 * names. Each row's checkbox expands its detail panel locally through AnalysisToggleListener.
 * Three clickable areas get listeners that post position-tagged messages (codes 1, 2 and 3) to the
 * handler passed in, so the owning screen handles those taps. The stock list is not copied;
 * getCount and getView read it on each call.
 */
package com.pelrevia.stockweather.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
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

public class PortfolioAdapter extends BaseAdapter {

	private Context context;

	public List<StockSelf> stocks;

	/**
	 * Package-private so that the row listeners in this package can post through it.
	 */
	Handler handler;

	/**
	 * Never changed here, so every row shows its first strategy result.
	 */
	private int strategyIndex = 0;

	@SuppressLint("UseSparseArrays")
	public PortfolioAdapter(Context context, List<StockSelf> stocks, Handler handler) {
		super();
		this.context = context;
		this.stocks = stocks;
		this.handler = handler;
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
		// The position doubles as the id, so an id follows the index, not the stock.
		return position;
	}

	@SuppressLint("ViewHolder")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// A fresh row is inflated on every call and convertView is ignored, so each row starts
		// with an unchecked box and a collapsed panel.
		LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.list_item_portfoliov11, null);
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
		TextView tv_zhoupaiming = (TextView) layout.findViewById(R.id.tv_zhoupaiming);
		TextView tv_zhunque = (TextView) layout.findViewById(R.id.tv_zhunque);
		TextView tv_jianyi = (TextView) layout.findViewById(R.id.tv_jianyi);
		Button btnAdd = (Button) layout.findViewById(R.id.btn_add);

		StockSelf postions = stocks.get(position);
		List<StrategyResultVO> strategyResult = postions.getsResult();
		// Any exception while filling in text is printed and swallowed; the row is still returned
		// partly filled, and the listeners below are still attached.
		try {
			tvName.setText(postions.getStocksName());
			tvCode.setText(postions.getStockCode());

			// A null rate leaves the rate view as inflated. Otherwise "-1.20%" contains a minus
			// and gets the fall color, "0.00%" shows 停牌 in gray, and "2.10%" becomes "+2.10%" in
			// the rise color. A value like "-0.00" matches the first test, so it is shown as a
			// fall.
			if (postions.getRate() != null) {
				if (postions.getRate().contains("-")) {
					tvRate.setText(postions.getRate());
					tvRate.setTextColor(ThemeColors.fallColor);
				} else if (postions.getRate().startsWith("0.00")) {
					tvRate.setText("停牌");
					tvRate.setTextColor(Color.GRAY);
				} else {
					tvRate.setText(postions.getRate() == null ? "" : "+" + postions.getRate());
					tvRate.setTextColor(ThemeColors.riseColor);
				}
			}

			tvPrice.setText(postions.getPrice() == null ? "" : postions.getPrice());

			Quantization quantization = postions.getQuantization();

			// Each quantization field is set only when present; absent ones keep the layout's
			// default text.
			if (quantization != null) {
				if (quantization.getPressure() != null) {//pressure -压力位
					tv_yaliwei.setText(quantization.getPressure() + "元");
				}
				if (quantization.getQuality() != null) {// quality-质地
					tv_zhidi.setText("公司质地:" + quantization.getQuality());
				}
				if (quantization.getTrend() != null) {// trend-趋势
					tv_dangqianqushi.setText("当前趋势:" + quantization.getTrend());
				}
				if (quantization.getSustain() != null) { // sustain-支撑
					tv_zhichengwei.setText(quantization.getSustain() + "元");
				}
			}
			// This branch runs only when there is at least one result, so get(strategyIndex) at 0
			// stays in range.
			if (strategyResult != null && strategyResult.size() > 0) {
				StrategyResultVO strategyResultVO = strategyResult.get(strategyIndex);

				tv_celue_name.setText(strategyResultVO.getStyName());
				tv_jianyi.setText(strategyResultVO.getPointAdvice());
				// The result's item picks which period's yield, accuracy and rank fields are
				// shown; any item other than week, month, quarter or half leaves those three views
				// as inflated. The rank is appended as given, or as an empty string when it is
				// null.
				if (strategyResultVO.getItem() != null) {
					if (strategyResultVO.getItem().equals("week")) {
						tv_shouyilv.setText("周收益率:" + CommonUtils.formatPercentFromHundred(strategyResultVO.getYRWeek()));
						tv_zhunque.setText("周准确率:" + CommonUtils.formatPercentFromHundred(strategyResultVO.getSRWeek()));
						tv_zhoupaiming.setText("周排名:" + (strategyResultVO.getRYRWeek() == null ? "" : strategyResultVO.getRYRWeek()));
					} else if (strategyResultVO.getItem().equals("month")) {
						tv_shouyilv.setText("月收益率:" + CommonUtils.formatPercentFromHundred(strategyResultVO.getYRMonth()));
						tv_zhunque.setText("月准确率:" + CommonUtils.formatPercentFromHundred(strategyResultVO.getSRMonth()));
						tv_zhoupaiming.setText("月排名:" + (strategyResultVO.getRYRMonth() == null ? "" : strategyResultVO.getRYRMonth()));
					} else if (strategyResultVO.getItem().equals("quarter")) {
						tv_shouyilv.setText("季收益率:" + CommonUtils.formatPercentFromHundred(strategyResultVO.getYRQuarter()));
						tv_zhunque.setText("季准确率:" + CommonUtils.formatPercentFromHundred(strategyResultVO.getSRQuarter()));
						tv_zhoupaiming.setText("季排名:" + (strategyResultVO.getRYRQuarter() == null ? "" : strategyResultVO.getRYRQuarter()));
					} else if (strategyResultVO.getItem().equals("half")) {
						tv_shouyilv.setText("半年收益率:" + CommonUtils.formatPercentFromHundred(strategyResultVO.getYRHalf()));
						tv_zhunque.setText("半年准确率:" + CommonUtils.formatPercentFromHundred(strategyResultVO.getSRHalf()));
						tv_zhoupaiming.setText("半年排名:" + (strategyResultVO.getRYRHalf() == null ? "" : strategyResultVO.getRYRHalf()));
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// This checkbox toggles ll_fenxi on the spot; unlike the three click areas below, it posts
		// no message.
		cb.setOnCheckedChangeListener(new AnalysisToggleListener(this,ll_fenxi,strategyResult,ll_none,ll_have));

		ll_fenxi1.setOnClickListener(new AnalysisClickListener(this, position));

		ll_have.setOnClickListener(new HoldClickListener(this, position));

		btnAdd.setOnClickListener(new AddClickListener(this, position));

		return layout;
	}

}
