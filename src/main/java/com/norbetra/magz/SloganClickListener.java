/*
 * Opens the adapter's slogan URL with an ACTION_VIEW intent when the slogan text on the cover card
 * is tapped.
 */
package com.norbetra.magz;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class SloganClickListener implements View.OnClickListener {

	final StoryAdapter adapter;

	SloganClickListener(StoryAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		// A null or empty URL makes the tap do nothing.
		if (adapter.sloganUrl == null || adapter.sloganUrl.isEmpty())
			return;

		// Parse or launch failures, such as no activity handling the URI, are caught and printed
		// so the tap cannot crash the list.
		try {
			Uri uri = Uri.parse(adapter.sloganUrl);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			adapter.context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
