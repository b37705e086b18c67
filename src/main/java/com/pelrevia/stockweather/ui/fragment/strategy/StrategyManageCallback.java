/*
 * Reports the result of deleting a strategy to StrategyManageActivity. Success sets result code
 * 190 for the caller and shows a success toast; failure only shows a failure toast.
 */
package com.pelrevia.stockweather.ui.fragment.strategy;

import com.pelrevia.stockweather.utils.DownloadCallback;

class StrategyManageCallback implements DownloadCallback {
    final StrategyManageActivity activity;

    StrategyManageCallback(StrategyManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        activity.setResult(190);
        activity.showToast("删除策略成功");
    }

    @Override
    public void onFailure() {
        activity.showToast("删除策略失败");
    }
}
