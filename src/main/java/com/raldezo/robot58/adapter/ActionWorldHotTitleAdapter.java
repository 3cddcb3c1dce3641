/*
 * Supplies one fixed title row for a vlayout page, placed by the given LayoutHelper. The row has
 * no data, so binding does nothing.
 */
package com.raldezo.robot58.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.raldezo.robot58.R;

/**
 * The title above the hot songs, view type 2: one item.
 */
public class ActionWorldHotTitleAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {
    private LayoutHelper layoutHelper;

    public ActionWorldHotTitleAdapter(LayoutHelper layoutHelper) {
        this.layoutHelper = layoutHelper;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public int getItemViewType(int position) {
        // A type distinct from the other sections' types 0, 1 and 3 keeps this holder out of their
        // recycling.
        return 2;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hot_title, parent, false);
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is needed; it has no
        // fields because nothing is bound.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return 1;
    }
}
