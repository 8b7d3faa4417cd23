/*
 * Shows the server's project list ten rows at a time, with pull-to-refresh, load more and an empty
 * or network-error placeholder. initView registers for EventBus, wires the refresh and retry
 * callbacks, attaches the adapter to the shared datas list and requests the first page. Every
 * reload path (pull refresh, retry, and the create-project and add-member events) first clears
 * datas and sets page back to 1, then calls getData. Load more calls getData alone, so the next
 * page is appended. Tapping a project with status 1 opens its member screen, a long press on one
 * offers deletion, and the title's right action opens the bind screen in add mode.
 */
package com.alrovio.xbjs.htz.app.ui.workspace.customer;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alrovio.xbjs.htz.app.R;
import com.alrovio.xbjs.htz.app.adapter.ProjectListAdapter;
import com.alrovio.xbjs.htz.app.base.BaseActivity;
import com.alrovio.xbjs.htz.app.eventbus.AddMemberEvent;
import com.alrovio.xbjs.htz.app.eventbus.CreateProjectEvent;
import com.alrovio.xbjs.htz.app.model.ProjectListModel;
import com.alrovio.xbjs.htz.app.net.NetRequest;
import com.alrovio.xbjs.htz.app.net.ResponseObserver;
import com.alrovio.xbjs.htz.app.net.Transformer;
import com.alrovio.xbjs.htz.app.ui.index.BindActivity;
import com.alrovio.xbjs.htz.app.widget.CustomTitleLayout;
import com.alrovio.xbjs.htz.app.widget.NormalDialog;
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

/**
 * 工程管理
 */
public class ProjectManagerActivity extends BaseActivity implements OnRefreshLoadMoreListener, AdapterView.OnItemLongClickListener
        , AdapterView.OnItemClickListener, CustomTitleLayout.RightOnClickListener, IErrorView.OnRetryClickListener {


    /**
     * Assigned from R.id.listview by ProjectManagerActivity_ViewBinding, so it must stay
     * non-private.
     */
    ListView listView;
    private ProjectListAdapter adapter;
    /**
     * The adapter holds this same list, so additions and clears reach the screen only after
     * notifyDataSetChanged; rows accumulate page by page until a reload clears them.
     */
    private List<ProjectListModel.InfoBean> datas = new ArrayList<>();

    /**
     * Number of the next page to request. It advances only when a full page arrives: with 23
     * projects, pages 1 and 2 each return 10 and page becomes 3, then page 3 returns 3 rows, load
     * more is switched off and page stays at 3.
     */
    private int page = 1;
    private int pageSize = 10;

    @Override
    protected void initTitle() {
        //设置title的显示内容
        getCustomTitleLayout().setTitle("工程管理");
        getCustomTitleLayout().setRightTipText("新增工程");
        getCustomTitleLayout().setRightOnClickListener(this);
    }

    @Override
    protected void initView() {

        // Registration lets receiveEvent and recevieEvent reload the list when a project is
        // created or a member is added.
        EventBus.getDefault().register(this);
        //刷新
        getSmartRefreshLayout().setEnableRefresh(true);
        getSmartRefreshLayout().setOnRefreshLoadMoreListener(this);
        //占位页
        getStateLayout().setOnRetryClickListener(this);
        // getData shows this placeholder only when a page comes back empty and datas holds no
        // earlier rows.
        getStateLayout().setmNetEmptyView(new EmptyView(R.mipmap.state_no_data, "暂无工程"));
        getStateLayout().setContentState(StateLayout.CONTENT_STATE_HIDE);

        adapter = new ProjectListAdapter(datas, this);
        listView.setAdapter(adapter);

        listView.setOnItemLongClickListener(this);
        listView.setOnItemClickListener(this);
        // First request, with page 1 and an empty datas.
        getData();
    }

    /**
     * Serves both pull refresh and load more: it requests page number page and appends whatever
     * rows arrive to datas.
     */
    private void getData() {
        showLoading("请求数据...");
        // A list its caller cleared is shown so at once: no tap or scroll reaches a row that is gone.
        adapter.notifyDataSetChanged();
        NetRequest.getInstance().projectList(page, pageSize)
                .compose(Transformer.switchSchedulers(this))
                .subscribe(new ResponseObserver<ProjectListModel>() {
                    @Override
                    public void onSuccess(ProjectListModel data) {
                        // A null or empty page turns load more off, and switches to state 3 only
                        // when no earlier page is in datas.
                        if (data != null && data.getInfo().size() > 0) {
                            datas.addAll(data.getInfo());
                            adapter.notifyDataSetChanged();
                            // A page shorter than pageSize is the last one, so load more is turned
                            // off and page is not advanced.
                            if (data.getInfo().size() < pageSize) {
                                getSmartRefreshLayout().setEnableLoadMore(false);
                            } else {
                                page++;
                                getSmartRefreshLayout().setEnableLoadMore(true);
                            }
                            getStateLayout().setContentState(StateLayout.CONTENT_STATE_HIDE);
                        } else {
                            getSmartRefreshLayout().setEnableLoadMore(false);
                            getStateLayout().setContentState(datas.isEmpty() ? StateLayout.CONTENT_STATE_SHOW_EMPTY : StateLayout.CONTENT_STATE_HIDE);
                        }
                        // getData serves both gestures, so both finish calls are made and end
                        // whichever animation is running.
                        getSmartRefreshLayout().finishLoadMore();
                        getSmartRefreshLayout().finishRefresh();
                        disLoading();
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        disLoading();
                        getSmartRefreshLayout().finishLoadMore();
                        getSmartRefreshLayout().finishRefresh();
                        adapter.notifyDataSetChanged();
                        // Retrying from this view goes through onRetryClicked, which clears datas
                        // and starts again at page 1.
                        getStateLayout().setContentState(StateLayout.CONTENT_STATE_SHOW_NET_ERROR);
                    }
                });
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_list;
    }


    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        // No clear here: page already points at the next page, and the new rows are appended after
        // the current ones.
        getData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Clearing before getData lets its first notifyDataSetChanged show the empty list while
        // the request runs.
        datas.clear();
        page = 1;
        getData();
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

        // position indexes datas directly, because the ListView shows the adapter's rows and
        // nothing else.
        final ProjectListModel.InfoBean bean = datas.get(position);
        // Returns false when no dialog is shown, so the long press is not consumed.
        if (bean.getStatus() == 1) {  //已启用才可删除

            final NormalDialog dialog = NormalDialog.getInstance(this);
            dialog.setTitle("温馨提示");
            dialog.setContentCenter("删除后将不能恢复，是否删除？");
            dialog.setOkClick(new NormalDialog.OKClickListener() {
                @Override
                public void okClick() {
                    // The request is sent first and the dialog then closes, with the loading
                    // indicator shown meanwhile.
                    projectDelete(bean);
                    dialog.dismiss();
                }
            });
            dialog.show();
            return true;
        }
        return false;
    }

    private void projectDelete(final ProjectListModel.InfoBean bean) {

        showLoading("删除工程...");

        NetRequest.getInstance().projectDelete(bean.getProject_id()).compose(Transformer.switchSchedulers(this))
                .subscribe(new ResponseObserver() {
                    @Override
                    public void onSuccess(Object data) {
                        // The row stays in datas and is marked status 2, with no reload. Taps and
                        // long presses act only on status 1, so the row stops responding to them.
                        bean.setStatus(2);
                        adapter.notifyDataSetChanged();
                        disLoading();
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        // On failure the bean keeps status 1 and can be deleted again.
                        disLoading();
                    }
                });

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        ProjectListModel.InfoBean bean = datas.get(position);
        if (bean.getStatus() == 1){  //已启用才可进入成员页
            Intent intent = new Intent(this, MemberActivity.class);
            // MemberActivity receives the project under the key projectId and its company under
            // companyId.
            intent.putExtra("projectId", bean.getProject_id());  //项目的id
            intent.putExtra("companyId", bean.getCompany_id());
            startActivity(intent);
        }
    }

    @Override
    public void onRightClick() {
        //新增工程
        Intent intent = new Intent(this, BindActivity.class);
        // The isAdd extra set to true opens BindActivity for adding a project.
        intent.putExtra("isAdd", true);
        startActivity(intent);
    }

    /**
     * Runs on the main thread because it resets the list and touches views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(CreateProjectEvent event){
        //刷新页面
        datas.clear();
        page = 1;
        getData();
    }

    /**
     * Same reload from page 1 as receiveEvent, triggered by AddMemberEvent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void recevieEvent(AddMemberEvent event){
        datas.clear();
        page = 1;
        getData();
    }

    @Override
    public void onRetryClicked() {
        datas.clear();
        page = 1;
        getData();
    }
}
