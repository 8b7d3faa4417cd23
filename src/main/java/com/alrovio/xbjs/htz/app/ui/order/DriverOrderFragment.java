/*
 * Shows a driver's orders as a paged list beside a column of four status filters, each filter
 * showing a count. startLoad first asks the server for the all-status first page only to read its
 * status counts, rebuilds the filters from them, reselects the saved filter and then calls
 * getData. getData loads pages for the current status and is reached again from a filter tap, a
 * pull to refresh or a load-more swipe. The fields page, status and position are shared by all
 * these paths, and each resets page to 1 before it wants the list replaced. Tapping an order opens
 * its waybill detail.
 */
package com.alrovio.xbjs.htz.app.ui.order;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alrovio.xbjs.htz.app.R;
import com.alrovio.xbjs.htz.app.adapter.DriverOrderListAdapter;
import com.alrovio.xbjs.htz.app.adapter.OrderStatusAdapter;
import com.alrovio.xbjs.htz.app.base.BaseFragment;
import com.alrovio.xbjs.htz.app.model.DriverListModel;
import com.alrovio.xbjs.htz.app.model.OrderStatusListModel;
import com.alrovio.xbjs.htz.app.net.NetRequest;
import com.alrovio.xbjs.htz.app.net.ResponseObserver;
import com.alrovio.xbjs.htz.app.net.Transformer;
import com.alrovio.xbjs.htz.app.ui.index.customer.WayBillDetailActivity;
import com.alrovio.xbjs.htz.app.util.AppUtil;
import com.alrovio.xbjs.htz.app.widget.status.EmptyView;
import com.alrovio.xbjs.htz.app.widget.status.StateLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class DriverOrderFragment extends BaseFragment implements AdapterView.OnItemClickListener, OnRefreshLoadMoreListener {

    ListView leftListView;
    SmartRefreshLayout smartRefreshLayout;
    StateLayout stateLayout;
    ListView listView;

    private List<OrderStatusListModel.InfoBean> datas = new ArrayList<>();
    private OrderStatusAdapter leftAdapter;
    private DriverOrderListAdapter adapter;
    /**
     * Next page to ask for, counted from 1; it advances only after a full page arrives, so a short
     * page leaves it where it was.
     */
    private int page = 1;
    private int pageSize = 10;
    /**
     * Status code sent to the server: -1 for the all filter, or 20, 30 or 90 as set by the filters
     * built in startLoad.
     */
    private int status = -1;
    /**
     * Index of the selected filter; startLoad reuses it, so a reload reselects the filter that was
     * last tapped.
     */
    private int position = 0;
    private List<DriverListModel.InfoBean> list = new ArrayList<>();
    /** Counts getData's requests, so that only the reply to the last one is taken. */
    private int requests = 0;

    @Override
    protected int setContentView() {
        return R.layout.fragment_order_driver;
    }

    @Override
    protected void setPadding(View contentView) {
        contentView.setPadding(0, AppUtil.getStatusHeight(getActivity()), 0, 0);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        this.position = position;
        // The list is invalidated rather than just changed so every row redraws its highlight for
        // the new index.
        leftAdapter.setCurrentIndex(position);
        leftAdapter.notifyDataSetInvalidated();
        status = datas.get(position).getStatus();
        // Page 1 makes the next successful reply clear the rows of the old filter before adding
        // the new ones.
        page = 1;
        getData();
    }

    @Override
    protected void initData() {
        getBaseView().setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        stateLayout.setmNetEmptyView(new EmptyView(R.mipmap.state_no_data, "暂无订单"));
        // Load more stays off until a reply fills a whole page.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        leftAdapter = new OrderStatusAdapter(getActivity(), datas);
        leftListView.setAdapter(leftAdapter);
        leftListView.setOnItemClickListener(this);

        adapter = new DriverOrderListAdapter(getActivity(), list);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row positions match the order of list, because the adapter is built over this
                // same list object.
                DriverListModel.InfoBean infoBean = list.get(position);
                Intent intent = new Intent(getActivity(), WayBillDetailActivity.class);
                intent.putExtra("wayItemId", infoBean.getWaybill_item_id());
                intent.putExtra("status_", infoBean.getDelivery_status());
                startActivity(intent);
            }
        });
    }

    private void getData() {
        showLoading();
        // Each call takes a new number; the reply below compares it against the counter to know
        // whether a newer call has replaced it.
        final int request = ++requests;
        NetRequest.getInstance().driverOrderList(status, page, pageSize)
                .compose(Transformer.switchSchedulers())
                .subscribe(new ResponseObserver<DriverListModel>() {
                    @Override
                    public void onSuccess(DriverListModel data) {
                        // A reply to a request made before the last (a refresh, another filter or
                        // page asked while it was on its way) is dropped: the newer request answers.
                        if (request != requests) {
                            return;
                        }
                        // A null reply, a null info list or an empty one all go to the empty
                        // branch.
                        if (data != null && data.getInfo() != null && data.getInfo().size() > 0) {
                            if (page == 1) {
                                list.clear();
                            }
                            list.addAll(data.getInfo());
                            // The hide state is the one used whenever rows exist, as the empty
                            // branch below picks it only for a non-empty list.
                            stateLayout.setContentState(StateLayout.CONTENT_STATE_HIDE);
                            // Example: page 1 returns 10 rows, so load more is turned on and page
                            // becomes 2; page 2 then returns 4 rows, which are appended, load more
                            // is turned off and page stays 2.
                            smartRefreshLayout.setEnableLoadMore(data.getInfo().size() == pageSize);
                            if (data.getInfo().size() == pageSize) {
                                page++;
                            }
                        } else {
                            // An empty page past the first keeps the rows already shown and ends
                            // paging. Only an empty first page clears them.
                            if (page == 1) {
                                list.clear();
                            }
                            stateLayout.setContentState(list.isEmpty() ? StateLayout.CONTENT_STATE_SHOW_EMPTY : StateLayout.CONTENT_STATE_HIDE);
                            smartRefreshLayout.setEnableLoadMore(false);
                        }

                        disLoading();
                        adapter.notifyDataSetChanged();
                        // Only one of refresh or load more is running, and ending both stops
                        // whichever it is.
                        smartRefreshLayout.finishLoadMore();
                        smartRefreshLayout.finishRefresh();
                    }

                    @Override
                    public void onFail(int code, String message) {
                        // Rows and page are left as they were, so a new swipe asks for the same
                        // page again.
                        disLoading();
                        smartRefreshLayout.finishLoadMore();
                        smartRefreshLayout.finishRefresh();
                    }
                });
    }

    @Override
    protected void startLoad() {
        page = 1;
        // The rows of this reply are not used; getData repeats the request for the selected status
        // once the filters exist.
        NetRequest.getInstance().driverOrderList(-1, page, pageSize)
                .compose(Transformer.switchSchedulers())
                .subscribe(new ResponseObserver<DriverListModel>() {
                    @Override
                    public void onSuccess(DriverListModel data) {
                        // Filter entries are rebuilt on every load so they never accumulate; a
                        // failed load keeps the ones shown.
                        datas.clear();
                        OrderStatusListModel.InfoBean allFilter = new OrderStatusListModel.InfoBean();
                        allFilter.setStatus_name("全    部");
                        allFilter.setStatus(-1);
                        // A reply without status counts gives each filter a count of 0.
                        allFilter.setNum(data.getStatus_count() != null ? data.getStatus_count().getTotal() : 0);
                        OrderStatusListModel.InfoBean deliveringFilter = new OrderStatusListModel.InfoBean();
                        deliveringFilter.setStatus_name("配送中");
                        deliveringFilter.setStatus(20);
                        deliveringFilter.setNum(data.getStatus_count() != null ? data.getStatus_count().getDelivering() : 0);
                        OrderStatusListModel.InfoBean finishedFilter = new OrderStatusListModel.InfoBean();
                        finishedFilter.setStatus_name("已完成");
                        finishedFilter.setStatus(30);
                        finishedFilter.setNum(data.getStatus_count() != null ? data.getStatus_count().getFinished() : 0);
                        OrderStatusListModel.InfoBean abnormalFilter = new OrderStatusListModel.InfoBean();
                        abnormalFilter.setStatus_name("异常单");
                        abnormalFilter.setStatus(90);
                        abnormalFilter.setNum(data.getStatus_count() != null ? data.getStatus_count().getAbnormal() : 0);
                        datas.add(allFilter);
                        datas.add(deliveringFilter);
                        datas.add(finishedFilter);
                        datas.add(abnormalFilter);
                        leftAdapter.setCurrentIndex(position);
                        // position comes from an earlier tap and must index one of the four
                        // filters just added.
                        status = datas.get(position).getStatus();
                        leftAdapter.notifyDataSetChanged();
                        getData();
                    }

                    @Override
                    public void onFail(int code, String message) {

                    }
                });
    }

    @Override
    protected void stopLoad() {
        super.stopLoad();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Uses the page already advanced by the last full reply.
        getData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        getData();
    }
}
