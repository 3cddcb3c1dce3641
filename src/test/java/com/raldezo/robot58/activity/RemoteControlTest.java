/*
 * Drives the remote control screen with touches and taps and checks the 5-byte commands the robot
 * receives, the pad's background image and the speed bar. A held direction sends its command on
 * touch down and again while held; release or cancel sends a stop command and ends the repeats.
 * The tests check the repeats by moving the looper clock with idleFor and then asserting nothing
 * is left unread.
 */
package com.raldezo.robot58.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;

import com.raldezo.robot58.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class RemoteControlTest extends RobotTestBase {

    /**
     * Opened from a connected home so its commands reach the robot socket.
     */
    static RemoteControlActivity openFromHome() throws Exception {
        MainActivity home = connectedHome();
        click(home.findViewById(R.id.iv_ykq));
        return opened(home, RemoteControlActivity.class);
    }

    @Test
    public void holdReleaseActionAndFaceFromHome() throws Exception {
        RemoteControlActivity remote = openFromHome();

        // Touch down on vTop sends its command at once and shows the yk_top background.
        touch(remote.vTop, MotionEvent.ACTION_DOWN, 10);
        assertEquals("56210000aa", received(5));
        assertEquals(R.mipmap.yk_top, shadowOf(remote.rlBgYk.getBackground()).getCreatedFromResId());
        // 100 ms of looper time brings the repeat, the same command again.
        idleFor(100);
        assertEquals("56210000aa", received(5));
        touch(remote.vTop, MotionEvent.ACTION_UP, 10);
        assertEquals("56200000aa", received(5));
        assertEquals(R.mipmap.ykqbj, shadowOf(remote.rlBgYk.getBackground()).getCreatedFromResId());
        // 300 ms more with nothing sent shows the repeats ended on release.
        idleFor(300);
        assertEquals(0, unread());

        click(remote.findViewById(R.id.iv_dz3));
        assertEquals("56200003aa", received(5));

        click(remote.findViewById(R.id.iv_face));
        Dialog faces = ShadowDialog.getLatestDialog();
        // The face picker is a dialog with its own RecyclerView; tapping its third item sends a
        // command.
        click(item((RecyclerView) faces.findViewById(R.id.recyclerView), 2, 0));
        assertEquals("56200300aa", received(5));
        click(faces.findViewById(R.id.iv_close));
        assertFalse(faces.isShowing());

        click(remote.findViewById(R.id.rl_back));
        assertTrue(remote.isFinishing());
    }

    @Test
    public void aCancelledHoldSendsStopAndEndsTheResends() throws Exception {
        RemoteControlActivity remote = openFromHome();
        touch(remote.vLeft, MotionEvent.ACTION_DOWN, 10);
        assertEquals("56240000aa", received(5));
        // A cancelled gesture must stop the robot and reset the background just as a release does.
        touch(remote.vLeft, MotionEvent.ACTION_CANCEL, 10);
        assertEquals("56200000aa", received(5));
        assertEquals(R.mipmap.ykqbj, shadowOf(remote.rlBgYk.getBackground()).getCreatedFromResId());
        idleFor(300);
        assertEquals(0, unread());
    }

    @Test
    public void theSpeedBarSnapsToThreeGears() {
        // Built on its own with no link, since only the bar's progress and the speed field are
        // checked.
        RemoteControlActivity remote = Robolectric.buildActivity(RemoteControlActivity.class).setup().get();
        // The bar runs bottom to top: a touch 5 px above its bottom gives progress 0 and speed
        // 0x40.
        touch(remote.sbSpeed, MotionEvent.ACTION_DOWN, remote.sbSpeed.getHeight() - 5);
        assertEquals(0, remote.sbSpeed.getProgress());
        assertEquals(0x40, remote.speed);
        // A setProgress of 40 lands on the 50 gear, with speed 0x20.
        remote.sbSpeed.setProgress(40);
        assertEquals(50, remote.sbSpeed.getProgress());
        assertEquals(0x20, remote.speed);
        // A touch 5 px from the top gives the top gear, 100, and the smallest speed value, 0x10.
        touch(remote.sbSpeed, MotionEvent.ACTION_DOWN, 5);
        assertEquals(100, remote.sbSpeed.getProgress());
        assertEquals(0x10, remote.speed);
    }
}
