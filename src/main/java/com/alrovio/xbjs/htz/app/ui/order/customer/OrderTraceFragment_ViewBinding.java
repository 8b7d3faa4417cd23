/*
 * Connects `OrderTraceFragment`'s six annotated view fields to views found by id under the
 * fragment's root view. `unbind` nulls the same six fields, and only once. While the fragment is
 * alive, its code depends on these assignments having been made; after `unbind`, its null checks
 * on `mapView` see the cleared field.
 */
package com.alrovio.xbjs.htz.app.ui.order.customer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.alrovio.xbjs.htz.app.R;
import com.alrovio.xbjs.htz.app.widget.status.StateLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class OrderTraceFragment_ViewBinding implements Unbinder {
  private OrderTraceFragment target;

  @UiThread
  public OrderTraceFragment_ViewBinding(OrderTraceFragment target, View source) {
    this.target = target;

    // Butter Knife's `findRequiredViewAsType` throws when an id is missing from the layout or the
    // view has another type, so a layout lacking any of the six ids fails at bind time.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mapView'", MapView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'stateLayout'", StateLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", ListView.class);
    target.tvShowCarNo = Utils.findRequiredViewAsType(source, R.id.tv_show_car_no, "field 'tvShowCarNo'", TextView.class);
    target.flMap = Utils.findRequiredViewAsType(source, R.id.fl_map, "field 'flMap'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderTraceFragment target = this.target;
    // Calling `unbind` twice throws, because the first call cleared `target`.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, `mapView` is null, so the fragment's `onDestroy` skips forwarding to the map.
    target.mapView = null;
    target.smartRefreshLayout = null;
    target.stateLayout = null;
    target.listView = null;
    target.tvShowCarNo = null;
    target.flMap = null;
  }
}
