/*
 * Connects AccountActivity to its layout: it finds each required view by id, assigns the typed
 * views into the activity's fields, and attaches debouncing click listeners that call start, end,
 * select, daochu and review. The View references are kept only so unbind() can detach those
 * listeners. unbind() works once, clearing fields and listeners before delegating to the base
 * binding.
 */
package com.alrovio.xbjs.htz.app.ui.index.customer;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bin.david.form.core.SmartTable;
import com.alrovio.xbjs.htz.app.R;
import com.alrovio.xbjs.htz.app.base.BaseActivity_ViewBinding;

public class AccountActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AccountActivity target;

  private View startView;
  private View endView;
  private View selectView;
  private View daochuView;
  private View reviewView;

  public AccountActivity_ViewBinding(AccountActivity target) {
    // Uses the window's decor view as the root to search for ids.
    this(target, target.getWindow().getDecorView());
  }

  public AccountActivity_ViewBinding(final AccountActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_start, "field 'tvStart' and method 'start'");
    target.tvStart = Utils.castView(view, R.id.tv_start, "field 'tvStart'", TextView.class);
    startView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.start();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end, "field 'tvEnd' and method 'end'");
    target.tvEnd = Utils.castView(view, R.id.tv_end, "field 'tvEnd'", TextView.class);
    endView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.end();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_select, "field 'tvSelect' and method 'select'");
    target.tvSelect = Utils.castView(view, R.id.tv_select, "field 'tvSelect'", TextView.class);
    selectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view so the dropdown is anchored under it.
        target.select(p0);
      }
    });
    target.tableView = Utils.findRequiredViewAsType(source, R.id.table, "field 'tableView'", SmartTable.class);
    target.tvTit = Utils.findRequiredViewAsType(source, R.id.tv_tit, "field 'tvTit'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_daochu, "field 'tvDAOCHU' and method 'daochu'");
    target.tvDAOCHU = Utils.castView(view, R.id.tv_daochu, "field 'tvDAOCHU'", TextView.class);
    daochuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.daochu();
      }
    });
    // The review button has no field in the activity; it is bound only for its click handler.
    view = Utils.findRequiredView(source, R.id.tv_review, "method 'review'");
    reviewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.review();
      }
    });
  }

  @Override
  public void unbind() {
    AccountActivity target = this.target;
    // A second unbind finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvStart = null;
    target.tvEnd = null;
    target.tvSelect = null;
    target.tableView = null;
    target.tvTit = null;
    target.tvDAOCHU = null;

    startView.setOnClickListener(null);
    startView = null;
    endView.setOnClickListener(null);
    endView = null;
    selectView.setOnClickListener(null);
    selectView = null;
    daochuView.setOnClickListener(null);
    daochuView = null;
    reviewView.setOnClickListener(null);
    reviewView = null;

    super.unbind();
  }
}
