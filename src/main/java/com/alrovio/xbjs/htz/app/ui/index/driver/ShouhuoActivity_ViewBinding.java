/*
 * Binds the activity's action button from a source view tree and sends its clicks, through
 * ButterKnife's debouncing listener, to the activity's onClick. The one-argument constructor uses
 * the window's decor view as that source. unbind nulls the field, detaches the listener and then
 * calls the base unbind; a second call throws.
 */
package com.alrovio.xbjs.htz.app.ui.index.driver;

import android.view.View;
import android.widget.Button;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alrovio.xbjs.htz.app.R;
import com.alrovio.xbjs.htz.app.base.BaseActivity_ViewBinding;

public class ShouhuoActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ShouhuoActivity target;

  private View btnActionView;

  public ShouhuoActivity_ViewBinding(ShouhuoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ShouhuoActivity_ViewBinding(final ShouhuoActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_action, "field 'btnAction' and method 'onClick'");
    target.btnAction = Utils.castView(view, R.id.btn_action, "field 'btnAction'", Button.class);
    // Kept only so unbind can detach the click listener after the activity's field has been
    // nulled.
    btnActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ShouhuoActivity target = this.target;
    // Clearing target first makes unbind one-shot; any second call ends here with the exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnAction = null;

    btnActionView.setOnClickListener(null);
    btnActionView = null;

    super.unbind();
  }
}
