/*
 * Binds SettingActivity to its layout. The version label is both assigned to the activity's field
 * and given a click listener, while the logout, about-us and clear-cache rows get listeners only.
 * Each listener is debounced and forwards to the activity's single onClick, which branches on the
 * view id. All four views are kept so unbind can clear their listeners, and unbind throws if it is
 * called twice.
 */
package com.alrovio.xbjs.htz.app.ui.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alrovio.xbjs.htz.app.R;
import com.alrovio.xbjs.htz.app.base.BaseActivity_ViewBinding;

public class SettingActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SettingActivity target;

  /**
   * These view references exist only so unbind can detach the listeners.
   */
  private View tvVersionView;
  private View tvLogoutView;
  private View tvAboutUsView;
  private View tvClearView;

  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // This view is both a field and a click source, so it is found once and then cast; the
    // description string names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.tv_version, "field 'tvVersion' and method 'onClick'");
    target.tvVersion = Utils.castView(view, R.id.tv_version, "field 'tvVersion'", TextView.class);
    tvVersionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_logout, "method 'onClick'");
    tvLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_about_us, "method 'onClick'");
    tvAboutUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_clear, "method 'onClick'");
    tvClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // A null target means unbind already ran; nulling it before the rest keeps this check valid.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvVersion = null;

    tvVersionView.setOnClickListener(null);
    tvVersionView = null;
    tvLogoutView.setOnClickListener(null);
    tvLogoutView = null;
    tvAboutUsView.setOnClickListener(null);
    tvAboutUsView = null;
    tvClearView.setOnClickListener(null);
    tvClearView = null;

    // The base binding is released after this class's listeners and field are cleared.
    super.unbind();
  }
}
