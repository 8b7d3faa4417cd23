/*
 * Binds CommentDetailActivity's refresh layout, state layout and list from the source view into
 * its fields, failing at once if any is missing. No click listeners are set, so unbind only nulls
 * those fields before the base class unbinds; calling it twice throws.
 */
package com.alrovio.xbjs.htz.app.ui.workspace;

import android.view.View;
import android.widget.ListView;

import butterknife.internal.Utils;

import com.alrovio.xbjs.htz.app.R;
import com.alrovio.xbjs.htz.app.base.BaseActivity_ViewBinding;
import com.alrovio.xbjs.htz.app.widget.status.StateLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CommentDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CommentDetailActivity target;

  public CommentDetailActivity_ViewBinding(CommentDetailActivity target) {
    // Searches the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  public CommentDetailActivity_ViewBinding(CommentDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    target.smartRefreshLayout1 = Utils.findRequiredViewAsType(source, R.id.refresh1, "field 'smartRefreshLayout1'", SmartRefreshLayout.class);
    target.stateLayout1 = Utils.findRequiredViewAsType(source, R.id.state_layout1, "field 'stateLayout1'", StateLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", ListView.class);
  }

  @Override
  public void unbind() {
    CommentDetailActivity target = this.target;
    // target doubles as the bound flag, where null means bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout1 = null;
    target.stateLayout1 = null;
    target.listView = null;

    super.unbind();
  }
}
