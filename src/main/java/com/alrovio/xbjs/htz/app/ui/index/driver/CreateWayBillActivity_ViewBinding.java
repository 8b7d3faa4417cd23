/*
 * Binds the fourteen text views of CreateWayBillActivity by id and sends taps on tv_action to
 * onRightClick through a debouncing listener. unbind clears every field and the listener. The
 * constructor taking only the target searches the activity's decor view.
 */
package com.alrovio.xbjs.htz.app.ui.index.driver;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alrovio.xbjs.htz.app.R;
import com.alrovio.xbjs.htz.app.base.BaseActivity_ViewBinding;

public class CreateWayBillActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CreateWayBillActivity target;

  /**
   * Kept so that unbind can remove the click listener set on it.
   */
  private View actionView;

  public CreateWayBillActivity_ViewBinding(CreateWayBillActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final so that the anonymous click listener can call it. findRequiredViewAsType
   * throws at bind time if an id is missing from the layout or has a different view type, so a
   * layout change shows up at once.
   */
  public CreateWayBillActivity_ViewBinding(final CreateWayBillActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tvSCJHBH = Utils.findRequiredViewAsType(source, R.id.tv_scjhbh, "field 'tvSCJHBH'", TextView.class);
    target.tvSCRWID = Utils.findRequiredViewAsType(source, R.id.tv_scrwid, "field 'tvSCRWID'", TextView.class);
    target.tvHNTBHID = Utils.findRequiredViewAsType(source, R.id.tv_hntbh, "field 'tvHNTBHID'", TextView.class);
    target.tvHNTSL = Utils.findRequiredViewAsType(source, R.id.tv_hntsl, "field 'tvHNTSL'", TextView.class);
    target.tvSJSL = Utils.findRequiredViewAsType(source, R.id.tv_sjsl, "field 'tvSJSL'", TextView.class);
    target.tvGCXH = Utils.findRequiredViewAsType(source, R.id.tv_gcxh, "field 'tvGCXH'", TextView.class);
    target.tvGCSJID = Utils.findRequiredViewAsType(source, R.id.tv_gcsj, "field 'tvGCSJID'", TextView.class);
    target.tvBCID = Utils.findRequiredViewAsType(source, R.id.tv_bcid, "field 'tvBCID'", TextView.class);
    target.tvBSFL = Utils.findRequiredViewAsType(source, R.id.tv_bsfl, "field 'tvBSFL'", TextView.class);
    target.tvFHSJ = Utils.findRequiredViewAsType(source, R.id.tv_fhsj, "field 'tvFHSJ'", TextView.class);
    target.tvLJFL = Utils.findRequiredViewAsType(source, R.id.tv_ljfl, "field 'tvLJFL'", TextView.class);
    target.tvLJCC = Utils.findRequiredViewAsType(source, R.id.tv_ljcc, "field 'tvLJCC'", TextView.class);
    target.tvCJSJ = Utils.findRequiredViewAsType(source, R.id.tv_cjsj, "field 'tvCJSJ'", TextView.class);
    target.tvGrade = Utils.findRequiredViewAsType(source, R.id.tv_grade, "field 'tvGrade'", TextView.class);
    actionView = Utils.findRequiredView(source, R.id.tv_action, "method 'onRightClick'");
    // Debouncing stops a fast double tap from calling onRightClick twice and sending two create
    // requests.
    actionView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onRightClick();
      }
    });
  }

  @Override
  public void unbind() {
    CreateWayBillActivity target = this.target;
    // Unbinding twice is refused, because target was set to null on the first unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSCJHBH = null;
    target.tvSCRWID = null;
    target.tvHNTBHID = null;
    target.tvHNTSL = null;
    target.tvSJSL = null;
    target.tvGCXH = null;
    target.tvGCSJID = null;
    target.tvBCID = null;
    target.tvBSFL = null;
    target.tvFHSJ = null;
    target.tvLJFL = null;
    target.tvLJCC = null;
    target.tvCJSJ = null;
    target.tvGrade = null;

    // Removing the listener before dropping actionView means a late tap cannot call onRightClick
    // on an activity whose views have been cleared.
    actionView.setOnClickListener(null);
    actionView = null;

    super.unbind();
  }
}
