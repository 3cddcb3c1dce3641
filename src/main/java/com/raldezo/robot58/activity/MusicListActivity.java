/*
 * Shows music for one category, chosen by the "typeId" and "title" intent extras, as a banner
 * above a hot-song list inside one RecyclerView. initView must run first, because it creates the
 * VirtualLayoutManager and DelegateAdapter that setList later fills. setList and finishRefreshing
 * are the view callbacks through which loaded data and the end of a refresh arrive.
 * Pull-to-refresh reloads the data after a 2 s delay. Song taps drive a separate MusicPresenter
 * through play, pause and resume, and both presenters are released in onDestroy.
 */
package com.raldezo.robot58.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.blankj.utilcode.util.ToastUtils;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.raldezo.robot58.R;
import com.raldezo.robot58.adapter.ActionWorldBannerAdapter;
import com.raldezo.robot58.adapter.ActionWorldHotSongAdapter;
import com.raldezo.robot58.model.FocusModel;
import com.raldezo.robot58.model.MusicHotListModel;
import com.raldezo.robot58.mvp.presenter.MusicListPresenter;
import com.raldezo.robot58.mvp.presenter.MusicPresenter;
import com.raldezo.robot58.mvp.view.MusicListView;

import java.util.LinkedList;
import java.util.List;

public class MusicListActivity extends AppCompatActivity implements MusicListView {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Rebuilt on every setList; DelegateAdapter shows its sub-adapters in this list's order, so
     * the banner sits above the songs.
     */
    List<DelegateAdapter.Adapter> adapters;
    VirtualLayoutManager layoutManager;
    DelegateAdapter delegateAdapter;
    ActionWorldBannerAdapter bannerAdapter;
    ActionWorldHotSongAdapter songAdapter;
    /**
     * Every song adapter that setList creates shares this helper, so the top margin of 62 set in
     * initView still applies after a refresh.
     */
    LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();
    MusicListPresenter presenter;
    MusicPresenter musicPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_list);
        ButterKnife.bind(this);
        // initView runs before the presenter exists; its refresh listener reads presenter only
        // when a refresh fires, and by then the field is set.
        initView();
        presenter = new MusicListPresenter(this, this, getIntent().getStringExtra("typeId"));
        presenter.loadBanner();
        musicPresenter = new MusicPresenter(this);
    }

    @OnClick(R.id.rl_back)
    public void onViewClicked() {
        onBackPressed();
    }

    @Override
    public void closeProgressDialog() {

    }

    @Override
    public void openProgressDialog(String msg) {

    }

    @Override
    public void toastMessage(String message) {
        ToastUtils.showShort(message);
    }

    @Override
    public void initView() {
        tvTitle.setText(getIntent().getStringExtra("title"));
        refreshLayout.setEnableLoadmore(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // Waits 2000 ms before reloading; the refresh indicator keeps showing until
                // finishRefreshing is called.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        presenter.loadBanner();
                    }
                }, 2000);

            }
        });
        adapters = new LinkedList<>();
        layoutManager = new VirtualLayoutManager(this);
        delegateAdapter = new DelegateAdapter(layoutManager, true);
        // Replaces the LinearLayoutManager set above, so this is the layout manager in effect.
        recyclerView.setLayoutManager(layoutManager);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        // The shared pool keeps at most 1 recycled view of type 0 and 20 of type 3.
        viewPool.setMaxRecycledViews(0, 1);
        viewPool.setMaxRecycledViews(3, 20);
        recyclerView.setAdapter(delegateAdapter);
        linearLayoutHelper.setMarginTop(62);
    }

    @Override
    public void setList(List<FocusModel> bannerModels, List<MusicHotListModel> musicHotListModelList) {
        // Clearing first makes a refresh replace the old adapters instead of appending duplicates;
        // a null list leaves its section out.
        adapters.clear();
        if (null != bannerModels) {
            // The banner gets its own fresh helper, so it has no top margin, unlike the song list.
            bannerAdapter = new ActionWorldBannerAdapter(new LinearLayoutHelper(), bannerModels);
            adapters.add(bannerAdapter);
        }
        if (null != musicHotListModelList) {
            songAdapter = new ActionWorldHotSongAdapter(linearLayoutHelper, musicHotListModelList, this);
            adapters.add(songAdapter);
            songAdapter.setonPlayClcikListener(new ActionWorldHotSongAdapter.onPlayClcikListener() {
                @Override
                public void onPlay(int position, String url) {
                    // Three cases: tapping the playing row pauses it and resets the stop position
                    // to -1; tapping that same row while paused resumes it; tapping any other row
                    // plays its url and moves both positions there. Tapping row 2 three times
                    // therefore plays, pauses, then resumes.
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
                    } else {
                        musicPresenter.play(url);
                        songAdapter.setPlayPosition(position);
                        songAdapter.setStopPosition(position);
                        songAdapter.setPlaying(true);
                    }
                    // Redraws every row so both the previously active row and the newly active row
                    // update.
                    songAdapter.notifyDataSetChanged();
                }
            });

        }
        delegateAdapter.setAdapters(adapters);
    }

    @Override
    public void finishRefreshing() {
        refreshLayout.finishRefreshing();
    }

    @Override
    public void finishLoadmore() {

    }

    @Override
    public void updateList() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != presenter) {
            presenter.onDestroy();
        }
        if (null != musicPresenter) {
            musicPresenter.onDestroy();
        }
    }
}
