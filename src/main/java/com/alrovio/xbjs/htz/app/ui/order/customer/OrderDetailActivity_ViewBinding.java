/*
 * Connects OrderDetailActivity's order-detail fields to views found by id and releases them again
 * in unbind. The constructor fills the activity's row containers, value texts, error and comment
 * views, the ActionGridView and the ll_1 to ll_7 containers. It then gives five text views
 * debouncing listeners that all call the activity's single onClick. Those five views are kept in
 * this object so unbind can remove their listeners after nulling every activity field. The
 * superclass unbind runs last, and calling unbind twice throws IllegalStateException.
 */
package com.alrovio.xbjs.htz.app.ui.order.customer;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alrovio.xbjs.htz.app.R;
import com.alrovio.xbjs.htz.app.base.BaseActivity_ViewBinding;
import com.alrovio.xbjs.htz.app.widget.ActionGridView;

public class OrderDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Cleared at the start of unbind; a null value means the binding was already released.
   */
  private OrderDetailActivity target;

  /**
   * Clickable views retained for unbind. Each is also stored in an activity field, but this
   * binding clears listeners through its own references.
   */
  private View tv2CommentClickView;
  private View seeCommentClickView;
  private View resolvedClickView;
  private View againClickView;
  private View callPlantClickView;

  public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
    // Searches the whole window from its decor view, so call only after the activity has set its
    // content view.
    this(target, target.getWindow().getDecorView());
  }

  public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    // castView inside this lookup throws if the layout declares something other than
    // ActionGridView at grid_view, so the layout class and the field type must change together.
    target.gridView = Utils.findRequiredViewAsType(source, R.id.grid_view, "field 'gridView'", ActionGridView.class);
    target.llOperation = Utils.findRequiredViewAsType(source, R.id.ll_operation, "field 'llOperation'", LinearLayout.class);
    // Row containers and their text views are looked up separately. Every id is required, so a
    // layout that drops a row entirely makes the constructor throw rather than leave a null field.
    target.llJHTJ = Utils.findRequiredViewAsType(source, R.id.ll_jhtj, "field 'llJHTJ'", LinearLayout.class);
    target.llYJSC = Utils.findRequiredViewAsType(source, R.id.ll_yjsc, "field 'llYJSC'", LinearLayout.class);
    target.llYJSD = Utils.findRequiredViewAsType(source, R.id.ll_yjsd, "field 'llYJSD'", LinearLayout.class);
    target.llDDWC = Utils.findRequiredViewAsType(source, R.id.ll_ddwc, "field 'llDDWC'", LinearLayout.class);
    target.llYCSB = Utils.findRequiredViewAsType(source, R.id.ll_ycsb, "field 'llYCSB'", LinearLayout.class);
    target.llJHJZ = Utils.findRequiredViewAsType(source, R.id.ll_jhjz, "field 'llJHJZ'", LinearLayout.class);
    target.llYBCMC = Utils.findRequiredViewAsType(source, R.id.ll_ybcmc, "field 'llYBCMC'", LinearLayout.class);
    target.llYBCDH = Utils.findRequiredViewAsType(source, R.id.ll_ybcdh, "field 'llYBCDH'", LinearLayout.class);
    target.llWL = Utils.findRequiredViewAsType(source, R.id.ll_wl, "field 'llWL'", LinearLayout.class);
    target.llWLDH = Utils.findRequiredViewAsType(source, R.id.ll_wldh, "field 'llWLDH'", LinearLayout.class);
    target.tvJHTJ = Utils.findRequiredViewAsType(source, R.id.tv_jhtj, "field 'tvJHTJ'", TextView.class);
    target.tvYJSC = Utils.findRequiredViewAsType(source, R.id.tv_yjsc, "field 'tvYJSC'", TextView.class);
    target.tvYJSD = Utils.findRequiredViewAsType(source, R.id.tv_yjsd, "field 'tvYJSD'", TextView.class);
    target.tvDDWC = Utils.findRequiredViewAsType(source, R.id.tv_ddwc, "field 'tvDDWC'", TextView.class);
    target.tvYCSB = Utils.findRequiredViewAsType(source, R.id.tv_ycsb, "field 'tvYCSB'", TextView.class);
    target.tvJHJZ = Utils.findRequiredViewAsType(source, R.id.tv_jhjz, "field 'tvJHJZ'", TextView.class);
    target.tvPosition = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'tvPosition'", TextView.class);
    target.tvCube = Utils.findRequiredViewAsType(source, R.id.tv_cube, "field 'tvCube'", TextView.class);
    target.tvJZFS = Utils.findRequiredViewAsType(source, R.id.tv_jzfs, "field 'tvJZFS'", TextView.class);
    target.tvTLD = Utils.findRequiredViewAsType(source, R.id.tv_tld, "field 'tvTLD'", TextView.class);
    target.tvYBCMC = Utils.findRequiredViewAsType(source, R.id.tv_ybcmc, "field 'tvYBCMC'", TextView.class);
    target.tvYBCDH = Utils.findRequiredViewAsType(source, R.id.tv_ybcdh, "field 'tvYBCDH'", TextView.class);
    target.tvWL = Utils.findRequiredViewAsType(source, R.id.tv_wl, "field 'tvWL'", TextView.class);
    target.tvWLDH = Utils.findRequiredViewAsType(source, R.id.tv_wldh, "field 'tvWLDH'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.llError = Utils.findRequiredViewAsType(source, R.id.ll_error, "field 'llError'", LinearLayout.class);
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
    target.tvErrorReport = Utils.findRequiredViewAsType(source, R.id.tv_error_report, "field 'tvErrorReport'", TextView.class);
    target.llComment = Utils.findRequiredViewAsType(source, R.id.ll_comment, "field 'llComment'", LinearLayout.class);
    View view;
    // Fields that also take a click use one lookup: findRequiredView, with a message naming both
    // the field and the method, then castView for the type.
    view = Utils.findRequiredView(source, R.id.tv_2comment, "field 'tv2Comment' and method 'onClick'");
    target.tv2Comment = Utils.castView(view, R.id.tv_2comment, "field 'tv2Comment'", TextView.class);
    tv2CommentClickView = view;
    // All five listeners call the same onClick, which gets the clicked view as its only argument,
    // so that view is the handler's only way to tell them apart. Debouncing ignores any further
    // click on any debounced listener until a re-enable posted to the main thread has run.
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
    // The field is tvCall but the id is tv_call_plant; renaming either means editing this lookup,
    // the castView call and both messages.
    view = Utils.findRequiredView(source, R.id.tv_call_plant, "field 'tvCall' and method 'onClick'");
    target.tvCall = Utils.castView(view, R.id.tv_call_plant, "field 'tvCall'", TextView.class);
    callPlantClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvProjectName = Utils.findRequiredViewAsType(source, R.id.tv_project_name, "field 'tvProjectName'", TextView.class);
    // tvMortarVolume is bound to tv_project_quality, not to an id matching its name.
    target.tvMortarVolume = Utils.findRequiredViewAsType(source, R.id.tv_project_quality, "field 'tvMortarVolume'", TextView.class);
    target.tvGrade = Utils.findRequiredViewAsType(source, R.id.tv_grade, "field 'tvGrade'", TextView.class);
    target.tvImpreviousGrade = Utils.findRequiredViewAsType(source, R.id.tv_imprevious_grade, "field 'tvImpreviousGrade'", TextView.class);
    target.tvFrosGrade = Utils.findRequiredViewAsType(source, R.id.tv_fros_grade, "field 'tvFrosGrade'", TextView.class);
    target.tvBendingGrade = Utils.findRequiredViewAsType(source, R.id.tv_bending_grade, "field 'tvBendingGrade'", TextView.class);
    target.tvSpecialProject = Utils.findRequiredViewAsType(source, R.id.tv_special_project, "field 'tvSpecialProject'", TextView.class);
    target.tvSpecialMaterial = Utils.findRequiredViewAsType(source, R.id.tv_special_material, "field 'tvSpecialMaterial'", TextView.class);
    // Here tv_pump_car is only a display field with no listener, unlike the modify-order binding
    // where a click on it calls selectPumpCar.
    target.tvPumpCar = Utils.findRequiredViewAsType(source, R.id.tv_pump_car, "field 'tvPumpCar'", TextView.class);
    target.llPumpCar = Utils.findRequiredViewAsType(source, R.id.ll_pump_car, "field 'llPumpCar'", LinearLayout.class);
    target.tvFinishMortar = Utils.findRequiredViewAsType(source, R.id.tv_finish_mortar, "field 'tvFinishMortar'", TextView.class);
    target.tvFinishCube = Utils.findRequiredViewAsType(source, R.id.tv_finish_cube, "field 'tvFinishCube'", TextView.class);
    // ll_1 through ll_7 are bound as plain LinearLayouts with no listener, and each id must still
    // exist in the layout.
    target.ll1 = Utils.findRequiredViewAsType(source, R.id.ll_1, "field 'll1'", LinearLayout.class);
    target.ll2 = Utils.findRequiredViewAsType(source, R.id.ll_2, "field 'll2'", LinearLayout.class);
    target.ll3 = Utils.findRequiredViewAsType(source, R.id.ll_3, "field 'll3'", LinearLayout.class);
    target.ll4 = Utils.findRequiredViewAsType(source, R.id.ll_4, "field 'll4'", LinearLayout.class);
    target.ll5 = Utils.findRequiredViewAsType(source, R.id.ll_5, "field 'll5'", LinearLayout.class);
    target.ll6 = Utils.findRequiredViewAsType(source, R.id.ll_6, "field 'll6'", LinearLayout.class);
    target.ll7 = Utils.findRequiredViewAsType(source, R.id.ll_7, "field 'll7'", LinearLayout.class);
    // llReceiver and tvReceiver use the ids ll_receive and tv_receive, without the trailing r.
    target.llReceiver = Utils.findRequiredViewAsType(source, R.id.ll_receive, "field 'llReceiver'", LinearLayout.class);
    target.llOwner = Utils.findRequiredViewAsType(source, R.id.ll_owner, "field 'llOwner'", LinearLayout.class);
    target.tvReceiver = Utils.findRequiredViewAsType(source, R.id.tv_receive, "field 'tvReceiver'", TextView.class);
    // Lookups run in order. If any one throws, the fields already assigned stay set on the
    // activity, and no binding is returned to unbind them.
    target.tvOwner = Utils.findRequiredViewAsType(source, R.id.tv_owner, "field 'tvOwner'", TextView.class);
  }

  @Override
  public void unbind() {
    // Reads target into a local before clearing the field, so the nulling below still reaches the
    // activity while a second call sees null and throws.
    OrderDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is nulled here. Adding a binding above needs a
    // matching line, otherwise the activity keeps the old view after unbind.
    target.gridView = null;
    target.llOperation = null;
    target.llJHTJ = null;
    target.llYJSC = null;
    target.llYJSD = null;
    target.llDDWC = null;
    target.llYCSB = null;
    target.llJHJZ = null;
    target.llYBCMC = null;
    target.llYBCDH = null;
    target.llWL = null;
    target.llWLDH = null;
    target.tvJHTJ = null;
    target.tvYJSC = null;
    target.tvYJSD = null;
    target.tvDDWC = null;
    target.tvYCSB = null;
    target.tvJHJZ = null;
    target.tvPosition = null;
    target.tvCube = null;
    target.tvJZFS = null;
    target.tvTLD = null;
    target.tvYBCMC = null;
    target.tvYBCDH = null;
    target.tvWL = null;
    target.tvWLDH = null;
    target.tvStatus = null;
    target.llError = null;
    target.tvError = null;
    target.tvErrorReport = null;
    target.llComment = null;
    target.tv2Comment = null;
    target.tvSeeComment = null;
    target.tvResolved = null;
    target.tvAgain = null;
    target.tvCall = null;
    target.tvProjectName = null;
    target.tvMortarVolume = null;
    target.tvGrade = null;
    target.tvImpreviousGrade = null;
    target.tvFrosGrade = null;
    target.tvBendingGrade = null;
    target.tvSpecialProject = null;
    target.tvSpecialMaterial = null;
    target.tvPumpCar = null;
    target.llPumpCar = null;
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

    // Listeners are removed from the views, not just dropped, because the anonymous listeners
    // capture target and would keep the activity reachable through any view that outlives it.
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

    // The superclass unbind runs only after this level has finished, mirroring super(...) running
    // first in the constructor.
    super.unbind();
  }
}
