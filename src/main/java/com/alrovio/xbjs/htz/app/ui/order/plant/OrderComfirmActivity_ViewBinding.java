/*
 * Connects OrderComfirmActivity to its layout. The constructor looks up tv_express, btn_action and
 * listview under the source view, casts them into the activity's fields, and routes both clickable
 * views to its onClick through debouncing listeners. The two clickable views are also kept here so
 * unbind can detach their listeners. unbind then clears the activity's fields and may run only
 * once.
 */
package com.alrovio.xbjs.htz.app.ui.order.plant;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alrovio.xbjs.htz.app.R;
import com.alrovio.xbjs.htz.app.base.BaseActivity_ViewBinding;

public class OrderComfirmActivity_ViewBinding extends BaseActivity_ViewBinding {
  private OrderComfirmActivity target;

  private View viewTvExpress;
  private View viewBtnAction;

  /**
   * Uses the window's decor view as the search root, so the whole activity layout is searched.
   */
  public OrderComfirmActivity_ViewBinding(OrderComfirmActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OrderComfirmActivity_ViewBinding(final OrderComfirmActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Fails at once if the view is missing; the message names the field and method that need it.
    view = Utils.findRequiredView(source, R.id.tv_express, "field 'tvExpress' and method 'onClick'");
    target.tvExpress = Utils.castView(view, R.id.tv_express, "field 'tvExpress'", TextView.class);
    viewTvExpress = view;
    // The debouncing listener drops closely repeated taps before forwarding to the activity's
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_action, "field 'btnAction' and method 'onClick'");
    target.btnAction = Utils.castView(view, R.id.btn_action, "field 'btnAction'", Button.class);
    viewBtnAction = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", ListView.class);
  }

  @Override
  public void unbind() {
    OrderComfirmActivity target = this.target;
    // target doubles as the bound flag, so a second unbind throws because the first one set it to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvExpress = null;
    target.btnAction = null;
    target.listView = null;

    viewTvExpress.setOnClickListener(null);
    viewTvExpress = null;
    viewBtnAction.setOnClickListener(null);
    viewBtnAction = null;

    super.unbind();
  }
}
