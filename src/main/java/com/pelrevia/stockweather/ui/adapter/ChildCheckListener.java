/*
 * Keeps the adapter's two check-state structures in step with a child CheckBox. In mode 1 each
 * toggle is recorded on its own; in any other mode a check first clears every child in every
 * group, so only one stays selected. The CheckBox id carries the child index, which
 * RootItemExpandableAdapter.getChildView sets.
 */
package com.pelrevia.stockweather.ui.adapter;

import android.widget.CompoundButton;

class ChildCheckListener implements CompoundButton.OnCheckedChangeListener {
    final RootItemExpandableAdapter adapter;
    private final int position;

    ChildCheckListener(RootItemExpandableAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Mode 1 is multi-select. Both checkStates and childChecks are written so they never
        // disagree, then the list redraws to show the change.
        if (this.adapter.checkMode == 1) {
            this.adapter.checkStates.get(this.position).put(Integer.valueOf(buttonView.getId()), Boolean.valueOf(isChecked));
            this.adapter.childChecks.get(this.position).set(buttonView.getId(), Boolean.valueOf(isChecked));
            this.adapter.notifyDataSetChanged();
        } else if (isChecked) {
            // single choice: clear every other selection first
            if (!(this.adapter.children == null || this.adapter.checkStates == null)) {
                // Loops over groups.size() but indexes children, childChecks and checkStates, so
                // all three must hold an entry per group. In single mode an uncheck skips this
                // whole branch, so the selection only moves when another child is checked.
                for (int i = 0; i < this.adapter.groups.size(); i++) {
                    for (int j = 0; j < this.adapter.children.get(i).size(); j++) {
                        this.adapter.childChecks.get(i).set(j, Boolean.valueOf(false));
                        this.adapter.checkStates.get(i).put(Integer.valueOf(j), Boolean.valueOf(false));
                    }
                }
            }
            this.adapter.checkStates.get(this.position).put(Integer.valueOf(buttonView.getId()), Boolean.valueOf(isChecked));
            this.adapter.childChecks.get(this.position).set(buttonView.getId(), Boolean.valueOf(isChecked));
            this.adapter.notifyDataSetChanged();
        }
    }
}
