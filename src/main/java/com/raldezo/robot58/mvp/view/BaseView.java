/*
 * Shared view contract: progress dialog, toast message and view setup callbacks.
 */
package com.raldezo.robot58.mvp.view;

public interface BaseView {

    void openProgressDialog(String msg);

    void closeProgressDialog();

    void toastMessage(String msg);

    void initView();

}
