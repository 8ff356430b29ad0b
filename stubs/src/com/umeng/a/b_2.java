// Stand-in for the analytics SDK (com.umeng), which is not served: it sends nothing.
package com.umeng.a;

import android.content.Context;

/**
 * Stand-in for the analytics SDK the app calls (not served here): a(Context) is called on pause,
 * b(Context) on resume. It sends nothing; it only counts the calls.
 */
public class b_2 {
    public static int pauses;
    public static int resumes;

    public static void a(Context context) {
        pauses++;
    }

    public static void b(Context context) {
        resumes++;
    }
}
