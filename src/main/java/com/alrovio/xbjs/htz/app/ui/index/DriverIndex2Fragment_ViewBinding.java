/*
 * Connects a DriverIndex2Fragment to the views inside a given root view, and later disconnects it.
 * The constructor looks up each required view by resource id and stores it in the fragment's
 * fields. For the sign, message and scan text views it also installs a click listener that
 * forwards to the fragment's single onClick. unbind may be called only once after construction; it
 * nulls every field it filled and removes the three listeners.
 */
package com.alrovio.xbjs.htz.app.ui.index;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.alrovio.xbjs.htz.app.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

public class DriverIndex2Fragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound. unbind sets it to null, which is how a second unbind call is detected.
   */
  private DriverIndex2Fragment target;

  /**
   * The view is kept here so unbind can detach its listener after the fragment's own field has
   * been nulled.
   */
  private View tvSignView;

  private View tvMessageView;

  private View tvScanView;

  /**
   * Each lookup throws if source has no view with that id or the view has the wrong type; the
   * quoted text names the field or method in the error.
   */
  public DriverIndex2Fragment_ViewBinding(final DriverIndex2Fragment target, View source) {
    this.target = target;

    target.mapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mapView'", MapView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh1, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_sign, "field 'tvSign' and method 'onClick'");
    target.tvSign = Utils.castView(view, R.id.tv_sign, "field 'tvSign'", TextView.class);
    tvSignView = view;
    // The debouncing listener ignores a click that arrives before the previous one has been
    // handled. It then calls the fragment's shared onClick, which tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_message, "field 'tvMessage' and method 'onClick'");
    target.tvMessage = Utils.castView(view, R.id.tv_message, "field 'tvMessage'", TextView.class);
    tvMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvToday = Utils.findRequiredViewAsType(source, R.id.tv_today, "field 'tvToday'", TextView.class);
    target.tvMonth = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'tvMonth'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_scan, "field 'tvScan' and method 'onClick'");
    target.tvScan = Utils.castView(view, R.id.tv_scan, "field 'tvScan'", TextView.class);
    tvScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvPlate = Utils.findRequiredViewAsType(source, R.id.tv_plate, "field 'tvPlate'", TextView.class);
  }

  @Override
  public void unbind() {
    DriverIndex2Fragment target = this.target;
    // The check runs before any field is touched, so a repeated call fails without partly clearing
    // anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mapView = null;
    target.smartRefreshLayout = null;
    target.banner = null;
    target.tvSign = null;
    target.tvMessage = null;
    target.tvToday = null;
    target.tvMonth = null;
    target.tvTime = null;
    target.tvScan = null;
    target.tvPlate = null;

    // Removing the listeners stops the views from reaching the fragment through the anonymous
    // listener objects.
    tvSignView.setOnClickListener(null);
    tvSignView = null;
    tvMessageView.setOnClickListener(null);
    tvMessageView = null;
    tvScanView.setOnClickListener(null);
    tvScanView = null;
  }
}
