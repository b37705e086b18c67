/*
 * Lists strategies for purchase. Each row shows the name, alias, a price per trading day, today's
 * stock, a state label, and the period's YR and SR figures as raw percent text. Rows are inflated
 * fresh each time. The whole fill runs inside a try, so a failure part-way leaves the remaining
 * fields at layout defaults and the row is still returned. Taps on the state label go to
 * StrategyBuyClickListener, which posts buy or renewal messages to the handler given here.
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
import com.pelrevia.stockweather.model.StrategyResultVO;
import com.pelrevia.stockweather.utils.CommonUtils;

import java.util.List;

public class StrategyBuyAdapter extends BaseAdapter {
	public StrategyBuyAdapter(Context context, List<StrategyResultVO> strategies, Handler handler) {
		this.context = context;
		this.strategies = strategies;
		this.handler = handler;
	}

	private Context context;
	public List<StrategyResultVO> strategies;
	Handler handler;

	@Override
	public int getCount() {
		return strategies.size();
	}

	@Override
	public Object getItem(int position) {
		return strategies.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored, so no text or listener from an earlier row carries over.
		LinearLayout view = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.list_item_strategy_buyv1, null);
		TextView styNameView = (TextView) view.findViewById(R.id.tv_name);
		TextView styPriceView = (TextView) view.findViewById(R.id.tv_price);
		ImageView ivHead = (ImageView) view.findViewById(R.id.iv_head);
		TextView tvState = (TextView) view.findViewById(R.id.tv_state);
		TextView aliasView = (TextView) view.findViewById(R.id.tv_alias);
		TextView stockView = (TextView) view.findViewById(R.id.tv_stock);
		TextView yRView = (TextView) view.findViewById(R.id.tv_y);
		TextView sRView = (TextView) view.findViewById(R.id.tv_s);
		try {
			StrategyResultVO strategyResult = strategies.get(position);
			String styPrice = null;
			String styName = null;
			String buy = null;
			String yR = null;
			String sR = null;
			styName = strategyResult.getStyName();
			styNameView.setText(styName);
			if (strategyResult.getAlias() != null) {
				aliasView.setText(strategyResult.getAlias());
			}
			// Appending to a StringBuilder turns the price into text, and a null price becomes
			// "null". For example, a price of 5 shows as "智慧点:  5/交易日".
			String price = new StringBuilder().append(strategyResult.getPrice()).toString();
			styPrice = "智慧点:  " + price + "/交易日";
			styPriceView.setText(styPrice);
			buy = strategyResult.getBuy();
			if (strategyResult.getCycle() != null) {
				stockView.setText("今日库存:  " + strategyResult.getCycle());
			}
			// Codes "2" and "3" both show 续费. Code "4" shows 售罄 only when the cycle is exactly
			// "0", and 购买 otherwise, including when the cycle is null. A null or unknown code
			// leaves the layout's text.
			if (buy != null) {
				if (buy.equals("1")) {
					tvState.setText("自建");
				} else if (buy.equals("2")) {
					tvState.setText("续费");
				} else if (buy.equals("3")) {
					tvState.setText("续费");
				} else if (buy.equals("4")) {
					if (strategyResult.getCycle() != null && strategyResult.getCycle().equals("0")) {
						
						tvState.setText("售罄");
					} else {
						tvState.setText("购买");
						
					}
				}
			}
			// A null getItem throws here. The exception is caught below, so the figures and the
			// click listener are skipped. An unknown period key leaves both figures at layout
			// defaults.
			if (strategyResult.getItem().equals("week")) {
				yR = CommonUtils.formatPercentRaw(strategyResult.getYRWeek());
				sR = CommonUtils.formatPercentRaw(strategyResult.getSRWeek());
				if (yR != null) {
					yRView.setText(new StringBuilder().append(yR).toString());
				}
				if (sR != null) {
					sRView.setText(new StringBuilder().append(sR).toString());
				}
			} else if (strategyResult.getItem().equals("month")) {
				yR = CommonUtils.formatPercentRaw(strategyResult.getYRMonth());
				sR = CommonUtils.formatPercentRaw(strategyResult.getSRMonth());
				if (yR != null) {
					yRView.setText(new StringBuilder().append(yR).toString());
				}
				if (sR != null) {
					sRView.setText(new StringBuilder().append(sR).toString());
				}
			} else if (strategyResult.getItem().equals("quarter")) {
				yR = CommonUtils.formatPercentRaw(strategyResult.getYRQuarter());
				sR = CommonUtils.formatPercentRaw(strategyResult.getSRQuarter());
				if (yR != null) {
					yRView.setText(new StringBuilder().append(yR).toString());
				}
				if (sR != null) {
					sRView.setText(new StringBuilder().append(sR).toString());
				}
			} else if (strategyResult.getItem().equals("half")) {
				yR = CommonUtils.formatPercentRaw(strategyResult.getYRHalf());
				sR = CommonUtils.formatPercentRaw(strategyResult.getSRHalf());
				if (yR != null) {
					yRView.setText(new StringBuilder().append(yR).toString());
				}
				if (sR != null) {
					sRView.setText(new StringBuilder().append(sR).toString());
				}
			}

			// 按钮点击事件
			tvState.setOnClickListener(new StrategyBuyClickListener(this, strategyResult, position));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return view;
	}
}
