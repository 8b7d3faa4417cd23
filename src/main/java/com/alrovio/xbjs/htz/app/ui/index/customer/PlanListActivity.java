/*
 * Shows a paged list of production plans filtered by a start and end time, and can export a report
 * for the same range. The map field holds the "start_time" and "end_time" query values, and both
 * getData and the export request read them. The page, size and datas fields hold the paging state
 * that getData advances and that onRefresh and the picker callbacks reset. The pull-to-refresh
 * layout calls onRefresh and onLoadMore on this activity. Clicking tvPlan exports the report and
 * closes the screen. initView reads the view fields, so they must be bound before it runs.
 */
package com.alrovio.xbjs.htz.app.ui.index.customer;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alrovio.xbjs.htz.app.AppContext;
import com.alrovio.xbjs.htz.app.R;
import com.alrovio.xbjs.htz.app.adapter.PlanListAdapter;
import com.alrovio.xbjs.htz.app.base.BaseActivity;
import com.alrovio.xbjs.htz.app.model.PlanListModel;
import com.alrovio.xbjs.htz.app.net.NetRequest;
import com.alrovio.xbjs.htz.app.net.ResponseObserver;
import com.alrovio.xbjs.htz.app.net.Transformer;
import com.alrovio.xbjs.htz.app.widget.datepicker.CustomNoMinDatePicker;
import com.alrovio.xbjs.htz.app.widget.status.EmptyView;
import com.alrovio.xbjs.htz.app.widget.status.StateLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class PlanListActivity extends BaseActivity implements OnRefreshLoadMoreListener {

    SmartRefreshLayout smartRefreshLayout1;
    StateLayout stateLayout1;
    ListView listView;
    TextView tvStart;
    TextView tvEnd;
    TextView tvPlan;
    /**
     * 时间选择器
     */
    private CustomNoMinDatePicker startPicker;
    /**
     * Opens from tvEnd; its callback sets "end_time" and reloads from the first page.
     */
    private CustomNoMinDatePicker endPicker;
    private PlanListAdapter adapter;
    /**
     * Next page to request, starting at 1; it only advances after a full page comes back.
     */
    private int page = 1;
    /**
     * Page size sent with each request; a reply of exactly this many rows is taken to mean more
     * may follow.
     */
    private int size = 10;
    /**
     * Rows backing the adapter; new pages are appended and a reset clears it.
     */
    private List<PlanListModel.InfoBean> datas = new ArrayList<>();
    /**
     * Query values shared by getData and the export; both time values are always stored as
     * "yyyy-MM-dd HH:mm:ss" strings.
     */
    private HashMap<String, Object> map = new HashMap<>();

    @Override
    public int getLayoutRes() {
        return R.layout.activity_plan;
    }

    @Override
    protected void initTitle() {
        getCustomTitleLayout().setTitle("生产计划");
    }

    @Override
    protected void initView() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.YEAR, c.get(Calendar.YEAR) + 3);
        Calendar c2 = Calendar.getInstance();
        c2.set(Calendar.YEAR, c.get(Calendar.YEAR) - 1);

        // The start label shows today at midnight and the end label shows the current hour; the
        // map gets the same text plus ":00" seconds, e.g. at 14:37 end_time ends in "14:00:00".
        tvStart.setText(new SimpleDateFormat("yyyy-MM-dd 00:00").format(new Date()));
        map.put("start_time", tvStart.getText().toString().trim() + ":00");
        tvEnd.setText(new SimpleDateFormat("yyyy-MM-dd HH:00").format(new Date()));
        map.put("end_time", tvEnd.getText().toString().trim() + ":00");

        startPicker = new CustomNoMinDatePicker(this, new CustomNoMinDatePicker.Callback() {

            @Override
            public void onTimeSelected(long timestamp) {
                String selected = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(timestamp));
                tvStart.setText(selected);
                map.put("start_time", selected + ":00");

                // Resetting page and clearing datas before fetching makes the new range replace
                // the list instead of appending to it.
                page = 1;
                datas.clear();
                getData();
            }
        }, "2019-01-01 00:00:00", new SimpleDateFormat("yyyy-MM-dd HH:mm:00").format(c.getTime()), 0);

        startPicker.setCancelable(false);// 不允许点击屏幕或物理返回键关闭
        startPicker.setCanShowPreciseTime(true);// 显示“时”“分”
        startPicker.setScrollLoop(true);// 允许循环滚动
        startPicker.setCanShowAnim(true);// 允许显示动画

        endPicker = new CustomNoMinDatePicker(this, new CustomNoMinDatePicker.Callback() {

            @Override
            public void onTimeSelected(long timestamp) {
                String selected = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(timestamp));
                tvEnd.setText(selected);
                map.put("end_time", selected + ":00");

                page = 1;
                datas.clear();
                getData();
            }
        }, "2019-01-01 00:00:00", new SimpleDateFormat("yyyy-MM-dd HH:mm:00").format(c.getTime()), 1);

        endPicker.setCancelable(false);// 不允许点击屏幕或物理返回键关闭
        endPicker.setCanShowPreciseTime(true);// 显示“时”“分”
        endPicker.setScrollLoop(true);// 允许循环滚动
        endPicker.setCanShowAnim(true);// 允许显示动画

        smartRefreshLayout1.setDisableContentWhenRefresh(true);//是否在刷新的时候禁止列表的操作
        smartRefreshLayout1.setDisableContentWhenLoading(true);//是否在加载的时候禁止列表的操作
        smartRefreshLayout1.setEnableLoadMoreWhenContentNotFull(true);//是否在列表不满一页时候开启上拉加载功能
        smartRefreshLayout1.setEnableAutoLoadMore(true);//是否在列表滚动到底部时候开启上拉加载功能
        // Load more starts off and is switched on only when a full page arrives in getData.
        smartRefreshLayout1.setEnableLoadMore(false);//是否启用上拉加载功能
        smartRefreshLayout1.setEnableRefresh(true);//是否启用下拉刷新功能
        smartRefreshLayout1.setOnRefreshLoadMoreListener(this);

        stateLayout1.setmNetEmptyView(new EmptyView(R.mipmap.state_no_data, "暂无数据"));
        // The state overlay is hidden until getData reports an empty first page.
        stateLayout1.setContentState(StateLayout.CONTENT_STATE_HIDE);

        adapter = new PlanListAdapter(this, datas);
        listView.setAdapter(adapter);

        // First load uses the default range set above.
        getData();
    }

    /**
     * Both time labels route here; the id picks the picker, which opens at the label's current
     * text.
     */
    public void selectTime(View view) {
        switch (view.getId()) {
            case R.id.tv_start:
                startPicker.show(tvStart.getText().toString().trim());
                break;
            case R.id.tv_end:
                endPicker.show(tvEnd.getText().toString().trim());
                break;
        }
    }

    /**
     * Fetches one page for the current map range and appends it to datas. With size 10, a first
     * reply of 10 rows enables load more and moves page to 2. A following reply of 4 rows is
     * appended, disables load more and leaves page at 2.
     */
    private void getData() {
        NetRequest.getInstance().planList(map, page, size).compose(Transformer.switchSchedulers(this))
                .subscribe(new ResponseObserver<PlanListModel>() {

                    @Override
                    public void onSuccess(PlanListModel data) {
                        // A null reply, null info or empty list all take the else branch.
                        if (data != null && data.getInfo() != null && data.getInfo().size() > 0) {
                            datas.addAll(data.getInfo());
                            smartRefreshLayout1.setEnableLoadMore(data.getInfo().size() == size);
                            if (data.getInfo().size() == size)
                                page++;

                            tvPlan.setVisibility(View.VISIBLE);
                            stateLayout1.setContentState(StateLayout.CONTENT_STATE_HIDE);
                        } else {
                            // Only an empty first page shows the empty state and hides the export
                            // label; an empty later page keeps the rows already shown.
                            if (page == 1) {
                                stateLayout1.setContentState(StateLayout.CONTENT_STATE_SHOW_EMPTY);
                                tvPlan.setVisibility(View.GONE);
                            }
                        }
                        // Both finish calls run whichever gesture started the request, so neither
                        // spinner is left running.
                        adapter.notifyDataSetChanged();
                        smartRefreshLayout1.finishLoadMore();
                        smartRefreshLayout1.finishRefresh();
                    }

                    @Override
                    public void onFail(int errCode, String msg) {
                        smartRefreshLayout1.finishLoadMore();
                        smartRefreshLayout1.finishRefresh();
                        // On failure the loaded rows stay; only a failed first page switches to
                        // the empty state.
                        if (page == 1) {
                            stateLayout1.setContentState(StateLayout.CONTENT_STATE_SHOW_EMPTY);
                            tvPlan.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * Exports the range held in map; the casts hold because only String values are ever stored
     * under these keys. On success the screen closes; on failure it only hides the loading
     * indicator.
     */
    public void onClick(View view) {
        showLoading();
        NetRequest.getInstance().exportTask(1, (String) map.get("start_time"), (String) map.get("end_time"))
                .compose(Transformer.switchSchedulers(this))
                .subscribe(new ResponseObserver() {
                    @Override
                    public void onSuccess(Object data) {
                        disLoading();
                        AppContext.getInstance().showToast("导出报表成功");
                        PlanListActivity.this.finish();
                    }

                    @Override
                    public void onFail(int errCode, String msg) {
                        disLoading();
                    }
                });
    }

    /**
     * page was already advanced after the last full page, so this requests the next one.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        getData();
    }

    /**
     * Same reset as a new time selection: back to page 1 with an empty list.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        datas.clear();
        getData();
    }
}
