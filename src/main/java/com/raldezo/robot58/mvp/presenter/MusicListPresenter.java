/*
 * Loads the music list screen's data in two chained requests: the banner list first, then the
 * music list for the type id given at construction, which is handed to the view together with the
 * stored banners. Requests are tagged with the context so onDestroy can cancel them, and every
 * callback checks the view for null so late responses after onDestroy do nothing. Calling
 * loadBanner loads both lists, while loadMusicList alone refreshes only the music list and reuses
 * whatever banners are stored.
 */
package com.raldezo.robot58.mvp.presenter;

import android.content.Context;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.exception.HttpException;
import com.lzy.okgo.exception.StorageException;
import com.lzy.okgo.model.Response;
import com.raldezo.robot58.callback.JsonCallback;
import com.raldezo.robot58.model.BaseModel;
import com.raldezo.robot58.model.FocusModel;
import com.raldezo.robot58.model.MusicHotListModel;
import com.raldezo.robot58.mvp.view.MusicListView;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.List;

public class MusicListPresenter {

    private Context context;
    private MusicListView view;
    private List<MusicHotListModel> musicHotListModelList;
    /**
     * Banner items from the last successful banner request; null until one succeeds, unchanged
     * when a later one fails, and passed to setList as is.
     */
    private List<FocusModel> bannerModels;
    /**
     * Sent as the typeId query parameter on each music list request.
     */
    private String typeId;

    public MusicListPresenter(MusicListView view, Context context, String typeId) {
        this.context = context;
        this.view = view;
        this.typeId = typeId;
    }

    /**
     * The view is cleared first so any callback that still runs sees null and skips its work;
     * cancelTag needs the same context object that tagged the requests, so it must run before the
     * context is cleared.
     */
    public void onDestroy() {
        this.view = null;
        OkGo.getInstance().cancelTag(context);
        this.context = null;
    }

    /**
     * Always chains into loadMusicList from onFinish, so the music list loads whether this request
     * succeeded or failed.
     */
    public void loadBanner() {
        OkGo.<BaseModel<List<FocusModel>>>get("http://api.example/api/focusList.php")
                .tag(context)
                .execute(new JsonCallback<BaseModel<List<FocusModel>>>() {

                    @Override
                    public void onSuccess(Response<BaseModel<List<FocusModel>>> response) {
                        if (view != null) {
                            // Only stores the banners; they reach the view later through setList
                            // when the music list arrives.
                            bannerModels = response.body().result;
                        }
                    }

                    @Override
                    public void onError(Response<BaseModel<List<FocusModel>>> response) {
                        super.onError(response);
                        if (view != null) {
                            Throwable exception = response.getException();
                            // Maps the exception type to a message: host or connection failure,
                            // timeout, HTTP error, storage problem, or an IllegalStateException
                            // whose own message is shown; any other type shows nothing.
                            if (exception instanceof UnknownHostException || exception instanceof ConnectException) {
                                view.toastMessage("网络连接失败，请连接网络");
                            } else if (exception instanceof SocketTimeoutException) {
                                view.toastMessage("网络请求超时");
                            } else if (exception instanceof HttpException) {
                                view.toastMessage("服务端出错了,响应码404和500");
                            } else if (exception instanceof StorageException) {
                                view.toastMessage("sd卡不存在或者没有权限");
                            } else if (exception instanceof IllegalStateException) {
                                view.toastMessage(exception.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (view != null) {
                            // Runs after success and after error alike, so a failed banner request
                            // still loads music, with bannerModels left null or as before.
                            loadMusicList();
                        }
                    }
                });
    }

    /**
     * Fetches music for typeId and, on success, passes both stored lists to the view.
     */
    public void loadMusicList() {
        OkGo.<BaseModel<List<MusicHotListModel>>>get("http://api.example/api/musicList.php")
                .params("typeId", this.typeId)
                .tag(context)
                .execute(new JsonCallback<BaseModel<List<MusicHotListModel>>>() {
                    @Override
                    public void onSuccess(Response<BaseModel<List<MusicHotListModel>>> response) {
                        if (view != null) {
                            musicHotListModelList = response.body().result;
                            view.setList(bannerModels,musicHotListModelList);
                        }
                    }

                    @Override
                    public void onError(Response<BaseModel<List<MusicHotListModel>>> response) {
                        super.onError(response);
                        if (view != null) {
                            Throwable exception = response.getException();
                            // Same exception-to-message mapping as the banner request.
                            if (exception instanceof UnknownHostException || exception instanceof ConnectException) {
                                view.toastMessage("网络连接失败，请连接网络");
                            } else if (exception instanceof SocketTimeoutException) {
                                view.toastMessage("网络请求超时");
                            } else if (exception instanceof HttpException) {
                                view.toastMessage("服务端出错了,响应码404和500");
                            } else if (exception instanceof StorageException) {
                                view.toastMessage("sd卡不存在或者没有权限");
                            } else if (exception instanceof IllegalStateException) {
                                view.toastMessage(exception.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (view != null) {
                            // Ends the refresh state after success and after error alike.
                            view.finishRefreshing();
                        }
                    }
                });

    }
}
