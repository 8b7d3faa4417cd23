/*
 * Shows a paged, pull-to-refresh list of orders fetched through orderManager with 4 as its third
 * argument, and opens WayBillListActivity for the tapped order. initView wires the refresh layout
 * and the adapter, then loads the first page. onRefresh resets paging and reloads, while
 * onLoadMore asks for the next page. All three paths share list, page and size: getData appends
 * each response to list, which the adapter reads, and moves page forward only after a full page.
 * Failures and an empty first page change the state layout and leave list as it is.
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
import com.alrovio.xbjs.htz.app.ui.index.customer.WayBillListActivity;
import com.alrovio.xbjs.htz.app.widget.status.EmptyView;
import com.alrovio.xbjs.htz.app.widget.status.StateLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 调度中
 */
public class DispatchActivity extends BaseActivity implements AdapterView.OnItemClickListener, OnRefreshLoadMoreListener {
    ListView listView;
    private OrderListAdapter adapter;
    /**
     * Backing list handed to the adapter by reference; getData appends to it and onRefresh clears
     * it, each followed by notifyDataSetChanged so the ListView stays in step.
     */
    private List<OrderListModel.InfoBean> list = new ArrayList<>();
    /**
     * Next page to request, counted from 1; it is advanced only after a full page arrives, so a
     * short page leaves it pointing at the same page.
     */
    private int page = 1;
    /**
     * Page size sent to the server and compared with the response count to decide whether more
     * pages may exist.
     */
    private int size = 10;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_list;
    }


    @Override
    protected void initTitle() {
        getCustomTitleLayout().setTitle("收货管理");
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
        NetRequest.getInstance().orderManager(page, size,4)
                .compose(Transformer.switchSchedulers(this))
                .subscribe(new ResponseObserver<OrderListModel>() {
                    @Override
                    public void onSuccess(OrderListModel model) {
                        disLoading();

                        // A null or empty info list is treated as no data.
                        if (model.getInfo() != null && model.getInfo().size() > 0) {
                            list.addAll(model.getInfo());
                            getStateLayout().setContentState(StateLayout.CONTENT_STATE_HIDE);
                            // Example: 10 rows with size 10 keep load-more on and move page from 1
                            // to 2; 7 rows turn load-more off and leave page unchanged.
                            getSmartRefreshLayout().setEnableLoadMore(model.getInfo().size() == size);
                            if (model.getInfo().size() == size) {
                                page++;
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            // The empty state is shown only for the first page; an empty later
                            // page just stops load-more and keeps the rows already shown.
                            if(page==1){
                                getStateLayout().setContentState(StateLayout.CONTENT_STATE_SHOW_EMPTY);
                            }
                            getSmartRefreshLayout().setEnableLoadMore(false);
                        }

                        // getData serves both refresh and load-more, so both indicators are
                        // finished whichever one started the request.
                        getSmartRefreshLayout().finishLoadMore();
                        getSmartRefreshLayout().finishRefresh();
                    }

                    @Override
                    public void onFail(int code, String message) {
                        disLoading();
                        // The error state is set even when earlier pages are already in list.
                        getStateLayout().setContentState(StateLayout.CONTENT_STATE_SHOW_NET_ERROR);
                        getSmartRefreshLayout().finishLoadMore();
                        getSmartRefreshLayout().finishRefresh();
                    }
                });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes list directly, so list must match what the adapter shows.
        OrderListModel.InfoBean b = list.get(position);
        Intent intent = new Intent(this, WayBillListActivity.class);
        intent.putExtra("orderId", b.getOrder_id());
        startActivity(intent);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        getData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Paging is reset and the old rows are cleared and redrawn before the request, so the
        // response replaces the list rather than extending it.
        page = 1;
        list.clear();
        adapter.notifyDataSetChanged();
        getData();
    }
}
