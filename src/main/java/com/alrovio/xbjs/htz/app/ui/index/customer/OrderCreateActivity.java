/*
 * Builds an order from a form whose option fields are limited to what a chosen contract's detail
 * offers, and either submits it or saves the same fields as a template. Intent extras pick the
 * mode. In the normal flow the contract list is loaded, the first contract's detail is fetched,
 * and the first entry of each option list becomes the default. When a template is used, its saved
 * values fill the form, and the contract detail is fetched only to supply popup options. Pickers
 * store both the shown text and, for site, pump type, pump car and pouring method, the chosen
 * bean. getOrderParams reads both to build the map that createOrder or createTemplate sends.
 */
package com.alrovio.xbjs.htz.app.ui.index.customer;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alrovio.xbjs.htz.app.AppContext;
import com.alrovio.xbjs.htz.app.R;
import com.alrovio.xbjs.htz.app.base.BaseActivity;
import com.alrovio.xbjs.htz.app.eventbus.AddTemplateEvent;
import com.alrovio.xbjs.htz.app.model.ContractDetailModel;
import com.alrovio.xbjs.htz.app.model.ContractListModel;
import com.alrovio.xbjs.htz.app.model.TemplateDetailModel;
import com.alrovio.xbjs.htz.app.net.NetRequest;
import com.alrovio.xbjs.htz.app.net.ResponseObserver;
import com.alrovio.xbjs.htz.app.net.Transformer;
import com.alrovio.xbjs.htz.app.util.AppUtil;
import com.alrovio.xbjs.htz.app.widget.MtitlePopupWindow;
import com.alrovio.xbjs.htz.app.widget.datepicker.CustomDatePicker;
import com.alrovio.xbjs.htz.app.widget.logger.Logger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import butterknife.BindView;

public class OrderCreateActivity extends BaseActivity {

    @BindView(R.id.tv_project_name)
    TextView tvProjectName;
    @BindView(R.id.tv_contract)
    TextView tvContract;
    @BindView(R.id.et_project_cube)
    EditText etProjectCube;
    @BindView(R.id.et_project_unit)
    EditText etProjectUnit;
    @BindView(R.id.et_pump_quantity)
    EditText etPumpQuantity;
    @BindView(R.id.tv_grade)
    TextView tvGrade;
    @BindView(R.id.tv_pump_type)
    TextView tvPumpType;
    @BindView(R.id.tv_pump_car)
    TextView tvPumpCar;
    @BindView(R.id.tv_slump)
    TextView tvSlump;

    @BindView(R.id.tv_imprevious_grade)
    TextView tvImpreviousGrade;
    @BindView(R.id.tv_fros_grade)
    TextView tvFrosGrade;
    @BindView(R.id.tv_bending_grade)
    TextView tvBendingGrade;
    @BindView(R.id.tv_distance)
    TextView tvDistance;

    @BindView(R.id.tv_site)
    TextView tvSite;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_jzfs)
    TextView tvJZFS;
    @BindView(R.id.tv_action)
    TextView tvAction;
    /**
     * Hidden while a newly picked contract's detail loads, and shown again with llFoot once it
     * arrives; getContractDetail and handler are the places that reveal them.
     */
    @BindView(R.id.ll_update)
    LinearLayout llData;
    @BindView(R.id.ll_foot)
    LinearLayout llFoot;


    /**
     * Chosen pouring method, or null when the contract offers none; in that case its name and id
     * are sent as empty strings.
     */
    private ContractDetailModel.PouringMethodBean currentPouringMethod;
    private ContractDetailModel contractDetailModel;
    /**
     * Chosen site, or null when the contract lists no sites. In template mode it is a bean built
     * from the template's saved id and name rather than one of the contract's entries.
     */
    private ContractDetailModel.SiteInfoBean currentSite;
    /**
     * True when the action button saves a template instead of placing an order; read from the
     * "template" extra.
     */
    private boolean isTemplate = false;
    /**
     * Contract numbers in the same order as contractListModel's info list, so a popup position
     * selects the matching contract bean. It stays empty in template mode, so the contract field
     * then opens no popup.
     */
    private List<String> contracts = new ArrayList<>();
    /**
     * Contract whose detail is loaded. Only its contract number is ever read, which is why
     * template mode can build one that holds just that number.
     */
    private ContractListModel.InfoBean currentContractBean;
    private ContractListModel contractListModel;
    /**
     * True when the form starts from a saved template; getContractDetail then keeps the template's
     * values and only stores the detail for the popups.
     */
    private boolean templateUse = false;
    /**
     * Project id taken from the template; getOrderParams sends it instead of the contract's first
     * project id only when templateUse is set.
     */
    private String tempProjectId;
    /**
     * Template to load, from the "template_id" extra; 0 when the extra is absent.
     */
    private int templateId = 0;
    /**
     * Special items checked by the user, in checking order; getOrderParams joins them into the
     * request.
     */
    private List<ContractDetailModel.SpecialBean> spDatas = new ArrayList<>();
    /**
     * Special materials checked by the user, kept the same way as spDatas.
     */
    private List<ContractDetailModel.SpecialBean> smDatas = new ArrayList<>();
    private ContractDetailModel.PumpTypeBean currentPumpType;
     private ContractDetailModel.PumpCarBean currentPumpCar;
    /**
     * Created once in initView and reused for every tap on the time row.
     */
    private CustomDatePicker customDatePicker;

    /**
     * Reads the three mode extras that initView relies on. Missing extras leave order mode
     * selected, with template id 0.
     */
    @Override
    protected void initTitle() {
        isTemplate = getIntent().getBooleanExtra("template",false);
        templateUse = getIntent().getBooleanExtra("template_use",false);
        templateId = getIntent().getIntExtra("template_id",0);
        getCustomTitleLayout().setTitle(isTemplate?"创建模板":"下单");
    }

    @Override
    protected void initView() {
         // Only the cube and pump quantity inputs get the decimal clean-up; the unit field accepts
         // any text.
         judgeInput(etProjectCube);
        judgeInput(etPumpQuantity);

        tvAction.setText(isTemplate?"生成模板":"确认下单");
        // Exactly one loading path starts here. Both end in getContractDetail, whose success
        // callback hides the loading indicator and shows the form.
        if(templateUse){
            getTemplateDetail();
        }else {
            getContractList();
        }
        Calendar calendar = Calendar.getInstance();
        // The picker's upper bound is the current moment plus three years, and its lower bound is
        // now, so no past time can be picked.
        calendar.set(Calendar.YEAR,calendar.get(Calendar.YEAR)+3);
        //时间选择器
        customDatePicker = new CustomDatePicker(this, new CustomDatePicker.Callback() {
            @Override
            public void onTimeSelected(long timestamp) {
                // getOrderParams appends ":00" to this "yyyy-MM-dd HH:mm" text, so the two formats
                // must be changed together.
                tvTime.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(timestamp)));
            }
        }, System.currentTimeMillis(), calendar.getTimeInMillis()); //允许选择预约的时间范围，以后3年
        //不允许点击屏幕或物理返回键关闭
        customDatePicker.setCancelable(false);
        //是否显示时和分
        customDatePicker.setCanShowPreciseTime(true);
        //是否允许循环滚动
        customDatePicker.setScrollLoop(true);
        //是否允许滚动动画
        customDatePicker.setCanShowAnim(true); //允许滚动动画
        // Defaults the time to now, in the same format the picker writes.
        tvTime.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(System.currentTimeMillis())));
    }

    /**
     * Fills every field from the saved template, then fetches the contract detail so the popups
     * have options. Loading is hidden by that fetch's callback rather than here, so the indicator
     * stays up until both requests succeed.
     */
    private void getTemplateDetail() {
        showLoading("解析数据中..");
        NetRequest.getInstance().templateDetail(templateId).compose(Transformer.<TemplateDetailModel>switchSchedulers(this)).subscribe(new ResponseObserver<TemplateDetailModel>() {
            @Override
            public void onSuccess(TemplateDetailModel templateDetailModel) {
                // Only the contract number is needed later, by getContractDetail and
                // getOrderParams, so a bean holding just that number replaces the list entry.
                currentContractBean = new ContractListModel.InfoBean();
                currentContractBean.setContract_no(templateDetailModel.getContract_no());
                tvContract.setText( templateDetailModel.getContract_no());
                tvProjectName.setText(templateDetailModel.getProject_name());
                tempProjectId = templateDetailModel.getProject_id()+"";

                // The beans are rebuilt from the template's ids and names, so getOrderParams sends
                // the saved ids. Appending "" turns each template value into the String that the
                // setters take.
                currentSite = new ContractDetailModel.SiteInfoBean();
                currentSite.setId(templateDetailModel.getSite_id()+"");
                currentSite.setName(templateDetailModel.getSite_name());
                // Called before the remaining fields are set, but it answers through a callback,
                // and with templateUse set that callback leaves these fields untouched.
                getContractDetail();
                tvSite.setText(currentSite.getName());
                tvGrade.setText(templateDetailModel.getGrade());

                currentPumpType = new ContractDetailModel.PumpTypeBean();
                currentPumpType.setId(templateDetailModel.getPump_type()+"");
                currentPumpType.setName(templateDetailModel.getPump_type_name());
                tvPumpType.setText(currentPumpType.getName());

                currentPumpCar = new ContractDetailModel.PumpCarBean();
                currentPumpCar.setId(templateDetailModel.getPump_car()+"");
                currentPumpCar.setName(templateDetailModel.getPump_car_name());
                tvPumpCar.setText(currentPumpCar.getName());

                currentPouringMethod = new ContractDetailModel.PouringMethodBean();
                currentPouringMethod.setId(templateDetailModel.getPouring_method_id()+"");
                currentPouringMethod.setName(templateDetailModel.getPouring_method());
                tvJZFS.setText(currentPouringMethod.getName());

                tvSlump.setText(templateDetailModel.getSlump());
                tvImpreviousGrade.setText(templateDetailModel.getImprevious_grade());
                tvFrosGrade.setText(templateDetailModel.getFros_grade());
                tvBendingGrade.setText(templateDetailModel.getBending_grade());
                tvDistance.setText(templateDetailModel.getDelivery_distance()+"");
                etProjectCube.setText(""+templateDetailModel.getProject_cube());
                etProjectUnit.setText(templateDetailModel.getProject_unit());
                etPumpQuantity.setText(""+templateDetailModel.getPump_quantity());
            }

            @Override
            public void onFail(int code, String msg) {
                // On failure only the indicator is hidden; the data panels are not revealed.
                disLoading();
            }
        });
    }

    /**
     * Bound to the main looper. Any message it receives hides the loading indicator and reveals
     * the data and footer panels, which is the same end state getContractDetail reaches on
     * success.
     */
    private Handler handler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            disLoading();
            llData.setVisibility(View.VISIBLE);
            llFoot.setVisibility(View.VISIBLE);
        }
    };

    /**
     * Loads the customer's contracts, selects the first one and chains into getContractDetail,
     * which hides the loading indicator once the detail arrives.
     */
    private void getContractList() {
        showLoading("加载中...");
        NetRequest.getInstance().contractList().compose(Transformer.<ContractListModel>switchSchedulers(this)).subscribe(new ResponseObserver<ContractListModel>() {
            @Override
            public void onSuccess(ContractListModel data) {
                // With a null result or no contracts, the indicator is hidden and no detail is
                // requested, so the panels are not revealed.
                if(data!=null&&data.getInfo().size()>0){
                    contractListModel = data;
                    currentContractBean = data.getInfo().get(0);
                    tvContract.setText(currentContractBean.getContract_no());
                    getContractDetail();
                    // Numbers are appended in the list's order so that showPop's popup positions
                    // line up with getInfo() indices.
                    for (ContractListModel.InfoBean infoBean : data.getInfo()) {
                        contracts.add(infoBean.getContract_no());
                    }
                }else {
                    disLoading();
                }
            }
            @Override
            public void onFail(int code, String msg) {
                Logger.e(msg);
                disLoading();
            }
        });
    }

    /**
     * Fetches the detail of currentContractBean and stores it for every option popup. Outside
     * template mode it also resets the form to that contract's defaults and rebuilds the check-box
     * groups.
     */
    private void getContractDetail(){
        NetRequest.getInstance().contractDetail(currentContractBean.getContract_no()).compose(Transformer.<ContractDetailModel>switchSchedulers(this)).subscribe(new ResponseObserver<ContractDetailModel>() {
            @Override
            public void onSuccess(ContractDetailModel contractDetailModel) {
                OrderCreateActivity.this.contractDetailModel = contractDetailModel;
                // In template mode the fields already hold the template's values, so only the
                // model is stored.
                if(!templateUse){
                    if(contractDetailModel.getSite_info()!=null&&contractDetailModel.getSite_info().size()>0){
                        currentSite = contractDetailModel.getSite_info().get(0);
                        tvSite.setText(currentSite.getName());
                    }else {
                        currentSite = null;
                        tvSite.setText("");
                    }

                    // Only the first project of the contract is shown; an empty string is shown if
                    // the project list is null or empty.
                    tvProjectName.setText(contractDetailModel.getProject_info()!=null&&contractDetailModel.getProject_info().size()>0?contractDetailModel.getProject_info().get(0).getName():"");
                    // Each option list defaults to its first entry. An absent or empty list shows
                    // "无", and for these text-only fields that shown text is what getOrderParams
                    // sends.
                    if(OrderCreateActivity.this.contractDetailModel.getGrade()!=null&&OrderCreateActivity.this.contractDetailModel.getGrade().size()>0){
                        tvGrade.setText(OrderCreateActivity.this.contractDetailModel.getGrade().get(0));
                    }else {
                        tvGrade.setText("无");
                    }

                    // Pouring method, pump type and pump car keep the chosen bean as well as the
                    // text, because getOrderParams sends their ids.
                    if(contractDetailModel.getPouring_method()!=null&&contractDetailModel.getPouring_method().size()>0){
                        currentPouringMethod = contractDetailModel.getPouring_method().get(0);
                        tvJZFS.setText(currentPouringMethod.getName());
                    }else {
                        currentPouringMethod = null;
                        tvJZFS.setText("无");
                    }

                    if(contractDetailModel.getPump_type()!=null&&contractDetailModel.getPump_type().size()>0){
                        currentPumpType = contractDetailModel.getPump_type().get(0);
                        tvPumpType.setText(currentPumpType.getName());
                    }else {
                        tvPumpType.setText("无");
                    }

                    if(contractDetailModel.getPump_car()!=null&&contractDetailModel.getPump_car().size()>0){
                        currentPumpCar = contractDetailModel.getPump_car().get(0);
                        tvPumpCar.setText(currentPumpCar.getName());
                    }else {
                        currentPumpCar = null;
                        tvPumpCar.setText("无");
                    }

                    if(OrderCreateActivity.this.contractDetailModel.getSlump()!=null&&OrderCreateActivity.this.contractDetailModel.getSlump().size()>0){
                        tvSlump.setText(OrderCreateActivity.this.contractDetailModel.getSlump().get(0));
                    }else {
                        tvSlump.setText("无");
                    }
                    if(OrderCreateActivity.this.contractDetailModel.getImprevious_grade()!=null&&OrderCreateActivity.this.contractDetailModel.getImprevious_grade().size()>0){
                        tvImpreviousGrade.setText(OrderCreateActivity.this.contractDetailModel.getImprevious_grade().get(0));
                    }else {
                        tvImpreviousGrade.setText("无");
                    }
                    if(OrderCreateActivity.this.contractDetailModel.getFros_grade()!=null&&OrderCreateActivity.this.contractDetailModel.getFros_grade().size()>0){
                        tvFrosGrade.setText(OrderCreateActivity.this.contractDetailModel.getFros_grade().get(0));
                    }else {
                        tvFrosGrade.setText("无");
                    }
                    if(OrderCreateActivity.this.contractDetailModel.getBending_grade()!=null&&OrderCreateActivity.this.contractDetailModel.getBending_grade().size()>0){
                        tvBendingGrade.setText(OrderCreateActivity.this.contractDetailModel.getBending_grade().get(0));
                    }else {
                        tvBendingGrade.setText("无");
                    }
                    // A null distance is shown, and later sent, as "0".
                    tvDistance.setText(contractDetailModel.getDistance()==null?"0":contractDetailModel.getDistance());

                    // The checked lists are emptied with the old check boxes, so switching
                    // contracts neither piles up nor sends the previous contract's items.
                    spDatas.clear();
                    smDatas.clear();
                    // One check box per special item. Each listener captures its own bean, so
                    // checking adds it to spDatas and unchecking removes it.
                    if(contractDetailModel.getSpecial_items()!=null&&contractDetailModel.getSpecial_items().size()>0){
                        // Old check boxes are removed before the selected contract's boxes are
                        // added.
                        llSP.removeAllViews();
                        for (int i = 0; i < contractDetailModel.getSpecial_items().size(); i++) {
                            CheckBox checkBox = new CheckBox(OrderCreateActivity.this);
                            final ContractDetailModel.SpecialBean bean = contractDetailModel.getSpecial_items().get(i);
                            checkBox.setText(bean.getName());
                            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                    if(isChecked){
                                        spDatas.add(bean);
                                    }else {
                                        spDatas.remove(bean);
                                    }
                                }
                            });
                            llSP.addView(checkBox);
                        }
                    }else {
                        // When there are no items, a single "无" label replaces any previous check
                        // boxes.
                        llSP.removeAllViews();
                        TextView textView = new TextView(OrderCreateActivity.this);
                        textView.setText("无");
                        llSP.addView(textView);
                    }

                    // Special materials follow the same pattern and feed smDatas.
                    if(contractDetailModel.getSpecial_material()!=null&&contractDetailModel.getSpecial_material().size()>0){
                        llSM.removeAllViews();
                        for (int i = 0; i < contractDetailModel.getSpecial_material().size(); i++) {
                            final CheckBox checkBox = new CheckBox(OrderCreateActivity.this);
                            final ContractDetailModel.SpecialBean bean = contractDetailModel.getSpecial_material().get(i);
                            checkBox.setText(bean.getName());
                            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                    if(isChecked){
                                        smDatas.add(bean);
                                    }else {
                                        smDatas.remove(bean);
                                    }
                                }
                            });
                            llSM.addView(checkBox);
                        }
                    }else {
                        llSM.removeAllViews();
                        TextView textView = new TextView(OrderCreateActivity.this);
                        textView.setText("无");
                        llSM.addView(textView);
                    }
                }
                // Reached in both modes, so this is where loading ends and the form appears, both
                // after the first load and after each contract switch.
                disLoading();
                llData.setVisibility(View.VISIBLE);
                llFoot.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFail(int code, String msg) {
                // On failure the indicator goes away but the panels keep their state, which is
                // hidden after a contract switch.
                Logger.e(msg);
                disLoading();
            }
        });
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_create_order;
    }

    @BindView(R.id.ll_sp)
    LinearLayout llSP;

    @BindView(R.id.ll_sm)
    LinearLayout llSM;

    /**
     * Routes taps by view id. The option popups read their lists from the last loaded contract
     * detail, so they offer the selected contract's options. Plain string lists go to showPop,
     * while site, pump and pouring method use typed popups that also store the picked bean.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_time:
                // The shown time text is passed to the picker when it opens.
                customDatePicker.show(tvTime.getText().toString().trim());
                break;
            case R.id.tv_action:
                // Both actions send the same parameter map from getOrderParams to different
                // endpoints.
                if(isTemplate){
                    createTemplate();
                }else {
                    createOrder();
                }
                break;
            case R.id.tv_contract:
                showPop(contracts,tvContract);
                break;
            case R.id.tv_site:
                showSitePop(contractDetailModel.getSite_info(),tvSite);
                break;
            case R.id.tv_grade:
                showPop(contractDetailModel.getGrade(),tvGrade);
                break;
            case R.id.tv_pump_type:
                showPumpTypePop(contractDetailModel.getPump_type(),tvPumpType);
                break;
            case R.id.tv_pump_car:
                showPumpCarPop(contractDetailModel.getPump_car(),tvPumpCar);
                break;
            case R.id.tv_slump:
                showPop(contractDetailModel.getSlump(),tvSlump);
                break;
            case R.id.tv_imprevious_grade:
                showPop(contractDetailModel.getImprevious_grade(),tvImpreviousGrade);
                break;
            case R.id.tv_fros_grade:
                showPop(contractDetailModel.getFros_grade(),tvFrosGrade);
                break;
            case R.id.tv_bending_grade:
                showPop(contractDetailModel.getBending_grade(),tvBendingGrade);
                break;
            case R.id.tv_jzfs:
                showPouringMethod(contractDetailModel.getPouring_method(),tvJZFS);
                break;

        }
    }

    /**
     * Collects the request from what the views show and from the selected beans. Project id comes
     * from the template in template mode; otherwise it is the id of the contract's first project,
     * or "" when there is none.
     */
    private HashMap<String,Object> getOrderParams(){
        HashMap<String,Object> params = new HashMap<>();
        params.put("bending_grade",tvBendingGrade.getText().toString().trim());
        params.put("pump_quantity",etPumpQuantity.getText().toString().trim());
        // Reads currentContractBean, which getContractList or getTemplateDetail sets.
        params.put("contract_no",currentContractBean.getContract_no());
        params.put("imprevious_grade",tvImpreviousGrade.getText().toString().trim());
        params.put("project_unit",etProjectUnit.getText().toString().trim());
        params.put("project_id",templateUse?tempProjectId: contractDetailModel.getProject_info()!=null&&contractDetailModel.getProject_info().size()>0?contractDetailModel.getProject_info().get(0).getId():"");
        params.put("site_name",currentSite==null?"":currentSite.getName());
        // The site, pump car and pouring method are sent by id from the selected beans, not from
        // the text shown; a contract without any sends "".
        params.put("site_id",currentSite==null?"":currentSite.getId());
        params.put("delivery_distance",tvDistance.getText().toString());
        params.put("grade",tvGrade.getText().toString().trim());
        params.put("pump_car",currentPumpCar==null?"":currentPumpCar.getId());
        params.put("slump",tvSlump.getText().toString().trim());
        params.put("project_name",tvProjectName.getText().toString().trim());
        // The picker text stops at minutes, so ":00" adds the seconds; a text ending in "08:30" is
        // sent ending in "08:30:00".
        params.put("project_time",tvTime.getText().toString()+":00");
        params.put("project_cube",etProjectCube.getText().toString().trim());
        params.put("fros_grade",tvFrosGrade.getText().toString().trim());
        params.put("pouring_method",currentPouringMethod==null?"":currentPouringMethod.getName());
        params.put("pouring_method_id",currentPouringMethod==null?"":currentPouringMethod.getId());
        // Checked materials are joined in the order they were checked, with ids and names built in
        // parallel. Checking ids 7 then 3 sends "7,3", and the comma goes only between items, so
        // none trails.
        StringBuffer sm_id = new StringBuffer();
        StringBuffer sm_name = new StringBuffer();
        if(smDatas.size()>0){
            for (int i = 0; i < smDatas.size(); i++) {
                sm_id.append(smDatas.get(i).getId());
                sm_name.append(smDatas.get(i).getName());
                if(i<smDatas.size()-1){
                    sm_id.append(",");
                    sm_name.append(",");
                }
            }
            params.put("special_material_ids",sm_id.toString());
            params.put("special_material_names",sm_name.toString());
        }else {
            // With nothing checked, the ids are sent as the integer 0 rather than a string, while
            // the names are an empty string.
            params.put("special_material_ids",0);
            params.put("special_material_names","");
        }
        // Special items are joined the same way into the special_project keys.
        StringBuffer sp_id = new StringBuffer();
        StringBuffer sp_name = new StringBuffer();
        if(spDatas.size()>0){
            for (int i = 0; i < spDatas.size(); i++) {
                sp_id.append(spDatas.get(i).getId());
                sp_name.append(spDatas.get(i).getName());
                if(i<spDatas.size()-1){
                    sp_id.append(",");
                    sp_name.append(",");
                }
            }
            params.put("special_project_ids",sp_id.toString());
            params.put("special_project_names",sp_name.toString());
        }else {
            params.put("special_project_ids",0);
            params.put("special_project_names","");
        }
        return  params;
    }

    /**
     * On success a toast is shown and the screen closes. On failure it stays open with its inputs,
     * so the user can submit again.
     */
    private void createOrder(){
        showLoading("提交中...");
        NetRequest.getInstance().orderCreate(getOrderParams()).compose(Transformer.<Object>switchSchedulers(this)).subscribe(new ResponseObserver<Object>() {
            @Override
            public void onSuccess(Object o) {
                AppContext.getInstance().showToast("创建订单成功");
                disLoading();
                finish();
            }

            @Override
            public void onFail(int code, String msg) {
                Logger.e(msg);
                disLoading();
            }
        });
    }

    /**
     * Follows the same flow as createOrder against the template endpoint. AddTemplateEvent is
     * posted on the default bus before finish, so any subscriber learns that a template was added.
     */
    private void createTemplate() {
        showLoading("生成模板...");
        NetRequest.getInstance().templateCreate(getOrderParams()).compose(Transformer.<Object>switchSchedulers(this)).subscribe(new ResponseObserver<Object>() {
            @Override
            public void onSuccess(Object o) {
                disLoading();
                AppContext.getInstance().showToast("创建模板成功");
                EventBus.getDefault().post(new AddTemplateEvent());
                finish();
            }

            @Override
            public void onFail(int code, String msg) {
                disLoading();
                Logger.e(msg);
            }
        });
    }

    /**
     * Names are copied in the same order as datas, so the tapped position indexes both the label
     * and the bean stored in currentPouringMethod. Only a null list is skipped; an empty one still
     * builds the popup.
     */
    private void showPouringMethod(final List<ContractDetailModel.PouringMethodBean> datas, final TextView view) {
        // A contract detail without this list opens no popup, as showPop does.
        if(datas==null){
            return;
        }
        final List<String> list = new ArrayList<>();
        for (ContractDetailModel.PouringMethodBean bean : datas) {
            list.add(bean.getName());
        }
        // Dims the activity while the popup is open; the dismiss listener set below restores the
        // full value 1.0f.
        AppUtil.changeBg(this, 0.9f);
        MtitlePopupWindow popup = new MtitlePopupWindow(this, view);
        popup.changeData(list);
        popup.setOnPopupWindowClickListener(new MtitlePopupWindow.OnPopupWindowClickListener() {
            public void onPopupWindowItemClick(int pos) {
                view.setText(list.get(pos));
                currentPouringMethod = datas.get(pos);
            }
        });
        popup.showAsDropDown(view);
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                AppUtil.changeBg(OrderCreateActivity.this,1.0f);
            }
        });
    }

    /**
     * Shared by the contract field and the plain string options. Only the contract field triggers
     * more work; the others just show the picked text, which getOrderParams reads later.
     */
    private void showPop(final List<String> datas, final TextView view){
        // A missing or empty option list opens no popup, so the field keeps its current text.
        if(datas!=null&&datas.size()>0){
            AppUtil.changeBg(this, 0.9f);
            MtitlePopupWindow popup = new MtitlePopupWindow(this, view);
            popup.changeData(datas);
            popup.setOnPopupWindowClickListener(new MtitlePopupWindow.OnPopupWindowClickListener() {
                public void onPopupWindowItemClick(int pos) {
                    view.setText(datas.get(pos));
                    // Positions match contractListModel's info because contracts was built from it
                    // in order.
                    if(view == tvContract){
                        // Picking the contract that is already selected is an identity match and
                        // reloads nothing; its text was just set to the same number.
                        if(currentContractBean == contractListModel.getInfo().get(pos)){
                            return;
                        }
                        currentContractBean = contractListModel.getInfo().get(pos);
                        // Hiding the form while the new detail loads keeps it from being edited
                        // against the old contract's options; getContractDetail reveals it again
                        // on success.
                        llData.setVisibility(View.GONE);
                        llFoot.setVisibility(View.GONE);
                        showLoading("加载中...");
                        getContractDetail();
                    }
                }
            });
            popup.showAsDropDown(view);
            popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    AppUtil.changeBg(OrderCreateActivity.this,1.0f);
                }
            });
        }
    }

    /**
     * Works like showPouringMethod, but stores the picked bean as currentSite, whose id and name
     * go into the request.
     */
    private void showSitePop(final List<ContractDetailModel.SiteInfoBean> datas, final TextView view){
        // A contract detail without this list opens no popup, as showPop does.
        if(datas==null){
            return;
        }
        final List<String> list = new ArrayList<>();
        for (ContractDetailModel.SiteInfoBean bean : datas) {
            list.add(bean.getName());
        }
        AppUtil.changeBg(this, 0.9f);
        MtitlePopupWindow popup = new MtitlePopupWindow(this, view);
        popup.changeData(list);
        popup.setOnPopupWindowClickListener(new MtitlePopupWindow.OnPopupWindowClickListener() {
            public void onPopupWindowItemClick(int pos) {
                view.setText(list.get(pos));
                currentSite = datas.get(pos);
            }
        });
        popup.showAsDropDown(view);
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                AppUtil.changeBg(OrderCreateActivity.this,1.0f);
            }
        });
    }

    /**
     * Works like showPouringMethod, but stores the picked bean as currentPumpType.
     */
    private void showPumpTypePop(final List<ContractDetailModel.PumpTypeBean> datas, final TextView view){
        // A contract detail without this list opens no popup, as showPop does.
        if(datas==null){
            return;
        }
        final List<String> list = new ArrayList<>();
        for (ContractDetailModel.PumpTypeBean bean : datas) {
            list.add(bean.getName());
        }
        AppUtil.changeBg(this, 0.9f);
        MtitlePopupWindow popup = new MtitlePopupWindow(this, view);
        popup.changeData(list);
        popup.setOnPopupWindowClickListener(new MtitlePopupWindow.OnPopupWindowClickListener() {
            public void onPopupWindowItemClick(int pos) {
                view.setText(list.get(pos));
                currentPumpType = datas.get(pos);
            }
        });
        popup.showAsDropDown(view);
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                AppUtil.changeBg(OrderCreateActivity.this,1.0f);
            }
        });
    }

    /**
     * Works like showPouringMethod, but stores the picked bean as currentPumpCar, whose id is sent
     * as pump_car.
     */
    private void showPumpCarPop(final List<ContractDetailModel.PumpCarBean> datas, final TextView view){
        // A contract detail without this list opens no popup, as showPop does.
        if(datas==null){
            return;
        }
        final List<String> list = new ArrayList<>();
        for (ContractDetailModel.PumpCarBean bean : datas) {
            list.add(bean.getName());
        }
        AppUtil.changeBg(this, 0.9f);
        MtitlePopupWindow popup = new MtitlePopupWindow(this, view);
        popup.changeData(list);
        popup.setOnPopupWindowClickListener(new MtitlePopupWindow.OnPopupWindowClickListener() {
            public void onPopupWindowItemClick(int pos) {
                view.setText(list.get(pos));
                currentPumpCar = datas.get(pos);
            }
        });
        popup.showAsDropDown(view);
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                AppUtil.changeBg(OrderCreateActivity.this,1.0f);
            }
        });
    }

    /**
     * Keeps a numeric input to at most two decimals and a single leading zero by rewriting the
     * text inside onTextChanged. Each setText fires the watcher again on the new text, which then
     * passes the checks unchanged.
     */
    private void judgeInput(final EditText et){
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(s.toString().contains(".")){
                    // Digits beyond two after the dot are cut. For "12.345" the dot is at 2 and
                    // the length is 6, and 6-1-2 = 3 > 2, so the text becomes "12.34" with the
                    // cursor at the end.
                    if(s.length()-1-s.toString().indexOf(".")>2){
                        s=s.toString().subSequence(0,s.toString().indexOf(".")+3);
                        et.setText(s);
                        et.setSelection(s.length());
                    }
                }
                // A lone "." becomes "0.", with the cursor placed after the dot at index 2.
                if(s.toString().trim().substring(0).equals(".")){
                    s="0"+s;
                    et.setText(s);
                    et.setSelection(2);
                }
                // A leading zero followed by anything but a dot is cut back to "0". Typing 5 after
                // 0 gives "05", which resets to "0", so such values must be entered as "0.5".
                if(s.toString().startsWith("0")&&s.toString().trim().length()>1){
                    if(!s.toString().substring(1,2).equals(".")){
                        et.setText(s.subSequence(0,1));
                        et.setSelection(1);
                        return;
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }
}
