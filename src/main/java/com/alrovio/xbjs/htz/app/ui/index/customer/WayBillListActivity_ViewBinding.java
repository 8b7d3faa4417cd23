/*
 * Binds WayBillListActivity's listView from the layout and clears it on unbind; the constructor
 * taking only the target searches the window's decor view.
 */
package com.alrovio.xbjs.htz.app.ui.index.customer;

import android.view.View;
import android.widget.ListView;

import butterknife.internal.Utils;

import com.alrovio.xbjs.htz.app.R;
import com.alrovio.xbjs.htz.app.base.BaseActivity_ViewBinding;

public class WayBillListActivity_ViewBinding extends BaseActivity_ViewBinding {
  private WayBillListActivity target;

  public WayBillListActivity_ViewBinding(WayBillListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WayBillListActivity_ViewBinding(WayBillListActivity target, View source) {
    super(target, source);

    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", ListView.class);
  }

  @Override
  public void unbind() {
    WayBillListActivity target = this.target;
    // A second unbind throws, because the first one has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;

    super.unbind();
  }
}
