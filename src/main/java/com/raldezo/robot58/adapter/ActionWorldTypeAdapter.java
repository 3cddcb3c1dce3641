/*
 * Supplies the category cells of a vlayout page, one per TypeListModel, each with a round picture
 * and a name; the LayoutHelper decides how the cells are arranged. A tap anywhere on a cell passes
 * the whole model to the listener, so the receiver also gets typeId, which is not shown. Items are
 * inflated from the constructor's context.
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
import com.raldezo.robot58.model.TypeListModel;
import com.raldezo.robot58.utils.ImageUtils;

import java.util.List;

/**
 * The category section, view type 1: a picture and a name per category. A tap reports the category.
 */
public class ActionWorldTypeAdapter extends DelegateAdapter.Adapter<ActionWorldTypeAdapter.ViewHolder> {
    private LayoutHelper layoutHelper;
    private List<TypeListModel> list;
    private Context context;
    /**
     * Null until setonItemClcikListener is called; taps before that do nothing.
     */
    private ItemClcikListener listener;

    public interface ItemClcikListener {
        void onClcik(TypeListModel model);
    }

    public ActionWorldTypeAdapter(LayoutHelper layoutHelper, List<TypeListModel> list, Context context) {
        this.layoutHelper = layoutHelper;
        this.list = list;
        this.context = context;
    }

    public void setonItemClcikListener(ItemClcikListener listener) {
        this.listener = listener;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 separates these holders from the banner, title and song sections in the recycling
        // pool.
        return 1;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_type, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The click listener captures this model object rather than an index, so the tap reports
        // the category that was bound.
        final TypeListModel model = list.get(position);
        holder.tvName.setText(model.getName());
        ImageUtils.loadImageRound(Glide.with(context), model.getPic(), holder.ivPic, context);
        // The listener is attached to the whole itemView and replaced on every bind, so a recycled
        // holder always reports its current model.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClcik(model);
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

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
