/*
 * Drives a drag-to-reorder list of strategies. During a drag the caller sets the dragged position,
 * a direction and a pixel distance. Each redraw then blanks the dragged row and slides the rows it
 * has passed, so a gap follows the finger. moveItem commits the move, and saveBackup with
 * restoreBackup copy the order out and back so a session can be undone.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelrevia.stockweather.R;
import com.pelrevia.stockweather.model.StrategyResultVO;

import java.util.ArrayList;
import java.util.Iterator;

public class StrategyManagerAdapter extends BaseAdapter {
    private static final int ANIMATION_DURATION = 100;
    Handler handler;
    private Context context;
    /**
     * When true, the dragged row is drawn normally instead of blanked.
     */
    private boolean hideDragged = false;
    /**
     * Pixels each passed-over row slides, passed to createSlideAnimation.
     */
    private int moveDistance;
    private ArrayList<StrategyResultVO> strategies;
    /**
     * Snapshot of the order taken by saveBackup, holding the same objects as strategies.
     */
    private ArrayList<StrategyResultVO> backup;
    private int dragPosition=-1;
    /**
     * -1 means no drag motion. 1 slides rows after dragPosition up, and 0 slides rows before it
     * down.
     */
    private int direction=-1;
    private int anchor=-1;
    private boolean normalMode=true;
    private boolean animated=true;
    public StrategyManagerAdapter(Context context, ArrayList<StrategyResultVO> strategies, Handler handler) {
        this.backup = new ArrayList<StrategyResultVO>();
        this.context = context;
        this.strategies = strategies;
        this.handler = handler;
    }

    public void setHideDragged(boolean flag) {
        this.hideDragged = flag;
    }

    public void setDragPosition(int position) {
        this.dragPosition = position;
    }

    public View getView(int position, View view, ViewGroup parent) {
        view = (RelativeLayout) LayoutInflater.from(this.context).inflate(R.layout.list_item_portfolio_manager, null);
        TextView tvName = (TextView) view.findViewById(R.id.tv_name);
        ImageView ivMove = (ImageView) view.findViewById(R.id.iv_move);
        ImageView ivDel = (ImageView) view.findViewById(R.id.iv_del);
        ImageView ivTop = (ImageView) view.findViewById(R.id.iv_top);

        tvName.setText(this.strategies.get(position).getStyName());
        
        
        if(this.normalMode){
			// The dragged row keeps its place in the list, but every child is made invisible,
			// leaving an empty slot the size of the row.
			if (position == this.dragPosition && !this.hideDragged) {
				view.findViewById(R.id.tv_name).setVisibility(View.INVISIBLE);
				view.findViewById(R.id.tv_code).setVisibility(View.INVISIBLE);
				view.findViewById(R.id.iv_move).setVisibility(View.INVISIBLE);
				view.findViewById(R.id.iv_del).setVisibility(View.INVISIBLE);
				view.findViewById(R.id.iv_top).setVisibility(View.INVISIBLE);
			}
		
				if (this.direction != -1) {
					if (this.direction == 1) {
						// Example: with dragPosition 2 and direction 1, rows 3 onward start an
						// upward slide by moveDistance. fillAfter keeps them at that offset.
						if (position > this.dragPosition) {
							view.startAnimation(createSlideAnimation(0, -moveDistance));
						} 
					} else if (this.direction == 0) {
						if (position < this.dragPosition) {
							view.startAnimation(createSlideAnimation(0, moveDistance));
						} 
					}
				}
			
	        ivTop.setOnClickListener(new TopClickListener2(this, position));
	        ivDel.setOnClickListener(new PositionClickListener(this, position));
        }
        return view;
    }

    public void moveItem(int from, int to) {
        System.out.println(new StringBuilder(String.valueOf(from)).append("--").append(to).toString());
        Object obj = getItem(from);
        System.out.println(new StringBuilder(String.valueOf(from)).append("========").append(to).toString());
        // Insert-then-remove keeps the indexes right. Moving down, the copy goes after to and the
        // original at from is untouched: [A,B,C,D] moved 1 to 2 becomes [A,B,C,B,D], then removing
        // index 1 gives [A,C,B,D]. Moving up, the insert shifts the original to from+1: 2 to 0
        // gives [C,A,B,C,D], then [C,A,B,D].
        if (from < to) {
            this.strategies.add(to + 1, (StrategyResultVO) obj);
            this.strategies.remove(from);
        } else {
            this.strategies.add(to, (StrategyResultVO) obj);
            this.strategies.remove(from + 1);
        }
        this.normalMode=true;
        notifyDataSetChanged();
    }
    /**
     * Applies the same reordering as moveItem to the backup list.
     */
    public void moveBackupItem(int from, int to) {
        System.out.println(new StringBuilder(String.valueOf(from)).append("--").append(to).toString());
        Object obj = getBackupItem(from);
        if (from < to) {
            this.backup.add(to + 1, (StrategyResultVO) obj);
            this.backup.remove(from);
        } else {
            this.backup.add(to, (StrategyResultVO) obj);
            this.backup.remove(from + 1);
        }
        this.normalMode=true;
        notifyDataSetChanged();
    }

    public Object getBackupItem(int i) {
        return this.backup.get(i);
    }

    public int getCount() {
        return this.strategies.size();
    }

    public Object getItem(int i) {
        return this.strategies.get(i);
    }

    public long getItemId(int i) {
        return (long) i;
    }

    /**
     * Copies references, so later changes to an item's fields show in both lists.
     */
    public void saveBackup() {
        this.backup.clear();
        Iterator it = this.strategies.iterator();
        while (it.hasNext()) {
            this.backup.add((StrategyResultVO) it.next());
        }
    }

    /**
     * Refills the existing strategies list in place, so whoever shares that list object sees the
     * restored order.
     */
    public void restoreBackup() {
        this.strategies.clear();
        Iterator it = this.backup.iterator();
        while (it.hasNext()) {
            this.strategies.add((StrategyResultVO) it.next());
        }
    }
	public void setAnimated(boolean animated) {
		this.animated = animated;
	}
	public void setDirection(int direction) {
		this.direction = direction;
	}
	public void setMoveDistance(int moveDistance) {
		this.moveDistance = moveDistance;
	}
	/**
	 * x and y are absolute end offsets in pixels from the view's own position.
	 * AccelerateInterpolator, set last, is the interpolator in effect.
	 */
	public Animation createSlideAnimation(int x, int y) {
		TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, 
				Animation.ABSOLUTE, x, Animation.RELATIVE_TO_SELF, 0.0f, Animation.ABSOLUTE, y); 
		animation.setInterpolator(new AccelerateDecelerateInterpolator());
		animation.setFillAfter(true);
		animation.setDuration(ANIMATION_DURATION);
		animation.setInterpolator(new AccelerateInterpolator());
		return animation;
	}
	
}
