/*
 * Binds PlantManagerActivity's listView from the layout on top of the base activity bindings.
 * unbind nulls the field and then the base ones, and a second call throws IllegalStateException.
 */
package com.alrovio.xbjs.htz.app.ui.workspace.express;

import android.view.View;
import android.widget.ListView;

import butterknife.internal.Utils;

import com.alrovio.xbjs.htz.app.R;
import com.alrovio.xbjs.htz.app.base.BaseActivity_ViewBinding;

public class PlantManagerActivity_ViewBinding extends BaseActivity_ViewBinding {
  private PlantManagerActivity target;

  public PlantManagerActivity_ViewBinding(PlantManagerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PlantManagerActivity_ViewBinding(PlantManagerActivity target, View source) {
    super(target, source);

    this.target = target;

    // The lookup throws if R.id.listview is missing or not a ListView.
    target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", ListView.class);
  }

  @Override
  public void unbind() {
    PlantManagerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;

    super.unbind();
  }
}
