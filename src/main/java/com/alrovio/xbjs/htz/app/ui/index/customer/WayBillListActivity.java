/*
 * Shows a paged list of waybill items for the order passed in the starting intent, and opens a
 * detail screen for a tapped row. initView gives the adapter the shared datas list, routes
 * pull-to-refresh and load-more to this activity, and fetches the first page. getData appends each
 * reply to datas and advances page only when a full page arrives. onRefresh resets page to 1, so
 * the next reply replaces datas instead of adding to it.
 */
package com.alrovio.xbjs.htz.app.ui.index.customer;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.alrovio.xbjs.htz.app.R;
import com.alrovio.xbjs.htz.app.adapter.WayBillListAdapter;
import com.alrovio.xbjs.htz.app.base.BaseActivity;
import com.alrovio.xbjs.htz.app.model.WayBillItemListModel;
import com.alrovio.xbjs.htz.app.net.NetRequest;
import com.alrovio.xbjs.htz.app.net.ResponseObserver;
import com.alrovio.xbjs.htz.app.net.Transformer;
import com.alrovio.xbjs.htz.app.widget.status.EmptyView;
import com.alrovio.xbjs.htz.app.widget.status.StateLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class WayBillListActivity extends BaseActivity implements AdapterView.OnItemClickListener, OnRefreshLoadMoreListener {

    @BindView(R.id.listview)
    ListView listView;

    private WayBillListAdapter adapter;
    /**
     * Replaced in initView by the "orderId" extra; Bundle.getInt gives 0 when that key is absent.
     */
    private int orderId = -1;
    /**
     * This same list object is handed to the adapter and is only changed in place here, so
     * notifyDataSetChanged shows the new rows.
     */
    private List<WayBillItemListModel.InfoBean> datas = new ArrayList<>();

    /**
     * Next page to request, counted from 1.
     */
    private int page = 1;
    /**
     * Rows asked for per request; a reply of exactly this many rows is taken to mean another page
     * may follow.
     */
    private int size = 10;

    @Override
    protected void initTitle() {
        getCustomTitleLayout().setTitle("运单列表");
    }

    @Override
    protected void initView() {
        orderId = getIntent().getExtras().getInt("orderId");
        adapter = new WayBillListAdapter(this, datas);
        listView.setAdapter(adapter);

        getSmartRefreshLayout().setEnableRefresh(true);
        getStateLayout().setmNetEmptyView(new EmptyView(R.mipmap.state_no_data, "暂无运单"));
        // Content starts in the hidden state; the empty view appears only if the first page comes
        // back empty.
        getStateLayout().setContentState(StateLayout.CONTENT_STATE_HIDE);
        getSmartRefreshLayout().setOnRefreshLoadMoreListener(this);
        listView.setOnItemClickListener(this);

        getData();
    }

    private void getData() {

        NetRequest.getInstance().wayBillItem(orderId, page, size).compose(Transformer.switchSchedulers(this)).subscribe(new ResponseObserver<WayBillItemListModel>() {
            @Override
            public void onSuccess(WayBillItemListModel model) {
                // A null or empty reply leaves datas as it was; on page 1 it switches the state
                // layout to 3, on a later page the rows already loaded stay shown.
                if (model != null && model.getInfo().size() > 0) {
                    // Page 1 replaces the rows, so a refresh does not show them twice.
                    if (page == 1) {
                        datas.clear();
                    }
                    datas.addAll(model.getInfo());
                    // With size 10, a reply of 10 rows keeps load-more on and moves page from 1 to
                    // 2; a reply of 7 turns load-more off and leaves page unchanged.
                    getSmartRefreshLayout().setEnableLoadMore(model.getInfo().size() == size);
                    if (model.getInfo().size() == size) {
                        page++;
                    }
                    getStateLayout().setContentState(StateLayout.CONTENT_STATE_HIDE);
                } else {
                    // Nothing follows an empty page, so load-more is turned off as after a
                    // short one.
                    getSmartRefreshLayout().setEnableLoadMore(false);
                    if (page == 1) {
                        getStateLayout().setContentState(StateLayout.CONTENT_STATE_SHOW_EMPTY);
                    }
                }

                // Both finish calls run after every reply because getData does not record whether
                // refresh or load-more started it.
                adapter.notifyDataSetChanged();
                getSmartRefreshLayout().finishLoadMore();
                getSmartRefreshLayout().finishRefresh();
            }

            @Override
            public void onFail(int code, String msg) {
                // On failure datas, page and the load-more setting stay unchanged, so the next
                // load-more asks for the same page again.
                getSmartRefreshLayout().finishLoadMore();
                getSmartRefreshLayout().finishRefresh();
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

        // Position i indexes datas directly because no header view is added to listView.
        WayBillItemListModel.InfoBean item = datas.get(i);

        Intent intent = new Intent(this, WayBillDetailActivity.class);
        intent.putExtra("wayItemId", item.getWay_bill_item_id());
        intent.putExtra("status", item.getStatus());
        intent.putExtra("status_", "");
        startActivity(intent);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_list;
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        getData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Setting page before getData makes the reply clear datas; load-more is switched back on
        // by that reply, not here.
        page = 1;
        getData();
    }
}
