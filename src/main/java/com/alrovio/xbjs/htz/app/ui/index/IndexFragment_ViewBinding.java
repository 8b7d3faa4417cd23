/*
 * Connects IndexFragment's @BindView fields to views looked up by ID under the source view, and
 * routes eleven views' clicks to IndexFragment.onClick through debouncing listeners. The
 * constructor fills the fields and attaches the listeners, and it keeps each click view so unbind
 * can detach it later. unbind nulls every field, detaches and drops every listener view, and
 * clears target, so it works only once per binding. Six click views are also field targets; the
 * other five are looked up only for their click.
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

public class IndexFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats null as the sign that the bindings were
   * already cleared.
   */
  private IndexFragment target;

  /**
   * Each click field keeps its view only so unbind can remove the listener.
   */
  private View tvErrorClick;
  private View ivErrorClick;
  private View tvMessageClick;
  private View ivMessageClick;
  private View tvShouhuoClick;
  private View ivShouhuoClick;
  private View tvCreateClick;
  private View tvBindClick;
  private View tvTemplateClick;
  private View tvDraftClick;
  private View ivCreateClick;

  @UiThread
  public IndexFragment_ViewBinding(final IndexFragment target, View source) {
    this.target = target;

    // findRequiredView throws when the ID is missing from source; the quoted text names the field
    // in that error message.
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.abl_bar, "field 'appBarLayout'", AppBarLayout.class);
    target.include_toolbar_search = Utils.findRequiredView(source, R.id.include_toolbar_title, "field 'include_toolbar_search'");
    target.include_toolbar_small = Utils.findRequiredView(source, R.id.include_toolbar_small, "field 'include_toolbar_small'");
    target.v_title_big_mask = Utils.findRequiredView(source, R.id.v_title_big_mask, "field 'v_title_big_mask'");
    target.v_toolbar_small_mask = Utils.findRequiredView(source, R.id.v_toolbar_small_mask, "field 'v_toolbar_small_mask'");
    target.v_toolbar_search_mask = Utils.findRequiredView(source, R.id.v_toolbar_title_mask, "field 'v_toolbar_search_mask'");
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    // One local is reused for each view that is both a field and a click target: it is found once,
    // cast into the field, stored as a click view, and then given a listener.
    View view;
    view = Utils.findRequiredView(source, R.id.tv_error, "field 'tvError' and method 'onClick'");
    target.tvError = Utils.castView(view, R.id.tv_error, "field 'tvError'", TextView.class);
    tvErrorClick = view;
    // DebouncingOnClickListener drops clicks that arrive right after an accepted one, then
    // forwards the view to onClick, which switches on its ID.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llSH = Utils.findRequiredViewAsType(source, R.id.ll_souhuo, "field 'llSH'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_error, "field 'ivError' and method 'onClick'");
    target.ivError = Utils.castView(view, R.id.iv_error, "field 'ivError'", ImageView.class);
    ivErrorClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llBind = Utils.findRequiredViewAsType(source, R.id.ll_bind, "field 'llBind'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_message, "field 'tvMessage' and method 'onClick'");
    target.tvMessage = Utils.castView(view, R.id.tv_message, "field 'tvMessage'", TextView.class);
    tvMessageClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_message, "field 'ivMessage' and method 'onClick'");
    target.ivMessage = Utils.castView(view, R.id.iv_message, "field 'ivMessage'", ImageView.class);
    ivMessageClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", OrderListView.class);
    target.llTrace = Utils.findRequiredViewAsType(source, R.id.ll_oder_trace, "field 'llTrace'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_shouhuo, "field 'tvShouhuo' and method 'onClick'");
    target.tvShouhuo = Utils.castView(view, R.id.tv_shouhuo, "field 'tvShouhuo'", TextView.class);
    tvShouhuoClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_shouhuo, "field 'ivShouhuo' and method 'onClick'");
    target.ivShouhuo = Utils.castView(view, R.id.iv_shouhuo, "field 'ivShouhuo'", ImageView.class);
    ivShouhuoClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh1, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    // tv_create, tv_bind, tv_template, tv_draft and iv_create have no matching field, so they are
    // only looked up and wired for clicks.
    view = Utils.findRequiredView(source, R.id.tv_create, "method 'onClick'");
    tvCreateClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bind, "method 'onClick'");
    tvBindClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_template, "method 'onClick'");
    tvTemplateClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_draft, "method 'onClick'");
    tvDraftClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_create, "method 'onClick'");
    ivCreateClick = view;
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
    IndexFragment target = this.target;
    // A second unbind call throws here because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All field targets are nulled so the fragment holds no views once unbound.
    target.appBarLayout = null;
    target.include_toolbar_search = null;
    target.include_toolbar_small = null;
    target.v_title_big_mask = null;
    target.v_toolbar_small_mask = null;
    target.v_toolbar_search_mask = null;
    target.banner = null;
    target.tvError = null;
    target.llSH = null;
    target.ivError = null;
    target.llBind = null;
    target.tvMessage = null;
    target.ivMessage = null;
    target.listView = null;
    target.llTrace = null;
    target.tvShouhuo = null;
    target.ivShouhuo = null;
    target.smartRefreshLayout = null;

    // Each listener is removed before its reference is dropped, so the views no longer point back
    // into the fragment.
    tvErrorClick.setOnClickListener(null);
    tvErrorClick = null;
    ivErrorClick.setOnClickListener(null);
    ivErrorClick = null;
    tvMessageClick.setOnClickListener(null);
    tvMessageClick = null;
    ivMessageClick.setOnClickListener(null);
    ivMessageClick = null;
    tvShouhuoClick.setOnClickListener(null);
    tvShouhuoClick = null;
    ivShouhuoClick.setOnClickListener(null);
    ivShouhuoClick = null;
    tvCreateClick.setOnClickListener(null);
    tvCreateClick = null;
    tvBindClick.setOnClickListener(null);
    tvBindClick = null;
    tvTemplateClick.setOnClickListener(null);
    tvTemplateClick = null;
    tvDraftClick.setOnClickListener(null);
    tvDraftClick = null;
    ivCreateClick.setOnClickListener(null);
    ivCreateClick = null;
  }
}
