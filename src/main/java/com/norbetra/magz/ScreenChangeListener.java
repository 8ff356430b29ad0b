/*
 * Reacts to the pager settling on a screen. It queues image loads for that screen and up to four
 * neighbours on each side, then records the current view, seek-bar position, page number and
 * story. A story change triggers showStoryMessage, and the page turn is counted in logTimes. How a
 * screen index maps to a page index depends on orientation and on right-to-left books ("R"), whose
 * screen order is reversed.
 */
package com.norbetra.magz;

import android.content.res.Configuration;
import android.util.Log;
import android.view.View;
import android.widget.SeekBar;

import com.zcom.zhi.R;

class ScreenChangeListener implements HorizontalPager.PageListener {

	final ImageOnlineReader2 reader;
	ScreenChangeListener(final ImageOnlineReader2 reader) {
		super();
		this.reader = reader;
	}
	
	@Override
	public void onScreenSelected(int index) {
		// Skipped while a seek-bar drag has seeking set, and when there are no pages.
		if (!reader.seeking && reader.pages.size()!=0) {
			int screenCount = reader.pager.getChildCount();
			Log.d("ReaderApp", "screen index: " + index + ", " + reader.screenPage);
			// i = 0 is the selected screen; i = 1 to 4 reach index+i and index-i, clipped to 0
			// through screenCount-1. Only idle or failed views are enqueued, so views already
			// loading or loaded are not queued again.
			for (int i = 0; i < 5; i++) {
				if (i == 0) {
					// fore ground: refresh
					MultiImageView miv = (MultiImageView) reader.pager.getChildAt(index);
					miv.setTag(reader.getPageName(index));
					if(miv.loadState==MultiImageView.STATE_IDLE || miv.loadState==MultiImageView.STATE_FAILED)
						ImageViewScheduler.enqueue(miv);
				} else {
					// forward
					if ((index+i) < screenCount) {
						MultiImageView miv = (MultiImageView) reader.pager.getChildAt(index+i);
						miv.setTag(reader.getPageName(index+i));
						if(miv.loadState==MultiImageView.STATE_IDLE || miv.loadState==MultiImageView.STATE_FAILED)
							ImageViewScheduler.enqueue(miv);
					}
					// backward
					if ((index-i) > -1) {
						MultiImageView miv = (MultiImageView) reader.pager.getChildAt(index - i);
						miv.setTag(reader.getPageName(index-i));
						if(miv.loadState==MultiImageView.STATE_IDLE || miv.loadState==MultiImageView.STATE_FAILED)
							ImageViewScheduler.enqueue(miv);
					}
				}
			}
				
			// update current page info
			reader.currentView  = (MultiImageView) reader.pager.getChildAt(index);
			// The progress spinner stays visible until the selected view reports STATE_LOADED.
			reader.progressBar.setVisibility(reader.currentView.loadState==MultiImageView.STATE_LOADED ? View.GONE : View.VISIBLE);
			reader.screenPage = index;
			SeekBar sb = (SeekBar) reader.findViewById(R.id.sb_navigator);
			int max = reader.pager.getChildCount()-1;
			sb.setMax(max);
			sb.setProgress(reader.screenPage);
			if(ImageOnlineReader2.orientation==Configuration.ORIENTATION_PORTRAIT){
				if(reader.bookType.equals("R")){
					// Example: 10 screens (max 9) and screen 2 in a right-to-left book gives page
					// 7 in portrait; in landscape each screen holds two pages, so the same screen
					// gives (9-2)*2 = 14.
					reader.currentPage = max - reader.screenPage;
				} else {
					reader.currentPage = reader.screenPage;
				}
			} else {
				if(reader.bookType.equals("R")){
					reader.currentPage = (max - reader.screenPage)*2;
				} else {
					reader.currentPage = reader.screenPage*2;
				}
			}
			
			PageData page = reader.pages.get(reader.screenPage);
			if(ImageOnlineReader2.orientation!=Configuration.ORIENTATION_PORTRAIT){
				// two pages per screen; right-to-left books show the second one
				int pageIndex = reader.screenPage*2;
				if(reader.bookType.equals("R") && pageIndex + 1<reader.pages.size())
					pageIndex++;
				page = reader.pages.get(pageIndex);
			}
			
			PageLoader.load(reader.context, page.pageKey, 0);
			if (page.storyIndex!= reader.storyIndex) {
				reader.storyIndex = page.storyIndex;
				reader.showStoryMessage();
			}					
			
			AppUtils.log("SampleCo", "screen index=" + reader.screenPage + ", page inex=" + reader.currentPage);
			if (!reader.seeking)
				reader.logTimes++;
		}
	}
}
