/*
 * View contract that adds nothing beyond the shared BaseView methods.
 */
package com.raldezo.robot58.mvp.view;

public interface MusicView extends BaseView{
}
