/*
 * Stand-in for utilcode's Utils (com.blankj.utilcode.util): the served utilcode is AndroidX-only
 * and cannot sit beside the support library. Holds the application for ToastUtils.
 */
package com.blankj.utilcode.util;

import android.app.Application;

public class Utils {
    private static Application app;

    public static void init(Application application) {
        app = application;
    }

    public static Application getApp() {
        return app;
    }
}
