/*
 * Shows one order's details, loaded by the id in the fragment arguments, and offers the actions
 * the server lists for that order. onCreateView binds the views and registers with EventBus.
 * initView then wires the return-volume dialog and the operation grid, and initData fetches the
 * order. setData fills the rows and stores the response in model, which the click handlers, the
 * return dialog and returnBack read later. Grid taps dispatch on each operation's name to dialogs,
 * other screens or network calls, and CommentEvent or ActionEvent posts make the page fetch the
 * order again through initData.
 */
package com.alrovio.xbjs.htz.app.ui.order.customer;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alrovio.xbjs.htz.app.AppContext;
import com.alrovio.xbjs.htz.app.R;
import com.alrovio.xbjs.htz.app.adapter.OperationAdapter;
import com.alrovio.xbjs.htz.app.eventbus.ActionEvent;
import com.alrovio.xbjs.htz.app.eventbus.CommentEvent;
import com.alrovio.xbjs.htz.app.model.OrderDetailModel;
import com.alrovio.xbjs.htz.app.net.NetRequest;
import com.alrovio.xbjs.htz.app.net.ResponseObserver;
import com.alrovio.xbjs.htz.app.net.Transformer;
import com.alrovio.xbjs.htz.app.ui.index.customer.OrderActionActivity;
import com.alrovio.xbjs.htz.app.ui.order.OrderCommentActivity;
import com.alrovio.xbjs.htz.app.ui.order.OrderErrorActivity;
import com.alrovio.xbjs.htz.app.ui.order.plant.OrderComfirmActivity;
import com.alrovio.xbjs.htz.app.ui.workspace.OrderCommentDetailActivity;
import com.alrovio.xbjs.htz.app.util.AppUtil;
import com.alrovio.xbjs.htz.app.widget.ActionGridView;
import com.alrovio.xbjs.htz.app.widget.InputDialog;
import com.alrovio.xbjs.htz.app.widget.LoadingDialog;
import com.alrovio.xbjs.htz.app.widget.NormalDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @describe 订单详情
 */
public class OrderDetailFragment extends Fragment implements AdapterView.OnItemClickListener{

    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_project_name)
    TextView tvProjectName;
    /**
     * setData hides this row when the status is 待确认 or 待生产, or when the finished mortar volume is
     * null, "0" or "0.00"; nothing in this class makes it visible again.
     */
    @BindView(R.id.ll_grade)
    LinearLayout ll1;
    @BindView(R.id.tv_grade)
    TextView tvGrade;
    /**
     * Hidden when the imprevious grade is empty or the order waits for confirmation or production;
     * like the other grade rows it is only ever hidden here, so a row hidden by one load stays
     * hidden on later loads.
     */
    @BindView(R.id.ll_imprevious_grade)
    LinearLayout ll3;
    @BindView(R.id.tv_imprevious_grade)
    TextView tvImpreviousGrade;
    @BindView(R.id.ll_fros)
    LinearLayout ll4;
    @BindView(R.id.tv_fros_grade)
    TextView tvFrosGrade;

    /**
     * Hidden when the bending grade is empty, and in the same waiting statuses as the other grade
     * rows.
     */
    @BindView(R.id.ll_bending)
    LinearLayout ll5;

    @BindView(R.id.tv_bending_grade)
    TextView tvBendingGrade;
    /**
     * Hidden when the special project text is empty or the order is waiting; its text is set
     * either way.
     */
    @BindView(R.id.ll_special_project)
    LinearLayout ll6;
    @BindView(R.id.tv_special_project)
    TextView tvSpecialProject;
    @BindView(R.id.ll_special_material)
    LinearLayout ll7;
    @BindView(R.id.tv_special_material)
    TextView tvSpecialMaterial;
    /**
     * Shown by setData only when the exception reporter's role type equals the current user's role
     * type.
     */
    @BindView(R.id.tv_resolved)
    TextView tvResolved;
    /**
     * Visible for a completed order only while it has no given comments.
     */
    @BindView(R.id.tv_2comment)
    TextView tv2Comment;

    /**
     * Hidden for the PLANT role in initView; otherwise onClick uses it to dial a phone taken from
     * the loaded model.
     */
    @BindView(R.id.tv_call_plant)
    TextView tvCall;

    /**
     * Layout rows that setData shows or hides; the ones initView looks up are assigned there by
     * findViewById rather than by the binding annotations.
     */
    LinearLayout ll2, llOperation, llJHJZ, llJHTJ, llYJSC, llYJSD, llDDWC,
            llYCSB, llYBCMC, llYBCDH, llWL, llWLDH, llComment,llPumpCar;
    /**
     * Not annotated; each is assigned by findViewById in initView, so none can be read before
     * onCreateView has run.
     */
    TextView tvJHTJ, tvYJSC, tvYJSD, tvDDWC, tvYCSB, tvJHJZ,
            tvPosition, tvCube, tvJZFS, tvTLD, tvYBCMC, tvYBCDH,
            tvWL, tvWLDH,tvTuiTu,tvPumpCar;

    /**
     * Shows the operations held in datas through adapter; taps reach onItemClick with the tapped
     * position.
     */
    @BindView(R.id.grid)
    ActionGridView gridView;

    /**
     * Built on the same datas list, so setData mutates that list in place and then calls
     * notifyDataSetChanged.
     */
    private OperationAdapter adapter;
    /**
     * Read from the "orderId" argument in onCreateView and sent with every request and every
     * started screen.
     */
    private int orderId = 0;
    /**
     * Shared with adapter; it is cleared and refilled instead of replaced, so the adapter keeps
     * seeing the current entries, and onItemClick indexes it by grid position.
     */
    private List<OrderDetailModel.OrderOperationBean> datas = new ArrayList<>();
    /**
     * Created on the first showLoading call and reused by every later show and dismiss.
     */
    private LoadingDialog dialog;
    /**
     * Set only when a response carries base info; returnBack, the 修改订单 case, the return-volume
     * dialog and the call button read it after a load.
     */
    private OrderDetailModel model;


    /**
     * Visible only when the consignee phone is non-empty.
     */
    @BindView(R.id.ll_receiver)
    LinearLayout llReceiver;
    @BindView(R.id.tv_receiver)
    TextView tvReceiver;
    /**
     * Visible only when the owner phone is non-empty.
     */
    @BindView(R.id.ll_owner)
    LinearLayout llOwner;
    @BindView(R.id.tv_owner)
    TextView tvOwner;


    //异常信息
    @BindView(R.id.ll_error)
    LinearLayout llError;
    /**
     * Receives the exception reasons joined with newlines.
     */
    @BindView(R.id.tv_error)
    TextView tvError;
    /**
     * Shows the exception reporter next to the reasons.
     */
    @BindView(R.id.tv_error_report)
    TextView tvErrorReport;



    /**
     * Shows "0.0 立方米" when the finished mortar volume is empty.
     */
    @BindView(R.id.tv_finish_mortar)
    TextView tvFinishMortar;
    /**
     * Shows "0.0 立方米" when the finished project cube is empty.
     */
    @BindView(R.id.tv_finish_cube)
    TextView tvFinishCube;

    /**
     * Bound here and looked up again in initView under the same id; shows the mortar volume with
     * "立方米" appended.
     */
    @BindView(R.id.tv_project_quality)
    TextView tvMortarVolume;

    /**
     * Visible for a completed order when either the given or the received comments are non-empty.
     */
    @BindView(R.id.tv_see_comment)
    TextView tvSeeComment;
    /**
     * Visible for a completed order only when the user's role type is CUSTOMER.
     */
    @BindView(R.id.tv_again)
    TextView tvAgain;

    /**
     * Assigned in initView and filled with " - " followed by the return volume when that volume is
     * above zero.
     */
    TextView tvTuiTuCube;
    @BindView(R.id.ll_tuitu_cube)
    LinearLayout llTuiTuCube;

    /**
     * setData appends the response's given comments here on each load of a completed order; this
     * class never clears the list.
     */
    private ArrayList<OrderDetailModel.CommentBean> giveBean = new ArrayList<>();
    /**
     * Filled the same way from the received comments.
     */
    private ArrayList<OrderDetailModel.CommentBean> receiveBean = new ArrayList<>();


    /**
     * The order of steps matters: binding must come before initView, which uses the bound grid,
     * and orderId must be read before initData sends it. The arguments must hold "orderId",
     * because the bundle is used without a null check.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_detail, null);
        mUnBinder = ButterKnife.bind(this, view);
        // Registered here and unregistered in onDestroyView, so events only reach the fragment
        // while its view exists.
        EventBus.getDefault().register(this);
        Bundle bundle = getArguments();
        orderId = bundle.getInt("orderId");
        initView(view);
        initData();
        return view;
    }

    /**
     * Undoes the binding and the EventBus registration made in onCreateView, in matching pairs.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnBinder != null) {
            mUnBinder.unbind();
        }
        EventBus.getDefault().unregister(this);
    }


    /**
     * Holds the binding made in onCreateView, so onDestroyView can release it.
     */
    protected Unbinder mUnBinder;




    /**
     * Looks up the rows and text views that have no binding annotations, applies the role-based
     * hiding and attaches the return-volume dialog and the grid adapter.
     */
    private void initView(View view) {

        llOperation = view.findViewById(R.id.ll_operation);
        llJHJZ = view.findViewById(R.id.ll_jhjz);
        tvJHTJ = view.findViewById(R.id.tv_jhtj);
        llYJSC = view.findViewById(R.id.ll_yjsc);
        tvYJSC = view.findViewById(R.id.tv_yjsc);
        llYJSD = view.findViewById(R.id.ll_yjsd);
        tvYJSD = view.findViewById(R.id.tv_yjsd);
        llDDWC = view.findViewById(R.id.ll_ddwc);
        tvDDWC = view.findViewById(R.id.tv_ddwc);
        llYCSB = view.findViewById(R.id.ll_ycsb);
        tvYCSB = view.findViewById(R.id.tv_ycsb);
        llJHJZ = view.findViewById(R.id.ll_jhjz);
        tvJHJZ = view.findViewById(R.id.tv_jhjz);
        tvPosition = view.findViewById(R.id.tv_position);
        tvCube = view.findViewById(R.id.tv_cube);
        tvJZFS = view.findViewById(R.id.tv_jzfs);
        tvTLD = view.findViewById(R.id.tv_tld);
        llYBCMC = view.findViewById(R.id.ll_ybcmc);
        tvYBCMC = view.findViewById(R.id.tv_ybcmc);
        llYBCDH = view.findViewById(R.id.ll_ybcdh);
        tvYBCDH = view.findViewById(R.id.tv_ybcdh);
        // Users with the PLANT role never see the plant name or phone rows; setData repeats this
        // after every load.
        if (AppContext.getInstance().getModel().getUser_info().getRole_type().equals("PLANT")) {
            llYBCDH.setVisibility(View.GONE);
            llYBCMC.setVisibility(View.GONE);
        }
        llWL = view.findViewById(R.id.ll_wl);
        tvWL = view.findViewById(R.id.tv_wl);
        llWLDH = view.findViewById(R.id.ll_wldh);
        tvWLDH = view.findViewById(R.id.tv_wldh);
        tvStatus = view.findViewById(R.id.tv_status);

        tvTuiTu = view.findViewById(R.id.tv_tuitu);
        // The shared layout hides 退土, which only this page offers.
        tvTuiTu.setVisibility(View.VISIBLE);

        // Opens an input dialog for a return volume; the entered string is checked against the
        // loaded order's project cube before it is sent.
        tvTuiTu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final InputDialog dialog = InputDialog.getInstance(getActivity());
                dialog.setTitle("退土");
                dialog.setTextHint("请输入数值");
                dialog.setEditDigit("1234567890.");
                dialog.setOkClick(new InputDialog.OkEditClickListener() {
                    @Override
                    public void okEditClick(String editStr) {
                        // An empty entry is rejected before parsing, so the parse below never sees
                        // an empty string.
                        if(TextUtils.isEmpty(editStr)){
                            AppContext.getInstance().showToast("不能为空");
                            return;
                        }

                        // Both sides are parsed as doubles, and a value equal to the total is
                        // accepted. With a project cube of "20", an input of "20" passes and
                        // "20.5" is rejected with a toast. A lone dot or several dots are no number.
                        double volume;
                        try {
                            volume = Double.valueOf(editStr);
                        } catch (NumberFormatException e) {
                            AppContext.getInstance().showToast("请输入数值");
                            return;
                        }
                        if(volume > Double.valueOf(model.getBase_info().getProject_cube())){
                            AppContext.getInstance().showToast("不能大于总方量");
                            return;
                        }

                        // The dialog closes only after both checks pass, so a rejected value
                        // leaves it open for correction.
                        dialog.dismiss();

                        // Sends the text exactly as typed, not the parsed double, so an entry such
                        // as "05" reaches the server unchanged.
                        returnBack(editStr);
                    }
                });
                dialog.show();
            }
        });

        llTuiTuCube = view.findViewById(R.id.ll_tuitu_cube);
        tvTuiTuCube = view.findViewById(R.id.tv_tuitu_cube);

        llJHTJ = view.findViewById(R.id.ll_jhtj);

        tvProjectName = view.findViewById(R.id.tv_project_name);

        tvMortarVolume = view.findViewById(R.id.tv_project_quality);

        tvGrade = view.findViewById(R.id.tv_grade);
        tvImpreviousGrade = view.findViewById(R.id.tv_imprevious_grade);
        tvFrosGrade = view.findViewById(R.id.tv_fros_grade);
        tvBendingGrade = view.findViewById(R.id.tv_bending_grade);
        tvSpecialProject = view.findViewById(R.id.tv_special_project);
        tvSpecialMaterial = view.findViewById(R.id.tv_special_material);

        tvPumpCar = view.findViewById(R.id.tv_pump_car);
        llPumpCar = view.findViewById(R.id.ll_pump_car);

        // The adapter wraps datas directly; later updates reach the grid through
        // notifyDataSetChanged.
        adapter = new OperationAdapter(getActivity(), datas);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);


        // Same role check as above: PLANT users get no call button, and every other role sees it.
        if (AppContext.getInstance().getModel().getUser_info().getRole_type().equals("PLANT")) {
            tvCall.setVisibility(View.GONE);
        } else {
            tvCall.setVisibility(View.VISIBLE);
        }

    }

        /**
         * Fetches the order again whenever a CommentEvent is posted while the view exists.
         */
        @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(CommentEvent event) {
        initData();
    }

    /**
     * Requests the order by orderId and hands a successful response to setData; a failure is
     * ignored, so the views keep whatever they showed before.
     */
    private void initData() {
        NetRequest.getInstance().orderDetail(orderId)
                .compose(Transformer.switchSchedulers())
                .subscribe(new ResponseObserver<OrderDetailModel>() {
                    @Override
                    public void onSuccess(OrderDetailModel orderDetailModel) {
                        setData(orderDetailModel);
                    }

                    @Override
                    public void onFail(int code, String msg) {

                    }
                });
    }

    /**
     * Sends the return volume for the loaded order; neither outcome is handled, so the
     * return-volume row keeps its old value until the next load.
     */
    private void returnBack(String backVolume) {
        // The returned volume is always sent against the first waybill item of the loaded order;
        // an order without any has nothing to return it to.
        if (model.getWaybill_info() == null || model.getWaybill_info().isEmpty()) {
            AppContext.getInstance().showToast("暂无运单");
            return;
        }
        NetRequest.getInstance().returnBack(model.getWaybill_info().get(0).getWay_bill_item_id(),backVolume)
                .compose(Transformer.switchSchedulers())
                .subscribe(new ResponseObserver() {
                    @Override
                    public void onSuccess(Object o) {

                    }

                    @Override
                    public void onFail(int code, String msg) {

                    }
                });
    }


    /**
     * Fills every section from one response. The base-info block runs only when base info is
     * present, while the operation, exception and comment parts are checked on their own. model is
     * therefore replaced only by responses that carry base info.
     */
    private void setData(OrderDetailModel orderDetailModel) {
        if (orderDetailModel.getBase_info() != null) {
            model = orderDetailModel;

            // Example: a return volume of 2.5 shows the row with the text " - 2.5"; a volume of 0
            // hides it.
            if(orderDetailModel.getBase_info().getReturn_volume()>0){
                llTuiTuCube.setVisibility(View.VISIBLE);
                tvTuiTuCube.setText(" - "+orderDetailModel.getBase_info().getReturn_volume());
            }else{
                llTuiTuCube.setVisibility(View.GONE);
            }


            // Most rows follow one pattern: the row is visible only when its text is non-empty,
            // and the text is set either way.
            llJHTJ.setVisibility(TextUtils.isEmpty(orderDetailModel.getBase_info().getCreate_time()) ? View.GONE : View.VISIBLE);
            tvJHTJ.setText(orderDetailModel.getBase_info().getCreate_time());

            // The start-time row needs both the status 配送中 or 已完成 and a non-empty opening time;
            // any other status hides it.
            if (orderDetailModel.getBase_info().getStatus_name().equals("配送中")
                    || orderDetailModel.getBase_info().getStatus_name().equals("已完成")) {
                llYJSC.setVisibility(View.VISIBLE);
                tvYJSC.setText(orderDetailModel.getBase_info().getOpening_time());
                if(TextUtils.isEmpty(orderDetailModel.getBase_info().getOpening_time())){
                    llYJSC.setVisibility(View.GONE);
                }
            } else {
                llYJSC.setVisibility(View.GONE);
            }
            // This row is hidden on every load, whatever the response holds.
            llYJSD.setVisibility(View.GONE);

            llDDWC.setVisibility(TextUtils.isEmpty(orderDetailModel.getBase_info().getOrder_finish_time()) ? View.GONE : View.VISIBLE);
            tvDDWC.setText(orderDetailModel.getBase_info().getOrder_finish_time());

            llYCSB.setVisibility(TextUtils.isEmpty(orderDetailModel.getBase_info().getIssue_time()) ? View.GONE : View.VISIBLE);
            tvYCSB.setText(orderDetailModel.getBase_info().getIssue_time());

            llJHJZ.setVisibility(TextUtils.isEmpty(orderDetailModel.getBase_info().getProject_time()) ? View.GONE : View.VISIBLE);
            tvJHJZ.setText(orderDetailModel.getBase_info().getProject_time());

            tvPosition.setText(orderDetailModel.getBase_info().getPosition());

            // Example: a project cube of "20" shows as "20 立方米".
            tvCube.setText(orderDetailModel.getBase_info().getProject_cube()
                    .concat(" 立方米"));

            tvJZFS.setText(orderDetailModel.getBase_info().getPouring_method());

            tvTLD.setText(orderDetailModel.getBase_info().getSlump());

            llYBCMC.setVisibility(TextUtils.isEmpty(orderDetailModel.getBase_info().getPlant_name()) ? View.GONE : View.VISIBLE);
            tvYBCMC.setText(orderDetailModel.getBase_info().getPlant_name());

            llYBCDH.setVisibility(TextUtils.isEmpty(orderDetailModel.getBase_info().getPlant_phone()) ? View.GONE : View.VISIBLE);
            tvYBCDH.setText(orderDetailModel.getBase_info().getPlant_phone());

            llWL.setVisibility(TextUtils.isEmpty(orderDetailModel.getBase_info().getExpress_name()) ? View.GONE : View.VISIBLE);
            tvWL.setText(orderDetailModel.getBase_info().getExpress_name());

            llWLDH.setVisibility(TextUtils.isEmpty(orderDetailModel.getBase_info().getExpress_phone()) ? View.GONE : View.VISIBLE);
            tvWLDH.setText(orderDetailModel.getBase_info().getExpress_phone());

            tvStatus.setText(orderDetailModel.getBase_info().getStatus_name());

            // Rows hidden for the PLANT role are hidden again here because the empty checks above
            // would otherwise make the plant name and phone visible after every refresh.
            if (AppContext.getInstance().getModel().getUser_info().getRole_type().equals("PLANT")) {
                llYBCDH.setVisibility(View.GONE);
                llYBCMC.setVisibility(View.GONE);
            }

            tvProjectName.setText(orderDetailModel.getBase_info().getProject_name());
            // The unit is appended without a space, so a mortar volume of 12.5 shows as "12.5立方米".
            tvMortarVolume.setText(orderDetailModel.getBase_info().getMortar_volume()+"立方米");

            tvGrade.setText(orderDetailModel.getBase_info().getGrade());
            // The grade rows below are only ever hidden here. An empty value hides the row, and a
            // later non-empty value fills the text without making the row visible again.
            if (TextUtils.isEmpty(orderDetailModel.getBase_info().getImprevious_grade()))
                ll3.setVisibility(View.GONE);
            tvImpreviousGrade.setText(orderDetailModel.getBase_info().getImprevious_grade());


            if (TextUtils.isEmpty(orderDetailModel.getBase_info().getFros_grade()))
                ll4.setVisibility(View.GONE);
            tvFrosGrade.setText(orderDetailModel.getBase_info().getFros_grade());

            if (TextUtils.isEmpty(orderDetailModel.getBase_info().getBending_grade()))
                ll5.setVisibility(View.GONE);
            tvBendingGrade.setText(orderDetailModel.getBase_info().getBending_grade());

            if (TextUtils.isEmpty(orderDetailModel.getBase_info().getSpecial_project()))
                ll6.setVisibility(View.GONE);
            tvSpecialProject.setText(orderDetailModel.getBase_info().getSpecial_project());

            if (TextUtils.isEmpty(orderDetailModel.getBase_info().getSpecial_material()))
                ll7.setVisibility(View.GONE);
            tvSpecialMaterial.setText(orderDetailModel.getBase_info().getSpecial_material());

            // The pump car row is made visible only for the pouring method 泵送; other methods leave
            // it as it was.
            if(orderDetailModel.getBase_info().getPouring_method().equals("泵送")){
                llPumpCar.setVisibility(View.VISIBLE);
                tvPumpCar.setText(orderDetailModel.getBase_info().getPump_car());
            }


            // While the status is 待确认 or 待生产, every grade and result row is hidden, overriding the
            // checks above.
            if (orderDetailModel.getBase_info().getStatus_name().equals("待确认")
                    || orderDetailModel.getBase_info().getStatus_name().equals("待生产")) {
                ll1.setVisibility(View.GONE);
                ll2.setVisibility(View.GONE);
                ll3.setVisibility(View.GONE);
                ll4.setVisibility(View.GONE);
                ll5.setVisibility(View.GONE);
                ll6.setVisibility(View.GONE);
                ll7.setVisibility(View.GONE);
            }

            // Only the exact strings "0" and "0.00" count as zero here, so "0.0" or "0.000" keeps
            // the row visible.
            if(orderDetailModel.getBase_info().getFinish_mortar_volume()==null
                    || orderDetailModel.getBase_info().getFinish_mortar_volume().equals("0")
                    || orderDetailModel.getBase_info().getFinish_mortar_volume().equals("0.00")){
                ll1.setVisibility(View.GONE);
            }

            if(orderDetailModel.getBase_info().getFinish_project_cube()==null
                    || orderDetailModel.getBase_info().getFinish_project_cube().equals("0")
                    || orderDetailModel.getBase_info().getFinish_project_cube().equals("0.00")){
                ll2.setVisibility(View.GONE);
            }


            // Example: a finished mortar volume of "12.5" shows "12.5立方米", and an empty one shows
            // "0.0 立方米".
            tvFinishMortar.setText(TextUtils.isEmpty(orderDetailModel.getBase_info().getFinish_mortar_volume()) ?
                    "0.0 立方米" : orderDetailModel.getBase_info().getFinish_mortar_volume()+"立方米");

            tvFinishCube.setText(!TextUtils.isEmpty(orderDetailModel.getBase_info().getFinish_project_cube()) ?
                    orderDetailModel.getBase_info().getFinish_project_cube()+"立方米" : "0.0 立方米");

            llReceiver.setVisibility(TextUtils.isEmpty(orderDetailModel.getBase_info().getConsignee_phone()) ? View.GONE : View.VISIBLE);
            tvReceiver.setText(orderDetailModel.getBase_info().getConsignee_phone());

            llOwner.setVisibility(TextUtils.isEmpty(orderDetailModel.getBase_info().getOwner_phone()) ? View.GONE : View.VISIBLE);
            tvOwner.setText(orderDetailModel.getBase_info().getOwner_phone());


        }

        // The operation section is visible only when the response lists at least one operation.
        llOperation.setVisibility(orderDetailModel.getOrder_operation() != null &&
                orderDetailModel.getOrder_operation().size() != 0 ? View.VISIBLE : View.GONE);

        // The operation list is replaced only when the response has entries. An empty list keeps
        // the old items in the adapter, while the section itself is hidden above.
        if (orderDetailModel.getOrder_operation() != null && orderDetailModel.getOrder_operation().size() > 0) {
            datas.clear();
            datas.addAll(orderDetailModel.getOrder_operation());
            adapter.notifyDataSetChanged();
        }


        //订单异常信息
        if (orderDetailModel.getException_info() != null && orderDetailModel.getException_info().getReason_list() != null) {
            if (orderDetailModel.getException_info().getReason_list().size() > 0) {
                StringBuffer buffer = new StringBuffer();
                for (int i = 0; i < orderDetailModel.getException_info().getReason_list().size(); i++) {
                    buffer.append(orderDetailModel.getException_info().getReason_list().get(i));
                    if (i < orderDetailModel.getException_info().getReason_list().size() - 1) {
                        buffer.append("\n");
                    }
                }

                tvError.setText(buffer.toString());
                tvErrorReport.setText(orderDetailModel.getException_info().getReporter());
            }
            // With an empty reason list the section is hidden and tvError keeps its previous text.
            llError.setVisibility(orderDetailModel.getException_info().getReason_list().size() > 0  ? View.VISIBLE : View.GONE);

            String roleType=AppContext.getInstance().getModel().getUser_info().getRole_type();
            // Compares the reporter's role type with the current user's, so only users with the
            // reporter's role see the resolve button.
            tvResolved.setVisibility(orderDetailModel.getException_info().getReporter_roleType().equals(roleType) ? View.VISIBLE : View.GONE);
        }

        // Comment actions and reordering apply only to orders whose status is 已完成.
        if (orderDetailModel.getBase_info() != null && orderDetailModel.getBase_info().getStatus_name().equals("已完成")) {
            llComment.setVisibility(View.VISIBLE);

            tv2Comment.setVisibility(orderDetailModel.getGive_comments() != null && orderDetailModel.getGive_comments().size() > 0 ?
                    View.GONE : View.VISIBLE);

            // Example: no given comments and one received comment shows both tv2Comment and this
            // button.
            tvSeeComment.setVisibility(orderDetailModel.getGive_comments() != null && orderDetailModel.getGive_comments().size() > 0 ||
                    orderDetailModel.getReceive_comments() != null && orderDetailModel.getReceive_comments().size() > 0 ? View.VISIBLE : View.GONE);


            if (orderDetailModel.getGive_comments() != null) {
                giveBean.addAll(orderDetailModel.getGive_comments());
            }
            if (orderDetailModel.getReceive_comments() != null) {
                receiveBean.addAll(orderDetailModel.getReceive_comments());
            }

            // Only CUSTOMER users can place the same order again.
            if (AppContext.getInstance().getModel().getUser_info().getRole_type().equals("CUSTOMER")) {
                tvAgain.setVisibility(View.VISIBLE);
            } else {
                tvAgain.setVisibility(View.GONE);
            }

        }


    }

    /**
     * Dispatches on the operation's display name as the server sends it, so a name with no
     * matching case does nothing.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (datas.get(position).getOperation_name()) {

            case "取消订单":
                // An empty reason keeps the dialog open with a toast; otherwise the cancel request
                // starts before the dialog closes.
                final InputDialog dialog = InputDialog.getInstance(getActivity());
                dialog.setTitle("取消订单");
                dialog.setTextHint("请输入原因");
                dialog.setOkClick(new InputDialog.OkEditClickListener() {
                    @Override
                    public void okEditClick(String editStr) {
                        if (TextUtils.isEmpty(editStr)) {
                            AppContext.getInstance().showToast("请先输入原因");
                            return;
                        }
                        cancelOrder(editStr);
                        dialog.dismiss();
                    }
                });
                dialog.show();
                break;
            case "修改订单":
                Intent intent2 = null;
                // A CUSTOMER whose order is still 待确认 edits it in OrderActionActivity in
                // "modify_order" mode; every other combination of role and status opens
                // ModifyOrder1Activity.
                if (model.getBase_info().getStatus_name().equals("待确认") && AppContext.getInstance().getModel().getUser_info().getRole_type().equals("CUSTOMER")){
                    intent2= new Intent(getActivity(), OrderActionActivity.class);
                    intent2.putExtra("from","modify_order");
                }
                else{
                    intent2 = new Intent(getActivity(), ModifyOrder1Activity.class);
                }
                intent2.putExtra("orderId", orderId);
                startActivity(intent2);
                break;
            // Both names send type 1 to isAllow.
            case "同意取消":
            case "同意客户修改":
                isAllow(1);
                break;
            // Both names send type 2 to isAllow.
            case "拒绝取消":
            case "同意客户取消":
                isAllow(2);
                break;
            case "拒绝生产":
                // Asks for confirmation, then cancels the order with a fixed reason string instead
                // of user input.
                final NormalDialog dialog1 = NormalDialog.getInstance(getActivity());
                dialog1.setTitle("温馨提示");
                dialog1.setContentCenter("是否拒绝生产");
                dialog1.setOkClick(new NormalDialog.OKClickListener() {
                    @Override
                    public void okClick() {
                        cancelOrder("搅拌厂拒绝生产");
                        dialog1.dismiss();
                    }
                });
                dialog1.show();
                break;
            // Production confirmation happens on its own screen, which gets only the order id.
            case "确认生产":
                Intent intent3 = new Intent(getActivity(), OrderComfirmActivity.class);
                intent3.putExtra("orderId", orderId);
                startActivity(intent3);
                break;
            case "上报异常":
                Intent intent = new Intent(getActivity(), OrderErrorActivity.class);
                intent.putExtra("orderId", orderId);
                startActivity(intent);
                break;

            case "拒绝修改":
                refuseChange();
                break;
            case "同意修改":
                approveChange();
                break;
        }
    }


    /**
     * Sends the request behind the loading dialog and, on success, shows a toast and reloads the
     * order through initData.
     */
    private void allowModify() {
        showLoading();
        NetRequest.getInstance().allowModify(orderId)
                .compose(Transformer.switchSchedulers())
                .subscribe(new ResponseObserver() {
                    @Override
                    public void onSuccess(Object o) {
                        disLoading();
                        AppContext.getInstance().showToast("需求已提交");
                        initData();
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        disLoading();
                    }
                });
    }

    /**
     * Same flow as allowModify, with the cancel request.
     */
    private void allowCancel() {
        showLoading();
        NetRequest.getInstance().allowCancel(orderId)
                .compose(Transformer.switchSchedulers())
                .subscribe(new ResponseObserver() {
                    @Override
                    public void onSuccess(Object o) {
                        disLoading();
                        AppContext.getInstance().showToast("需求已提交");
                        initData();
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        disLoading();
                    }
                });
    }

    /**
     * Passes type through unchanged (1 or 2 from onItemClick) and reloads the order on success.
     */
    private void isAllow(int type) {
        showLoading();
        NetRequest.getInstance().isAllow(orderId, type)
                .compose(Transformer.switchSchedulers())
                .subscribe(new ResponseObserver() {
                    @Override
                    public void onSuccess(Object o) {
                        disLoading();
                        AppContext.getInstance().showToast("需求已提交");
                        initData();
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        disLoading();
                    }
                });
    }

    /**
     * On success it shows only the toast; this method neither reloads the order nor posts an
     * event.
     */
    private void approveChange() {
        showLoading();
        NetRequest.getInstance().approveChange(orderId)
                .compose(Transformer.switchSchedulers())
                .subscribe(new ResponseObserver() {
                    @Override
                    public void onSuccess(Object o) {
                        disLoading();
                        AppContext.getInstance().showToast("需求已提交");
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        disLoading();
                    }
                });
    }

    /**
     * On success it posts an ActionEvent; this fragment's own ActionEvent subscriber turns that
     * into initData, and any other registered subscribers receive it too.
     */
    private void refuseChange() {
        showLoading();
        NetRequest.getInstance().refuseChange(orderId)
                .compose(Transformer.switchSchedulers())
                .subscribe(new ResponseObserver() {
                    @Override
                    public void onSuccess(Object o) {
                        disLoading();
                        AppContext.getInstance().showToast("需求已提交");
                        EventBus.getDefault().post(new ActionEvent());
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        disLoading();
                    }
                });
    }


    /**
     * Used both for user-entered cancel reasons and for the fixed reason sent when production is
     * refused; success posts an ActionEvent, which reloads this page.
     */
    private void cancelOrder(String reason) {
        showLoading();
        NetRequest.getInstance().cancelOrder(orderId, reason)
                .compose(Transformer.switchSchedulers())
                .subscribe(new ResponseObserver() {
                    @Override
                    public void onSuccess(Object o) {
                        disLoading();
                        AppContext.getInstance().showToast("需求已提交");
                        EventBus.getDefault().post(new ActionEvent());
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        disLoading();
                    }
                });
    }

    /**
     * Dispatches on the clicked view's id; the call case reads model, so it needs an order already
     * loaded.
     */
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.tv_again:
                Intent intent2= new Intent(getActivity(), OrderActionActivity.class);
                intent2.putExtra("orderId", orderId);
                // The "from" extra tells OrderActionActivity to place the order again, unlike the
                // "modify_order" value used in onItemClick.
                intent2.putExtra("from", "order_again");
                startActivity(intent2);
                break;

            case R.id.tv_2comment:
                Intent intent3= new Intent(getActivity(), OrderCommentActivity.class);
                intent3.putExtra("orderId", orderId);
                startActivity(intent3);
                break;
            case R.id.tv_see_comment:
                Intent intent4 = new Intent(getActivity(), OrderCommentDetailActivity.class);
                // This screen receives the id under the key "order_id", not the "orderId" key used
                // by the other screens.
                intent4.putExtra("order_id",orderId);
                startActivity(intent4);
                break;
            case R.id.tv_call_plant:
                // The phone number comes from the exception info of the loaded model, or from the
                // base info's plant phone when there is none. An empty number does nothing.
                String phone = model.getException_info() != null ? model.getException_info().getPhone() : model.getBase_info().getPlant_phone();
                if (!TextUtils.isEmpty(phone)) {
                    AppUtil.callPhoneDIAL(getActivity(), phone);
                }
                break;

            case R.id.tv_resolved:
                errorResolved(orderId);
                break;
        }
    }

    /**
     * Marks the order's exception resolved and shows a toast on success; the page isn't reloaded
     * here.
     */
    private void errorResolved(int orderId) {
        showLoading();
        NetRequest.getInstance()
                .errorResolved(orderId)
                .compose(Transformer.switchSchedulers())
                .subscribe(new ResponseObserver() {
                    @Override
                    public void onSuccess(Object o) {
                        disLoading();
                        AppContext.getInstance().showToast("异常已解决");
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        disLoading();
                    }
                });
    }

    /**
     * Reloads the order on each CommentEvent, in the same way as onReceiveEvent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(CommentEvent event){
        initData();
    }

    /**
     * Reloads the order on each ActionEvent, including those this fragment posts after refusing a
     * change or cancelling.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(ActionEvent event){
        initData();
    }

    /**
     * Shows the loading dialog with an empty message.
     */
    protected void showLoading() {
        showLoading("");
    }

    /**
     * The dialog is created once and reused; every call overwrites its message before showing it.
     */
    protected void showLoading(String message) {
        if (dialog == null) {
            dialog = LoadingDialog.getInstance(getActivity());

        }
        dialog.setMessage(message);
        dialog.show();
    }

    /**
     * Does nothing when showLoading has never run, so failure callbacks can call it without a
     * check.
     */
    protected void disLoading() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
