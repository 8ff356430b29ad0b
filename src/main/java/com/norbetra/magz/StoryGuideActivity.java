/*
 * Shows the story guide layout and gives the confirm button and the whole content view their own
 * GuideDoneClickListener, so a tap on either ends the guide. The analytics session opens in
 * onResume and closes in onPause, matching the screen's visible span.
 */
package com.norbetra.magz;

import android.app.Activity;
import android.os.Bundle;

import com.umeng.analytics.MobclickAgent;
import com.zcom.zhi.R;

/**
 * The one-time guide shown over the first story list; a tap anywhere sets GUIDE and closes it.
 */
public class StoryGuideActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_story_guide);
		findViewById(R.id.btn_know).setOnClickListener(new GuideDoneClickListener(this));
		findViewById(R.id.content_view).setOnClickListener(new GuideDoneClickListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

}
