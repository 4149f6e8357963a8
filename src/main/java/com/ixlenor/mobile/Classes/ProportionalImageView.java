/*
 * Image view whose measured height follows its drawable's aspect ratio for whatever width it is
 * given. It falls back to normal measurement when it has no drawable.
 */
package com.ixlenor.mobile.Classes;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class ProportionalImageView extends AppCompatImageView {

    public ProportionalImageView(Context context) {
        super(context);
    }

    public ProportionalImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProportionalImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable d = getDrawable();

        if(d!=null){
            // Example: a 300 px width and a 400x200 image give 200 * 300 / 400 = 150 px.
            // Multiplying before dividing keeps integer precision, and the height measure spec is
            // ignored.
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // Height follows the image's aspect ratio for the given width
            int height = d.getIntrinsicHeight() * width / d.getIntrinsicWidth();
            setMeasuredDimension(width, height);
        }
        else super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
