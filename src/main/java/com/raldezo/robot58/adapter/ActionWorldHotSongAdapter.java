/*
 * Supplies the hot-song rows of a vlayout page, one per MusicHotListModel, each with a name, a
 * rounded-corner picture and a play or pause button. The adapter does not play anything: a tap
 * passes the row's position and URL to the listener. The setters only store values and never
 * trigger a redraw, so icons change only when rows are bound again. Of the three state fields,
 * only stopPosition affects what is drawn; playPosition and playing are just stored and read back
 * by the caller.
 */
package com.raldezo.robot58.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.bumptech.glide.Glide;
import com.raldezo.robot58.R;
import com.raldezo.robot58.model.MusicHotListModel;
import com.raldezo.robot58.utils.ImageUtils;

import java.util.List;

/**
 * The song section, view type 3. playPosition is the current song, -1 for none; the row at
 * stopPosition shows as playing (its button offers pause).
 */
public class ActionWorldHotSongAdapter extends DelegateAdapter.Adapter<ActionWorldHotSongAdapter.ViewHolder> {
    private LayoutHelper layoutHelper;
    private List<MusicHotListModel> list;
    private Context context;
    private onPlayClcikListener listener;
    private int playPosition = -1;
    /**
     * Positions start at 0, so -1 matches no row and every row shows the play icon until this is
     * set.
     */
    private int stopPosition = -1;
    /**
     * Nothing in this adapter reads this flag; it is only held for getPlayPosition-style callers
     * through isPlaying.
     */
    private boolean playing;

    public interface onPlayClcikListener {
        void onPlay(int position, String url);
    }

    public ActionWorldHotSongAdapter(LayoutHelper layoutHelper, List<MusicHotListModel> list, Context context) {
        this.layoutHelper = layoutHelper;
        this.list = list;
        this.context = context;
    }

    public void setonPlayClcikListener(onPlayClcikListener listener) {
        this.listener = listener;
    }

    public int getPlayPosition() {
        return playPosition;
    }

    public void setPlayPosition(int playPosition) {
        this.playPosition = playPosition;
    }

    /**
     * This only stores the value. The affected rows must be rebound, for example with a notify
     * call, before their icons change.
     */
    public void setStopPosition(int stopPosition) {
        this.stopPosition = stopPosition;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public int getItemViewType(int position) {
        return 3;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates from the constructor's context rather than from the parent's.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_hot_song, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final MusicHotListModel model = list.get(position);
        holder.tvName.setText(model.getName());
        ImageUtils.loadImageCorners(Glide.with(context), model.getPic(), holder.ivPic, context);
        // The icon is set in both cases because holders are reused. For example, with stopPosition
        // 2 row 2 shows pause and every other row, including a holder that showed pause before,
        // shows play.
        holder.ivPlay.setImageResource(position == stopPosition ? R.mipmap.pause : R.mipmap.play);
        // The listener captures the position and model from this bind. With no listener set, the
        // tap is ignored.
        holder.ivPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPlay(position, model.getUrl());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_pic)
        ImageView ivPic;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.iv_play)
        ImageView ivPlay;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
