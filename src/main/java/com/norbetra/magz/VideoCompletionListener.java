/*
 * When a video ends, stops it, clears the adapter's playing view and ready flag so no view counts
 * as playing, hides the video and restores the play icon on the button.
 */
package com.norbetra.magz;

import android.media.MediaPlayer;
import android.view.View;

import com.zcom.zhi.R;

class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
	final StoryAdapter adapter;
	final AspectRatioVideoView videoView;
	final View playButton;
	
	VideoCompletionListener(StoryAdapter adapter, AspectRatioVideoView videoView, View playButton) {
		this.adapter = adapter;
		this.videoView = videoView;
		this.playButton = playButton;
	}
	
	@Override
	public void onCompletion(MediaPlayer mp) {
		videoView.stopPlayback();
		adapter.playingView = null;
		adapter.videoReady = false;
		videoView.setVisibility(View.GONE);
		playButton.setBackgroundResource(R.drawable.icon_play);
	}
}
