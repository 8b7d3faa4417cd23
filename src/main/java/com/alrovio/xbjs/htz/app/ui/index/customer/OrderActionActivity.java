/*
 * Builds, fills and submits one concrete-order form in seven modes, chosen by the "from" intent
 * extra. initTitle sets the title and action button for the mode. initView fills the shared map
 * and views from the first contract, a template, an existing order or a stored draft, and each of
 * these paths ends in getContractDetail, which reloads the option lists and calls initData to set
 * defaults or restore checked special items. Pickers and text watchers keep map in step with the
 * views. The action button validates map, folds the checked specials into it and sends it on, and
 * leaving a new order can store map as a draft.
 */
package com.alrovio.xbjs.htz.app.ui.index.customer;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alrovio.xbjs.htz.app.AppContext;
import com.alrovio.xbjs.htz.app.R;
import com.alrovio.xbjs.htz.app.base.BaseActivity;
import com.alrovio.xbjs.htz.app.eventbus.ActionEvent;
import com.alrovio.xbjs.htz.app.eventbus.AddTemplateEvent;
import com.alrovio.xbjs.htz.app.eventbus.AgainEvent;
import com.alrovio.xbjs.htz.app.eventbus.CreateOrderEvent;
import com.alrovio.xbjs.htz.app.eventbus.OrderAgainEvent;
import com.alrovio.xbjs.htz.app.model.ContractDetailModel;
import com.alrovio.xbjs.htz.app.model.ContractListModel;
import com.alrovio.xbjs.htz.app.model.DraftModel;
import com.alrovio.xbjs.htz.app.model.TemplateDetailModel;
import com.alrovio.xbjs.htz.app.net.NetRequest;
import com.alrovio.xbjs.htz.app.net.ResponseObserver;
import com.alrovio.xbjs.htz.app.net.Transformer;
import com.alrovio.xbjs.htz.app.util.AppUtil;
import com.alrovio.xbjs.htz.app.widget.CustomTitleLayout;
import com.alrovio.xbjs.htz.app.widget.InputDialog;
import com.alrovio.xbjs.htz.app.widget.MtitlePopupWindow;
import com.alrovio.xbjs.htz.app.widget.NormalDialog;
import com.alrovio.xbjs.htz.app.widget.datepicker.CustomDatePicker;
import com.alrovio.xbjs.htz.app.widget.logger.Logger;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * 创建订单
 * 创建模板
 * 再来一单
 * 订单修改
 */
public class OrderActionActivity extends BaseActivity implements CustomTitleLayout.RightOnClickListener,
        CustomTitleLayout.TitleOnClickListener {
    /**
     * Mode values passed in the "from" extra. initTitle, initView, initData, onClick, onLeftClick
     * and onKeyDown all branch on these strings by equality, so a new mode must be handled in each
     * of them.
     */
    public static final String CREATE_ORDER = "create_order";
    public static final String CREATE_TEMPLATE = "create_template";
    public static final String MODIFY_ORDER = "modify_order";
    public static final String ORDER_AGAIN = "order_again";
    public static final String CREATE_ORDER_BY_TEMPLATE = "create_order_by_template";
    public static final String DRAFT_ORDER = "draft_order";
    public static final String DRAFT_EDIT = "draft_edit";

    @BindView(R.id.tv_contract)
    TextView tvContract;
    @BindView(R.id.ll_data)
    LinearLayout llData;
    @BindView(R.id.tv_site)
    TextView tvSite;
    @BindView(R.id.tv_JZFS)
    TextView tvJZFS;
    @BindView(R.id.tv_project_name)
    TextView tvProjectName;
    @BindView(R.id.tv_grade)
    TextView tvGrade;
    @BindView(R.id.tv_operation)
    TextView tvOperation;
    @BindView(R.id.btn_action)
    TextView btnAction;
    /**
     * llSM receives one CheckBox per special material (smDatas) and llSP one per special item
     * (spDatas); initData rebuilds both, or puts a single "无" label in a container when its list
     * is empty.
     */
    @BindView(R.id.ll_SM)
    LinearLayout llSM;
    @BindView(R.id.ll_SP)
    LinearLayout llSP;
    @BindView(R.id.tv_slump)
    TextView tvSlump;
    @BindView(R.id.tv_imprevious_grade)
    TextView tvImpreviousGrade;
    @BindView(R.id.tv_fros_grade)
    TextView tvFrosGrade;
    @BindView(R.id.tv_bending_grade)
    TextView tvBendingGrade;
    @BindView(R.id.et_project_unit)
    EditText etProjectUnit;
    @BindView(R.id.et_project_cube)
    EditText etProjectCube;
    @BindView(R.id.et_receiver)
    EditText etReceiver;
    @BindView(R.id.ll_foot)
    LinearLayout llFoot;
    @BindView(R.id.tv_distance)
    TextView tvDistance;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_pump_type)
    TextView tvPumpType;
    @BindView(R.id.tv_pump_car)
    TextView tvPumpCar;
    /**
     * The pump-car row; every loader and the pouring-method picker show it only when the pouring
     * method name equals "泵送".
     */
    @BindView(R.id.fl_pump_car)
    FrameLayout flPumpCar;

    /**
     * Overwritten in initTitle from the intent extra, so this default only matters before
     * initTitle runs.
     */
    private String from = CREATE_ORDER;
    /**
     * Filled only by getContractList, which runs only in the create-order and create-template
     * modes; selectContract offers these entries, so in the other modes the contract cannot be
     * changed.
     */
    private List<ContractListModel.InfoBean> contractList = new ArrayList<>();
    /**
     * Compared by reference in selectContract so that choosing the already-loaded contract again
     * skips the reload.
     */
    private ContractListModel.InfoBean currentContractBean;
    /**
     * Holds every request field under the key the server expects. It is sent as-is to
     * templateCreate and modifyOrder, turned into a DraftModel for review, and stored as JSON for
     * drafts. For project_unit, project_cube and consignee_phone the mere presence of the key is
     * what onClick checks, so the watchers add or remove those keys instead of storing empty
     * values.
     */
    private HashMap<String, Object> map = new HashMap<>();
    /**
     * Built in initView; its range runs from the moment of creation to three years later, and each
     * pick writes project_time.
     */
    private CustomDatePicker customDatePicker;
    /**
     * Option lists from the current contract's detail; getContractDetail clears and refills them
     * on each load, and the pickers index into them with the position chosen in the popup.
     */
    private List<ContractDetailModel.SiteInfoBean> siteInfoBeanList = new ArrayList<>();
    private List<ContractDetailModel.PouringMethodBean> pouringMethodBeanList = new ArrayList<>();
    private List<ContractDetailModel.ProjectInfoBean> projectInfoBeanList = new ArrayList<>();
    private List<ContractDetailModel.PumpCarBean> pumpCarBeanList = new ArrayList<>();
    /**
     * Special items and special materials that the contract offers; these drive which checkboxes
     * initData builds.
     */
    private List<ContractDetailModel.SpecialBean> spDatas = new ArrayList<>();
    private List<ContractDetailModel.SpecialBean> smDatas = new ArrayList<>();
    /**
     * Items currently checked, kept by the checkbox listeners in check order; saveSpecial joins
     * them into the comma-separated id and name fields of map.
     */
    private List<ContractDetailModel.SpecialBean> spDatas_ = new ArrayList<>();
    private List<ContractDetailModel.SpecialBean> smDatas_ = new ArrayList<>();

    /**
     * Plain string options for strength grade, slump and the three other grades; in the create
     * modes index 0 becomes the default shown and stored.
     */
    private List<String> gradeStrings = new ArrayList<>();
    private List<String> slumpStrings = new ArrayList<>();
    private List<String> impreviousGradeStrings = new ArrayList<>();
    private List<String> frosGradeStrings = new ArrayList<>();
    private List<String> bendingGradeStrings = new ArrayList<>();

    /**
     * Delivery distance as text, taken from the chosen site, from the first site after a contract
     * load, or "0" when the contract has no sites.
     */
    private String distance = "";
    /**
     * Phone shown in tvOperation; it comes from the contract detail, the stored order or draft,
     * or, for templates, the logged-in user.
     */
    private String owner_phone;

    @Override
    protected void initTitle() {
        // The "from" extra must be present: a null value makes the string switch below throw
        // NullPointerException.
        from = getIntent().getExtras().getString("from");
        String title = "下单";
        // Sets the title and action button text per mode; the create modes go to review with
        // "订单预览", while template creation and modification act directly from onClick.
        switch (from) {
            case CREATE_ORDER:
                getCustomTitleLayout().setRightTipText("选择模板");
                btnAction.setText("订单预览");
                // Only CREATE_ORDER turns off swipe-back and registers this activity through
                // setListener; onLeftClick likewise acts only in this mode.
                setSwipeBackEnable(false);
                getCustomTitleLayout().setListener(this);
                break;
            case CREATE_TEMPLATE:
                btnAction.setText("确认创建");
                title = "创建模板";
                break;
            case MODIFY_ORDER:
                btnAction.setText("修改");
                title = "订单修改";
                break;
            case ORDER_AGAIN:
                title = "再来一单";
                btnAction.setText("订单预览");
                break;
            case CREATE_ORDER_BY_TEMPLATE:
            // Both of these modes keep the default title "下单" and offer template selection from
            // the right-hand title item.
            case DRAFT_ORDER:
                getCustomTitleLayout().setRightTipText("选择模板");
                btnAction.setText("订单预览");
                break;
            case DRAFT_EDIT:
                btnAction.setText("订单预览");
                title = "草稿";
                break;
        }
        getCustomTitleLayout().setTitle(title);
        // The right-hand listener is set in every mode, so onRightClick runs on that tap even in
        // modes that set no tip text.
        getCustomTitleLayout().setRightOnClickListener(this);
    }

    @Override
    protected void initView() {
        // Registers the four @Subscribe handlers at the end of the class, which close or retitle
        // this screen when their events are posted.
        EventBus.getDefault().register(this);
        Calendar calendar = Calendar.getInstance();
        // Moves the calendar three years ahead; this is the latest time the date picker allows,
        // with the current time as the earliest.
        calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR) + 3);
        customDatePicker = new CustomDatePicker(this, new CustomDatePicker.Callback() {
            @Override
            public void onTimeSelected(long timestamp) {
                // The picker works to the minute, so ":00" is appended for the stored value; a
                // pick shown as "yyyy-MM-dd 14:30" is stored as "yyyy-MM-dd 14:30:00".
                String format = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(timestamp));
                tvTime.setText(format);
                map.put("project_time", format + ":00");
            }
        }, System.currentTimeMillis(), calendar.getTimeInMillis());
        customDatePicker.setCancelable(false);
        customDatePicker.setCanShowPreciseTime(true);
        customDatePicker.setScrollLoop(true);
        customDatePicker.setCanShowAnim(true);
        // Watchers are attached before any loader runs, so the setText calls in the loaders pass
        // through them and update the watched keys of map.
        initEditInput();
        // initView reads from, so it depends on initTitle having set it first.
        switch (from) {
            case CREATE_ORDER:
            case CREATE_TEMPLATE:
                // New orders and templates start with the current time, in the same format that
                // the picker callback uses.
                String format = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(System.currentTimeMillis()));
                tvTime.setText(format);
                map.put("project_time", format + ":00");
                getContractList();
                break;
            case CREATE_ORDER_BY_TEMPLATE:
                // In the non-create modes the contract is fixed, so the drop-down drawable is
                // removed from the contract field.
                tvContract.setCompoundDrawables(null, null, null, null);
                // A missing template_id gives 0, which is passed to the server unchanged.
                getTemplateDetail(getIntent().getExtras().getInt("template_id", 0));
                break;
            case ORDER_AGAIN:
            case MODIFY_ORDER:
                tvContract.setCompoundDrawables(null, null, null, null);
                int orderId = getIntent().getExtras().getInt("orderId", 0);
                // order_id stays in map for the whole session; modifyOrder sends it, and in
                // ORDER_AGAIN it is carried into the review model.
                map.put("order_id", orderId);
                getModifyOrderDetail(orderId);
                break;
            case DRAFT_ORDER:
            case DRAFT_EDIT:
                tvContract.setCompoundDrawables(null, null, null, null);
                // Reads the JSON that onLeftClick or onKeyDown stored under "order"; Gson maps the
                // former map keys onto the DraftModel fields of the same name.
                String json = AppContext.getSpUtils().getString("order");
                DraftModel draft = new Gson().fromJson(json, DraftModel.class);
                initDraft(draft);
                break;
        }
    }

    /**
     * Copies a stored draft into the views and map, then loads the draft's contract, whose detail
     * lists feed the pickers. Because the special name fields are already in map, initData's
     * non-create branch later ticks the matching boxes.
     */
    private void initDraft(DraftModel model) {
        tvContract.setText(model.getContract_no());
        map.put("contract_no", model.getContract_no());
        tvSite.setText(TextUtils.isEmpty(model.getSite_name()) ? "无" : model.getSite_name());
        map.put("site_name", model.getSite_name());
        map.put("site_id", model.getSite_id());
        tvJZFS.setText(TextUtils.isEmpty(model.getPouring_method()) ? "无" : model.getPouring_method());
        map.put("pouring_method", model.getPouring_method());
        map.put("pouring_method_id", model.getPouring_method_id());
        // Pump-car fields are read from the draft only when the pouring method is "泵送"; otherwise
        // the row is hidden and no pump keys are put.
        if (!TextUtils.isEmpty(model.getPouring_method()) && model.getPouring_method().equals("泵送")) {
            flPumpCar.setVisibility(View.VISIBLE);
            tvPumpCar.setText(TextUtils.isEmpty(model.getPump_car_name()) ? "无" : model.getPump_car_name());
            map.put("pump_car", model.getPump_car());
            map.put("pump_car_name", model.getPump_car_name());
        } else {
            flPumpCar.setVisibility(View.GONE);
        }
        tvTime.setText(model.getProject_time());
        map.put("project_time", model.getProject_time());
        etProjectUnit.setText(TextUtils.isEmpty(model.getProject_unit()) ? "" : model.getProject_unit());
        if (!TextUtils.isEmpty(model.getProject_unit()))
            map.put("project_unit", model.getProject_unit());
        // An empty draft cube puts "0" in the field. That text starts with 0, so the cube watcher
        // empties the field again, and the key stays absent until the user types a value.
        etProjectCube.setText(TextUtils.isEmpty(model.getProject_cube()) ? "0" : model.getProject_cube());
        if (!TextUtils.isEmpty(model.getProject_cube()))
            map.put("project_cube", model.getProject_cube());
        tvSlump.setText(TextUtils.isEmpty(model.getSlump()) ? "无" : model.getSlump());
        map.put("slump", model.getSlump());
        tvImpreviousGrade.setText(TextUtils.isEmpty(model.getImprevious_grade()) ? "无" : model.getImprevious_grade());
        map.put("imprevious_grade", model.getImprevious_grade());
        tvFrosGrade.setText(TextUtils.isEmpty(model.getFros_grade()) ? "无" : model.getFros_grade());
        map.put("fros_grade", model.getFros_grade());
        tvBendingGrade.setText(TextUtils.isEmpty(model.getBending_grade()) ? "无" : model.getBending_grade());
        map.put("bending_grade", model.getBending_grade());
        tvGrade.setText(TextUtils.isEmpty(model.getGrade()) ? "无" : model.getGrade());
        map.put("grade", model.getGrade());
        tvProjectName.setText(!TextUtils.isEmpty(model.getProject_name()) ? model.getProject_name() : "无");
        map.put("project_name", model.getProject_name());
        map.put("project_id", model.getProject_id());
        distance = model.getDelivery_distance() + "";
        tvDistance.setText(distance);
        map.put("delivery_distance", distance);
        map.put("special_material_ids", model.getSpecial_material_ids());
        map.put("special_material_names", model.getSpecial_material_names());
        map.put("special_project_ids", model.getSpecial_project_ids());
        map.put("special_project_names", model.getSpecial_project_names());
        owner_phone = model.getOwner_phone();
        tvOperation.setText(owner_phone);
        map.put("owner_phone", owner_phone);
        String consignee_phone = model.getConsignee_phone();
        // setText runs the receiver watcher, which keys the phone only at 11 characters; the put
        // on the next line then stores the draft value whatever its length.
        etReceiver.setText(consignee_phone);
        map.put("consignee_phone", consignee_phone);

        // The contract request has no loading dialog of its own; its success callback rebuilds the
        // option lists and the special checkboxes.
        getContractDetail(model.getContract_no());
    }

    /**
     * Runs after every successful contract detail. In the create modes it shows and stores the
     * first option of each list, with "无" in the views and "" in map when a list is empty, and
     * resets the specials. In the other modes it leaves the loaded values alone and only rebuilds
     * the checkboxes, ticking those named in map.
     */
    private void initData() {
        if (from.equals(CREATE_ORDER) || from.equals(CREATE_TEMPLATE)) {

            // For example, with sites [S1, S2] the view shows S1 and map gets S1's name and id,
            // while distance was already set from S1 in getContractDetail.
            tvSite.setText(siteInfoBeanList.size() > 0 ? siteInfoBeanList.get(0).getName() : "无");
            tvJZFS.setText(pouringMethodBeanList.size() > 0 ? pouringMethodBeanList.get(0).getName() : "无");
            if (pouringMethodBeanList.size() > 0) {
                flPumpCar.setVisibility(pouringMethodBeanList.get(0).getName().equals("泵送") ? View.VISIBLE : View.GONE);

            }
            tvPumpCar.setText(pumpCarBeanList.size() > 0 ? pumpCarBeanList.get(0).getName() : "无");

            tvSlump.setText(slumpStrings.size() > 0 ? slumpStrings.get(0) : "无");
            tvImpreviousGrade.setText(impreviousGradeStrings.size() > 0 ? impreviousGradeStrings.get(0) : "无");
            tvFrosGrade.setText(frosGradeStrings.size() > 0 ? frosGradeStrings.get(0) : "无");
            tvBendingGrade.setText(bendingGradeStrings.size() > 0 ? bendingGradeStrings.get(0) : "无");
            tvGrade.setText(gradeStrings.size() > 0 ? gradeStrings.get(0) : "无");
            tvProjectName.setText(projectInfoBeanList.size() > 0 ? projectInfoBeanList.get(0).getName() : "无");
            tvDistance.setText(distance);
            tvOperation.setText(owner_phone);
            map.put("owner_phone", owner_phone);
            map.put("bending_grade", bendingGradeStrings.size() > 0 ? bendingGradeStrings.get(0) : "");
            map.put("imprevious_grade", impreviousGradeStrings.size() > 0 ? impreviousGradeStrings.get(0) : "");
            map.put("site_name", siteInfoBeanList.size() > 0 ? siteInfoBeanList.get(0).getName() : "");
            map.put("site_id", siteInfoBeanList.size() > 0 ? siteInfoBeanList.get(0).getId() : "");
            map.put("fros_grade", frosGradeStrings.size() > 0 ? frosGradeStrings.get(0) : "");
            map.put("grade", gradeStrings.size() > 0 ? gradeStrings.get(0) : "");
            map.put("project_name", projectInfoBeanList.size() > 0 ? projectInfoBeanList.get(0).getName() : "");
            map.put("project_id", projectInfoBeanList.size() > 0 ? projectInfoBeanList.get(0).getId() : "");
            map.put("slump", slumpStrings.size() > 0 ? slumpStrings.get(0) : "");

            // Pump keys are written only when the first pouring method is "泵送"; otherwise they are
            // neither put nor removed here.
            if (pouringMethodBeanList.size() > 0 && pouringMethodBeanList.get(0).getName().equals("泵送")) {
                map.put("pump_car", pumpCarBeanList.size() > 0 ? pumpCarBeanList.get(0).getId() : "");
                map.put("pump_car_name", pumpCarBeanList.size() > 0 ? pumpCarBeanList.get(0).getName() : "");
            }
            map.put("pouring_method", pouringMethodBeanList.size() > 0 ? pouringMethodBeanList.get(0).getName() : "");
            map.put("pouring_method_id", pouringMethodBeanList.size() > 0 ? pouringMethodBeanList.get(0).getId() : "");
            // The specials start empty in the create modes; saveSpecial fills them from the
            // checked boxes before any submit or draft save.
            map.put("special_material_ids", "");
            map.put("special_material_names", "");
            map.put("special_project_ids", "");
            map.put("special_project_names", "");
            map.put("delivery_distance", distance);


            // In the create modes the special items start unchecked, and the map holds empty
            // strings for them until saveSpecial runs. Each rebuild clears the container and the
            // checked lists first, so a second contract load neither stacks its boxes on the old
            // ones nor keeps the old contract's checked items.
            spDatas_.clear();
            smDatas_.clear();
            if (spDatas.size() > 0) {
                llSP.removeAllViews();
                for (int i = 0; i < spDatas.size(); i++) {
                    CheckBox checkBox = new CheckBox(this);
                    final ContractDetailModel.SpecialBean bean = spDatas.get(i);
                    checkBox.setText(bean.getName());
                    // The listener adds or removes the same bean object that the box was built
                    // for, so spDatas_ always mirrors the boxes in llSP.
                    checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if (isChecked) {
                                spDatas_.add(bean);
                            } else {
                                spDatas_.remove(bean);
                            }
                        }
                    });
                    llSP.addView(checkBox);
                }
            } else {
                llSP.removeAllViews();
                TextView textView = new TextView(this);
                textView.setText("无");
                llSP.addView(textView);
            }

            if (smDatas.size() > 0) {
                llSM.removeAllViews();
                for (int i = 0; i < smDatas.size(); i++) {
                    CheckBox checkBox = new CheckBox(this);
                    final ContractDetailModel.SpecialBean bean = smDatas.get(i);
                    checkBox.setText(bean.getName());
                    checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if (isChecked) {
                                smDatas_.add(bean);
                            } else {
                                smDatas_.remove(bean);
                            }
                        }
                    });
                    llSM.addView(checkBox);
                }
            } else {
                llSM.removeAllViews();
                TextView textView = new TextView(this);
                textView.setText("无");
                llSM.addView(textView);
            }
        } else {
            // The stored names must be a non-null comma-separated string; the loaders put it
            // before calling getContractDetail. For example, "A,B" splits into A and B, and an
            // empty string splits into one empty name that matches no item.
            String[] checkedProjectNames = ((String) map.get("special_project_names")).split(",");
            if (spDatas.size() > 0) {
                llSP.removeAllViews();
                for (int i = 0; i < spDatas.size(); i++) {
                    CheckBox checkBox = new CheckBox(this);
                    final ContractDetailModel.SpecialBean bean = spDatas.get(i);
                    checkBox.setText(bean.getName());
                    // The listener is attached before the box is ticked below, so a restored tick
                    // also adds the bean to spDatas_ and saveSpecial sees the restored selection.
                    checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if (isChecked) {
                                spDatas_.add(bean);
                            } else {
                                spDatas_.remove(bean);
                            }
                        }
                    });

                    // Ticks the box when its item's name exactly equals one of the stored names;
                    // the loop stops at the first match.
                    for (int j = 0; j < checkedProjectNames.length; j++) {
                        if (bean.getName().equals(checkedProjectNames[j])) {
                            checkBox.setChecked(true);
                            break;
                        }
                    }
                    llSP.addView(checkBox);
                }
            } else {
                llSP.removeAllViews();
                TextView textView = new TextView(this);
                textView.setText("无");
                llSP.addView(textView);
            }
            // The same restore for special materials, matching against special_material_names and
            // filling smDatas_ through the listeners.
            String[] checkedMaterialNames = ((String) map.get("special_material_names")).split(",");
            if (smDatas.size() > 0) {
                llSM.removeAllViews();
                for (int i = 0; i < smDatas.size(); i++) {
                    CheckBox checkBox = new CheckBox(this);
                    final ContractDetailModel.SpecialBean bean = smDatas.get(i);
                    checkBox.setText(bean.getName());
                    checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if (isChecked) {
                                smDatas_.add(bean);
                            } else {
                                smDatas_.remove(bean);
                            }
                        }
                    });
                    for (int j = 0; j < checkedMaterialNames.length; j++) {
                        if (bean.getName().equals(checkedMaterialNames[j])) {
                            checkBox.setChecked(true);
                            break;
                        }
                    }

                    llSM.addView(checkBox);
                }
            } else {
                llSM.removeAllViews();
                TextView textView = new TextView(this);
                textView.setText("无");
                llSM.addView(textView);
            }
        }

    }

    /**
     * 获取当前订单的详情
     *
     * @param orderId
     */
    private void getModifyOrderDetail(int orderId) {
        // Used for MODIFY_ORDER and ORDER_AGAIN. It loads the order, copies each field into its
        // view and into map, and then loads the order's contract for the option lists. The loading
        // dialog shown here is hidden at the end of onSuccess, right after the contract request
        // has been started.
        showLoading("获取订单数据...");
        NetRequest.getInstance().getOrderInfo(orderId)
                .compose(Transformer.switchSchedulers(this))
                .subscribe(new ResponseObserver<DraftModel>() {
                    @Override
                    public void onSuccess(DraftModel order) {
                        // A null order leaves the form unfilled; only the loading dialog is
                        // hidden.
                        if (order != null) {
                            tvContract.setText(order.getContract_no());
                            map.put("contract_no", order.getContract_no());
                            tvSite.setText(TextUtils.isEmpty(order.getSite_name()) ? "无" : order.getSite_name());
                            map.put("site_name", order.getSite_name());
                            map.put("site_id", order.getSite_id());
                            tvJZFS.setText(TextUtils.isEmpty(order.getPouring_method()) ? "无" : order.getPouring_method());
                            map.put("pouring_method", order.getPouring_method());
                            map.put("pouring_method_id", order.getPouring_method_id());
                            // A modified or repeated order keeps the order's project time in
                            // "project_time".
                            if (order.getPouring_method().equals("泵送")) {
                                // A pump-car name that is empty is shown as "无", but the raw id
                                // and name are still written to map.
                                flPumpCar.setVisibility(View.VISIBLE);
                                tvPumpCar.setText(TextUtils.isEmpty(order.getPump_car_name()) ? "无" : order.getPump_car_name());
                                map.put("pump_car", order.getPump_car());
                                map.put("pump_car_name", order.getPump_car_name());
                            } else {
                                flPumpCar.setVisibility(View.GONE);

                            }
                            // "无" appears only in the view; map gets the raw project time even
                            // when it is empty.
                            tvTime.setText(TextUtils.isEmpty(order.getProject_time()) ? "无" : order.getProject_time());
                            map.put("project_time", order.getProject_time());

                            tvSlump.setText(TextUtils.isEmpty(order.getSlump()) ? "无" : order.getSlump());
                            map.put("slump", order.getSlump());
                            tvImpreviousGrade.setText(TextUtils.isEmpty(order.getImprevious_grade()) ? "无" : order.getImprevious_grade());
                            map.put("imprevious_grade", order.getImprevious_grade());
                            tvFrosGrade.setText(TextUtils.isEmpty(order.getFros_grade()) ? "无" : order.getFros_grade());
                            map.put("fros_grade", order.getFros_grade());
                            tvBendingGrade.setText(TextUtils.isEmpty(order.getBending_grade()) ? "无" : order.getBending_grade());
                            map.put("bending_grade", order.getBending_grade());
                            tvGrade.setText(TextUtils.isEmpty(order.getGrade()) ? "无" : order.getGrade());
                            map.put("grade", order.getGrade());
                            tvProjectName.setText(TextUtils.isEmpty(order.getProject_name()) ? "无" : order.getProject_name());
                            map.put("project_name", order.getProject_name());
                            map.put("project_id", order.getProject_id());
                            // The distance is stored as text, built by concatenating the order's
                            // value with "".
                            distance = order.getDelivery_distance() + "";
                            tvDistance.setText(distance);
                            map.put("delivery_distance", distance);
                            etProjectUnit.setText(TextUtils.isEmpty(order.getProject_unit()) ? "" : order.getProject_unit());
                            if (!TextUtils.isEmpty(order.getProject_unit()))
                                map.put("project_unit", order.getProject_unit());
                            // An empty cube leaves the field blank and the key absent, so onClick
                            // asks for a volume before the order can go on.
                            etProjectCube.setText(TextUtils.isEmpty(order.getProject_cube()) ? "" : order.getProject_cube());
                            if (!TextUtils.isEmpty(order.getProject_cube()))
                                map.put("project_cube", order.getProject_cube());
                            map.put("special_material_ids", order.getSpecial_material_ids());
                            map.put("special_material_names", order.getSpecial_material_names());
                            map.put("special_project_ids", order.getSpecial_project_ids());
                            map.put("special_project_names", order.getSpecial_project_names());
                            owner_phone = order.getOwner_phone();
                            tvOperation.setText(owner_phone);
                            map.put("owner_phone", owner_phone);
                            String consignee_phone = order.getConsignee_phone();
                            // As in initDraft, the put after setText overrides the 11-character
                            // rule of the receiver watcher for the loaded value.
                            etReceiver.setText(consignee_phone);
                            map.put("consignee_phone", consignee_phone);

                            // The special name fields were put just above, so the initData run
                            // that this triggers can restore the checked boxes.
                            getContractDetail(order.getContract_no());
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
     * 获取模板详情
     *
     * @param id
     */
    private void getTemplateDetail(int id) {
        // Fills the form from a template in the same way as an order. The differences are that
        // owner_phone comes from the logged-in user and that the consignee phone is keyed only
        // when it is non-empty. The template's contract is loaded afterwards for the option lists.
        showLoading("解析模板数据中");
        NetRequest.getInstance().templateDetail(id)
                .compose(Transformer.switchSchedulers(this))
                .subscribe(new ResponseObserver<TemplateDetailModel>() {

                    @Override
                    public void onSuccess(TemplateDetailModel template) {
                        if (template != null) {
                            tvContract.setText(template.getContract_no());
                            map.put("contract_no", template.getContract_no());
                            tvSite.setText(TextUtils.isEmpty(template.getSite_name()) ? "无" : template.getSite_name());
                            map.put("site_name", template.getSite_name());
                            map.put("site_id", template.getSite_id());
                            tvJZFS.setText(TextUtils.isEmpty(template.getPouring_method()) ? "无" : template.getPouring_method());
                            map.put("pouring_method", template.getPouring_method());
                            map.put("pouring_method_id", template.getPouring_method_id());
                            if (template.getPouring_method().equals("泵送")) {
                                flPumpCar.setVisibility(View.VISIBLE);
                                tvPumpCar.setText(TextUtils.isEmpty(template.getPump_car_name()) ? "无" : template.getPump_car_name());
                                map.put("pump_car", template.getPump_car());
                                map.put("pump_car_name", template.getPump_car_name());
                            } else {
                                flPumpCar.setVisibility(View.GONE);

                            }

                            tvTime.setText(TextUtils.isEmpty(template.getProject_time()) ? "无" : template.getProject_time());
                            map.put("project_time", template.getProject_time());

                            tvSlump.setText(TextUtils.isEmpty(template.getSlump()) ? "无" : template.getSlump());
                            map.put("slump", template.getSlump());
                            tvImpreviousGrade.setText(TextUtils.isEmpty(template.getImprevious_grade()) ? "无" : template.getImprevious_grade());
                            map.put("imprevious_grade", template.getImprevious_grade());
                            tvFrosGrade.setText(TextUtils.isEmpty(template.getFros_grade()) ? "无" : template.getFros_grade());
                            map.put("fros_grade", template.getFros_grade());
                            tvBendingGrade.setText(TextUtils.isEmpty(template.getBending_grade()) ? "无" : template.getBending_grade());
                            map.put("bending_grade", template.getBending_grade());
                            tvGrade.setText(TextUtils.isEmpty(template.getGrade()) ? "无" : template.getGrade());
                            map.put("grade", template.getGrade());
                            tvProjectName.setText(TextUtils.isEmpty(template.getProject_name()) ? "无" : template.getProject_name());
                            map.put("project_name", template.getProject_name());
                            map.put("project_id", template.getProject_id());
                            distance = template.getDelivery_distance() + "";
                            tvDistance.setText(distance);
                            map.put("delivery_distance", distance);
                            etProjectUnit.setText(TextUtils.isEmpty(template.getProject_unit()) ? "" : template.getProject_unit());
                            if (!TextUtils.isEmpty(template.getProject_unit()))
                                map.put("project_unit", template.getProject_unit());
                            etProjectCube.setText(TextUtils.isEmpty(template.getProject_cube()) ? "" : template.getProject_cube());
                            if (!TextUtils.isEmpty(template.getProject_cube()))
                                map.put("project_cube", template.getProject_cube());
                            map.put("special_material_ids", template.getSpecial_material_ids());
                            map.put("special_material_names", template.getSpecial_material_names());
                            map.put("special_project_ids", template.getSpecial_project_ids());
                            map.put("special_project_names", template.getSpecial_project_names());
                            // Unlike orders and drafts, a template does not supply the owner
                            // phone; it is read from the current user's info in AppContext.
                            owner_phone = AppContext.getInstance().getModel().getUser_info().getMobile();
                            tvOperation.setText(owner_phone);
                            map.put("owner_phone", owner_phone);
                            String consignee_phone = template.getConsignee_phone();
                            etReceiver.setText(consignee_phone);
                            // With an empty template phone, the key is left to the receiver
                            // watcher, which removed it during the setText above, so onClick will
                            // ask for a receiver.
                            if (!TextUtils.isEmpty(consignee_phone))
                                map.put("consignee_phone", consignee_phone);

                            getContractDetail(template.getContract_no());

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
     * 创建模板
     */
    private void createTemplate() {
        // Posts the whole map, including template_name from the naming dialog. On success it
        // notifies listeners with AddTemplateEvent and closes the screen.
        showLoading("生成模板...");
        NetRequest.getInstance().templateCreate(map)
                .compose(Transformer.switchSchedulers(this))
                .subscribe(new ResponseObserver<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        disLoading();
                        AppContext.getInstance().showToast("创建模板成功");
                        // This activity also subscribes to AddTemplateEvent, so the post reaches
                        // its own handler, which calls finish as well.
                        EventBus.getDefault().post(new AddTemplateEvent());
                        finish();
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        disLoading();
                        // On failure the form stays open with its values; the message is only
                        // logged.
                        Logger.e(msg);
                    }
                });
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_create_order;
    }

    /**
     * 下拉选择合同
     *
     * @param view
     */
    public void selectContract(View view) {
        // The popup opens only when there are at least two contracts; with one or none the tap
        // does nothing. Each entry reads as "contract_no(contract_name)".
        if (contractList.size() > 1) {
            final List<String> datas = new ArrayList<>();
            for (ContractListModel.InfoBean contract : contractList) {
                datas.add(contract.getContract_no() + "(" + contract.getContract_name() + ")");
            }
            AppUtil.changeBg(this, 0.9f);
            MtitlePopupWindow mtitlePopupWindow = new MtitlePopupWindow(this, view);
            mtitlePopupWindow.changeData(datas);
            mtitlePopupWindow.setOnPopupWindowClickListener(new MtitlePopupWindow.OnPopupWindowClickListener() {
                @Override
                public void onPopupWindowItemClick(int i) {
                    // The field text is updated before the same-contract check, so reselecting the
                    // current contract only rewrites the same number.
                    tvContract.setText(contractList.get(i).getContract_no());
                    if (currentContractBean == contractList.get(i)) {
                        return;
                    }
                    currentContractBean = contractList.get(i);
                    map.put("contract_no", currentContractBean.getContract_no());

                    // The form sections stay hidden until the new contract detail arrives;
                    // getContractDetail shows them again on success and hides this loading dialog.
                    llData.setVisibility(View.GONE);
                    llFoot.setVisibility(View.GONE);
                    showLoading("加载中...");
                    getContractDetail(currentContractBean.getContract_no());
                }
            });
            mtitlePopupWindow.showAsDropDown(view);
            mtitlePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    AppUtil.changeBg(OrderActionActivity.this, 1f);
                }
            });
        }
    }

    /**
     * Loads the user's contracts. In the create modes it selects the first one and loads its
     * detail, and that detail callback dismisses the loading dialog shown here.
     */
    private void getContractList() {
        showLoading("加载中...");
        NetRequest.getInstance().contractList()
                .compose(Transformer.switchSchedulers(this))
                .subscribe(new ResponseObserver<ContractListModel>() {
                    @Override
                    public void onSuccess(ContractListModel contracts) {
                        // A null or empty list ends loading with no contract chosen, so llData and
                        // llFoot keep whatever visibility the layout gives them.
                        if (contracts == null || contracts.getInfo() == null || contracts.getInfo().size() <= 0) {
                            disLoading();
                            return;
                        }
                        // Appends without clearing; only initView calls this method, once per
                        // screen.
                        contractList.addAll(contracts.getInfo());
                        if (from.equals(CREATE_ORDER) || from.equals(CREATE_TEMPLATE)) {
                            currentContractBean = contractList.get(0);
                            tvContract.setText(currentContractBean.getContract_no());
                            map.put("contract_no", contractList.get(0).getContract_no());
                            getContractDetail(currentContractBean.getContract_no());
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        disLoading();
                    }
                });
    }

    /**
     * Shared final step of every loader and of contract switching. On success it replaces all
     * option lists with the contract's data, derives distance and owner_phone, runs initData, and
     * shows the form. Failures only hide the loading dialog.
     */
    private void getContractDetail(String contractNo) {
        NetRequest.getInstance().contractDetail(contractNo)
                .compose(Transformer.switchSchedulers(this))
                .subscribe(new ResponseObserver<ContractDetailModel>() {
                    @Override
                    public void onSuccess(ContractDetailModel detail) {
                        // Dismisses the dialog left open by getContractList or selectContract; in
                        // the other paths the dialog was already hidden.
                        disLoading();
                        if (detail != null) {
                            siteInfoBeanList.clear();
                            // Each list is cleared before addAll, so a contract switch never mixes
                            // options from two contracts; addAll requires the detail lists to be
                            // non-null.
                            siteInfoBeanList.addAll(detail.getSite_info());
                            pouringMethodBeanList.clear();
                            pouringMethodBeanList.addAll(detail.getPouring_method());
                            pumpCarBeanList.clear();
                            pumpCarBeanList.addAll(detail.getPump_car());
                            projectInfoBeanList.clear();
                            projectInfoBeanList.addAll(detail.getProject_info());
                            spDatas.clear();
                            spDatas.addAll(detail.getSpecial_items());
                            smDatas.clear();
                            smDatas.addAll(detail.getSpecial_material());
                            gradeStrings.clear();
                            gradeStrings.addAll(detail.getGrade());
                            slumpStrings.clear();
                            slumpStrings.addAll(detail.getSlump());
                            impreviousGradeStrings.clear();
                            impreviousGradeStrings.addAll(detail.getImprevious_grade());
                            frosGradeStrings.clear();
                            frosGradeStrings.addAll(detail.getFros_grade());
                            bendingGradeStrings.clear();
                            bendingGradeStrings.addAll(detail.getBending_grade());

                            // The first site's distance becomes the default; for example, sites
                            // with distances "12" and "30" give "12" until another site is picked.
                            if (siteInfoBeanList != null && siteInfoBeanList.size() > 0) {
                                distance = siteInfoBeanList.get(0).getDistance();
                            } else {
                                distance = "0";
                            }

                            owner_phone = detail.getOwner_phone();
                            initData();
                            llData.setVisibility(View.VISIBLE);
                            llFoot.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        disLoading();
                    }
                });
    }

    /**
     * 去模板选择
     */
    @Override
    public void onRightClick() {
        // Opens the template list and closes this form without saving a draft.
        startActivity(new Intent(this, TemplateListActivity.class));
        finish();
    }


    @OnClick(R.id.btn_action)
    public void onClick(View view) {

        // The checks run in this order and stop at the first missing key: part, then volume, then
        // receiver. The watchers keep these keys present only for valid input, so for example a
        // 10-digit receiver reports an empty receiver.
        if (!map.containsKey("project_unit")) {
            AppContext.getInstance().showToast("部位不能为空");
            return;
        }

        if (!map.containsKey("project_cube")) {
            AppContext.getInstance().showToast("方量不能为空");
            return;
        }

        if (!map.containsKey("consignee_phone")) {
            AppContext.getInstance().showToast("收料人不能为空");
            return;
        }
        // saveSpecial must run before map is read below, so that the special id and name fields
        // reflect the current checkboxes.
        saveSpecial();
        // These five modes go to ReviewActivity, which receives the mode and the map as a
        // DraftModel; no request is sent from here.
        if (from.equals(CREATE_ORDER) || from.equals(DRAFT_ORDER) || from.equals(CREATE_ORDER_BY_TEMPLATE) || from.equals(DRAFT_EDIT) || from.equals(ORDER_AGAIN)) {
            Intent intent = new Intent(this, ReviewActivity.class);
            JSONObject jsonObject = new JSONObject(map);
            // map is turned into a JSON string and parsed back with Gson so that its keys fill the
            // same-named DraftModel fields.
            intent.putExtra("model", new Gson().fromJson(jsonObject.toString(), DraftModel.class));
            intent.putExtra("from", from);
            startActivity(intent);
        } else if (from.equals(CREATE_TEMPLATE)) {
            final InputDialog inputDialog = InputDialog.getInstance(this);
            inputDialog.setTextHint("给模板取个好听的名字吧~");
            // The name is limited to 10 characters; an empty name shows a toast and keeps the
            // dialog open.
            inputDialog.setEditLenght(10);
            inputDialog.setTitle("");
            inputDialog.setOkClick(new InputDialog.OkEditClickListener() {
                @Override
                public void okEditClick(String s) {
                    if (TextUtils.isEmpty(s)) {
                        AppContext.getInstance().showToast("名字不能为空");
                        return;
                    }
                    // template_name is added to map just before the request, so it exists only
                    // once a template is being created.
                    map.put("template_name", s);
                    createTemplate();
                    inputDialog.dismiss();
                }
            });
            inputDialog.show();

        } else if (from.equals(MODIFY_ORDER)) {
            // Only MODIFY_ORDER sends the map straight to the server from this screen.
            modifyOrder();
        }
    }

    /**
     * Sends the edited map, including order_id from initView. On success it posts ActionEvent and
     * closes; on failure the form stays open.
     */
    private void modifyOrder() {
        showLoading("修改中...");
        NetRequest.getInstance().modifyOrder(map)
                .compose(Transformer.switchSchedulers(this))
                .subscribe(new ResponseObserver<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        disLoading();
                        AppContext.getInstance().showToast("修改成功");
                        EventBus.getDefault().post(new ActionEvent());
                        finish();
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        disLoading();
                    }
                });
    }

    /**
     * 现场地址选择
     *
     * @param view
     */
    public void selectSite(View view) {
        // Opens only when there are two or more sites; a pick updates the site name, the site id
        // and the distance together, so the delivery distance always follows the chosen site.
        if (siteInfoBeanList.size() > 1) {
            final List<String> datas = new ArrayList<>();
            for (ContractDetailModel.SiteInfoBean siteInfoBean : siteInfoBeanList) {
                datas.add(siteInfoBean.getName());
            }
            AppUtil.changeBg(this, 0.9f);
            MtitlePopupWindow mtitlePopupWindow = new MtitlePopupWindow(this, view);
            mtitlePopupWindow.changeData(datas);
            mtitlePopupWindow.setOnPopupWindowClickListener(new MtitlePopupWindow.OnPopupWindowClickListener() {
                @Override
                public void onPopupWindowItemClick(int i) {
                    tvSite.setText(datas.get(i));
                    distance = siteInfoBeanList.get(i).getDistance();
                    tvDistance.setText(distance);
                    map.put("delivery_distance", distance);
                    map.put("site_name", siteInfoBeanList.get(i).getName());
                    map.put("site_id", siteInfoBeanList.get(i).getId());
                }
            });
            mtitlePopupWindow.showAsDropDown(view);
            mtitlePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    AppUtil.changeBg(OrderActionActivity.this, 1f);
                }
            });
        }
    }

    /**
     * 泵车选择
     *
     * @param view
     */
    public void selectPumpCar(View view) {
        // Opens only with two or more pump cars; the chosen position indexes pumpCarBeanList for
        // both id and name.
        if (pumpCarBeanList.size() > 1) {
            final List<String> strings = new ArrayList<>();
            for (ContractDetailModel.PumpCarBean bean : pumpCarBeanList) {
                strings.add(bean.getName());
            }
            AppUtil.changeBg(this, 0.9f);
            MtitlePopupWindow mtitlePopupWindow = new MtitlePopupWindow(this, view);
            mtitlePopupWindow.changeData(strings);
            mtitlePopupWindow.setOnPopupWindowClickListener(new MtitlePopupWindow.OnPopupWindowClickListener() {
                @Override
                public void onPopupWindowItemClick(int i) {
                    tvPumpCar.setText(strings.get(i));
                    map.put("pump_car", pumpCarBeanList.get(i).getId());
                    map.put("pump_car_name", pumpCarBeanList.get(i).getName());
                }
            });
            mtitlePopupWindow.showAsDropDown(view);
            mtitlePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    AppUtil.changeBg(OrderActionActivity.this, 1f);
                }
            });
        }
    }

    /**
     * 浇注方式选择
     *
     * @param view
     */
    public void selectPouringMethod(View view) {
        // Opens only with two or more methods. Choosing "泵送" shows the pump-car row and defaults
        // to the first pump car, if one exists. Any other method hides the row and removes the
        // pump keys, so they are not sent with the order.
        if (pouringMethodBeanList.size() > 1) {
            final List<String> strings = new ArrayList<>();
            for (ContractDetailModel.PouringMethodBean bean : pouringMethodBeanList) {
                strings.add(bean.getName());
            }
            AppUtil.changeBg(this, 0.9f);
            MtitlePopupWindow mtitlePopupWindow = new MtitlePopupWindow(this, view);
            mtitlePopupWindow.changeData(strings);
            mtitlePopupWindow.setOnPopupWindowClickListener(new MtitlePopupWindow.OnPopupWindowClickListener() {
                @Override
                public void onPopupWindowItemClick(int i) {
                    tvJZFS.setText(strings.get(i));
                    map.put("pouring_method", pouringMethodBeanList.get(i).getName());
                    map.put("pouring_method_id", pouringMethodBeanList.get(i).getId());
                    if (strings.get(i).equals("泵送")) {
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
            mtitlePopupWindow.showAsDropDown(view);
            mtitlePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    AppUtil.changeBg(OrderActionActivity.this, 1f);
                }
            });
        }
    }

    /**
     * 等级选择
     *
     * @param view
     */
    public void selectGrade(View view) {
        // Maps the tapped view id to its option list, its view and a type code for showPop: 0
        // strength grade, 1 impermeability, 2 slump, 3 frost, 4 bending. Unknown ids return
        // without a popup.
        int type;
        TextView tv;
        List<String> datas;
        switch (view.getId()) {
            case R.id.tv_grade:
                datas = gradeStrings;
                tv = tvGrade;
                type = 0;
                break;
            case R.id.tv_slump:
                datas = slumpStrings;
                tv = tvSlump;
                type = 2;
                break;
            case R.id.tv_imprevious_grade:
                datas = impreviousGradeStrings;
                tv = tvImpreviousGrade;
                type = 1;
                break;
            case R.id.tv_fros_grade:
                datas = frosGradeStrings;
                tv = tvFrosGrade;
                type = 3;
                break;
            case R.id.tv_bending_grade:
                datas = bendingGradeStrings;
                tv = tvBendingGrade;
                type = 4;
                break;
            default:
                return;
        }
        showPop(datas, tv, type);
    }

    /**
     * Shows the options under the tapped view when there are at least two. The chosen text goes to
     * the view and, by type code, to its map key. It passes 0.9f to AppUtil.changeBg before
     * showing and 1f on dismiss.
     */
    private void showPop(final List<String> datas, final TextView view, final int type) {
        if (datas.size() > 1) {
            AppUtil.changeBg(this, 0.9f);
            MtitlePopupWindow mtitlePopupWindow = new MtitlePopupWindow(this, view);
            mtitlePopupWindow.changeData(datas);
            mtitlePopupWindow.setOnPopupWindowClickListener(new MtitlePopupWindow.OnPopupWindowClickListener() {
                @Override
                public void onPopupWindowItemClick(int i) {
                    view.setText(datas.get(i));
                    switch (type) {
                        case 0:
                            //砼强度
                            map.put("grade", datas.get(i));
                            break;
                        case 1:
                            //抗渗
                            map.put("imprevious_grade", datas.get(i));
                            break;
                        case 2:
                            //坍落度
                            map.put("slump", datas.get(i));
                            break;
                        case 3:
                            //抗冻
                            map.put("fros_grade", datas.get(i));
                            break;
                        case 4:
                            //抗弯拉
                            map.put("bending_grade", datas.get(i));
                            break;
                    }
                }
            });
            mtitlePopupWindow.showAsDropDown(view);
            mtitlePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    AppUtil.changeBg(OrderActionActivity.this, 1f);
                }
            });
        }
    }

    /**
     * 时间选择
     *
     * @param view
     */
    public void selectTime(View view) {
        // Passes the text shown in tvTime so that the picker opens at the current selection.
        customDatePicker.show(tvTime.getText().toString().trim());
    }

    @Override
    public void onLeftClick() {
        // Acts only in CREATE_ORDER. When a contract number and a site name are both in map, it
        // asks whether to save a draft; otherwise it closes at once.
        if (from.equals(CREATE_ORDER)) {
            String contract_no = (String) map.get("contract_no");
            String site_name = (String) map.get("site_name");
            if (!TextUtils.isEmpty(contract_no) && !TextUtils.isEmpty(site_name)) {
                // Specials are joined into map before the dialog so that a saved draft carries the
                // current checkboxes.
                saveSpecial();
                final NormalDialog normalDialog = NormalDialog.getInstance(this);
                normalDialog.setTitle("保存草稿");
                normalDialog.setContentCenter("点击确定，存为草稿");
                normalDialog.setOkClick(new NormalDialog.OKClickListener() {
                    @Override
                    public void okClick() {
                        JSONObject jsonObject = new JSONObject(map);
                        // Stores map as JSON under "order"; initView reads it back in the two
                        // draft modes.
                        AppContext.getSpUtils().put("order", jsonObject.toString());
                        AppContext.getInstance().showToast("保存草稿成功");
                        normalDialog.dismiss();
                        finish();
                    }
                });
                normalDialog.setCancelClick(new NormalDialog.CancelClickListener() {
                    @Override
                    public void cancelClick() {
                        // Declining here also deletes any draft stored earlier.
                        AppContext.getSpUtils().remove("order");
                        normalDialog.dismiss();
                        finish();
                    }
                });

                normalDialog.show();
            } else {
                finish();
            }
        }
    }

    /**
     * 保存特殊要求的字段
     */
    private void saveSpecial() {
        // Rebuilds the four special fields from the checked lists. For example, checked items (3,
        // "A") and then (7, "B") give ids "3,7" and names "A,B", in check order. With nothing
        // checked, both fields become "".
        StringBuffer _pids = new StringBuffer();
        StringBuffer _pnames = new StringBuffer();
        if (spDatas_.size() > 0) {
            for (int i = 0; i < spDatas_.size(); i++) {
                ContractDetailModel.SpecialBean bean = spDatas_.get(i);
                _pids.append(bean.getId());
                _pnames.append(bean.getName());
                if (i < spDatas_.size() - 1) {
                    _pids.append(",");
                    _pnames.append(",");
                }
            }
            map.put("special_project_ids", _pids.toString());
            map.put("special_project_names", _pnames.toString());
        } else {
            map.put("special_project_ids", "");
            map.put("special_project_names", "");
        }

        StringBuffer material_special_ids = new StringBuffer();
        StringBuffer material_special_names = new StringBuffer();
        if (smDatas_.size() > 0) {
            for (int i = 0; i < smDatas_.size(); i++) {
                material_special_ids.append(smDatas_.get(i).getId());
                material_special_names.append(smDatas_.get(i).getName());
                if (i < smDatas_.size() - 1) {
                    material_special_ids.append(",");
                    material_special_names.append(",");
                }
            }
            map.put("special_material_ids", material_special_ids.toString());
            map.put("special_material_names", material_special_names.toString());
        } else {
            map.put("special_material_ids", "");
            map.put("special_material_names", "");
        }
    }

    /**
     * 监听back键，弹框
     *
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key in CREATE_ORDER is handled here; every other key and mode goes to the
        // superclass.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && from.equals(CREATE_ORDER)) {
            String contract_no = (String) map.get("contract_no");
            String site_name = (String) map.get("site_name");
            if (!TextUtils.isEmpty(contract_no) && !TextUtils.isEmpty(site_name)) {
                // As in onLeftClick, the specials are folded into map first so that the stored
                // draft includes them.
                saveSpecial();
                final NormalDialog normalDialog = NormalDialog.getInstance(this);
                normalDialog.setTitle("保存草稿");
                normalDialog.setContentCenter("点击确定，存为草稿");
                normalDialog.setOkClick(new NormalDialog.OKClickListener() {
                    @Override
                    public void okClick() {
                        JSONObject jsonObject = new JSONObject(map);
                        AppContext.getSpUtils().put("order", jsonObject.toString());
                        AppContext.getInstance().showToast("保存草稿成功");
                        normalDialog.dismiss();
                        finish();
                    }
                });
                normalDialog.setCancelClick(new NormalDialog.CancelClickListener() {
                    @Override
                    public void cancelClick() {
                        normalDialog.dismiss();
                        finish();
                    }
                });
                normalDialog.show();
                // Returns false after showing the dialog; the dialog's buttons close the screen.
                return false;
            } else {
                // Without a contract and a site, any stored draft is removed and the screen
                // closes, consuming the key.
                AppContext.getSpUtils().remove("order");
                finish();
                return true;
            }

        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 初始化edittext
     */
    private void initEditInput() {
        //工程部位
        AppUtil.setEditTextLength(etProjectUnit, 50);
        // Keys project_unit only when the trimmed text is non-empty, so text made only of spaces
        // counts as missing in onClick.
        etProjectUnit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString().trim();
                if (!TextUtils.isEmpty(str)) {
                    map.put("project_unit", str);
                } else {
                    map.remove("project_unit");
                }
            }
        });
        //当前方量
        etProjectCube.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps at most two decimals: for "12.345" the dot is at index 2 and 6 - 1 - 2 = 3
                // digits follow, so the text becomes "12.34" with the cursor at the end. setText
                // runs this watcher again on the shorter text.
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                        etProjectCube.setText(s);
                        etProjectCube.setSelection(s.length());
                    }
                }
                // A lone "." becomes "0." with the cursor after the dot.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    etProjectCube.setText(s);
                    etProjectCube.setSelection(2);
                }

                // A leading 0 followed by anything but a dot is cut back to "0"; for example, "05"
                // becomes "0".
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
                String str = s.toString().trim();
                // Any text starting with 0 is emptied here, and the watcher then runs again on the
                // empty text and removes project_cube.
                if (str.startsWith("0")) {
                    etProjectCube.setText("");
                } else {
                    if (!TextUtils.isEmpty(str)) {
                        // "无" is no number. It is parsed as 0 only for the range check, so
                        // parseDouble does not fail on it; the loaders leave an empty field, not
                        // "无", when an order or template has no cube value.
                        if (str.equals("无"))
                            str = "0";
                        // Caps the value at 99999 by dropping the last character: "100000" becomes
                        // "10000", and "99999." becomes "99999". The put below reads the field
                        // after this trim.
                        if (Double.parseDouble(str) > 99999 || str.equals("99999.")) {
                            etProjectCube.setText(str.substring(0, str.length() - 1));
                            etProjectCube.setSelection(str.length() - 1);
                        }
                        map.put("project_cube", etProjectCube.getText().toString().trim());
                    } else {
                        map.remove("project_cube");
                    }
                }
            }
        });
        //收料人
        etReceiver.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString().trim();
                // The receiver is keyed only at exactly 11 trimmed characters; any other length
                // removes the key, and onClick then reports the receiver as empty.
                if (str.length() == 11) {
                    map.put("consignee_phone", str);
                } else {
                    map.remove("consignee_phone");
                }
            }
        });

    }

    /**
     * An AddTemplateEvent, including the one createTemplate posts, closes this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(AddTemplateEvent event) {
        finish();
    }

    /**
     * Each CreateOrderEvent or OrderAgainEvent posted on the bus closes this screen as well.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(CreateOrderEvent event) {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(OrderAgainEvent event) {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(AgainEvent event) {
        // AgainEvent only changes the title to "再来一单"; the mode, map and form contents stay as
        // they are.
        getCustomTitleLayout().setTitle("再来一单");
    }
}
