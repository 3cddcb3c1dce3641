/*
 * A plain RecyclerView adapter that shows each HelpListModel's title and text in list order. It
 * inflates from the constructor's context, and the item count follows the list's size each time it
 * is asked.
 */
package com.raldezo.robot58.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raldezo.robot58.R;
import com.raldezo.robot58.model.HelpListModel;

import java.util.List;

/**
 * One row per help entry: its title and text.
 */
public class HelpListAdapter extends RecyclerView.Adapter<HelpListAdapter.ViewHolder> {
    private List<HelpListModel> list;
    private Context context;

    public HelpListAdapter(List<HelpListModel> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_help, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Holders are reused, so both texts are set on every bind; otherwise a recycled row would
        // show a previous entry's text.
        HelpListModel model = list.get(position);
        holder.tvTitle.setText(model.getTitle());
        holder.tvContent.setText(model.getContent());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_content)
        TextView tvContent;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
