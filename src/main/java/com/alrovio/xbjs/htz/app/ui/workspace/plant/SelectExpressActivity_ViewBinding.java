/*
 * Wires SelectExpressActivity's layout by assigning its four view fields and routing clicks on the
 * provider text and the submit button to onClick. Each click goes through a
 * DebouncingOnClickListener, which ignores rapid repeated taps. unbind reverses the setup: it
 * clears the activity's fields, detaches both listeners, then calls the base unbind.
 */
package com.alrovio.xbjs.htz.app.ui.workspace.plant;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alrovio.xbjs.htz.app.R;
import com.alrovio.xbjs.htz.app.base.BaseActivity_ViewBinding;

public class SelectExpressActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set to null by unbind, so a second unbind call hits the guard and throws.
   */
  private SelectExpressActivity target;

  /**
   * The clickable views are kept here so unbind can still detach their listeners after the
   * activity's fields have been cleared.
   */
  private View viewTvExpress;

  private View viewBtnAction;

  public SelectExpressActivity_ViewBinding(SelectExpressActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  public SelectExpressActivity_ViewBinding(final SelectExpressActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, and the message names both the field and the
    // click method that need it.
    view = Utils.findRequiredView(source, R.id.tv_express, "field 'tvExpress' and method 'onClick'");
    target.tvExpress = Utils.castView(view, R.id.tv_express, "field 'tvExpress'", TextView.class);
    viewTvExpress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_action, "field 'btnAction' and method 'onClick'");
    target.btnAction = Utils.castView(view, R.id.btn_action, "field 'btnAction'", Button.class);
    viewBtnAction = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SelectExpressActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvExpress = null;
    target.tvName = null;
    target.tvPhone = null;
    target.btnAction = null;

    viewTvExpress.setOnClickListener(null);
    viewTvExpress = null;
    viewBtnAction.setOnClickListener(null);
    viewBtnAction = null;

    super.unbind();
  }
}
