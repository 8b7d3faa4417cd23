/*
 * Loads the logistics provider list, selects the first provider, and fetches its detail so the
 * leader name and mobile fields can be filled. Tapping the provider text opens a dropdown; picking
 * an entry changes currentBean and fetches that provider's detail again. The submit button is
 * enabled only after a detail reply for the current provider arrives. Submitting posts the shown
 * name, leader fields and provider id, then closes the screen. The title's right action opens
 * AddExpressActivity and finishes this screen instead.
 */
package com.alrovio.xbjs.htz.app.ui.workspace.plant;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alrovio.xbjs.htz.app.AppContext;
import com.alrovio.xbjs.htz.app.R;
import com.alrovio.xbjs.htz.app.base.BaseActivity;
import com.alrovio.xbjs.htz.app.model.ExpressDetailModel;
import com.alrovio.xbjs.htz.app.model.ExpressListModel;
import com.alrovio.xbjs.htz.app.net.NetRequest;
import com.alrovio.xbjs.htz.app.net.ResponseObserver;
import com.alrovio.xbjs.htz.app.net.Transformer;
import com.alrovio.xbjs.htz.app.util.AppUtil;
import com.alrovio.xbjs.htz.app.widget.CustomTitleLayout;
import com.alrovio.xbjs.htz.app.widget.MtitlePopupWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implementing RightOnClickListener lets initTitle register this activity, so the title's
 * right-hand tip runs onRightClick.
 */
public class SelectExpressActivity extends BaseActivity implements CustomTitleLayout.RightOnClickListener {
    /**
     * These view fields are package-visible because SelectExpressActivity_ViewBinding assigns them
     * directly when it binds the layout.
     */
    TextView tvExpress;
    TextView tvName;
    TextView tvPhone;
    Button btnAction;

    /**
     * Filled once from the first successful list load; the dropdown builds its names in the same
     * order, so a popup position indexes straight back into this list.
     */
    private List<ExpressListModel.InfoBean> datas=new ArrayList<>();
    /**
     * Stays null until the list returns at least one provider; getExpress checks reply ids against
     * it, and getExpressParams reads its id.
     */
    private ExpressListModel.InfoBean currentBean;

    @Override
    protected void initTitle() {
        getCustomTitleLayout().setTitle("选择物流");
        getCustomTitleLayout().setRightTipText("添加物流");
        getCustomTitleLayout().setRightOnClickListener(this);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_select_express;
    }

    @Override
    protected void initView() {
        // Submit stays disabled until a detail request succeeds, so getExpressParams only runs after
        // currentBean and the leader fields have been filled.
        btnAction.setEnabled(false);
        showLoading();
        // The loading indicator shown just before this request is dismissed in both the success
        // and failure callbacks.
        NetRequest.getInstance().expressList()
                .compose(Transformer.switchSchedulers(this))
                .subscribe(new ResponseObserver<ExpressListModel>() {
                    @Override
                    public void onSuccess(ExpressListModel infoBeanModel) {
                        // An empty list shows a toast and leaves currentBean null, so the button
                        // stays disabled and submitting cannot run.
                        if(infoBeanModel!=null&&infoBeanModel.getInfo().size()>0){
                            datas.addAll(infoBeanModel.getInfo());
                            tvExpress.setText(infoBeanModel.getInfo().get(0).getName());
                            currentBean=infoBeanModel.getInfo().get(0);
                            getExpress(currentBean.getId());
                        }else{
                            AppContext.getInstance().showToast("没有物流列表");
                        }
                        disLoading();
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        disLoading();
                    }
                });
    }

    /**
     * Fills the leader name and mobile for this provider id. Callers show loading first because
     * both outcomes dismiss it. A null body, or the reply for a provider no longer picked, leaves
     * the earlier fields and the button state unchanged.
     */
    private void getExpress(String id){
        NetRequest.getInstance().expressDetail(id)
                .compose(Transformer.switchSchedulers(this))
                .subscribe(new ResponseObserver<ExpressDetailModel>() {
                    @Override
                    public void onSuccess(ExpressDetailModel t) {
                        if(t!=null&&id.equals(currentBean.getId())){
                            tvName.setText(t.getLeader_name());
                            tvPhone.setText(t.getLeader_mobile());
                            btnAction.setEnabled(true);
                        }
                        disLoading();
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        disLoading();
                    }
                });
    }

    /**
     * The binding class routes clicks on tv_express and btn_action here; any other view id falls
     * through and does nothing.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_express://选择物流
                // If the list never loaded, datas is empty and the dropdown opens with no entries.
                showExpressPop(datas,tvExpress);
                break;
            case R.id.btn_action:
                sendData();
                break;
        }
    }

    /**
     * Runs only from the enabled button. On success it shows a toast and closes the screen; on
     * failure it only dismisses loading and leaves the fields as they were.
     */
    private void sendData() {
        showLoading();
        NetRequest.getInstance().plantAddExpress(getExpressParams())
                .compose(Transformer.switchSchedulers(this))
                .subscribe(new ResponseObserver() {
                    @Override
                    public void onSuccess(Object infoBeanModel) {
                        disLoading();
                        AppContext.getInstance().showToast("物流添加成功");
                        finish();
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        disLoading();
                    }
                });
    }

    /**
     * 选择物流
     */
    private void showExpressPop( final List<ExpressListModel.InfoBean> datas, final TextView view) {
        // Names are added in datas order, so a click at position 2 shows list.get(2) and selects
        // datas.get(2).
        final List<String> list = new ArrayList<>();
        for(ExpressListModel.InfoBean bean:datas){
            list.add(bean.getName());
        }
        // Dims the window to 0.9 while the dropdown is open; the dismiss listener below restores
        // it to 1.
        AppUtil.changeBg(this, 0.9f);
        MtitlePopupWindow mtitlePopupWindow = new MtitlePopupWindow(this, view);
        mtitlePopupWindow.changeData(list);
        mtitlePopupWindow.setOnPopupWindowClickListener(new MtitlePopupWindow.OnPopupWindowClickListener() {
            @Override
            public void onPopupWindowItemClick(int position) {
                view.setText(list.get(position));
                // The selection changes at once, while the new detail loads in the background;
                // submitting waits for it.
                currentBean=datas.get(position);
                btnAction.setEnabled(false);
                showLoading();
                getExpress(currentBean.getId());
            }
        });
        mtitlePopupWindow.showAsDropDown(view);
        // Registered after showAsDropDown, but it still runs because the dismissal happens later.
        mtitlePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                AppUtil.changeBg(SelectExpressActivity.this, 1f);
            }
        });
    }

    //添加物流参数
    private HashMap<String, Object> getExpressParams() {
        HashMap<String, Object> params = new HashMap<>();
        // The provider name comes from the displayed text, which the list load and the dropdown
        // both set to the selected provider's name.
        params.put("express_name", tvExpress.getText().toString().trim());
        params.put("leader_name",tvName.getText().toString().trim());
        params.put("leader_mobile",tvPhone.getText().toString().trim() );
        // currentBean is non-null here because the button is enabled only after a detail reply
        // that matched it.
        params.put("express_id", currentBean.getId());
        return params;
    }

    /**
     * Finishing here takes this screen off the back stack, so leaving AddExpressActivity goes back
     * to the screen before this one.
     */
    @Override
    public void onRightClick() {
        startActivity(new Intent(this, AddExpressActivity.class));
        finish();
    }
}
