/*
 * Routes a channel tap: a visible channel opens StoryActivity with the channel itself, any other
 * opens ValviliaActivity with a MagazineData built from the channel's id, name and first cover
 * URL. Both targets start with a fade transition.
 */
package com.norbetra.magz;

import android.content.Intent;
import android.view.View;

import com.zcom.zhi.R;

class ChannelClickListener implements ChannelView.OnChannelClickListener {

	final MainActivity activity;

	ChannelClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override public void onChannelClick(View view, ChannelData channel) {

		AppUtils.log("MagZ", "channel click !!");


		if (channel.visible) {

			Intent intent = new Intent(activity, StoryActivity.class);
			intent.putExtra("channel", channel);
			// CLEAR_TOP removes activities stacked above an existing StoryActivity instance in the
			// task.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			activity.startActivity(intent);
			activity.overridePendingTransition(R.anim.fadein, R.anim.fadeout);

		} else {

			// Builds the magazine from the channel with an empty description, and no cover when
			// coverUrls is unset or empty.
			MagazineData magazine = new MagazineData();
			magazine.magazineId = channel.id;
			magazine.description = "";
			magazine.title = channel.name;
			magazine.coverUrl = channel.coverUrls != null && channel.coverUrls.length > 0 ? channel.coverUrls[0] : null;

			Intent intent = new Intent(activity, ValviliaActivity.class);
			intent.putExtra("magazine", magazine);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			activity.startActivity(intent);
			activity.overridePendingTransition(R.anim.fadein, R.anim.fadeout);
		}

	}
}
