/*
 * Looks up OrderFragment's four views in source by id and assigns them. findRequiredViewAsType
 * throws if a view is missing or has the wrong type. unbind nulls all four fields and drops the
 * target, so a second call throws IllegalStateException. There is no base binding to release.
 */
package com.alrovio.xbjs.htz.app.ui.order;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alrovio.xbjs.htz.app.R;
import com.alrovio.xbjs.htz.app.widget.status.StateLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class OrderFragment_ViewBinding implements Unbinder {
  private OrderFragment target;

  public OrderFragment_ViewBinding(OrderFragment target, View source) {
    this.target = target;

    target.leftListView = Utils.findRequiredViewAsType(source, R.id.left_listview, "field 'leftListView'", ListView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'stateLayout'", StateLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", ListView.class);
  }

  @Override
  public void unbind() {
    OrderFragment target = this.target;
    // target is read and cleared before the fields are nulled, which makes a repeated unbind fail
    // fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftListView = null;
    target.smartRefreshLayout = null;
    target.stateLayout = null;
    target.listView = null;
  }
}
