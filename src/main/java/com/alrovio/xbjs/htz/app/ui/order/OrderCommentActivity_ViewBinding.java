/*
 * Binds the comment screen's views, wires the picture and commit clicks, and undoes all of it in
 * unbind before the base binding unbinds.
 */
package com.alrovio.xbjs.htz.app.ui.order;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alrovio.xbjs.htz.app.R;
import com.alrovio.xbjs.htz.app.base.BaseActivity_ViewBinding;
import com.facebook.drawee.view.SimpleDraweeView;

public class OrderCommentActivity_ViewBinding extends BaseActivity_ViewBinding {
  private OrderCommentActivity target;

  /**
   * Kept so unbind can remove the click listener set on the picture view.
   */
  private View view2131230903;

  private View view2131231163;

  public OrderCommentActivity_ViewBinding(OrderCommentActivity target) {
    // Without an explicit root, views are looked up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public OrderCommentActivity_ViewBinding(final OrderCommentActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.ll2Express = Utils.findRequiredViewAsType(source, R.id.ll2express, "field 'll2Express'", LinearLayout.class);
    target.ll2Plant = Utils.findRequiredViewAsType(source, R.id.ll2plant, "field 'll2Plant'", LinearLayout.class);
    target.ll2Customer = Utils.findRequiredViewAsType(source, R.id.ll2customer, "field 'll2Customer'", LinearLayout.class);
    target.llExpressComment = Utils.findRequiredViewAsType(source, R.id.ll_express_comment, "field 'llExpressComment'", LinearLayout.class);
    target.llPlantComment = Utils.findRequiredViewAsType(source, R.id.ll_plant_comment, "field 'llPlantComment'", LinearLayout.class);
    target.llCustomerComment = Utils.findRequiredViewAsType(source, R.id.ll_customer_comment, "field 'llCustomerComment'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_pic, "field 'ivPic' and method 'selectPic'");
    target.ivPic = Utils.castView(view, R.id.iv_pic, "field 'ivPic'", SimpleDraweeView.class);
    view2131230903 = view;
    // The debouncing listener drops repeated taps that arrive in quick succession, so one tap
    // opens the picker once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectPic();
      }
    });
    target.etInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'etInput'", EditText.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    // The commit button is looked up only to attach its click; the activity keeps no field for it.
    view = Utils.findRequiredView(source, R.id.tv_commit, "method 'onClick'");
    view2131231163 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OrderCommentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll2Express = null;
    target.ll2Plant = null;
    target.ll2Customer = null;
    target.llExpressComment = null;
    target.llPlantComment = null;
    target.llCustomerComment = null;
    target.ivPic = null;
    target.etInput = null;
    target.tvTip = null;

    // Listeners are detached so the views no longer hold a reference back to the activity.
    view2131230903.setOnClickListener(null);
    view2131230903 = null;
    view2131231163.setOnClickListener(null);
    view2131231163 = null;

    // The base binding is unbound last, after this class has cleared its own fields.
    super.unbind();
  }
}
