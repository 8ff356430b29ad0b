/*
 * On click, stores area TW and page 1 in the app's shared preferences, brings MainMagV2 to the
 * front with a slide transition, and schedules the drawer to close through the main activity's
 * handler.
 */
package com.norbetra.magz;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.zcom.zhi.R;

    class ChangeAreaClickListener implements View.OnClickListener {

        final MainActivity activity;

        ChangeAreaClickListener(MainActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {

            SharedPreferences prefs = activity.getSharedPreferences(AppConfig.getPrefsName(), Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("area", "TW");
            editor.putInt("page", 1);
            // commit writes synchronously, so the values are stored before MainMagV2 starts.
            editor.commit();

            Intent intent = new Intent(activity, MainMagV2.class);
            // With CLEAR_TOP and SINGLE_TOP, an existing MainMagV2 in the task is reused and the
            // activities above it are finished.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

            // The drawer is closed one second later, after the transition has begun.
            activity.handler.postDelayed(new HideMenuRunnable(this), 1000);
        }
    }
