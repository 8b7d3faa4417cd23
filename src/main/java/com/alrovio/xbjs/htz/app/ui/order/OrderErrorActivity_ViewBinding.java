/*
 * Binds OrderErrorActivity's listView to R.id.listview inside the source view, which defaults to
 * the window's decor view, after the base class has done its own binding. unbind clears the field
 * first and the base bindings after it, and calling unbind a second time throws
 * IllegalStateException.
 */
package com.alrovio.xbjs.htz.app.ui.order;

import android.view.View;
import android.widget.ListView;

import butterknife.internal.Utils;

import com.alrovio.xbjs.htz.app.R;
import com.alrovio.xbjs.htz.app.base.BaseActivity_ViewBinding;

public class OrderErrorActivity_ViewBinding extends BaseActivity_ViewBinding {
  private OrderErrorActivity target;

  public OrderErrorActivity_ViewBinding(OrderErrorActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OrderErrorActivity_ViewBinding(OrderErrorActivity target, View source) {
    super(target, source);

    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", ListView.class);
  }

  @Override
  public void unbind() {
    OrderErrorActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;

    super.unbind();
  }
}
