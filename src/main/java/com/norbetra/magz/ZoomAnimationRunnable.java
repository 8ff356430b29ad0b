/*
 * Animates a zoom over 300 ms by reposting itself on the view for each frame. Each step scales the
 * shared matrix about the reader's last touch point toward interpolator(t) times maxScale, then
 * applies the matrix to the view.
 */
package com.norbetra.magz;

import android.graphics.Matrix;
import android.view.animation.Interpolator;

	class ZoomAnimationRunnable implements Runnable {
		final ImageOnlineReader2 reader;
		final long startTime;
		final Interpolator interpolator;
		final Matrix matrix;
		final float[] matrixValues;
		final MultiImageView view;
		ZoomAnimationRunnable(final ImageOnlineReader2 reader, final long startTime, final Interpolator interpolator, final Matrix matrix, final float[] matrixValues, final MultiImageView view) {
			super();
			this.reader = reader;
			this.startTime = startTime;
			this.interpolator = interpolator;
			this.matrix = matrix;
			this.matrixValues = matrixValues;
			this.view = view;
		}
		
		@Override
		public void run() {
			
			float t = (System.currentTimeMillis() - startTime) / 300f;
			// Clamping t at 1 makes the last frame target maxScale exactly and stops the reposting
			// below.
			if (t > 1.0f) {
				t = 1.0f;
			}
			float interpolatedRatio = interpolator.getInterpolation(t);
			matrix.getValues(matrixValues);
			// The target scale is divided by the current x scale (matrixValues[Matrix.MSCALE_X]). Example:
			// maxScale 3, interpolation 0.5, current 1 gives a ratio of 1.5.
			float ratio = (interpolatedRatio * reader.maxScale) / matrixValues[Matrix.MSCALE_X];
			// Only increases are applied, so a frame whose target is at or below the current scale
			// leaves the matrix unchanged.
			if (ratio > 1) {
				matrix.postScale(ratio, ratio, reader.lastTouchPoint.x,
						reader.lastTouchPoint.y);
				view.setImageMatrix(matrix);
			}

			if (t < 1f) {
				view.post(this);
			}

		}
		
	}
