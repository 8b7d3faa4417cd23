/*
 * Edits an existing order. initView reads orderId from the launching Intent and sets up the time
 * picker and the input filter on the volume field. It then calls getData, which loads the order,
 * fills the views and seeds map with the current values. getData also requests the contract
 * details, whose pouring-method and pump-car lists feed the two popup selectors. The picker
 * callback, the text watcher and both selectors write into map, and modifyOrder sends map as it
 * stands, posts an ActionEvent on success and closes the screen.
 */
package com.alrovio.xbjs.htz.app.ui.order.customer;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alrovio.xbjs.htz.app.AppContext;
import com.alrovio.xbjs.htz.app.R;
import com.alrovio.xbjs.htz.app.base.BaseActivity;
import com.alrovio.xbjs.htz.app.eventbus.ActionEvent;
import com.alrovio.xbjs.htz.app.model.ContractDetailModel;
import com.alrovio.xbjs.htz.app.model.DraftModel;
import com.alrovio.xbjs.htz.app.net.NetRequest;
import com.alrovio.xbjs.htz.app.net.ResponseObserver;
import com.alrovio.xbjs.htz.app.net.Transformer;
import com.alrovio.xbjs.htz.app.util.AppUtil;
import com.alrovio.xbjs.htz.app.widget.MtitlePopupWindow;
import com.alrovio.xbjs.htz.app.widget.datepicker.CustomDatePicker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ModifyOrder1Activity extends BaseActivity {

    TextView tvProjectName;
    TextView tvTime;
    EditText etProjectCube;
    TextView tvJZFS;
    FrameLayout flPumpCar;
    TextView tvPumpCar;
    private CustomDatePicker customDatePicker;
    private int orderId = 0;
    /**
     * Request body for modifyOrder, keyed by the server field names. Keys are added or removed as
     * the user edits, so only keys present at submit time are sent.
     */
    private HashMap<String, Object> map = new HashMap<>();

    /**
     * Contract options: empty until getContractDetail succeeds, and each selector does nothing
     * while its list has fewer than two entries.
     */
    private List<ContractDetailModel.PouringMethodBean> pouringMethodBeanList = new ArrayList<>();
    private List<ContractDetailModel.PumpCarBean> pumpCarBeanList = new ArrayList<>();

    @Override
    public int getLayoutRes() {
        return R.layout.activity_modify_order;
    }


    @Override
    protected void initTitle() {
        getCustomTitleLayout().setTitle("修改订单");
    }


    @Override
    protected void initView() {

        // The picker's upper bound is the current moment plus three years; its lower bound is now.
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR,cal.get(Calendar.YEAR)+3);
        customDatePicker = new CustomDatePicker(this, new CustomDatePicker.Callback() {
            @Override
            public void onTimeSelected(long timestamp) {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                String time = format.format(new Date(timestamp));
                tvTime.setText(time);
                // The picker works to the minute, so seconds are fixed at :00 in the value sent.
                map.put("project_time", time + ":00");
            }
        }, System.currentTimeMillis(), cal.getTimeInMillis());

        customDatePicker.setCancelable(false);
        customDatePicker.setCanShowPreciseTime(true);
        customDatePicker.setScrollLoop(true);
        customDatePicker.setCanShowAnim(true);

        // The launching Intent must carry extras; Bundle.getInt returns 0 when orderId is absent.
        orderId = getIntent().getExtras().getInt("orderId");
        map.put("order_id", orderId);

        etProjectCube.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            //小数点位数控制
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Example: typing 12.345 gives indexOf('.') = 2 and 6 - 1 - 2 = 3 digits after the
                // point, so the text is cut to 12.34 and the cursor moves to the end.
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 3);
                        etProjectCube.setText(s);
                        etProjectCube.setSelection(s.length());
                    }
                }
                // A lone point becomes 0. with the cursor placed after the point.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    etProjectCube.setText(s);
                    etProjectCube.setSelection(2);
                }

                // A leading zero followed by anything but a point, such as 05, is cut back to 0.
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        etProjectCube.setText(s.subSequence(0, 1));
                        etProjectCube.setSelection(1);
                        return;
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                String temp = s.toString().trim();
                if (temp.startsWith("0")) {
                    etProjectCube.setText("");
                    return;
                }
                // Non-empty trimmed text is stored as project_cube, with the text 无 sent as 0;
                // empty text removes the key so no volume is sent.
                if (!TextUtils.isEmpty(temp)) {
                    String project_cube = etProjectCube.getText().toString().trim();
                    if (project_cube.equals("无")) {
                        project_cube = "0";
                    }
                    map.put("project_cube", project_cube);
                } else {
                    map.remove("project_cube");
                }
            }
        });

        getData();
    }


    public void selectTime(View view) {
        // The picker opens at the time currently shown, which getData or an earlier pick has set.
        customDatePicker.show(tvTime.getText().toString().trim());//初始化时间
    }


    private void getData() {
        showLoading();
        NetRequest.getInstance().getOrderInfo(orderId)
                .compose(Transformer.switchSchedulers(this))
                .subscribe(new ResponseObserver<DraftModel>() {
                    @Override
                    public void onSuccess(DraftModel model) {
                        disLoading();
                        // Views and map are filled only for a non-null body. On failure only the
                        // loading indicator is hidden, and map keeps order_id plus whatever the
                        // user enters.
                        if (model != null) {
                            tvProjectName.setText("工程名称:" + model.getProject_name());
                            etProjectCube.setText(model.getProject_cube() + "");
                            tvTime.setText(model.getProject_time());
                            // map is seeded with the project time shown in tvTime; that value is
                            // sent unless the user picks a new time.
                            map.put("project_time", model.getProject_time());

                            //合同信息
                            getContractDetail(model.getContract_no());
                            // An empty pouring method is displayed as 无 but stored in map
                            // unchanged.
                            tvJZFS.setText(TextUtils.isEmpty(model.getPouring_method()) ? "无" : model.getPouring_method());
                            map.put("pouring_method", model.getPouring_method());
                            map.put("pouring_method_id", model.getPouring_method_id());
                            // Pump car fields are shown and seeded only when the pouring method
                            // equals 泵送; otherwise the row is hidden and no pump_car keys are
                            // added.
                            if ("泵送".equals(model.getPouring_method())) {
                                flPumpCar.setVisibility(View.VISIBLE);
                                tvPumpCar.setText(TextUtils.isEmpty(model.getPump_car_name()) ? "无" : model.getPump_car_name());
                                map.put("pump_car", model.getPump_car());
                                map.put("pump_car_name", model.getPump_car_name());
                            } else {
                                flPumpCar.setVisibility(View.GONE);
                            }
                        }

                    }

                    @Override
                    public void onFail(int code, String message) {
                        disLoading();
                    }
                });
    }

    private void getContractDetail(String contractNo) {
        NetRequest.getInstance().contractDetail(contractNo)
                .compose(Transformer.switchSchedulers(this))
                .subscribe(new ResponseObserver<ContractDetailModel>() {
                    @Override
                    public void onSuccess(ContractDetailModel model) {
                        if (model != null) {
                            // Both lists are replaced rather than appended, so a repeated call
                            // does not duplicate options.
                            pouringMethodBeanList.clear();
                            pouringMethodBeanList.addAll(model.getPouring_method());
                            pumpCarBeanList.clear();
                            pumpCarBeanList.addAll(model.getPump_car());

                        }
                    }

                    // A failed lookup leaves both lists as they were, which is empty on first
                    // load, so the selectors stay inert.
                    @Override
                    public void onFail(int code, String message) {

                    }
                });
    }


    public void selectPumpCar(View view) {
        // With one option or none there is nothing to switch to, so no popup opens.
        if (pumpCarBeanList.size() <= 1) {
            return;
        }
        // Names are added in list order, so a popup position indexes pumpCarBeanList directly.
        final List<String> list = new ArrayList<>();
        for (ContractDetailModel.PumpCarBean b : pumpCarBeanList) {
            list.add(b.getName());
        }

        // changeBg receives 0.9f before the popup shows and 1.0f from the dismiss listener.
        AppUtil.changeBg(this, 0.9f);
        MtitlePopupWindow window = new MtitlePopupWindow(this, view);
        window.changeData(list);
        window.setOnPopupWindowClickListener(new MtitlePopupWindow.OnPopupWindowClickListener() {
            @Override
            public void onPopupWindowItemClick(int position) {
                tvPumpCar.setText(list.get(position));
                map.put("pump_car", pumpCarBeanList.get(position).getId());
                map.put("pump_car_name", pumpCarBeanList.get(position).getName());
            }
        });
        window.showAsDropDown(view);
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                AppUtil.changeBg(ModifyOrder1Activity.this, 1.0f);
            }
        });
    }

    public void selectPouringMethod(View view) {
        if (pouringMethodBeanList.size() <= 1) {
            return;
        }
        // Built in the same order as pouringMethodBeanList, so the clicked position picks the
        // matching bean.
        final List<String> list = new ArrayList<>();
        for (ContractDetailModel.PouringMethodBean b : pouringMethodBeanList) {
            list.add(b.getName());
        }

        AppUtil.changeBg(this, 0.9f);
        MtitlePopupWindow window = new MtitlePopupWindow(this, view);
        window.changeData(list);
        window.setOnPopupWindowClickListener(new MtitlePopupWindow.OnPopupWindowClickListener() {
            @Override
            public void onPopupWindowItemClick(int position) {
                tvJZFS.setText(list.get(position));
                map.put("pouring_method", pouringMethodBeanList.get(position).getName());
                map.put("pouring_method_id", pouringMethodBeanList.get(position).getId());

                // Choosing 泵送 shows the pump car row and defaults it to the first contract pump
                // car when one exists. Any other method hides the row and drops the pump_car keys
                // so they are not sent.
                if (list.get(position).equals("泵送")) {
                    flPumpCar.setVisibility(View.VISIBLE);
                    if (pumpCarBeanList.size() > 0) {
                        tvPumpCar.setText(pumpCarBeanList.get(0).getName());
                        map.put("pump_car", pumpCarBeanList.get(0).getId());
                        map.put("pump_car_name", pumpCarBeanList.get(0).getName());
                    }
                } else {
                    flPumpCar.setVisibility(View.GONE);
                    map.remove("pump_car");
                    map.remove("pump_car_name");
                }
            }
        });
        window.showAsDropDown(view);
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                AppUtil.changeBg(ModifyOrder1Activity.this, 1.0f);
            }
        });
    }

    public void modifyOrder(View view) {
        // map is sent as it stands, and no field is checked before the request.
        showLoading("修改中...");
        NetRequest.getInstance().modifyOrder(map)
                .compose(Transformer.switchSchedulers(this))
                .subscribe(new ResponseObserver() {
                    @Override
                    public void onSuccess(Object o) {
                        disLoading();
                        AppContext.getInstance().showToast("修改成功");
                        // The ActionEvent reaches any EventBus subscribers before the screen
                        // closes; on failure the screen stays open with map unchanged.
                        EventBus.getDefault().post(new ActionEvent());
                        finish();
                    }

                    @Override
                    public void onFail(int code, String message) {
                        disLoading();
                    }
                });
    }
}
