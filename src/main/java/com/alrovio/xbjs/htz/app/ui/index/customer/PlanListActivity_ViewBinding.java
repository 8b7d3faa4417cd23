/*
 * Binds PlanListActivity's view fields by resource id and routes clicks to its methods. The
 * constructor assigns each field from the source view and attaches debouncing listeners. tv_start
 * and tv_end go to selectTime and tv_plan goes to onClick. unbind nulls every bound field,
 * detaches the listeners and may be called only once.
 */
package com.alrovio.xbjs.htz.app.ui.index.customer;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alrovio.xbjs.htz.app.R;
import com.alrovio.xbjs.htz.app.base.BaseActivity_ViewBinding;
import com.alrovio.xbjs.htz.app.widget.status.StateLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PlanListActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Cleared in unbind; a null value marks the binding as already released.
   */
  private PlanListActivity target;

  /**
   * Views kept only so unbind can remove their click listeners.
   */
  private View tvStartView;
  private View tvEndView;
  private View tvPlanView;

  public PlanListActivity_ViewBinding(PlanListActivity target) {
    // Without an explicit root, views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public PlanListActivity_ViewBinding(final PlanListActivity target, View source) {
    super(target, source);

    this.target = target;

    // The required lookups throw if the id is absent or the view has another type, so a layout
    // mismatch fails at bind time.
    target.smartRefreshLayout1 = Utils.findRequiredViewAsType(source, R.id.refresh1, "field 'smartRefreshLayout1'", SmartRefreshLayout.class);
    target.stateLayout1 = Utils.findRequiredViewAsType(source, R.id.state_layout1, "field 'stateLayout1'", StateLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", ListView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_start, "field 'tvStart' and method 'selectTime'");
    target.tvStart = Utils.castView(view, R.id.tv_start, "field 'tvStart'", TextView.class);
    tvStartView = view;
    // The debouncing listener drops repeated clicks that arrive in quick succession, so one tap
    // opens one picker.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // tv_start and tv_end share selectTime, which tells them apart by view id.
        target.selectTime(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end, "field 'tvEnd' and method 'selectTime'");
    target.tvEnd = Utils.castView(view, R.id.tv_end, "field 'tvEnd'", TextView.class);
    tvEndView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectTime(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_plan, "field 'tvPlan' and method 'onClick'");
    target.tvPlan = Utils.castView(view, R.id.tv_plan, "field 'tvPlan'", TextView.class);
    tvPlanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Click on the plan label starts the report export.
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PlanListActivity target = this.target;
    // A second unbind fails here instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout1 = null;
    target.stateLayout1 = null;
    target.listView = null;
    target.tvStart = null;
    target.tvEnd = null;
    target.tvPlan = null;

    // Removing the listeners stops the views from holding the activity through the anonymous
    // listener classes.
    tvStartView.setOnClickListener(null);
    tvStartView = null;
    tvEndView.setOnClickListener(null);
    tvEndView = null;
    tvPlanView.setOnClickListener(null);
    tvPlanView = null;

    // The base binding is released last, after this class's own fields.
    super.unbind();
  }
}
