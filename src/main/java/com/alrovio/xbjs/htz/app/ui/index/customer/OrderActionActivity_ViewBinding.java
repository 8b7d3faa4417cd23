/*
 * Wires the order action screen. Each required view is found under a root view and cast into the
 * matching activity field. Tappable views also get a debouncing click listener that passes the
 * tapped view to an activity method. Views with listeners are also kept in this binding's own
 * fields, so unbind can detach the listeners after it has cleared the activity's fields. unbind
 * may run only once, and a second call throws. The base binding is set up before this class's
 * views and torn down after them.
 */
package com.alrovio.xbjs.htz.app.ui.index.customer;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alrovio.xbjs.htz.app.R;
import com.alrovio.xbjs.htz.app.base.BaseActivity_ViewBinding;

public class OrderActionActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Non-null from construction until unbind. unbind nulls it first, and that is how a repeated
   * call is detected.
   */
  private OrderActionActivity target;

  /**
   * One holder per view that got a listener, so unbind can still reach it after the activity's
   * fields are cleared. llTimeView has no matching activity field.
   */
  private View tvActionView;
  private View tvContractView;
  private View tvSiteView;
  private View tvGradeView;
  private View tvPumpCarView;
  private View tvSlumpView;
  private View tvImpreviousGradeView;
  private View tvFrosGradeView;
  private View tvBendingGradeView;
  private View tvJzfsView;
  private View llTimeView;

  /**
   * Uses the window's decor view as the search root, so setContentView must have run already,
   * otherwise the first required lookup throws.
   */
  public OrderActionActivity_ViewBinding(OrderActionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because every anonymous listener captures it to call back into the activity.
   * Each lookup is required: a missing id throws IllegalStateException whose message carries the
   * description string, such as "field 'btnAction' and method 'onClick'", and a view of the wrong
   * class fails in castView the same way.
   */
  public OrderActionActivity_ViewBinding(final OrderActionActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView plus castView is used instead of findRequiredViewAsType because the same
    // view object is needed twice: as the typed btnAction field and as the listener host kept in
    // tvActionView.
    view = Utils.findRequiredView(source, R.id.tv_action, "field 'btnAction' and method 'onClick'");
    target.btnAction = Utils.castView(view, R.id.tv_action, "field 'btnAction'", TextView.class);
    tvActionView = view;
    // A debouncing listener ignores a click that arrives while an earlier click is still being
    // handled, so a quick double tap on the action button reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvProjectName = Utils.findRequiredViewAsType(source, R.id.tv_project_name, "field 'tvProjectName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    // The contract row is both a stored TextView and a tap target that opens selectContract with
    // the tapped view.
    view = Utils.findRequiredView(source, R.id.tv_contract, "field 'tvContract' and method 'selectContract'");
    target.tvContract = Utils.castView(view, R.id.tv_contract, "field 'tvContract'", TextView.class);
    tvContractView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectContract(p0);
      }
    });
    target.llData = Utils.findRequiredViewAsType(source, R.id.ll_data, "field 'llData'", LinearLayout.class);
    target.llFoot = Utils.findRequiredViewAsType(source, R.id.ll_foot, "field 'llFoot'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_site, "field 'tvSite' and method 'selectSite'");
    target.tvSite = Utils.castView(view, R.id.tv_site, "field 'tvSite'", TextView.class);
    tvSiteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectSite(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_grade, "field 'tvGrade' and method 'selectGrade'");
    target.tvGrade = Utils.castView(view, R.id.tv_grade, "field 'tvGrade'", TextView.class);
    tvGradeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectGrade(p0);
      }
    });
    target.tvPumpType = Utils.findRequiredViewAsType(source, R.id.tv_pump_type, "field 'tvPumpType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_pump_car, "field 'tvPumpCar' and method 'selectPumpCar'");
    target.tvPumpCar = Utils.castView(view, R.id.tv_pump_car, "field 'tvPumpCar'", TextView.class);
    tvPumpCarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectPumpCar(p0);
      }
    });
    // tvSlump, tvImpreviousGrade, tvFrosGrade and tvBendingGrade all forward to selectGrade, just
    // like tvGrade. The clicked view is passed as p0, so selectGrade can tell these five apart
    // only through that argument, for example by its id.
    view = Utils.findRequiredView(source, R.id.tv_slump, "field 'tvSlump' and method 'selectGrade'");
    target.tvSlump = Utils.castView(view, R.id.tv_slump, "field 'tvSlump'", TextView.class);
    tvSlumpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectGrade(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_imprevious_grade, "field 'tvImpreviousGrade' and method 'selectGrade'");
    target.tvImpreviousGrade = Utils.castView(view, R.id.tv_imprevious_grade, "field 'tvImpreviousGrade'", TextView.class);
    tvImpreviousGradeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectGrade(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fros_grade, "field 'tvFrosGrade' and method 'selectGrade'");
    target.tvFrosGrade = Utils.castView(view, R.id.tv_fros_grade, "field 'tvFrosGrade'", TextView.class);
    tvFrosGradeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectGrade(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bending_grade, "field 'tvBendingGrade' and method 'selectGrade'");
    target.tvBendingGrade = Utils.castView(view, R.id.tv_bending_grade, "field 'tvBendingGrade'", TextView.class);
    tvBendingGradeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectGrade(p0);
      }
    });
    // The activity field is spelled tvJZFS while the holder is tvJzfsView. Both refer to the same
    // R.id.tv_jzfs view.
    view = Utils.findRequiredView(source, R.id.tv_jzfs, "field 'tvJZFS' and method 'selectPouringMethod'");
    target.tvJZFS = Utils.castView(view, R.id.tv_jzfs, "field 'tvJZFS'", TextView.class);
    tvJzfsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectPouringMethod(p0);
      }
    });
    // These views are only stored and get no listener here, so their teardown is just nulling the
    // field. tvPumpType is likewise display-only on this screen.
    target.etProjectCube = Utils.findRequiredViewAsType(source, R.id.et_project_cube, "field 'etProjectCube'", EditText.class);
    target.etProjectUnit = Utils.findRequiredViewAsType(source, R.id.et_project_unit, "field 'etProjectUnit'", EditText.class);
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tv_delivery_distance, "field 'tvDistance'", TextView.class);
    target.llSP = Utils.findRequiredViewAsType(source, R.id.ll_sp, "field 'llSP'", LinearLayout.class);
    target.llSM = Utils.findRequiredViewAsType(source, R.id.ll_sm, "field 'llSM'", LinearLayout.class);
    target.flPumpCar = Utils.findRequiredViewAsType(source, R.id.fl_pump_car, "field 'flPumpCar'", FrameLayout.class);
    target.tvOperation = Utils.findRequiredViewAsType(source, R.id.tv_operation, "field 'tvOperation'", TextView.class);
    target.etReceiver = Utils.findRequiredViewAsType(source, R.id.et_receiver, "field 'etReceiver'", EditText.class);
    // The time row is bound only for its click, so its view lives in llTimeView alone and the
    // description names just the method.
    view = Utils.findRequiredView(source, R.id.ll_time, "method 'selectTime'");
    llTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectTime(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Reads target into a local before nulling the field, so the rest of the method still has the
    // activity while any later call sees null and throws.
    OrderActionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to views from this hierarchy.
    target.btnAction = null;
    target.tvProjectName = null;
    target.tvTime = null;
    target.tvContract = null;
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
    target.tvJZFS = null;
    target.etProjectCube = null;
    target.etProjectUnit = null;
    target.tvDistance = null;
    target.llSP = null;
    target.llSM = null;
    target.flPumpCar = null;
    target.tvOperation = null;
    target.etReceiver = null;

    // Each listener captures the activity, so the listeners are removed before the holders are
    // dropped. Otherwise a view that outlived this binding could still call into the activity.
    tvActionView.setOnClickListener(null);
    tvActionView = null;
    tvContractView.setOnClickListener(null);
    tvContractView = null;
    tvSiteView.setOnClickListener(null);
    tvSiteView = null;
    tvGradeView.setOnClickListener(null);
    tvGradeView = null;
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
    tvJzfsView.setOnClickListener(null);
    tvJzfsView = null;
    llTimeView.setOnClickListener(null);
    llTimeView = null;

    // The base binding is released last, the reverse of the constructor, where it was bound first.
    super.unbind();
  }
}
