/*
 * Pager page-selection callback holding the ValviliaActivity; it ignores every selected index.
 */
package com.norbetra.magz;

class PageChangeListener implements HorizontalPager.PageListener {

	final ValviliaActivity activity;

	PageChangeListener(ValviliaActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScreenSelected(int index) {
	}

}
