/*
 * Butter Knife binding for MemberAddActivity. It looks up the two edit fields, the department
 * label, the submit button and the phone-book label by id, failing if any is missing or of the
 * wrong type. Clicks on the last three go to the activity's single onClick, which switches on the
 * view id. The listeners are DebouncingOnClickListener instances, so Butter Knife ignores a click
 * that follows another before the first is handled.
 */
package com.alrovio.xbjs.htz.app.ui.workspace.customer;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alrovio.xbjs.htz.app.R;
import com.alrovio.xbjs.htz.app.base.BaseActivity_ViewBinding;

public class MemberAddActivity_ViewBinding extends BaseActivity_ViewBinding {
    private MemberAddActivity target;

    /**
     * Kept so unbind can detach the click listeners, which hold a reference to the activity.
     */
    private View tvKsView;
    private View btnActionView;
    private View tvPhoneBookView;

    public MemberAddActivity_ViewBinding(MemberAddActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MemberAddActivity_ViewBinding(final MemberAddActivity target, View source) {
        super(target, source);
        this.target = target;

        target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
        View view;
        // The description names both the field and the method, so the error for a missing view
        // says what needed it.
        view = Utils.findRequiredView(source, R.id.tv_ks, "field 'tvKS' and method 'onClick'");
        target.tvKS = Utils.castView(view, R.id.tv_ks, "field 'tvKS'", TextView.class);
        tvKsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_action, "field 'btnAction' and method 'onClick'");
        target.btnAction = Utils.castView(view, R.id.btn_action, "field 'btnAction'", Button.class);
        btnActionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_phone_book, "field 'tvBook' and method 'onClick'");
        target.tvBook = Utils.castView(view, R.id.tv_phone_book, "field 'tvBook'", TextView.class);
        tvPhoneBookView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Clears the five fields and the three listeners once; a second call throws because target is
     * already null.
     */
    @Override
    public void unbind() {
        MemberAddActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etName = null;
        target.etPhone = null;
        target.tvKS = null;
        target.btnAction = null;
        target.tvBook = null;

        tvKsView.setOnClickListener(null);
        tvKsView = null;
        btnActionView.setOnClickListener(null);
        btnActionView = null;
        tvPhoneBookView.setOnClickListener(null);
        tvPhoneBookView = null;

        super.unbind();
    }
}
