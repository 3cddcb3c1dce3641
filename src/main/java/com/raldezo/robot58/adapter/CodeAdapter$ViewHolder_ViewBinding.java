/*
 * Copies each view of an item_code row into the matching field of a CodeAdapter.ViewHolder,
 * looking each one up by its resource id in the row's root view, and later clears those fields
 * again. The constructor does all lookups at once when the holder is built, and unbind undoes
 * them. unbind may run only once per binding object, because it drops its own reference to the
 * holder first and treats a missing reference as an error.
 */
package com.raldezo.robot58.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldezo.robot58.R;
import com.triggertrap.seekarc.SeekArc;
import com.zhy.autolayout.AutoRelativeLayout;

/**
 * As an Unbinder, its single unbind call nulls all 28 view fields that the constructor filled.
 */
public class CodeAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. unbind sets it to null, which is how a repeated unbind is detected.
   */
  private CodeAdapter.ViewHolder target;

  /**
   * Must run on the UI thread, as the annotation marks. Each lookup is a required one: if the id
   * is missing from source, or the view is not of the stated class, Butter Knife throws, and the
   * quoted field name appears in its message. A layout that drops any of these ids therefore fails
   * when the holder is built rather than later.
   */
  @UiThread
  public CodeAdapter$ViewHolder_ViewBinding(CodeAdapter.ViewHolder target, View source) {
    this.target = target;

    target.iv_code1 = Utils.findRequiredViewAsType(source, R.id.iv_code1, "field 'iv_code1'", ImageView.class);
    target.iv_twist_bg1 = Utils.findRequiredViewAsType(source, R.id.iv_twist_bg1, "field 'iv_twist_bg1'", ImageView.class);
    target.iv_code2 = Utils.findRequiredViewAsType(source, R.id.iv_code2, "field 'iv_code2'", ImageView.class);
    target.iv_twist_bg2 = Utils.findRequiredViewAsType(source, R.id.iv_twist_bg2, "field 'iv_twist_bg2'", ImageView.class);
    target.iv_code3 = Utils.findRequiredViewAsType(source, R.id.iv_code3, "field 'iv_code3'", ImageView.class);
    target.iv_twist_bg3 = Utils.findRequiredViewAsType(source, R.id.iv_twist_bg3, "field 'iv_twist_bg3'", ImageView.class);
    target.iv_code4 = Utils.findRequiredViewAsType(source, R.id.iv_code4, "field 'iv_code4'", ImageView.class);
    target.iv_twist_bg4 = Utils.findRequiredViewAsType(source, R.id.iv_twist_bg4, "field 'iv_twist_bg4'", ImageView.class);
    // v_main is fetched as a plain View with no type check, since the adapter only sets its
    // background and click listener.
    target.v_main = Utils.findRequiredView(source, R.id.v_main, "field 'v_main'");
    target.seekArc1 = Utils.findRequiredViewAsType(source, R.id.seekArc1, "field 'seekArc1'", SeekArc.class);
    target.seekArc2 = Utils.findRequiredViewAsType(source, R.id.seekArc2, "field 'seekArc2'", SeekArc.class);
    target.seekArc3 = Utils.findRequiredViewAsType(source, R.id.seekArc3, "field 'seekArc3'", SeekArc.class);
    target.seekArc4 = Utils.findRequiredViewAsType(source, R.id.seekArc4, "field 'seekArc4'", SeekArc.class);
    target.iv_minus1 = Utils.findRequiredViewAsType(source, R.id.iv_minus1, "field 'iv_minus1'", ImageView.class);
    target.iv_minus2 = Utils.findRequiredViewAsType(source, R.id.iv_minus2, "field 'iv_minus2'", ImageView.class);
    target.iv_minus3 = Utils.findRequiredViewAsType(source, R.id.iv_minus3, "field 'iv_minus3'", ImageView.class);
    target.iv_minus4 = Utils.findRequiredViewAsType(source, R.id.iv_minus4, "field 'iv_minus4'", ImageView.class);
    target.iv_plus1 = Utils.findRequiredViewAsType(source, R.id.iv_plus1, "field 'iv_plus1'", ImageView.class);
    target.iv_plus2 = Utils.findRequiredViewAsType(source, R.id.iv_plus2, "field 'iv_plus2'", ImageView.class);
    target.iv_plus3 = Utils.findRequiredViewAsType(source, R.id.iv_plus3, "field 'iv_plus3'", ImageView.class);
    target.iv_plus4 = Utils.findRequiredViewAsType(source, R.id.iv_plus4, "field 'iv_plus4'", ImageView.class);
    target.tv_code1 = Utils.findRequiredViewAsType(source, R.id.tv_code1, "field 'tv_code1'", TextView.class);
    target.tv_code2 = Utils.findRequiredViewAsType(source, R.id.tv_code2, "field 'tv_code2'", TextView.class);
    target.tv_code3 = Utils.findRequiredViewAsType(source, R.id.tv_code3, "field 'tv_code3'", TextView.class);
    target.tv_code4 = Utils.findRequiredViewAsType(source, R.id.tv_code4, "field 'tv_code4'", TextView.class);
    target.rl_time_set = Utils.findRequiredViewAsType(source, R.id.rl_time_set, "field 'rl_time_set'", AutoRelativeLayout.class);
    target.iv_setting = Utils.findRequiredViewAsType(source, R.id.iv_setting, "field 'iv_setting'", ImageView.class);
    target.et_speed = Utils.findRequiredViewAsType(source, R.id.et_speed, "field 'et_speed'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CodeAdapter.ViewHolder target = this.target;
    // The field is read into a local before it is cleared, so the fields below can still be nulled
    // through the local; a second call finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here, so a view field added to the holder needs
    // a line in both places.
    target.iv_code1 = null;
    target.iv_twist_bg1 = null;
    target.iv_code2 = null;
    target.iv_twist_bg2 = null;
    target.iv_code3 = null;
    target.iv_twist_bg3 = null;
    target.iv_code4 = null;
    target.iv_twist_bg4 = null;
    target.v_main = null;
    target.seekArc1 = null;
    target.seekArc2 = null;
    target.seekArc3 = null;
    target.seekArc4 = null;
    target.iv_minus1 = null;
    target.iv_minus2 = null;
    target.iv_minus3 = null;
    target.iv_minus4 = null;
    target.iv_plus1 = null;
    target.iv_plus2 = null;
    target.iv_plus3 = null;
    target.iv_plus4 = null;
    target.tv_code1 = null;
    target.tv_code2 = null;
    target.tv_code3 = null;
    target.tv_code4 = null;
    target.rl_time_set = null;
    target.iv_setting = null;
    target.et_speed = null;
  }
}
