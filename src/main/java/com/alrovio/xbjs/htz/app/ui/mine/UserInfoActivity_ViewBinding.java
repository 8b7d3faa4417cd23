/*
 * Connects UserInfoActivity to its layout. Nine fields are looked up by id and assigned: the
 * avatar view, seven text labels and the llDriver container. Six row containers each get a
 * debounced listener that calls the activity's onClick with the clicked view. The row views are
 * kept only so unbind can detach their listeners; unbind nulls the target first, clears every
 * field and listener, then calls the base binding, and a second call throws.
 */
package com.alrovio.xbjs.htz.app.ui.mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alrovio.xbjs.htz.app.R;
import com.alrovio.xbjs.htz.app.base.BaseActivity_ViewBinding;
import com.facebook.drawee.view.SimpleDraweeView;

public class UserInfoActivity_ViewBinding extends BaseActivity_ViewBinding {
  private UserInfoActivity target;

  /**
   * One reference for each clickable row, used only in unbind.
   */
  private View flPhotoView;
  private View flNicknameView;
  private View flNameView;
  private View flEmailView;
  private View flSexView;
  private View flDepartmentView;

  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    // Binding against the decor view means every id below must exist somewhere in the activity's
    // window.
    this(target, target.getWindow().getDecorView());
  }

  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType fails with the given description if the id is missing or the view has
    // another type; the quoted text only feeds that error message.
    target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'ivPhoto'", SimpleDraweeView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickName'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tvCompanyName'", TextView.class);
    target.tvDepartMentName = Utils.findRequiredViewAsType(source, R.id.tv_department_name, "field 'tvDepartMentName'", TextView.class);
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tvEmail'", TextView.class);
    target.llDriver = Utils.findRequiredViewAsType(source, R.id.ll_driver, "field 'llDriver'", LinearLayout.class);
    View view;
    // Every row goes through the same steps: find the view, keep it for unbind, and attach a
    // listener that forwards to onClick, which tells the rows apart by view id.
    view = Utils.findRequiredView(source, R.id.fl_photo, "method 'onClick'");
    flPhotoView = view;
    // DebouncingOnClickListener drops a click that comes too soon after one it has just handled,
    // so a quick double tap does not open two dialogs or screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_nickname, "method 'onClick'");
    flNicknameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_name, "method 'onClick'");
    flNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_email, "method 'onClick'");
    flEmailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_sex, "method 'onClick'");
    flSexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_department, "method 'onClick'");
    flDepartmentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UserInfoActivity target = this.target;
    // Guards against a second unbind; target is nulled before the fields, so any later call stops
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPhoto = null;
    target.tvNickName = null;
    target.tvName = null;
    target.tvSex = null;
    target.tvPhone = null;
    target.tvCompanyName = null;
    target.tvDepartMentName = null;
    target.tvEmail = null;
    target.llDriver = null;

    // Removing the listeners drops the activity reference that each anonymous listener captured as
    // target.
    flPhotoView.setOnClickListener(null);
    flPhotoView = null;
    flNicknameView.setOnClickListener(null);
    flNicknameView = null;
    flNameView.setOnClickListener(null);
    flNameView = null;
    flEmailView.setOnClickListener(null);
    flEmailView = null;
    flSexView.setOnClickListener(null);
    flSexView = null;
    flDepartmentView.setOnClickListener(null);
    flDepartmentView = null;

    // The base binding's views are released last, after this class's own.
    super.unbind();
  }
}
