/*
 * Shows a two-pane order screen: a left list of order statuses and a right, paged list of orders
 * for the selected status. startLoad fetches the statuses, re-selects the remembered position and
 * then calls getData. getData loads pageSize orders for the current page and status, and moves
 * page forward only when a full page comes back. Tapping a status goes back to page 1,
 * pull-to-refresh clears the list and fetches again, and load-more fetches the next page. An
 * ActionEvent or OrderAgainEvent on EventBus triggers startLoad, and tapping an order row opens
 * OrderDetailActivity.
 */
package com.alrovio.xbjs.htz.app.ui.order;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alrovio.xbjs.htz.app.AppContext;
import com.alrovio.xbjs.htz.app.R;
import com.alrovio.xbjs.htz.app.adapter.OrderListAdapter;
import com.alrovio.xbjs.htz.app.adapter.OrderStatusAdapter;
import com.alrovio.xbjs.htz.app.base.BaseFragment;
import com.alrovio.xbjs.htz.app.eventbus.ActionEvent;
import com.alrovio.xbjs.htz.app.eventbus.OrderAgainEvent;
import com.alrovio.xbjs.htz.app.model.OrderListModel;
import com.alrovio.xbjs.htz.app.model.OrderStatusListModel;
import com.alrovio.xbjs.htz.app.net.NetRequest;
import com.alrovio.xbjs.htz.app.net.ResponseObserver;
import com.alrovio.xbjs.htz.app.net.Transformer;
import com.alrovio.xbjs.htz.app.ui.order.customer.OrderDetailActivity;
import com.alrovio.xbjs.htz.app.util.AppUtil;
import com.alrovio.xbjs.htz.app.widget.status.EmptyView;
import com.alrovio.xbjs.htz.app.widget.status.StateLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderFragment extends BaseFragment implements AdapterView.OnItemClickListener, OnRefreshLoadMoreListener, OrderListAdapter.clickListener {


    /**
     * These four views are assigned by OrderFragment_ViewBinding.
     */
    ListView leftListView;
    SmartRefreshLayout smartRefreshLayout;
    StateLayout stateLayout;
    ListView listView;
    private OrderListAdapter adapter;
    private OrderStatusAdapter leftAdapter;
    private List<OrderStatusListModel.InfoBean> datas = new ArrayList<>();
    /**
     * Next page to request, starting at 1; getData increments it only after a full page, so a
     * short page ends the paging.
     */
    private int page = 1;
    /**
     * Also decides whether load-more stays on: only a reply of exactly 10 rows keeps it enabled.
     */
    private int pageSize = 10;
    /**
     * Status code sent with orderManager; it stays -1 until the status list arrives and is then
     * read from datas.get(position).
     */
    private int status = -1;
    /**
     * Index of the selected status row, kept across startLoad so a reload re-selects the same row;
     * onItemClick writes it through this.position because its parameter has the same name.
     */
    private int position = 0;
    /**
     * Orders for the right-hand list, shared with OrderListAdapter.
     */
    private List<OrderListModel.InfoBean> list = new ArrayList<>();

    @Override
    protected int setContentView() {
        return R.layout.fragment_order;
    }

    @Override
    protected void startLoad() {
        Log.e("BaseFragment", "startLoad: ");
        showLoading();
        page = 1;
        // Reloads statuses, re-selects the remembered index, then fetches that status's orders
        // from page 1;
        // datas.get(position) needs more than position entries.
        NetRequest.getInstance().orderStatusList().compose(Transformer.switchSchedulers()).subscribe(new ResponseObserver<OrderStatusListModel>() {
            @Override
            public void onSuccess(OrderStatusListModel orderStatusListModel) {
                datas.clear();
                datas.addAll(orderStatusListModel.getInfo());
                leftAdapter.setCurrentIndex(position);
                status = datas.get(position).getStatus();
                leftAdapter.notifyDataSetChanged();
                getData();
            }

            @Override
            public void onFail(int code, String msg) {
                // On failure the indicator is hidden and no orders are requested.
                disLoading();
            }
        });
    }

    @Override
    protected void stopLoad() {
        super.stopLoad();
    }

    @Override
    protected void initData() {
        // Paired with the unregister call in onDestroyView.
        EventBus.getDefault().register(this);
        getBaseView().setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        stateLayout.setmNetEmptyView(new EmptyView(R.mipmap.state_no_data, "暂无订单"));
        // Starts with the content hidden; getData switches to the empty view when page 1 comes
        // back with no rows.
        stateLayout.setContentState(StateLayout.CONTENT_STATE_HIDE);
        // Load-more stays off until a full page arrives.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        leftAdapter = new OrderStatusAdapter(getActivity(), datas);
        leftListView.setAdapter(leftAdapter);
        leftListView.setOnItemClickListener(this);
        adapter = new OrderListAdapter(getActivity(), list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                OrderListModel.InfoBean model = list.get(position);
                Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
                // Orders whose status name matches one of these three strings open the detail with
                // from=1 and all others with from=0; the test is on the name text, not on a status
                // code.
                if (model.getOrder_status_name().equals("配送中") || model.getOrder_status_name().equals("已完成") || model.getOrder_status_name().equals("异常订单")) {
                    intent.putExtra("from", 1);
                } else {
                    intent.putExtra("from", 0);
                }
                intent.putExtra("orderId", model.getOrder_id());
                startActivity(intent);
            }
        });
        adapter.setListener(this);
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The loading indicator is closed in getData's callbacks.
        showLoading();
        leftAdapter.setCurrentIndex(position);
        leftAdapter.notifyDataSetInvalidated();
        status = datas.get(position).getStatus();
        // Going back to page 1 makes the new status's first page replace list instead of adding to
        // it.
        page = 1;
        this.position = position;
        getData();
    }

    private void getData() {
        NetRequest.getInstance().orderManager(page, pageSize, status).compose(Transformer.switchSchedulers()).subscribe(new ResponseObserver<OrderListModel>() {
            @Override
            public void onSuccess(OrderListModel orderListModel) {
                // A null model, a null info list or an empty one all count as no rows.
                if (null != orderListModel && orderListModel.getInfo() != null && orderListModel.getInfo().size() > 0) {
                    if (page == 1) {
                        list.clear();
                    }
                    list.addAll(orderListModel.getInfo());
                    // With a page size of 10, 10 rows on page 2 move page to 3 and keep load-more
                    // on, while 4 rows leave page at 2 and turn load-more off.
                    if (orderListModel.getInfo().size() == pageSize) {
                        page++;
                    }
                    smartRefreshLayout.setEnableLoadMore(orderListModel.getInfo().size() == pageSize);
                    stateLayout.setContentState(StateLayout.CONTENT_STATE_HIDE);
                } else {
                    // An empty later page keeps the rows already shown; only an empty first page
                    // clears the list and shows the empty view.
                    if (page == 1) {
                        list.clear();
                        stateLayout.setContentState(StateLayout.CONTENT_STATE_SHOW_EMPTY);
                    }
                    smartRefreshLayout.setEnableLoadMore(false);
                }
                adapter.notifyDataSetChanged();
                // Both finish calls run whichever gesture started the request, so the active one
                // ends in either case.
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                disLoading();
            }

            @Override
            public void onFail(int code, String msg) {
                // Any failure shows the empty state, even while loading a later page.
                stateLayout.setContentState(StateLayout.CONTENT_STATE_SHOW_EMPTY);
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                disLoading();
            }
        });
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Uses the page value already advanced by the last full reply.
        getData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        // Cleared right away so the old rows disappear before the reply comes in.
        list.clear();
        adapter.notifyDataSetChanged();
        getData();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(ActionEvent event) {
        startLoad();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(OrderAgainEvent event) {
        // Moves the selection to the second status row before reloading, so the status list must
        // then hold at least two entries.
        position = 1;
        startLoad();
    }

    @Override
    public void reminder(int id) {
        showLoading();
        NetRequest.getInstance().orderReminder(id).compose(Transformer.switchSchedulers()).subscribe(new ResponseObserver() {
            @Override
            public void onSuccess(Object o) {
                AppContext.getInstance().showToast("催货成功");
                disLoading();
            }

            @Override
            public void onFail(int code, String msg) {
                disLoading();
            }
        });

    }

    @Override
    protected void setPadding(View paddingView) {
        // Top padding equal to the status bar height keeps the content below the status bar.
        paddingView.setPadding(0, AppUtil.getStatusHeight(getActivity()), 0, 0);
    }
}
