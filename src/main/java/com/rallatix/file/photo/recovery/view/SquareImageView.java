/*
 * Square sizing comes from onMeasure alone; the two-argument constructor lets layouts inflate the
 * view from XML.
 */
package com.rallatix.file.photo.recovery.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An ImageView whose height follows its width, so grid tiles stay square.
 */
public class SquareImageView extends AppCompatImageView {

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width spec is passed as the height spec too, so both sides get the same size: an
        // exact width of 120 px gives 120 by 120.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
