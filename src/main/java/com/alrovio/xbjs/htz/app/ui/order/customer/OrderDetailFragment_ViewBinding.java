/*
 * Connects a set of OrderDetailFragment's fields to views found by id and releases them in unbind:
 * the error, comment and action text views, the grid, the finish texts, ll_1 to ll_7 and the
 * receiver and owner views. It uses the same ids and field names as the matching part of
 * OrderDetailActivity_ViewBinding. Because it implements Unbinder directly, it has no decor-view
 * constructor and no superclass unbind. Five text views get debouncing listeners that all call the
 * fragment's onClick, and those views are kept here so unbind can remove the listeners. unbind may
 * run only once.
 */
package com.alrovio.xbjs.htz.app.ui.order.customer;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alrovio.xbjs.htz.app.R;
import com.alrovio.xbjs.htz.app.widget.ActionGridView;

public class OrderDetailFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first in unbind; null means the binding is already
   * released.
   */
  private OrderDetailFragment target;

  /**
   * Only these views carry listeners, so only they are retained for unbind.
   */
  private View tv2CommentClickView;
  private View seeCommentClickView;
  private View resolvedClickView;
  private View againClickView;
  private View callPlantClickView;

  /**
   * The caller supplies source, which must contain every id below. A fragment object can outlive
   * its view, so unbind should run when that view is torn down, or these fields keep the old
   * hierarchy alive.
   */
  public OrderDetailFragment_ViewBinding(OrderDetailFragment target, View source) {
    this.target = target;

    target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
    target.tvErrorReport = Utils.findRequiredViewAsType(source, R.id.tv_error_report, "field 'tvErrorReport'", TextView.class);
    target.llComment = Utils.findRequiredViewAsType(source, R.id.ll_comment, "field 'llComment'", LinearLayout.class);
    View view;
    // One required lookup serves both the field and the click wiring; a missing id throws with a
    // message naming tv2Comment and onClick.
    view = Utils.findRequiredView(source, R.id.tv_2comment, "field 'tv2Comment' and method 'onClick'");
    target.tv2Comment = Utils.castView(view, R.id.tv_2comment, "field 'tv2Comment'", TextView.class);
    tv2CommentClickView = view;
    // Every listener here forwards the clicked view to onClick, and that view is the handler's
    // only way to tell the five apart. Debouncing ignores a follow-up click until a re-enable
    // posted to the main thread has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_see_comment, "field 'tvSeeComment' and method 'onClick'");
    target.tvSeeComment = Utils.castView(view, R.id.tv_see_comment, "field 'tvSeeComment'", TextView.class);
    seeCommentClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_resolved, "field 'tvResolved' and method 'onClick'");
    target.tvResolved = Utils.castView(view, R.id.tv_resolved, "field 'tvResolved'", TextView.class);
    resolvedClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_again, "field 'tvAgain' and method 'onClick'");
    target.tvAgain = Utils.castView(view, R.id.tv_again, "field 'tvAgain'", TextView.class);
    againClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The field name tvCall does not match its id, tv_call_plant.
    view = Utils.findRequiredView(source, R.id.tv_call_plant, "field 'tvCall' and method 'onClick'");
    target.tvCall = Utils.castView(view, R.id.tv_call_plant, "field 'tvCall'", TextView.class);
    callPlantClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Lookup order does not change the result. The first missing id aborts the constructor,
    // leaving fields already set on the fragment with no binding to unbind them.
    target.llError = Utils.findRequiredViewAsType(source, R.id.ll_error, "field 'llError'", LinearLayout.class);
    // castView throws if grid_view is not an ActionGridView.
    target.gridView = Utils.findRequiredViewAsType(source, R.id.grid_view, "field 'gridView'", ActionGridView.class);
    target.tvFinishMortar = Utils.findRequiredViewAsType(source, R.id.tv_finish_mortar, "field 'tvFinishMortar'", TextView.class);
    target.tvFinishCube = Utils.findRequiredViewAsType(source, R.id.tv_finish_cube, "field 'tvFinishCube'", TextView.class);
    target.ll1 = Utils.findRequiredViewAsType(source, R.id.ll_1, "field 'll1'", LinearLayout.class);
    target.ll2 = Utils.findRequiredViewAsType(source, R.id.ll_2, "field 'll2'", LinearLayout.class);
    target.ll3 = Utils.findRequiredViewAsType(source, R.id.ll_3, "field 'll3'", LinearLayout.class);
    target.ll4 = Utils.findRequiredViewAsType(source, R.id.ll_4, "field 'll4'", LinearLayout.class);
    target.ll5 = Utils.findRequiredViewAsType(source, R.id.ll_5, "field 'll5'", LinearLayout.class);
    target.ll6 = Utils.findRequiredViewAsType(source, R.id.ll_6, "field 'll6'", LinearLayout.class);
    target.ll7 = Utils.findRequiredViewAsType(source, R.id.ll_7, "field 'll7'", LinearLayout.class);
    target.llReceiver = Utils.findRequiredViewAsType(source, R.id.ll_receive, "field 'llReceiver'", LinearLayout.class);
    target.llOwner = Utils.findRequiredViewAsType(source, R.id.ll_owner, "field 'llOwner'", LinearLayout.class);
    target.tvReceiver = Utils.findRequiredViewAsType(source, R.id.tv_receive, "field 'tvReceiver'", TextView.class);
    target.tvOwner = Utils.findRequiredViewAsType(source, R.id.tv_owner, "field 'tvOwner'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copies target before clearing it, so the lines below still reach the fragment while a repeat
    // call hits the null check.
    OrderDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field the constructor assigned must be nulled here too; a missed one keeps a view
    // reachable from the fragment.
    target.tvError = null;
    target.tvErrorReport = null;
    target.llComment = null;
    target.tv2Comment = null;
    target.tvSeeComment = null;
    target.tvResolved = null;
    target.tvAgain = null;
    target.tvCall = null;
    target.llError = null;
    target.gridView = null;
    target.tvFinishMortar = null;
    target.tvFinishCube = null;
    target.ll1 = null;
    target.ll2 = null;
    target.ll3 = null;
    target.ll4 = null;
    target.ll5 = null;
    target.ll6 = null;
    target.ll7 = null;
    target.llReceiver = null;
    target.llOwner = null;
    target.tvReceiver = null;
    target.tvOwner = null;

    // Listeners are detached because they capture target. With no superclass binding, nothing else
    // runs after these lines.
    tv2CommentClickView.setOnClickListener(null);
    tv2CommentClickView = null;
    seeCommentClickView.setOnClickListener(null);
    seeCommentClickView = null;
    resolvedClickView.setOnClickListener(null);
    resolvedClickView = null;
    againClickView.setOnClickListener(null);
    againClickView = null;
    callPlantClickView.setOnClickListener(null);
    callPlantClickView = null;
  }
}
