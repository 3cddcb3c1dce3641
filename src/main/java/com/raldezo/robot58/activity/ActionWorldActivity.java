/*
 * Shows a scrolling page built on a vlayout DelegateAdapter, with a banner, a grid of types, a
 * sticky title and a list of hot songs stacked in that order. onCreate sets up the views and then
 * asks ActionWorldPresenter to load through loadBanner. setList, part of ActionWorldView, receives
 * three lists and rebuilds every section adapter each time it is called. Pull to refresh repeats
 * the load after a two second wait, and finishRefreshing ends the animation. Song rows play
 * through MusicPresenter, and the song adapter's play and stop positions track which row is
 * playing.
 */
package com.raldezo.robot58.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alibaba.android.vlayout.layout.StickyLayoutHelper;
import com.blankj.utilcode.util.ToastUtils;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.raldezo.robot58.R;
import com.raldezo.robot58.adapter.ActionWorldBannerAdapter;
import com.raldezo.robot58.adapter.ActionWorldHotSongAdapter;
import com.raldezo.robot58.adapter.ActionWorldHotTitleAdapter;
import com.raldezo.robot58.adapter.ActionWorldTypeAdapter;
import com.raldezo.robot58.model.FocusModel;
import com.raldezo.robot58.model.MusicHotListModel;
import com.raldezo.robot58.model.TypeListModel;
import com.raldezo.robot58.mvp.presenter.ActionWorldPresenter;
import com.raldezo.robot58.mvp.presenter.MusicPresenter;
import com.raldezo.robot58.mvp.view.ActionWorldView;
import com.raldezo.robot58.utils.ProgressDialogUtil;

import java.util.LinkedList;
import java.util.List;

/**
 * 动作天地
 */
public class ActionWorldActivity extends AppCompatActivity implements ActionWorldView{
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    VirtualLayoutManager layoutManager;
    DelegateAdapter delegateAdapter;
    /**
     * Sub-adapters in display order; each setList call clears and refills this list before handing
     * it to delegateAdapter.
     */
    List<DelegateAdapter.Adapter> adapters;
    ActionWorldPresenter presenter;
    ActionWorldBannerAdapter bannerAdapter;
    ActionWorldHotTitleAdapter titleAdapter;
    ActionWorldHotSongAdapter songAdapter;
    ActionWorldTypeAdapter typeAdapter;
    /**
     * Both layout helpers are made once in initView and reused by the adapters that every setList
     * call builds, so their settings persist across refreshes.
     */
    GridLayoutHelper gridLayoutHelper;
    StickyLayoutHelper stickyLayoutHelper;
    MusicPresenter musicPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_action_world);
        ButterKnife.bind(this);

        // initView runs before the presenter is made and asked to load, so the adapter list and
        // layout helpers exist when setList is called.
        initView();

        presenter = new ActionWorldPresenter(this, this);
        presenter.loadBanner();
        musicPresenter = new MusicPresenter(this);
    }

    @OnClick(R.id.rl_back)
    public void onViewClicked() {
        onBackPressed();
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
        ToastUtils.showShort(message);
    }

    @Override
    public void initView() {
        tvTitle.setText(R.string.dztd);

        adapters = new LinkedList<>();
        layoutManager = new VirtualLayoutManager(this);
        // The true argument tells DelegateAdapter to use the sub-adapters' own item view types as
        // they are, so the per-type pool caps below apply across sections.
        delegateAdapter = new DelegateAdapter(layoutManager, true);
        recyclerView.setLayoutManager(layoutManager);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        // Caps the recycled views kept for view types 0 to 3; any other type keeps the pool's
        // default cap.
        viewPool.setMaxRecycledViews(0, 1);
        viewPool.setMaxRecycledViews(1, 6);
        viewPool.setMaxRecycledViews(2, 1);
        viewPool.setMaxRecycledViews(3, 20);
        recyclerView.setAdapter(delegateAdapter);

        // Only pull to refresh is enabled; this page has no paging.
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // Waits 2000 ms before reloading; the refresh animation stays until the view's
                // finishRefreshing is called.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        presenter.loadBanner();
                    }
                }, 2000);
            }
        });

        // Three columns and an item count of six; the gap and margins are in pixels.
        gridLayoutHelper = new GridLayoutHelper(3, 6);
        gridLayoutHelper.setGap(15);
        gridLayoutHelper.setMarginTop(62);
        gridLayoutHelper.setMarginBottom(58);
        stickyLayoutHelper = new StickyLayoutHelper();
    }

    @Override
    public void setList(List<FocusModel> bannerModels, List<TypeListModel> typeListModels, List<MusicHotListModel> musicHotListModelList) {
        // Starts from an empty list so a refresh replaces every section instead of adding
        // duplicates. A null list leaves its section out, but the title is always added, even with
        // no songs.
        adapters.clear();
        //轮播图
        if (bannerModels != null) {
            bannerAdapter = new ActionWorldBannerAdapter(new LinearLayoutHelper(), bannerModels);
            adapters.add(bannerAdapter);
        }
        //分类
        if (typeListModels != null) {
            typeAdapter = new ActionWorldTypeAdapter(gridLayoutHelper, typeListModels, this);
            adapters.add(typeAdapter);
            typeAdapter.setonItemClcikListener(new ActionWorldTypeAdapter.ItemClcikListener() {
                @Override
                public void onClcik(TypeListModel model) {
                    // Leaving for a type stops any song and clears the song adapter's play and
                    // stop marks (-1 means none), so the list shows nothing playing on return.
                    if (musicPresenter != null) {
                        musicPresenter.stopMusic();
                    }
                    if (songAdapter != null) {
                        songAdapter.setPlayPosition(-1);
                        songAdapter.setStopPosition(-1);
                        songAdapter.notifyDataSetChanged();
                    }
                    // MusicListActivity receives the type's name as "title" and its id as
                    // "typeId".
                    Intent intent = new Intent(ActionWorldActivity.this, MusicListActivity.class);
                    intent.putExtra("title", model.getName());
                    intent.putExtra("typeId", model.getTypeId());
                    startActivity(intent);
                }
            });
        }
        //最热回顾标题
        titleAdapter = new ActionWorldHotTitleAdapter(stickyLayoutHelper);
        adapters.add(titleAdapter);
        //最热回顾
        if (musicHotListModelList != null) {
            songAdapter = new ActionWorldHotSongAdapter(new LinearLayoutHelper(), musicHotListModelList, this);
            songAdapter.setonPlayClcikListener(new ActionWorldHotSongAdapter.onPlayClcikListener() {
                @Override
                public void onPlay(int position, String url) {
                    //该点播放还是暂停
                    if (songAdapter.getPlayPosition() == position) {
                        if (songAdapter.isPlaying()) {
                            musicPresenter.pauseMusic();
                            songAdapter.setStopPosition(-1);
                            songAdapter.setPlaying(false);
                        } else {
                            musicPresenter.rePlayMusic();
                            songAdapter.setStopPosition(position);
                            songAdapter.setPlaying(true);
                        }
                    } else {//点击别的，重新播放
                        // A different row starts its url from the beginning and becomes both the
                        // play and the stop position.
                        musicPresenter.play(url);
                        songAdapter.setPlayPosition(position);
                        songAdapter.setStopPosition(position);
                        songAdapter.setPlaying(true);
                    }
                    // Redraws all rows so the previously playing row loses its state as well.
                    songAdapter.notifyDataSetChanged();
                }
            });
            adapters.add(songAdapter);
        }
        // Hands the whole list over at once; the order in which sections were added above is their
        // order on screen.
        delegateAdapter.setAdapters(adapters);
    }

    @Override
    public void finishRefreshing() {
        refreshLayout.finishRefreshing();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases both presenters; either may still be null if onCreate did not finish.
        if (presenter != null) {
            presenter.onDestroy();
        }
        if (musicPresenter != null) {
            musicPresenter.onDestroy();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


}
