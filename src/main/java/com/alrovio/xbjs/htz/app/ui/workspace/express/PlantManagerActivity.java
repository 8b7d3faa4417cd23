/*
 * Shows the express plants in a paged ListView of 10 rows per page, with pull-to-refresh,
 * load-more, retry, long-press delete and tap-to-edit. page is the next page to ask for and
 * advances only after a full page arrives. Refresh and BindEvent reset it to 1 and clear datas;
 * load-more and retry fetch the current page and append. The last response is kept in model and
 * sent to AddPlantActivity, so adding and editing do nothing until one response has arrived.
 */
package com.alrovio.xbjs.htz.app.ui.workspace.express;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alrovio.xbjs.htz.app.R;
import com.alrovio.xbjs.htz.app.adapter.ExpressPlantListAdapter;
import com.alrovio.xbjs.htz.app.base.BaseActivity;
import com.alrovio.xbjs.htz.app.eventbus.BindEvent;
import com.alrovio.xbjs.htz.app.model.ExpressPlantListModel;
import com.alrovio.xbjs.htz.app.net.NetRequest;
import com.alrovio.xbjs.htz.app.net.ResponseObserver;
import com.alrovio.xbjs.htz.app.net.Transformer;
import com.alrovio.xbjs.htz.app.ui.index.express.AddPlantActivity;
import com.alrovio.xbjs.htz.app.widget.CustomTitleLayout;
import com.alrovio.xbjs.htz.app.widget.NormalDialog;
import com.alrovio.xbjs.htz.app.widget.status.EmptyView;
import com.alrovio.xbjs.htz.app.widget.status.IErrorView;
import com.alrovio.xbjs.htz.app.widget.status.StateLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PlantManagerActivity extends BaseActivity implements CustomTitleLayout.RightOnClickListener, OnRefreshLoadMoreListener, IErrorView.OnRetryClickListener, AdapterView.OnItemLongClickListener, AdapterView.OnItemClickListener {

    /**
     * The last response, which is null until a request succeeds and also if the server returned
     * null; onRightClick and onItemClick wait for it.
     */
    private ExpressPlantListModel model;

    @BindView(R.id.listview)
    ListView listView;
    private ExpressPlantListAdapter adapter;

    /**
     * Next page to request, starting at 1.
     */
    private int page = 1;
    /**
     * A page with fewer rows than this marks the end of the list.
     */
    private int pageSize = 10;

    private List<ExpressPlantListModel.InfoBean> datas = new ArrayList<>();

    private ExpressPlantListModel.InfoBean deleteBean;

    @Override
    protected void initTitle() {
        getCustomTitleLayout().setTitle("预拌厂管理");
        getCustomTitleLayout().setRightTipText("添加");
        getCustomTitleLayout().setRightOnClickListener(this);
    }

    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        getSmartRefreshLayout().setEnableRefresh(true);
        // One listener object serves both pull-to-refresh and load-more.
        getSmartRefreshLayout().setOnRefreshLoadMoreListener(this);
        getStateLayout().setOnRetryClickListener(this);
        getStateLayout().setmNetEmptyView(new EmptyView(R.mipmap.state_no_data, "暂无工程"));
        getStateLayout().setContentState(StateLayout.CONTENT_STATE_HIDE);
        adapter = new ExpressPlantListAdapter(this, datas);
        listView.setAdapter(adapter);
        listView.setOnItemLongClickListener(this);
        listView.setOnItemClickListener(this);
        getData();
    }

    private void getData() {
        showLoading();
        // A list its caller cleared is shown so at once: no tap or scroll reaches a row that is gone.
        adapter.notifyDataSetChanged();
        NetRequest.getInstance()
                .expressPlantList(page, pageSize)
                .compose(Transformer.switchSchedulers(this))
                .subscribe(new ResponseObserver<ExpressPlantListModel>() {
                    @Override
                    public void onSuccess(ExpressPlantListModel data) {
                        model = data;
                        // Trace: page 1 returns 10 rows, so page becomes 2 and load-more is on.
                        // Page 2 then returns 4 rows, so load-more turns off, page stays 2, and
                        // datas holds 14.
                        if (data != null && data.getInfo().size() > 0) {
                            datas.addAll(data.getInfo());
                            adapter.notifyDataSetChanged();
                            if (data.getInfo().size() < pageSize) {
                                getSmartRefreshLayout().setEnableLoadMore(false);
                            } else {
                                // page moves only after a full page, so a failed request leaves it
                                // on the page that failed.
                                page++;
                                getSmartRefreshLayout().setEnableLoadMore(true);
                            }
                            getStateLayout().setContentState(StateLayout.CONTENT_STATE_HIDE);
                        } else {
                            // An empty page also turns load-more off; the rows of earlier pages
                            // stay shown.
                            getSmartRefreshLayout().setEnableLoadMore(false);
                            // The empty view shows only when no earlier page left rows behind.
                            getStateLayout().setContentState(datas.isEmpty() ? StateLayout.CONTENT_STATE_SHOW_EMPTY : StateLayout.CONTENT_STATE_HIDE);
                        }
                        // The same callback serves refresh and load-more, so both finish calls are
                        // made whichever gesture started it.
                        getSmartRefreshLayout().finishLoadMore();
                        getSmartRefreshLayout().finishRefresh();
                        disLoading();
                    }

                    @Override
                    public void onFail(int code, String message) {
                        disLoading();
                        getSmartRefreshLayout().finishLoadMore();
                        getSmartRefreshLayout().finishRefresh();
                        adapter.notifyDataSetChanged();
                        // Retry from here asks for the same page again, since page was not
                        // advanced.
                        getStateLayout().setContentState(StateLayout.CONTENT_STATE_SHOW_NET_ERROR);
                    }
                });
    }


    @Override
    public void onRightClick() {
        // Without a response there is nothing to pass as "model", so the add button does nothing.
        if (model == null) {
            return;
        }
        Intent intent = new Intent(this, AddPlantActivity.class);
        intent.putExtra("model", model);
        startActivity(intent);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // page already points to the next page after the last full one.
        getData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // page is reset and datas cleared before the fetch, so the list restarts at page 1.
        page = 1;
        datas.clear();
        getData();
    }

    @Override
    public void onRetryClicked() {
        // Retry neither clears nor resets: the failed page is fetched again and appended to the
        // rows already shown.
        getData();
    }


    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // The final local feeds the dialog callback, and returning true keeps onItemClick from
        // also firing.
        final ExpressPlantListModel.InfoBean bean = deleteBean = datas.get(position);
        final NormalDialog dialog = NormalDialog.getInstance(this);
        dialog.setTitle("温馨提示");
        dialog.setContentCenter("删除后将不能恢复，是否删除？");
        dialog.setOkClick(new NormalDialog.OKClickListener() {
            @Override
            public void okClick() {
                // The server deletes the plant by its numeric id.
                deletePlant(bean.getId());
                dialog.dismiss();
            }
        });
        dialog.show();
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps are ignored until a response exists; the editor gets both the tapped row as "bean"
        // and the whole response as "model".
        if (model == null) {
            return;
        }
        ExpressPlantListModel.InfoBean bean = datas.get(position);
        Intent intent = new Intent(this, AddPlantActivity.class);
        intent.putExtra("bean", bean);
        intent.putExtra("model", model);
        startActivity(intent);
    }

    private void deletePlant(int id) {
        showLoading();
        NetRequest.getInstance()
                .expressDeletePlant(id)
                .compose(Transformer.switchSchedulers(this))
                .subscribe(new ResponseObserver() {
                    @Override
                    public void onSuccess(Object data) {
                        disLoading();
                        // The row is removed locally by equality with no reload, and the empty
                        // view shows once the list is empty; a failure only hides the loading
                        // view.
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(BindEvent event) {
        page = 1;
        datas.clear();
        getData();
    }

    @Override
    public int getLayoutRes() {
        // The shared activity_list layout must contain R.id.listview.
        return R.layout.activity_list;
    }
}
