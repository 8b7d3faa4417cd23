/*
 * Binds the add-plant form fields from a source view tree into the activity. It routes clicks on
 * the action button to onClick and clicks on the type view to selectType, each through
 * ButterKnife's debouncing listener. The one-argument constructor uses the window's decor view as
 * that source. unbind nulls every bound field, detaches both listeners and then calls the base
 * unbind, and it throws if it is called a second time.
 */
package com.alrovio.xbjs.htz.app.ui.index.express;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alrovio.xbjs.htz.app.R;
import com.alrovio.xbjs.htz.app.base.BaseActivity_ViewBinding;

public class AddPlantActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AddPlantActivity target;

  /**
   * Both clickable views are kept so that unbind can remove their listeners after the activity's
   * fields are nulled.
   */
  private View tvTypeView;

  private View btnActionView;

  public AddPlantActivity_ViewBinding(AddPlantActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddPlantActivity_ViewBinding(final AddPlantActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.etContract = Utils.findRequiredViewAsType(source, R.id.et_contract, "field 'etContract'", EditText.class);
    target.tvPlantName = Utils.findRequiredViewAsType(source, R.id.tv_plant_name, "field 'tvPlantName'", TextView.class);
    // tvPhone is declared as an EditText in the activity, so the cast to EditText matches that
    // declaration.
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_action, "field 'btnAction' and method 'onClick'");
    target.btnAction = Utils.castView(view, R.id.btn_action, "field 'btnAction'", Button.class);
    btnActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    // The tv_ks view serves as both the tvType field and the selectType trigger.
    view = Utils.findRequiredView(source, R.id.tv_ks, "field 'tvType' and method 'selectType'");
    target.tvType = Utils.castView(view, R.id.tv_ks, "field 'tvType'", TextView.class);
    tvTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectType(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddPlantActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etContract = null;
    target.tvPlantName = null;
    target.tvPhone = null;
    target.btnAction = null;
    target.tvDesc = null;
    target.tvType = null;

    // Detaching here drops the anonymous listeners, which each hold the activity.
    btnActionView.setOnClickListener(null);
    btnActionView = null;
    tvTypeView.setOnClickListener(null);
    tvTypeView = null;

    super.unbind();
  }
}
