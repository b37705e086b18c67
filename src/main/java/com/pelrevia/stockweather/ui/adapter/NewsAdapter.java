package com.pelrevia.stockweather.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelrevia.stockweather.R;
import com.pelrevia.stockweather.model.News;

import java.util.ArrayList;

/**
 * News rows with a title, a time and content, each blank when the item has none.
 */
public class NewsAdapter
  extends BaseAdapter
{
  public static class ViewHolder
  {
    public TextView content;
    public TextView time;
    public TextView title;
  }
  
  private Context context = null;
  private LayoutInflater inflater = null;
  private ArrayList<News> newsList = null;
  
  public NewsAdapter(ArrayList<News> paramArrayList, Context paramContext)
  {
    this.context = paramContext;
    this.newsList = paramArrayList;
    this.inflater = LayoutInflater.from(paramContext);
  }
  
  public int getCount()
  {
    return this.newsList.size();
  }
  
  public Object getItem(int paramInt)
  {
    return this.newsList.get(paramInt);
  }
  
  public long getItemId(int paramInt)
  {
    // The position serves as the id, so ids are not stable when the list changes.
    return paramInt;
  }
  
  public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    ViewHolder localViewHolder;
    if (paramView == null)
    {
      localViewHolder = new ViewHolder();
      paramView = this.inflater.inflate(R.layout.list_item_news, null);
      localViewHolder.title = ((TextView)paramView.findViewById(R.id.tv_title));
      localViewHolder.time = ((TextView)paramView.findViewById(R.id.tv_time));
      localViewHolder.content = ((TextView)paramView.findViewById(R.id.tv_content));
      paramView.setTag(localViewHolder);
    }
    else
    {
      localViewHolder = (ViewHolder)paramView.getTag();
    }
    News localNews = this.newsList.get(paramInt);
    // A missing field shows blank, not the recycled row's old text.
    if (localNews != null)
    {
      localViewHolder.content.setText(localNews.get_content());
      localViewHolder.time.setText(localNews.get_time());
      localViewHolder.title.setText(localNews.get_title());
    }
    return paramView;
  }
}
