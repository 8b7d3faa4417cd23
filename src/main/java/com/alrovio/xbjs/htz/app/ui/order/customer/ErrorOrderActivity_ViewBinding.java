/*
 * Binds ErrorOrderActivity's listView field to the ListView with id listview, found in a given
 * root view or, by default, in the activity's decor view. unbind releases that field before
 * handing teardown back to the base binding.
 */
package com.alrovio.xbjs.htz.app.ui.order.customer;

import android.view.View;
import android.widget.ListView;

import butterknife.internal.Utils;

import com.alrovio.xbjs.htz.app.R;
import com.alrovio.xbjs.htz.app.base.BaseActivity_ViewBinding;

public class ErrorOrderActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ErrorOrderActivity target;

  public ErrorOrderActivity_ViewBinding(ErrorOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ErrorOrderActivity_ViewBinding(ErrorOrderActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws with a message naming field 'listView' if no view with this id exists or it is not a
    // ListView.
    target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", ListView.class);
  }

  @Override
  public void unbind() {
    ErrorOrderActivity target = this.target;
    // target is nulled first, so a repeated unbind fails here instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;

    super.unbind();
  }
}
