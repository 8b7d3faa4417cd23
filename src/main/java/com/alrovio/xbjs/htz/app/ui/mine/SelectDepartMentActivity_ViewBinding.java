/*
 * Binds SelectDepartMentActivity's list view from its layout and clears it on unbind. The
 * one-argument constructor uses the window's decor view as the root, and the base binding handles
 * the inherited fields.
 */
package com.alrovio.xbjs.htz.app.ui.mine;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.internal.Utils;

import com.alrovio.xbjs.htz.app.R;
import com.alrovio.xbjs.htz.app.base.BaseActivity_ViewBinding;

public class SelectDepartMentActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SelectDepartMentActivity target;

  @UiThread
  public SelectDepartMentActivity_ViewBinding(SelectDepartMentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectDepartMentActivity_ViewBinding(SelectDepartMentActivity target, View source) {
    super(target, source);

    this.target = target;

    // Binding fails at once if the layout lacks this view or it is not a ListView.
    target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", ListView.class);
  }

  @Override
  public void unbind() {
    SelectDepartMentActivity target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;

    super.unbind();
  }
}
