/*
 * Binds market search results to rows showing name, code, current point, change rate and an add
 * label. Each getView re-reads the login flag from preferences into loginFlag. It looks the stock
 * up through StockSelfDao to choose between a suspended label and a coloured rate. It also wires
 * the add label to an AddStockClickListener2 for items that are not bought yet. That listener
 * reads loginFlag and handler from this adapter, so both fields are package-visible shared state.
 */
package com.pelrevia.stockweather.ui.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelrevia.stockweather.R;
import com.pelrevia.stockweather.database.StockSelfDao;
import com.pelrevia.stockweather.model.MarketPoint;
import com.pelrevia.stockweather.model.StockSelf;
import com.pelrevia.stockweather.theme.ThemeColors;

import java.util.List;

public class MarketPointAdapter
  extends BaseAdapter
{
  /**
   * Receives the messages posted by AddStockClickListener2: 99 with a position, or 2.
   */
  Handler handler = null;
  /**
   * Refreshed on each getView from the "thislogin" preference with a default of 1, which the click
   * listener treats as not logged in.
   */
  int loginFlag;
  private Context mContext;
  public List<MarketPoint> marketPoints;
  private SharedPreferences prefe;
  /**
   * Created in the constructor with the adapter's context and queried once per bound row.
   */
  private StockSelfDao stockDao;
  
  public MarketPointAdapter(Context context, List<MarketPoint> marketPoints, Handler handler)
  {
    this.mContext = context;
    this.marketPoints = marketPoints;
    this.handler = handler;
    this.stockDao = new StockSelfDao(this.mContext);
  }
  
  public int getCount()
  {
    return this.marketPoints.size();
  }
  
  /**
   * Returns the boxed position, not the MarketPoint; callers read marketPoints for the data.
   */
  public Object getItem(int position)
  {
    return Integer.valueOf(position);
  }
  
  public long getItemId(int position)
  {
    return position;
  }
  
  public View getView(int position, View convertView, ViewGroup parent)
  {
    ViewHolder holder;
    if (convertView == null)
    {
      convertView = LayoutInflater.from(this.mContext).inflate(R.layout.list_item_found_results, null);
      holder = new ViewHolder();
      holder.name = ((TextView)convertView.findViewById(R.id.tv_name));
      holder.code = ((TextView)convertView.findViewById(R.id.tv_code));
      holder.point = ((TextView)convertView.findViewById(R.id.tv_point));
      holder.rate = ((TextView)convertView.findViewById(R.id.tv_rate));
      holder.state = ((TextView)convertView.findViewById(R.id.tv_state));
      convertView.setTag(holder);
    }
    else
    {
      holder = (ViewHolder)convertView.getTag();
    }
    // Reading preferences on every bind keeps loginFlag current as rows appear, at the cost of one
    // lookup per row.
    this.prefe = this.mContext.getSharedPreferences("first", Context.MODE_PRIVATE);
    this.loginFlag = this.prefe.getInt("thislogin", 1);
    MarketPoint marketPoint = this.marketPoints.get(position);
    if (marketPoint != null)
    {
      holder.name.setText(marketPoint.getName());
      holder.code.setText(marketPoint.getmCode());
      holder.point.setText(marketPoint.getNowPoint());
      // The result is dereferenced directly, so the DAO has to return an object for every code
      // shown in the list.
      StockSelf stockSelf = this.stockDao.queryByCode(marketPoint.getmCode(), 0);
      // a listing state of "0" marks a suspended stock
      if ((stockSelf.getListSec() != null) && (stockSelf.getListSec().equals("0")))
      {
        holder.rate.setText("停牌");
        holder.rate.setTextColor(ThemeColors.suspendedColor);
      }
      else
      {
        holder.rate.setText(String.valueOf(marketPoint.getmRate()) + "%");
        // The sign picks the colour. "-1.25" uses fallColor, while "1.25", "0.00" or a null rate
        // use riseColor.
        if ((marketPoint.getmRate() != null) && (marketPoint.getmRate().contains("-"))) {
          holder.rate.setTextColor(ThemeColors.fallColor);
        } else {
          holder.rate.setTextColor(ThemeColors.riseColor);
        }
      }
      // Bought items show the added label on a transparent background. Other items show the add
      // label and background of the row layout and get a listener that can add them.
      if (marketPoint.isBuy())
      {
        holder.state.setText("已添加");
        holder.state.setBackgroundColor(Color.TRANSPARENT);
        holder.state.setOnClickListener(null);
      }
      else
      {
        holder.state.setText("+自选");
        // An opaque ARGB colour. It is set again on every bind because a recycled view may have
        // been made transparent earlier.
        holder.state.setBackgroundColor(0xFF1565C0);
        // The holder and position are captured, so a tap can relabel this view immediately and
        // report which entry was chosen.
        holder.state.setOnClickListener(new AddStockClickListener2(this, holder, position));
      }
    }
    return convertView;
  }
  
  class ViewHolder
  {
    TextView name;
    TextView code;
    TextView point;
    TextView rate;
    TextView state;
    
    private ViewHolder() {}
  }
}
