/*
 * Feeds an ExpandableListView with groups of RootItem, each holding a list of ItemTab rows drawn
 * as check boxes. Check state lives in two parallel per-group structures built by initCheckStates,
 * both keyed by child index. ChildCheckListener updates them on each toggle, and getChildView
 * reads them back on each redraw. checkMode picks multi-select (1) or single-select (any other
 * value).
 */
package com.pelrevia.stockweather.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelrevia.stockweather.R;
import com.pelrevia.stockweather.model.ItemTab;
import com.pelrevia.stockweather.model.RootItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RootItemExpandableAdapter extends BaseExpandableListAdapter{
	Context context;
	List<RootItem> groups;
	List<List<ItemTab>> children;
	/**
	 * Maps child index to its checked flag, one map per group. getChildView reads it to restore
	 * each box.
	 */
	public List<HashMap<Integer,Boolean>> checkStates;
	/**
	 * Holds the same flags as checkStates, by list index. ChildCheckListener keeps the two equal.
	 */
	public List<List<Boolean>> childChecks;
	/**
	 * 1 lets any number of children be checked. Any other value makes a new check clear all the
	 * others.
	 */
	public int checkMode=1;
	public RootItemExpandableAdapter(Context context,List<RootItem> groups,List<List<ItemTab>> children,int checkMode){
		this.context=context;
		this.groups=groups;
		this.children=children;
		this.checkMode=checkMode;
		initCheckStates();
	}
	/**
	 * Starts every child unchecked. children is indexed by group position, so it needs at least as
	 * many entries as groups. With no groups or no children, both structures stay empty.
	 */
	private void initCheckStates(){
		checkStates=new ArrayList<HashMap<Integer,Boolean>>(groups.size());
		childChecks=new ArrayList<List<Boolean>>(groups.size());
		if(groups!=null&&groups.size()>0&&children!=null&&children.size()>0){
			for(int i=0;i<groups.size();i++){
				HashMap<Integer,Boolean> map=new HashMap<Integer,Boolean>(children.get(i).size());
				List<Boolean> l=new ArrayList<Boolean>(children.get(i).size());
				for(int j=0;j<children.get(i).size();j++){
					map.put(j, false);
					l.add(false);
				}
				checkStates.add(map);
				childChecks.add(l);
			}
		}
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return children.get(groupPosition).get(childPosition);
	}
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}
	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		RelativeLayout ll = null;
		try {
			// A fresh row is inflated on every call and convertView is ignored, so no listener
			// from an earlier binding is still attached.
			ll=(RelativeLayout)LayoutInflater.from(context).inflate(R.layout.childitem, null);
			CheckBox cb=(CheckBox)ll.findViewById(R.id.childtext);
			ImageView im=(ImageView)ll.findViewById(R.id.iv);
			if(children!=null&&checkStates!=null){
				cb.setText(children.get(groupPosition).get(childPosition).getName());
				// The box id is the child index. ChildCheckListener uses it to find which flag to
				// change.
				cb.setId(childPosition);
				cb.setChecked(checkStates.get(groupPosition).get(childPosition));
				if(TextUtils.isEmpty(children.get(groupPosition).get(childPosition).getMessage())){
					im.setVisibility(View.GONE);
				}else{
					im.setVisibility(View.VISIBLE);
				}
			}
			// The listener is attached after setChecked, so restoring the saved state does not
			// fire it and rewrite the flags.
			cb.setOnCheckedChangeListener(new ChildCheckListener(this,groupPosition));
			im.setOnClickListener(new ChildMessageClickListener(this,groupPosition,childPosition));
		} catch (Exception e) {
			e.printStackTrace();
			ll = null;
		}
		return ll;
	}
	@Override
	public int getChildrenCount(int groupPosition) {
		return children.get(groupPosition).size();
	}
	@Override
	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}
	@Override
	public int getGroupCount() {
		return groups.size();
	}
	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		RelativeLayout rl=(RelativeLayout)LayoutInflater.from(context).inflate(R.layout.groupitem, null);
		ImageView image=(ImageView)rl.findViewById(R.id.groupimage);
		TextView text=(TextView)rl.findViewById(R.id.grouptext);
		if(isExpanded){
			image.setImageResource(R.drawable.arrow_down1);
		}else{
			image.setImageResource(R.drawable.arrow_right1);
		}
		text.setText(groups.get(groupPosition).getDispName());
		return rl;
	}
	@Override
	public boolean hasStableIds() {
		return false;
	}
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
