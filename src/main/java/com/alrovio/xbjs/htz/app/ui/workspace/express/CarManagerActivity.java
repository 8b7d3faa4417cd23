/*
 * Lists cars in a paged grid filtered by one of three status tabs, with pull-to-refresh, automatic
 * load-more, long-press delete and tap-to-edit. Every reload path (tab switch, pull-to-refresh,
 * CarEvent) resets page to 1 and clears datas before calling getData, while load-more calls
 * getData with the page it left. getData appends each server reply to datas and advances page only
 * when a full page of pageSize rows arrives, which also decides whether load-more stays enabled.
 * The title's right button and a row tap both open CarAddActivity, the tap passing the chosen row
 * along.
 */
package com.alrovio.xbjs.htz.app.ui.workspace.express;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.alrovio.xbjs.htz.app.R;
import com.alrovio.xbjs.htz.app.adapter.CarListAdapter;
import com.alrovio.xbjs.htz.app.base.BaseActivity;
import com.alrovio.xbjs.htz.app.eventbus.CarEvent;
import com.alrovio.xbjs.htz.app.model.CarListModel;
import com.alrovio.xbjs.htz.app.net.NetRequest;
import com.alrovio.xbjs.htz.app.net.ResponseObserver;
import com.alrovio.xbjs.htz.app.net.Transformer;
import com.alrovio.xbjs.htz.app.widget.CustomTitleLayout;
import com.alrovio.xbjs.htz.app.widget.NormalDialog;
import com.alrovio.xbjs.htz.app.widget.status.EmptyView;
import com.alrovio.xbjs.htz.app.widget.status.ErrorView;
import com.alrovio.xbjs.htz.app.widget.status.StateLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own listener for the title's right button, the refresh layout and the grid's clicks
 * and long clicks; the tab views' clicks reach onClick through the binding class.
 */
public class CarManagerActivity extends BaseActivity implements CustomTitleLayout.RightOnClickListener, OnRefreshLoadMoreListener
        , AdapterView.OnItemLongClickListener
        , AdapterView.OnItemClickListener{

    /**
     * Package-private so the binding class can assign these views; they stay null until binding
     * has run.
     */
    SmartRefreshLayout smartRefreshLayout1;
    StateLayout stateLayout1;
    GridView listView;
    TextView tvAll,tvWork,tvOutWork;

    private CarListAdapter adapter;
    /**
     * Next page to request, starting at 1; it moves forward only after a full page arrives.
     */
    private int page = 1;
    private int pageSize = 10;
    private List<CarListModel.InfoBean> datas;
    private int status = 0 ;    //状态 0:全部 10:闲置 20:忙碌
    /**
     * The tab TextView currently highlighted; it starts as tvAll to match the initial status 0.
     */
    private TextView cacheView;
    /**
     * Kept in fields so the delete request's callback can remove this row and close the dialog
     * that started it.
     */
    private NormalDialog currentDialog;
    private CarListModel.InfoBean deleteBean;


    /**
     * Creates datas before initView hands it to the adapter, so the adapter is never built with a
     * null list.
     */
    public CarManagerActivity(){
        datas = new ArrayList<>();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_car_list;
    }

    @Override
    protected void initTitle() {
        getCustomTitleLayout().setTitle("车辆管理");
        getCustomTitleLayout().setRightTipText("添加车辆");
        getCustomTitleLayout().setRightOnClickListener(this);
    }

    @Override
    protected void initView() {
        // Registers for CarEvent before the first fetch, so onReceiveEvent can reload the list on
        // the main thread.
        EventBus.getDefault().register(this);
        // Content is blocked while a refresh or load-more runs, so rows cannot be tapped while
        // datas is being cleared or extended.
        smartRefreshLayout1.setDisableContentWhenRefresh(true);
        smartRefreshLayout1.setDisableContentWhenLoading(true);
        // Load-more may fire even when the first page does not fill the grid; whether it is
        // allowed at all is set from each reply in getData.
        smartRefreshLayout1.setEnableLoadMoreWhenContentNotFull(true);
        smartRefreshLayout1.setEnableAutoLoadMore(true);
        smartRefreshLayout1.setOnRefreshLoadMoreListener(this);
        stateLayout1.setNetErrorView(new ErrorView());
        stateLayout1.setmNetEmptyView(new EmptyView(R.mipmap.state_no_data,"没有相关车辆"));

        tvAll.setTextColor(getResources().getColor(R.color.colorPrimary));
        cacheView = tvAll;
        adapter = new CarListAdapter(this,datas);
        listView.setAdapter(adapter);
        listView.setOnItemLongClickListener(this);
        listView.setOnItemClickListener(this);
        getData();
    }

    /**
     * Fetches one page for the current status and page; callers decide beforehand whether to clear
     * datas and reset page.
     */
    private void getData(){
        showLoading();
        // A list its caller cleared is shown so at once: no tap or scroll reaches a row that is gone.
        adapter.notifyDataSetChanged();
        NetRequest.getInstance().carManager(status,page,pageSize)
                .compose(Transformer.switchSchedulers(CarManagerActivity.this))
                .subscribe(new ResponseObserver<CarListModel>() {
                    @Override
                    public void onSuccess(CarListModel carListModel) {
                        //获取数据成功了
                        if(carListModel != null && carListModel.getInfo().size() > 0){
                            //成功获取数据
                            datas.addAll(carListModel.getInfo());
                            //设置数据展示
                            stateLayout1.setContentState(StateLayout.CONTENT_STATE_HIDE);
                            // Example with pageSize 10: a 10-row reply keeps load-more on and
                            // moves page from 1 to 2; a 4-row reply turns load-more off and leaves
                            // page as it was.
                            smartRefreshLayout1.setEnableLoadMore(carListModel.getInfo().size() == pageSize);
                            if(carListModel.getInfo().size() == pageSize){
                                page++;
                            }
                        }else{
                            //没有数据，直接展示空页面，不允许load more操作
                            smartRefreshLayout1.setEnableLoadMore(false);
                            // A null or empty result stops paging, and shows the empty view
                            // (state 3) when no earlier page holds cars.
                            stateLayout1.setContentState(datas.isEmpty() ? StateLayout.CONTENT_STATE_SHOW_EMPTY : StateLayout.CONTENT_STATE_HIDE);
                        }
                        // Both finish calls run because getData serves refresh and load-more
                        // alike, so whichever gesture started this fetch is closed.
                        adapter.notifyDataSetChanged();
                        smartRefreshLayout1.finishRefresh();
                        smartRefreshLayout1.finishLoadMore();
                        disLoading();
                    }

                    // On failure page is not advanced and datas keeps what the caller left, so the
                    // next load-more asks for the same page again.
                    @Override
                    public void onFail(int code, String msg) {
                        //获取数据失败
                        disLoading();
                        smartRefreshLayout1.finishRefresh();
                        smartRefreshLayout1.finishLoadMore();
                    }
                });
    }

    /**
     * Tapping the highlighted tab does nothing; any other tab takes the highlight, sets status
     * (tv_all 0, tv_working 20, tv_out_work 10) and reloads from page 1 with an emptied list.
     */
    public void onClick(View v) {
        if(v == cacheView){
            return;
        }
        ((TextView)v).setTextColor(getResources().getColor(R.color.colorPrimary));
        // The old tab is reset before cacheView moves on, so only one tab stays highlighted.
        cacheView.setTextColor(Color.parseColor("#333333"));
        switch (v.getId()){
            case R.id.tv_all:
                cacheView = tvAll;
                status = 0;
                break;
            case R.id.tv_working:
                cacheView = tvWork;
                status = 20;
                break;
            case R.id.tv_out_work:
                cacheView = tvOutWork;
                status = 10;
                break;
        }
        datas.clear();
        page = 1;
        // Hides any empty view left over from the previous status before the new fetch.
        stateLayout1.setContentState(StateLayout.CONTENT_STATE_HIDE);
        getData();
    }

    @Override
    public void onRightClick() {
        startActivity(new Intent(this, CarAddActivity.class));
    }

    /**
     * Continues from page as getData left it, appending to datas.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        getData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Resetting paging and clearing the list makes the reply replace the rows instead of
        // extending them.
        page = 1;
        datas.clear();
        getData();
    }

    /**
     * Offers to delete the pressed car unless its status text contains 运行; for such a car it
     * returns false, leaving the long press unconsumed and showing no dialog.
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        final CarListModel.InfoBean bean = datas.get(position);
        if(bean.getStatus().contains("运行")){
            return false;
        }
        deleteBean = bean;
        currentDialog = NormalDialog.getInstance(this);
        currentDialog.setTitle("删除车辆");
        currentDialog.setContentCenter("是否删除" + bean.getPlate_no());
        // Deletion starts only from the dialog's OK; the dialog stays open until the request
        // succeeds.
        currentDialog.setOkClick(new NormalDialog.OKClickListener() {
            @Override
            public void okClick() {
                carDelete(bean.getId());
            }
        });
        currentDialog.show();
        return true;
    }

    /**
     * Sends car_id with deleted set to 10 through carUpdate; on success the row is removed from
     * datas locally, with no refetch, and the dialog is closed.
     */
    private void carDelete(int carId){
        //deleted=10 删除车辆
        HashMap<String,Object> param = new HashMap<>();
        param.put("car_id",carId);
        param.put("deleted",10);
        showLoading("删除中...");
        NetRequest.getInstance().carUpdate(param).compose(Transformer.switchSchedulers(CarManagerActivity.this))
                .subscribe(new ResponseObserver() {
                    @Override
                    public void onSuccess(Object o) {
                        disLoading();
                        datas.remove(deleteBean);
                        adapter.notifyDataSetChanged();
                        currentDialog.dismiss();
                    }

                    // On failure only the loading view closes; the dialog and the row stay, so the
                    // user can retry or cancel.
                    @Override
                    public void onFail(int code, String msg) {
                        disLoading();
                    }
                });
    }

    /**
     * Any CarEvent posted on the default bus reloads from page 1, just as a pull-to-refresh does.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(CarEvent carEvent) {
        page = 1;
        datas.clear();
        getData();
    }

    /**
     * Opens CarAddActivity with the tapped row under the extra key "model", whereas the title
     * button sends no extra.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CarListModel.InfoBean carModel = datas.get(position);
        Intent intent = new Intent(this,CarAddActivity.class);
        intent.putExtra("model",carModel);
        startActivity(intent);
    }
}
