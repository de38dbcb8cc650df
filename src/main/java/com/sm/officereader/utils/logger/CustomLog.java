/*
 * Wraps android.util.Log info and error calls. String.valueOf prints a null message as "null".
 */
package com.sm.officereader.utils.logger;

import android.util.Log;

public class CustomLog {

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
