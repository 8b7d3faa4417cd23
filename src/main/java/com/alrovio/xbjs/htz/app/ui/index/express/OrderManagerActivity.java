/*
 * Shows a delivery-order list filtered by a column of status tabs. On start it sends one request
 * with status -1 only to read the per-status counts, builds five tabs from them, and then loads
 * the first page for the selected tab. Tapping a tab sets the new status, resets page to 1 and
 * reloads. Pull to refresh also restarts at page 1, and load more fetches the current page, which
 * a full reply has already advanced. Tapping an order opens either a detail screen or a waybill
 * list, depending on its delivery status.
 */
package com.alrovio.xbjs.htz.app.ui.index.express;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alrovio.xbjs.htz.app.R;
import com.alrovio.xbjs.htz.app.adapter.ExpressOrderListAdapter;
import com.alrovio.xbjs.htz.app.adapter.OrderStatusAdapter;
import com.alrovio.xbjs.htz.app.base.BaseActivity;
import com.alrovio.xbjs.htz.app.model.ExpressOrderManagerModel;
import com.alrovio.xbjs.htz.app.model.OrderStatusListModel;
import com.alrovio.xbjs.htz.app.net.NetRequest;
import com.alrovio.xbjs.htz.app.net.ResponseObserver;
import com.alrovio.xbjs.htz.app.net.Transformer;
import com.alrovio.xbjs.htz.app.ui.index.customer.WayBillListActivity;
import com.alrovio.xbjs.htz.app.ui.order.customer.OrderDetailActivity;
import com.alrovio.xbjs.htz.app.widget.status.EmptyView;
import com.alrovio.xbjs.htz.app.widget.status.StateLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class OrderManagerActivity extends BaseActivity implements OnRefreshLoadMoreListener, AdapterView.OnItemClickListener {


    /**
     * Adapter for the left column over datas; its current index marks the selected tab.
     */
    private OrderStatusAdapter leftAdapter;
    ListView leftListView;
    ListView listView;
    private ExpressOrderListAdapter adapter;
    /**
     * Tab entries, filled once from the counts reply in a fixed order: the -1 entry first, then
     * statuses 10, 20, 30 and 90.
     */
    private List<OrderStatusListModel.InfoBean> datas = new ArrayList<>();

    SmartRefreshLayout smartRefreshLayout;
    StateLayout stateLayout;
    /**
     * Next page to request, starting at 1. Only a full page advances it, so a short or empty page
     * leaves it where it was.
     */
    private int page = 1;
    private int pageSize = 10;


    /**
     * Status sent with each list request; -1 is the value of the first tab and of the counts
     * request.
     */
    private int status = -1;
    /**
     * Index of the selected tab, read when the counts reply builds the tabs.
     */
    private int position = 0;


    @Override
    protected void initTitle() {
        getCustomTitleLayout().setTitle("运单管理");
    }


    @Override
    protected void initView() {
        stateLayout.setmNetEmptyView(new EmptyView(R.mipmap.state_no_data, "暂无订单"));
        // Load more stays off until a page comes back full.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        leftAdapter = new OrderStatusAdapter(this, datas);
        leftListView.setAdapter(leftAdapter);
        leftListView.setOnItemClickListener(this);
        // list is initialized at its declaration further down the class, so it already exists when
        // this runs.
        adapter = new ExpressOrderListAdapter(this, list);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                ExpressOrderManagerModel.InfoBean model = list.get(position);
                // Orders whose delivery status is exactly 配送中 open the waybill list, and every
                // other status opens the order detail; both screens get the order id as orderId.
                if (!model.getDelivery_status().equals("配送中")) {
                    Intent intent = new Intent(OrderManagerActivity.this, OrderDetailActivity.class);
                    intent.putExtra("orderId", model.getOrder_id());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(OrderManagerActivity.this, WayBillListActivity.class);
                    intent.putExtra("orderId", model.getOrder_id());
                    startActivity(intent);
                }
            }
        });


        // Clears the tabs so the five entries built in the reply are not added after earlier ones.
        datas.clear();
        // This request only supplies the status counts for the tabs; its order rows are ignored,
        // and getData fetches the list for the chosen status.
        NetRequest.getInstance().expressOrderManager(-1,page,pageSize).compose(Transformer.switchSchedulers()).subscribe(new ResponseObserver<ExpressOrderManagerModel>() {
            @Override
            public void onSuccess(ExpressOrderManagerModel model) {
                OrderStatusListModel.InfoBean all = new OrderStatusListModel.InfoBean();
                all.setStatus_name("全部");
                all.setStatus(-1);
                // A reply without status_count gives every tab a count of 0.
                all.setNum(model.getStatus_count() != null ? model.getStatus_count().getTotal() : 0);
                OrderStatusListModel.InfoBean waitingDispatch = new OrderStatusListModel.InfoBean();
                waitingDispatch.setStatus_name("待配送");
                waitingDispatch.setStatus(10);
                waitingDispatch.setNum(model.getStatus_count() != null ? model.getStatus_count().getWaiting() : 0);
                OrderStatusListModel.InfoBean delivering = new OrderStatusListModel.InfoBean();
                delivering.setStatus_name("配送中");
                delivering.setStatus(20);
                delivering.setNum(model.getStatus_count() != null ? model.getStatus_count().getDelivering() : 0);
                OrderStatusListModel.InfoBean finished = new OrderStatusListModel.InfoBean();
                finished.setStatus_name("已完成");
                finished.setStatus(30);
                finished.setNum(model.getStatus_count() != null ? model.getStatus_count().getFinished() : 0);
                OrderStatusListModel.InfoBean abnormal = new OrderStatusListModel.InfoBean();
                abnormal.setStatus_name("异常单");
                abnormal.setStatus(90);
                abnormal.setNum(model.getStatus_count() != null ? model.getStatus_count().getAbnormal() : 0);
                datas.add(all);
                datas.add(waitingDispatch);
                datas.add(delivering);
                datas.add(finished);
                datas.add(abnormal);
                // Restores the selected tab; position starts at 0, so the first list load uses
                // status -1.
                leftAdapter.setCurrentIndex(position);
                status = datas.get(position).getStatus();
                leftAdapter.notifyDataSetChanged();
                // The list request runs only after the tabs exist, because it reads status from
                // them.
                getData();
            }

            // Without the counts there are no tabs to filter by: the screen closes, and the
            // failure's toast says why.
            @Override
            public void onFail(int code, String message) {
                finish();
            }
        });

    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_express_order;
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        getData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        getData();
    }


    /**
     * Requests page page for status and merges the rows into list; both the success and failure
     * paths hide the loader and stop the refresh and load-more animations.
     */
    private void getData() {
        showLoading();
        NetRequest.getInstance().expressOrderManager(status,page,pageSize).compose(Transformer.switchSchedulers()).subscribe(new ResponseObserver<ExpressOrderManagerModel>() {
            @Override
            public void onSuccess(ExpressOrderManagerModel model) {
                if (model != null && model.getInfo() != null && model.getInfo().size() > 0) {
                    // A first page replaces the list; later pages are appended to it.
                    if (page == 1) {
                        list.clear();
                    }
                    list.addAll(model.getInfo());
                    stateLayout.setContentState(StateLayout.CONTENT_STATE_HIDE);
                    // With pageSize 10, a reply of 10 rows enables load more and moves page from 1
                    // to 2, while 7 rows disable it and leave page unchanged, so the list ends
                    // there.
                    smartRefreshLayout.setEnableLoadMore(model.getInfo().size() == pageSize);
                    if (model.getInfo().size() == pageSize) {
                        page++;
                    }
                } else {
                    // An empty first page clears the list. An empty later page keeps what is
                    // already shown, and ends paging.
                    if (page == 1)
                        list.clear();
                    // The empty view appears only when nothing is left to show.
                    stateLayout.setContentState(list.isEmpty() ? StateLayout.CONTENT_STATE_SHOW_EMPTY : StateLayout.CONTENT_STATE_HIDE);
                    smartRefreshLayout.setEnableLoadMore(false);
                }
                disLoading();
                adapter.notifyDataSetChanged();
                smartRefreshLayout.finishLoadMore();
                smartRefreshLayout.finishRefresh();
            }

            @Override
            public void onFail(int code, String message) {
                // On failure, list, page and the empty state stay as they were.
                disLoading();
                smartRefreshLayout.finishLoadMore();
                smartRefreshLayout.finishRefresh();
            }
        });

    }

    /**
     * Order rows for the right list, shared by its adapter, its click handler and getData.
     */
    private List<ExpressOrderManagerModel.InfoBean> list = new ArrayList<>();


    /**
     * Handles taps on the tab column only; the order list has its own listener.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Stored in the field so that the counts reply uses this tab if it builds the tabs again.
        this.position = position;
        leftAdapter.setCurrentIndex(position);
        leftAdapter.notifyDataSetInvalidated();
        status = datas.get(position).getStatus();
        // A new status starts over at page 1, so the first reply replaces the old list.
        page = 1;
        getData();
    }
}
