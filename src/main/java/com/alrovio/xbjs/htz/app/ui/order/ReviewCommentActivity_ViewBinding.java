/*
 * Binds ReviewCommentActivity's twelve LinearLayout fields to ids in the source view, which
 * defaults to the window's decor view, after the base activity binding runs. unbind nulls every
 * field before calling the base unbind, and it throws if called twice.
 */
package com.alrovio.xbjs.htz.app.ui.order;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.alrovio.xbjs.htz.app.R;
import com.alrovio.xbjs.htz.app.base.BaseActivity_ViewBinding;

public class ReviewCommentActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ReviewCommentActivity target;

  public ReviewCommentActivity_ViewBinding(ReviewCommentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ReviewCommentActivity_ViewBinding(ReviewCommentActivity target, View source) {
    super(target, source);

    this.target = target;

    // The three wrappers for received ratings use the ll1 ids, and the three for given ratings use
    // the ll2 ids.
    target.llexpress2me = Utils.findRequiredViewAsType(source, R.id.ll1express, "field 'llexpress2me'", LinearLayout.class);
    target.llplant2me = Utils.findRequiredViewAsType(source, R.id.ll1plant, "field 'llplant2me'", LinearLayout.class);
    target.llcustomer2me = Utils.findRequiredViewAsType(source, R.id.ll1customer, "field 'llcustomer2me'", LinearLayout.class);
    target.ll2express = Utils.findRequiredViewAsType(source, R.id.ll2express, "field 'll2express'", LinearLayout.class);
    target.ll2plant = Utils.findRequiredViewAsType(source, R.id.ll2plant, "field 'll2plant'", LinearLayout.class);
    target.ll2customer = Utils.findRequiredViewAsType(source, R.id.ll2customer, "field 'll2customer'", LinearLayout.class);
    // Ids with the _1 prefix hold received ratings and ids without it hold given ratings; each
    // lookup throws if the id is absent or is not a LinearLayout.
    target.llCommentExpress2Me = Utils.findRequiredViewAsType(source, R.id.ll_1express_comment, "field 'llCommentExpress2Me'", LinearLayout.class);
    target.llComment2Express = Utils.findRequiredViewAsType(source, R.id.ll_express_comment, "field 'llComment2Express'", LinearLayout.class);
    target.llCommentPlant2Me = Utils.findRequiredViewAsType(source, R.id.ll_1plant_comment, "field 'llCommentPlant2Me'", LinearLayout.class);
    target.llComment2Plant = Utils.findRequiredViewAsType(source, R.id.ll_plant_comment, "field 'llComment2Plant'", LinearLayout.class);
    target.llCommentCustomer2Me = Utils.findRequiredViewAsType(source, R.id.ll_1customer_comment, "field 'llCommentCustomer2Me'", LinearLayout.class);
    target.llComment2Customer = Utils.findRequiredViewAsType(source, R.id.ll_customer_comment, "field 'llComment2Customer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // target is read and cleared first, so a second unbind finds null and throws instead of
    // touching a released activity.
    ReviewCommentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llexpress2me = null;
    target.llplant2me = null;
    target.llcustomer2me = null;
    target.ll2express = null;
    target.ll2plant = null;
    target.ll2customer = null;
    target.llCommentExpress2Me = null;
    target.llComment2Express = null;
    target.llCommentPlant2Me = null;
    target.llComment2Plant = null;
    target.llCommentCustomer2Me = null;
    target.llComment2Customer = null;

    // The base bindings are released last, after this class's own fields.
    super.unbind();
  }
}
