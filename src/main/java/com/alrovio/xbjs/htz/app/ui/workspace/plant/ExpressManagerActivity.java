/*
 * Lists logistics entries fetched in one request and lets the user open, create or delete them.
 * getData replaces the rows with the server's list; it runs on start, on pull-to-refresh, on retry
 * and on each AddExpressEvent, which AddExpressActivity posts after saving. Tapping a row opens
 * AddExpressActivity for editing, and the title's right button opens SelectExpressActivity. A
 * long-press asks for confirmation through NormalDialog and removes the row locally once the
 * delete succeeds. datas is shared with ExpressListAdapter, so each change to it is followed by
 * notifyDataSetChanged.
 */
package com.alrovio.xbjs.htz.app.ui.workspace.plant;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.alrovio.xbjs.htz.app.R;
import com.alrovio.xbjs.htz.app.adapter.ExpressListAdapter;
import com.alrovio.xbjs.htz.app.base.BaseActivity;
import com.alrovio.xbjs.htz.app.eventbus.AddExpressEvent;
import com.alrovio.xbjs.htz.app.model.PlantExpressListModel;
import com.alrovio.xbjs.htz.app.model.PlantExpressListModel.InfoBean;
import com.alrovio.xbjs.htz.app.net.NetRequest;
import com.alrovio.xbjs.htz.app.net.ResponseObserver;
import com.alrovio.xbjs.htz.app.net.Transformer;
import com.alrovio.xbjs.htz.app.widget.CustomTitleLayout;
import com.alrovio.xbjs.htz.app.widget.NormalDialog;
import com.alrovio.xbjs.htz.app.widget.status.EmptyView;
import com.alrovio.xbjs.htz.app.widget.status.IErrorView;
import com.alrovio.xbjs.htz.app.widget.status.StateLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * describe:物流管理
 */

public class ExpressManagerActivity extends BaseActivity implements
    CustomTitleLayout.RightOnClickListener, IErrorView.OnRetryClickListener, OnRefreshListener,
    AdapterView.OnItemLongClickListener, AdapterView.OnItemClickListener {

  @BindView(R.id.listview)
  ListView                                listView;
  /**
   * The adapter holds this same list. It is changed in place with clear, addAll and remove and
   * never reassigned, so the adapter keeps seeing the current rows.
   */
  private List<InfoBean> datas = new ArrayList<>();
  private ExpressListAdapter adapter;
  /**
   * Set on each long-press, and read when a delete response arrives to decide which object to
   * remove from datas.
   */
  private InfoBean           deleteBean;

  @Override
  public int getLayoutRes() {
    return R.layout.activity_list;
  }

  protected void initTitle() {
    getCustomTitleLayout().setTitle("物流管理");
    getCustomTitleLayout().setRightTipText("新建物流");
    getCustomTitleLayout().setRightOnClickListener(this);
  }

  @Override
  protected void initView() {
    EventBus.getDefault().register(this);
    getSmartRefreshLayout().setEnableRefresh(true);
    // getData takes no page argument, so only refresh is offered.
    getSmartRefreshLayout().setEnableLoadMore(false);
    getSmartRefreshLayout().setOnRefreshListener(this);
    getStateLayout().setOnRetryClickListener(this);
    getStateLayout().setmNetEmptyView(new EmptyView(R.mipmap.state_no_data, "暂无物流"));
    getStateLayout().setContentState(StateLayout.CONTENT_STATE_HIDE);
    adapter = new ExpressListAdapter(this, datas);
    listView.setAdapter(adapter);
    listView.setOnItemLongClickListener(this);
    listView.setOnItemClickListener(this);
    getData();
  }

  private void getData() {
    showLoading();
    NetRequest.getInstance()
              .orderComfirmExpressList()
              .compose(Transformer.switchSchedulers(this))
              .subscribe(new ResponseObserver<PlantExpressListModel>() {
                @Override
                public void onSuccess(PlantExpressListModel model) {
                  // A non-empty response replaces all rows. A null or empty one leaves the old
                  // rows in datas but switches to the empty state.
                  if (model != null && model.getInfo().size() > 0) {
                    datas.clear();
                    datas.addAll(model.getInfo());
                    getStateLayout().setContentState(StateLayout.CONTENT_STATE_HIDE);
                  } else {
                    getStateLayout().setContentState(StateLayout.CONTENT_STATE_SHOW_EMPTY);
                  }
                  // Runs in both branches, so the list reflects datas whichever branch was taken.
                  adapter.notifyDataSetChanged();
                  disLoading();
                  getSmartRefreshLayout().finishRefresh();
                }

                @Override
                public void onFail(int status, String msg) {
                  disLoading();
                  // A failure shows the empty view, not a network error view, and keeps any
                  // earlier rows.
                  getStateLayout().setContentState(StateLayout.CONTENT_STATE_SHOW_EMPTY);
                  getSmartRefreshLayout().finishRefresh();
                }
              });
  }

  @Override
  public void onRightClick() {
    startActivity(new Intent(this, SelectExpressActivity.class));
  }

  /**
   * Delivered on the main thread because getData touches views; the subscription is registered in
   * initView.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void receiveEvent(AddExpressEvent messageEvent) {
    getData();
  }

  @Override
  public void onRetryClicked() {
    getData();
  }

  @Override
  public void onRefresh(RefreshLayout refreshLayout) {
    getData();
  }

  @Override
  public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
    // position indexes datas directly, since this list view has no header rows.
    final InfoBean bean = datas.get(position);
    deleteBean = bean;
    final NormalDialog dialog = NormalDialog.getInstance(this);
    dialog.setTitle("删除物流");
    dialog.setContentCenter("是否删除 " + bean.getExpress_name());
    dialog.setOkClick(new NormalDialog.OKClickListener() {
      @Override
      public void okClick() {
        // The request uses bean.getId(). The object removed afterwards is deleteBean, the last
        // long-pressed entry.
        deleteExpress(bean.getId());
        dialog.dismiss();
      }
    });
    dialog.show();
    return true;
  }

  private void deleteExpress(int id) {
    showLoading();
    NetRequest.getInstance()
              .deleteExpress(id)
              .compose(Transformer.switchSchedulers(this))
              .subscribe(new ResponseObserver() {
                @Override
                public void onSuccess(Object o) {
                  // remove(Object) drops the first element equal to deleteBean; nothing is
                  // refetched.
                  datas.remove(deleteBean);
                  adapter.notifyDataSetChanged();
                  // The empty state appears only when the last row has been deleted.
                  if (datas.size() == 0) {
                    getStateLayout().setContentState(StateLayout.CONTENT_STATE_SHOW_EMPTY);
                  }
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
    Intent intent = new Intent(this, AddExpressActivity.class);
    // The bean is passed as a Parcelable under "model", which AddExpressActivity reads back in
    // initTitle.
    intent.putExtra("model", bean);
    startActivity(intent);
  }
}
