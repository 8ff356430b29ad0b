/*
 * Shows the StoryWebView's progress bar while a page loads and hides it when loading finishes.
 * Every link the page follows stays inside the same WebView, because it is loaded there and true
 * is returned.
 */
package com.norbetra.magz;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class StoryWebClient extends WebViewClient {
	final StoryWebView storyWebView;
	StoryWebClient(StoryWebView storyWebView) {
		this.storyWebView = storyWebView;
	}
	@Override
	public void onPageFinished(WebView view, String url) {
		storyWebView.progressBar.setVisibility(View.GONE);
		super.onPageFinished(view, url);
	}
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
	
	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		storyWebView.progressBar.setVisibility(View.VISIBLE);
		super.onPageStarted(view, url, favicon);
	}
}
