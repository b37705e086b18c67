/*
 * Starts the next page load when the NewsMore list is scrolled to its last item. hasMore acts as a
 * gate, so only one load is in flight until NewsMoreHandler sets it true again.
 */
package com.pelrevia.stockweather.ui.fragment.news;

import android.widget.AbsListView;

class NewsMoreScrollListener
    implements android.widget.AbsListView.OnScrollListener{

	 final NewsMore newsMore;
	 
	    NewsMoreScrollListener(NewsMore newsmore)
	        {
	    	newsMore = newsmore;
	        }
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
		
	/**
	 * firstVisibleItem，第一个可见item的位置
	 * visibleItemCount，当前屏幕中显示的item个数
	 * totalItemCount，列表中的总数
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		
		// The bottom is reached when the last visible position plus one equals the item count; the
		// count check keeps an empty list from firing.
		if(newsMore.listView.getLastVisiblePosition()+1==totalItemCount && totalItemCount>0){
			int allPage=0;
		      	// This rounds the page count up and divides by pageStep, which must not be zero:
		      	// 25 items with pageStep 10 give 2 + 1 = 3.
		      	if(totalItemCount%newsMore.pageStep==0){
		      		allPage=totalItemCount/(newsMore.pageStep);
		      	}else{
		      		allPage=totalItemCount/(newsMore.pageStep)+1;
		      	}
		      	if(newsMore.hasMore){
		      		newsMore.hasMore=false;
		      		// The offset moves forward before the request, e.g. 0 becomes 10 with pageStep
		      		// 10, and LoadMoreNewsTask sends it as start.
		      		newsMore.initialCount=newsMore.initialCount + newsMore.pageStep;
			        newsMore.loadNews();
		        }
		}
	}

}
