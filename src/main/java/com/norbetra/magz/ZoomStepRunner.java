/*
 * Runs one frame of a 500 ms animated zoom-out on a MultiImageView, reading and writing the shared
 * MultiPointTouchListener state. Each frame reads the current scale and translation back from
 * currentMatrix, works out the offset that would centre the image and the factor that leads toward
 * reader.minScale, and applies a share of both set by the interpolated time. The runner reposts
 * itself through imageView.post until the time reaches 1, then calls reader.stopZoom().
 */
package com.norbetra.magz;

import android.graphics.Rect;
import android.view.animation.Interpolator;

class ZoomStepRunner implements Runnable {
    final ImageOnlineReader2.MultiPointTouchListener  state;
    final long              startTime;
    final Interpolator      interpolator;
    final Rect              targetRect;
    final MultiImageView    imageView;

    ZoomStepRunner(final ImageOnlineReader2.MultiPointTouchListener state, final long startTime, final Interpolator interpolator,
            final Rect targetRect, final MultiImageView imageView) {
        this.state = state;
        this.startTime = startTime;
        this.interpolator = interpolator;
        this.targetRect = targetRect;
        this.imageView = imageView;
    }

    @Override
    public void run() {
        // Normalised time, clamped to 1; for example 250 ms elapsed gives 0.5.
        float t = (System.currentTimeMillis() - this.startTime) / 500f;
        if (t > 1f) {
            t = 1f;
        }
        final float interpolated = this.interpolator.getInterpolation(t);

        // In the Android matrix array, index 0 is the x scale, 2 the x translation and 5 the y
        // translation.
        this.state.currentMatrix.getValues(this.state.startValues);
        this.state.currentScale = this.state.startValues[0];
        this.state.imageRect.left = this.state.startValues[2];
        // targetRect's right and bottom serve as the image's unscaled width and height, so it is
        // expected to start at 0,0.
        this.state.imageRect.right = this.state.imageRect.left + this.targetRect.right * this.state.currentScale;
        this.state.imageRect.top = this.state.startValues[5];
        this.state.imageRect.bottom = this.state.imageRect.top + this.targetRect.bottom * this.state.currentScale;

        // offsetX is the left edge that would centre the image, and tdx is how far it still is
        // from there. For example, a 1000-wide view and a 600-wide image give offsetX 200, and
        // with left at 50, tdx is 150.
        this.state.offsetX = (this.state.viewRect.right - this.state.viewRect.left - (this.state.imageRect.right - this.state.imageRect.left)) / 2;
        final float tdx = this.state.offsetX - this.state.imageRect.left;
        this.state.offsetY = (this.state.viewRect.bottom - this.state.viewRect.top - (this.state.imageRect.bottom - this.state.imageRect.top)) / 2;
        final float tdy = this.state.offsetY - this.state.imageRect.top;

        // This is 1, no change, at interpolated 0 and minScale/currentScale at interpolated 1. For
        // example, minScale 1 and current scale 2 give 0.5 on the last frame. Because it scales
        // the matrix as already changed by earlier frames, the steps build on each other.
        final float tds = 1 - (1 - this.state.reader.minScale / this.state.startValues[0]) * interpolated;

        this.state.currentMatrix.postTranslate(tdx * interpolated, tdy * interpolated);
        // Scaling is centred on the middle of the image view.
        this.state.currentMatrix.postScale(tds, tds, this.imageView.getWidth() / 2, this.imageView.getHeight() / 2);
        this.imageView.setImageMatrix(this.state.currentMatrix);

        if (t < 1f) {
            this.imageView.post(this);
        } else {
            this.state.reader.stopZoom();
        }
    }
}
