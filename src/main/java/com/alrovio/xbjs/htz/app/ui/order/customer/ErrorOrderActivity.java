/*
 * Lists orders fetched through orderManager with 6 as its third argument, in pages that grow on
 * load-more and restart on pull-to-refresh. A tap opens OrderDetailActivity with the order's id.
 * initView sets up the refresh layout, the state layout and the adapter, then requests page 1.
 * getData appends the results to the shared list that the adapter displays, and it moves page
 * forward only after a full page. Empty and failed responses are shown through the state layout.
 */
package com.alrovio.xbjs.htz.app.ui.order.customer;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alrovio.xbjs.htz.app.R;
import com.alrovio.xbjs.htz.app.adapter.OrderListAdapter;
import com.alrovio.xbjs.htz.app.base.BaseActivity;
import com.alrovio.xbjs.htz.app.model.OrderListModel;
import com.alrovio.xbjs.htz.app.net.NetRequest;
import com.alrovio.xbjs.htz.app.net.ResponseObserver;
import com.alrovio.xbjs.htz.app.net.Transformer;
import com.alrovio.xbjs.htz.app.widget.status.EmptyView;
import com.alrovio.xbjs.htz.app.widget.status.StateLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class ErrorOrderActivity extends BaseActivity implements AdapterView.OnItemClickListener, OnRefreshLoadMoreListener {
    ListView listView;
    private OrderListAdapter adapter;
    /**
     * Shared with the adapter; it is only changed here, and every change is followed by
     * notifyDataSetChanged.
     */
    private List<OrderListModel.InfoBean> list = new ArrayList<>();
    /**
     * 1-based page cursor, moved forward only when the last response filled a whole page.
     */
    private int page = 1;
    /**
     * Rows per request; a response of exactly this many rows is taken to mean more may follow.
     */
    private int size = 10;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_list;
    }


    @Override
    protected void initTitle() {
        getCustomTitleLayout().setTitle("异常订单");
    }


    @Override
    protected void initView() {
        getSmartRefreshLayout().setEnableRefresh(true);
        getSmartRefreshLayout().setOnRefreshLoadMoreListener(this);

        getStateLayout().setmNetEmptyView(new EmptyView(R.mipmap.state_no_data, "暂无相关订单"));
        getStateLayout().setContentState(StateLayout.CONTENT_STATE_HIDE);

        adapter = new OrderListAdapter(this, list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        getData();
    }

    private void getData() {
        showLoading();
        NetRequest.getInstance().orderManager(page, size,6)
                .compose(Transformer.switchSchedulers(this))
                .subscribe(new ResponseObserver<OrderListModel>() {
                    @Override
                    public void onSuccess(OrderListModel model) {
                        disLoading();

                        // Rows are appended so load-more extends the list. A null or empty info
                        // list falls to the else branch.
                        if (model.getInfo() != null && model.getInfo().size() > 0) {
                            list.addAll(model.getInfo());
                            getStateLayout().setContentState(StateLayout.CONTENT_STATE_HIDE);
                            // Example: with size 10, a 10-row page enables load-more and sets page
                            // to 2; a 4-row page disables it and leaves page at 1.
                            getSmartRefreshLayout().setEnableLoadMore(model.getInfo().size() == size);
                            if (model.getInfo().size() == size) {
                                page++;
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            // Only an empty first page shows the empty view; an empty later page
                            // only stops further loading.
                            if(page==1){
                                getStateLayout().setContentState(StateLayout.CONTENT_STATE_SHOW_EMPTY);
                            }
                            getSmartRefreshLayout().setEnableLoadMore(false);
                        }

                        // Both indicators are finished because the same request backs refresh and
                        // load-more.
                        getSmartRefreshLayout().finishLoadMore();
                        getSmartRefreshLayout().finishRefresh();
                    }

                    @Override
                    public void onFail(int code, String message) {
                        disLoading();
                        // The network error state is shown even if rows from earlier pages remain.
                        getStateLayout().setContentState(StateLayout.CONTENT_STATE_SHOW_NET_ERROR);
                        getSmartRefreshLayout().finishLoadMore();
                        getSmartRefreshLayout().finishRefresh();
                    }
                });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped position is used as an index into list, which the adapter mirrors.
        OrderListModel.InfoBean b = list.get(position);
        Intent intent = new Intent(this, OrderDetailActivity.class);
        intent.putExtra("orderId", b.getOrder_id());
        startActivity(intent);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        getData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Paging is reset and the list is emptied before fetching, so refreshed results start from
        // page 1 with no leftover rows.
        page = 1;
        list.clear();
        adapter.notifyDataSetChanged();
        getData();
    }
}
