/*
 * Connects ExpressManagerActivity's ListView to the layout's listview id, searching the window's
 * decor view when no view is given. unbind clears the field and then calls the base binding's
 * unbind.
 */
package com.alrovio.xbjs.htz.app.ui.workspace.plant;

import android.view.View;
import android.widget.ListView;

import butterknife.internal.Utils;

import com.alrovio.xbjs.htz.app.R;
import com.alrovio.xbjs.htz.app.base.BaseActivity_ViewBinding;

public class ExpressManagerActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ExpressManagerActivity target;

  public ExpressManagerActivity_ViewBinding(ExpressManagerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ExpressManagerActivity_ViewBinding(ExpressManagerActivity target, View source) {
    super(target, source);

    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", ListView.class);
  }

  @Override
  public void unbind() {
    ExpressManagerActivity target = this.target;
    // A null target means unbind has already run, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;

    super.unbind();
  }
}
