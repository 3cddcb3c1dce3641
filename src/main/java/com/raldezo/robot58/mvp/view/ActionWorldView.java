/*
 * View contract for a screen that receives banner, type and music lists in one call and is told
 * when refreshing ends.
 */
package com.raldezo.robot58.mvp.view;

import com.raldezo.robot58.model.FocusModel;
import com.raldezo.robot58.model.MusicHotListModel;
import com.raldezo.robot58.model.TypeListModel;

import java.util.List;

public interface ActionWorldView extends BaseView {

    void setList(List<FocusModel> bannerModels, List<TypeListModel> typeListModels,  List<MusicHotListModel> musicHotListModels);

    void finishRefreshing();

}
