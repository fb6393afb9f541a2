/* Stand-in for CarouselView (the library is not served for this build): it shows its pages'
 * images side by side, each set by the ImageListener. */
package com.synnapps.carouselview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class CarouselView extends LinearLayout {
    private ImageListener imageListener;

    public CarouselView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setImageListener(ImageListener imageListener) {
        this.imageListener = imageListener;
    }

    public void setPageCount(int count) {
        removeAllViews();
        for (int i = 0; i < count; i++) {
            ImageView page = new ImageView(getContext());
            page.setScaleType(ImageView.ScaleType.CENTER_CROP);
            addView(page, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            imageListener.setImageForPosition(i, page);
        }
    }
}
