/*
 * Connects CarManagerActivity's view fields to its layout, routes the three status tabs' clicks to
 * its onClick, and undoes all of this in unbind.
 */
package com.alrovio.xbjs.htz.app.ui.workspace.express;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alrovio.xbjs.htz.app.R;
import com.alrovio.xbjs.htz.app.base.BaseActivity_ViewBinding;
import com.alrovio.xbjs.htz.app.widget.status.StateLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CarManagerActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CarManagerActivity target;

  /**
   * The tab views are kept here so unbind can detach the listeners set on them.
   */
  private View tvAllView;
  private View tvWorkView;
  private View tvOutWorkView;

  /**
   * Searches from the window's decor view, so the activity's layout must already be set.
   */
  public CarManagerActivity_ViewBinding(CarManagerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CarManagerActivity_ViewBinding(final CarManagerActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if an id is missing or has another type, so the layout must
    // hold refresh1, state_layout1 and listview with these classes.
    target.smartRefreshLayout1 = Utils.findRequiredViewAsType(source, R.id.refresh1, "field 'smartRefreshLayout1'", SmartRefreshLayout.class);
    target.stateLayout1 = Utils.findRequiredViewAsType(source, R.id.state_layout1, "field 'stateLayout1'", StateLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", GridView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_all, "field 'tvAll' and method 'onClick'");
    target.tvAll = Utils.castView(view, R.id.tv_all, "field 'tvAll'", TextView.class);
    tvAllView = view;
    // DebouncingOnClickListener drops a repeat click that arrives before the current one is
    // handled, so a fast double tap on a tab does not reach onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_working, "field 'tvWork' and method 'onClick'");
    target.tvWork = Utils.castView(view, R.id.tv_working, "field 'tvWork'", TextView.class);
    tvWorkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_out_work, "field 'tvOutWork' and method 'onClick'");
    target.tvOutWork = Utils.castView(view, R.id.tv_out_work, "field 'tvOutWork'", TextView.class);
    tvOutWorkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CarManagerActivity target = this.target;
    // unbind may run only once: target is cleared first, so a second call throws instead of
    // touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout1 = null;
    target.stateLayout1 = null;
    target.listView = null;
    target.tvAll = null;
    target.tvWork = null;
    target.tvOutWork = null;

    // Listeners are removed so the views no longer hold the anonymous classes that reference the
    // activity.
    tvAllView.setOnClickListener(null);
    tvAllView = null;
    tvWorkView.setOnClickListener(null);
    tvWorkView = null;
    tvOutWorkView.setOnClickListener(null);
    tvOutWorkView = null;

    super.unbind();
  }
}
