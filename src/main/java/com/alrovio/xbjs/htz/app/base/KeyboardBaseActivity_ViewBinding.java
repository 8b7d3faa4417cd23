/*
 * Generated ButterKnife binding that sets the activity's llRoot from the given view and clears it
 * on unbind.
 */
package com.alrovio.xbjs.htz.app.base;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alrovio.xbjs.htz.app.R;

public class KeyboardBaseActivity_ViewBinding implements Unbinder {
  private KeyboardBaseActivity target;

  public KeyboardBaseActivity_ViewBinding(KeyboardBaseActivity target) {
    // With no source view given, it searches the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public KeyboardBaseActivity_ViewBinding(KeyboardBaseActivity target, View source) {
    this.target = target;

    // Throws if no LinearLayout with id ll_root is found.
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    KeyboardBaseActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llRoot = null;
  }
}
