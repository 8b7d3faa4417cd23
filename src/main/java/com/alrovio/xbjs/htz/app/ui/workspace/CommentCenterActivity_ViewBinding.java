/*
 * Wires CommentCenterActivity to its layout. It looks up the two tab views, the refresh layout,
 * the state layout and the list under the source view and stores them in the activity's fields.
 * Both tabs get debouncing click listeners that forward to the activity's onClick, and both are
 * kept here so unbind can detach those listeners. unbind nulls the activity's fields and the tab
 * references, then lets the base class release its own bindings; a second call throws.
 */
package com.alrovio.xbjs.htz.app.ui.workspace;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alrovio.xbjs.htz.app.R;
import com.alrovio.xbjs.htz.app.base.BaseActivity_ViewBinding;
import com.alrovio.xbjs.htz.app.widget.status.StateLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CommentCenterActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CommentCenterActivity target;

  private View viewTvReceive;
  private View viewTvGive;

  public CommentCenterActivity_ViewBinding(CommentCenterActivity target) {
    // Using the decor view as the root covers the whole window's layout.
    this(target, target.getWindow().getDecorView());
  }

  public CommentCenterActivity_ViewBinding(final CommentCenterActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // A missing view fails immediately with a message naming the field and the method.
    view = Utils.findRequiredView(source, R.id.tv_receive, "field 'tvReceive' and method 'onClick'");
    target.tvReceive = Utils.castView(view, R.id.tv_receive, "field 'tvReceive'", TextView.class);
    viewTvReceive = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_give, "field 'tvGive' and method 'onClick'");
    target.tvGive = Utils.castView(view, R.id.tv_give, "field 'tvGive'", TextView.class);
    viewTvGive = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without click handlers are looked up and cast in a single step.
    target.smartRefreshLayout1 = Utils.findRequiredViewAsType(source, R.id.refresh1, "field 'smartRefreshLayout1'", SmartRefreshLayout.class);
    target.stateLayout1 = Utils.findRequiredViewAsType(source, R.id.state_layout1, "field 'stateLayout1'", StateLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", ListView.class);
  }

  @Override
  public void unbind() {
    CommentCenterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvReceive = null;
    target.tvGive = null;
    target.smartRefreshLayout1 = null;
    target.stateLayout1 = null;
    target.listView = null;

    // The listeners are removed so the tab views no longer call into the activity after unbind.
    viewTvReceive.setOnClickListener(null);
    viewTvReceive = null;
    viewTvGive.setOnClickListener(null);
    viewTvGive = null;

    super.unbind();
  }
}
