/*
 * Drives the action programming screen over a connected robot link and checks the frames the robot
 * receives: the previews sent as a row is edited, the run that play sends, what pause cuts off,
 * and how copy, paste, delete and each row's speed field keep the row list. Every test opens the
 * screen through openFromHome, which also consumes the frame sent on resume, so later received()
 * calls start at the test's own frames. Frames come from one socket sink in the order they were
 * sent, so each expected string must match that exact sequence.
 */
package com.raldezo.robot58.activity;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.raldezo.robot58.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class CodeTest extends RobotTestBase {

    /** Action programming opened from home, with the frame it sends on resume read. */
    CodeActivity openFromHome() throws Exception {
        MainActivity home = connectedHome();
        click(home.findViewById(R.id.iv_dzbc));
        CodeActivity code = opened(home, CodeActivity.class);
        // Reading these 8 bytes here keeps them out of each test's later reads; the same frame
        // also opens every run that play sends.
        assertEquals("575a5a5a5a0064ee", received(8));
        return code;
    }

    @Test
    public void playSendsEachRowInTurnThenTheResetFrame() throws Exception {
        CodeActivity code = openFromHome();
        // Tapping plus1 on row 0 sends a preview at once; the expected frame differs from the
        // resume frame in the byte after 57, 5a to 5b, and in its speed bytes.
        click(item(code.recycleView, 0, R.id.iv_plus1));
        assertEquals("575b5a5a5a002dee", received(8));
        ((EditText) item(code.recycleView, 0, R.id.et_speed)).setText("200");
        // Copy then paste adds row 1 with row 0's values, so it also carries the speed 200 typed
        // just before.
        click(code.findViewById(R.id.iv_copy));
        click(code.findViewById(R.id.iv_paste));
        // minus2 on row 1 lowers the next byte, 5a to 59, and the preview carries the copied speed
        // 200 as 00c8.
        click(item(code.recycleView, 1, R.id.iv_minus2));
        assertEquals("575b595a5a00c8ee", received(8));

        // Play sends, in order, the resume frame, row 0, row 1, then an all-5a frame with speed
        // 03e8 (1000), read here as one 32-byte block.
        click(code.findViewById(R.id.iv_play));
        assertEquals("575a5a5a5a0064ee" + "575b5a5a5a00c8ee" + "575b595a5a00c8ee" + "575a5a5a5a03e8ee", received(32));
    }

    @Test
    public void pauseStopsTheFramesNotYetSent() throws Exception {
        CodeActivity code = openFromHome();
        click(code.findViewById(R.id.iv_play));
        // Play has sent only its first frame when pause comes.
        click(code.findViewById(R.id.iv_pause));
        assertEquals("575a5a5a5a0064ee", received(8));
        // 400 ms of real time gives a run that ignored pause the chance to send more, which
        // unread() would then count.
        Thread.sleep(400);
        assertEquals(0, unread());
    }

    @Test
    public void afterADeleteNoRowIsSelected() throws Exception {
        CodeActivity code = openFromHome();
        // Copy and paste before any row is clicked still give a second row, as pasteAddsACopy also
        // shows.
        click(code.findViewById(R.id.iv_copy));
        click(code.findViewById(R.id.iv_paste));
        // Clicking a row's main view selects it; the first delete removes row 1 and leaves nothing
        // selected, so the second delete only toasts.
        click(item(code.recycleView, 1, R.id.v_main));
        click(code.findViewById(R.id.iv_delete));
        click(code.findViewById(R.id.iv_delete));
        assertEquals(1, code.list.size());
        assertEquals("请先选择一个动作", ShadowToast.getTextOfLatestToast());
        // Copy also needs a selected row and gives the same toast.
        click(code.findViewById(R.id.iv_copy));
        assertEquals("请先选择一个动作", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pasteAddsACopy() throws Exception {
        CodeActivity code = openFromHome();
        click(code.findViewById(R.id.iv_copy));
        click(code.findViewById(R.id.iv_paste));
        // Only row 1 changes under plus1, so paste gave row 1 values of its own rather than
        // sharing row 0's.
        click(item(code.recycleView, 1, R.id.iv_plus1));
        assertEquals(0, code.list.get(0).getCode1());
        assertEquals(1, code.list.get(1).getCode1());
    }

    @Test
    public void aRowScrolledBackShowsAndTakesOnlyItsOwnSpeed() throws Exception {
        CodeActivity code = openFromHome();
        click(code.findViewById(R.id.iv_copy));
        // One copy and seven pastes give eight rows.
        for (int row = 1; row < 8; row++) {
            click(code.findViewById(R.id.iv_paste));
        }
        // item() scrolls each row into view before typing, so later rows may be bound into views
        // that earlier rows used.
        for (int row = 0; row < 8; row++) {
            ((EditText) item(code.recycleView, row, R.id.et_speed)).setText(String.valueOf(100 + row));
        }
        // Walking back up checks both the model and the field, so a view that shows, or writes
        // into, another row's speed fails here.
        for (int row = 7; row >= 0; row--) {
            assertEquals(100 + row, code.list.get(row).getSpeed());
            assertEquals(String.valueOf(100 + row), ((EditText) item(code.recycleView, row, R.id.et_speed)).getText().toString());
        }
    }

    @Test
    public void eachAngleIsTwoHexDigits() throws Exception {
        CodeActivity code = openFromHome();
        // The expected frame holds each angle plus 90 as one byte (-90 gives 00, -80 gives 0a, 90
        // gives b4) and the 100 as the two bytes 0064.
        code.sendData(-90, -80, 0, 90, 100);
        assertEquals("57000a5ab40064ee", received(8));
    }

    @Test
    public void aSpeedTypedOverTheCapKeepsWhatTheFieldShows() throws Exception {
        CodeActivity code = openFromHome();
        EditText speed = (EditText) item(code.recycleView, 0, R.id.et_speed);
        // Appending one digit at a time makes the field react to every edit, as typing would; 9000
        // ends shown as 5000, and play must send that value, 1388 hex.
        for (char digit : "9000".toCharArray()) {
            speed.append(String.valueOf(digit));
        }
        assertEquals("5000", speed.getText().toString());
        click(code.findViewById(R.id.iv_play));
        assertEquals("575a5a5a5a0064ee" + "575a5a5a5a1388ee", received(16));
        click(code.findViewById(R.id.iv_pause));
    }

    @Test
    public void playAfterPauseSendsOnlyTheNewRun() throws Exception {
        CodeActivity code = openFromHome();
        ((EditText) item(code.recycleView, 0, R.id.et_speed)).setText("150");
        click(code.findViewById(R.id.iv_copy));
        click(code.findViewById(R.id.iv_paste));
        ((EditText) item(code.recycleView, 1, R.id.et_speed)).setText("300");
        // The first run gets as far as row 0, speed 150 or 0096, before the pause.
        click(code.findViewById(R.id.iv_play));
        assertEquals("575a5a5a5a0064ee" + "575a5a5a5a0096ee", received(16));
        click(code.findViewById(R.id.iv_pause));
        // A new play starts a fresh run from the resume frame; row 1 (300, 012c) and the 03e8
        // frame appear only once, so nothing of the paused run carries on.
        click(code.findViewById(R.id.iv_play));
        assertEquals("575a5a5a5a0064ee" + "575a5a5a5a0096ee" + "575a5a5a5a012cee" + "575a5a5a5a03e8ee", received(32));
        // 300 ms more shows that no frame from either run comes after the end frame.
        Thread.sleep(300);
        assertEquals(0, unread());
    }
}
