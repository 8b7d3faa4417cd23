/*
 * Binds PlantIndexFragment's annotated fields to views found by id under the given root, and sends
 * clicks on nine views to its onClick through debouncing listeners. The constructor fills the
 * fields and keeps each clickable view in its own field here. unbind nulls the fragment's fields
 * and detaches those listeners. It can run once only: a second call finds target already null and
 * throws IllegalStateException.
 */
package com.alrovio.xbjs.htz.app.ui.index;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alrovio.xbjs.htz.app.R;
import com.alrovio.xbjs.htz.app.widget.OrderListView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

public class PlantIndexFragment_ViewBinding implements Unbinder {
  private PlantIndexFragment target;

  /**
   * Click views are kept here so unbind can detach their listeners, including tv_project and
   * iv_project, which have no field on the fragment.
   */
  private View tvErrorView;
  private View ivErrorView;
  private View tvAddView;
  private View ivPlanView;
  private View tvPlanView;
  private View ivMessageView;
  private View tvMessageView;
  private View tvProjectView;
  private View ivProjectView;

  @UiThread
  public PlantIndexFragment_ViewBinding(final PlantIndexFragment target, View source) {
    this.target = target;

    View view;
    // Every lookup is required; the quoted text names the field or method in the error Butter
    // Knife raises when the id is missing from the layout.
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.abl_bar, "field 'appBarLayout'", AppBarLayout.class);
    // Id and field names differ here: include_toolbar_title fills include_toolbar_search.
    target.include_toolbar_search = Utils.findRequiredView(source, R.id.include_toolbar_title, "field 'include_toolbar_search'");
    target.include_toolbar_small = Utils.findRequiredView(source, R.id.include_toolbar_small, "field 'include_toolbar_small'");
    target.v_title_big_mask = Utils.findRequiredView(source, R.id.v_title_big_mask, "field 'v_title_big_mask'");
    target.v_toolbar_small_mask = Utils.findRequiredView(source, R.id.v_toolbar_small_mask, "field 'v_toolbar_small_mask'");
    // The id v_toolbar_title_mask fills the field v_toolbar_search_mask.
    target.v_toolbar_search_mask = Utils.findRequiredView(source, R.id.v_toolbar_title_mask, "field 'v_toolbar_search_mask'");
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    // A view with both a field and a click method is found once, cast to its declared type,
    // stored, and given a listener.
    view = Utils.findRequiredView(source, R.id.tv_error, "field 'tvError' and method 'onClick'");
    target.tvError = Utils.castView(view, R.id.tv_error, "field 'tvError'", TextView.class);
    tvErrorView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before forwarding to the fragment's
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_error, "field 'ivError' and method 'onClick'");
    target.ivError = Utils.castView(view, R.id.iv_error, "field 'ivError'", ImageView.class);
    ivErrorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views with no click method are bound by type in a single step.
    target.llAdd = Utils.findRequiredViewAsType(source, R.id.ll_add, "field 'llAdd'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_add, "field 'tvAdd' and method 'onClick'");
    target.tvAdd = Utils.castView(view, R.id.tv_add, "field 'tvAdd'", TextView.class);
    tvAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh1, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", OrderListView.class);
    target.llTrace = Utils.findRequiredViewAsType(source, R.id.ll_oder_trace, "field 'llTrace'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_plan, "field 'ivPlan' and method 'onClick'");
    target.ivPlan = Utils.castView(view, R.id.iv_plan, "field 'ivPlan'", ImageView.class);
    ivPlanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_plan, "field 'tvPlan' and method 'onClick'");
    target.tvPlan = Utils.castView(view, R.id.tv_plan, "field 'tvPlan'", TextView.class);
    tvPlanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_message, "field 'ivMessage' and method 'onClick'");
    target.ivMessage = Utils.castView(view, R.id.iv_message, "field 'ivMessage'", ImageView.class);
    ivMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_message, "field 'tvMessage' and method 'onClick'");
    target.tvMessage = Utils.castView(view, R.id.tv_message, "field 'tvMessage'", TextView.class);
    tvMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_project and iv_project are bound only for their clicks; the fragment keeps no field for
    // them.
    view = Utils.findRequiredView(source, R.id.tv_project, "method 'onClick'");
    tvProjectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_project, "method 'onClick'");
    ivProjectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PlantIndexFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated unbind is caught by the check above.
    this.target = null;

    // Nulling the fragment's view fields stops it holding views after unbinding.
    target.appBarLayout = null;
    target.include_toolbar_search = null;
    target.include_toolbar_small = null;
    target.v_title_big_mask = null;
    target.v_toolbar_small_mask = null;
    target.v_toolbar_search_mask = null;
    target.banner = null;
    target.tvError = null;
    target.ivError = null;
    target.llAdd = null;
    target.tvAdd = null;
    target.smartRefreshLayout = null;
    target.listView = null;
    target.llTrace = null;
    target.ivPlan = null;
    target.tvPlan = null;
    target.ivMessage = null;
    target.tvMessage = null;

    // Removing each listener drops the view's reference to the fragment through the anonymous
    // listener.
    tvErrorView.setOnClickListener(null);
    tvErrorView = null;
    ivErrorView.setOnClickListener(null);
    ivErrorView = null;
    tvAddView.setOnClickListener(null);
    tvAddView = null;
    ivPlanView.setOnClickListener(null);
    ivPlanView = null;
    tvPlanView.setOnClickListener(null);
    tvPlanView = null;
    ivMessageView.setOnClickListener(null);
    ivMessageView = null;
    tvMessageView.setOnClickListener(null);
    tvMessageView = null;
    tvProjectView.setOnClickListener(null);
    tvProjectView = null;
    ivProjectView.setOnClickListener(null);
    ivProjectView = null;
  }
}
