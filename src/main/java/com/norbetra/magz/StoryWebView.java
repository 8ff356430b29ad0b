/*
 * Activity that shows a single web page. It reads the "url" extra from its starting intent and
 * loads it in the wv_advert WebView with JavaScript, DOM storage and built-in zoom enabled.
 * Navigation events go to StoryWebClient, and MobclickAgent is told of each resume and pause.
 */
package com.norbetra.magz;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.umeng.analytics.MobclickAgent;
import com.zcom.zhi.R;

public class StoryWebView extends Activity {
	private String url;
	ProgressBar progressBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle extras = getIntent().getExtras();
		url = extras.getString("url");

		setContentView(R.layout.advert_info);

		progressBar = (ProgressBar) findViewById(R.id.progress);
		progressBar.setVisibility(View.GONE);

		WebView webView = (WebView) findViewById(R.id.wv_advert);

		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		settings.setLoadWithOverviewMode(true);
		settings.setBuiltInZoomControls(true);
		// setInitialScale(1), together with load-with-overview mode, starts the page zoomed out so
		// its full width fits the screen.
		webView.setInitialScale(1);

		webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		webView.setWebViewClient(new StoryWebClient(this));
		webView.loadUrl(url);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// MobclickAgent.onResume is paired with MobclickAgent.onPause.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

}
