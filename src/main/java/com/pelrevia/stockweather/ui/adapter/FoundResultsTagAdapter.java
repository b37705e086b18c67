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

/**
 * Lists the current search tags. Each tag has a close button that reports its position to the
 * handler instead of changing the list here.
 */
public class FoundResultsTagAdapter
  extends BaseAdapter
{
  Handler handler = null;
  private String keyword = null;
  private Context localContext = null;
  public List<FoundResultsTag> tags;
  
  public FoundResultsTagAdapter(Context paramContext, List<FoundResultsTag> paramList, String paramString, Handler paramHandler)
  {
    this.localContext = paramContext;
    this.tags = paramList;
    this.keyword = paramString;
    this.handler = paramHandler;
  }
  
  public int getCount()
  {
    return this.tags.size();
  }
  
  public Object getItem(int paramInt)
  {
    // Returns the position boxed as an Integer, not the tag itself.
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
      paramView = LayoutInflater.from(this.localContext).inflate(R.layout.list_item_foundresulte_tag, null);
      localViewHolder = new ViewHolder();
      localViewHolder.tagText = ((TextView)paramView.findViewById(R.id.tv_foundresults_tag));
      localViewHolder.closeButton = ((ImageView)paramView.findViewById(R.id.iv_foundresults_close));
      paramView.setTag(localViewHolder);
    }
    else
    {
      localViewHolder = (ViewHolder)paramView.getTag();
    }
    FoundResultsTag localFoundResultsTag = this.tags.get(paramInt);
    if (localFoundResultsTag.getTag() != null) {
      localViewHolder.tagText.setText(localFoundResultsTag.getTag());
    }
    // the last remaining tag cannot be removed when there is no keyword
    if ((this.tags.size() == 1) && (this.keyword.equals(""))) {
      // GONE, so the hidden button also takes no space in the row.
      localViewHolder.closeButton.setVisibility(View.GONE);
    }
    // A new listener is made on every bind so it carries the position this view now shows.
    localViewHolder.closeButton.setOnClickListener(new TagCloseListener(this, paramInt));
    return paramView;
  }
  
  public class ViewHolder
  {
    public TextView tagText;
    public ImageView closeButton;
    
    public ViewHolder() {}
  }
}
