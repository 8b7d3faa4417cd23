/*
 * Screen for adding a car, editing an idle one, or unbinding one in use, chosen by whether the
 * intent carries extras and by the status of the "model" parcelable. initTitle fills the form and
 * sets the button caption, and onClick later dispatches on that caption to the add, update or
 * unbind request. Each successful request posts CarEvent and closes the screen. Three flags follow
 * whether the three text fields are non-empty and decide whether the button is enabled. The volume
 * choices in currentList are replaced whenever a car type is picked through showPop.
 */
package com.alrovio.xbjs.htz.app.ui.workspace.express;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alrovio.xbjs.htz.app.AppContext;
import com.alrovio.xbjs.htz.app.R;
import com.alrovio.xbjs.htz.app.base.BaseActivity;
import com.alrovio.xbjs.htz.app.eventbus.CarEvent;
import com.alrovio.xbjs.htz.app.model.CarListModel;
import com.alrovio.xbjs.htz.app.net.NetRequest;
import com.alrovio.xbjs.htz.app.net.ResponseObserver;
import com.alrovio.xbjs.htz.app.net.Transformer;
import com.alrovio.xbjs.htz.app.util.AppUtil;
import com.alrovio.xbjs.htz.app.widget.MtitlePopupWindow;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 添加车辆
 */
public class CarAddActivity extends BaseActivity {


    /**
     * These views are assigned by CarAddActivity_ViewBinding, so they cannot be private.
     */
    EditText etCarNo;
    EditText etNo;
    EditText etLicence;
    Button btnAction;
    TextView tvCarColor;
    TextView tvCarType;
    TextView tvVolume;

    /**
     * isFirst, isSecond and isThird mean the plate number, car number and licence fields are
     * non-empty; the action button is enabled only when all three are true.
     */
    private boolean isFirst = false;
    private boolean isSecond = false;
    private boolean isThird = false;
    /**
     * Volume choices for each type, indexed like types: index 0 selects type1, index 1 selects
     * type2 and index 2 selects type3, so the two orders must stay aligned.
     */
    private String[] type1 = {"12方", "14方", "16方", "20方", "8方", "9方", "10方", "18方"};
    private String[] type2 = {"46米", "48米", "52米", "56米", "37米", "60米"};
    private String[] type3 = {"普通车载泵", "高压车载泵"};
    private String[] types = {"罐车", "天泵", "车载泵"};
    /**
     * Options that selectVolume shows; refilled whenever the car type changes.
     */
    private List<String> currentList = new ArrayList<>();
    /**
     * Null when adding; set when editing or unbinding, and getCarParams then adds car_id from it.
     */
    private CarListModel.InfoBean bean;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_add_car;
    }

    @Override
    protected void initTitle() {

        // Any extras at all select edit or unbind mode, and in that case a "model" parcelable is
        // expected.
        if (getIntent() != null && getIntent().getExtras() != null) {
            bean = getIntent().getExtras().getParcelable("model");
            // An idle status ("闲置中") means edit mode and any other status means unbind mode. The
            // captions set here are what onClick later compares.
            getCustomTitleLayout().setTitle(bean.getStatus().equals("闲置中") ? "修改车辆" : "解绑车辆");
            btnAction.setText(bean.getStatus().equals("闲置中") ? "确认修改" : "确认解绑");

            etCarNo.setText(bean.getPlate_no());
            etNo.setText(bean.getCar_no());
            etLicence.setText(bean.getDriving_licence());
            // A plate colour reported as "未设置" is shown as the default yellow.
            tvCarColor.setText(bean.getPlate_color().equals("未设置") ? "黄色" : bean.getPlate_color());
            tvCarType.setText(bean.getCar_type());
            tvVolume.setText(bean.getCar_volume());

            String currentType = bean.getCar_type();

            // In unbind mode only the three pickers are disabled; the text fields are left as they
            // are.
            if (!bean.getStatus().equals("闲置中")) {

                //不可编辑
                tvCarColor.setEnabled(false);
                tvCarType.setEnabled(false);
                tvVolume.setEnabled(false);
            }
            // Finds the index of the car's type in types to load the matching volume list. If no
            // type matches, currentList stays empty and selectVolume opens nothing, because
            // showPop needs more than one option.
            for (int i = 0; i < Arrays.asList(types).size(); i++) {

                if (currentType.equals(Arrays.asList(types).get(i))) {

                    currentList.clear();
                    if (i == 0) { //罐车
                        currentList.addAll(Arrays.asList(type1));
                    } else if (i == 1) { //天泵
                        currentList.addAll(Arrays.asList(type2));
                    } else { //车载泵
                        currentList.addAll(Arrays.asList(type3));
                    }
                    break;
                }
            }

            // The fields were filled from bean, so the flags are set directly and the button
            // starts enabled.
            isFirst = true;
            isSecond = true;
            isThird = true;
            btnAction.setEnabled(true);
        } else {
            getCustomTitleLayout().setTitle("添加车辆");
            btnAction.setText("确认添加");
            // In add mode the button stays disabled until all three text fields have text.
            btnAction.setEnabled(false);
            tvCarColor.setText("黄色");
            // Defaults are the first type and its first volume, "罐车" with "12方".
            tvCarType.setText(types[0]);
            currentList.addAll(Arrays.asList(type1));
            tvVolume.setText(currentList.get(0));
        }
    }

    @Override
    protected void initView() {

        etCarNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each watcher updates only its own flag and recomputes the button state from all
                // three.
                isFirst = s.toString().length() > 0;
                btnAction.setEnabled(isFirst && isSecond && isThird);
            }
        });
        etNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                isSecond = s.toString().length() > 0;
                btnAction.setEnabled(isFirst && isSecond && isThird);
            }
        });
        etLicence.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                isThird = s.toString().length() > 0;
                btnAction.setEnabled(isFirst && isSecond && isThird);
            }
        });
    }

    /**
     * Bound to clicks on tv_type; the options are the three types in index order.
     */
    public void seletCarType() {
        //选择车辆类别
        showPop(Arrays.asList(types), tvCarType);
    }

    /**
     * Receives the clicked view, which is tvCarColor, and offers yellow or blue.
     */
    public void selectColor(View view) {
        //选择车辆颜色
        List<String> colors = new ArrayList<>();
        colors.add("黄色");
        colors.add("蓝色");
        showPop(colors, (TextView) view);
    }

    public void selectVolume() {
        //选择容量   currentList 随车辆类别动态改变
        showPop(currentList, tvVolume);
    }

    /**
     * Opens a dropdown under view only when there are more than one option; otherwise nothing
     * happens. The background is dimmed to 0.9 while it is open and restored to 1.0 on dismiss.
     */
    private void showPop(final List<String> datas, final TextView view) {

        if (datas.size() > 1) {

            //添加popupwindow
            AppUtil.changeBg(this, 0.9f);
            final MtitlePopupWindow mtitlePopupWindow = new MtitlePopupWindow(this, view);
            mtitlePopupWindow.changeData(datas);
            mtitlePopupWindow.setOnPopupWindowClickListener(new MtitlePopupWindow.OnPopupWindowClickListener() {
                @Override
                public void onPopupWindowItemClick(int position) {

                    // The chosen item is written into the TextView that opened the popup.
                    view.setText(datas.get(position));

                    // Picking a type reloads the volume list and resets the volume to its first
                    // entry. For example, position 1 ("天泵") loads type2 and sets the volume to
                    // "46米". position matches types because seletCarType passes types in the same
                    // order.
                    if (view == tvCarType) {  //选择车辆种类
                        currentList.clear();
                        if (position == 0) {
                            currentList.addAll(Arrays.asList(type1));
                        } else if (position == 1) {
                            currentList.addAll(Arrays.asList(type2));
                        } else {
                            currentList.addAll(Arrays.asList(type3));
                        }
                        tvVolume.setText(currentList.get(0));
                    }
                }
            });
            mtitlePopupWindow.showAsDropDown(view);
            mtitlePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    //去掉pop压暗的背景
                    AppUtil.changeBg(CarAddActivity.this, 1.0f);
                }
            });
        }
    }

    /**
     * Chooses the request by the button caption set in initTitle: add, update, or otherwise
     * unbind.
     */
    public void onClick(View view) {

        if (btnAction.getText().equals("确认添加")) {

            showLoading("添加车辆");

            // Sent without car_id, because bean is null in add mode.
            NetRequest.getInstance().expressAddCar(getCarParams()).compose(Transformer.switchSchedulers(this))
                    .subscribe(new ResponseObserver() {
                        @Override
                        public void onSuccess(Object data) {
                            disLoading();
                            AppContext.getInstance().showToast("添加成功");
                            EventBus.getDefault().post(new CarEvent());
                            CarAddActivity.this.finish();
                        }

                        @Override
                        public void onFail(int code, String msg) {
                            disLoading();
                        }
                    });
        } else if (btnAction.getText().equals("确认修改")) {

            showLoading("更新车辆");

            // getCarParams includes car_id here, taken from bean.
            NetRequest.getInstance().carUpdate(getCarParams()).compose(Transformer.switchSchedulers(this))
                    .subscribe(new ResponseObserver() {
                        @Override
                        public void onSuccess(Object data) {
                            disLoading();
                            AppContext.getInstance().showToast("修改成功");
                            EventBus.getDefault().post(new CarEvent());
                            CarAddActivity.this.finish();
                        }

                        @Override
                        public void onFail(int code, String msg) {
                            disLoading();
                        }
                    });
        } else {  //解绑操作

            showLoading("解绑中...");

            // Unbinding sends only the car id and does not use getCarParams.
            NetRequest.getInstance().driverUnSign(bean.getId()).compose(Transformer.switchSchedulers())
                    .subscribe(new ResponseObserver() {
                        @Override
                        public void onSuccess(Object data) {
                            AppContext.getInstance().showToast("解绑车辆成功");
                            EventBus.getDefault().post(new CarEvent());
                            disLoading();
                            CarAddActivity.this.finish();
                        }

                        @Override
                        public void onFail(int code, String msg) {
                            disLoading();
                        }
                    });
        }

    }

    /**
     * Builds the add and update body from the trimmed field texts.
     */
    private HashMap<String, Object> getCarParams() {

        HashMap<String, Object> parmas = new HashMap<>();
        parmas.put("plate_no", etCarNo.getText().toString().trim());  //车牌号
        parmas.put("car_no", etNo.getText().toString().trim());
        parmas.put("driving_licence", etLicence.getText().toString().trim());
        parmas.put("car_type", tvCarType.getText().toString().trim());
        parmas.put("car_volume", tvVolume.getText().toString().trim());
        // Only the exact text "蓝色" maps to BLUE; any other text, including the default "黄色", sends
        // YELLOW.
        parmas.put("plate_color", "蓝色".equals(tvCarColor.getText().toString()) ? "BLUE" : "YELLOW");

        if (bean != null) {  //修改
            parmas.put("car_id", bean.getId());
        }
        return parmas;
    }
}
