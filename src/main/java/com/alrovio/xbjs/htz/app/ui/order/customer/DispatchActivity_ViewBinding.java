/*
 * Binds DispatchActivity's listView field to the view with id listview, looked up in the given
 * root or, by default, in the window's decor view. unbind clears that field after the base
 * binding's setup has run and before its teardown.
 */
package com.alrovio.xbjs.htz.app.ui.order.customer;

import android.view.View;
import android.widget.ListView;

import butterknife.internal.Utils;

import com.alrovio.xbjs.htz.app.R;
import com.alrovio.xbjs.htz.app.base.BaseActivity_ViewBinding;

public class DispatchActivity_ViewBinding extends BaseActivity_ViewBinding {
  private DispatchActivity target;

  public DispatchActivity_ViewBinding(DispatchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DispatchActivity_ViewBinding(DispatchActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws, naming field 'listView', if the id is absent or the view is
    // not a ListView.
    target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", ListView.class);
  }

  @Override
  public void unbind() {
    DispatchActivity target = this.target;
    // target is cleared before the field is nulled, so a second unbind throws instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;

    super.unbind();
  }
}
