/*
 * Connects ModifyOrder1Activity's fields and click handlers to views found by id, and releases
 * them later. The constructor stores each required view into the activity. It then attaches
 * debouncing listeners that forward to selectPouringMethod, selectPumpCar, selectTime and
 * modifyOrder. The four clickable views are also held here so unbind can detach their listeners.
 * unbind works once, and a second call throws.
 */
package com.alrovio.xbjs.htz.app.ui.order.customer;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alrovio.xbjs.htz.app.R;
import com.alrovio.xbjs.htz.app.base.BaseActivity_ViewBinding;

public class ModifyOrder1Activity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Non-null from construction until unbind clears it; a null value is how a repeated unbind is
   * detected.
   */
  private ModifyOrder1Activity target;

  private View jzfsClickView;
  private View pumpCarClickView;
  private View timeClickView;
  private View actionClickView;

  public ModifyOrder1Activity_ViewBinding(ModifyOrder1Activity target) {
    // Uses the window's decor view as the search root, so the content view must already be set;
    // any missing id makes the lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  public ModifyOrder1Activity_ViewBinding(final ModifyOrder1Activity target, View source) {
    super(target, source);

    this.target = target;

    target.tvProjectName = Utils.findRequiredViewAsType(source, R.id.tv_project_name, "field 'tvProjectName'", TextView.class);
    target.etProjectCube = Utils.findRequiredViewAsType(source, R.id.et_project_cube, "field 'etProjectCube'", EditText.class);
    View view;
    // A single lookup feeds both the field and the listener. The description string appears in the
    // exception if the id is absent or if castView finds another view type.
    view = Utils.findRequiredView(source, R.id.tv_jzfs, "field 'tvJZFS' and method 'selectPouringMethod'");
    target.tvJZFS = Utils.castView(view, R.id.tv_jzfs, "field 'tvJZFS'", TextView.class);
    jzfsClickView = view;
    // Debouncing ignores further clicks until a re-enable posted to the main thread has run, so a
    // quick double tap calls selectPouringMethod once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectPouringMethod(v);
      }
    });
    target.flPumpCar = Utils.findRequiredViewAsType(source, R.id.fl_pump_car, "field 'flPumpCar'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_pump_car, "field 'tvPumpCar' and method 'selectPumpCar'");
    target.tvPumpCar = Utils.castView(view, R.id.tv_pump_car, "field 'tvPumpCar'", TextView.class);
    pumpCarClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectPumpCar(v);
      }
    });
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    // ll_time is bound only for its click and has no activity field; the time text is reached
    // through tv_time above.
    view = Utils.findRequiredView(source, R.id.ll_time, "method 'selectTime'");
    timeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectTime(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_action, "method 'modifyOrder'");
    actionClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.modifyOrder(v);
      }
    });
  }

  @Override
  public void unbind() {
    ModifyOrder1Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvProjectName = null;
    target.etProjectCube = null;
    target.tvJZFS = null;
    target.flPumpCar = null;
    target.tvPumpCar = null;
    target.tvTime = null;

    // The anonymous listeners capture target, so clearing them stops views that outlive the
    // activity from keeping it reachable.
    jzfsClickView.setOnClickListener(null);
    jzfsClickView = null;
    pumpCarClickView.setOnClickListener(null);
    pumpCarClickView = null;
    timeClickView.setOnClickListener(null);
    timeClickView = null;
    actionClickView.setOnClickListener(null);
    actionClickView = null;

    super.unbind();
  }
}
