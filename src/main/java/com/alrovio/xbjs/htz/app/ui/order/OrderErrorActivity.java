/*
 * Lets the user pick one or more issue types from a server-supplied list and report them against
 * an order and a waybill. initView reads orderId and waybillId from the launching intent's extras,
 * binds the adapter to datas and calls getData to fill it. Tapping a row flips its select flag and
 * mirrors the change in selectDatas. The title's right button joins the selected ids with commas
 * and hands them to requestData. A successful report posts an ActionEvent on the default EventBus,
 * which OrderFragment handles by reloading, and then the activity finishes.
 */
package com.alrovio.xbjs.htz.app.ui.order;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alrovio.xbjs.htz.app.AppContext;
import com.alrovio.xbjs.htz.app.R;
import com.alrovio.xbjs.htz.app.adapter.ErrorListAdapter;
import com.alrovio.xbjs.htz.app.base.BaseActivity;
import com.alrovio.xbjs.htz.app.eventbus.ActionEvent;
import com.alrovio.xbjs.htz.app.model.ErrorModel;
import com.alrovio.xbjs.htz.app.net.NetRequest;
import com.alrovio.xbjs.htz.app.net.ResponseObserver;
import com.alrovio.xbjs.htz.app.net.Transformer;
import com.alrovio.xbjs.htz.app.widget.CustomTitleLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OrderErrorActivity extends BaseActivity implements AdapterView.OnItemClickListener, CustomTitleLayout.RightOnClickListener {


    /**
     * Assigned by OrderErrorActivity_ViewBinding from R.id.listview, and null again after unbind.
     */
    ListView listView;
    private ErrorListAdapter adapter;
    /**
     * The same list instance is handed to ErrorListAdapter, so getData appends in place and then
     * notifies the adapter instead of replacing the list.
     */
    private List<ErrorModel.InfoBean> datas = new ArrayList<>();
    /**
     * Holds the selected rows in tap order, and the id string built in onRightClick follows that
     * order rather than the list position.
     */
    private List<ErrorModel.InfoBean> selectDatas = new ArrayList<>();
    private int orderId;
    private int waybillId;

    @Override
    protected void initTitle() {
        getCustomTitleLayout().setTitle("异常反馈");
        getCustomTitleLayout().setRightTipText("提交");
        getCustomTitleLayout().setRightOnClickListener(this);
    }

    @Override
    protected void initView() {
        // A missing key yields 0, but getExtras() itself must be non-null, so the activity has to
        // be started with extras.
        orderId = getIntent().getExtras().getInt("orderId", 0);
        waybillId = getIntent().getExtras().getInt("waybillId", 0);
        adapter = new ErrorListAdapter(this, datas);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        getData();
    }

    private void getData() {
        NetRequest.getInstance().errorList().compose(Transformer.switchSchedulers(this)).subscribe(new ResponseObserver<ErrorModel>() {
            @Override
            public void onSuccess(ErrorModel errorModel) {
                // A null model leaves the list as it was, without notifying.
                if (null != errorModel) {
                    datas.addAll(errorModel.getInfo());
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFail(int code, String msg) {

            }
        });
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_list;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ErrorModel.InfoBean infoBean = datas.get(position);
        // The flag is kept on the bean so the adapter can draw the check state, and selectDatas is
        // updated to match it.
        infoBean.setSelect(!infoBean.isSelect());
        if (infoBean.isSelect()) {
            selectDatas.add(infoBean);
        } else {
            // remove(Object) matches by equals, and the object passed here is the same instance
            // that was added on the earlier tap.
            selectDatas.remove(infoBean);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRightClick() {
        // Nothing is sent while no row is selected.
        if (selectDatas.size() > 0) {
            StringBuffer sb = new StringBuffer();
            // Builds a comma-separated list with no trailing comma: selected ids 3, 7 and 12 give
            // "3,7,12".
            for (int i = 0; i < selectDatas.size(); i++) {
                sb.append(selectDatas.get(i).getId());
                if (i < selectDatas.size() - 1) {
                    sb.append(",");
                }
            }
            requestData(sb.toString());
        }
    }

    private void requestData(String ids) {
        showLoading();
        // showLoading here is matched by a disLoading call in each of the two callbacks below.
        NetRequest.getInstance().sendError(waybillId, orderId, ids).compose(Transformer.switchSchedulers(this)).subscribe(new ResponseObserver() {
            @Override
            public void onSuccess(Object o) {
                disLoading();
                AppContext.getInstance().showToast("上报异常成功");
                // Posted before finish so that subscribers such as OrderFragment reload their
                // lists.
                EventBus.getDefault().post(new ActionEvent());
                finish();
            }

            @Override
            public void onFail(int code, String msg) {
                disLoading();
            }
        });

    }
}
