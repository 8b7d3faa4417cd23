/*
 * Connects the seven view fields of BindProjectActivity to its layout, and routes clicks on the
 * action button to onClick and clicks on the site text to selectSite; unbind undoes both.
 */
package com.alrovio.xbjs.htz.app.ui.index.plant;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alrovio.xbjs.htz.app.R;
import com.alrovio.xbjs.htz.app.base.KeyboardBaseActivity_ViewBinding;

public class BindProjectActivity_ViewBinding extends KeyboardBaseActivity_ViewBinding {
  private BindProjectActivity target;

  /**
   * Action button view, kept so unbind can remove its click listener.
   */
  private View view2131230768;

  /**
   * Site text view, kept for the same reason.
   */
  private View view2131231286;

  public BindProjectActivity_ViewBinding(BindProjectActivity target) {
    // Searches the activity's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public BindProjectActivity_ViewBinding(final BindProjectActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The button is looked up once and used both for the field and for the click listener.
    view = Utils.findRequiredView(source, R.id.btn_action, "field 'btnAction' and method 'onClick'");
    target.btnAction = Utils.castView(view, R.id.btn_action, "field 'btnAction'", Button.class);
    view2131230768 = view;
    // DebouncingOnClickListener ignores repeated clicks until the main thread enables it again
    // after the first one.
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
    target.etProjectAddress = Utils.findRequiredViewAsType(source, R.id.et_project_address, "field 'etProjectAddress'", EditText.class);
    // This listener makes tvSite respond to taps, but the picker opens only when selectSite finds
    // more than one site.
    view = Utils.findRequiredView(source, R.id.tv_site, "field 'tvSite' and method 'selectSite'");
    target.tvSite = Utils.castView(view, R.id.tv_site, "field 'tvSite'", TextView.class);
    view2131231286 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectSite();
      }
    });
  }

  @Override
  public void unbind() {
    BindProjectActivity target = this.target;
    // Unbinding twice throws instead of clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnAction = null;
    target.etContract = null;
    target.tvProjectName = null;
    target.tvCompanyName = null;
    target.tvUserName = null;
    target.etProjectAddress = null;
    target.tvSite = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the activity.
    view2131230768.setOnClickListener(null);
    view2131230768 = null;
    view2131231286.setOnClickListener(null);
    view2131231286 = null;

    super.unbind();
  }
}
