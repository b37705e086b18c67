/*
 * Shows a child item's message in a simple alert dialog when its info icon is tapped. The item is
 * read using the group and child indexes captured when the row was bound.
 */
package com.pelrevia.stockweather.ui.adapter;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;

class ChildMessageClickListener implements View.OnClickListener {
    final RootItemExpandableAdapter adapter;
    private final int childPosition;
    private final int groupPosition;

    ChildMessageClickListener(RootItemExpandableAdapter adapter, int groupPosition, int childPosition) {
        this.adapter = adapter;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
    }

    public void onClick(View v) {
        if (this.adapter.children != null && this.adapter.checkStates != null) {
            String message = this.adapter.children.get(this.groupPosition).get(this.childPosition).getMessage();
            // An empty or null message shows nothing, and getChildView hides the icon in that
            // case. The positive button has no listener, so it only dismisses the dialog.
            if (!TextUtils.isEmpty(message)) {
                new AlertDialog.Builder(this.adapter.context).setTitle("提示").setMessage(message).setPositiveButton("确定", null).show();
            }
        }
    }
}
