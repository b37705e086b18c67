/*
 * Shows a focusable popup to the left of an anchor view, holding four text buttons that share one
 * CommentPopupClickListener. That listener forwards each tap to the registered OnActionListener.
 * Callers fill the action list with addItem before showing the popup, because showAtAnchor reads
 * the first item's title and each button passes a fixed index into the same list. The listener
 * must be set before any tap arrives.
 */
package com.pelrevia.stockweather.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelrevia.stockweather.R;
import com.pelrevia.stockweather.model.ActionItemH;

import java.util.ArrayList;

public class CommentPopup extends PopupWindow {
	
	private TextView zanText;
	
	private TextView caiText;
	
	private TextView contentText;
	
	private TextView relayText;

    private Context context;

    /**
     * Pixel gap subtracted from the x position in showAtAnchor.
     */
    protected final int offset = 10;

    /**
     * Anchor bounds in screen coordinates, refreshed by each showAtAnchor call.
     */
    private Rect anchorRect = new Rect();

    /**
     * Reused buffer that getLocationOnScreen fills with the anchor's x and y.
     */
    private final int[] location = new int[2];
    
    private boolean hasNewItem;
    
    private int position = 0;
    
    OnActionListener listener;
    
    /**
     * Actions in tap order: per the click listener, index 0 goes with tv_zan, 1 with tv_cai, 2
     * with tv_content and 3 with tv_relay.
     */
    ArrayList<ActionItemH> items = new ArrayList<ActionItemH>();
    
    public interface OnActionListener {
        /**
         *
         * @param actionItem the item clicked on
         * @param index the position the item clicked on
         */
        void onAction(ActionItemH actionItem, int index);
    }

    /**
     * Creates the popup with the given size.
     *
     * @param context  Context
     */
    public CommentPopup(Context context, int width, int height) {
    	 this.context = context;
         setFocusable(true);
         setTouchable(true);
         setOutsideTouchable(true);
         setWidth(width);
         setHeight(height);
         
         // PopupWindow only reacts to outside touches and back presses when it has a background,
         // so an empty bitmap drawable is set.
         setBackgroundDrawable(new BitmapDrawable());
         View mContentView = LayoutInflater.from(this.context).inflate(R.layout.comment_popu, null);
         setContentView(mContentView);
         zanText = (TextView) mContentView.findViewById(R.id.tv_zan);
         caiText = (TextView) mContentView.findViewById(R.id.tv_cai);
         contentText = (TextView) mContentView.findViewById(R.id.tv_content);
         relayText = (TextView) mContentView.findViewById(R.id.tv_relay);
        
         zanText.setOnClickListener(clickListener);
         caiText.setOnClickListener(clickListener);
         relayText.setOnClickListener(clickListener);
         contentText.setOnClickListener(clickListener);
    }
    
    public void showAtAnchor(View anchor) {
    	anchor.getLocationOnScreen(location);
        anchorRect.set(location[0], location[1], location[0] + anchor.getWidth(), location[1]
                + anchor.getHeight());
        // Requires at least one added item, otherwise get(0) throws IndexOutOfBoundsException.
        zanText.setText(items.get(0).mTitle );
        // Example: with the anchor at (500, 300), size 200x40, and a popup of 200x80, x = 500 -
        // 200 - 10 + 40 = 330 and y = 300 - (80 - 40) / 2 + 60 = 340.
        showAtLocation(anchor,
                Gravity.NO_GRAVITY,
                location[0] - getWidth() - offset + 40,
                location[1] - (getHeight() - anchor.getHeight()) / 2 + 60);
    }
    
    /**
     * Null actions are ignored; duplicates are appended like any other item.
     */
    public void addItem(ActionItemH action) {
        if (action != null) {
            items.add(action);
            hasNewItem = true;
        }
    }
    
    /**
     * Field initializers run before the constructor body, so this listener already exists when the
     * constructor attaches it to the four views.
     */
    View.OnClickListener clickListener = new CommentPopupClickListener(this);

    public void setOnActionListener(OnActionListener listener) {
        this.listener = listener;
    }
}
