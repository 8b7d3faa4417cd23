/*
 * Adds no bindings of its own: both constructors hand the target, and the optional source view, to
 * KeyboardBaseActivity_ViewBinding.
 */
package com.alrovio.xbjs.htz.app.base;

import android.view.View;

public class BaseActivity_ViewBinding extends KeyboardBaseActivity_ViewBinding {

  public BaseActivity_ViewBinding(BaseActivity target) {
    super(target);
  }

  public BaseActivity_ViewBinding(BaseActivity target, View source) {
    super(target, source);
  }
}
