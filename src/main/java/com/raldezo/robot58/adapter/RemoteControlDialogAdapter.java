/*
 * Shows a fixed set of face images in the order of FACES, one cell each; the array's length is the
 * item count, so adding an entry adds a cell. A tap passes the cell's current adapter position to
 * the listener, which maps it to a meaning.
 */
package com.raldezo.robot58.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raldezo.robot58.R;

/**
 * The faces of the remote control's face dialog, one cell each. A tap reports the cell's position.
 */
public class RemoteControlDialogAdapter extends RecyclerView.Adapter<RemoteControlDialogAdapter.ViewHolder> {
    /**
     * Index i here is the position that is reported on tap; the order of the entries decides which
     * face gets which position.
     */
    private static final int[] FACES = {R.mipmap.face1, R.mipmap.face2, R.mipmap.face3,
            R.mipmap.face4, R.mipmap.face5, R.mipmap.face6};
    private onItemClcikListener listener;

    public interface onItemClcikListener {
        void onClick(int position);
    }

    public void setonItemClcikListener(onItemClcikListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_face, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // A position outside FACES cannot occur, because getItemCount returns FACES.length.
        holder.ivExpression.setImageResource(FACES[position]);
        holder.ivExpression.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Reads the position at tap time rather than capturing it at bind time. During
                    // a layout change RecyclerView can return NO_POSITION (-1).
                    listener.onClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return FACES.length;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_expression)
        ImageView ivExpression;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
