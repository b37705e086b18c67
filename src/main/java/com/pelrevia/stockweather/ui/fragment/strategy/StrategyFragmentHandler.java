/*
 * Drives StrategyFragment's screen states and loading steps from messages that its background
 * tasks send. Messages 0, 2 and 3 show only the loading view. Message 1 shows the content, sets
 * the title and, for a strategy that has an _id, starts the rank load. Message 4 arrives after the
 * rank reply and starts one mode-1 stock task per group. Message 5 refreshes the content, and 6
 * loads stockList in mode 0 and then refreshes.
 */
package com.pelrevia.stockweather.ui.fragment.strategy;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.List;

class StrategyFragmentHandler extends Handler {
    final StrategyFragment fragment;

    StrategyFragmentHandler(StrategyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                fragment.contentView.setVisibility(View.GONE);
                fragment.extraView.setVisibility(View.GONE);
                fragment.loadingView.setVisibility(View.VISIBLE);
                return;
            case 1:
                fragment.loadingView.setVisibility(View.GONE);
                fragment.contentView.setVisibility(View.VISIBLE);
                fragment.extraView.setVisibility(View.VISIBLE);
                // Without a strategy name nothing runs after the visibility change, so the title
                // and the rank list stay as they were.
                if (fragment.strategy.getName() != null) {
                    fragment.titleView.setText(fragment.strategy.getName());
                    fragment.updateTitle();
                    if (fragment.strategy.get_id() != null) {
                        fragment.loadRankList();
                        return;
                    }
                    return;
                }
                return;
            case 2:
                fragment.extraView.setVisibility(View.GONE);
                fragment.contentView.setVisibility(View.GONE);
                fragment.loadingView.setVisibility(View.VISIBLE);
                return;
            case 3:
                fragment.extraView.setVisibility(View.GONE);
                fragment.contentView.setVisibility(View.GONE);
                fragment.loadingView.setVisibility(View.VISIBLE);
                return;
            case 4:
                // stockGroupsSecondary is emptied before loading, because each mode-1 stock task appends
                // its group when it finishes.
                fragment.stockGroupsSecondary.clear();
                for (int i = 0; i < fragment.groupsToLoad.size(); i++) {
                    // Nothing is added to stockGroupsSecondary here; each task adds its group when
                    // it finishes.
                    fragment.loadGroup((List) fragment.groupsToLoad.get(i), 1);
                }
                return;
            case 5:
                fragment.refreshContent();
                return;
            case 6:
                fragment.loadGroup(fragment.stockList, 0);
                // refreshContent runs at once, before the mode-0 task's reply arrives. That task
                // sends message 5 to refresh again once selfStocks has been replaced.
                fragment.refreshContent();
                return;
            default:
                return;
        }
    }
}
