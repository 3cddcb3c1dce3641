package com.raldezo.robot58.mvp.presenter;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Handler;
import android.os.Looper;

import com.raldezo.robot58.mvp.view.BluetoothView;
import com.raldezo.robot58.utils.LogUtil;

import java.io.IOException;
import java.util.UUID;

/**
 * The one link to the robot, shared by every screen: a classic Bluetooth serial (SPP) socket to the
 * first bonded device that accepts it. Events go to the view last registered with connectView, on
 * the main looper.
 */
public class BluetoothPresenter {
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static BluetoothView view;
    private static volatile BluetoothSocket socket;
    /** True from onConnect until its attempt reports, on the main thread. */
    private static boolean connecting;

    public static void connectView(BluetoothView bluetoothView) {
        view = bluetoothView;
    }

    public static void disconnectView() {
        view = null;
    }

    public static boolean isonConnect() {
        return socket != null && socket.isConnected();
    }

    /**
     * Connects off the UI thread with the progress dialog open; nothing when already connected or
     * while an attempt is under way.
     */
    public static void onConnect() {
        if (isonConnect() || connecting) {
            return;
        }
        connecting = true;
        if (view != null) {
            view.openProgressDialog("正在连接机器人...");
        }
        new Thread() {
            @Override
            public void run() {
                final BluetoothSocket connected = connectBondedDevice();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        socket = connected;
                        connecting = false;
                        if (view == null) {
                            return;
                        }
                        view.closeProgressDialog();
                        if (connected != null) {
                            view.onConnectSuccess();
                        } else {
                            view.toastMessage("连接机器人失败");
                            view.onConnectFailure();
                        }
                    }
                });
            }
        }.start();
    }

    private static BluetoothSocket connectBondedDevice() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            return null;
        }
        for (BluetoothDevice device : adapter.getBondedDevices()) {
            try {
                BluetoothSocket candidate = device.createRfcommSocketToServiceRecord(SPP_UUID);
                candidate.connect();
                return candidate;
            } catch (IOException e) {
                LogUtil.ErrorLog(e);
            }
        }
        return null;
    }

    /**
     * Writes the hex string, two digits a byte, to the robot. A failed write drops the link and
     * reports a disconnect.
     */
    public static synchronized void sendBluetoothInstruct(String hex) {
        if (!isonConnect()) {
            return;
        }
        byte[] data = new byte[hex.length() / 2];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        try {
            socket.getOutputStream().write(data);
        } catch (IOException e) {
            LogUtil.ErrorLog(e);
            try {
                socket.close();
            } catch (IOException ignored) {
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (view != null) {
                        view.onDisconnect();
                    }
                }
            });
        }
    }
}
