/*
 * Shows a paged list of projects with pull-to-refresh, load-more, a button to add a project, and
 * open and delete actions on rows. page and datas are shared state. Refresh, retry and
 * CreateProjectEvent clear datas and reset page to 1 before calling getData, while load-more calls
 * getData directly so the next page is appended. getData advances page only after a full page and
 * turns load-more off after a short or empty one. Only rows with status 1 respond to taps and
 * long-presses, and a delete marks the row with status 2 instead of removing it.
 */
package com.alrovio.xbjs.htz.app.ui.workspace.plant;

import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.alrovio.xbjs.htz.app.R;
import com.alrovio.xbjs.htz.app.adapter.PlantProjectListAdapter;
import com.alrovio.xbjs.htz.app.base.BaseActivity;
import com.alrovio.xbjs.htz.app.eventbus.CreateProjectEvent;
import com.alrovio.xbjs.htz.app.model.ProjectListModel;
import com.alrovio.xbjs.htz.app.model.ProjectListModel.InfoBean;
import com.alrovio.xbjs.htz.app.net.NetRequest;
import com.alrovio.xbjs.htz.app.net.ResponseObserver;
import com.alrovio.xbjs.htz.app.net.Transformer;
import com.alrovio.xbjs.htz.app.ui.index.plant.BindProjectActivity;
import com.alrovio.xbjs.htz.app.ui.workspace.customer.MemberActivity;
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
 * describe:工程管理
 */

public class PlantProjectManagerActivity extends BaseActivity implements
    OnRefreshLoadMoreListener, AdapterView.OnItemLongClickListener, AdapterView.OnItemClickListener,
    CustomTitleLayout.RightOnClickListener, IErrorView.OnRetryClickListener {

  @BindView(R.id.listview)
  ListView                             listView;
  private List<InfoBean> datas = new ArrayList<>();
  private PlantProjectListAdapter adapter;
  /**
   * Next page to request, counting from 1. It advances only after a full page is received.
   */
  private int page     = 1;
  /**
   * Also the threshold that ends paging: a page with fewer rows than this disables load-more.
   */
  private int pageSize = 10;

  @Override
  public int getLayoutRes() {
    return R.layout.activity_list;
  }

  protected void initTitle() {
    getCustomTitleLayout().setTitle("在建工程信息");
    getCustomTitleLayout().setRightTipText("新增工程");
    getCustomTitleLayout().setRightOnClickListener(this);
  }

  @Override
  protected void initView() {
    EventBus.getDefault().register(this);
    getSmartRefreshLayout().setEnableRefresh(true);
    // One listener serves both gestures. Load-more is switched on or off per response inside
    // getData.
    getSmartRefreshLayout().setOnRefreshLoadMoreListener(this);
    getStateLayout().setOnRetryClickListener(this);
    getStateLayout().setmNetEmptyView(new EmptyView(R.mipmap.state_no_data, "暂无工程"));
    getStateLayout().setContentState(StateLayout.CONTENT_STATE_HIDE);
    adapter = new PlantProjectListAdapter(datas, this);
    listView.setAdapter(adapter);
    listView.setOnItemLongClickListener(this);
    listView.setOnItemClickListener(this);
    getData();
  }

  private void getData() {
    showLoading("请求数据...");
    // A list its caller cleared is shown so at once: no tap or scroll reaches a row that is gone.
    adapter.notifyDataSetChanged();
    NetRequest.getInstance()
              .projectList(page, pageSize)
              .compose(Transformer.switchSchedulers(this))
              .subscribe(new ResponseObserver<ProjectListModel>() {
                @Override
                public void onSuccess(ProjectListModel projectListModel) {
                  if (projectListModel != null && projectListModel.getInfo().size() > 0) {
                    datas.addAll(projectListModel.getInfo());
                    adapter.notifyDataSetChanged();
                    // With pageSize 10: page 1 returns 10 rows, so page becomes 2 and load-more
                    // stays on. Page 2 then returns 4 rows, so page stays 2, load-more turns off,
                    // and datas holds 14 rows.
                    if (projectListModel.getInfo().size() < pageSize) {
                      getSmartRefreshLayout().setEnableLoadMore(false);
                    } else {
                      page++;
                      getSmartRefreshLayout().setEnableLoadMore(true);
                    }
                    getStateLayout().setContentState(StateLayout.CONTENT_STATE_HIDE);
                  } else {
                    // An empty later page keeps the rows of the earlier ones shown.
                    getSmartRefreshLayout().setEnableLoadMore(false);
                    getStateLayout().setContentState(datas.isEmpty() ? StateLayout.CONTENT_STATE_SHOW_EMPTY : StateLayout.CONTENT_STATE_HIDE);
                  }
                  // Both are finished because a single getData serves either gesture.
                  getSmartRefreshLayout().finishLoadMore();
                  getSmartRefreshLayout().finishRefresh();
                  disLoading();
                }

                @Override
                public void onFail(int status, String msg) {
                  disLoading();
                  getSmartRefreshLayout().finishLoadMore();
                  getSmartRefreshLayout().finishRefresh();
                  // Redrawn so that a list cleared before a failed request shows as empty under
                  // the network error state.
                  adapter.notifyDataSetChanged();
                  getStateLayout().setContentState(StateLayout.CONTENT_STATE_SHOW_NET_ERROR);
                }
              });
  }

  @Override
  public void onLoadMore(RefreshLayout refreshLayout) {
    getData();
  }

  @Override
  public void onRefresh(RefreshLayout refreshLayout) {
    // Clearing and resetting first makes the first response fill an empty list instead of
    // appending to old rows.
    datas.clear();
    page = 1;
    getData();
  }

  @Override
  public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
    final InfoBean bean = datas.get(position);
    // Only status 1 rows can be deleted. For any other row false is returned, leaving the
    // long-press unconsumed.
    if (bean.getStatus() == 1) {
      final NormalDialog dialog = NormalDialog.getInstance(this);
      dialog.setTitle("删除工程");
      // Formats the item_delete string with the project name, parses it as HTML, and flattens it
      // to plain text for the dialog.
      dialog.setContentCenter(Html.fromHtml(String.format(getResources().getString(R.string.item_delete),bean.getProject_name()) ).toString());
      dialog.setOkClick(new NormalDialog.OKClickListener() {
        @Override
        public void okClick() {
          projectDelete(bean);
          dialog.dismiss();
        }
      });
      dialog.show();
      return true;
    }
    return false;
  }

  private void projectDelete(final InfoBean bean) {
    showLoading("删除工程...");
    NetRequest.getInstance()
              .projectDelete(bean.getProject_id())
              .compose(Transformer.switchSchedulers(this))
              .subscribe(new ResponseObserver() {
                @Override
                public void onSuccess(Object o) {
                  // The status changes only locally. The row stays listed but stops responding,
                  // because both click handlers check for status 1.
                  bean.setStatus(2);
                  adapter.notifyDataSetChanged();
                  disLoading();
                }

                @Override
                public void onFail(int status, String msg) {
                  disLoading();
                }
              });
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    InfoBean bean = datas.get(position);
    // Opens MemberActivity with the project's id and company id, but only for status 1 rows.
    if (bean.getStatus() == 1) {
      Intent intent = new Intent(this, MemberActivity.class);
      intent.putExtra("projectId", bean.getProject_id());
      intent.putExtra("companyId", bean.getCompany_id());
      startActivity(intent);
    }
  }

  @Override
  public void onRightClick() {
    Intent intent = new Intent(this, BindProjectActivity.class);
    // isAdd set to true tells BindProjectActivity to open for creating a project.
    intent.putExtra("isAdd", true);
    startActivity(intent);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void receiveEvent(CreateProjectEvent messageEvent) {
    // Same reset as a refresh, so a newly created project is loaded from page 1.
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
