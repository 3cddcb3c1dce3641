/*
 * Remote-control screen that turns touches into packets for BluetoothPresenter. Each packet is
 * "56", the hex of speed plus orientation, the current expression entry, the current action entry
 * and "aa", built from fields that the handlers change before sending. Holding a direction pad
 * resends every 100 ms through handler and runnable until release, which sends a stop packet.
 * Action buttons and the face dialog send one packet each. The seek bar sets speed, and
 * expressions is static, so MainActivity reuses the face last picked here.
 */
package com.raldezo.robot58.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.raldezo.robot58.R;
import com.raldezo.robot58.adapter.RemoteControlDialogAdapter;
import com.raldezo.robot58.config.AppConfig;
import com.raldezo.robot58.mvp.presenter.BluetoothPresenter;
import com.raldezo.robot58.mvp.view.BluetoothView;
import com.raldezo.robot58.utils.ProgressDialogUtil;
import com.raldezo.robot58.widget.VerticalSeekBar;
import com.zhy.autolayout.AutoRelativeLayout;

public class RemoteControlActivity extends AppCompatActivity implements BluetoothView, View.OnTouchListener {
    @BindView(R.id.rl_bg_yk)
    AutoRelativeLayout rlBgYk;
    @BindView(R.id.sb_speed)
    VerticalSeekBar sbSpeed;
    @BindView(R.id.v_top)
    View vTop;
    @BindView(R.id.v_bottom)
    View vBottom;
    @BindView(R.id.v_left)
    View vLeft;
    @BindView(R.id.v_right)
    View vRight;
    /**
     * Added to speed: 0 when idle, and 1, 2, 4 or 8 for top, bottom, left and right; all stay
     * below 0x10, so they only change the low hex digit.
     */
    int orientation = 0;
    /**
     * One of 0x40, 0x20 or 0x10, set by the seek bar; it starts at the middle value 0x20.
     */
    int speed = 0x20;
    /**
     * Index into AppConfig.ACTIONS: 0 for pad releases and faces, 1 to 7 for the action buttons; a
     * pad press keeps whatever value it already had.
     */
    int action = 0;
    RecyclerView recyclerView;
    ImageView iv_close;
    /**
     * True from a pad's ACTION_DOWN until ACTION_UP or ACTION_CANCEL; composeDataOnLongClick
     * checks it before every send.
     */
    boolean onLongClick = false;
    /**
     * Index into AppConfig.EXPRESSIONS, static so it outlives this instance and MainActivity can
     * read it; it is 0 until a face is picked.
     */
    public static int expressions = 0x00;
    RemoteControlDialogAdapter adapter = new RemoteControlDialogAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remote_control);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        BluetoothPresenter.connectView(this);
        // Asks for a connection on every resume, whereas MainActivity first checks isonConnect.
        BluetoothPresenter.onConnect();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes any pending resend so runnable stops posting once the screen is destroyed.
        handler.removeCallbacks(runnable);
    }

    @OnClick({R.id.v_top, R.id.v_bottom, R.id.v_left, R.id.v_right, R.id.rl_back, R.id.iv_face, R.id.iv_dz1,
            R.id.iv_dz2, R.id.iv_dz3, R.id.iv_dz4, R.id.iv_dz5, R.id.iv_dz6, R.id.iv_dz7})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                onBackPressed();
                break;
            case R.id.iv_face:
                showFaceDialog();
                break;
            case R.id.iv_dz1:
                // Each action button sends one packet with that action and orientation 0; for
                // example, button 3 at speed 0x20 gives "56" + "20" + the face entry + ACTIONS[3]
                // + "aa".
                action = 1;
                orientation = 0;
                composeData();
                break;
            case R.id.iv_dz2:
                action = 2;
                orientation = 0;
                composeData();
                break;
            case R.id.iv_dz3:
                action = 3;
                orientation = 0;
                composeData();
                break;
            case R.id.iv_dz4:
                action = 4;
                orientation = 0;
                composeData();
                break;
            case R.id.iv_dz5:
                action = 5;
                orientation = 0;
                composeData();
                break;
            case R.id.iv_dz6:
                action = 6;
                orientation = 0;
                composeData();
                break;
            case R.id.iv_dz7:
                action = 7;
                orientation = 0;
                composeData();
                break;
        }
    }

    private void showFaceDialog() {
        // The view is inflated again on each open, so recyclerView and iv_close always refer to
        // the latest dialog.
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_remote_control, null);
        recyclerView = view.findViewById(R.id.recyclerView);
        iv_close = view.findViewById(R.id.iv_close);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(adapter);
        final Dialog dialog = new AlertDialog.Builder(this, R.style.NobackDialog)
                .setView(view)
                .create();
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        adapter.setonItemClcikListener(new RemoteControlDialogAdapter.onItemClcikListener() {
            @Override
            public void onClick(int position) {
                // Grid positions start at 0, so item 0 selects expression 1 and index 0 stays the
                // value used before any pick; action and orientation are reset so the face is sent
                // with no movement.
                expressions = position + 1;
                action = 0;
                orientation = 0;
                composeData();
            }
        });
        dialog.show();
    }

    @Override
    public void onConnectSuccess() {

    }

    @Override
    public void onConnectFailure() {

    }

    @Override
    public void onDisconnect() {

    }

    @Override
    public void initView() {
        vTop.setOnTouchListener(this);
        vBottom.setOnTouchListener(this);
        vLeft.setOnTouchListener(this);
        vRight.setOnTouchListener(this);
        sbSpeed.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                //将进度吸附到三个速度档位
                if (progress < 33) {
                    // Progress 0–32 sets 0x40 and moves to 0, 33–65 sets 0x20 and moves to 50, and
                    // 66 or more sets 0x10 and moves to 100; a drag to 70 gives 0x10 and jumps to
                    // 100. The values 0, 50 and 100 fall into the same branches, so a callback
                    // caused by setProgress picks the same speed again.
                    speed = 0x40;
                    sbSpeed.setProgress(0);
                } else if (progress < 66) {
                    speed = 0x20;
                    sbSpeed.setProgress(50);
                } else {
                    speed = 0x10;
                    sbSpeed.setProgress(100);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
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
    public void toastMessage(String message) {

    }

    private void composeData() {
        // toHexString does not pad, but speed + orientation always lies between 0x10 and 0x48, so
        // this field always has two digits; for example, 0x20 + 4 gives "24".
        BluetoothPresenter.sendBluetoothInstruct("56" + Integer.toHexString(speed + orientation) +
                AppConfig.EXPRESSIONS[expressions] + AppConfig.ACTIONS[action] + "aa");
    }

    /**
     * Sends once and reposts itself every 100 ms while the finger is down. It ends when ACTION_UP
     * or ACTION_CANCEL clears onLongClick.
     */
    private void composeDataOnLongClick() {
        if (onLongClick) {
            BluetoothPresenter.sendBluetoothInstruct("56" + Integer.toHexString(speed + orientation) +
                    AppConfig.EXPRESSIONS[expressions] + AppConfig.ACTIONS[action] + "aa");
            handler.postDelayed(runnable, 100);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Releasing any direction, or a cancelled touch, sends a stop packet (orientation 0,
        // action 0), drops a pending resend and restores the idle background.
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            onLongClick = false;
            handler.removeCallbacks(runnable);
            action = 0;
            orientation = 0;
            composeData();
            rlBgYk.setBackground(ContextCompat.getDrawable(RemoteControlActivity.this, R.mipmap.ykqbj));
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Set before the send, so composeDataOnLongClick sends at once and schedules the first
            // repeat.
            onLongClick = true;
            switch (v.getId()) {
                case R.id.v_top:
                    orientation = 1;
                    composeDataOnLongClick();
                    rlBgYk.setBackground(ContextCompat.getDrawable(RemoteControlActivity.this, R.mipmap.yk_top));
                    break;
                case R.id.v_bottom:
                    orientation = 2;
                    composeDataOnLongClick();
                    rlBgYk.setBackground(ContextCompat.getDrawable(RemoteControlActivity.this, R.mipmap.yk_bottom));
                    break;
                case R.id.v_left:
                    orientation = 4;
                    composeDataOnLongClick();
                    rlBgYk.setBackground(ContextCompat.getDrawable(RemoteControlActivity.this, R.mipmap.yk_left));
                    break;
                case R.id.v_right:
                    orientation = 8;
                    composeDataOnLongClick();
                    rlBgYk.setBackground(ContextCompat.getDrawable(RemoteControlActivity.this, R.mipmap.yk_right));
                    break;
            }
        }
        // Returning false lets the view's own touch handling run. These views have click
        // listeners, so they take the DOWN and still get the UP or CANCEL that stops the loop. The
        // click also reaches onViewClicked, which has no case for them.
        return false;
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
    private Runnable runnable = new Runnable() {

        @Override
        public void run() {
            // Each run calls composeDataOnLongClick again, which reposts runnable only while
            // onLongClick is true.
            composeDataOnLongClick();

        }
    };
}
