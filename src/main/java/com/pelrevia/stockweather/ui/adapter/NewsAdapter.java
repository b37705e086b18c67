/*
 * Adapts an ArrayList of News into list rows, reusing views through a ViewHolder tag so that
 * rebinding a row only sets three TextViews. The list is held by reference, so changes to it
 * appear after notifyDataSetChanged. getItem returns the News itself and getItemId returns the
 * position.
 */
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
  
  public NewsAdapter(ArrayList<News> newsList, Context context)
  {
    this.context = context;
    this.newsList = newsList;
    this.inflater = LayoutInflater.from(context);
  }
  
  public int getCount()
  {
    return this.newsList.size();
  }
  
  public Object getItem(int position)
  {
    return this.newsList.get(position);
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
      holder = new ViewHolder();
      // Inflating with a null parent means the root layout params from the XML are not applied,
      // and the ListView supplies its defaults.
      convertView = this.inflater.inflate(R.layout.list_item_news, null);
      holder.title = ((TextView)convertView.findViewById(R.id.tv_title));
      holder.time = ((TextView)convertView.findViewById(R.id.tv_time));
      holder.content = ((TextView)convertView.findViewById(R.id.tv_content));
      convertView.setTag(holder);
    }
    else
    {
      holder = (ViewHolder)convertView.getTag();
    }
    // The position comes from the ListView within getCount, so get stays in range while the list
    // is unchanged between notifications.
    News news = this.newsList.get(position);
    // A missing field shows blank, not the recycled row's old text.
    if (news != null)
    {
      holder.content.setText(news.get_content());
      holder.time.setText(news.get_time());
      holder.title.setText(news.get_title());
    }
    return convertView;
  }
}
