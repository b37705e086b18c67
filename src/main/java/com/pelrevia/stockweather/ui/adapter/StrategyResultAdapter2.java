/*
 * Binds strategy results to recycled rows showing the name, a state label, the total score with a
 * degree sign, and a breakdown of basic, main and technical weights and scores. A ResultHolder
 * stored as the row's tag caches the views and the state label's default colors. Only the row at
 * selectedPosition, given at construction, shows its breakdown layout; the rest hide it.
 */
package com.pelrevia.stockweather.ui.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelrevia.stockweather.R;
import com.pelrevia.stockweather.model.StrategyResult;

import java.util.ArrayList;

public class StrategyResultAdapter2 extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater=null;
	private ArrayList<StrategyResult> results;
	/**
	 * Index of the one expanded row; -1 matches no position, so no row is expanded.
	 */
	private int selectedPosition=-1; 

	public StrategyResultAdapter2(ArrayList<StrategyResult> results,Context context,int selectedPosition){
		this.context=context;
		this.results=results;
		inflater=LayoutInflater.from(context);
		this.selectedPosition=selectedPosition;
	}
	
	@Override
	public int getCount() {
		return this.results.size();
	}

	@Override
	public Object getItem(int position) {
		return this.results.get(position);
	}

	@Override
	public long getItemId(int id) {
		return id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ResultHolder holder;
		// Views are looked up once per inflated row; a recycled row reuses its holder, so each
		// setter below overwrites what the previous item left.
		if (convertView==null) {
			holder=new ResultHolder();
			convertView=inflater.inflate(R.layout.list_item_strategy_result, null);
			holder.nameView=(TextView)convertView.findViewById(R.id.tv_name);
			holder.stateView=(TextView)convertView.findViewById(R.id.tv_state);
			// Captured right after inflating, before any item colors the label, so rows later
			// reused for another state can be reset to the layout's original colors.
			holder.defaultStateColors=holder.stateView.getTextColors();
			holder.scoreView=(TextView)convertView.findViewById(R.id.tv_score);
			holder.basicWeightView=(TextView)convertView.findViewById(R.id.tv_basic_w);
			holder.basicScoreView=(TextView)convertView.findViewById(R.id.tv_basic_s);
			holder.mainWeightView=(TextView)convertView.findViewById(R.id.tv_main_w);
			holder.mainScoreView=(TextView)convertView.findViewById(R.id.tv_main_s);
			holder.tecWeightView=(TextView)convertView.findViewById(R.id.tv_tec_w);
			holder.tecScoreView=(TextView)convertView.findViewById(R.id.tv_tec_s);
			holder.totalScoreView=(TextView)convertView.findViewById(R.id.tv_total_s);
			holder.hideLayout=(LinearLayout)convertView.findViewById(R.id.ll_hide);
			
			convertView.setTag(holder);
		}else{
			holder=(ResultHolder) convertView.getTag();
		}
		StrategyResult result=results.get(position);
		if (result!=null) {
			holder.nameView.setText(result.getStrategy_name());
			// The same total is shown twice: with a degree sign in the summary, so 85 shows as
			// "85°", and bare in the breakdown.
			holder.scoreView.setText(result.getTotal_score()+"°");
			holder.totalScoreView.setText(result.getTotal_score());
			holder.basicWeightView.setText(result.getBasic_weight());
			holder.basicScoreView.setText(result.getBasic_score());
			holder.mainWeightView.setText(result.getMain_weight());
			holder.mainScoreView.setText(result.getMain_score());
			holder.tecWeightView.setText(result.getTec_weight());
			holder.tecScoreView.setText(result.getTec_score());
			
			holder.nameView.setText(result.getStrategy_name());
			holder.stateView.setText(result.getState());
			// Only the two states 增持 and 减持 get their own color, others keep the layout's; getState() must not be null here.
			if (result.getState().equals("增持")) {
				holder.stateView.setTextColor(context.getResources().getColor(R.color.red));
			}else if (result.getState().equals("减持")) {
				holder.stateView.setTextColor(context.getResources().getColor(R.color.green));
			}else{
				holder.stateView.setTextColor(holder.defaultStateColors);
			}
		}
	
		// Visibility is set on every bind, outside the null check, so a recycled row that was
		// expanded for the selected item collapses when reused elsewhere.
		if (position==selectedPosition) {
			holder.hideLayout.setVisibility(View.VISIBLE);
		}else{
			holder.hideLayout.setVisibility(View.GONE);
		}
		return convertView;
	}
	
	/**
	 * Public static, so it holds no reference to an adapter; its fields are filled once at inflate
	 * time.
	 */
	public static class ResultHolder{
		public TextView nameView;		
		public TextView stateView;	
		public ColorStateList defaultStateColors;
		public TextView scoreView;	        
		public TextView basicWeightView;
		public TextView basicScoreView;
		public TextView mainWeightView;
		public TextView mainScoreView;
		public TextView tecWeightView;
		public TextView tecScoreView;
		public TextView totalScoreView;
		public LinearLayout hideLayout;
	}
}
