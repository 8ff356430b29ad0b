/*
 * Holds its GLLoading screen; the Handler is bound to the thread that constructs it.
 */
package com.norbetra.magz;

import android.os.Handler;

/**
 * Carries GLLoading's timeout task; it handles no messages itself.
 */
class LoadingHandler extends Handler {

	final GLLoading activity;

	LoadingHandler(GLLoading activity) {
		this.activity = activity;
	}
}
