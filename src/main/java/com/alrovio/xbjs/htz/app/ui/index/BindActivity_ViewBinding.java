/*
 * A Butter Knife binding: it finds BindActivity's views in the given source view (the window decor
 * view by default) and assigns them to its fields. Taps on the department field and the action
 * button go to onClick through debouncing listeners. unbind undoes this once, nulling the fields
 * and listeners before the base unbind; a second call throws.
 */
package com.alrovio.xbjs.htz.app.ui.index;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alrovio.xbjs.htz.app.R;
import com.alrovio.xbjs.htz.app.base.BaseActivity_ViewBinding;

public class BindActivity_ViewBinding extends BaseActivity_ViewBinding {
  private BindActivity target;

  /**
   * Views kept so that unbind can detach their click listeners.
   */
  private View tvKsView;
  private View btnActionView;

  public BindActivity_ViewBinding(BindActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BindActivity_ViewBinding(final BindActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Fails with a message naming the field and method if the id is absent from the source view.
    view = Utils.findRequiredView(source, R.id.tv_ks, "field 'tvKS' and method 'onClick'");
    target.tvKS = Utils.castView(view, R.id.tv_ks, "field 'tvKS'", TextView.class);
    tvKsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_action, "field 'btnAction' and method 'onClick'");
    target.btnAction = Utils.castView(view, R.id.btn_action, "field 'btnAction'", Button.class);
    btnActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etContract = Utils.findRequiredViewAsType(source, R.id.et_contract, "field 'etContract'", EditText.class);
    target.tvProjectName = Utils.findRequiredViewAsType(source, R.id.tv_project_name, "field 'tvProjectName'", TextView.class);
    target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tvCompanyName'", TextView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", EditText.class);
  }

  @Override
  public void unbind() {
    BindActivity target = this.target;
    // target is nulled right after this check, which makes any repeat unbind fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvKS = null;
    target.btnAction = null;
    target.etContract = null;
    target.tvProjectName = null;
    target.tvCompanyName = null;
    target.tvUserName = null;

    tvKsView.setOnClickListener(null);
    tvKsView = null;
    btnActionView.setOnClickListener(null);
    btnActionView = null;

    super.unbind();
  }
}
