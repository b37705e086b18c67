/*
 * Lists strategy results, each with a rank, name and price, a buy marker, and the profit and
 * accuracy figures for the period named by the item. Rows are recycled through a holder kept in
 * the view tag. Taps on the buy marker go to PortfolioBuyClickListener, which posts to the handler
 * passed in here.
 */
package com.pelrevia.stockweather.ui.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelrevia.stockweather.R;
import com.pelrevia.stockweather.model.StrategyResultVO;
import com.pelrevia.stockweather.utils.CommonUtils;

import java.util.List;

public class PortfolioStrategyAdapter extends BaseAdapter {

	private Context context;
	private List<StrategyResultVO> strategies;
	Handler handler;

	public PortfolioStrategyAdapter(Context context, List<StrategyResultVO> strategies, Handler handler) {
		this.context = context;
		this.strategies = strategies;
		this.handler = handler;
	}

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
		PortfolioStrategyViewHolder holder;

		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.list_item_portfolio_strategy_list, null);
			holder = new PortfolioStrategyViewHolder();
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);	//策略名
			holder.profitView = (TextView) convertView.findViewById(R.id.tv_profit);//年化
			holder.rankView = (TextView) convertView.findViewById(R.id.tv_paiming);//排名
			holder.buyView = (TextView) convertView.findViewById(R.id.tv_buy);
			holder.accuracyView = (TextView) convertView.findViewById(R.id.tv_zhunque);//准确率
			holder.priceView = (TextView) convertView.findViewById(R.id.tv_price);//价格
			convertView.setTag(holder);
		} else {
			holder = (PortfolioStrategyViewHolder) convertView.getTag();
		}

		StrategyResultVO strategy = strategies.get(position);
		holder.nameView.setText(strategy.getStyName());
		holder.priceView.setText(strategy.getPrice());

		// The rank is the row index plus one, so it follows list order: position 0 shows "1".
		holder.rankView.setText(position + 1 + "");

		// Code "1" shows 自建 and code "2" shows 已购, each on a transparent background. Any other
		// code, including "4", shows the buy_car drawable with no text. getBuy and getItem must
		// not be null, since equals is called on them.
		if (strategy.getBuy().equals("1")) {
			// 由用户建立策略
			holder.buyView.setText("自建");
			holder.buyView.setBackgroundResource(android.R.color.transparent);
		} else if (strategy.getBuy().equals("2")) {
			// 续费状态
			holder.buyView.setText("已购");
			holder.buyView.setBackgroundResource(android.R.color.transparent);
		} else {
			holder.buyView.setText("");
			holder.buyView.setBackgroundResource(R.drawable.buy_car);
		}
		// The period key picks the matching YR and SR pair: "week", "month", "quarter" or "half".
		// Any other key leaves both views untouched, so a recycled row keeps the figures of its
		// previous item.
		if (strategy.getItem().equals("week")) {
			holder.profitView.setText(CommonUtils.formatPercent(strategy.getYRWeek()));
			holder.accuracyView.setText(CommonUtils.formatPercent(strategy.getSRWeek()));
		} else if (strategy.getItem().equals("month")) {
			holder.profitView.setText(CommonUtils.formatPercent(strategy.getYRMonth()));
			holder.accuracyView.setText(CommonUtils.formatPercent(strategy.getSRMonth()));
		} else if (strategy.getItem().equals("quarter")) {
			holder.profitView.setText(CommonUtils.formatPercent(strategy.getYRQuarter()));
			holder.accuracyView.setText(CommonUtils.formatPercent(strategy.getSRQuarter()));
		} else if (strategy.getItem().equals("half")) {
			holder.profitView.setText(CommonUtils.formatPercent(strategy.getYRHalf()));
			holder.accuracyView.setText(CommonUtils.formatPercent(strategy.getSRHalf()));
		}

		// A new listener is set on each bind and replaces the one left from the row's previous
		// item.
		holder.buyView.setOnClickListener(new PortfolioBuyClickListener(this, strategy, position));
		return convertView;
	}

	private class PortfolioStrategyViewHolder {
		TextView nameView;
		TextView profitView;
		TextView rankView;
		TextView buyView;
		TextView accuracyView;
		TextView priceView;
	}
}
