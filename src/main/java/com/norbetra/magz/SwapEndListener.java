/*
 * When the animation it watches ends, copies the one or two drawables shown by toView into the
 * pager's first page, which is the last child for right-to-left books. The page is marked loaded
 * if the first drawable is non-null. Both transition views are then hidden and the pager is shown
 * again.
 */
package com.norbetra.magz;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.Animation;

class SwapEndListener implements Animation.AnimationListener {
	final ImageOnlineReader2 reader;
	SwapEndListener(final ImageOnlineReader2 reader) {
		super();
		this.reader = reader;
	}
	@Override
	public void onAnimationEnd(Animation animation) {
		// Right-to-left books keep their first page at the highest child index.
		final int targetIndex = reader.bookType.equals("R") ? reader.pager.getChildCount()-1 : 0;
		MultiImageView targetView = (MultiImageView)reader.pager.getChildAt(targetIndex);
		if(targetView!=null) {
			Drawable[] drawables = reader.toView.getDrawables();
			if(drawables.length == 1 ) {
				targetView.setImageDrawable(drawables[0]);
			} else if(drawables.length == 2 ) {
				targetView.setImageDrawable(drawables[0], drawables[1]);
			}
			if(drawables[0]!=null)
				targetView.loadState = MultiImageView.STATE_LOADED;
		}
		reader.fromView.setVisibility(View.INVISIBLE);
		reader.toView.setVisibility(View.INVISIBLE);
		reader.pager.setVisibility(View.VISIBLE);	
		
	}
	@Override
	public void onAnimationRepeat(Animation animation) {}
	@Override
	public void onAnimationStart(Animation animation) {}
}
