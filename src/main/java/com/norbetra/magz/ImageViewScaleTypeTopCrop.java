/*
 * Scales the drawable so it covers the whole view frame and pins it to the top-left corner,
 * cropping any overflow at the bottom or right. Each constructor switches to matrix scaling, and
 * setFrame recomputes the image matrix whenever the view's bounds are set.
 */
package com.norbetra.magz;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An {@link ImageView} that supports a top crop {@link android.widget.ImageView.ScaleType}:
 * the drawable is scaled to cover the whole frame and anchored at the top-left corner.
 */
public class ImageViewScaleTypeTopCrop extends ImageView {

    public ImageViewScaleTypeTopCrop(Context context) {
        super(context);
        init();
    }

    public ImageViewScaleTypeTopCrop(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ImageViewScaleTypeTopCrop(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // ImageView applies the image matrix only with the MATRIX scale type, so the scale
        // computed in setFrame would otherwise be ignored.
        setScaleType(ScaleType.MATRIX);
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        float frameWidth = r - l;
        float frameHeight = b - t;

        if (getDrawable() != null) {
            Matrix matrix = getImageMatrix();

            float scaleFactorWidth = frameWidth / getDrawable().getIntrinsicWidth();
            float scaleFactorHeight = frameHeight / getDrawable().getIntrinsicHeight();

            // The larger factor makes both sides cover the frame: a 200x100 frame and a 100x100
            // drawable give factors 2 and 1, so 2 is used and the 200x200 image loses its bottom
            // 100 pixels.
            float scaleFactor = scaleFactorWidth;
            if (scaleFactorHeight > scaleFactorWidth) {
                scaleFactor = scaleFactorHeight;
            }

            // Pivot (0,0) keeps the top-left corner fixed.
            matrix.setScale(scaleFactor, scaleFactor, 0, 0);
            setImageMatrix(matrix);
        }
        return super.setFrame(l, t, r, b);
    }

}
