/*
 * Shows the user's templates in a pull-to-refresh list loaded from the server, opens the order
 * screen to create a template or an order from one, and deletes a template after a long-press
 * confirmation. initView registers with EventBus, wires the adapter and listeners, then calls
 * getData. Every reload path (retry, pull-down, AddTemplateEvent) clears datas and notifies the
 * adapter before getData appends fresh results. The long-press handler stores the chosen row and
 * dialog in fields so that the delete callback can remove that row and close the dialog.
 */
package com.alrovio.xbjs.htz.app.ui.index.customer;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.alrovio.xbjs.htz.app.R;
import com.alrovio.xbjs.htz.app.adapter.TemplateListAdapter;
import com.alrovio.xbjs.htz.app.base.BaseActivity;
import com.alrovio.xbjs.htz.app.eventbus.AddTemplateEvent;
import com.alrovio.xbjs.htz.app.model.TemplateListModel;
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

public class TemplateListActivity extends BaseActivity implements CustomTitleLayout.RightOnClickListener, IErrorView.OnRetryClickListener, OnRefreshListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    @BindView(R.id.listview)
    ListView listView;
    /**
     * Shared by reference with the adapter and changed only in place, each change followed by
     * notifyDataSetChanged; assigning a new list would leave the adapter showing the old one.
     */
    private List<TemplateListModel.InfoBean> datas = new ArrayList<>();
    private TemplateListAdapter adapter;
    /**
     * Set on each long-press and read by the delete success callback to close the confirmation
     * dialog.
     */
    private NormalDialog currentDialog;
    /**
     * Row chosen by the most recent long-press; later long-presses overwrite it before an earlier
     * delete may finish.
     */
    private TemplateListModel.InfoBean deleteBean;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_list;
    }

    @Override
    protected void initTitle() {
        getCustomTitleLayout().setTitle("我的模板");
        getCustomTitleLayout().setRightTipText("新增模板");
        getCustomTitleLayout().setRightOnClickListener(this);
    }

    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        adapter = new TemplateListAdapter(this, datas);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
        getSmartRefreshLayout().setEnableRefresh(true);//是否启用下拉刷新功能
        getSmartRefreshLayout().setEnableLoadMore(false);//是否启用上拉加载功能
        getSmartRefreshLayout().setOnRefreshListener(this);
        getStateLayout().setOnRetryClickListener(this);
        getStateLayout().setmNetEmptyView(new EmptyView(R.mipmap.state_no_data, "暂无模板"));
        // Keeps the list area showing while the first load runs, before onSuccess decides between
        // content and the empty view.
        getStateLayout().setContentState(StateLayout.CONTENT_STATE_HIDE);
        getData();
    }

    private void getData() {
        showLoading("加载中...");
        // The same fixed arguments, 1 and 10, are sent on every load, and load-more is disabled
        // above, so no follow-up request for further rows is ever made.
        NetRequest.getInstance()
                .templateList(1, 10)
                .compose(Transformer.switchSchedulers(this))
                .subscribe(new ResponseObserver<TemplateListModel>() {

                    @Override
                    public void onSuccess(TemplateListModel model) {
                        // Rows are only appended here, never cleared, so each caller must clear
                        // datas first or the list doubles; a null model or empty info shows the
                        // "no templates" empty view.
                        if (model != null && model.getInfo().size() > 0) {
                            datas.addAll(model.getInfo());
                            getStateLayout().setContentState(StateLayout.CONTENT_STATE_HIDE);
                        } else {
                            getStateLayout().setContentState(StateLayout.CONTENT_STATE_SHOW_EMPTY);
                        }
                        adapter.notifyDataSetChanged();
                        getSmartRefreshLayout().finishRefresh();
                        disLoading();
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        // On failure the current rows stay as they were; only the loading dialog
                        // and refresh spinner are stopped.
                        disLoading();
                        getSmartRefreshLayout().finishRefresh();
                    }
                });
    }

    @Override
    public void onRightClick() {
        Intent intent = new Intent(this, OrderActionActivity.class);
        // The "from" extra selects the mode OrderActionActivity opens in; the item click below
        // sends a different value plus the template id.
        intent.putExtra("from", "create_template");
        startActivity(intent);
    }

    @Override
    public void onRetryClicked() {
        // Clearing before getData is required because getData appends; the adapter is notified
        // immediately so the list never shows rows no longer in datas.
        datas.clear();
        adapter.notifyDataSetChanged();
        getData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        datas.clear();
        adapter.notifyDataSetChanged();
        getData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receivEvent(AddTemplateEvent event) {
        datas.clear();
        adapter.notifyDataSetChanged();
        getData();
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes datas directly, which holds as long as the list has no header
        // views.
        TemplateListModel.InfoBean bean = datas.get(position);

        Intent intent = new Intent(this, OrderActionActivity.class);
        intent.putExtra("from", "create_order_by_template");
        intent.putExtra("template_id", bean.getTemplate_id());
        startActivity(intent);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        final TemplateListModel.InfoBean bean = datas.get(position);
        deleteBean = bean;

        final NormalDialog dialog = NormalDialog.getInstance(this);
        currentDialog = dialog;
        dialog.setTitle("温馨提示");
        dialog.setContentCenter("删除后将不能恢复，是否删除？");
        dialog.setOkClick(new NormalDialog.OKClickListener() {
            @Override
            public void okClick() {
                deteleTemplate(bean.getTemplate_id());
            }
        });
        dialog.show();

        // Returning true consumes the long click, so onItemClick does not also fire and open the
        // order screen.
        return true;
    }

    private void deteleTemplate(int templateId) {
        showLoading("删除模板");
        NetRequest.getInstance()
                .deleteTemplate(templateId)
                .compose(Transformer.switchSchedulers(this))// 线程调度器
                .subscribe(new ResponseObserver() {
                    @Override
                    public void onSuccess(Object result) {
                        // Removes the row from the latest long-press by equality; on failure the
                        // row and the dialog are left as they were.
                        datas.remove(deleteBean);
                        adapter.notifyDataSetChanged();
                        currentDialog.dismiss();
                        disLoading();
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        disLoading();
                    }
                });
    }
}
