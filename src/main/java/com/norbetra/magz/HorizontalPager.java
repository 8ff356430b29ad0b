/*
 * Lays out its children as equal full-size pages in a row and moves between them by scrolling its
 * own content. Touch input is intercepted once a horizontal drag passes the touch slop, followed
 * by the finger, and settled on a page through the Scroller, whose steps computeScroll applies
 * each frame. currentScreen is the single page index shared by layout, scrolling and the listener;
 * -1 means none has been chosen yet and is treated as page 0 for scrolling.
 */
package com.norbetra.magz;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * Full-size screens side by side. A swipe (unless locked) or setCurrentScreen moves between them,
 * and the one listener is told of each screen change.
 */
public class HorizontalPager extends ViewGroup {

	public interface OnScreenSwitchListener {
		void onScreenSelected(int screen);
	}

	/** The same listener under the name its implementers use. */
	public interface PageListener extends OnScreenSwitchListener {
	}

	/**
	 * While locked both touch methods return false, so touches go to the children and the pager
	 * never scrolls by gesture.
	 */
	public boolean locked = false;
	private final Scroller scroller;
	private final int touchSlop;
	private OnScreenSwitchListener listener;
	private int currentScreen = -1;
	private float downX;
	private float lastX;
	private boolean dragging;

	public HorizontalPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setOnScreenSwitchListener(OnScreenSwitchListener listener) {
		this.listener = listener;
	}

	public void setCurrentScreen(int screen, boolean animate) {
		if (screen < 0 || screen >= getChildCount()) {
			return;
		}
		// The listener fires only on a real change; repeating the same screen just re-scrolls.
		boolean changed = screen != currentScreen;
		currentScreen = screen;
		scrollToScreen(animate);
		if (changed && listener != null) {
			listener.onScreenSelected(screen);
		}
	}

	private void scrollToScreen(boolean animate) {
		// Example: width 480, screen 2 and scrollX 500 give dx 960 minus 500, which is 460.
		int dx = Math.max(currentScreen, 0) * getWidth() - getScrollX();
		// Stops any running animation first so the new target replaces it.
		scroller.forceFinished(true);
		if (animate) {
			scroller.startScroll(getScrollX(), 0, dx, 0, 400);
			postInvalidateOnAnimation();
		} else {
			scrollBy(dx, 0);
		}
	}

	@Override
	public void removeAllViews() {
		super.removeAllViews();
		// the next screen set is a change, whatever its index
		currentScreen = -1;
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), 0);
			postInvalidateOnAnimation();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int w = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
		int h = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(w, h);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int w = r - l;
		for (int i = 0; i < getChildCount(); i++) {
			// Child i occupies i times w to (i+1) times w; with w 480, child 2 spans 960 to 1440.
			getChildAt(i).layout(i * w, 0, (i + 1) * w, b - t);
		}
		// Snapping is skipped mid-animation or mid-drag so a relayout does not make the page jump.
		if (scroller.isFinished() && !dragging) {
			scrollTo(Math.max(currentScreen, 0) * w, 0);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (locked) {
			return false;
		}
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downX = lastX = ev.getX();
			dragging = false;
		} else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - downX) > touchSlop) {
			// Returning true from here on takes the gesture from the children, so later events
			// arrive in onTouchEvent.
			dragging = true;
			lastX = ev.getX();
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (locked) {
			return false;
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = lastX = ev.getX();
			break;
		case MotionEvent.ACTION_MOVE:
			dragging = true;
			scrollBy((int) (lastX - ev.getX()), 0);
			lastX = ev.getX();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			dragging = false;
			// a quarter of the width moves one screen; otherwise it springs back
			float dx = ev.getX() - downX;
			// With width 480 the threshold is 120: dx -150 targets the next screen, dx 100 stays
			// put, and a target past either end springs back.
			int screen = currentScreen + (dx < -getWidth() / 4f ? 1 : dx > getWidth() / 4f ? -1 : 0);
			if (screen != currentScreen && screen >= 0 && screen < getChildCount()) {
				setCurrentScreen(screen, true);
			} else {
				scrollToScreen(true);
			}
			break;
		}
		return true;
	}
}
