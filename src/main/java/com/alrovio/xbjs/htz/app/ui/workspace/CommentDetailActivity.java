/*
 * Shows the evaluation entries for one project, plant and order, ten per page. initView reads the
 * ids and type from the intent and calls autoRefresh, which leads to onRefresh. onRefresh clears
 * the list, resets to page 1 and fetches, while load-more fetches the next page into the same
 * list. The adapter reports picture taps back through pic, which opens the image in
 * ShowPhotoActivity.
 */
package com.alrovio.xbjs.htz.app.ui.workspace;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.ListView;

import butterknife.BindView;

import com.alrovio.xbjs.htz.app.R;
import com.alrovio.xbjs.htz.app.adapter.CommentDetailAdapter;
import com.alrovio.xbjs.htz.app.base.BaseActivity;
import com.alrovio.xbjs.htz.app.model.CommentDetailModel;
import com.alrovio.xbjs.htz.app.net.NetRequest;
import com.alrovio.xbjs.htz.app.net.ResponseObserver;
import com.alrovio.xbjs.htz.app.net.Transformer;
import com.alrovio.xbjs.htz.app.ui.index.driver.ShowPhotoActivity;
import com.alrovio.xbjs.htz.app.widget.status.EmptyView;
import com.alrovio.xbjs.htz.app.widget.status.StateLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class CommentDetailActivity extends BaseActivity implements OnRefreshLoadMoreListener, CommentDetailAdapter.picClick {
    int orderId;
    int projectId;
    int plantId;
    private int type;
    @BindView(R.id.refresh1)
    SmartRefreshLayout smartRefreshLayout1;
    @BindView(R.id.state_layout1)
    StateLayout stateLayout1;
    @BindView(R.id.listview)
    ListView listView;
    private CommentDetailAdapter adapter;
    private int page = 1;
    private int size = 10;
    private List<CommentDetailModel.InfoBean> datas = new ArrayList<>();


    @Override
    protected void initTitle() {
        getCustomTitleLayout().setTitle("评价详情");
    }

    @Override
    protected void initView() {
        // Missing keys fall back to 0 for the ids and 1 for type. CommentCenterActivity always
        // sends order_id 0.
        orderId = getIntent().getExtras().getInt("order_id", 0);
        plantId = getIntent().getExtras().getInt("plant_id", 0);
        projectId = getIntent().getExtras().getInt("project_id", 0);
        type = getIntent().getExtras().getInt("type", 1);
        // Stays off until getData sees a full page.
        smartRefreshLayout1.setEnableLoadMore(false);
        smartRefreshLayout1.setOnRefreshLoadMoreListener(this);
        stateLayout1.setmNetEmptyView(new EmptyView(R.mipmap.state_no_data, "暂无相应评价"));
        stateLayout1.setContentState(StateLayout.CONTENT_STATE_HIDE);
        adapter = new CommentDetailAdapter(this, datas);
        adapter.setClick(this);

        listView.setAdapter(adapter);
        // The first load goes through onRefresh instead of calling getData directly, so the
        // refresh header and the loading indicator both show.
        smartRefreshLayout1.autoRefresh();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_comment_detail;
    }


    private void getData() {
        NetRequest.getInstance().commentDetail(orderId, projectId, plantId, type, page, size).compose(Transformer.<CommentDetailModel>switchSchedulers(this)).subscribe(new ResponseObserver<CommentDetailModel>() {
            @Override
            public void onSuccess(CommentDetailModel response) {
                if (response != null && response.getInfo() != null && response.getInfo().size() > 0) {
                    // Same paging rule as the comment center: ten items enable load-more and
                    // advance page, while fewer disable it and leave page as is.
                    datas.addAll(response.getInfo());
                    smartRefreshLayout1.setEnableLoadMore(response.getInfo().size() == size ? true : false);
                    if (response.getInfo().size() == size) {
                        page++;
                    }
                    stateLayout1.setContentState(StateLayout.CONTENT_STATE_HIDE);
                } else {
                    // An empty first page shows the empty state, while an empty later page keeps
                    // the rows already loaded.
                    if (page == 1) {
                        stateLayout1.setContentState(StateLayout.CONTENT_STATE_SHOW_EMPTY);
                    }
                    smartRefreshLayout1.setEnableLoadMore(false);
                }
                // Runs on every reply, including load-more requests that never called showLoading.
                disLoading();
                adapter.notifyDataSetChanged();
                smartRefreshLayout1.finishRefresh();
                smartRefreshLayout1.finishLoadMore();
            }

            @Override
            public void onFail(int error, String msg) {
                disLoading();
                smartRefreshLayout1.finishRefresh();
                smartRefreshLayout1.finishLoadMore();
                adapter.notifyDataSetChanged();
                stateLayout1.setContentState(StateLayout.CONTENT_STATE_SHOW_EMPTY);
            }
        });
    }

    /**
     * 角色代码转为显示名称，未知角色按项目处理
     */
    private String parseRole(String role) {
        // A null or empty role gives an empty string. Matching is case-sensitive, so "plant" falls
        // to the default branch.
        if (TextUtils.isEmpty(role)) {
            return "";
        }
        switch (role) {
            case "PLANT":
                return "搅拌厂";
            case "EXPRESS":
                return "物流";
            case "CUSTOMER":
            default:
                return "项目";
        }
    }


    @Override
    public void onLoadMore(final RefreshLayout refreshlayout) {
        // Fetches the page getData last advanced to, without clearing the list.
        getData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Clears and resets before fetching, so the reply replaces the list instead of extending
        // it.
        datas.clear();
        page = 1;
        showLoading();
        getData();
    }

    @Override
    public void pic(String url) {
        // Passes the tapped image's URL under the "uri" key.
        Intent intent = new Intent(this, ShowPhotoActivity.class);
        intent.putExtra("uri", url);
        startActivity(intent);
    }
}
