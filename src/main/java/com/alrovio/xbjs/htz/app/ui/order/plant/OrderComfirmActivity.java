/*
 * Lets the user tick one or more logistics partners for an order and then confirm production.
 * initView reads the order id from the intent and loads the partner list into datas. Tapping rows
 * toggles each partner's select flag and mirrors it in selectDatas, which also decides whether the
 * action button is enabled. The action button asks for confirmation in a dialog, then posts the
 * ticked express ids with the order id. On success it broadcasts an ActionEvent over EventBus and
 * closes the screen, while the tv_express dropdown separately records a single choice in
 * currentBean and the text view.
 */
package com.alrovio.xbjs.htz.app.ui.order.plant;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alrovio.xbjs.htz.app.AppContext;
import com.alrovio.xbjs.htz.app.R;
import com.alrovio.xbjs.htz.app.adapter.PlantSelectExpressAdapter;
import com.alrovio.xbjs.htz.app.base.BaseActivity;
import com.alrovio.xbjs.htz.app.eventbus.ActionEvent;
import com.alrovio.xbjs.htz.app.model.PlantExpressListModel;
import com.alrovio.xbjs.htz.app.net.NetRequest;
import com.alrovio.xbjs.htz.app.net.ResponseObserver;
import com.alrovio.xbjs.htz.app.net.Transformer;
import com.alrovio.xbjs.htz.app.util.AppUtil;
import com.alrovio.xbjs.htz.app.widget.MtitlePopupWindow;
import com.alrovio.xbjs.htz.app.widget.NormalDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 生产前，物流合作方确认
 */
public class OrderComfirmActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    @BindView(R.id.tv_express)
    TextView tvExpress;
    @BindView(R.id.btn_action)
    Button btnAction;
    @BindView(R.id.listview)
    ListView listView;
    /**
     * Starts at -1, but initView overwrites it from the intent; getInt returns 0 when the
     * "orderId" key is absent, and initView needs an extras Bundle to be present.
     */
    private int orderId = -1;
    /**
     * Holds the full partner list and is the same list object the adapter holds, so it is cleared
     * and refilled in place and then followed by notifyDataSetChanged.
     */
    private List<PlantExpressListModel.InfoBean> datas = new ArrayList<>();
    /**
     * Holds the beans currently ticked in the list, in the order they were ticked; their express
     * ids become the comma-separated request field.
     */
    private List<PlantExpressListModel.InfoBean> selectDatas = new ArrayList<>();
    /**
     * Holds the last partner chosen in the dropdown opened from tvExpress.
     */
    private PlantExpressListModel.InfoBean currentBean;
    private PlantSelectExpressAdapter adapter;

    @Override
    protected void initTitle() {
        getCustomTitleLayout().setTitle("选择物流");
    }

    @Override
    protected void initView() {
        orderId = getIntent().getExtras().getInt("orderId");
        adapter = new PlantSelectExpressAdapter(this, datas);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // Starts disabled; only onItemClick enables it, and only while selectDatas is non-empty.
        btnAction.setEnabled(false);
        NetRequest.getInstance().orderComfirmExpressList().compose(Transformer.<PlantExpressListModel>switchSchedulers(this)).subscribe(new ResponseObserver<PlantExpressListModel>() {
            @Override
            public void onSuccess(PlantExpressListModel response) {
                // A null or empty info list leaves the current rows as they are and only shows a
                // toast. A non-empty reply replaces datas and clears selectDatas, dropping any
                // earlier ticks.
                if (response != null && response.getInfo() != null && response.getInfo().size() > 0) {
                    datas.clear();
                    selectDatas.clear();
                    datas.addAll(response.getInfo());
                    adapter.notifyDataSetChanged();
                } else {
                    AppContext.getInstance().showToast("没有物流列表");

                }
            }

            @Override
            public void onFail(int error, String msg) {

            }
        });
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_comfirm;
    }

    @OnClick({R.id.tv_express, R.id.btn_action})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_express:
                showExpressPicker(datas, tvExpress);
                break;
            case R.id.btn_action:
                // The confirm request is sent only from the dialog's OK callback, which dismisses
                // the dialog first.
                final NormalDialog dialog = NormalDialog.getInstance(this);
                dialog.setTitle("提醒");
                dialog.setContentCenter("是否确认生产");
                dialog.setOkClick(new NormalDialog.OKClickListener() {
                    @Override
                    public void okClick() {
                        dialog.dismiss();
                        orderComfire();
                    }
                });
                dialog.show();
                break;
        }
    }

    /**
     * 确认生产
     */
    private void orderComfire() {
        // Joins the ids with no trailing comma: ticked ids 3 then 7 give "3,7", and a single id 3
        // gives "3".
        StringBuffer expressIds = new StringBuffer();
        for (int i = 0; i < selectDatas.size(); i++) {
            expressIds.append(selectDatas.get(i).getExpress_id());
            if (i < selectDatas.size() - 1) {
                expressIds.append(",");
            }
        }

        // The loading indicator shown here is hidden again in both the success and the failure
        // callback.
        showLoading();
        NetRequest.getInstance().orderComfirm(orderId, expressIds.toString()).compose(Transformer.<Object>switchSchedulers(this)).subscribe(new ResponseObserver<Object>() {
            @Override
            public void onSuccess(Object response) {
                disLoading();
                AppContext.getInstance().showToast("操作成功");
                // Listeners for ActionEvent get the post before this screen finishes.
                EventBus.getDefault().post(new ActionEvent());
                finish();
            }

            @Override
            public void onFail(int error, String msg) {
                disLoading();
            }
        });
    }

    private void showExpressPicker(final List<PlantExpressListModel.InfoBean> datas, final TextView view) {
        // Names are collected in the same order as datas, so a popup position indexes both list
        // and datas.
        final List<String> list = new ArrayList<>();
        for (PlantExpressListModel.InfoBean infoBean : datas) {
            list.add(infoBean.getExpress_name());
        }
        // Dims the window behind the popup to 0.9; the dismiss listener set below restores it to
        // 1.
        AppUtil.changeBg(this, 0.9f);
        MtitlePopupWindow mPopWindow = new MtitlePopupWindow(this, view);
        mPopWindow.changeData(list);
        mPopWindow.setOnPopupWindowClickListener(new MtitlePopupWindow.OnPopupWindowClickListener() {
            @Override
            public void onPopupWindowItemClick(int position) {
                view.setText(list.get(position));
                currentBean = datas.get(position);
            }
        });
        mPopWindow.showAsDropDown(view);
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                AppUtil.changeBg(OrderComfirmActivity.this, 1f);
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Toggles the bean's own select flag, then mirrors the new state in selectDatas: ticking
        // adds the bean and unticking removes it.
        PlantExpressListModel.InfoBean bean = datas.get(position);
        bean.setSelect(!bean.isSelect());
        if (bean.isSelect()) {
            selectDatas.add(bean);
        } else {
            selectDatas.remove(bean);
        }
        // The button is enabled exactly when one or more partners are ticked.
        if (selectDatas.size() <= 0) {
            btnAction.setEnabled(false);
        } else {
            btnAction.setEnabled(true);
        }
        // Redraws the rows so the toggled flag is shown.
        adapter.notifyDataSetChanged();
    }
}
