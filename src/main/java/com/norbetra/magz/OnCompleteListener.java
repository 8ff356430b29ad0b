/*
 * Defines a callback for something that has finished with a view, passing that view to onComplete.
 */
package com.norbetra.magz;

import android.view.View;

public interface OnCompleteListener {
	public abstract void onComplete(View v);
}
