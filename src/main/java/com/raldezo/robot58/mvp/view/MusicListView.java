/*
 * View contract for the music list screen; MusicListPresenter calls setList with banners and
 * music, and finishRefreshing after each music request.
 */
package com.raldezo.robot58.mvp.view;

import com.raldezo.robot58.model.FocusModel;
import com.raldezo.robot58.model.MusicHotListModel;

import java.util.List;

public interface MusicListView extends BaseView{

    void setList(List<FocusModel> banners, List<MusicHotListModel> musics);

    void updateList();

    void finishRefreshing();

    void finishLoadmore();
}
