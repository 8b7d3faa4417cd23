/*
 * Butter Knife binding for CarAddActivity. It finds the three text fields and four clickable views
 * by id and assigns them to the activity's fields. Clicks are routed through
 * DebouncingOnClickListener to onClick, selectColor, seletCarType and selectVolume. The clickable
 * views are also kept here so unbind can detach their listeners before it clears every field.
 */
package com.alrovio.xbjs.htz.app.ui.workspace.express;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alrovio.xbjs.htz.app.R;
import com.alrovio.xbjs.htz.app.base.BaseActivity_ViewBinding;

public class CarAddActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CarAddActivity target;

  /**
   * Kept only so unbind can remove the click listener from this view.
   */
  private View btnActionView;

  private View tvColorView;

  private View tvTypeView;

  private View tvVolumeView;

  public CarAddActivity_ViewBinding(CarAddActivity target) {
    // With no view given, binds against the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public CarAddActivity_ViewBinding(final CarAddActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.etCarNo = Utils.findRequiredViewAsType(source, R.id.et_car_no, "field 'etCarNo'", EditText.class);
    target.etNo = Utils.findRequiredViewAsType(source, R.id.et_no, "field 'etNo'", EditText.class);
    target.etLicence = Utils.findRequiredViewAsType(source, R.id.et_licence, "field 'etLicence'", EditText.class);
    // findRequiredView throws when the id is absent, with a message naming both the field and the
    // method.
    view = Utils.findRequiredView(source, R.id.btn_action, "field 'btnAction' and method 'onClick'");
    target.btnAction = Utils.castView(view, R.id.btn_action, "field 'btnAction'", Button.class);
    btnActionView = view;
    // The debouncing listener drops a click that follows another within the same main-thread
    // frame, so a quick double tap does not send two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_color, "field 'tvCarColor' and method 'selectColor'");
    target.tvCarColor = Utils.castView(view, R.id.tv_color, "field 'tvCarColor'", TextView.class);
    tvColorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view on, and selectColor uses it as the TextView to update.
        target.selectColor(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_type, "field 'tvCarType' and method 'seletCarType'");
    target.tvCarType = Utils.castView(view, R.id.tv_type, "field 'tvCarType'", TextView.class);
    tvTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.seletCarType();
      }
    });
    // The view with id tv_type1 is the volume picker and is bound to tvVolume.
    view = Utils.findRequiredView(source, R.id.tv_type1, "field 'tvVolume' and method 'selectVolume'");
    target.tvVolume = Utils.castView(view, R.id.tv_type1, "field 'tvVolume'", TextView.class);
    tvVolumeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectVolume();
      }
    });
  }

  @Override
  public void unbind() {
    CarAddActivity target = this.target;
    // Calling unbind a second time throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etCarNo = null;
    target.etNo = null;
    target.etLicence = null;
    target.btnAction = null;
    target.tvCarColor = null;
    target.tvCarType = null;
    target.tvVolume = null;

    // The anonymous listeners hold target, so they are removed before the view references are
    // dropped.
    btnActionView.setOnClickListener(null);
    btnActionView = null;
    tvColorView.setOnClickListener(null);
    tvColorView = null;
    tvTypeView.setOnClickListener(null);
    tvTypeView = null;
    tvVolumeView.setOnClickListener(null);
    tvVolumeView = null;

    super.unbind();
  }
}
