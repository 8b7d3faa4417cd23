/*
 * Binds OrderCommentDetailActivity's two tab labels to their fields and click handlers, and binds
 * llContainer as a plain field. The base class binding runs first, and unbind clears this class's
 * fields and listeners before handing over to the base unbind.
 */
package com.alrovio.xbjs.htz.app.ui.workspace;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alrovio.xbjs.htz.app.R;
import com.alrovio.xbjs.htz.app.base.BaseActivity_ViewBinding;

public class OrderCommentDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
    private OrderCommentDetailActivity target;

    private View view2131231219;
    private View view2131231325;

    /**
     * Uses the window's decor view as the root, so the lookups search the whole activity layout.
     */
    public OrderCommentDetailActivity_ViewBinding(OrderCommentDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public OrderCommentDetailActivity_ViewBinding(final OrderCommentDetailActivity target, View source) {
        // The base class binding is done first, so inherited fields are set before this class's
        // own bindings.
        super(target, source);

        this.target = target;

        View view;
        // One lookup serves both the field and the click handler. castView checks that the view
        // really is a TextView.
        view = Utils.findRequiredView(source, R.id.tv_me, "field 'tvMe' and method 'meClick'");
        target.tvMe = Utils.castView(view, R.id.tv_me, "field 'tvMe'", TextView.class);
        view2131231219 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.meClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_you, "field 'tvYou' and method 'youClick'");
        target.tvYou = Utils.castView(view, R.id.tv_you, "field 'tvYou'", TextView.class);
        view2131231325 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.youClick();
            }
        });
        // Bound as a field only, with no listener, so no view reference is kept for unbind.
        target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_contain, "field 'llContainer'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // A local copy is kept because this.target is cleared before the activity's fields are set
        // to null through it.
        OrderCommentDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvMe = null;
        target.tvYou = null;
        target.llContainer = null;

        view2131231219.setOnClickListener(null);
        view2131231219 = null;
        view2131231325.setOnClickListener(null);
        view2131231325 = null;

        // The base bindings are released last, after this class's own bindings have been cleared.
        super.unbind();
    }
}
