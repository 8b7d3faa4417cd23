/*
 * Connects ExpressWorkSpaceFragment's five tiles to its onClick method. The constructor finds each
 * required view in the source layout and gives it a debouncing listener that forwards the clicked
 * view, and unbind detaches those listeners and drops every reference.
 */
package com.alrovio.xbjs.htz.app.ui.workspace;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alrovio.xbjs.htz.app.R;

public class ExpressWorkSpaceFragment_ViewBinding implements Unbinder {
    private ExpressWorkSpaceFragment target;

    /**
     * Each bound view is kept here so unbind can remove its listener later. The numbers in the
     * names are used as they stand.
     */
    private View view2131230958;
    private View view2131230947;
    private View view2131230977;
    private View view2131230984;
    private View view2131230992;

    public ExpressWorkSpaceFragment_ViewBinding(final ExpressWorkSpaceFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from the source layout. The description
        // string is included in that error message.
        view = Utils.findRequiredView(source, R.id.ll_driver_manager, "method 'onClick'");
        view2131230958 = view;
        // The debouncing listener ignores a second click that arrives before the first has been
        // handled, so a double tap cannot open the same screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed on so the fragment's switch can tell which tile was
                // tapped.
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_car_manager, "method 'onClick'");
        view2131230947 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_plant_manager, "method 'onClick'");
        view2131230977 = view;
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
        // A second unbind call throws instead of failing silently. Clearing target first is what
        // marks the binding as spent.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Removing the listeners breaks the link from these views back to the fragment, which each
        // listener held through target.
        view2131230958.setOnClickListener(null);
        view2131230958 = null;
        view2131230947.setOnClickListener(null);
        view2131230947 = null;
        view2131230977.setOnClickListener(null);
        view2131230977 = null;
        view2131230984.setOnClickListener(null);
        view2131230984 = null;
        view2131230992.setOnClickListener(null);
        view2131230992 = null;
    }
}
