/*
 * Connects an ExpressIndexFragment to the views inside a given root view, and later disconnects
 * it. The constructor finds each required view by resource id and assigns it to the matching
 * fragment field. The order and message icons and texts and the add button also get a click
 * listener that forwards to the fragment's single onClick. The add button is only wired for clicks
 * and is not stored in a fragment field. unbind may be called only once; it nulls every field it
 * set and removes all five listeners.
 */
package com.alrovio.xbjs.htz.app.ui.index;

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

public class ExpressIndexFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound. unbind sets it to null, so a second unbind call can be detected and
   * rejected.
   */
  private ExpressIndexFragment target;

  /**
   * These five view references exist only so unbind can detach the click listeners after the
   * fragment's fields are cleared.
   */
  private View tvOrderView;

  private View ivOrderView;

  private View tvMessageView;

  private View ivMessageView;

  private View tvAddView;

  /**
   * Each lookup throws if source has no view with that id or the view has the wrong type, naming
   * the field or method from the quoted text. A missing view therefore fails here, not later in
   * the fragment.
   */
  public ExpressIndexFragment_ViewBinding(final ExpressIndexFragment target, View source) {
    this.target = target;

    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.abl_bar, "field 'appBarLayout'", AppBarLayout.class);
    // These plain views are read only as View, so no type check is done on them.
    target.include_toolbar_search = Utils.findRequiredView(source, R.id.include_toolbar_title, "field 'include_toolbar_search'");
    target.include_toolbar_small = Utils.findRequiredView(source, R.id.include_toolbar_small, "field 'include_toolbar_small'");
    target.v_title_big_mask = Utils.findRequiredView(source, R.id.v_title_big_mask, "field 'v_title_big_mask'");
    target.v_toolbar_small_mask = Utils.findRequiredView(source, R.id.v_toolbar_small_mask, "field 'v_toolbar_small_mask'");
    target.v_toolbar_search_mask = Utils.findRequiredView(source, R.id.v_toolbar_title_mask, "field 'v_toolbar_search_mask'");
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_order, "field 'tvOrder' and method 'onClick'");
    target.tvOrder = Utils.castView(view, R.id.tv_order, "field 'tvOrder'", TextView.class);
    tvOrderView = view;
    // The debouncing listener ignores a click that arrives before the previous one has been
    // handled, then calls the fragment's onClick, which branches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_order, "field 'ivOrder' and method 'onClick'");
    target.ivOrder = Utils.castView(view, R.id.iv_order, "field 'ivOrder'", ImageView.class);
    ivOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llAdd = Utils.findRequiredViewAsType(source, R.id.ll_add, "field 'llAdd'", LinearLayout.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh1, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", OrderListView.class);
    target.llTrace = Utils.findRequiredViewAsType(source, R.id.ll_oder_trace, "field 'llTrace'", LinearLayout.class);
    target.tvKYX = Utils.findRequiredViewAsType(source, R.id.tv_kyx, "field 'tvKYX'", TextView.class);
    target.tvXZ = Utils.findRequiredViewAsType(source, R.id.tv_xz, "field 'tvXZ'", TextView.class);
    target.tvZT = Utils.findRequiredViewAsType(source, R.id.tv_zt, "field 'tvZT'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_message, "field 'tvMessage' and method 'onClick'");
    target.tvMessage = Utils.castView(view, R.id.tv_message, "field 'tvMessage'", TextView.class);
    tvMessageView = view;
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
    // The add button is looked up only for its click; the fragment keeps no field for it, so only
    // tvAddView holds it.
    view = Utils.findRequiredView(source, R.id.tv_add, "method 'onClick'");
    tvAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ExpressIndexFragment target = this.target;
    // The check runs before any field is touched, so a repeated call fails without partly clearing
    // anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appBarLayout = null;
    target.include_toolbar_search = null;
    target.include_toolbar_small = null;
    target.v_title_big_mask = null;
    target.v_toolbar_small_mask = null;
    target.v_toolbar_search_mask = null;
    target.banner = null;
    target.tvOrder = null;
    target.ivOrder = null;
    target.llAdd = null;
    target.smartRefreshLayout = null;
    target.listView = null;
    target.llTrace = null;
    target.tvKYX = null;
    target.tvXZ = null;
    target.tvZT = null;
    target.tvMessage = null;
    target.ivMessage = null;

    // Removing each listener stops the view from reaching the fragment through the anonymous
    // listener object.
    tvOrderView.setOnClickListener(null);
    tvOrderView = null;
    ivOrderView.setOnClickListener(null);
    ivOrderView = null;
    tvMessageView.setOnClickListener(null);
    tvMessageView = null;
    ivMessageView.setOnClickListener(null);
    ivMessageView = null;
    tvAddView.setOnClickListener(null);
    tvAddView = null;
  }
}
