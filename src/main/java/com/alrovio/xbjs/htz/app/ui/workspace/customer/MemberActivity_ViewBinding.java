/*
 * Binds MemberActivity's list view for Butter Knife: the one-argument constructor uses the
 * window's decor view as the root, and binding fails if no ListView with that id exists.
 */
package com.alrovio.xbjs.htz.app.ui.workspace.customer;

import android.view.View;
import android.widget.ListView;

import butterknife.internal.Utils;

import com.alrovio.xbjs.htz.app.R;
import com.alrovio.xbjs.htz.app.base.BaseActivity_ViewBinding;

public class MemberActivity_ViewBinding extends BaseActivity_ViewBinding {
    private MemberActivity target;

    public MemberActivity_ViewBinding(MemberActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MemberActivity_ViewBinding(MemberActivity target, View source) {
        super(target, source);
        this.target = target;

        target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", ListView.class);
    }

    /**
     * A second call throws because target was already cleared; the base binding is released last.
     */
    @Override
    public void unbind() {
        MemberActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.listView = null;

        super.unbind();
    }
}
