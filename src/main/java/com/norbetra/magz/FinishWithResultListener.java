/*
 * On click, ends the reader activity with RESULT_OK and hands the reader's logTimes count back to
 * the starting activity under the "TIMES" extra.
 */
package com.norbetra.magz;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class FinishWithResultListener implements View.OnClickListener {
	final ImageOnlineReader2 reader;
	
	FinishWithResultListener(final ImageOnlineReader2 reader) {
		super();
		this.reader = reader;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.putExtra("TIMES", reader.logTimes);
		reader.setResult(Activity.RESULT_OK, intent);
		reader.finish();
	}
}
