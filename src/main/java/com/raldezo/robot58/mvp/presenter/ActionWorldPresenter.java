/*
 * Chains three GET requests. Each request's onFinish starts the next, and OkGo runs onFinish after
 * either onSuccess or onError. A failed banner or category request therefore leaves that field as
 * it was (null on the first load) and the chain still goes on. Only the song request's success
 * calls setList, passing the two stored lists with the songs. finishRefreshing follows the last
 * request whether it succeeded or failed. All requests are tagged with the context so that
 * onDestroy can cancel them together.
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
import com.raldezo.robot58.model.TypeListModel;
import com.raldezo.robot58.mvp.view.ActionWorldView;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.List;

/**
 * Presenter for the action world screen. It loads the banners, then the categories, then the hot
 * songs, each after the one before has finished, and hands all three to the view in one setList.
 */
public class ActionWorldPresenter {

    private Context context;
    private ActionWorldView view;
    /**
     * These hold results between steps of the chain; on a refresh they keep the previous values if
     * their own request fails.
     */
    private List<FocusModel> bannerModels;
    private List<TypeListModel> typeListModels;

    public ActionWorldPresenter(ActionWorldView view, Context context) {
        this.view = view;
        this.context = context;
    }

    /**
     * Nulling view turns every pending callback into a no-op; cancelTag runs before context is
     * cleared, because context is the tag.
     */
    public void onDestroy() {
        this.view = null;
        OkGo.getInstance().cancelTag(context);
        this.context = null;
    }

    public void loadBanner() {
        // Tagging with context is what lets cancelTag in onDestroy stop this request.
        OkGo.<BaseModel<List<FocusModel>>>get("http://api.example/api/focusList.php")
                .tag(context)
                .execute(new JsonCallback<BaseModel<List<FocusModel>>>() {
                    @Override
                    public void onSuccess(Response<BaseModel<List<FocusModel>>> response) {
                        // After onDestroy, view is null and the result is dropped.
                        if (view != null) {
                            bannerModels = response.body().result;
                        }
                    }

                    @Override
                    public void onError(Response<BaseModel<List<FocusModel>>> response) {
                        super.onError(response);
                        // onFinish still runs after this, so an error here does not stop the
                        // chain.
                        toastError(response.getException());
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // The next step starts only while a view is attached, so the chain ends
                        // once onDestroy has run.
                        if (view != null) {
                            loadTypeList();
                        }
                    }
                });
    }

    public void loadTypeList() {
        // Also public on its own; calling it directly skips the banners and goes on to the songs.
        OkGo.<BaseModel<List<TypeListModel>>>get("http://api.example/api/typeList.php")
                .tag(context)
                .execute(new JsonCallback<BaseModel<List<TypeListModel>>>() {
                    @Override
                    public void onSuccess(Response<BaseModel<List<TypeListModel>>> response) {
                        if (view != null) {
                            typeListModels = response.body().result;
                        }
                    }

                    @Override
                    public void onError(Response<BaseModel<List<TypeListModel>>> response) {
                        super.onError(response);
                        toastError(response.getException());
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (view != null) {
                            loadMusicHotList();
                        }
                    }
                });
    }

    public void loadMusicHotList() {
        // When called alone, setList uses whatever banner and category lists the fields already
        // hold.
        OkGo.<BaseModel<List<MusicHotListModel>>>get("http://api.example/api/musicHotList.php")
                .tag(context)
                .execute(new JsonCallback<BaseModel<List<MusicHotListModel>>>() {
                    @Override
                    public void onSuccess(Response<BaseModel<List<MusicHotListModel>>> response) {
                        if (view != null) {
                            // The banner or category list may be null here if its request failed
                            // on the first load.
                            view.setList(bannerModels, typeListModels, response.body().result);
                        }
                    }

                    @Override
                    public void onError(Response<BaseModel<List<MusicHotListModel>>> response) {
                        super.onError(response);
                        toastError(response.getException());
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (view != null) {
                            // Runs after success or failure, so the refresh indicator always stops
                            // once the chain reaches this step.
                            view.finishRefreshing();
                        }
                    }
                });
    }

    /**
     * Turns a request failure into a toast by exception type. IllegalStateException comes from
     * JsonCallback when a reply's code is not 0, and its message is the server's msg. For example,
     * a reply with code 1 and msg "x" shows "x". Any other exception type shows nothing.
     */
    private void toastError(Throwable exception) {
        if (view == null) {
            return;
        }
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
