/*
 * Wraps android.util.Log, gated by the hasLog constant; one-argument methods use the fixed tag.
 * Messages go to Log.i, exceptions and e() to Log.e.
 */
package com.raldezo.robot58.utils;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "robot";
    /**
     * Setting this false silences every method here.
     */
    private final static boolean hasLog = true;// 是否开启log

    public static void Log(String tag, String msg) {
        if (hasLog) {
            Log.i(tag, msg);
        }

    }

    public static void Log(String msg) {
        Log(TAG, msg);
    }

    public static void ErrorLog(Exception e) {
        ErrorLog(TAG, e);
    }

    public static void ErrorLog(String tag, Exception e) {
        if (hasLog) {
            Log.e(tag, "", e);
        }
    }

    public static void e(String msg) {
        if (hasLog) {
            Log.e(TAG, msg);
        }
    }
}
