/*
 * Wires CaptureActivity's layout by assigning its rl field and routing taps on tv_code to its code
 * method. Because tv_code is never stored on the activity, this binding keeps the view itself so
 * unbind can detach its listener before calling the base unbind.
 */
package com.alrovio.xbjs.htz.app.ui.zbar;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alrovio.xbjs.htz.app.R;
import com.alrovio.xbjs.htz.app.base.BaseActivity_ViewBinding;

public class CaptureActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CaptureActivity target;

  /**
   * This is the only reference to tv_code; without it, unbind could not remove the click listener.
   */
  private View viewTvCode;

  public CaptureActivity_ViewBinding(CaptureActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CaptureActivity_ViewBinding(final CaptureActivity target, View source) {
    super(target, source);

    this.target = target;

    target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", RelativeLayout.class);
    View view;
    // Only the click method needs this view, so it is looked up but not cast or assigned to the
    // activity.
    view = Utils.findRequiredView(source, R.id.tv_code, "method 'code'");
    viewTvCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.code();
      }
    });
  }

  @Override
  public void unbind() {
    CaptureActivity target = this.target;
    // A second unbind throws here because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl = null;

    viewTvCode.setOnClickListener(null);
    viewTvCode = null;

    super.unbind();
  }
}
