/*
 * Compose screen for a post. initView finds the comment box and the action labels, and initEvent
 * routes their clicks to onClick. onClick finishes on cancel, shows a toast on send, starts
 * TimesFragment through an Intent for the stock label, or pops up a face picker. The picker is a
 * Dialog around a seven-column GridView whose 107 cells show drawables found by name through
 * reflection. Item taps go to an EmojiItemClickListener built with this activity.
 */
package com.pelrevia.stockweather.ui.fragment.discover;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.pelrevia.stockweather.R;
import com.pelrevia.stockweather.ui.BaseActivity;
import com.pelrevia.stockweather.view.stick.TimesFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReportActivity extends BaseActivity {

    private TextView sendView, cancelView, faceView, stockView,
            upView, downView;
    Dialog faceDialog;
    EditText commentInput;
    /**
     * Holds the resolved drawable ids, one per grid cell; it lives on the activity, so each
     * opening of the dialog overwrites the same slots.
     */
    int[] faceResIds = new int[107];

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    public void onClick(View v) {
        // Only the stock case uses this Intent.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.tv_cancle:
                finish();
                break;
            case R.id.tv_send:
                // The text in commentInput is not read here; sending only shows a toast.
                Toast.makeText(getApplicationContext(), "发送消息了哦~~~", Toast.LENGTH_SHORT).show();
                break;
            case R.id.tv_face:
                showFaceDialog();
                break;
            case R.id.tv_stock:
                intent.setClass(ReportActivity.this, TimesFragment.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_report);
        commentInput = (EditText) findViewById(R.id.et_comment);
        sendView = (TextView) findViewById(R.id.tv_send);
        cancelView = (TextView) findViewById(R.id.tv_cancle);
        downView = (TextView) findViewById(R.id.tv_down);
        upView = (TextView) findViewById(R.id.tv_up);
        stockView = (TextView) findViewById(R.id.tv_stock);
        faceView = (TextView) findViewById(R.id.tv_face);

    }

    @Override
    public void initEvent() {
        // The comment box and the up and down labels are registered too, but their ids fall to the
        // default branch of onClick.
        commentInput.setOnClickListener(this);
        upView.setOnClickListener(this);
        downView.setOnClickListener(this);
        stockView.setOnClickListener(this);
        sendView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        faceView.setOnClickListener(this);

    }

    @Override
    public void initData() {


    }

    private void showFaceDialog() {
        // A new Dialog and grid are built on every tap of the face label.
        faceDialog = new Dialog(this);
        GridView gridView = createFaceGrid();
        faceDialog.setContentView(gridView);
        faceDialog.setTitle("设置表情");
        faceDialog.show();
        gridView.setOnItemClickListener(new EmojiItemClickListener(this));

    }

    private GridView createFaceGrid() {
        GridView gridView = new GridView(this);
        List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
        // Names are zero-padded to three digits: i = 7 looks up f007, i = 42 looks up f042, and i
        // = 105 looks up f105.
        for (int i = 0; i < 107; i++) {
            try {
                if (i < 10) {
                    // get(null) reads the static int field of R.drawable, which is then turned
                    // into text and back into an int.
                    faceResIds[i] = Integer.parseInt(R.drawable.class
                            .getDeclaredField("f00" + i).get(null).toString());
                } else {
                    if (i < 100) {
                        faceResIds[i] = Integer.parseInt(R.drawable.class
                                .getDeclaredField("f0" + i).get(null).toString());
                    } else {
                        faceResIds[i] = Integer.parseInt(R.drawable.class
                                .getDeclaredField("f" + i).get(null).toString());
                    }
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            // Each cell is added even when the lookup failed, so the slot keeps its previous
            // value, 0 on the first opening.
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("image", faceResIds[i]);
            data.add(map);
        }
        // SimpleAdapter binds the "image" key of each map to the view with id image in the cell
        // layout.
        SimpleAdapter sim_adapter = new SimpleAdapter(this, data,
                R.layout.team_layout_single_expression_cell, new String[]{"image"},
                new int[]{R.id.image});
        gridView.setAdapter(sim_adapter);
        // 107 cells in 7 columns give 16 rows, the last holding 2 faces.
        gridView.setNumColumns(7);

        gridView.setBackgroundColor(Color.rgb(214, 211, 214));

        gridView.setHorizontalSpacing(1);
        gridView.setVerticalSpacing(1);
        // The grid fills the width and wraps the height of the dialog content.
        gridView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        gridView.setGravity(Gravity.CENTER);
        return gridView;
    }

}
