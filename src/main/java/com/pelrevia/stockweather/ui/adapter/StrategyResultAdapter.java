/*
 * Shows each strategy with its name, advice, a buy-state badge, and return and accuracy figures
 * for one period, inflating a fresh row per call. A tap on the row body posts 1001, and a tap on
 * the to-do text may post 1003, both with the position. Both go to the Handler that
 * StrategyClickListener and StrategyAdviceClickListener read from this adapter.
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

public class StrategyResultAdapter extends BaseAdapter{

	
	private Context context;
	private List<StrategyResultVO> strategies;
	/**
	 * Package-visible so the click listeners in this package can post to it.
	 */
	Handler handler;

	@Override
	public int getCount() {
		
		return strategies.size();
	}

	public StrategyResultAdapter(Context context,List<StrategyResultVO> strategies,Handler handler){
		this.context=context;
		this.strategies=strategies;
		this.handler=handler;
	}
	
	@Override
	public Object getItem(int i) {
		
		return strategies.get(i);
	}

	@Override
	public long getItemId(int i) {
		
		return i;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		view=(LinearLayout)LayoutInflater.from(context).inflate(R.layout.list_item_portfolio_has, null);
		TextView tvName=(TextView)view.findViewById(R.id.tv_name);//组合名称
		TextView tvAdvice=(TextView)view.findViewById(R.id.tv_advice);//组合建议
		TextView tvY=(TextView)view.findViewById(R.id.tv_y);//收益率
		TextView tvS=(TextView)view.findViewById(R.id.tv_s);//准确率
		TextView tvTodo=(TextView)view.findViewById(R.id.tv_todo);//待处理
		ImageView ivState=(ImageView)view.findViewById(R.id.iv_state);//购买状态
		ImageView ivY=(ImageView)view.findViewById(R.id.iv_y);//时间段for 收益率
		LinearLayout rllSelfStr=(LinearLayout)view.findViewById(R.id.ll_self_str);
		ImageView ivS=(ImageView)view.findViewById(R.id.iv_s);//时间段for 准确率
		
		try {
			StrategyResultVO str=strategies.get(position);
			tvName.setText(str.getStyName());//组合名称
			tvAdvice.setText(str.getPointAdvice());//组合操作建议
			String state=str.getBuy();//组合购买状态
			// Buy state "1" clears the to-do text, and "2" and "3" set it; those two are also when
			// StrategyAdviceClickListener reacts. Any other non-null value only sets the default
			// badge, and null leaves the layout as inflated.
			if(state!=null){
				if(state.equals("1")){
					ivState.setImageResource(R.drawable.zijian_border);
					tvTodo.setText("");
				}else if(state.equals("2")){
					ivState.setImageResource(R.drawable.moren_border);
					tvTodo.setText("续费");//待处理 续费
				}else if(state.equals("3")){
					ivState.setImageResource(R.drawable.guoqi_border);
					tvTodo.setText("续费");//待处理 续费
				}else{
					ivState.setImageResource(R.drawable.moren_border);
				}
			}
		
			String type=str.getItem();//时间段
			float y=0;//收益率
			float s=0;//准确率
			// The period picks which pair of fields is parsed and the label prefix. Any non-null
			// value other than week, month and half falls to the quarter fields. The floats are
			// joined as text, so 12.5 shows as 12.5% and a whole value as 3.0%.
			if(type!=null){
				if(type.equals("week")){
					y=CommonUtils.parsePercentValue(str.getYRWeek());
					s=CommonUtils.parsePercentValue(str.getSRWeek());
					tvY.setText("周收益率:"+y+"%");
					tvS.setText("周准确率:"+s+"%");
				}else if(type.equals("month")){
					y=CommonUtils.parsePercentValue(str.getYRMonth());
					s=CommonUtils.parsePercentValue(str.getSRMonth());
					tvY.setText("月收益率:"+y+"%");
					tvS.setText("月准确率:"+s+"%");
				}else if(type.equals("half")){
					y=CommonUtils.parsePercentValue(str.getYRHalf());
					s=CommonUtils.parsePercentValue(str.getSRHalf());
					tvY.setText("半年收益率:"+y+"%");
					tvS.setText("半年准确率:"+s+"%");
				}else {
					y=CommonUtils.parsePercentValue(str.getYRQuarter());
					s=CommonUtils.parsePercentValue(str.getSRQuarter());
					tvY.setText("季收益率:"+y+"%");
					tvS.setText("季准确率:"+s+"%");
				}
			}
			
			// The listeners are set inside the try, so an exception earlier in binding leaves the
			// row without click handling.
			rllSelfStr.setOnClickListener(new StrategyClickListener(this,position));
			tvTodo.setOnClickListener(new StrategyAdviceClickListener(this,state,position));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return view;
	}

}
