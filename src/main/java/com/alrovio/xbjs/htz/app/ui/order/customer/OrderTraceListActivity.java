/*
 * Shows a paged list of one order's waybill items above a map that draws the track of the selected
 * item. getWayBill loads pages into datas and, for the selected row, calls getLocationPoints,
 * which fetches path points, drops zero coordinates, places a marker at the last point and passes
 * the points to init. init starts a trace query whose TraceListener callbacks draw the processed
 * line on the overlay. The isFinish flag blocks row clicks until that chain ends, and position and
 * lastPosition track the selected row across pages and refreshes.
 */
package com.alrovio.xbjs.htz.app.ui.order.customer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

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
import com.alrovio.xbjs.htz.app.base.BaseActivity;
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

import butterknife.BindView;

public class OrderTraceListActivity extends BaseActivity implements WayBillItemAdapter.DetailClick,
        OnRefreshLoadMoreListener, AdapterView.OnItemClickListener, TraceListener {

    @BindView(R.id.refresh)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.state_layout)
    StateLayout stateLayout;
    @BindView(R.id.listview)
    ListView listView;
    @BindView(R.id.tv_show_car_no)
    TextView tvShowCarNo;

    @BindView(R.id.map)
    MapView mapView;
    @BindView(R.id.fl_map)
    FrameLayout flMap;

    /**
     * Read from the intent extras in initView and sent with every page request.
     */
    private int orderId = 0;
    private WayBillItemAdapter adapter;
    /**
     * Rows from all pages loaded so far, in order; the adapter holds this same list, so each
     * change needs a notify.
     */
    private List<WayBillItemListModel.InfoBean> datas = new ArrayList<>();
    private AMap aMap;
    private Marker marker;
    /**
     * The raw points for the trace query; points holds the matching LatLngs for the camera and
     * marker, and both are filled together, so their indexes line up.
     */
    List<TraceLocation> list = new ArrayList<>();
    List<LatLng> points = new ArrayList<>();
    private LBSTraceClient lbsTraceClient;
    /**
     * Row clicks are ignored until this is true. It is set when a track query or fetch finishes or
     * fails, when a track fetch returns no usable points, or when the selected row has no track.
     */
    private boolean isFinish = false;
    /**
     * Created anew by init for each query, so it is null until the first track is requested;
     * onRefresh and onItemClick check for null.
     */
    private TraceOverlay mTraceOverlay;
    /**
     * Index of the selected waybill. getWayBill reads this index from the rows loaded so far.
     */
    private int position = 0;
    /**
     * Next page to request; it advances only when a response holds exactly size rows, and a
     * shorter page turns load-more off instead.
     */
    private int page = 1;
    private int size = 50;
    /**
     * Row whose track is shown; tapping that same row again does nothing.
     */
    private int lastPosition = 0;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_trace_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The map view must get the activity's lifecycle calls, and onCreate must come before
        // getMap; onResume, onPause, onDestroy and onSaveInstanceState forward the rest.
        mapView.onCreate(savedInstanceState);
        if (aMap == null) {
            aMap = mapView.getMap();

        }
        MyLocationStyle myLocationStyle;
        myLocationStyle = new MyLocationStyle();
        // The own-location dot is hidden even though location is turned on below.
        myLocationStyle.showMyLocation(false);
        myLocationStyle.interval(1000); //设置连续定位模式下的定位间隔，只在连续定位模式下生效，单次定位模式下不会生效。单位为毫秒。
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_FOLLOW);
        aMap.setMyLocationStyle(myLocationStyle);//设置定位蓝点的Style
        aMap.setMyLocationEnabled(true);//设置为true表示启动显示定位蓝点，false表示隐藏定位蓝点并不进行定位，默认是false

        aMap.getUiSettings().setZoomControlsEnabled(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        mapView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void initTitle() {
        getCustomTitleLayout().setTitle("运单列表");
    }

    @Override
    protected void initView() {
        // Starting this screen without extras throws here; a missing "orderId" key yields 0.
        orderId = getIntent().getExtras().getInt("orderId");
        adapter = new WayBillItemAdapter(this, datas);
        adapter.setClick(this);
        listView.setAdapter(adapter);
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        listView.setOnItemClickListener(this);
        getWayBill();
    }

    private void getWayBill() {
        NetRequest.getInstance().wayBillItem(orderId, page, size)
                .compose(Transformer.switchSchedulers())
                .subscribe(new ResponseObserver<WayBillItemListModel>() {
                    @Override
                    public void onSuccess(WayBillItemListModel bean) {
                        // Example with size 50: a 50-row page moves page from 1 to 2 and keeps
                        // load-more on; a 23-row page leaves page as it is and turns load-more
                        // off.
                        if (bean != null && bean.getInfo().size() > 0) {
                            datas.addAll(bean.getInfo());
                            adapter.setCurrentIndex(position);
                            smartRefreshLayout.setEnableLoadMore(bean.getInfo().size() == size);
                            smartRefreshLayout.setEnableAutoLoadMore(bean.getInfo().size() == size);
                            if (bean.getInfo().size() == size) {
                                page++;
                            }

                            // The selected row decides the map; this runs on every page that
                            // brings rows, load-more included, so the selected track is fetched
                            // again each time.
                            flMap.setVisibility(datas.get(position).getStatus_name().equals("配送完成") ? View.GONE : View.VISIBLE);

                            if(!datas.get(position).getStatus_name().equals("配送完成")) {

                                getLocationPoints(datas.get(position).getWay_bill_item_id());
                                tvShowCarNo.setText(datas.get(position).getCar_no() + " 轨迹图");
                            } else {
                                // No track to wait for: rows can be picked at once.
                                isFinish = true;
                            }

                            stateLayout.setContentState(StateLayout.CONTENT_STATE_HIDE);



                        } else {
                            // An empty later page only ends loading; an empty first page clears
                            // the list and shows the empty state.
                            if (page == 1) {
                                datas.clear();
                                flMap.setVisibility(View.GONE);
                                stateLayout.setContentState(StateLayout.CONTENT_STATE_SHOW_EMPTY);
                            }
                        }
                        adapter.notifyDataSetChanged();
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadMore();
                    }

                    @Override
                    public void onFail(int errorCode, String errorMsg) {
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadMore();
                        // Any failure, first page or load-more, switches the state layout to its
                        // empty state.
                        stateLayout.setContentState(StateLayout.CONTENT_STATE_SHOW_EMPTY);
                    }
                });
    }


    private void getLocationPoints(int wayBillItemId) {
        NetRequest.getInstance().pathList(wayBillItemId)
                .compose(Transformer.switchSchedulers())
                .subscribe(new ResponseObserver<PathListModel>() {
                    @Override
                    public void onSuccess(PathListModel bean) {
                        if (bean != null && bean.getInfo().size() > 0) {
                            points.clear();
                            list.clear();
                            for (int i = 0; i < bean.getInfo().size(); i++) {

                                TraceLocation location = new TraceLocation();
                                location.setTime(bean.getInfo().get(i).getTime());
                                location.setSpeed(bean.getInfo().get(i).getSpeed());
                                location.setLongitude(bean.getInfo().get(i).getLongtitude());
                                location.setLatitude(bean.getInfo().get(i).getLatitude());
                                location.setBearing(bean.getInfo().get(i).getBearing());
                                LatLng latLng = new LatLng(bean.getInfo().get(i).getLatitude(),
                                        bean.getInfo().get(i).getLongtitude());

                                // A point with either coordinate at 0.0 is dropped from both
                                // lists; for example (31.2, 0.0) is skipped.
                                if (bean.getInfo().get(i).getLatitude() != 0.0 && bean.getInfo().get(i).getLongtitude() != 0.0) {
                                    points.add(latLng);
                                    list.add(location);
                                }
                            }

                            // 没有有效坐标时不绘制轨迹
                            if (points.isEmpty()) {
                                isFinish = true;
                                return;
                            }

                            // Only one marker is kept on the map; the previous one is removed
                            // before adding the new one.
                            if (marker != null) {
                                marker.remove();
                            }
                            MarkerOptions markerOptions = new MarkerOptions();//新建一个marker
                            markerOptions.icon(BitmapDescriptorFactory.fromResource(R.mipmap.dingwei));
                            // The last kept point is the latest position; anchor (0.5, 1.0) puts
                            // the bottom centre of the icon on that point.
                            markerOptions.position(new LatLng(points.get(points.size() - 1).latitude, points.get(points.size() - 1).longitude));//指定定位位置
                            markerOptions.anchor(0.5f, 1.0f);
                            marker = aMap.addMarker(markerOptions);//添加marker到地图

                            // Must run after the loop, since the query and camera read the filled
                            // list and points.
                            init(wayBillItemId);

                        } else {
                            isFinish = true;
                        }

                    }

                    @Override
                    public void onFail(int errorCode, String errorMsg) {
                        isFinish = true;
                    }
                });
    }


    private void init(int wayBillItemId) {
        // The wayBillItemId given to queryProcessedTrace comes back as lineID in the callbacks,
        // which do not check it.
        lbsTraceClient = new LBSTraceClient(getApplicationContext());
        mTraceOverlay = new TraceOverlay(aMap);
        // Moves the camera so that all kept points are in view.
        mTraceOverlay.setProperCamera(points);
        lbsTraceClient.queryProcessedTrace(wayBillItemId, list, LBSTraceClient.TYPE_AMAP, this);

    }


    @Override
    public void click(WayBillItemListModel.InfoBean model) {

        // Called from a row's detail control rather than a row tap; it opens the detail screen for
        // that item with an empty "status_" extra.
        Intent intent = new Intent(this, WayBillDetailActivity.class);
        intent.putExtra("wayItemId", model.getWay_bill_item_id());
        intent.putExtra("status", model.getStatus());
        intent.putExtra("status_", "");
        startActivity(intent);

    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        getWayBill();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // page must go back to 1 before clearing, so the response is treated as a first page; the
        // first row is selected again, and the picked row's marker and track leave the map.
        page = 1;
        position = 0;
        lastPosition = 0;
        if (marker != null) {
            marker.remove();
        }
        if (mTraceOverlay != null)
            mTraceOverlay.remove();
        datas.clear();
        adapter.notifyDataSetChanged();
        getWayBill();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The parameter position hides the field; the field is updated at the end, once the new
        // row is chosen.
        if (isFinish && position != lastPosition) {
            list.clear();
            points.clear();
            if (marker != null) {
                marker.remove();
            }
            if (mTraceOverlay != null)
                mTraceOverlay.remove();

            WayBillItemListModel.InfoBean model = datas.get(position);
            // A first row that is 配送完成 hides the map; a pick shows it again for its track.
            flMap.setVisibility(View.VISIBLE);

            // Only these two statuses fetch a track; any other shows an empty map with the car
            // label, and isFinish stays true, so the next tap still works.
            if(model.getStatus_name().equals("配送中") || model.getStatus_name().equals("配送完成") ) {
                getLocationPoints(model.getWay_bill_item_id());
            }

            tvShowCarNo.setText(model.getCar_no() + " 轨迹图");

            lastPosition = position;

            adapter.setCurrentIndex(position);
            // Rebuilds the rows so the highlight moves to the new current index.
            adapter.notifyDataSetInvalidated();
            this.position = position;

        }
    }

    @Override
    public void onRequestFailed(int lineID, String errorInfo) {
        // A failed query marks the overlay as failed, drops the client and lets rows be picked
        // again.
        mTraceOverlay.setTraceStatus(TraceOverlay.TRACE_STATUS_FAILURE);
        lbsTraceClient = null;
        isFinish = true;


    }

    @Override
    public void onTraceProcessing(int lineID, int index, List<LatLng> segments) {
        mTraceOverlay.setTraceStatus(TraceOverlay.TRACE_STATUS_PROCESSING);
    }

    @Override
    public void onFinished(int lineID, List<LatLng> linePoints, int distance, int waitingTime) {
        mTraceOverlay.setTraceStatus(TraceOverlay.TRACE_STATUS_FINISH);
        // Adds the processed line to the overlay, then frees row clicks and drops the client.
        mTraceOverlay.add(linePoints);
        isFinish = true;
        lbsTraceClient = null;
    }
}
