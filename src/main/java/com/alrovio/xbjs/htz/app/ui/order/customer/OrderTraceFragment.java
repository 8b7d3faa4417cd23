/*
 * Lists an order's waybill items page by page and draws the selected item's track on an AMap map.
 * `startLoad` fetches the first page. A successful page appends rows and requests the path of the
 * row at `position`. Points with nonzero coordinates get a marker at the last one and are sent to
 * `LBSTraceClient` for correction, with this fragment as the `TraceListener` that draws the
 * returned line. Row clicks, pull-to-refresh and load-more re-enter this chain through shared
 * state: `datas`, `points`, `list`, `marker`, `mTraceOverlay`, `page` and `position`. Lifecycle
 * calls are forwarded to the `MapView`.
 */
package com.alrovio.xbjs.htz.app.ui.order.customer;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.trace.LBSTraceClient;
import com.amap.api.trace.TraceListener;
import com.amap.api.trace.TraceLocation;
import com.amap.api.trace.TraceOverlay;
import com.alrovio.xbjs.htz.app.R;
import com.alrovio.xbjs.htz.app.adapter.WayBillItemAdapter;
import com.alrovio.xbjs.htz.app.base.BaseFragment;
import com.alrovio.xbjs.htz.app.model.PathListModel;
import com.alrovio.xbjs.htz.app.model.WayBillItemListModel;
import com.alrovio.xbjs.htz.app.net.NetRequest;
import com.alrovio.xbjs.htz.app.net.ResponseObserver;
import com.alrovio.xbjs.htz.app.net.Transformer;
import com.alrovio.xbjs.htz.app.ui.index.customer.WayBillDetailActivity;
import com.alrovio.xbjs.htz.app.widget.status.StateLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class OrderTraceFragment extends BaseFragment implements TraceListener, AdapterView.OnItemClickListener, OnRefreshLoadMoreListener, WayBillItemAdapter.DetailClick {

    @BindView(R.id.map)
    MapView mapView;
    @BindView(R.id.refresh)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.state_layout)
    StateLayout stateLayout;
    @BindView(R.id.listview)
    ListView listView;
    @BindView(R.id.tv_show_car_no)
    TextView tvShowCarNo;
    @BindView(R.id.fl_map)
    FrameLayout flMap;

    /**
     * Read from the arguments in `startLoad`; stays 0 until then.
     */
    private int orderId = 0;
    private WayBillItemAdapter adapter;
    /**
     * Rows from all loaded pages accumulate here, and the adapter holds this same list, so changes
     * show after a notify.
     */
    private List<WayBillItemListModel.InfoBean> datas = new ArrayList<>();
    /**
     * Marker on the newest point of the displayed track; the previous one is removed before a path
     * is drawn.
     */
    private Marker marker;
    /**
     * 轨迹请求类
     */
    private LBSTraceClient lbsTraceClient;

    /**
     * Recreated for each path in `init`, before the correction request that triggers the listener
     * callbacks.
     */
    private TraceOverlay mTraceOverlay;

    /**
     * 轨迹纠偏点总集合
     */
    List<TraceLocation> list = new ArrayList<>();
    /**
     * 轨迹纠偏点集合points
     */
    List<LatLng> points = new ArrayList<>();
    /**
     * 地图
     */
    private AMap aMap;

    /**
     * `page` is the next 1-based page to request, and `size` is the page length. A full page of 10
     * rows advances `page` to 2 and keeps load-more on, while 7 rows leave `page` unchanged and
     * turn load-more off.
     */
    private int page = 1;
    private int size = 10;


    /**
     * Index of the selected waybill item, set on item click and back to 0 on refresh.
     */
    private int position = 0;
    /**
     * Set true once a path request ends, either with a corrected line or with no drawable points.
     */
    private boolean isFinish = false;

    @Override
    protected int setContentView() {
        return R.layout.fragment_trace;
    }

    @Override
    protected void setPadding(View rootView) {

    }

    @Override
    protected void startLoad() {
        // The value comes from the bundle the activity set; it is 0 if the key is absent.
        orderId = getArguments().getInt("orderId");
        getWayBill();
    }

    @Override
    protected void initData() {

        // The map object is fetched once and reused for markers and overlays.
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        //通过改变myLocationType执行自定义定位蓝点的展现模式。
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        // Location updates run every 1000 ms in follow mode, but the blue dot itself is hidden.
        myLocationStyle.showMyLocation(false);
        myLocationStyle.interval(1000);
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_FOLLOW);
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationEnabled(true);
        aMap.getUiSettings().setZoomControlsEnabled(false);

        adapter = new WayBillItemAdapter(getActivity(), datas);
        adapter.setClick(this);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(this);
    }

    @Override
    protected void stopLoad() {
        super.stopLoad();
        isInit = false;
    }

    @Override
    protected void init(@Nullable Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // The map view needs `onCreate` with the saved state before it can draw; the null check
        // covers a view that is not bound.
        if (mapView != null)
            mapView.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mapView != null)
            mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mapView != null)
            mapView.onPause();
    }

    @Override
    public void onDestroyView() {
        // super.onDestroyView unbinds mapView, so the map is destroyed with its view before that.
        if (mapView != null)
            mapView.onDestroy();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Forwarded again here; the null check skips the call once the binding has cleared
        // `mapView`.
        if (mapView != null)
            mapView.onDestroy();
    }


    private void getWayBill() {
        NetRequest.getInstance().wayBillItem(orderId, page, size).
                compose(Transformer.switchSchedulers()).
                subscribe(new ResponseObserver<WayBillItemListModel>() {
                    @Override
                    public void onSuccess(WayBillItemListModel item) {
                        // The screen may have been left while the page was on its way.
                        if (getView() == null) return;
                        // On a later page, `position` still names the earlier selected row. For
                        // example, with row 3 selected, loading page 2 grows `datas` to 20 and
                        // re-requests row 3's path.
                        if (item != null && item.getInfo().size() > 0) {
                            datas.addAll(item.getInfo());
                            adapter.setCurrentIndex(position);
                            getLocationPoints(datas.get(position).getWay_bill_item_id());
                            tvShowCarNo.setText(datas.get(position).getCar_no() + " 轨迹图");
                            smartRefreshLayout.setEnableLoadMore(item.getInfo().size() == size);
                            if (item.getInfo().size() == size)
                                page++;
                            flMap.setVisibility(View.VISIBLE);
                            // 显示内容
                            stateLayout.setContentState(StateLayout.CONTENT_STATE_HIDE);
                        } else {
                            // An empty reply on page 1 clears the rows, hides the map and shows
                            // the empty state; an empty reply on a later page keeps the existing
                            // rows.
                            if (page == 1) {
                                datas.clear();
                                flMap.setVisibility(View.GONE);
                                stateLayout.setContentState(StateLayout.CONTENT_STATE_SHOW_EMPTY);
                            }
                        }
                        // Both spinners are stopped because this same request serves both refresh
                        // and load-more.
                        adapter.notifyDataSetChanged();
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadMore();
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        // Any failure, on the first page or a later one, stops both spinners and
                        // switches to the empty state.
                        if (getView() == null) return;
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadMore();
                        stateLayout.setContentState(StateLayout.CONTENT_STATE_SHOW_EMPTY);
                    }
                });
    }

    private void getLocationPoints(int locationItemId) {
        NetRequest.getInstance().
                pathList(locationItemId).
                compose(Transformer.switchSchedulers()).
                subscribe(new ResponseObserver<PathListModel>() {
                    @Override
                    public void onSuccess(PathListModel item) {
                        // The screen may have been left while the path was on its way.
                        if (getView() == null) return;
                        if (item != null && item.getInfo().size() > 0) {
                            // Both lists are rebuilt from scratch for each path.
                            points.clear();
                            list.clear();
                            for (int i = 0; i < item.getInfo().size(); i++) {
                                TraceLocation traceLocation = new TraceLocation();
                                traceLocation.setTime(item.getInfo().get(i).getTime());
                                traceLocation.setSpeed(item.getInfo().get(i).getSpeed());
                                traceLocation.setLongitude(item.getInfo().get(i).getLongtitude());
                                traceLocation.setLatitude(item.getInfo().get(i).getLatitude());
                                traceLocation.setBearing(item.getInfo().get(i).getBearing());

                                LatLng latLng = new LatLng(item.getInfo().get(i).getLatitude(), item.getInfo().get(i).getLongtitude());
                                // A point with latitude 0 or longitude 0 is dropped from both
                                // lists, so they keep the same length and order. For example, 5
                                // points with 2 such points leave 3 in each list.
                                if (item.getInfo().get(i).getLatitude() != 0 && item.getInfo().get(i).getLongtitude() != 0) {
                                    points.add(latLng);
                                    list.add(traceLocation);
                                }
                            }

                            // The old marker goes away even when the new path turns out to have
                            // nothing to draw.
                            if (marker != null) {
                                marker.remove();
                            }
                            // 所有坐标均为0时没有可显示的点
                            if (points.isEmpty()) {
                                isFinish = true;
                                return;
                            }
                            MarkerOptions markerOptions = new MarkerOptions();
                            markerOptions.icon(BitmapDescriptorFactory.fromResource(R.mipmap.dingwei));
                            // The marker sits at the last kept point, and anchor (0.5, 1) puts the
                            // icon's bottom center on that coordinate.
                            markerOptions.position(new LatLng(points.get(points.size() - 1).latitude, points.get(points.size() - 1).longitude));
                            markerOptions.anchor(0.5f, 1);
                            marker = aMap.addMarker(markerOptions);
                            // The waybill item id doubles as the trace line id passed to the
                            // correction request.
                            init(locationItemId);

                        }else {
                            isFinish = true;
                        }
                    }

                    // A failed path request leaves the map as it is.
                    @Override
                    public void onFail(int code, String msg) {
                    }
                });

    }

    /**
     * 初始化轨迹
     */
    private void init(int locationItemId) {

        //构造轨迹请求类
        lbsTraceClient = new LBSTraceClient(getActivity().getApplicationContext());

        //在线轨迹纠偏
        mTraceOverlay = new TraceOverlay(aMap);
        // The camera is first fitted to the raw points; a new client and overlay are created on
        // every call, and an earlier overlay is removed only on row click or refresh.
        mTraceOverlay.setProperCamera(points);

        //提交轨迹点进行纠偏
        lbsTraceClient.queryProcessedTrace(locationItemId, list, LBSTraceClient.TYPE_AMAP, this);

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The map view's own state is stored in the same bundle that `init` later hands back to
        // `onCreate`.
        mapView.onSaveInstanceState(outState);
    }


    /**
     * 轨迹请求失败回调
     */
    @Override
    public void onRequestFailed(int lineID, String errorInfo) {
        // Marks the overlay as failed and drops the client, so the next path builds a fresh one.
        mTraceOverlay.setTraceStatus(TraceOverlay.TRACE_STATUS_FAILURE);
        lbsTraceClient = null;
    }

    /**
     * 轨迹处理中回调
     */
    @Override
    public void onTraceProcessing(int lineID, int index, List<LatLng> segments) {
        // Only the status changes here; the interim segments are not drawn.
        mTraceOverlay.setTraceStatus(TraceOverlay.TRACE_STATUS_PROCESSING);
    }

    /**
     * 轨迹完成回调
     */
    @Override
    public void onFinished(int lineID, List<LatLng> linePoints, int distance, int waitingTime) {
        mTraceOverlay.setTraceStatus(TraceOverlay.TRACE_STATUS_FINISH);
        // The corrected points from the service are drawn on top of the overlay.
        mTraceOverlay.add(linePoints);
        isFinish = true;
        lbsTraceClient = null;
    }

    private int lastPosition = 0;

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, final int position, long id) {


        // The previous track, marker and overlay are cleared before any new request, so a row
        // without a path shows an empty map.
        points.clear();
        list.clear();
        if (marker != null)
            marker.remove();
        if (mTraceOverlay != null)
            mTraceOverlay.remove();


        WayBillItemListModel.InfoBean data = datas.get(position);
        // Only rows whose status name is one of the two listed values request a path; any other
        // row leaves the map cleared, while the caption still switches to its car number.
        if (data.getStatus_name().equals("配送中") || data.getStatus_name().equals("配送完成"))
            getLocationPoints(data.getWay_bill_item_id());
        tvShowCarNo.setText(data.getCar_no() + " 轨迹图");


        lastPosition = position;
        adapter.setCurrentIndex(lastPosition);
        // Redraws every row so the highlight moves to the clicked index.
        adapter.notifyDataSetInvalidated();

        // Stored so that later page loads re-request this row's path.
        this.position = position;
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Requests the page already advanced by the last full page.
        getWayBill();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Refresh restarts from page 1 with the first row selected and drops all rows, and the
        // picked row's marker and track, before fetching.
        page = 1;
        position = 0;
        if (marker != null)
            marker.remove();
        if (mTraceOverlay != null)
            mTraceOverlay.remove();
        datas.clear();
        // Notifies right away so the list does not keep showing rows from the cleared `datas`
        // while the new request runs.
        adapter.notifyDataSetChanged();
        getWayBill();
    }

    @Override
    public void click(WayBillItemListModel.InfoBean data) {
        // Opens the item's detail screen with its waybill item id, its status and an empty
        // `status_` extra.
        Intent intent = new Intent(getActivity(), WayBillDetailActivity.class);
        intent.putExtra("wayItemId", data.getWay_bill_item_id());
        intent.putExtra("status", data.getStatus());
        intent.putExtra("status_", "");
        getActivity().startActivity(intent);
    }
}
