/*
 * Butter Knife binding that finds R.id.listview in the source view and assigns it to the
 * activity's listView; unbind clears that field.
 */
package com.alrovio.xbjs.htz.app.ui.workspace.customer;

import android.view.View;
import android.widget.ListView;

import butterknife.internal.Utils;

import com.alrovio.xbjs.htz.app.R;
import com.alrovio.xbjs.htz.app.base.BaseActivity_ViewBinding;

public class ProjectManagerActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ProjectManagerActivity target;

  public ProjectManagerActivity_ViewBinding(ProjectManagerActivity target) {
    // With no view given, binds against the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ProjectManagerActivity_ViewBinding(ProjectManagerActivity target, View source) {
    super(target, source);

    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", ListView.class);
  }

  @Override
  public void unbind() {
    ProjectManagerActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;

    super.unbind();
  }
}
