/*
 * Checks the home screen's Bluetooth handling: start-up with the adapter off or missing,
 * connecting to the paired robot, a connect that fails, a write that fails, and a connect asked
 * for twice. Besides MainActivity's icons, several tests listen to BluetoothPresenter directly
 * through connectView with an Events list, since its link state is static and outlives any one
 * screen. Frames the app writes are read back from the robot socket set up in RobotTestBase.
 */
package com.raldezo.robot58.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;

import com.raldezo.robot58.R;
import com.raldezo.robot58.mvp.presenter.BluetoothPresenter;
import com.raldezo.robot58.mvp.view.BluetoothView;

import java.io.PipedOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class HomeTest extends RobotTestBase {

    /** A screen that lists the robot link's callbacks it gets. */
    static class Events extends ArrayList<String> implements BluetoothView {
        @Override
        public void onConnectSuccess() {
            add("success");
        }

        @Override
        public void onConnectFailure() {
            add("failure");
        }

        @Override
        public void onDisconnect() {
            add("disconnect");
        }

        @Override
        public void openProgressDialog(String msg) {
            add("progress");
        }

        /**
         * Dialog closing, toasts and initView are left out so the lists the tests compare hold
         * only link events and the progress dialog opening.
         */
        @Override
        public void closeProgressDialog() {
        }

        @Override
        public void toastMessage(String msg) {
        }

        @Override
        public void initView() {
        }
    }

    @Test
    public void startsFromTheLauncherIntentAndSwitchesBluetoothOn() {
        // Switched off first so the assertion below shows the app turning it on during start-up.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        MainActivity home = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        assertNotNull(home.ivConnect);
        assertNotNull(home.ivHudong);
        assertTrue(home.bluetoothAdapter.isEnabled());
    }

    @Test
    public void withoutBluetoothItToastsAndCloses() {
        // With no adapter reported, the app must toast and finish rather than carry on.
        ShadowBluetoothAdapter.setIsBluetoothSupported(false);
        MainActivity home = home();
        assertTrue(home.isFinishing());
        assertEquals("本地蓝牙不可用", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void connectsThenSendsTheInteraction() throws Exception {
        MainActivity home = connectedHome();
        assertEquals(R.mipmap.home_connect_success, shadowOf(home.ivConnect.getDrawable()).getCreatedFromResId());
        // ivHudong sends one 5-byte command over the open link.
        click(home.ivHudong);
        assertEquals("56800000aa", received(5));
    }

    @Test
    public void aFailedConnectLeavesTheIcon() throws Exception {
        // Closing the robot's socket before connecting makes the app's connect fail.
        robot.close();
        MainActivity home = home();
        click(home.ivConnect);
        // The progress dialog is hidden once the attempt has reported, so waiting on it avoids
        // checking mid-connect.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !ShadowDialog.getLatestDialog().isShowing();
            }
        });
        assertFalse(BluetoothPresenter.isonConnect());
        assertEquals(R.mipmap.home_connect, shadowOf(home.ivConnect.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aFailedWriteReportsADisconnect() throws Exception {
        connectedHome();
        Events events = new Events();
        // Registered after connecting, so only events from the failing write are listed.
        BluetoothPresenter.connectView(events);
        // A PipedOutputStream that is not connected throws IOException on write, so the next send
        // fails.
        shadowOf(robot).setOutputStream(new PipedOutputStream());
        BluetoothPresenter.sendBluetoothInstruct("56800000aa");
        // idle() runs whatever was posted to the main looper before the list is checked.
        idle();
        assertEquals(Collections.singletonList("disconnect"), events);
        assertFalse(BluetoothPresenter.isonConnect());
    }

    @Test
    public void aSecondConnectWhileOneIsUnderWayStartsNothing() throws Exception {
        Events events = new Events();
        BluetoothPresenter.connectView(events);
        // The second connect comes while the first is still under way and must start no second
        // attempt.
        BluetoothPresenter.onConnect();
        BluetoothPresenter.onConnect();
        waitFor(connected);
        // A short real wait and an idle give a second attempt time to report, which would add a
        // second progress or result entry.
        Thread.sleep(100);
        idle();
        assertEquals(Arrays.asList("progress", "success"), events);
    }
}
