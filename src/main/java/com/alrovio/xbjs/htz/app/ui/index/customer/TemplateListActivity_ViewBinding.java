/*
 * Connects the listview view to TemplateListActivity's listView field after the base class binds
 * its own views, using the window's decor view as the root when none is given. unbind clears the
 * field and hands off to the base class, and throws if bindings were already cleared.
 */
package com.alrovio.xbjs.htz.app.ui.index.customer;

import android.view.View;
import android.widget.ListView;

import butterknife.internal.Utils;

import com.alrovio.xbjs.htz.app.R;
import com.alrovio.xbjs.htz.app.base.BaseActivity_ViewBinding;

public class TemplateListActivity_ViewBinding extends BaseActivity_ViewBinding {
  private TemplateListActivity target;

  public TemplateListActivity_ViewBinding(TemplateListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TemplateListActivity_ViewBinding(TemplateListActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws if the layout lacks a listview view or it is not a ListView.
    target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", ListView.class);
  }

  @Override
  public void unbind() {
    TemplateListActivity target = this.target;
    // A second unbind call fails here, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;

    super.unbind();
  }
}
