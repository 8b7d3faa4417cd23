/*
 * Lists evaluations ten at a time for the selected tab, with pull-to-refresh and load-more.
 * getData appends each page to datas and decides whether more pages exist. Tab clicks and refresh
 * clear the list and reset the page before calling it, while load-more calls it directly. Tapping
 * a row opens CommentDetailActivity with that row's project and plant ids and the current type.
 */
package com.alrovio.xbjs.htz.app.ui.workspace;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alrovio.xbjs.htz.app.R;
import com.alrovio.xbjs.htz.app.adapter.CommentListAdapter;
import com.alrovio.xbjs.htz.app.base.BaseActivity;
import com.alrovio.xbjs.htz.app.model.CommentListModel;
import com.alrovio.xbjs.htz.app.net.NetRequest;
import com.alrovio.xbjs.htz.app.net.ResponseObserver;
import com.alrovio.xbjs.htz.app.net.Transformer;
import com.alrovio.xbjs.htz.app.widget.status.EmptyView;
import com.alrovio.xbjs.htz.app.widget.status.StateLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class CommentCenterActivity extends BaseActivity implements OnRefreshLoadMoreListener, AdapterView.OnItemClickListener {
    // 1 已给出的评价，2 收到的评价
    private int type = 1;

    @BindView(R.id.tv_receive)
    TextView tvReceive;
    @BindView(R.id.tv_give)
    TextView tvGive;
    @BindView(R.id.refresh1)
    SmartRefreshLayout smartRefreshLayout1;
    @BindView(R.id.state_layout1)
    StateLayout stateLayout1;
    @BindView(R.id.listview)
    ListView listView;
    private CommentListAdapter adapter;
    /**
     * Next page to request; getData advances it only after a full page arrives.
     */
    private int page = 1;
    /**
     * Page size; a reply of exactly this many items is taken to mean more may follow.
     */
    private int size = 10;
    /**
     * Shared with the adapter, so it is cleared and appended in place, never reassigned.
     */
    private List<CommentListModel.InfoBean> datas = new ArrayList<>();


    @Override
    protected void initTitle() {
        getCustomTitleLayout().setTitle("评价中心");
    }

    @Override
    protected void initView() {
        // Load-more stays off until a full first page arrives.
        smartRefreshLayout1.setEnableLoadMore(false);
        smartRefreshLayout1.setOnRefreshLoadMoreListener(this);
        stateLayout1.setmNetEmptyView(new EmptyView(R.mipmap.state_no_data, "暂无相应评价"));
        stateLayout1.setContentState(StateLayout.CONTENT_STATE_HIDE);
        adapter = new CommentListAdapter(this, datas, type);
        listView.setAdapter(adapter);
        // The give tab starts highlighted to match the initial type of 1.
        tvGive.setTextColor(Color.parseColor("#0180cd"));
        listView.setOnItemClickListener(this);
        getData();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_comment_center;
    }

    private void getData() {
        showLoading();
        NetRequest.getInstance().commentCenter(type, page, size).compose(Transformer.<CommentListModel>switchSchedulers(this)).subscribe(new ResponseObserver<CommentListModel>() {
            @Override
            public void onSuccess(CommentListModel response) {
                if (response != null && response.getInfo() != null && response.getInfo().size() > 0) {
                    // Appends, so refresh and tab changes must clear datas and reset page first.
                    // For example, ten items turn load-more on and move page from 1 to 2, while
                    // seven items turn it off and leave page unchanged.
                    datas.addAll(response.getInfo());
                    smartRefreshLayout1.setEnableLoadMore(response.getInfo().size() == size ? true : false);
                    if (response.getInfo().size() == size) {
                        page++;
                    }
                    stateLayout1.setContentState(StateLayout.CONTENT_STATE_HIDE);
                } else {
                    // An empty reply shows the empty state only on page 1. On a later page, the
                    // rows already loaded stay visible and load-more is switched off.
                    if (page == 1) {
                        stateLayout1.setContentState(StateLayout.CONTENT_STATE_SHOW_EMPTY);
                    }
                    smartRefreshLayout1.setEnableLoadMore(false);
                }
                disLoading();
                adapter.notifyDataSetChanged();
                // Both finish calls run, so whichever gesture started the request is ended.
                smartRefreshLayout1.finishRefresh();
                smartRefreshLayout1.finishLoadMore();
            }

            @Override
            public void onFail(int error, String msg) {
                disLoading();
                smartRefreshLayout1.finishRefresh();
                smartRefreshLayout1.finishLoadMore();
                adapter.notifyDataSetChanged();
                // A failure on any page switches to the empty state.
                stateLayout1.setContentState(StateLayout.CONTENT_STATE_SHOW_EMPTY);
            }
        });
    }

    @OnClick({R.id.tv_receive, R.id.tv_give})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_receive:
                // tv_receive selects type 2 and highlights itself; tv_give does the reverse for
                // type 1.
                type = 2;
                tvReceive.setTextColor(Color.parseColor("#0180cd"));
                tvGive.setTextColor(Color.parseColor("#333333"));
                break;
            case R.id.tv_give:
                type = 1;
                tvReceive.setTextColor(Color.parseColor("#333333"));
                tvGive.setTextColor(Color.parseColor("#0180cd"));
                break;
        }
        // Either tab, including the one already active, reloads from page 1.
        datas.clear();
        page = 1;
        getData();
    }

    @Override
    public void onLoadMore(final RefreshLayout refreshlayout) {
        getData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        datas.clear();
        page = 1;
        getData();
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CommentListModel.InfoBean bean = datas.get(position);
        Intent intent = new Intent(this, CommentDetailActivity.class);
        intent.putExtra("project_id", bean.getProject_id());
        intent.putExtra("plant_id", bean.getPlant_id());
        // Rows here carry no order, so order_id is passed as 0; CommentDetailActivity reads these
        // same four keys.
        intent.putExtra("order_id", 0);
        intent.putExtra("type", type);
        startActivity(intent);
    }
}
