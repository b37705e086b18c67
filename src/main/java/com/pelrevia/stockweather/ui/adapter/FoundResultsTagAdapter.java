/*
 * Shows the active search tags as rows of text with a close button, and reports close taps to the
 * screen's Handler. Each row's button gets a TagCloseListener that sends message 3 with the row
 * position. The adapter itself never changes tags. The keyword only decides whether the close
 * button of a lone tag is hidden.
 */
package com.pelrevia.stockweather.ui.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrevia.stockweather.R;
import com.pelrevia.stockweather.model.FoundResultsTag;

import java.util.List;

public class FoundResultsTagAdapter
  extends BaseAdapter
{
  /**
   * Package-visible so that TagCloseListener can post its message through it.
   */
  Handler handler = null;
  /**
   * This must be non-null whenever getView runs, because it is compared with equals. An empty
   * string marks a search with no keyword.
   */
  private String keyword = null;
  private Context context = null;
  public List<FoundResultsTag> tags;
  
  public FoundResultsTagAdapter(Context context, List<FoundResultsTag> tags, String keyword, Handler handler)
  {
    this.context = context;
    this.tags = tags;
    this.keyword = keyword;
    this.handler = handler;
  }
  
  public int getCount()
  {
    return this.tags.size();
  }
  
  /**
   * Returns the boxed position rather than the tag, so callers that need the tag read tags
   * directly.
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
      convertView = LayoutInflater.from(this.context).inflate(R.layout.list_item_foundresulte_tag, null);
      holder = new ViewHolder();
      holder.tagText = ((TextView)convertView.findViewById(R.id.tv_foundresults_tag));
      holder.closeButton = ((ImageView)convertView.findViewById(R.id.iv_foundresults_close));
      convertView.setTag(holder);
    }
    else
    {
      holder = (ViewHolder)convertView.getTag();
    }
    FoundResultsTag tag = this.tags.get(position);
    if (tag.getTag() != null) {
      holder.tagText.setText(tag.getTag());
    }
    // the last remaining tag cannot be removed when there is no keyword
    if ((this.tags.size() == 1) && (this.keyword.equals(""))) {
      // GONE, so the hidden button also takes no space in the row.
      holder.closeButton.setVisibility(View.GONE);
    }
    // A new listener is attached on every bind, so the position it sends matches the row this view
    // currently shows.
    holder.closeButton.setOnClickListener(new TagCloseListener(this, position));
    return convertView;
  }
  
  public class ViewHolder
  {
    public TextView tagText;
    public ImageView closeButton;
    
    public ViewHolder() {}
  }
}
