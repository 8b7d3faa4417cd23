/*
 * Shows a project's team members as a paged list, deletes a member after a long press and
 * confirmation, and opens MemberAddActivity to add a member (title action) or edit one (row tap).
 * getData is the only loader: it fetches page number `page` and appends the rows to `datas`, which
 * the adapter displays. Every path that wants a fresh list, pull to refresh or the AddMemberEvent
 * posted after a save, first clears `datas` and resets `page` to 1. initView registers with
 * EventBus and creates the adapter that getData uses, so it must run before any load.
 */
package com.alrovio.xbjs.htz.app.ui.workspace.customer;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.alrovio.xbjs.htz.app.R;
import com.alrovio.xbjs.htz.app.adapter.MemberListAdapter;
import com.alrovio.xbjs.htz.app.base.BaseActivity;
import com.alrovio.xbjs.htz.app.eventbus.AddMemberEvent;
import com.alrovio.xbjs.htz.app.model.MemberListModel;
import com.alrovio.xbjs.htz.app.net.NetRequest;
import com.alrovio.xbjs.htz.app.net.ResponseObserver;
import com.alrovio.xbjs.htz.app.net.Transformer;
import com.alrovio.xbjs.htz.app.widget.CustomTitleLayout;
import com.alrovio.xbjs.htz.app.widget.NormalDialog;
import com.alrovio.xbjs.htz.app.widget.logger.Logger;
import com.alrovio.xbjs.htz.app.widget.status.EmptyView;
import com.alrovio.xbjs.htz.app.widget.status.IErrorView;
import com.alrovio.xbjs.htz.app.widget.status.StateLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MemberActivity extends BaseActivity implements CustomTitleLayout.RightOnClickListener, OnRefreshLoadMoreListener, IErrorView.OnRetryClickListener, AdapterView.OnItemLongClickListener, AdapterView.OnItemClickListener {
    @BindView(R.id.listview)
    ListView listView;

    /**
     * Next page to request. It starts at 1 and advances only after a full page arrives, so a retry
     * after a failure asks for the same page again.
     */
    private int page = 1;
    /**
     * Rows per request; a reply shorter than this is taken as the last page.
     */
    private int pageSize = 10;
    private MemberListAdapter adapter;
    private List<MemberListModel.InfoBean> datas = new ArrayList<>();
    /**
     * Row chosen by the latest long press; the delete success handler removes this object from
     * datas.
     */
    private MemberListModel.InfoBean deleteBean;
    /**
     * Read from the launching intent (0 when absent) and passed on to MemberAddActivity; projectId
     * also selects which list is fetched.
     */
    private int projectId = 0;
    private int companyId = 0;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_list;
    }

    @Override
    protected void initTitle() {
        getCustomTitleLayout().setTitle("团队管理");
        getCustomTitleLayout().setRightTipText("新增成员");
        getCustomTitleLayout().setRightOnClickListener(this);
    }

    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        projectId = getIntent().getIntExtra("projectId", 0);
        companyId = getIntent().getIntExtra("companyId", 0);

        getSmartRefreshLayout().setEnableRefresh(true);
        getSmartRefreshLayout().setOnRefreshLoadMoreListener(this);
        getStateLayout().setOnRetryClickListener(this);
        // The empty view appears only when getData or the delete handler finds no rows left.
        getStateLayout().setmNetEmptyView(new EmptyView(R.mipmap.state_no_data, "暂无数据"));
        getStateLayout().setContentState(StateLayout.CONTENT_STATE_HIDE);
        adapter = new MemberListAdapter(this, datas);
        listView.setAdapter(adapter);
        listView.setOnItemLongClickListener(this);
        listView.setOnItemClickListener(this);
        getData();
    }

    /**
     * Fetches page `page` for projectId and appends it to datas. It never clears the list itself,
     * so callers reset datas and page first when they want to start over. Both callbacks stop the
     * refresh and load-more spinners and hide the loading dialog, whichever gesture started the
     * call.
     */
    private void getData() {
        showLoading("加载数据...");
        // A list its caller cleared is shown so at once: no tap or scroll reaches a row that is gone.
        adapter.notifyDataSetChanged();
        NetRequest.getInstance().memberList(page, pageSize, projectId)
                .compose(Transformer.<MemberListModel>switchSchedulers(this))
                .subscribe(new ResponseObserver<MemberListModel>() {
                    @Override
                    public void onSuccess(MemberListModel data) {
                        // With pageSize 10, a reply of 10 rows is appended, moves page from 1 to 2
                        // and keeps load-more on. A reply of 7 rows is appended, turns load-more
                        // off and leaves page at 1.
                        if (data != null && data.getInfo().size() > 0) {
                            datas.addAll(data.getInfo());
                            adapter.notifyDataSetChanged();
                            if (data.getInfo().size() < pageSize) {
                                getSmartRefreshLayout().setEnableLoadMore(false);
                            } else {
                                page++;
                                getSmartRefreshLayout().setEnableLoadMore(true);
                            }
                            getStateLayout().setContentState(StateLayout.CONTENT_STATE_HIDE);
                        } else {
                            // A null or empty response also disables load-more, and shows the
                            // no-data state when no earlier page holds rows.
                            getSmartRefreshLayout().setEnableLoadMore(false);
                            getStateLayout().setContentState(datas.isEmpty() ? StateLayout.CONTENT_STATE_SHOW_EMPTY : StateLayout.CONTENT_STATE_HIDE);
                        }
                        getSmartRefreshLayout().finishLoadMore();
                        getSmartRefreshLayout().finishRefresh();
                        disLoading();
                    }

                    @Override
                    public void onFail(int errCode, String msg) {
                        disLoading();
                        getSmartRefreshLayout().finishLoadMore();
                        getSmartRefreshLayout().finishRefresh();
                        adapter.notifyDataSetChanged();
                        // Rows already loaded stay in datas while the network-error state shows;
                        // its retry button calls getData again with the unchanged page.
                        getStateLayout().setContentState(StateLayout.CONTENT_STATE_SHOW_NET_ERROR);
                    }
                });
    }

    @Override
    public void onRightClick() {
        Intent intent = new Intent(this, MemberAddActivity.class);
        intent.putExtra("projectId", projectId);
        intent.putExtra("companyId", companyId);
        startActivity(intent);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        getData();
    }

    /**
     * Clearing datas and resetting page before getData makes the reply replace the list rather
     * than follow the old rows.
     */
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        datas.clear();
        page = 1;
        getData();
    }

    @Override
    public void onRetryClicked() {
        getData();
    }

    /**
     * Returning true consumes the long press, so onItemClick does not also open the edit screen.
     */
    @Override
    public boolean onItemLongClick(final AdapterView<?> adapterView, final View view, final int i, long l) {
        // The id sent to the server comes from this local bean; the row removed on success is
        // whatever deleteBean holds when the reply arrives.
        final MemberListModel.InfoBean bean = deleteBean = datas.get(i);
        final NormalDialog dialog = NormalDialog.getInstance(this);
        dialog.setTitle("温馨提示");
        dialog.setContentCenter("删除后将不能恢复，是否删除？");
        dialog.setOkClick(new NormalDialog.OKClickListener() {
            @Override
            public void okClick() {
                deleteMember(bean.getMember_id());
                dialog.dismiss();
            }
        });
        dialog.show();
        return true;
    }

    /**
     * Only a successful reply removes the row locally; on failure the message is logged and the
     * list is left unchanged.
     */
    private void deleteMember(String member_id) {
        showLoading("删除中...");
        NetRequest.getInstance().memberDelete(member_id)
                .compose(Transformer.<Object>switchSchedulers(this))
                .subscribe(new ResponseObserver<Object>() {
                    @Override
                    public void onSuccess(Object data) {
                        disLoading();
                        datas.remove(deleteBean);
                        adapter.notifyDataSetChanged();
                        // Removing the last shown row switches to the empty state; no further page
                        // is fetched.
                        if (datas.size() == 0) {
                            getStateLayout().setContentState(StateLayout.CONTENT_STATE_SHOW_EMPTY);
                        }
                    }

                    @Override
                    public void onFail(int errCode, String msg) {
                        disLoading();
                        Logger.e(msg);
                    }
                });
    }

    /**
     * Opens the same screen as the title action but adds the row's bean and isEdit=true, which
     * MemberAddActivity reads to prefill the form and send an edit instead of an add.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        MemberListModel.InfoBean infoBean = datas.get(i);
        Intent intent = new Intent(this, MemberAddActivity.class);
        intent.putExtra("bean", infoBean);
        intent.putExtra("isEdit", true);
        intent.putExtra("projectId", projectId);
        intent.putExtra("companyId", companyId);
        startActivity(intent);
    }

    /**
     * MemberAddActivity posts this after a successful add or edit. It is delivered on the main
     * thread and reloads from page 1 the same way onRefresh does.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void recevieEvent(AddMemberEvent event) {
        datas.clear();
        page = 1;
        getData();
    }
}
