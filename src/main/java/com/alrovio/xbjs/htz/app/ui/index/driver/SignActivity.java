/*
 * Lets a driver pick a car from a grid and sign in for work with it. initView attaches the adapter
 * to the shared datas list and starts getData, which replaces the list and preselects the first
 * car's id. Tapping a cell marks it, stores that car's id and shows the title's right-hand "签到"
 * action. That action opens a confirmation dialog, and OK calls sign. Success posts a SignEvent
 * and closes the screen; failure clears the action text and reloads the list.
 */
package com.alrovio.xbjs.htz.app.ui.index.driver;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.alrovio.xbjs.htz.app.AppContext;
import com.alrovio.xbjs.htz.app.R;
import com.alrovio.xbjs.htz.app.adapter.DriverCarListAdapter;
import com.alrovio.xbjs.htz.app.base.BaseActivity;
import com.alrovio.xbjs.htz.app.eventbus.SignEvent;
import com.alrovio.xbjs.htz.app.model.CarListModel;
import com.alrovio.xbjs.htz.app.net.NetRequest;
import com.alrovio.xbjs.htz.app.net.ResponseObserver;
import com.alrovio.xbjs.htz.app.net.Transformer;
import com.alrovio.xbjs.htz.app.widget.CustomTitleLayout;
import com.alrovio.xbjs.htz.app.widget.NormalDialog;
import com.alrovio.xbjs.htz.app.widget.status.EmptyView;
import com.alrovio.xbjs.htz.app.widget.status.StateLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 签到上班
 */
public class SignActivity extends BaseActivity implements AdapterView.OnItemClickListener,
        CustomTitleLayout.RightOnClickListener {

    /**
     * Shared with the adapter, so it is changed in place and never reassigned.
     */
    private List<CarListModel.InfoBean> datas = new ArrayList<>();
    private DriverCarListAdapter adapter;

    GridView gridView;

    /**
     * Id sent by sign; it is -1 until a list loads or a cell is tapped.
     */
    private int carId = -1;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_sign;
    }

    @Override
    protected void initTitle() {
        getCustomTitleLayout().setTitle("签到上班");
        getCustomTitleLayout().setRightOnClickListener(this);
    }

    @Override
    protected void initView() {
        adapter = new DriverCarListAdapter(this, datas);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);

        // Sets the view used for the empty state; the content starts hidden.
        getStateLayout().setmNetEmptyView(new EmptyView(R.mipmap.state_no_data, "没有车辆"));
        getStateLayout().setContentState(StateLayout.CONTENT_STATE_HIDE);

        getData();
    }

    private void getData() {
        // On failure nothing happens, so the state layout and datas stay as they were.
        NetRequest.getInstance().carList(10)
                .compose(Transformer.switchSchedulers(SignActivity.this))
                .subscribe(new ResponseObserver<CarListModel>() {
                    @Override
                    public void onSuccess(CarListModel carListModel) {
                        // A null, missing or empty list only switches to the empty state; cars already in
                        // datas are left untouched.
                        if (carListModel == null || carListModel.getInfo() == null || carListModel.getInfo().size() <= 0) {
                            getStateLayout().setContentState(StateLayout.CONTENT_STATE_SHOW_EMPTY);
                        } else {
                            // 重新加载时避免车辆重复
                            datas.clear();
                            datas.addAll(carListModel.getInfo());
                            adapter.notifyDataSetChanged();
                            // Preselects the first car so that signing works without a tap; for
                            // example, a list with ids 7, 9 gives carId 7.
                            carId = carListModel.getInfo().get(0).getId();
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {

                    }
                });
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The right-hand action text appears only after a car has been chosen.
        getCustomTitleLayout().setRightTipText("签到");

        // notifyDataSetInvalidated makes the grid redraw every cell so the highlight moves.
        adapter.setCurrentIndex(position);
        adapter.notifyDataSetInvalidated();

        // position indexes datas directly, because the adapter wraps this same list.
        carId = datas.get(position).getId();
    }

    @Override
    public void onRightClick() {
        NormalDialog dialog = NormalDialog.getInstance(this);
        dialog.setTitle("");
        dialog.setContentCenter("是否确定签到上班");
        dialog.setOkClick(new NormalDialog.OKClickListener() {
            @Override
            public void okClick() {
                sign();
                // sign runs first; the dialog closes while the request is still pending.
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void sign() {
        showLoading();
        NetRequest.getInstance().driverSign(carId)
                .compose(Transformer.switchSchedulers(SignActivity.this))
                .subscribe(new ResponseObserver<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        AppContext.getInstance().showToast("签到成功");
                        // Lets other subscribers react to the sign-in before this screen closes.
                        EventBus.getDefault().post(new SignEvent());
                        disLoading();
                        finish();
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        disLoading();
                        // Hides the action again and reloads the list; a successful reload resets
                        // carId to the first car. For example, if position 2 was picked, carId
                        // becomes the id at index 0.
                        getCustomTitleLayout().setRightTipText("");
                        getData();
                    }
                });
    }
}
