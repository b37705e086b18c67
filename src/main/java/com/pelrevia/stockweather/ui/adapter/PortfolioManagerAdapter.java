/*
 * Lists watched stocks on an edit screen where rows can be dragged, deleted or moved to the top.
 * Taps on the delete and top icons become handler messages 33 and 999 that carry the row position.
 * The selected position, slide direction and distance decide how getView hides and shifts rows.
 * moveItem reorders the list and redraws it. saveBackup and restoreFromBackup copy the list into
 * and out of a second list, so an earlier order can be put back.
 */
package com.pelrevia.stockweather.ui.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrevia.stockweather.R;
import com.pelrevia.stockweather.model.StockSelf;

import java.util.ArrayList;

/** 
* @description 自选股管理适配器（拖拽移动、删除自选股、置顶）
*/
public class PortfolioManagerAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<StockSelf> stocks;
	/**
	 * -1 matches no row, so no row is hidden.
	 */
	private int selectedPosition = -1;
	private boolean editMode = true;
	/**
	 * When true, the selected row stays visible even though it is selected.
	 */
	private boolean hideSelected = false;
	/**
	 * After saveBackup, this holds the same StockSelf objects as stocks, not copies.
	 */
	private ArrayList<StockSelf> backupStocks = new ArrayList<StockSelf>();
	private boolean dragEnabled = true;
	/**
	 * -1 means no slide. 1 shifts the rows below the selected one upward, and 0 shifts the rows
	 * above it downward.
	 */
	private int direction = -1;
	private int lastPosition = -1;
	/**
	 * Pixels each shifted row moves; 0 until setSlideDistance is called.
	 */
	private int slideDistance;
	Handler handler;

	public PortfolioManagerAdapter(Context context, ArrayList<StockSelf> stocks, Handler handler) {

		this.context = context;
		this.stocks = stocks;
		this.handler = handler;
	}

	public void setHideSelected(boolean hideSelected) {
		this.hideSelected = hideSelected;
	}

	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call and convertView is ignored, so nothing from a
		// previous row carries over.
		View view = LayoutInflater.from(context).inflate(R.layout.list_item_portfolio_manager, null);
		TextView nameView = (TextView) view.findViewById(R.id.tv_name);
		TextView codeView = (TextView) view.findViewById(R.id.tv_code);
		ImageView drag = (ImageView) view.findViewById(R.id.iv_move);
		ImageView delete = (ImageView) view.findViewById(R.id.iv_del);
		ImageView top = (ImageView) view.findViewById(R.id.iv_top);

		nameView.setText(stocks.get(position).getStocksName());
		codeView.setText(stocks.get(position).getStockCode());

		if (editMode) {
			// Only the selected row is blanked, unless hideSelected is set. Its views become
			// INVISIBLE, so the row keeps its space and shows as a gap.
			if ((position != this.selectedPosition) || (hideSelected)) {
			} else {
				view.findViewById(R.id.tv_name).setVisibility(View.INVISIBLE);
				view.findViewById(R.id.tv_code).setVisibility(View.INVISIBLE);
				view.findViewById(R.id.iv_move).setVisibility(View.INVISIBLE);
				view.findViewById(R.id.iv_del).setVisibility(View.INVISIBLE);
				view.findViewById(R.id.iv_top).setVisibility(View.INVISIBLE);
			}
			// Example: with selectedPosition 2, direction 1 and slideDistance 80, rows 3 and up
			// animate 80 px upward; with direction 0, rows 0 and 1 animate 80 px downward.
			if (this.direction != -1) {
				if (this.direction != 1) {
					if ((this.direction == 0) && (position < this.selectedPosition))
						view.startAnimation(createSlideAnimation(0, slideDistance));
				} else if (position > this.selectedPosition) {
					view.startAnimation(createSlideAnimation(0, -slideDistance));
				}
			}
			top.setOnClickListener(new TopClickListener(this, position));
			delete.setOnClickListener(new DeleteClickListener(this, position));

		}
		return view;
	}

	/**
	 * Inserts the reference first, then removes the old slot, allowing for the shift the insert
	 * causes. With [A,B,C,D], moving 0 to 2 adds A at index 3, giving [A,B,C,A,D], then removes
	 * index 0, leaving [B,C,A,D]. Moving 3 to 1 adds D at index 1, giving [A,D,B,C,D], then
	 * removes index 4, leaving [A,D,B,C]. Moving an item to its own index leaves the list
	 * unchanged. Both indices must be in range or the list throws.
	 */
	public void moveItem(int from, int to) {
		System.out.println(from + "--" + to);
		Object obj = getItem(from);
		System.out.println(from + "========" + to);
		if (from < to) {
			stocks.add(to + 1, (StockSelf) obj);
			stocks.remove(from);
		} else {
			// 先做个添加的动作
			stocks.add(to, (StockSelf) obj);
			stocks.remove(from + 1);
		}
		this.editMode = true;
		notifyDataSetChanged();
	}

	/**
	 * Same insert-then-remove reordering as moveItem, applied to backupStocks instead of stocks.
	 */
	public void moveBackupItem(int from, int to) {
		System.out.println(from + "--" + to);
		Object obj = getBackupItem(from);
		if (from < to) {
			backupStocks.add(to + 1, (StockSelf) obj);
			backupStocks.remove(from);
		} else {
			backupStocks.add(to, (StockSelf) obj);
			backupStocks.remove(from + 1);
		}
		this.editMode = true;
		notifyDataSetChanged();

	}

	public Object getBackupItem(int position) {
		return this.backupStocks.get(position);
	}

	@Override
	public int getCount() {
		return stocks.size();
	}

	@Override
	public Object getItem(int position) {
		return stocks.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Copies the references one by one. Later reordering of stocks does not change the backup
	 * order, but changes made inside a StockSelf show in both lists.
	 */
	public void saveBackup() {
		backupStocks.clear();
		for (StockSelf stockSelf : stocks) {
			backupStocks.add(stockSelf);
		}

	}

	/**
	 * Refills, in place, the list that was passed to the constructor. It does not call
	 * notifyDataSetChanged, so the screen shows the restored order only at the next refresh.
	 */
	public void restoreFromBackup() {
		stocks.clear();
		for (StockSelf stockSelf : backupStocks) {
			stocks.add(stockSelf);
		}
	}

	public void setDragEnabled(boolean dragEnabled) {
		this.dragEnabled = dragEnabled;
	}

	public void setDirection(int direction) {
		this.direction = direction;
	}

	public void setSlideDistance(int slideDistance) {
		this.slideDistance = slideDistance;
	}

	public Animation createSlideAnimation(int toX, int toY) {
		// X uses a self-relative start and an absolute end, Y moves 0 to toY pixels;
		// fillAfter holds the row at its end offset after the 100 ms run.
		TranslateAnimation animation = new TranslateAnimation(1, 0.0F, 0, toX, 1, 0.0F, 0, toY);
		animation.setInterpolator(new AccelerateDecelerateInterpolator());
		animation.setFillAfter(true);
		animation.setDuration(100L);
		// The accelerate interpolator set last replaces the accelerate-decelerate one set above.
		animation.setInterpolator(new AccelerateInterpolator());
		return animation;
	}

}
