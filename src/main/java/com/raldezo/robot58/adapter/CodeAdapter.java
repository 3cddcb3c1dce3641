/*
 * Shows a list of CodeModel rows, each with four joint angles from -90 to 90 degrees and a speed,
 * and lets the user edit them in place. onBindViewHolder fills each row and installs all its
 * listeners. Angles change by dragging one of four SeekArc dials or by the plus and minus buttons,
 * and every change is written straight into the shared model list and reported through
 * OnRecyclerViewItemClickListener. Tapping a joint image shows only that joint's dial and buttons,
 * and tapping the row marks it as selected in codePosition. The listener must be set before the
 * user touches a row, because the handlers call it without a null check.
 */
package com.raldezo.robot58.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raldezo.robot58.R;
import com.raldezo.robot58.model.CodeModel;
import com.raldezo.robot58.utils.StringUtils;
import com.triggertrap.seekarc.SeekArc;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * State that spans rows: the touch flags, the selected position and the holder list are shared by
 * every holder, while the model list is the caller's own list, held by reference and not copied.
 */
public class CodeAdapter extends RecyclerView.Adapter<CodeAdapter.ViewHolder> {
    /**
     * True only between onStartTrackingTouch and onStopTrackingTouch of dial 1, and likewise for 2
     * to 4. Progress changes seen outside a drag, such as those made by setProgress during binding
     * or by the plus and minus buttons, are ignored and never written back to the model. The flags
     * live on the adapter, so one flag serves that dial in every row.
     */
    boolean touch1 = false;
    boolean touch2 = false;
    boolean touch3 = false;
    boolean touch4 = false;
    private Context context;
    private List<CodeModel> model;
    /**
     * Each holder that has been bound, added once; the contains check keeps a rebind from adding
     * it again.
     */
    List<CodeAdapter.ViewHolder> holders = new ArrayList<>();

    /**
     * Null until setOnItemClickListener is called.
     */
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    //define interface
    public interface OnRecyclerViewItemClickListener {
        /**
         * Called after a row body is tapped, with the selection already moved to position.
         */
        void onItemClick(List<CodeModel> codeModels, int position);
        /**
         * Called after any angle of the row changes, whether by a dial drag or by a plus or minus
         * step.
         */
        void onItemChageClick(List<CodeModel> codeModels, int position);
        /**
         * Called after a speed is stored on the row, whether it was typed, capped to 5000 or
         * raised to 45.
         */
        void onItemSpeedClick(List<CodeModel> codeModels, int position);
    }

    public CodeAdapter(List<CodeModel> model, Context mContext) {
        context = mContext;
        this.model = model;
    }

    /**
     * Index of the selected row, or -1 for none. No position equals -1, so every row then gets the
     * gray background. Row taps and angle steps update it, but the highlight is drawn only in
     * onBindViewHolder.
     */
    private int codePosition = -1;
    public void setCodePosition(int codePosition) {
        this.codePosition = codePosition;
    }

    public int getCodePosition() {
        return codePosition;
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public CodeAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 绑定item布局视图
        ViewHolder holder = new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_code, parent, false));
        return holder;
    }

    @Override
    public int getItemCount() {// 获取列表长度
        // The count reads the caller's list directly, so the caller must notify the adapter after
        // changing the list's size.
        return model.size();
    }

    /**
     * Holds one row's views. ButterKnife.bind fills the annotated fields using the lookups in
     * CodeAdapter$ViewHolder_ViewBinding, so each id must exist in item_code.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.v_main)
        View v_main;
        @BindView(R.id.iv_code1)
        ImageView iv_code1;
        @BindView(R.id.iv_twist_bg1)
        ImageView iv_twist_bg1;
        @BindView(R.id.iv_code2)
        ImageView iv_code2;
        @BindView(R.id.iv_twist_bg2)
        ImageView iv_twist_bg2;
        @BindView(R.id.iv_code3)
        ImageView iv_code3;
        @BindView(R.id.iv_twist_bg3)
        ImageView iv_twist_bg3;
        @BindView(R.id.iv_code4)
        ImageView iv_code4;
        @BindView(R.id.iv_twist_bg4)
        ImageView iv_twist_bg4;
        @BindView(R.id.seekArc1)
        SeekArc seekArc1;
        @BindView(R.id.seekArc2)
        SeekArc seekArc2;
        @BindView(R.id.seekArc3)
        SeekArc seekArc3;
        @BindView(R.id.seekArc4)
        SeekArc seekArc4;
        @BindView(R.id.iv_plus1)
        ImageView iv_plus1;
        @BindView(R.id.iv_minus1)
        ImageView iv_minus1;
        @BindView(R.id.iv_plus2)
        ImageView iv_plus2;
        @BindView(R.id.iv_minus2)
        ImageView iv_minus2;
        @BindView(R.id.iv_plus3)
        ImageView iv_plus3;
        @BindView(R.id.iv_minus3)
        ImageView iv_minus3;
        @BindView(R.id.iv_plus4)
        ImageView iv_plus4;
        @BindView(R.id.iv_minus4)
        ImageView iv_minus4;
        @BindView(R.id.tv_code1)
        TextView tv_code1;
        @BindView(R.id.tv_code2)
        TextView tv_code2;
        @BindView(R.id.tv_code3)
        TextView tv_code3;
        @BindView(R.id.tv_code4)
        TextView tv_code4;
        @BindView(R.id.rl_time_set)
        AutoRelativeLayout rl_time_set;
        @BindView(R.id.iv_setting)
        ImageView iv_setting;
        @BindView(R.id.et_speed)
        EditText et_speed;
        /** The speed field's watcher for the row this holder shows now. */
        TextWatcher speedWatcher;
        int mPosition;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    // onBindViewHolder()函数用于对recycleview子项中的数据进行绑定

    @Override
    public void onBindViewHolder(final CodeAdapter.ViewHolder holder, final int position) {
        // 把角度(-90~90)换算成进度(0~100)
        holder.mPosition = position;
        // A recycled holder is bound many times, so it is added only on its first bind.
        if(!holders.contains(holder))
            holders.add(holder);
        CodeModel item = model.get(position);
        // Worked numbers: code1 of -90 gives 0, 0 gives 90*100/180 = 50, 45 gives 13500/180 = 75
        // and 90 gives 100. Integer division drops the fraction, so 1 also gives 50.
        int degree1 = (item.getCode1() + 90) * 100 / 180;
        holder.seekArc1.setProgress(degree1);
        holder.tv_code1.setText(item.getCode1() + "°");
        int degree2 = (item.getCode2() + 90) * 100 / 180;
        holder.seekArc2.setProgress(degree2);
        holder.tv_code2.setText(item.getCode2() + "°");
        int degree3 = (item.getCode3() + 90) * 100 / 180;
        holder.seekArc3.setProgress(degree3);
        holder.tv_code3.setText(item.getCode3() + "°");
        int degree4 = (item.getCode4() + 90) * 100 / 180;
        holder.seekArc4.setProgress(degree4);
        holder.tv_code4.setText(item.getCode4() + "°");

        // Runs on every bind, so a recycled holder never keeps the previous row's highlight.
        if(codePosition == position){
            holder.v_main.setBackground(ContextCompat.getDrawable(context, R.drawable.green_corner_15dp));
        } else {
            holder.v_main.setBackground(ContextCompat.getDrawable(context, R.drawable.green_corner_15dp_gray));
        }

        // Click listeners are replaced on each bind, so the position and holder captured here
        // refer to the row as of this bind.
        holder.v_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides any open joint editor and the time panel first, then shows the time panel
                // again, so the row is left with only the panel open.
                clearSet(holder);
                codePosition = position;
                mOnItemClickListener.onItemClick(model, position);
                holder.rl_time_set.setVisibility(View.VISIBLE);
            }
        });
        // Turns on focus for the speed field and moves focus into it, which starts editing it.
        holder.iv_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.et_speed.setFocusable(true);
                holder.et_speed.setFocusableInTouchMode(true);
                holder.et_speed.requestFocus();
                holder.et_speed.findFocus();
            }
        });
        // Speed is stored on the row's model in the range 45..5000, and each stored change is
        // reported through onItemSpeedClick. A recycled holder drops the watcher of the row it
        // showed before, and its field shows this row's speed (blank while unset).
        holder.et_speed.removeTextChangedListener(holder.speedWatcher);
        // This setText runs while no watcher is attached, so showing the stored speed neither
        // stores it again nor calls onItemSpeedClick.
        holder.et_speed.setText(item.getSpeed() == 0 ? "" : String.valueOf(item.getSpeed()));
        // Kept on the holder so the next bind can detach exactly this instance.
        // addTextChangedListener adds rather than replaces, so without the removal each rebind
        // would stack one more watcher.
        holder.speedWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Speeds above 5000 are replaced with 5000, also those with more digits than an
                // int holds. setText re-enters this watcher, but 5000 is not above the cap, so the
                // nested pass stops here.
                if(StringUtils.isNotBlank(s.toString())&&Double.parseDouble(s.toString())>5000){
                    // Example: typing 6000 ends with the field, the model and the reported speed
                    // all at 5000.
                    holder.et_speed.setText("5000");
                    model.get(position).setSpeed(5000);
                    mOnItemClickListener.onItemSpeedClick(model, position);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Blank text stores nothing, so clearing the field keeps the last stored speed.
                if(StringUtils.isNotBlank(s.toString())){
                    // After onTextChanged caps the field, this outer pass still gets the typed
                    // text, so the cap is applied here too and the row keeps what the field shows.
                    int speed = (int) Math.min(Double.parseDouble(s.toString()), 5000);
                    // Values under 45 are not stored while typing, so partial input such as 4 on
                    // the way to 450 is skipped; the focus listener below raises anything still
                    // under 45. The int cast drops a fraction, so 120.7 stores 120.
                    if(speed >= 45) {
                        model.get(position).setSpeed(speed);
                        mOnItemClickListener.onItemSpeedClick(model, position);
                    }
                }
            }
        };
        holder.et_speed.addTextChangedListener(holder.speedWatcher);
        holder.et_speed.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // On leaving the field, a speed under 45 is raised to 45; for example, 30 becomes
                // 45 in both the field and the row. This setText also passes through the watcher,
                // whose afterTextChanged stores 45 as well.
                if(!hasFocus && StringUtils.isNotBlank(holder.et_speed.getText().toString()) && Integer.parseInt(holder.et_speed.getText().toString()) < 45){
                    holder.et_speed.setText("45");
                    model.get(position).setSpeed(45);
                    mOnItemClickListener.onItemSpeedClick(model, position);
                }
            }
        });
        // Each joint image opens its own editor. clearSet hides every joint's dial, buttons and
        // angle label in this row, along with the time panel, and then the tapped joint's five
        // views are shown, leaving only that joint open in this row.
        holder.iv_code1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearSet(holder);
                holder.iv_twist_bg1.setVisibility(View.VISIBLE);
                holder.seekArc1.setVisibility(View.VISIBLE);
                holder.iv_minus1.setVisibility(View.VISIBLE);
                holder.iv_plus1.setVisibility(View.VISIBLE);
                holder.tv_code1.setVisibility(View.VISIBLE);
            }
        });
        holder.iv_code2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearSet(holder);
                holder.iv_twist_bg2.setVisibility(View.VISIBLE);
                holder.seekArc2.setVisibility(View.VISIBLE);
                holder.iv_minus2.setVisibility(View.VISIBLE);
                holder.iv_plus2.setVisibility(View.VISIBLE);
                holder.tv_code2.setVisibility(View.VISIBLE);
            }
        });
        holder.iv_code3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearSet(holder);
                holder.iv_twist_bg3.setVisibility(View.VISIBLE);
                holder.seekArc3.setVisibility(View.VISIBLE);
                holder.iv_minus3.setVisibility(View.VISIBLE);
                holder.iv_plus3.setVisibility(View.VISIBLE);
                holder.tv_code3.setVisibility(View.VISIBLE);
            }
        });
        holder.iv_code4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearSet(holder);
                holder.iv_twist_bg4.setVisibility(View.VISIBLE);
                holder.seekArc4.setVisibility(View.VISIBLE);
                holder.iv_minus4.setVisibility(View.VISIBLE);
                holder.iv_plus4.setVisibility(View.VISIBLE);
                holder.tv_code4.setVisibility(View.VISIBLE);
            }
        });
        holder.iv_minus1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps code1 down by one degree, stopping at -90; at the limit nothing changes
                // and no callback fires.
                int num =  model.get(position).getCode1();
                if(num>-90){
                    num--;
                    model.get(position).setCode1(num);
                    holder.tv_code1.setText(num + "°");
                    // Here the dial uses 50 + num*50/90: num 45 gives 75 and num -90 gives 0, the
                    // same as the bind formula. num 1 gives 50, so a single step may leave the arc
                    // where it was.
                    int degree1 = 50 + num*50/90;
                    holder.seekArc1.setProgress(degree1);
                    // An angle step selects its row, as a row tap does.
                    codePosition = position;
                    mOnItemClickListener.onItemChageClick(model, position);
                }
            }
        });
        holder.iv_plus1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same as the minus button but upward, stopping at 90.
                int num =  model.get(position).getCode1();
                if(num<90){
                    num++;
                    model.get(position).setCode1(num);
                    holder.tv_code1.setText(num + "°");
                    int degree1 = 50 + num*50/90;
                    holder.seekArc1.setProgress(degree1);
                    codePosition = position;
                    mOnItemClickListener.onItemChageClick(model, position);
                }
            }
        });
        // Joints 2 to 4 repeat the joint 1 buttons on code2, code3 and code4. Here the dial is set
        // before the label, which does not change the result.
        holder.iv_minus2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int num =  model.get(position).getCode2();
                if(num>-90){
                    num--;
                    model.get(position).setCode2(num);
                    int degree1 = 50 + num*50/90;
                    holder.seekArc2.setProgress(degree1);
                    holder.tv_code2.setText(num + "°");
                    codePosition = position;
                    mOnItemClickListener.onItemChageClick(model, position);
                }
            }
        });
        holder.iv_plus2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int num =  model.get(position).getCode2();
                if(num<90){
                    num++;
                    model.get(position).setCode2(num);
                    int degree1 = 50 + num*50/90;
                    holder.seekArc2.setProgress(degree1);
                    holder.tv_code2.setText(num + "°");
                    codePosition = position;
                    mOnItemClickListener.onItemChageClick(model, position);
                }
            }
        });
        holder.iv_minus3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int num =  model.get(position).getCode3();
                if(num>-90){
                    num--;
                    model.get(position).setCode3(num);
                    int degree1 = 50 + num*50/90;
                    holder.seekArc3.setProgress(degree1);
                    holder.tv_code3.setText(num + "°");
                    codePosition = position;
                    mOnItemClickListener.onItemChageClick(model, position);
                }
            }
        });
        holder.iv_plus3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int num =  model.get(position).getCode3();
                if(num<90){
                    num++;
                    model.get(position).setCode3(num);
                    int degree1 = 50 + num*50/90;
                    holder.seekArc3.setProgress(degree1);
                    holder.tv_code3.setText(num + "°");
                    codePosition = position;
                    mOnItemClickListener.onItemChageClick(model, position);
                }
            }
        });
        holder.iv_minus4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int num =  model.get(position).getCode4();
                if(num>-90){
                    num--;
                    model.get(position).setCode4(num);
                    int degree1 = 50 + num*50/90;
                    holder.seekArc4.setProgress(degree1);
                    holder.tv_code4.setText(num + "°");
                    codePosition = position;
                    mOnItemClickListener.onItemChageClick(model, position);
                }
            }
        });
        holder.iv_plus4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int num =  model.get(position).getCode4();
                if(num<90){
                    num++;
                    model.get(position).setCode4(num);
                    int degree1 = 50 + num*50/90;
                    holder.seekArc4.setProgress(degree1);
                    holder.tv_code4.setText(num + "°");
                    codePosition = position;
                    mOnItemClickListener.onItemChageClick(model, position);
                }
            }
        });

        // 只响应用户拖动引起的进度变化
        holder.seekArc1.setOnSeekArcChangeListener(new SeekArc.OnSeekArcChangeListener() {
            @Override
            public void onProgressChanged(SeekArc seekArc, int progress, boolean fromUser) {
                // The flag is set by this same listener's start and stop callbacks, not by
                // fromUser. This reverses the bind formula: progress 75 gives 25*90/50 = 45, 100
                // gives 90, 0 gives -90 and 51 gives 1. Every change during a drag is stored and
                // reported at once, so the listener hears each intermediate angle.
                if(touch1) {
                    int num =  (progress-50)*90/50;
                    holder.tv_code1.setText(num + "°");
                    model.get(position).setCode1(num);
                    mOnItemClickListener.onItemChageClick(model, position);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekArc seekArc) {
                touch1 = true;
            }

            @Override
            public void onStopTrackingTouch(SeekArc seekArc) {
                touch1 = false;
            }
        });
        // Dials 2 to 4 behave like dial 1, each with its own touch flag and code field.
        holder.seekArc2.setOnSeekArcChangeListener(new SeekArc.OnSeekArcChangeListener() {
            @Override
            public void onProgressChanged(SeekArc seekArc, int progress, boolean fromUser) {
                if(touch2) {
                    int num =  (progress-50)*90/50;
                    holder.tv_code2.setText(num + "°");
                    model.get(position).setCode2(num);
                    mOnItemClickListener.onItemChageClick(model, position);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekArc seekArc) {
                touch2 = true;
            }

            @Override
            public void onStopTrackingTouch(SeekArc seekArc) {
                touch2 = false;
            }
        });
        holder.seekArc3.setOnSeekArcChangeListener(new SeekArc.OnSeekArcChangeListener() {
            @Override
            public void onProgressChanged(SeekArc seekArc, int progress, boolean fromUser) {
                if(touch3) {
                    int num =  (progress-50)*90/50;
                    holder.tv_code3.setText(num + "°");
                    model.get(position).setCode3(num);
                    mOnItemClickListener.onItemChageClick(model, position);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekArc seekArc) {
                touch3 = true;
            }

            @Override
            public void onStopTrackingTouch(SeekArc seekArc) {
                touch3 = false;
            }
        });
        holder.seekArc4.setOnSeekArcChangeListener(new SeekArc.OnSeekArcChangeListener() {
            @Override
            public void onProgressChanged(SeekArc seekArc, int progress, boolean fromUser) {
                if(touch4) {
                    int num =  (progress-50)*90/50;
                    holder.tv_code4.setText(num + "°");
                    model.get(position).setCode4(num);
                    mOnItemClickListener.onItemChageClick(model, position);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekArc seekArc) {
                touch4 = true;
            }

            @Override
            public void onStopTrackingTouch(SeekArc seekArc) {
                touch4 = false;
            }
        });
    }

    /**
     * Runs before any editor is shown. INVISIBLE hides the views but keeps their space, so the row
     * layout does not shift. It also hides rl_time_set, which a row tap shows again.
     */
    public void clearSet(ViewHolder holder){
        holder.seekArc1.setVisibility(View.INVISIBLE);
        holder.seekArc2.setVisibility(View.INVISIBLE);
        holder.seekArc3.setVisibility(View.INVISIBLE);
        holder.seekArc4.setVisibility(View.INVISIBLE);
        holder.iv_twist_bg1.setVisibility(View.INVISIBLE);
        holder.iv_twist_bg2.setVisibility(View.INVISIBLE);
        holder.iv_twist_bg3.setVisibility(View.INVISIBLE);
        holder.iv_twist_bg4.setVisibility(View.INVISIBLE);
        holder.iv_minus1.setVisibility(View.INVISIBLE);
        holder.iv_minus2.setVisibility(View.INVISIBLE);
        holder.iv_minus3.setVisibility(View.INVISIBLE);
        holder.iv_minus4.setVisibility(View.INVISIBLE);
        holder.iv_plus1.setVisibility(View.INVISIBLE);
        holder.iv_plus2.setVisibility(View.INVISIBLE);
        holder.iv_plus3.setVisibility(View.INVISIBLE);
        holder.iv_plus4.setVisibility(View.INVISIBLE);
        holder.tv_code1.setVisibility(View.INVISIBLE);
        holder.tv_code2.setVisibility(View.INVISIBLE);
        holder.tv_code3.setVisibility(View.INVISIBLE);
        holder.tv_code4.setVisibility(View.INVISIBLE);
        holder.rl_time_set.setVisibility(View.INVISIBLE);
    }
}
