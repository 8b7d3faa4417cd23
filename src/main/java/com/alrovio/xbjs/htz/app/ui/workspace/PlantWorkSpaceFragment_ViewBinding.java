/*
 * Wires PlantWorkSpaceFragment's click handling. The constructor looks up five views by ID in the
 * inflated layout, gives each one a debouncing listener that calls the fragment's onClick, and
 * keeps each view in a field. unbind undoes all of this once, dropping the fragment reference and
 * every listener.
 */
package com.alrovio.xbjs.htz.app.ui.workspace;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alrovio.xbjs.htz.app.R;

public class PlantWorkSpaceFragment_ViewBinding implements Unbinder {
    private PlantWorkSpaceFragment target;

    /**
     * Each field holds one bound view so unbind can detach its listener; the fields are declared
     * in a different order from the binding order.
     */
    private View view2131230963;
    private View view2131230979;
    private View view2131230952;
    private View view2131230984;
    private View view2131230992;

    public PlantWorkSpaceFragment_ViewBinding(final PlantWorkSpaceFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the layout lacks this ID, so every bound ID must exist in the
        // fragment's layout.
        view = Utils.findRequiredView(source, R.id.ll_project_manager, "method 'onClick'");
        view2131230979 = view;
        // The debouncing listener ignores clicks that arrive in quick succession, so a fast double
        // tap starts one activity instead of two.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_express_manager, "method 'onClick'");
        view2131230963 = view;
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
        // A second call throws rather than repeating; the target is cleared before the listeners
        // are removed.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        view2131230979.setOnClickListener(null);
        view2131230979 = null;
        view2131230963.setOnClickListener(null);
        view2131230963 = null;
        view2131230952.setOnClickListener(null);
        view2131230952 = null;
        view2131230984.setOnClickListener(null);
        view2131230984 = null;
        view2131230992.setOnClickListener(null);
        view2131230992 = null;
    }
}
