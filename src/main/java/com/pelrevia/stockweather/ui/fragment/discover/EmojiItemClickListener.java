/*
 * Turns a tapped cell of the face grid into an inline image in ReportActivity's comment box. The
 * position picks a drawable, and a zero-padded code string carries it as an ImageSpan. The face
 * dialog is then closed.
 */
package com.pelrevia.stockweather.ui.fragment.discover;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.AdapterView;

class EmojiItemClickListener implements AdapterView.OnItemClickListener {

    final ReportActivity activity;

    EmojiItemClickListener(ReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3)
    {
        // The position wraps modulo the id array length, so a position past the end reuses an
        // earlier image.
        Bitmap bitmap = BitmapFactory.decodeResource(this.activity.getResources(),
                this.activity.faceResIds[arg2%this.activity.faceResIds.length]);
        ImageSpan imageSpan = new ImageSpan(this.activity, bitmap);

        String str ;
        // The code is "f" plus the position padded to three digits, e.g. 7 gives "f007" and 42
        // gives "f042". The span covers the first four characters.
        if(arg2 < 10){
            str = "f00"+arg2;
        }else if(arg2 < 100){
            str = "f0"+arg2;
        }else{
            str = "f"+arg2;
        }

        SpannableString spannableString = new SpannableString(str);
        spannableString.setSpan(imageSpan, 0, 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        this.activity.commentInput.append(spannableString);
        this.activity.faceDialog.dismiss();
    }
}
