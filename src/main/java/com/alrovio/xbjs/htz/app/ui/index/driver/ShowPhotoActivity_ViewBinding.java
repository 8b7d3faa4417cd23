/*
 * Finds the activity's zoomable photo view in the source tree and stores it in ivPhoto. The
 * one-argument constructor uses the window's decor view as that source. unbind nulls the field and
 * then calls the base unbind, and it throws if it is called a second time.
 */
package com.alrovio.xbjs.htz.app.ui.index.driver;

import android.view.View;

import butterknife.internal.Utils;

import com.alrovio.xbjs.htz.app.R;
import com.alrovio.xbjs.htz.app.base.BaseActivity_ViewBinding;
import com.alrovio.xbjs.htz.app.widget.zoomable.ZoomableDraweeView;

public class ShowPhotoActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ShowPhotoActivity target;

  public ShowPhotoActivity_ViewBinding(ShowPhotoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ShowPhotoActivity_ViewBinding(ShowPhotoActivity target, View source) {
    super(target, source);

    this.target = target;

    // Fails at bind time if iv_photo is missing or is not a ZoomableDraweeView.
    target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'ivPhoto'", ZoomableDraweeView.class);
  }

  @Override
  public void unbind() {
    ShowPhotoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPhoto = null;

    super.unbind();
  }
}
