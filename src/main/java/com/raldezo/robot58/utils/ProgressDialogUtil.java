/*
 * Shows and hides one shared progress dialog held in a static field, with a new dialog built only
 * when none is showing.
 */
package com.raldezo.robot58.utils;

import android.app.ProgressDialog;
import android.content.Context;

public class ProgressDialogUtil {
    private static ProgressDialog dialog;

    public static void showProgressDialog(Context context, String msg) {
        LogUtil.Log("openProgressDialog " + context.getClass().getName());
        // A second call while a dialog is visible does nothing, so the first dialog and its
        // message stay.
        if (dialog == null || !dialog.isShowing()) {
            dialog = new ProgressDialog(context);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(true);
            dialog.setMessage(msg);
            dialog.show();
        }
    }

    public static void hideProgressDialog() {
        LogUtil.Log("closeProgressDialog");
        // Dismisses but keeps the reference; the next show builds a fresh dialog.
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }
}
