/*
 * Runnable that re-registers the fragment's listeners and then sets the refresh-time label of
 * fragment.scrollRefresh to a fixed prefix followed by CommonUtils.getShortDateTime().
 */
package com.pelrevia.stockweather.ui.fragment.news;

import com.pelrevia.stockweather.utils.CommonUtils;

class RefreshTimeTask
    implements Runnable
{

    final NewsFragment fragment;

    RefreshTimeTask(NewsFragment newsfragment)
    {
        super();
        fragment = newsfragment;
    }

    @Override
    public void run()
    {
        fragment.initListeners();
        fragment.scrollRefresh.setRefreshTimeText((new StringBuilder("\u4E0A\u6B21\u5237\u65B0\u65F6\u95F4:")).append(CommonUtils.getShortDateTime()).toString());
    }
}
