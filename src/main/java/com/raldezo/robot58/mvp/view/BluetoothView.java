/*
 * View contract adding callbacks for connection success, failure and disconnect.
 */
package com.raldezo.robot58.mvp.view;

public interface BluetoothView extends BaseView {

    void onConnectSuccess();

    void onConnectFailure();

    void onDisconnect();
}
