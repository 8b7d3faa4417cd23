/*
 * Fills MessageActivity's view fields from the layout by id and wires click listeners through
 * ButterKnife's internal helpers: the three tab views call onClick and the three edit-bar views
 * call onEdit. The views that get listeners are kept so that unbind can detach them. unbind sets
 * the target's fields to null, and it throws if it is called a second time.
 */
package com.alrovio.xbjs.htz.app.ui.index.customer;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alrovio.xbjs.htz.app.R;
import com.alrovio.xbjs.htz.app.base.BaseActivity_ViewBinding;
import com.alrovio.xbjs.htz.app.widget.status.StateLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * 消息中心
 */
public class MessageActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Set to null by unbind, which uses it to detect a second call.
     */
    private MessageActivity target;

    /**
     * Kept only so unbind can remove their click listeners.
     */
    private View viewTvAll;
    private View viewTvNoRead;
    private View viewTvRead;
    private View viewTvSelect;
    private View viewTvDelete;
    private View viewTvMergeRead;

    public MessageActivity_ViewBinding(MessageActivity target) {
        // Searches from the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public MessageActivity_ViewBinding(final MessageActivity target, View source) {
        // The base binding runs first, for the fields declared on BaseActivity.
        super(target, source);

        this.target = target;

        // findRequiredViewAsType throws IllegalStateException, naming the field, if the id is
        // missing or the view has another type.
        target.smartRefreshLayout1 = Utils.findRequiredViewAsType(source, R.id.refresh1, "field 'smartRefreshLayout1'", SmartRefreshLayout.class);
        target.stateLayout1 = Utils.findRequiredViewAsType(source, R.id.state_layout1, "field 'stateLayout1'", StateLayout.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", ListView.class);
        View view;
        // The view is looked up once and used both as the field value and as the listener target.
        view = Utils.findRequiredView(source, R.id.tv_all, "field 'tvAll' and method 'onClick'");
        target.tvAll = Utils.castView(view, R.id.tv_all, "field 'tvAll'", TextView.class);
        viewTvAll = view;
        // ButterKnife's debouncing listener ignores further clicks until the reset it posts to the
        // main thread has run, so a quick double tap fires once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_no_read, "field 'tvNoRead' and method 'onClick'");
        target.tvNoRead = Utils.castView(view, R.id.tv_no_read, "field 'tvNoRead'", TextView.class);
        viewTvNoRead = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_read, "field 'tvRead' and method 'onClick'");
        target.tvRead = Utils.castView(view, R.id.tv_read, "field 'tvRead'", TextView.class);
        viewTvRead = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.llMenu = Utils.findRequiredViewAsType(source, R.id.ll_menu, "field 'llMenu'", LinearLayout.class);
        target.llEdit = Utils.findRequiredViewAsType(source, R.id.ll_edit, "field 'llEdit'", LinearLayout.class);
        // The edit-bar buttons all go to onEdit, which tells them apart by id.
        view = Utils.findRequiredView(source, R.id.tv_select, "field 'tvSelect' and method 'onEdit'");
        target.tvSelect = Utils.castView(view, R.id.tv_select, "field 'tvSelect'", TextView.class);
        viewTvSelect = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onEdit(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'onEdit'");
        target.tvDelete = Utils.castView(view, R.id.tv_delete, "field 'tvDelete'", TextView.class);
        viewTvDelete = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onEdit(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_merge_read, "field 'tvMergeRead' and method 'onEdit'");
        target.tvMergeRead = Utils.castView(view, R.id.tv_merge_read, "field 'tvMergeRead'", TextView.class);
        viewTvMergeRead = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onEdit(v);
            }
        });
    }

    @Override
    public void unbind() {
        MessageActivity target = this.target;
        // A second unbind throws instead of failing on the nulled fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.smartRefreshLayout1 = null;
        target.stateLayout1 = null;
        target.listView = null;
        target.tvAll = null;
        target.tvNoRead = null;
        target.tvRead = null;
        target.llMenu = null;
        target.llEdit = null;
        target.tvSelect = null;
        target.tvDelete = null;
        target.tvMergeRead = null;

        // Removing the listeners drops the anonymous classes that hold the activity.
        viewTvAll.setOnClickListener(null);
        viewTvAll = null;
        viewTvNoRead.setOnClickListener(null);
        viewTvNoRead = null;
        viewTvRead.setOnClickListener(null);
        viewTvRead = null;
        viewTvSelect.setOnClickListener(null);
        viewTvSelect = null;
        viewTvDelete.setOnClickListener(null);
        viewTvDelete = null;
        viewTvMergeRead.setOnClickListener(null);
        viewTvMergeRead = null;

        // The base class is unbound last, after this class's own fields.
        super.unbind();
    }
}
