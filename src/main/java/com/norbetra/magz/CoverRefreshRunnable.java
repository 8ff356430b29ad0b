/*
 * Loads the story's two cached images from the cover directory into the StoryView, each from a
 * file named by the MD5 of its URL, and sets the view's state along the way. The story image goes
 * to cover and the magazine cover image to magazineCover, in two steps that run one after the
 * other with the same checks.
 */
package com.norbetra.magz;

import android.graphics.Bitmap;

import java.io.File;

class CoverRefreshRunnable implements Runnable {
	final StoryView storyView;
	
	CoverRefreshRunnable(StoryView storyView) {
		this.storyView = storyView;
	}
	@Override
	public void run() {
		AppUtils.log("ZCOM", "updateCover");
		String md5Name = null;
        File coverFile = null;
        
		// 로컬에 동일한 표지 이미지가 존재하면 로딩
    	md5Name = AppUtils.md5(storyView.storyData.imageUrl);
    	coverFile = new File(storyView.coverDir, md5Name);
        if (coverFile.exists()) {
        	AppUtils.log("ZCOM", "updateCover > file exists");
	        Bitmap bm = AppUtils.loadBitmap(coverFile.getName(), storyView.getWidth(), storyView.getHeight());
	        if (bm != null) {
	        	AppUtils.log("ZCOM", "updateCover > set image bitmap " + coverFile.getAbsolutePath());
	        	storyView.state = StoryView.STATE_READY;
	        	storyView.cover.setImageBitmap(bm);
	        }
	        else {
	        	// A file that exists but yields no bitmap is deleted, so it is not taken as a
	        	// cache hit again, and the state drops back to idle.
	        	coverFile.delete();
	        	storyView.state = StoryView.STATE_IDLE;
	        }
        }
        else {
        	AppUtils.log("ZCOM", "updateCover > file not exists");
        	storyView.state = StoryView.STATE_IDLE;
        }
        
        // 로컬에 동일한 매거진 표지 이미지가 존재하면 로딩
    	md5Name = AppUtils.md5(storyView.storyData.coverImageUrl);
    	coverFile = new File(storyView.coverDir, md5Name);
        if (coverFile.exists()) {
        	AppUtils.log("ZCOM", "updateCover > file exists");
	        Bitmap bm = AppUtils.loadBitmap(coverFile.getName(), storyView.getWidth(), storyView.getHeight());
	        if (bm != null) {
	        	AppUtils.log("ZCOM", "updateCover > set valvilia bitmap " + coverFile.getAbsolutePath());
	        	// This step runs last, so the state left on the view depends only on the magazine
	        	// cover; a story cover that loaded above is still marked idle if this file is
	        	// missing or unreadable.
	        	storyView.state = StoryView.STATE_READY;
	        	
	        	storyView.magazineCover.setImageBitmap(bm);
	        }
	        else {
	        	coverFile.delete();
	        	storyView.state = StoryView.STATE_IDLE;
	        }
        }
        else {
        	AppUtils.log("ZCOM", "updateCover > file not exists");
        	storyView.state = StoryView.STATE_IDLE;
        }

	}
	
}
