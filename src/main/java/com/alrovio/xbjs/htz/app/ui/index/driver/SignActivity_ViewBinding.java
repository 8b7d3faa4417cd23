package com.alrovio.xbjs.htz.app.ui.index.driver;

import android.view.View;
import android.widget.GridView;

import butterknife.internal.Utils;

import com.alrovio.xbjs.htz.app.R;
import com.alrovio.xbjs.htz.app.base.BaseActivity_ViewBinding;

public class SignActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SignActivity target;

  public SignActivity_ViewBinding(SignActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SignActivity_ViewBinding(SignActivity target, View source) {
    super(target, source);

    this.target = target;

    // Binding throws if the layout has no grid_view of type GridView.
    target.gridView = Utils.findRequiredViewAsType(source, R.id.grid_view, "field 'gridView'", GridView.class);
  }

  @Override
  public void unbind() {
    SignActivity target = this.target;
    // A second unbind throws; gridView is nulled so the activity drops the view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridView = null;

    super.unbind();
  }
}
