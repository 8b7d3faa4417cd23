/*
 * Binds ReviewActivity's view fields by resource id and wires two click targets. The constructor
 * assigns each text and layout field from the source view and attaches debouncing listeners.
 * tv_template calls saveTemplate and tv_send calls createOrder(View). unbind nulls the bound
 * fields, detaches both listeners and may be called only once.
 */
package com.alrovio.xbjs.htz.app.ui.index.customer;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alrovio.xbjs.htz.app.R;
import com.alrovio.xbjs.htz.app.base.BaseActivity_ViewBinding;

public class ReviewActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Cleared in unbind; null means the binding was already released.
   */
  private ReviewActivity target;

  /**
   * Views kept only so unbind can detach their click listeners.
   */
  private View tvTemplateView;
  private View tvSendView;

  public ReviewActivity_ViewBinding(ReviewActivity target) {
    // The one-argument form looks views up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ReviewActivity_ViewBinding(final ReviewActivity target, View source) {
    // The base binding runs first, then this class binds the activity's own fields.
    super(target, source);

    this.target = target;

    // Each required lookup throws if the id is missing or the view is not the expected type. The
    // field names differ from some ids, e.g. tvSite comes from tv_site_name and tvSP from
    // tv_special_project_names.
    target.llAction = Utils.findRequiredViewAsType(source, R.id.ll_action, "field 'llAction'", LinearLayout.class);
    target.tvContract = Utils.findRequiredViewAsType(source, R.id.tv_contract, "field 'tvContract'", TextView.class);
    target.tvProjectName = Utils.findRequiredViewAsType(source, R.id.tv_project_name, "field 'tvProjectName'", TextView.class);
    target.tvSite = Utils.findRequiredViewAsType(source, R.id.tv_site_name, "field 'tvSite'", TextView.class);
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tv_delivery_distance, "field 'tvDistance'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_project_time, "field 'tvTime'", TextView.class);
    target.tvPosition = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'tvPosition'", TextView.class);
    target.tvCube = Utils.findRequiredViewAsType(source, R.id.tv_project_cube, "field 'tvCube'", TextView.class);
    target.tvGrade = Utils.findRequiredViewAsType(source, R.id.tv_grade, "field 'tvGrade'", TextView.class);
    target.tvImpreviousGrade = Utils.findRequiredViewAsType(source, R.id.tv_imprevious_grade, "field 'tvImpreviousGrade'", TextView.class);
    target.tvFrosGrade = Utils.findRequiredViewAsType(source, R.id.tv_fros_grade, "field 'tvFrosGrade'", TextView.class);
    target.tvBendingGrade = Utils.findRequiredViewAsType(source, R.id.tv_bending_grade, "field 'tvBendingGrade'", TextView.class);
    target.tvPourintMethod = Utils.findRequiredViewAsType(source, R.id.tv_pouring_method, "field 'tvPourintMethod'", TextView.class);
    target.tvPumpCar = Utils.findRequiredViewAsType(source, R.id.tv_pump_car, "field 'tvPumpCar'", TextView.class);
    target.flPumpCar = Utils.findRequiredViewAsType(source, R.id.fl_pump_car, "field 'flPumpCar'", FrameLayout.class);
    target.tvSlump = Utils.findRequiredViewAsType(source, R.id.tv_slump, "field 'tvSlump'", TextView.class);
    target.tvSP = Utils.findRequiredViewAsType(source, R.id.tv_special_project_names, "field 'tvSP'", TextView.class);
    target.tvSM = Utils.findRequiredViewAsType(source, R.id.tv_special_material_names, "field 'tvSM'", TextView.class);
    View view;
    // tv_template is both a field and a click target, so it is found once, cast to TextView and
    // reused for the listener.
    view = Utils.findRequiredView(source, R.id.tv_template, "field 'tvTemplate' and method 'saveTemplate'");
    target.tvTemplate = Utils.castView(view, R.id.tv_template, "field 'tvTemplate'", TextView.class);
    tvTemplateView = view;
    // The debouncing listener drops rapid repeat taps, which limits duplicate name dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveTemplate(p0);
      }
    });
    // tv_send has no field in the activity; the view is kept only to remove its listener in
    // unbind.
    view = Utils.findRequiredView(source, R.id.tv_send, "method 'createOrder'");
    tvSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Routes to the View overload, which calls the private createOrder that sends map.
        target.createOrder(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ReviewActivity target = this.target;
    // A second unbind throws instead of silently nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is nulled so the activity no longer holds its views.
    target.llAction = null;
    target.tvContract = null;
    target.tvProjectName = null;
    target.tvSite = null;
    target.tvDistance = null;
    target.tvTime = null;
    target.tvPosition = null;
    target.tvCube = null;
    target.tvGrade = null;
    target.tvImpreviousGrade = null;
    target.tvFrosGrade = null;
    target.tvBendingGrade = null;
    target.tvPourintMethod = null;
    target.tvPumpCar = null;
    target.flPumpCar = null;
    target.tvSlump = null;
    target.tvSP = null;
    target.tvSM = null;
    target.tvTemplate = null;

    // Removing the listeners drops the references that the anonymous listeners hold to the
    // activity.
    tvTemplateView.setOnClickListener(null);
    tvTemplateView = null;
    tvSendView.setOnClickListener(null);
    tvSendView = null;

    // The base class releases its own bindings after this class's fields are cleared.
    super.unbind();
  }
}
