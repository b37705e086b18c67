/*
 * Binds Daily posts to reusable rows: text fields, summed Praise and Stamp amounts with per-source
 * details, an MACandleStickChart, an action popup and a nested list of Content items. A
 * DailyHolder kept as the row's tag caches the views. For each bound row, loadStickData reloads
 * the chart data from a bundled asset, and a fresh CommentPopup and fresh listeners are attached.
 * Any exception while binding is printed, and the row is returned as far as binding got.
 */
package com.pelrevia.stockweather.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelrevia.stockweather.R;
import com.pelrevia.stockweather.model.ActionItemH;
import com.pelrevia.stockweather.model.Daily;
import com.pelrevia.stockweather.model.Praise;
import com.pelrevia.stockweather.model.Stamp;
import com.pelrevia.stockweather.model.StickData;
import com.pelrevia.stockweather.model.Stock;
import com.pelrevia.stockweather.utils.CommonUtils;
import com.pelrevia.stockweather.utils.StockUtils;
import com.pelrevia.stockweather.view.CommentPopup;
import com.pelrevia.stockweather.view.stock.entity.CandleEntry;
import com.pelrevia.stockweather.view.stock.entity.ChartItem;
import com.pelrevia.stockweather.view.stock.view.MACandleStickChart;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DailyAdapter extends BaseAdapter {

	Context context;
	private List<Daily> dailies;
	
	public DailyAdapter(Context context, List<Daily> dailys) {
		super();
		this.context = context;
		this.dailies = dailys;
	}
	
	@Override
	public int getCount() {
		return this.dailies.size();
	}

	@Override
	public Object getItem(int position) {
		return this.dailies.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Only a fresh inflate looks up views; a recycled row reuses the holder stored in its tag.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final DailyHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.list_item_daily, null);
			holder = new DailyHolder();
			holder.avatarView = (ImageView) convertView
					.findViewById(R.id.iv_userphoto);
			holder.usernameView = (TextView) convertView
					.findViewById(R.id.tv_username);
			holder.commentView = (TextView) convertView
					.findViewById(R.id.tv_comment);
			holder.zanMoneyView=(TextView) convertView
					.findViewById(R.id.tv_zan_money);
			holder.caiMoneyView=(TextView) convertView
					.findViewById(R.id.tv_cai_money);
			holder.timeView = (TextView) convertView
					.findViewById(R.id.tv_time);

			holder.zanCountView = (TextView) convertView.findViewById(R.id.tv_zan);
			holder.caiCountView = (TextView) convertView.findViewById(R.id.tv_cai);
			
			holder.relayView = (TextView) convertView.findViewById(R.id.tv_relay);
			holder.contentView = (TextView) convertView.findViewById(R.id.tv_content);
			holder.zanDetailView = (TextView) convertView.findViewById(R.id.tv_zan_detail);
			holder.caiDetailView = (TextView) convertView.findViewById(R.id.tv_cai_detail);
			holder.msgCheckBox=(CheckBox)convertView.findViewById(R.id.cb_msg);
			holder.zanRow=(RelativeLayout)convertView.findViewById(R.id.rl_zan);
			holder.caiRow=(RelativeLayout)convertView.findViewById(R.id.rl_cai);
			holder.zanLayout=(LinearLayout)convertView.findViewById(R.id.ll_zan);
			holder.caiLayout=(LinearLayout)convertView.findViewById(R.id.ll_cai);
			holder.popLayout=(LinearLayout)convertView.findViewById(R.id.ll_pop);
			holder.candleChart=(MACandleStickChart)convertView.findViewById(R.id.mcsc);
			holder.commentList=(ListView)convertView.findViewById(R.id.lv_comment);
			convertView.setTag(holder);
		} else {
			holder = (DailyHolder) convertView.getTag();
		}
		Daily daily = dailies.get(position);
		if (daily != null) {
			try {
				if (daily.getDailyDetail()!=null) {
					holder.commentView.setText(daily.getDailyDetail());
				}
				if (daily.getDateTime()!=null) {
					holder.timeView.setText(daily.getDateTime());
				}
				// Everything from the user name to the nested list is bound only when getUser() is
				// non-null; otherwise only the comment and time texts are set.
				if (daily.getUser()!=null) {
					if (daily.getUser().getUserName()!=null ) {
						holder.usernameView.setText(daily.getUser().getUserName());
					}
					
					// Amounts are summed as BigDecimal from each Praise's getCountMoney() text,
					// and detail appends source, amount and "金币 " per entry. With two entries
					// ("A","1.5") and ("B","2"), money is 3.5, shown as "3.5金币", and detail is
					// "A1.5金币 B2金币 ". A null or non-numeric amount throws inside parseDouble, and
					// the catch below then skips everything after it in this row.
					if (daily.getListPraise()!=null&&daily.getListPraise().size()>0) {
						BigDecimal money=BigDecimal.ZERO;
						String detail="";
						Iterator<Praise> iterator= daily.getListPraise().iterator();
						while (iterator.hasNext()) {
							Praise praise = iterator.next();
							money=money.add(BigDecimal.valueOf(Double.parseDouble(praise.getCountMoney())));//点赞的金额
							detail=detail+praise.getSource()+praise.getCountMoney()+"金币 ";
						}
						// doubleValue() keeps the double's text form, so a whole sum of 3 shows as
						// "3.0金币".
						holder.zanMoneyView.setText(money.doubleValue()+"金币");
						holder.zanLayout.setVisibility(View.VISIBLE);
						holder.zanDetailView.setText(detail);
					}else{
						holder.zanLayout.setVisibility(View.GONE);
					}
					
					// Stamp entries go through the same summing and detail building as the Praise
					// entries above, into the cai views.
					if (daily.getListStamp()!=null&&daily.getListStamp().size()>0) {
						BigDecimal money=BigDecimal.ZERO;
						String detail="";
						Iterator<Stamp> iterator= daily.getListStamp().iterator();
						while (iterator.hasNext()) {
							Stamp stamp = iterator.next();
							money=money.add(BigDecimal.valueOf(Double.parseDouble(stamp.getCountMoney())));
							detail=detail+stamp.getSource()+stamp.getCountMoney()+"金币 ";
						}
						holder.caiMoneyView.setText(money.doubleValue()+"金币");
						holder.caiLayout.setVisibility(View.VISIBLE);
						holder.caiDetailView.setText(detail);
					}else{
						holder.caiLayout.setVisibility(View.GONE);
					}
					
					// Each bind re-reads and re-parses the asset; when parsing fails, the null
					// list is passed to applyMaChart as is.
					StockUtils.applyMaChart(holder.candleChart, loadStickData());
					// A new popup with four items is built per bind, sized from 280 and 40 through
					// CommonUtils.dpToPx, so each row's checkbox toggles its own popup.
					CommentPopup actionPopup = new CommentPopup(context, CommonUtils.dpToPx(context, 280.0F), CommonUtils.dpToPx(context, 40.0F));
					actionPopup.addItem(new ActionItemH(context, "赞",R.drawable.discuss_praise_n));
					actionPopup.addItem(new ActionItemH(context, "踩",R.drawable.discuss_stamp_n));
					actionPopup.addItem(new ActionItemH(context, "评论",R.drawable.discuss_comment_n));
					actionPopup.addItem(new ActionItemH(context, "转发",R.drawable.discuss_relay_n));
					
					holder.msgCheckBox.setOnCheckedChangeListener(new ActionPopupToggleListener(this,actionPopup));
					
					// Row listeners get the adapter and this row's position, fixed at bind time.
					holder.zanRow.setOnClickListener(new LikeClickListener(this,position));
					
					holder.caiRow.setOnClickListener(new DislikeClickListener(this,position));
					
					// The nested list gets its own ContentAdapter; setListViewHeight is called
					// after setAdapter with that same adapter.
					if (daily.getListContent()!=null&&daily.getListContent().size()>0) {
						holder.commentList.setVisibility(View.VISIBLE);
						ContentAdapter contentAdapter=new ContentAdapter(context,daily.getListContent());
						holder.commentList.setAdapter(contentAdapter);
						CommonUtils.setListViewHeight(holder.commentList,contentAdapter);
					}else{
						holder.commentList.setVisibility(View.GONE);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return convertView;
	}

	// Parses the bundled candlestick sample file into chart entries; null on failure
	private List<ChartItem> loadStickData() {
		String data = CommonUtils.readAssetFile("stick_date.txt",context);
		List<ChartItem> stickDatas =null;
		List<StickData> stickDataList=new ArrayList<StickData>();
		int i=0;
		// Any exception inside this block, including a null or malformed asset text, ends in the
		// catch and a null result.
		try {
			// The array is taken from the first "[" to the first "]", so it must contain no nested
			// arrays. The text before it, minus its first character, holds the header fields.
			int start = data.indexOf("[");
			int end = data.indexOf("]");

			String ojbinfos = data.substring(1, start);
			// Each of the first two header fields is split on ":" and its second part has double
			// quotes removed, so the field "name":"ABC" yields ABC.
			String[] ois = ojbinfos.split(",");
			Stock info = new Stock();
			info.setStockName(ois[0].split(":")[1].replaceAll("\"", ""));
			info.setStockNum(ois[1].split(":")[1].replaceAll("\"", ""));
			
			String arritems = data.substring(start, end + 1);
			JSONArray stickbar = new JSONArray(arritems);
			int nums = stickbar.length();
			// Each object needs an int TRADEDATE and doubles TCLOSE, TOPEN, TLOW and THIGH; a
			// missing key throws JSONException, and the whole result becomes null.
			for (i = 0; i < nums; i++) {
				JSONObject stickData = stickbar.getJSONObject(i);

				StickData stick = new StickData();
				stick.setTRADEDATE(stickData.getInt("TRADEDATE"));
				stick.setTCLOSE(stickData.getDouble("TCLOSE"));
				stick.setTOPEN(stickData.getDouble("TOPEN"));
				stick.setTLOW(stickData.getDouble("TLOW"));
				stick.setTHIGH(stickData.getDouble("THIGH"));

				stickDataList.add(stick);
			}

			stickDatas = new ArrayList<ChartItem>();
			// A second pass converts each StickData to a CandleEntry in open, high, low, close,
			// date order, keeping the file's order.
			for (StickData stock : stickDataList) {
				stickDatas.add(new CandleEntry(stock.getTOPEN(), stock.getTHIGH(), stock.getTLOW(), stock.getTCLOSE(), stock.getTRADEDATE()));
			}
		} catch (Exception e) {
			e.printStackTrace();
			stickDatas = null;
		}
		return stickDatas;
	}
	
	/**
	 * Caches the views found once per inflated row; stored as that row's tag.
	 */
	private class DailyHolder {
		ImageView avatarView;
		TextView usernameView;
		TextView commentView;
		TextView zanMoneyView;
		TextView caiMoneyView;
		TextView timeView;
		TextView zanCountView;
		TextView caiCountView;
		TextView relayView;
		TextView contentView;
		TextView zanDetailView;
		TextView caiDetailView;
		
		CheckBox msgCheckBox;
		RelativeLayout zanRow;
		RelativeLayout caiRow;
		
		LinearLayout zanLayout;
		LinearLayout caiLayout;
		LinearLayout popLayout;
		MACandleStickChart candleChart;
		
		ListView commentList;
		
	}
	
}
