/*
 * Binds the fragment's four view fields by resource id and clears them again on unbind.
 */
package com.alrovio.xbjs.htz.app.ui.order;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alrovio.xbjs.htz.app.R;
import com.alrovio.xbjs.htz.app.widget.status.StateLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class DriverOrderFragment_ViewBinding implements Unbinder {
  private DriverOrderFragment target;

  public DriverOrderFragment_ViewBinding(DriverOrderFragment target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is not found or the view has another type, naming the
    // field in the error.
    target.leftListView = Utils.findRequiredViewAsType(source, R.id.left_listview, "field 'leftListView'", ListView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'stateLayout'", StateLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", ListView.class);
  }

  @Override
  public void unbind() {
    DriverOrderFragment target = this.target;
    // A second unbind throws rather than clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftListView = null;
    target.smartRefreshLayout = null;
    target.stateLayout = null;
    target.listView = null;
  }
}
