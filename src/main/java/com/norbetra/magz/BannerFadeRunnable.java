package com.norbetra.magz;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.zcom.zhi.R;

	/**
	 * Fades out tv_message.
	 */
	class BannerFadeRunnable implements Runnable {
		final BannerFadeListener owner;
		BannerFadeRunnable(final BannerFadeListener owner) {
			super();
			this.owner = owner;
		}
		@Override
		public void run() {
			Animation a = AnimationUtils.loadAnimation(owner.reader.context, R.anim.fade_out);
			TextView tv = (TextView)owner.reader.findViewById(R.id.tv_message);
			// The fade is attached before the view is hidden, so it can still play as the view
			// goes.
			tv.setAnimation(a);
			a.startNow();
			tv.setVisibility(View.GONE);
		}
	}
