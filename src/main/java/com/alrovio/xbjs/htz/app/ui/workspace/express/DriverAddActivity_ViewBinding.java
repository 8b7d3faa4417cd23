/*
 * Assigns DriverAddActivity's three text fields and its action button from the layout, routes the
 * button's clicks to onClick, and releases both in unbind.
 */
package com.alrovio.xbjs.htz.app.ui.workspace.express;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alrovio.xbjs.htz.app.R;
import com.alrovio.xbjs.htz.app.base.BaseActivity_ViewBinding;

public class DriverAddActivity_ViewBinding extends BaseActivity_ViewBinding {
  private DriverAddActivity target;

  private View btnActionView;

  /**
   * Searches from the decor view, so the activity's layout must be set first.
   */
  public DriverAddActivity_ViewBinding(DriverAddActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DriverAddActivity_ViewBinding(final DriverAddActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is missing or is not an EditText, failing at once instead of
    // leaving a field null.
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etLicence = Utils.findRequiredViewAsType(source, R.id.et_licence, "field 'etLicence'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_action, "field 'btnAction' and method 'onClick'");
    target.btnAction = Utils.castView(view, R.id.btn_action, "field 'btnAction'", Button.class);
    btnActionView = view;
    // Only the action button gets a click listener here; the activity watches the text fields
    // itself.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DriverAddActivity target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etName = null;
    target.etPhone = null;
    target.etLicence = null;
    target.btnAction = null;

    btnActionView.setOnClickListener(null);
    btnActionView = null;

    super.unbind();
  }
}
