/*
 * Wires the order creation screen. Each required view is found under a root view and cast into an
 * activity field. Every tappable view gets a debouncing listener, and all of them forward to the
 * one onClick method. The tappable views are also held in this binding's own fields so that unbind
 * can detach their listeners after clearing the activity's fields. unbind may run only once, and a
 * second call throws. The base binding is set up before these views and torn down after them.
 */
package com.alrovio.xbjs.htz.app.ui.index.customer;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alrovio.xbjs.htz.app.R;
import com.alrovio.xbjs.htz.app.base.BaseActivity_ViewBinding;

public class OrderCreateActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Non-null until unbind, which nulls it first so that a repeated call can be detected.
   */
  private OrderCreateActivity target;

  /**
   * Twelve listener holders, one per tappable view. llTimeView has no matching activity field.
   */
  private View tvSiteView;
  private View tvGradeView;
  private View tvPumpTypeView;
  private View tvPumpCarView;
  private View tvSlumpView;
  private View tvImpreviousGradeView;
  private View tvFrosGradeView;
  private View tvBendingGradeView;
  private View tvContractView;
  private View tvJzfsView;
  private View tvActionView;
  private View llTimeView;

  /**
   * Uses the decor view as the search root, so the content view must be set before this runs or
   * the first lookup throws.
   */
  public OrderCreateActivity_ViewBinding(OrderCreateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because the listeners capture it. A missing id or a view of the wrong type
   * throws IllegalStateException with the quoted description string in its message.
   */
  public OrderCreateActivity_ViewBinding(final OrderCreateActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.tvProjectName = Utils.findRequiredViewAsType(source, R.id.tv_project_name, "field 'tvProjectName'", TextView.class);
    target.llData = Utils.findRequiredViewAsType(source, R.id.ll_data, "field 'llData'", LinearLayout.class);
    target.llFoot = Utils.findRequiredViewAsType(source, R.id.ll_foot, "field 'llFoot'", LinearLayout.class);
    // Every tappable view here forwards to the same onClick, so onClick must branch on the passed
    // view. For example, a tap on R.id.tv_site and a tap on R.id.tv_action arrive through the same
    // call, differing only in p0.
    view = Utils.findRequiredView(source, R.id.tv_site, "field 'tvSite' and method 'onClick'");
    target.tvSite = Utils.castView(view, R.id.tv_site, "field 'tvSite'", TextView.class);
    tvSiteView = view;
    // The debouncing listener ignores a second click that arrives while the first is still being
    // handled, so one double tap causes one onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_grade, "field 'tvGrade' and method 'onClick'");
    target.tvGrade = Utils.castView(view, R.id.tv_grade, "field 'tvGrade'", TextView.class);
    tvGradeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Unlike on the order action screen, tvPumpType is tappable here.
    view = Utils.findRequiredView(source, R.id.tv_pump_type, "field 'tvPumpType' and method 'onClick'");
    target.tvPumpType = Utils.castView(view, R.id.tv_pump_type, "field 'tvPumpType'", TextView.class);
    tvPumpTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pump_car, "field 'tvPumpCar' and method 'onClick'");
    target.tvPumpCar = Utils.castView(view, R.id.tv_pump_car, "field 'tvPumpCar'", TextView.class);
    tvPumpCarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_slump, "field 'tvSlump' and method 'onClick'");
    target.tvSlump = Utils.castView(view, R.id.tv_slump, "field 'tvSlump'", TextView.class);
    tvSlumpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_imprevious_grade, "field 'tvImpreviousGrade' and method 'onClick'");
    target.tvImpreviousGrade = Utils.castView(view, R.id.tv_imprevious_grade, "field 'tvImpreviousGrade'", TextView.class);
    tvImpreviousGradeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fros_grade, "field 'tvFrosGrade' and method 'onClick'");
    target.tvFrosGrade = Utils.castView(view, R.id.tv_fros_grade, "field 'tvFrosGrade'", TextView.class);
    tvFrosGradeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bending_grade, "field 'tvBendingGrade' and method 'onClick'");
    target.tvBendingGrade = Utils.castView(view, R.id.tv_bending_grade, "field 'tvBendingGrade'", TextView.class);
    tvBendingGradeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_contract, "field 'tvContract' and method 'onClick'");
    target.tvContract = Utils.castView(view, R.id.tv_contract, "field 'tvContract'", TextView.class);
    tvContractView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_jzfs, "field 'tvJZFS' and method 'onClick'");
    target.tvJZFS = Utils.castView(view, R.id.tv_jzfs, "field 'tvJZFS'", TextView.class);
    tvJzfsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These input and display views get no listener, so nothing in this binding reacts to their
    // content.
    target.etPumpQuantity = Utils.findRequiredViewAsType(source, R.id.et_pump_quantity, "field 'etPumpQuantity'", EditText.class);
    target.etProjectCube = Utils.findRequiredViewAsType(source, R.id.et_project_cube, "field 'etProjectCube'", EditText.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.etProjectUnit = Utils.findRequiredViewAsType(source, R.id.et_project_unit, "field 'etProjectUnit'", EditText.class);
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tv_delivery_distance, "field 'tvDistance'", TextView.class);
    // The submit view is found and cast in two steps so that the same object can serve as the
    // tvAction field and as the listener host in tvActionView.
    view = Utils.findRequiredView(source, R.id.tv_action, "field 'tvAction' and method 'onClick'");
    target.tvAction = Utils.castView(view, R.id.tv_action, "field 'tvAction'", TextView.class);
    tvActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llSP = Utils.findRequiredViewAsType(source, R.id.ll_sp, "field 'llSP'", LinearLayout.class);
    target.llSM = Utils.findRequiredViewAsType(source, R.id.ll_sm, "field 'llSM'", LinearLayout.class);
    // The time row is bound only for its click and is kept solely in llTimeView.
    view = Utils.findRequiredView(source, R.id.ll_time, "method 'onClick'");
    llTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copies target to a local and then nulls the field, so a second unbind finds null and throws.
    OrderCreateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every activity field set in the constructor, so the activity keeps no views from this
    // hierarchy.
    target.tvProjectName = null;
    target.llData = null;
    target.llFoot = null;
    target.tvSite = null;
    target.tvGrade = null;
    target.tvPumpType = null;
    target.tvPumpCar = null;
    target.tvSlump = null;
    target.tvImpreviousGrade = null;
    target.tvFrosGrade = null;
    target.tvBendingGrade = null;
    target.tvContract = null;
    target.tvJZFS = null;
    target.etPumpQuantity = null;
    target.etProjectCube = null;
    target.tvTime = null;
    target.etProjectUnit = null;
    target.tvDistance = null;
    target.tvAction = null;
    target.llSP = null;
    target.llSM = null;

    // Removes each listener before dropping its holder, because each listener captures the
    // activity and would keep calling into it from a view that outlives this binding.
    tvSiteView.setOnClickListener(null);
    tvSiteView = null;
    tvGradeView.setOnClickListener(null);
    tvGradeView = null;
    tvPumpTypeView.setOnClickListener(null);
    tvPumpTypeView = null;
    tvPumpCarView.setOnClickListener(null);
    tvPumpCarView = null;
    tvSlumpView.setOnClickListener(null);
    tvSlumpView = null;
    tvImpreviousGradeView.setOnClickListener(null);
    tvImpreviousGradeView = null;
    tvFrosGradeView.setOnClickListener(null);
    tvFrosGradeView = null;
    tvBendingGradeView.setOnClickListener(null);
    tvBendingGradeView = null;
    tvContractView.setOnClickListener(null);
    tvContractView = null;
    tvJzfsView.setOnClickListener(null);
    tvJzfsView = null;
    tvActionView.setOnClickListener(null);
    tvActionView = null;
    llTimeView.setOnClickListener(null);
    llTimeView = null;

    // The base binding is released last, the reverse of construction.
    super.unbind();
  }
}
