/*
 * Connects AddExpressActivity's four EditText fields and its action button to views in the layout,
 * using Butter Knife's lookup helpers. Button clicks go through a debouncing listener to
 * target.onClick. unbind reverses this: it clears the fields, detaches the click listener and then
 * lets the base binding clean up.
 */
package com.alrovio.xbjs.htz.app.ui.workspace.plant;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alrovio.xbjs.htz.app.R;
import com.alrovio.xbjs.htz.app.base.BaseActivity_ViewBinding;

public class AddExpressActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AddExpressActivity target;

  /**
   * Keeps the button so unbind can still remove its listener after the activity's field has been
   * cleared.
   */
  private View view2131230768;

  public AddExpressActivity_ViewBinding(AddExpressActivity target) {
    // With no view given, lookups search the activity window's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  public AddExpressActivity_ViewBinding(final AddExpressActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws, with a message naming the field, when the id is absent or the
    // view has another type.
    target.etContract = Utils.findRequiredViewAsType(source, R.id.et_contract, "field 'etContract'", EditText.class);
    target.etExpress = Utils.findRequiredViewAsType(source, R.id.et_express, "field 'etExpress'", EditText.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    // The button is looked up once. The same view is then cast for the field and used to attach
    // the listener.
    view = Utils.findRequiredView(source, R.id.btn_action, "field 'btnAction' and method 'onClick'");
    target.btnAction = Utils.castView(view, R.id.btn_action, "field 'btnAction'", Button.class);
    view2131230768 = view;
    // Butter Knife's DebouncingOnClickListener filters out clicks that follow one another in quick
    // succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddExpressActivity target = this.target;
    // A null target means unbind has already run, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etContract = null;
    target.etExpress = null;
    target.etName = null;
    target.etPhone = null;
    target.btnAction = null;

    view2131230768.setOnClickListener(null);
    view2131230768 = null;

    super.unbind();
  }
}
