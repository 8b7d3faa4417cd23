/*
 * Connects `OrderTraceActivity`'s two annotated view fields to views found by id under a root
 * view, after the base activity binding has run. `unbind` nulls those fields and then lets the
 * base class clear its own.
 */
package com.alrovio.xbjs.htz.app.ui.order.customer;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.alrovio.xbjs.htz.app.R;
import com.alrovio.xbjs.htz.app.base.BaseActivity_ViewBinding;
import com.alrovio.xbjs.htz.app.widget.NoScrollViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class OrderTraceActivity_ViewBinding extends BaseActivity_ViewBinding {
  private OrderTraceActivity target;

  @UiThread
  public OrderTraceActivity_ViewBinding(OrderTraceActivity target) {
    // With no explicit root, the window's decor view is searched, which covers the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderTraceActivity_ViewBinding(OrderTraceActivity target, View source) {
    super(target, source);

    this.target = target;

    // Butter Knife's `findRequiredViewAsType` throws if the id is missing or the view has another
    // type, naming the field in the message.
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.noScrollViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'noScrollViewPager'", NoScrollViewPager.class);
  }

  @Override
  public void unbind() {
    OrderTraceActivity target = this.target;
    // A second `unbind` fails here, because `target` was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.magicIndicator = null;
    target.noScrollViewPager = null;

    // The base binding is released only after this class's fields are nulled.
    super.unbind();
  }
}
