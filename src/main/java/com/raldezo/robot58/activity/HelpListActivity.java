/*
 * Shows a paged help list fetched over HTTP with OkGo. Opening the screen and pull to refresh load
 * page 1 and rebuild the adapter, while load more fetches the next page and appends it to the same
 * list. Refresh and load more both wait 2000 ms on the shared handler before loading. A failed
 * request maps its exception type to a toast and undoes the page step of a load more, and onFinish
 * ends whichever animation started the load.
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

import com.blankj.utilcode.util.ToastUtils;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.exception.HttpException;
import com.lzy.okgo.exception.StorageException;
import com.lzy.okgo.model.Response;
import com.raldezo.robot58.R;
import com.raldezo.robot58.adapter.HelpListAdapter;
import com.raldezo.robot58.callback.JsonCallback;
import com.raldezo.robot58.model.BaseModel;
import com.raldezo.robot58.model.HelpListModel;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.List;

public class HelpListActivity extends AppCompatActivity {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * Null until the first successful load. After that it holds the result list taken from the
     * response itself, and later pages are added into that same list.
     */
    private List<HelpListModel> list;
    HelpListAdapter adapters;
    /**
     * Page last requested, counted from 1.
     */
    int page;
    /** Holds the delayed loads, so onDestroy can drop those not yet started. */
    Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_list);
        ButterKnife.bind(this);

        initView();
        // The first load replaces rather than appends, because list is still null.
        loadList(false);
    }

    private void initView() {
        tvTitle.setText("帮助");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadList(false);
                    }
                }, 2000);
            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadList(true);
                    }
                }, 2000);
            }
        });
    }

    @OnClick(R.id.rl_back)
    public void onViewClicked() {
        onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops delayed loads and cancels requests tagged with this activity, so no callback
        // touches its views after destroy.
        handler.removeCallbacksAndMessages(null);
        OkGo.getInstance().cancelTag(this);
    }

    private void setList() {
        // Called only on a full load; appends reuse the existing adapter and notify it.
        adapters = new HelpListAdapter(list, this);
        recyclerView.setAdapter(adapters);
    }

    void loadList(final boolean isLoadmore) {
        // A load more with nothing loaded yet loads page 1 instead of appending.
        final boolean append = isLoadmore && list != null;
        if (append) {
            // The page is raised before the request and lowered again if it fails.
            page++;
        } else {
            page = 1;
        }
        // Tagging the request with this activity lets onDestroy cancel it. page is sent as a query
        // parameter; for example, the second load more after a refresh asks for page 3.
        OkGo.<BaseModel<List<HelpListModel>>>get("http://api.example/api/helpList.php").params("page", page).tag(this)
                .execute(new JsonCallback<BaseModel<List<HelpListModel>>>() {
                    @Override
                    public void onSuccess(Response<BaseModel<List<HelpListModel>>> response) {
                        // append was fixed when the request was made, so a refresh started in the
                        // meantime does not change how this response is handled.
                        if (append) {
                            list.addAll(response.body().result);
                            adapters.notifyDataSetChanged();
                        } else {
                            list = response.body().result;
                            setList();
                        }
                    }

                    @Override
                    public void onError(Response<BaseModel<List<HelpListModel>>> response) {
                        super.onError(response);
                        // Only an append raised page, so only an append lowers it; a failed full
                        // load keeps page 1 and the old list.
                        if (append) {
                            page--;
                        }
                        Throwable exception = response.getException();
                        // Exception types not listed here show no message.
                        if (exception instanceof UnknownHostException || exception instanceof ConnectException) {
                            toastMessage("网络连接失败，请连接网络");
                        } else if (exception instanceof SocketTimeoutException) {
                            toastMessage("网络请求超时");
                        } else if (exception instanceof HttpException) {
                            toastMessage("服务端出错了,响应码404和500");
                        } else if (exception instanceof StorageException) {
                            toastMessage("sd卡不存在或者没有权限");
                        } else if (exception instanceof IllegalStateException) {
                            toastMessage(exception.getMessage());
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Checks isLoadmore rather than append, so a load more that fell back to
                        // page 1 still ends the load more animation.
                        if (isLoadmore) {
                            refreshLayout.finishLoadmore();
                        } else {
                            refreshLayout.finishRefreshing();
                        }
                    }
                });
    }

    void toastMessage(final String string) {
        ToastUtils.showShort(string);
    }
}
