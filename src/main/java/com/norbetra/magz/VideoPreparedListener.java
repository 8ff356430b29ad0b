/*
 * Starts a card's inline video once its media is prepared, after sizing the view to the video, and
 * marks the adapter's video as ready.
 */
package com.norbetra.magz;

import android.media.MediaPlayer;

class VideoPreparedListener implements MediaPlayer.OnPreparedListener {

	final StoryAdapter adapter;
	final AspectRatioVideoView videoView;

	VideoPreparedListener(StoryAdapter adapter, AspectRatioVideoView view) {
		this.adapter = adapter;
		this.videoView = view;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		final int width = mp.getVideoWidth();
		final int height = mp.getVideoHeight();

		AppUtils.log("MAGAPP", "video with=" + width + ", height=" + height);
		// Hands the video's pixel size to the aspect-ratio view before playback starts.
		videoView.setVideoSize(width, height);

		mp.setDisplay(videoView.getHolder());
		videoView.start();
		// Read through isVideoReady, and reset by stopVideo.
		adapter.videoReady = true;
	}

}
