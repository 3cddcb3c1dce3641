/*
 * Edits a horizontal row of robot actions, each holding four codes and a speed, and sends them as
 * hex frames through BluetoothPresenter. Changing a row's codes sends that frame at once. Play
 * gives every row its own thread, which sleeps for the sum of the speeds before it and then sends;
 * a closing frame follows the last row. Copy, paste and delete work on the row last tapped, held
 * in index. Each time the screen resumes, onResume reconnects and sends an all-zero frame.
 */
package com.raldezo.robot58.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.raldezo.robot58.R;
import com.raldezo.robot58.adapter.CodeAdapter;
import com.raldezo.robot58.model.CodeModel;
import com.raldezo.robot58.mvp.presenter.BluetoothPresenter;
import com.raldezo.robot58.mvp.view.BluetoothView;
import com.raldezo.robot58.utils.FoucsLinearLayoutManager;
import com.raldezo.robot58.utils.ProgressDialogUtil;
import com.raldezo.robot58.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class CodeActivity extends AppCompatActivity implements BluetoothView{
    @BindView(R.id.recycler_view)
    RecyclerView recycleView;

    /**
     * Selected row. It starts at 0, so copy works on the first row before any tap, and it is -1
     * after a delete, meaning no row is selected.
     */
    int index;
    FoucsLinearLayoutManager mLayoutManage;
    CodeAdapter adapter;
    CodeModel code;
    String sendData;

    List<CodeModel> list = new ArrayList<>();
    /**
     * Running sum of delays in ms, used while play schedules its threads.
     */
    int totalTime = 0;
    boolean isStop = false;
    /**
     * Counts presses of pause. A play thread sends only if no pause came since its run began, so
     * pause stops every frame not yet sent, also when play is pressed again.
     */
    volatile int pauses = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_code);
        ButterKnife.bind(this);

        initData();
        initView();
    }

    public void initData() {
        // The list starts with one row whose four codes are 0.
        CodeModel code = new CodeModel();
        code.setCode1(0);
        code.setCode2(0);
        code.setCode3(0);
        code.setCode4(0);
        list.add(code);
    }

    @Override
    public void initView() {
        recycleView.setHasFixedSize(true);
        recycleView.setItemAnimator(new DefaultItemAnimator());
        mLayoutManage = new FoucsLinearLayoutManager(this);
        mLayoutManage.setOrientation(OrientationHelper.HORIZONTAL);
        recycleView.setLayoutManager(mLayoutManage);
        adapter = new CodeAdapter(list, this);
        adapter.setOnItemClickListener(new CodeAdapter.OnRecyclerViewItemClickListener() {

            @Override
            public void onItemClick(List<CodeModel> model, int position) {
                index = position;
                // Selecting a row drops any copied row, so paste does nothing until copy is
                // pressed again.
                code = null;
                adapter.setCodePosition(position);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onItemChageClick(List<CodeModel> model, int position) {
                // Stores the four codes from the adapter's list into this activity's list, then
                // sends that frame right away with the row's current speed.
                list.get(position).setCode1(model.get(position).getCode1());
                list.get(position).setCode2(model.get(position).getCode2());
                list.get(position).setCode3(model.get(position).getCode3());
                list.get(position).setCode4(model.get(position).getCode4());
                CodeModel code = model.get(position);
                sendData(code.getCode1(), code.getCode2(), code.getCode3(), code.getCode4(), code.getSpeed());
            }

            @Override
            public void onItemSpeedClick(List<CodeModel> model, int position) {
                // A speed change is only stored; it goes out with the next code change or play.
                list.get(position).setSpeed(model.get(position).getSpeed());
            }
        });
        recycleView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        // Forces landscape every time the screen resumes.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        super.onResume();
        // Attaches this view to the static BluetoothPresenter and connects before sending the
        // all-zero frame at speed 100.
        BluetoothPresenter.connectView(this);
        BluetoothPresenter.onConnect();
        sendData(0, 0, 0, 0, 100);
    }

    @OnClick({R.id.iv_back, R.id.iv_play, R.id.iv_pause, R.id.iv_copy, R.id.iv_paste, R.id.iv_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_play:
                ToastUtils.showShortToast(this, "开始执行");
                // Sends the all-zero frame at once; the first row follows 100 ms later, because
                // totalTime starts at 100.
                sendData(0, 0, 0, 0, 100);
                totalTime = 100;
                isStop = false;
                final int pausesAtPlay = pauses;
                for (final CodeModel c : list) {
                    if (isStop) {
                        break;
                    }
                    //每个动作在之前动作的累计时长后发送
                    final int delay = totalTime;
                    new Thread() {
                        @Override
                        public void run() {
                            super.run();
                            try {
                                Thread.sleep(delay);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            if (pauses == pausesAtPlay) {
                                sendData(c.getCode1(), c.getCode2(), c.getCode3(), c.getCode4(), c.getSpeed());
                            }
                        }
                    }.start();
                    // A row's speed serves both as the time field of its frame and as the gap in
                    // ms before the next row.
                    totalTime = totalTime + c.getSpeed();
                }
                final int endDelay = totalTime;
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        try {
                            Thread.sleep(endDelay);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        // Ends with an all-zero frame at speed 1000, unless paused.
                        if (pauses == pausesAtPlay) {
                            sendData(0, 0, 0, 0, 1000);
                        }
                    }
                }.start();
                break;
            case R.id.iv_pause:
                ToastUtils.showShortToast(this, "停止执行");
                // Threads that are already sleeping check only pauses; isStop is read only by the
                // scheduling loop.
                isStop = true;
                pauses++;
                break;
            case R.id.iv_copy:
                if (index > -1) {
                    // Holds the list element itself; paste adds a copy of it.
                    code = list.get(index);
                    ToastUtils.showShortToast(this, "复制成功");
                } else {
                    ToastUtils.showShortToast(this, "请先选择一个动作");
                }
                break;
            case R.id.iv_paste:
                if (code != null) {
                    // Paste always appends at the end of the list, never next to the selected row.
                    list.add(code.copy());
                    adapter.notifyDataSetChanged();
                    ToastUtils.showShortToast(this, "黏贴成功");
                }
                break;
            case R.id.iv_delete:
                // Only rows after the first can be removed. With index 0 nothing happens and no
                // message shows, and with -1 the user is asked to select a row first.
                if (index > 0) {
                    list.remove(index);
                    // The removed row was the selected one, so no row is selected now.
                    index = -1;
                    adapter.setCodePosition(-1);
                    adapter.notifyDataSetChanged();
                    ToastUtils.showShortToast(this, "删除成功");
                } else if (index == -1) {
                    ToastUtils.showShortToast(this, "请先选择一个动作");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds "57", four codes, four time digits and "ee" as a hex string and hands it to
     * BluetoothPresenter. Synchronized, as play threads share the sendData field.
     */
    public synchronized void sendData(int code1, int code2, int code3, int code4, int speed){
        // Speeds under 45 are raised to 45. The speed is then padded to four hex digits, so 100
        // gives 0064, 1000 gives 03e8 and 30 gives 002d; with more than four digits, only the
        // first four are kept.
        if (speed < 45) {
            speed = 45;
        }
        String timeStr = Integer.toHexString(speed);
        if (timeStr.length() == 1) {
            timeStr = "000"+timeStr;
        } else if (timeStr.length() == 2) {
            timeStr = "00"+timeStr;
        } else if (timeStr.length() == 3) {
            timeStr = "0"+timeStr;
        }
        String timeData = timeStr.substring(0, 2) + timeStr.substring(2, 4);
        // Each code is offset by 90 and written as two hex digits, so 0 becomes "5a" and -90 "00".
        sendData = "57"+String.format("%02x", code1+90)+String.format("%02x", code2+90)+String.format("%02x", code3+90)
                +String.format("%02x", code4+90)+timeData+"ee";
        // For example, sendData(0, 0, 0, 0, 100) sends 575a5a5a5a0064ee.
        BluetoothPresenter.sendBluetoothInstruct(sendData);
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
    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Hides a progress dialog that is still showing when the screen closes.
        ProgressDialogUtil.hideProgressDialog();
    }
}
