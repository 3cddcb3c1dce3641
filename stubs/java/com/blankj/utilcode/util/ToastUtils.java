/*
 * Stand-in for utilcode's ToastUtils (com.blankj.utilcode.util): the served utilcode is
 * AndroidX-only and cannot sit beside the support library. A short toast on the application set
 * by Utils.init.
 */
package com.blankj.utilcode.util;

import android.widget.Toast;

public class ToastUtils {

    public static void showShort(CharSequence text) {
        Toast.makeText(Utils.getApp(), text, Toast.LENGTH_SHORT).show();
    }
}
