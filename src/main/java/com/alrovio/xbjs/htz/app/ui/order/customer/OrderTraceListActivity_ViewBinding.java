/*
 * Fills the activity's view fields from the layout after the base binding has set up its own, and
 * clears them on unbind. The one-argument constructor uses the window's decor view as the root for
 * every lookup. Each lookup is required, so a missing id or a view of another type throws while
 * binding.
 */
package com.alrovio.xbjs.htz.app.ui.order.customer;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.alrovio.xbjs.htz.app.R;
import com.alrovio.xbjs.htz.app.base.BaseActivity_ViewBinding;
import com.alrovio.xbjs.htz.app.widget.status.StateLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class OrderTraceListActivity_ViewBinding extends BaseActivity_ViewBinding {
    private OrderTraceListActivity target;

    public OrderTraceListActivity_ViewBinding(OrderTraceListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public OrderTraceListActivity_ViewBinding(OrderTraceListActivity target, View source) {
        super(target, source);

        this.target = target;

        target.mapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mapView'", MapView.class);
        target.flMap = Utils.findRequiredViewAsType(source, R.id.fl_map, "field 'flMap'", FrameLayout.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh1, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.stateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout1, "field 'stateLayout'", StateLayout.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", ListView.class);
        target.tvShowCarNo = Utils.findRequiredViewAsType(source, R.id.tv_show_car_no, "field 'tvShowCarNo'", TextView.class);
    }

    @Override
    public void unbind() {
        OrderTraceListActivity target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The activity's own fields are nulled first, then the base binding clears the ones it
        // set.
        target.mapView = null;
        target.flMap = null;
        target.smartRefreshLayout = null;
        target.stateLayout = null;
        target.listView = null;
        target.tvShowCarNo = null;

        super.unbind();
    }
}
