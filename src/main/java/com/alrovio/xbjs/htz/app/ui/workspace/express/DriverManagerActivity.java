/*
 * Shows the express drivers from one unpaged request in a ListView, with pull-to-refresh, retry,
 * long-press delete and tap-to-edit. The datas list backs the adapter and is shared by every path.
 * Each reload path (refresh, retry, AddDriverEvent) clears it before getData runs, because the
 * success handler only appends. A deletion stores the pressed row in deleteBean and removes that
 * object only after the server confirms.
 */
package com.alrovio.xbjs.htz.app.ui.workspace.express;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alrovio.xbjs.htz.app.AppContext;
import com.alrovio.xbjs.htz.app.R;
import com.alrovio.xbjs.htz.app.adapter.ExpressDriverListAdapter;
import com.alrovio.xbjs.htz.app.base.BaseActivity;
import com.alrovio.xbjs.htz.app.eventbus.AddDriverEvent;
import com.alrovio.xbjs.htz.app.model.DriverManagerModel;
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

import butterknife.BindView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The title's right button, the pull refresh, the error view's retry and both list click kinds all
 * call back into this activity.
 */
public class DriverManagerActivity extends BaseActivity implements CustomTitleLayout.RightOnClickListener, OnRefreshListener, IErrorView.OnRetryClickListener, AdapterView.OnItemLongClickListener, AdapterView.OnItemClickListener {

    @BindView(R.id.listview)
    ListView listView;

    private ExpressDriverListAdapter adapter;

    /**
     * The adapter is built on this same list instance, so a change shows after
     * notifyDataSetChanged; reassigning the field would detach it from the adapter.
     */
    private List<DriverManagerModel.InfoBean> datas = new ArrayList<>();

    /**
     * Set on each long press; deleteDriver's success handler removes this object from datas by
     * equality.
     */
    private DriverManagerModel.InfoBean deleteBean;

    @Override
    protected void initTitle() {
        getCustomTitleLayout().setTitle("司机管理");
        getCustomTitleLayout().setRightTipText("添加司机");
        getCustomTitleLayout().setRightOnClickListener(this);
    }

    @Override
    protected void initView() {
        // Registering here lets receiveEvent get AddDriverEvent on the main thread.
        EventBus.getDefault().register(this);
        getSmartRefreshLayout().setEnableRefresh(true);
        getSmartRefreshLayout().setOnRefreshListener(this);
        getStateLayout().setOnRetryClickListener(this);
        getStateLayout().setmNetEmptyView(new EmptyView(R.mipmap.state_no_data, "暂无司机"));
        // The state overlay stays hidden until a response picks content, empty or net error.
        getStateLayout().setContentState(StateLayout.CONTENT_STATE_HIDE);
        adapter = new ExpressDriverListAdapter(this, datas);
        listView.setAdapter(adapter);
        listView.setOnItemLongClickListener(this);
        listView.setOnItemClickListener(this);
        // First load; datas is still empty here, so no clear is needed.
        getData();
    }

    private void getData() {
        showLoading();
        // A list its caller cleared is shown so at once: no tap or scroll reaches a row that is gone.
        adapter.notifyDataSetChanged();
        NetRequest.getInstance()
                .expressDriverList()
                .compose(Transformer.switchSchedulers(this))
                .subscribe(new ResponseObserver<DriverManagerModel>() {
                    @Override
                    public void onSuccess(DriverManagerModel data) {
                        // A null response or zero rows shows the empty view; otherwise, for
                        // example, 3 drivers are appended and the list shows 3 rows.
                        if (data != null && data.getInfo().size() > 0) {
                            datas.addAll(data.getInfo());
                            adapter.notifyDataSetChanged();
                            getStateLayout().setContentState(StateLayout.CONTENT_STATE_HIDE);
                        } else {
                            getStateLayout().setContentState(StateLayout.CONTENT_STATE_SHOW_EMPTY);
                        }
                        // The refresh is finished on success and on failure, so a pull gesture
                        // always ends.
                        getSmartRefreshLayout().finishRefresh();
                        disLoading();
                    }

                    @Override
                    public void onFail(int code, String message) {
                        disLoading();
                        getSmartRefreshLayout().finishRefresh();
                        adapter.notifyDataSetChanged();
                        // The error view's retry button leads to onRetryClicked.
                        getStateLayout().setContentState(StateLayout.CONTENT_STATE_SHOW_NET_ERROR);
                    }
                });
    }


    @Override
    public void onRightClick() {
        // Opens DriverAddActivity with no "model" extra, unlike onItemClick, which passes the
        // tapped row.
        startActivity(new Intent(this, DriverAddActivity.class));
    }

    @Override
    public void onRetryClicked() {
        // Clearing first keeps the appending success handler from doubling the rows.
        datas.clear();
        getData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        datas.clear();
        getData();
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // The final local is what the dialog callback reads. Returning true consumes the long
        // press, so onItemClick does not also fire.
        final DriverManagerModel.InfoBean bean = deleteBean = datas.get(position);
        final NormalDialog dialog = NormalDialog.getInstance(this);
        dialog.setTitle("温馨提示");
        dialog.setContentCenter("删除后将不能恢复，是否删除？");
        dialog.setOkClick(new NormalDialog.OKClickListener() {
            @Override
            public void okClick() {
                // The server deletes the driver by its mobile number.
                deleteDriver(bean.getMobile());
                dialog.dismiss();
            }
        });
        dialog.show();
        return true;
    }

    private void deleteDriver(String mobile) {
        showLoading();
        NetRequest.getInstance()
                .expressDeleteDriver(mobile)
                .compose(Transformer.switchSchedulers(this))
                .subscribe(new ResponseObserver() {
                    @Override
                    public void onSuccess(Object data) {
                        disLoading();
                        AppContext.getInstance().showToast("操作成功");
                        // On success the row is dropped locally with no reload, and the empty view
                        // shows once the last row is gone; a failure only hides the loading view.
                        datas.remove(deleteBean);
                        adapter.notifyDataSetChanged();
                        if (datas.size() == 0) {
                            getStateLayout().setContentState(StateLayout.CONTENT_STATE_SHOW_EMPTY);
                        }
                    }

                    @Override
                    public void onFail(int code, String message) {
                        disLoading();
                    }
                });
    }

    /**
     * 编辑司机信息
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The whole row goes out as the "model" extra, which putExtra accepts only for a
        // Serializable or Parcelable type.
        DriverManagerModel.InfoBean bean = datas.get(position);
        Intent intent = new Intent(this, DriverAddActivity.class);
        intent.putExtra("model", bean);
        startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(AddDriverEvent event) {
        datas.clear();
        getData();
    }


    @Override
    public int getLayoutRes() {
        // The shared activity_list layout must contain R.id.listview for the binding to find the
        // list.
        return R.layout.activity_list;
    }
}
