/*
 * Connects the annotated views of WayBillDetailActivity to its fields and sends taps on
 * tv_call_plant1, tv_sure and tv_send_error to its onClick. The constructor finds each view by id
 * under the given root and assigns it. unbind clears those fields and the click listeners, and may
 * run only once.
 */
package com.alrovio.xbjs.htz.app.ui.index.customer;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.alrovio.xbjs.htz.app.R;
import com.alrovio.xbjs.htz.app.base.BaseActivity_ViewBinding;

public class WayBillDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  private WayBillDetailActivity target;

  private View viewCallPlant;

  private View viewSendError;

  private View viewSure;

  @UiThread
  public WayBillDetailActivity_ViewBinding(WayBillDetailActivity target) {
    // With only the activity given, views are looked up under its window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WayBillDetailActivity_ViewBinding(final WayBillDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each required lookup fails with an exception naming the field when the id is missing or has
    // another type, so the layout must contain every one of these views.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mapView'", MapView.class);
    target.llOperation = Utils.findRequiredViewAsType(source, R.id.ll_oper, "field 'llOperation'", LinearLayout.class);
    target.tvTuiTu = Utils.findRequiredViewAsType(source, R.id.tv_tuitu, "field 'tvTuiTu'", TextView.class);
    target.llTuiTu = Utils.findRequiredViewAsType(source, R.id.ll_tuitu_cube, "field 'llTuiTu'", LinearLayout.class);
    target.tvTuiTuCube = Utils.findRequiredViewAsType(source, R.id.tv_tuitu_cube, "field 'tvTuiTuCube'", TextView.class);
    target.llPlate = Utils.findRequiredViewAsType(source, R.id.ll_plate_no, "field 'llPlate'", LinearLayout.class);
    target.tvPlate = Utils.findRequiredViewAsType(source, R.id.tv_plate_no, "field 'tvPlate'", TextView.class);
    // tv_call_plant1 serves both as the tvContact field and as a click source, so it is looked up
    // once and used for both.
    view = Utils.findRequiredView(source, R.id.tv_call_plant1, "field 'tvContact' and method 'onClick'");
    target.tvContact = Utils.castView(view, R.id.tv_call_plant1, "field 'tvContact'", TextView.class);
    viewCallPlant = view;
    // The debouncing listener drops a tap that comes straight after another, so a double tap opens
    // one dialog, screen or call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvMortar = Utils.findRequiredViewAsType(source, R.id.tv_project_quality, "field 'tvMortar'", TextView.class);
    target.tvTime1 = Utils.findRequiredViewAsType(source, R.id.tv_time1, "field 'tvTime1'", TextView.class);
    target.tvProjectName = Utils.findRequiredViewAsType(source, R.id.tv_project_name, "field 'tvProjectName'", TextView.class);
    target.tvGrade = Utils.findRequiredViewAsType(source, R.id.tv_grade, "field 'tvGrade'", TextView.class);
    target.ll1 = Utils.findRequiredViewAsType(source, R.id.ll_1, "field 'll1'", LinearLayout.class);
    target.ll2 = Utils.findRequiredViewAsType(source, R.id.ll_2, "field 'll2'", LinearLayout.class);
    target.ll3 = Utils.findRequiredViewAsType(source, R.id.ll_3, "field 'll3'", LinearLayout.class);
    target.ll4 = Utils.findRequiredViewAsType(source, R.id.ll_4, "field 'll4'", LinearLayout.class);
    target.ll5 = Utils.findRequiredViewAsType(source, R.id.ll_5, "field 'll5'", LinearLayout.class);
    target.ll6 = Utils.findRequiredViewAsType(source, R.id.ll_6, "field 'll6'", LinearLayout.class);
    target.ll7 = Utils.findRequiredViewAsType(source, R.id.ll_7, "field 'll7'", LinearLayout.class);
    target.llReceive = Utils.findRequiredViewAsType(source, R.id.ll_receive, "field 'llReceive'", LinearLayout.class);
    target.tvReceive = Utils.findRequiredViewAsType(source, R.id.tv_receive, "field 'tvReceive'", TextView.class);
    target.llOwner = Utils.findRequiredViewAsType(source, R.id.ll_owner, "field 'llOwner'", LinearLayout.class);
    target.tvOwner = Utils.findRequiredViewAsType(source, R.id.tv_owner, "field 'tvOwner'", TextView.class);
    target.llSJL = Utils.findRequiredViewAsType(source, R.id.ll_sjl, "field 'llSJL'", LinearLayout.class);
    // tv_sure and tv_send_error only get listeners; the activity finds tvSure itself in
    // initLayout.
    view = Utils.findRequiredView(source, R.id.tv_sure, "method 'onClick'");
    viewSure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_send_error, "method 'onClick'");
    viewSendError = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    WayBillDetailActivity target = this.target;
    // target is cleared first, so a second call to unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mapView = null;
    target.llOperation = null;
    target.tvTuiTu = null;
    target.llTuiTu = null;
    target.tvTuiTuCube = null;
    target.llPlate = null;
    target.tvPlate = null;
    target.tvContact = null;
    target.tvMortar = null;
    target.tvTime1 = null;
    target.tvProjectName = null;
    target.tvGrade = null;
    target.ll1 = null;
    target.ll2 = null;
    target.ll3 = null;
    target.ll4 = null;
    target.ll5 = null;
    target.ll6 = null;
    target.ll7 = null;
    target.llReceive = null;
    target.tvReceive = null;
    target.llOwner = null;
    target.tvOwner = null;
    target.llSJL = null;

    // The kept view references exist so the listeners, which hold target, can be removed here.
    viewCallPlant.setOnClickListener(null);
    viewCallPlant = null;
    viewSure.setOnClickListener(null);
    viewSure = null;
    viewSendError.setOnClickListener(null);
    viewSendError = null;

    // Runs last, after this class's own fields and listeners are cleared.
    super.unbind();
  }
}
