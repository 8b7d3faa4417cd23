/*
 * Checks the order-list adapters (order, index, driver, express and status lists): which time
 * lines, badges, stamp, reminder button, progress bar and highlight a status brings. Each test
 * parses beans from JSON literals, builds rows with getView and compares visibilities. The plan,
 * expected-arrival and issue-time lines are gathered by timeLines and compared against a triple
 * from lines in one assertEquals, so a failure shows all three at once. Recycling is tested by
 * passing an earlier row back as convertView. beans is shared with ListAdaptersTest.
 */
package com.alrovio.xbjs.htz.app.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alrovio.xbjs.htz.app.R;
import com.alrovio.xbjs.htz.app.model.DriverListModel;
import com.alrovio.xbjs.htz.app.model.ExpressOrderManagerModel;
import com.alrovio.xbjs.htz.app.model.IndexModel;
import com.alrovio.xbjs.htz.app.model.OrderListModel;
import com.alrovio.xbjs.htz.app.model.OrderStatusListModel;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Row rules of the order lists: which lines, badges and highlights a status brings. */
@RunWith(RobolectricTestRunner.class)
public class OrderAdaptersTest {

    /**
     * Short names so expected triples read as lines(V, G, G).
     */
    private static final int V = View.VISIBLE, G = View.GONE;
    private Context ctx;
    private FrameLayout parent;

    @Before
    public void setUp() {
        ctx = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        parent = new FrameLayout(ctx);
    }

    /** Beans parsed by Gson from "{...}" object literals, as the app's responses fill them. */
    static <T> List<T> beans(Class<T> type, String... json) {
        // Gson parses each literal leniently, so unquoted keys and single-quoted strings work, and
        // fields the literal leaves out are not filled in.
        List<T> list = new ArrayList<>();
        for (String j : json) {
            list.add(new Gson().fromJson(j, type));
        }
        return list;
    }

    private View row(BaseAdapter a, int position) {
        // A null convertView always inflates a fresh row. Tests that need recycling call getView
        // themselves with an old row.
        return a.getView(position, null, parent);
    }

    private static int vis(View row, int id) {
        return row.findViewById(id).getVisibility();
    }

    /** Visibility of the plan, expected-arrival and issue-time lines, in that order. */
    private static List<Integer> timeLines(View row) {
        List<Integer> l = new ArrayList<>();
        l.add(vis(row, R.id.tv_plan_time));
        l.add(vis(row, R.id.tv_yj_time));
        l.add(vis(row, R.id.tv_ps_time));
        return l;
    }

    /**
     * Builds the expected list in timeLines' order so List.equals compares plan, arrival and issue
     * time pairwise.
     */
    private static List<Integer> lines(int plan, int yj, int ps) {
        List<Integer> l = new ArrayList<>();
        l.add(plan);
        l.add(yj);
        l.add(ps);
        return l;
    }

    @Test
    public void orderReminderShowsOnlyForWaitingProductionWithButtonText() {
        // Only row 0 has both status 待生产 and a non-empty button_text. Row 1 lacks the text and row
        // 2 has another status, so both must hide the reminder.
        OrderListAdapter a = new OrderListAdapter(ctx, beans(OrderListModel.InfoBean.class,
                "{order_id:7,order_status_name:'待生产',button_text:'催单'}",
                "{order_id:8,order_status_name:'待生产',button_text:''}",
                "{order_id:9,order_status_name:'配送中',button_text:'催单'}"));
        final int[] reminded = {0};
        // The listener receives the order_id of the tapped row, 7 here.
        a.setListener(id -> reminded[0] = id);
        View first = row(a, 0);
        TextView cui = first.findViewById(R.id.tv_cui);
        assertEquals(V, cui.getVisibility());
        assertEquals("催单", cui.getText().toString());
        cui.performClick();
        assertEquals(7, reminded[0]);
        assertEquals(G, vis(row(a, 1), R.id.tv_cui));
        assertEquals(G, vis(row(a, 2), R.id.tv_cui));
    }

    @Test
    public void orderTimeLinesFollowStatus() {
        OrderListAdapter a = new OrderListAdapter(ctx, beans(OrderListModel.InfoBean.class,
                "{order_status_name:'待确认'}", "{order_status_name:'配送中'}",
                "{order_status_name:'异常订单'}"));
        // 待确认 shows only the plan line, 配送中 only the expected-arrival line, and 异常订单 the plan and
        // issue-time lines.
        assertEquals(lines(V, G, G), timeLines(row(a, 0)));
        assertEquals(lines(G, V, G), timeLines(row(a, 1)));
        assertEquals(lines(V, G, V), timeLines(row(a, 2)));
    }

    @Test
    public void completedUnansweredOrderGetsStampInsteadOfArrivalLineAndRecycledRowLosesIt() {
        OrderListAdapter a = new OrderListAdapter(ctx, beans(OrderListModel.InfoBean.class,
                "{order_status_name:'已完成',process_status:'未响应'}",
                "{order_status_name:'配送中'}",
                "{order_status_name:'已完成',process_status:'已完成'}"));
        View r = row(a, 0);
        // A completed order whose process_status is 未响应 gets the weixiangying stamp as background,
        // and its arrival line is hidden.
        assertEquals(R.mipmap.weixiangying,
                shadowOf(r.findViewById(R.id.iv_status).getBackground()).getCreatedFromResId());
        assertEquals(G, vis(r, R.id.tv_yj_time));
        // Reusing the stamped row for a 配送中 order must clear the background and bring the arrival
        // line back.
        a.getView(1, r, parent);
        assertNull(r.findViewById(R.id.iv_status).getBackground());
        assertEquals(V, vis(r, R.id.tv_yj_time));
        // Stamps the row again, then reuses it for a completed order whose process_status is 已完成.
        // The stamp must be cleared for that case too, not only for other statuses.
        a.getView(0, r, parent);
        a.getView(2, r, parent);
        assertNull("nor a completed order in another state", r.findViewById(R.id.iv_status).getBackground());
    }

    @Test
    public void orderBadgesShowOnlyWhenNamed() {
        OrderListAdapter a = new OrderListAdapter(ctx, beans(OrderListModel.InfoBean.class,
                "{order_status_name:'待确认',modify_status_name:'修改待审核',cancel_status_name:''}"));
        View r = row(a, 0);
        assertEquals(V, vis(r, R.id.tv_modify_status));
        assertEquals("修改待审核", ((TextView) r.findViewById(R.id.tv_modify_status)).getText().toString());
        assertEquals(G, vis(r, R.id.tv_cancel_status));
    }

    @Test
    public void indexTimeLinesCoverWaitingDeliveryAndAnyAbnormalStatus() {
        IndexOrderListAdapter a = new IndexOrderListAdapter(ctx, beans(IndexModel.InfoBean.class,
                "{order_status_name:'待配送'}", "{order_status_name:'异常待处理'}",
                "{order_status_name:'已完成',predict_project_time:''}"));
        // 待配送 shows the plan line, 异常待处理 the plan and issue-time lines, and 已完成 with an empty
        // predict_project_time shows only the arrival line.
        assertEquals(lines(V, G, G), timeLines(row(a, 0)));
        assertEquals(lines(V, G, V), timeLines(row(a, 1)));
        assertEquals(lines(G, V, G), timeLines(row(a, 2)));
    }

    @Test
    public void indexProgressBarShowsOnlyForStatus4() {
        IndexOrderListAdapter a = new IndexOrderListAdapter(ctx, beans(IndexModel.InfoBean.class,
                "{order_status:4,order_status_name:'配送中',total:10,current:4.9}",
                "{order_status:3,order_status_name:'待生产'}"));
        ProgressBar bar = row(a, 0).findViewById(R.id.progress_bar);
        assertEquals(V, bar.getVisibility());
        // total 10 becomes the bar's max, and current 4.9 becomes progress 4, so the fraction is
        // dropped rather than rounded.
        assertEquals(10, bar.getMax());
        assertEquals(4, bar.getProgress());
        // Status 3 hides the bar even though its row is otherwise filled.
        assertEquals(G, vis(row(a, 1), R.id.progress_bar));
    }

    @Test
    public void driverAbnormalTimeOnlyForExactAbnormalStatus() {
        DriverOrderListAdapter a = new DriverOrderListAdapter(ctx, beans(DriverListModel.InfoBean.class,
                "{delivery_status:'异常单',consignee_phone:'13800000000'}",
                "{delivery_status:'异常处理中'}", "{delivery_status:'已完成'}"));
        View r = row(a, 0);
        // Only the exact status 异常单 brings the issue-time line, and the receiver line is the phone
        // number prefixed with 收料人:.
        assertEquals(lines(V, G, V), timeLines(r));
        assertEquals("收料人:13800000000", ((TextView) r.findViewById(R.id.tv_receive)).getText().toString());
        // 异常处理中 does not count as abnormal for drivers, unlike the express list below.
        assertEquals(lines(V, G, G), timeLines(row(a, 1)));
        assertEquals(lines(G, V, G), timeLines(row(a, 2)));
    }

    @Test
    public void expressAbnormalTimeForAnyAbnormalStatusAndPlanTimeForWaitingDelivery() {
        ExpressOrderListAdapter a = new ExpressOrderListAdapter(ctx, beans(ExpressOrderManagerModel.InfoBean.class,
                "{delivery_status:'异常处理中'}", "{delivery_status:'待配送'}"));
        // In the express list 异常处理中 brings the issue-time line, and 待配送 shows the plan line only.
        assertEquals(lines(V, G, V), timeLines(row(a, 0)));
        assertEquals(lines(V, G, G), timeLines(row(a, 1)));
    }

    @Test
    public void statusListHighlightsCurrentRowAndHidesZeroCounts() {
        OrderStatusAdapter a = new OrderStatusAdapter(ctx, beans(OrderStatusListModel.InfoBean.class,
                "{status_name:'全部',num:0}", "{status_name:'待确认',num:3}"));
        a.setCurrentIndex(1);
        View plain = row(a, 0), current = row(a, 1);
        // A count of 0 is INVISIBLE, not GONE, so the row keeps its layout width. The row that is
        // not current gets #333333 text on #F3F5F7.
        assertEquals(View.INVISIBLE, vis(plain, R.id.tv_num));
        assertEquals(Color.parseColor("#333333"), ((TextView) plain.findViewById(R.id.tv_name)).getCurrentTextColor());
        assertEquals(Color.parseColor("#F3F5F7"), ((ColorDrawable) plain.getBackground()).getColor());
        // The current row (index 1) shows its count of 3, colorPrimary text and a white
        // background.
        assertEquals("3", ((TextView) current.findViewById(R.id.tv_num)).getText().toString());
        assertEquals(ctx.getResources().getColor(R.color.colorPrimary),
                ((TextView) current.findViewById(R.id.tv_name)).getCurrentTextColor());
        assertEquals(Color.WHITE, ((ColorDrawable) current.getBackground()).getColor());
    }
}
