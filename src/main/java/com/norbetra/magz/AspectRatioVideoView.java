package com.norbetra.magz;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * Class that implements a VideoView that will maintain the video aspect ratio
 */
public class AspectRatioVideoView extends VideoView {
    private int videoWidth = 0;
    private int videoHeight = 0;

    public AspectRatioVideoView(Context context) {
        this(context, null);
    }

    public AspectRatioVideoView(Context context, AttributeSet attr) {
        this(context, attr, 0);
    }

    public AspectRatioVideoView(Context context, AttributeSet attr, int defaultStyle) {
        super(context, attr, defaultStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Until setVideoSize supplies a positive size, measure normally; this also keeps the scale
        // division from dividing by a zero video size.
        if (videoWidth > 0 && videoHeight > 0) {
            int width;
            int height;

            // Calculate the video scale against the space the parent offers
            float heightRatio = videoHeight / (float)MeasureSpec.getSize(heightMeasureSpec);
            float widthRatio = videoWidth / (float)MeasureSpec.getSize(widthMeasureSpec);

            // The larger ratio is used so the video fits inside the offered space with its aspect
            // kept. For example, a 1000x500 view and 1920x1080 video give 2.16 against 1.92, so
            // the result is 889x500.
            if (heightRatio > widthRatio)
            {
                height = (int)Math.ceil(videoHeight / heightRatio);
                width = (int)Math.ceil(videoWidth / heightRatio);
            }
            else
            {
                height = (int)Math.ceil(videoHeight / widthRatio);
                width = (int)Math.ceil(videoWidth / widthRatio);
            }

            setMeasuredDimension(width, height);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * Set the video size
     * @param width Width in pixels
     * @param height Height in pixels
     */
    public void setVideoSize(int width, int height) {
        videoWidth = width;
        videoHeight = height;
        // The surface buffer is sized to the video, and the re-layout makes onMeasure run with the
        // new size.
        getHolder().setFixedSize(width, height);
        requestLayout();
        invalidate();
    }
}
