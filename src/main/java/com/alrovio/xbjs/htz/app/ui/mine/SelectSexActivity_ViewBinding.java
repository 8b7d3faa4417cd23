/*
 * Connects SelectSexActivity to its layout: two text views and two image views are looked up by id
 * and assigned to the activity. Both row containers forward clicks to the activity's onClick
 * through a debouncing listener. The row views are kept so unbind can detach their listeners, and
 * a second unbind call throws because target is already null.
 */
package com.alrovio.xbjs.htz.app.ui.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alrovio.xbjs.htz.app.R;
import com.alrovio.xbjs.htz.app.base.BaseActivity_ViewBinding;

public class SelectSexActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SelectSexActivity target;

  /**
   * These are kept only so unbind can remove the click listeners.
   */
  private View flBoyView;
  private View flGirlView;

  public SelectSexActivity_ViewBinding(SelectSexActivity target) {
    // The window's decor view is the root for every id lookup below.
    this(target, target.getWindow().getDecorView());
  }

  public SelectSexActivity_ViewBinding(final SelectSexActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tvBoy = Utils.findRequiredViewAsType(source, R.id.tv_boy, "field 'tvBoy'", TextView.class);
    target.tvGirl = Utils.findRequiredViewAsType(source, R.id.tv_girl, "field 'tvGirl'", TextView.class);
    target.ivBoy = Utils.findRequiredViewAsType(source, R.id.iv_select_boy, "field 'ivBoy'", ImageView.class);
    target.ivGirl = Utils.findRequiredViewAsType(source, R.id.iv_select_girl, "field 'ivGirl'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.fl_boy, "method 'onClick'");
    flBoyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_girl, "method 'onClick'");
    flGirlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SelectSexActivity target = this.target;
    // target doubles as the bound flag; it is nulled first, so any later unbind fails at this
    // check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBoy = null;
    target.tvGirl = null;
    target.ivBoy = null;
    target.ivGirl = null;

    flBoyView.setOnClickListener(null);
    flBoyView = null;
    flGirlView.setOnClickListener(null);
    flGirlView = null;

    // The base binding releases its own views after this class has cleared its fields.
    super.unbind();
  }
}
