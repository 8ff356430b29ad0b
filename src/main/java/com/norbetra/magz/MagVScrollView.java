/*
 * Tells a single registered listener when a fling or fast scroll comes to rest. A fling, or a
 * scroll step larger than 10 pixels, sets the flinging flag; the next step smaller than 10 pixels
 * fires onScrollEnd once and clears the flag.
 */
package com.norbetra.magz;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class MagVScrollView extends ScrollView {
	public interface ScrollEndListener{
		public void onScrollEnd(ScrollView v);
	}
	private ScrollEndListener endScrollListener;

	private boolean flinging = false;

	public MagVScrollView(Context context) {
		super(context);
	}

	public MagVScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MagVScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void fling(int velocityY) {
		super.fling(velocityY);
		flinging = true;
	}

	@Override
	protected void onScrollChanged(int x, int y, int oldx, int oldy) {
		super.onScrollChanged(x, y, oldx, oldy);
		if (flinging){
			// For example, a 4-pixel step after a fling ends it, while a step of exactly 10 pixels
			// neither ends nor starts one.
			if (Math.abs(y - oldy) < 10){
				if (endScrollListener != null) {
					endScrollListener.onScrollEnd(this);
				}
				flinging = false;
			}
		}else{
			if (Math.abs(y - oldy) > 10) {
				flinging = true;
			}
		}
	}

	public ScrollEndListener getEndScrollListener() {
		return endScrollListener;
	}

	/**
	 * Replaces any previous listener; passing null stops the callbacks, though the flag is still
	 * tracked.
	 */
	public void setOnEndScrollListener(ScrollEndListener endScrollListener) {
		this.endScrollListener = endScrollListener;
	}

}
