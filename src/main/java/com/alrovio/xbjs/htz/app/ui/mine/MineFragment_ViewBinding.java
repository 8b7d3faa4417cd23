/*
 * Binds MineFragment's five view fields from a given root view and attaches a debounced click
 * listener to six views. The receipt entry calls shouhuo, while the settings, QR, profile,
 * feedback and password entries call onClick, which switches on the view id. Each clicked view is
 * also kept in a field so unbind can detach its listener. This class implements Unbinder directly
 * with no base binding, so it takes the root view explicitly and has no one-argument constructor.
 */
package com.alrovio.xbjs.htz.app.ui.mine;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alrovio.xbjs.htz.app.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  /**
   * Views kept only so unbind can clear their click listeners; each one is set once in the
   * constructor.
   */
  private View view7f0900de;

  private View view7f090061;

  private View view7f09006a;

  private View view7f09009a;

  private View view7f090033;

  private View view7f0900dd;

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvRole = Utils.findRequiredViewAsType(source, R.id.tv_role, "field 'tvRole'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'ivPhoto'", SimpleDraweeView.class);
    // The receipt entry is both a bound field and a click source, so it is looked up once and then
    // cast. If it is missing, the error message names both uses.
    view = Utils.findRequiredView(source, R.id.ll_shouliao, "field 'llShouLiao' and method 'shouhuo'");
    target.llShouLiao = Utils.castView(view, R.id.ll_shouliao, "field 'llShouLiao'", LinearLayout.class);
    view7f0900de = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shouhuo();
      }
    });
    // The remaining five views are click-only and are never stored on the fragment. All of them
    // share onClick, where an id without a case in its switch does nothing.
    view = Utils.findRequiredView(source, R.id.ll_feedback, "method 'onClick'");
    view7f090061 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_change_pwd, "method 'onClick'");
    view7f09006a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_info, "method 'onClick'");
    view7f09009a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_setting, "method 'onClick'");
    view7f090033 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_qrcode, "method 'onClick'");
    view7f0900dd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MineFragment target = this.target;
    // Calling unbind twice throws. The fragment's fields are nulled first, then each listener is
    // removed so the views no longer reference the fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvRole = null;
    target.tvPhone = null;
    target.ivPhoto = null;
    target.llShouLiao = null;

    view7f0900de.setOnClickListener(null);
    view7f0900de = null;
    view7f090061.setOnClickListener(null);
    view7f090061 = null;
    view7f09006a.setOnClickListener(null);
    view7f09006a = null;
    view7f09009a.setOnClickListener(null);
    view7f09009a = null;
    view7f090033.setOnClickListener(null);
    view7f090033 = null;
    view7f0900dd.setOnClickListener(null);
    view7f0900dd = null;
  }
}
