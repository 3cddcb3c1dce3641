/*
 * Base for the activity tests: before each test it pairs one Bluetooth device with the default
 * adapter, makes an RFCOMM socket to it and starts ApiServer; after each test it waits out any
 * connect and closes that socket. The static helpers drive the main looper, which Robolectric runs
 * only when told: click and touch run posted work right after the event, and waitFor polls a
 * condition while idling so results from other threads can land. received() and unread() read the
 * bytes the app writes to the robot socket in order, so each test must read its frames in the
 * order they are sent.
 */
package com.raldezo.robot58.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.raldezo.robot58.host.ApiServer;
import com.raldezo.robot58.mvp.presenter.BluetoothPresenter;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;
import java.util.UUID;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBluetoothDevice;

/**
 * One stand-in robot paired (Robolectric's Bluetooth shadows) and the stand-in API server up.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class RobotTestBase {
    /**
     * The socket whose output sink the tests read for what the app sends; closed after each test.
     */
    BluetoothSocket robot;

    @Before
    public void pairRobot() throws Exception {
        // The static expressions count is set back to 0 so a test doesn't see what an earlier one
        // left.
        RemoteControlActivity.expressions = 0;
        BluetoothDevice device = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.singleton(device));
        // 00001101-0000-1000-8000-00805F9B34FB is the standard Serial Port Profile UUID.
        robot = device.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
        // start() returns at once when the server is already up, so calling it before every test
        // leaves a running server as it is.
        ApiServer.start();
    }

    /**
     * BluetoothPresenter's link is static: a connect under way reports before the test ends, and
     * closing the robot's socket ends the link with the test.
     */
    @After
    public void unpairRobot() throws Exception {
        // connecting is private in BluetoothPresenter, so reflection reads it, with
        // getBoolean(null) because the field is static.
        final Field connecting = BluetoothPresenter.class.getDeclaredField("connecting");
        connecting.setAccessible(true);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return !connecting.getBoolean(null);
            }
        });
        robot.close();
    }

    static void idle() {
        // Runs the main looper's tasks that are due now, without moving its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void idleFor(long millis) {
        // Moves the main looper's clock ahead by millis, running delayed tasks that fall due on
        // the way.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static void click(View view) {
        // Runs the click listener, then idle() runs whatever it posted.
        view.performClick();
        idle();
    }

    static void touch(View view, int action, float y) {
        // downTime and eventTime are 0 and x is fixed at 10; y is in the view's coordinates, and
        // the event is recycled once dispatched.
        MotionEvent event = MotionEvent.obtain(0, 0, action, 10, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
        idle();
    }

    /** A pull on a refresh layout by dy pixels: down refreshes, up loads more. */
    static void pull(View layout, float dy) {
        // For example pull(layout, 400) goes down at y 300 and moves and lifts at 700.
        touch(layout, MotionEvent.ACTION_DOWN, 300);
        touch(layout, MotionEvent.ACTION_MOVE, 300 + dy);
        touch(layout, MotionEvent.ACTION_UP, 300 + dy);
    }

    static void waitFor(Callable<Boolean> condition) throws Exception {
        // Up to 500 checks 10 ms apart, about 5 s plus the idling; each idle() lets results posted
        // to the main looper arrive before the next check.
        for (int i = 0; i < 500 && !condition.call(); i++) {
            idle();
            Thread.sleep(10);
        }
        // Checked once more so a condition still false after the last poll fails the test here.
        assertTrue(condition.call());
    }

    /** The view with this id in the list's item at position, scrolled into view. */
    static View item(RecyclerView list, int position, int id) {
        // A scroll is only requested; measuring and laying out at the list's current size makes
        // the RecyclerView bind the holder now, or findViewHolderForAdapterPosition would give
        // null.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        View itemView = list.findViewHolderForAdapterPosition(position).itemView;
        // id 0 asks for the item's root view.
        return id == 0 ? itemView : itemView.findViewById(id);
    }

    static MainActivity home() {
        // setup() takes the activity through create, start and resume before it is returned.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static final Callable<Boolean> connected = new Callable<Boolean>() {
        @Override
        public Boolean call() {
            return BluetoothPresenter.isonConnect();
        }
    };

    static MainActivity connectedHome() throws Exception {
        MainActivity home = home();
        // Taps the connect icon, then waits up to waitFor's limit for BluetoothPresenter to report
        // the link.
        click(home.ivConnect);
        waitFor(connected);
        return home;
    }

    /** The activity that from started last, created and resumed. */
    static <T extends Activity> T opened(Activity from, Class<T> type) {
        // getNextStartedActivity takes the intent off the recorded queue, so each started activity
        // is opened once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Built with the same intent so its extras reach the new activity.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The next bytes the robot receives, as hex. */
    String received(final int bytes) throws Exception {
        // Bytes read from the sink are gone, so the next call starts where this one stopped.
        final InputStream sink = shadowOf(robot).getOutputStreamSink();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return sink.available() >= bytes;
            }
        });
        StringBuilder hex = new StringBuilder();
        for (int i = 0; i < bytes; i++) {
            // Each byte as two lowercase hex digits, for example 10 as 0a.
            hex.append(String.format("%02x", sink.read()));
        }
        return hex.toString();
    }

    int unread() throws Exception {
        // Bytes written but not yet taken by received(); 0 after a wait means nothing more was
        // sent.
        return shadowOf(robot).getOutputStreamSink().available();
    }
}
