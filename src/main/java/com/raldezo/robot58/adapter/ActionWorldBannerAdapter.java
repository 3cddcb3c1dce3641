/*
 * Supplies the banner section of a vlayout page as one row holding a horizontal LinearLayout. At
 * each bind it inflates one image view per FocusModel into that strip. The list is read at bind
 * time, so changes to it show once the row is bound again. The LayoutHelper given to the
 * constructor is returned unchanged, and vlayout uses it to place the row.
 */
package com.raldezo.robot58.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.bumptech.glide.Glide;
import com.raldezo.robot58.R;
import com.raldezo.robot58.model.FocusModel;
import com.raldezo.robot58.utils.ImageUtils;

import java.util.List;

/**
 * The banner section, view type 0: one item, a horizontal strip with a picture per banner.
 */
public class ActionWorldBannerAdapter extends DelegateAdapter.Adapter<ActionWorldBannerAdapter.ViewHolder> {
    private LayoutHelper layoutHelper;
    private List<FocusModel> list;

    public ActionWorldBannerAdapter(LayoutHelper layoutHelper, List<FocusModel> list) {
        this.layoutHelper = layoutHelper;
        this.list = list;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public int getItemViewType(int position) {
        // Each section adapter returns its own fixed type, so RecyclerView never hands a banner
        // holder to another section when it recycles views.
        return 0;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_banner, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        LayoutInflater inflater = LayoutInflater.from(holder.itemView.getContext());
        // A reused holder still holds the images from its last bind, so the strip is cleared
        // first. Without this, three banners bound twice would show six images.
        holder.llBanner.removeAllViews();
        for (FocusModel model : list) {
            ImageView image = (ImageView) inflater.inflate(R.layout.item_banner_image, holder.llBanner, false);
            ImageUtils.loadImageRectangle(Glide.with(image.getContext()), model.getPic(), image);
            holder.llBanner.addView(image);
        }
    }

    @Override
    public int getItemCount() {
        // There is always exactly one row, even for an empty list; that row's strip is then empty.
        return 1;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ll_banner)
        LinearLayout llBanner;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
