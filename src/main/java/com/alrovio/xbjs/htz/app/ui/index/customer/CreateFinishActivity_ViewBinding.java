/*
 * Binds CreateFinishActivity's action label into its tvAction field and routes debounced clicks on
 * it to action(). The view reference is kept only so unbind() can remove the listener. unbind()
 * clears the field and listener once, then delegates to the base binding; a second call throws
 * IllegalStateException.
 */
package com.alrovio.xbjs.htz.app.ui.index.customer;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alrovio.xbjs.htz.app.R;
import com.alrovio.xbjs.htz.app.base.BaseActivity_ViewBinding;

public class CreateFinishActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CreateFinishActivity target;

  private View actionView;

  public CreateFinishActivity_ViewBinding(CreateFinishActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CreateFinishActivity_ViewBinding(final CreateFinishActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_action, "field 'tvAction' and method 'action'");
    target.tvAction = Utils.castView(view, R.id.tv_action, "field 'tvAction'", TextView.class);
    actionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action();
      }
    });
  }

  @Override
  public void unbind() {
    CreateFinishActivity target = this.target;
    // Guards against a repeated unbind, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAction = null;

    actionView.setOnClickListener(null);
    actionView = null;

    super.unbind();
  }
}
