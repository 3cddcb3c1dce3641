/*
 * Home screen of the robot app: it needs a Bluetooth adapter, closing itself when there is none
 * and switching the radio on when it is off. On each resume it hands itself to the static
 * BluetoothPresenter as its view and picks the connected or unconnected icon from the presenter's
 * state. Taps request a connection, send one fixed packet built with the face last picked in
 * RemoteControlActivity, or open another screen.
 */
package com.raldezo.robot58.activity;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.raldezo.robot58.R;
import com.raldezo.robot58.config.AppConfig;
import com.raldezo.robot58.mvp.presenter.BluetoothPresenter;
import com.raldezo.robot58.mvp.view.BluetoothView;
import com.raldezo.robot58.utils.ProgressDialogUtil;

public class MainActivity extends AppCompatActivity implements BluetoothView {
    /**
     * Null only when the device has no Bluetooth, in which case onCreate closes the screen before
     * anything else uses it.
     */
    public BluetoothAdapter bluetoothAdapter;
    @BindView(R.id.iv_connect)
    ImageView ivConnect;
    @BindView(R.id.iv_hudong)
    ImageView ivHudong;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (null == bluetoothAdapter) {
            ToastUtils.showShort("本地蓝牙不可用");
            finish();
        } else if (!bluetoothAdapter.isEnabled()) {
            // enable() switches the radio on directly rather than asking the user first.
            bluetoothAdapter.enable();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so this screen is handed to the presenter again when it returns
        // from RemoteControlActivity, which calls connectView with itself in the same way.
        BluetoothPresenter.connectView(this);
        if (BluetoothPresenter.isonConnect()) {
            ivConnect.setImageResource(R.mipmap.home_connect_success);
        } else {
            ivConnect.setImageResource(R.mipmap.home_connect);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BluetoothPresenter.disconnectView();
    }

    @OnClick({R.id.rl_left, R.id.rl_right, R.id.iv_hudong, R.id.iv_connect, R.id.iv_dztd, R.id.iv_ykq, R.id.iv_dzbc})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_connect:
                // Tapping while already connected does nothing.
                if (!BluetoothPresenter.isonConnect()) {
                    BluetoothPresenter.onConnect();
                }
                break;
            case R.id.iv_hudong:
                // Builds "56" + "80" (toHexString of 0x80) +
                // EXPRESSIONS[RemoteControlActivity.expressions] + ACTIONS[0] + "aa"; before any
                // face is picked, expressions is 0, so EXPRESSIONS[0] is used.
                BluetoothPresenter.sendBluetoothInstruct("56" + Integer.toHexString(0x80)
                        + AppConfig.EXPRESSIONS[RemoteControlActivity.expressions] + AppConfig.ACTIONS[0] + "aa");
                break;
            case R.id.iv_ykq:
                startActivity(new Intent(this, RemoteControlActivity.class));
                break;
            case R.id.iv_dzbc:
                startActivity(new Intent(this, CodeActivity.class));
                break;
            case R.id.iv_dztd:
                startActivity(new Intent(this, ActionWorldActivity.class));
                break;
            case R.id.rl_right:
                startActivity(new Intent(this, HelpListActivity.class));
                break;
        }
    }

    @Override
    public void onConnectSuccess() {
        // The callback may arrive off the UI thread, so the icon change is posted to the main
        // looper.
        new Handler(Looper.getMainLooper())
                .post(new Runnable() {
                    @Override
                    public void run() {
                        ivConnect.setImageResource(R.mipmap.home_connect_success);
                    }
                });

    }

    @Override
    public void onConnectFailure() {

    }

    @Override
    public void onDisconnect() {

    }

    @Override
    public void closeProgressDialog() {
        ProgressDialogUtil.hideProgressDialog();
    }

    @Override
    public void openProgressDialog(String msg) {
        ProgressDialogUtil.showProgressDialog(this, msg);
    }

    @Override
    public void initView() {

    }

    @Override
    public void toastMessage(String message) {
    }


}
