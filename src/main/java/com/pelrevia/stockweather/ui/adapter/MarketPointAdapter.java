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

/**
 * Market result rows with name, code, price, change rate and an add button. Login state and
 * suspension are looked up while each row binds.
 */
public class MarketPointAdapter
  extends BaseAdapter
{
  Handler handler = null;
  int loginFlag;
  private Context mContext;
  public List<MarketPoint> marketPoints;
  private SharedPreferences prefe;
  private StockSelfDao stockDao;
  
  public MarketPointAdapter(Context paramContext, List<MarketPoint> paramList, Handler paramHandler)
  {
    this.mContext = paramContext;
    this.marketPoints = paramList;
    this.handler = paramHandler;
    // One DAO is created per adapter and queried once for every bound row.
    this.stockDao = new StockSelfDao(this.mContext);
  }
  
  public int getCount()
  {
    return this.marketPoints.size();
  }
  
  public Object getItem(int paramInt)
  {
    return Integer.valueOf(paramInt);
  }
  
  public long getItemId(int paramInt)
  {
    return paramInt;
  }
  
  public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    ViewHolder localViewHolder;
    if (paramView == null)
    {
      paramView = LayoutInflater.from(this.mContext).inflate(R.layout.list_item_found_results, null);
      localViewHolder = new ViewHolder();
      localViewHolder.name = ((TextView)paramView.findViewById(R.id.tv_name));
      localViewHolder.code = ((TextView)paramView.findViewById(R.id.tv_code));
      localViewHolder.point = ((TextView)paramView.findViewById(R.id.tv_point));
      localViewHolder.rate = ((TextView)paramView.findViewById(R.id.tv_rate));
      localViewHolder.state = ((TextView)paramView.findViewById(R.id.tv_state));
      paramView.setTag(localViewHolder);
    }
    else
    {
      localViewHolder = (ViewHolder)paramView.getTag();
    }
    // Preferences are reread on every bind, so loginFlag holds the value seen at the latest bind
    // of any row. A missing key counts as 1.
    this.prefe = this.mContext.getSharedPreferences("first", Context.MODE_PRIVATE);
    this.loginFlag = this.prefe.getInt("thislogin", 1);
    MarketPoint localMarketPoint = this.marketPoints.get(paramInt);
    if (localMarketPoint != null)
    {
      localViewHolder.name.setText(localMarketPoint.getName());
      localViewHolder.code.setText(localMarketPoint.getmCode());
      localViewHolder.point.setText(localMarketPoint.getNowPoint());
      StockSelf localStockSelf = this.stockDao.queryByCode(localMarketPoint.getmCode(), 0);
      // a listing state of "0" marks a suspended stock
      if ((localStockSelf.getListSec() != null) && (localStockSelf.getListSec().equals("0")))
      {
        localViewHolder.rate.setText("停牌");
        localViewHolder.rate.setTextColor(ThemeColors.suspendedColor);
      }
      else
      {
        localViewHolder.rate.setText(String.valueOf(localMarketPoint.getmRate()) + "%");
        // Any rate containing a minus sign gets the fall colour. Every other rate, including null,
        // gets the rise colour.
        if ((localMarketPoint.getmRate() != null) && (localMarketPoint.getmRate().contains("-"))) {
          localViewHolder.rate.setTextColor(ThemeColors.fallColor);
        } else {
          localViewHolder.rate.setTextColor(ThemeColors.riseColor);
        }
      }
      // Bought items show the added label on a transparent background. Other items show the add
      // label and background of the row layout and get a listener that can add them.
      if (localMarketPoint.isBuy())
      {
        localViewHolder.state.setText("已添加");
        localViewHolder.state.setBackgroundColor(Color.TRANSPARENT);
        localViewHolder.state.setOnClickListener(null);
      }
      else
      {
        localViewHolder.state.setText("+自选");
        localViewHolder.state.setBackgroundColor(0xFF1565C0);
        // The holder is passed along so a click can relabel this same row.
        localViewHolder.state.setOnClickListener(new AddStockClickListener2(this, localViewHolder, paramInt));
      }
    }
    return paramView;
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
