/*
 * Wires WorkSpaceFragment's click handling. The constructor looks up four views by ID, attaches a
 * debouncing listener to each that calls the fragment's onClick, and keeps the views so unbind can
 * detach them. It binds no express-manager row.
 */
package com.alrovio.xbjs.htz.app.ui.workspace;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alrovio.xbjs.htz.app.R;

public class WorkSpaceFragment_ViewBinding implements Unbinder {
    private WorkSpaceFragment target;

    private View view2131230979;
    private View view2131230952;
    private View view2131230984;
    private View view2131230992;

    /**
     * Each lookup throws if its ID is missing from the layout; quick repeat clicks are ignored by
     * the debouncing listener.
     */
    public WorkSpaceFragment_ViewBinding(final WorkSpaceFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.ll_project_manager, "method 'onClick'");
        view2131230979 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_comment_center, "method 'onClick'");
        view2131230952 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_scbb, "method 'onClick'");
        view2131230984 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_tjxx, "method 'onClick'");
        view2131230992 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Calling unbind twice throws; the first call clears the target and then removes and
        // forgets every listener.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        view2131230979.setOnClickListener(null);
        view2131230979 = null;
        view2131230952.setOnClickListener(null);
        view2131230952 = null;
        view2131230984.setOnClickListener(null);
        view2131230984 = null;
        view2131230992.setOnClickListener(null);
        view2131230992 = null;
    }
}
