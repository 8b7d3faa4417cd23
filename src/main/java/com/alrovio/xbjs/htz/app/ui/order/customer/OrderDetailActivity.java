/*
 * Loads one order's details from the server and shows them according to the signed-in user's
 * role_type, then lets the user act on the order. initView reads the "orderId" extra, binds the
 * operation grid and sets up the call and comment controls for the role. Every onResume calls
 * getData, whose success path passes the response to setData to fill and show or hide the rows,
 * then keeps it in model. Grid taps go through onItemClick, which matches the operation name and
 * either opens another screen or sends a request; each request clears the loading indicator on
 * both outcomes and on success either refetches or finishes. Posted CommentEvent and ActionEvent
 * also trigger a refetch.
 */
package com.alrovio.xbjs.htz.app.ui.order.customer;

import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alrovio.xbjs.htz.app.AppContext;
import com.alrovio.xbjs.htz.app.R;
import com.alrovio.xbjs.htz.app.adapter.OperationAdapter;
import com.alrovio.xbjs.htz.app.base.BaseActivity;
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
import com.alrovio.xbjs.htz.app.widget.CustomTitleLayout;
import com.alrovio.xbjs.htz.app.widget.InputDialog;
import com.alrovio.xbjs.htz.app.widget.NormalDialog;
import com.alrovio.xbjs.htz.app.widget.status.EmptyView;
import com.alrovio.xbjs.htz.app.widget.status.StateLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderDetailActivity extends BaseActivity implements AdapterView.OnItemClickListener,
        CustomTitleLayout.RightOnClickListener {

    @Override
    public int getLayoutRes() {
        return R.layout.activity_detail;
    }

    /**
     * Views read and written by initView and setData; they must already be bound when initView
     * runs, since it calls gridView, tvCall and llComment directly.
     */
    TextView tvStatus;
    TextView tvProjectName;
    TextView tvPosition;
    TextView tvGrade;
    TextView tvCube;
    TextView tvTLD;
    TextView tvJZFS;
    TextView tvSpecialProject;
    TextView tvMortarVolume;
    TextView tvFinishMortar;
    TextView tvFinishCube;
    TextView tvImpreviousGrade;
    TextView tvFrosGrade;
    TextView tvBendingGrade;
    TextView tvSpecialMaterial;
    TextView tvPumpCar;
    TextView tvYCSB;
    TextView tvJHTJ;
    TextView tvDDWC;
    TextView tvJHJZ;
    TextView tvYJSC;
    TextView tvYJSD;
    TextView tvError;
    TextView tvErrorReport;
    TextView tvResolved;
    TextView tv2Comment;
    LinearLayout llJHTJ;
    LinearLayout llYJSC;
    LinearLayout llYJSD;
    LinearLayout llDDWC;
    LinearLayout ll4;
    LinearLayout ll3;
    LinearLayout ll5;
    LinearLayout llPumpCar;
    LinearLayout ll1;
    LinearLayout ll2;
    LinearLayout ll6;
    LinearLayout ll7;
    LinearLayout llYCSB;
    LinearLayout llJHJZ;
    LinearLayout llReceiver;
    LinearLayout llOwner;
    LinearLayout llOperation;
    LinearLayout llError;
    LinearLayout llComment;
    TextView tvReceiver;
    TextView tvOwner;
    LinearLayout llYBCDH;
    LinearLayout llYBCMC;
    LinearLayout llWLDH;
    LinearLayout llWL;
    TextView tvWLDH;
    TextView tvWL;
    TextView tvYBCMC;
    TextView tvYBCDH;
    TextView tvAgain;
    TextView tvSeeComment;
    TextView tvCall;

    ActionGridView gridView;
    /**
     * Backing list shared with the adapter: setData clears and refills this same instance before
     * notifying, so the adapter's reference stays valid, and onItemClick indexes it by grid
     * position.
     */
    private List<OrderDetailModel.OrderOperationBean> datas = new ArrayList<>();
    private OperationAdapter adapter;
    /**
     * Taken from the "orderId" extra in initView and passed to every request and every screen
     * launched from here; a missing key gives 0 from Bundle.getInt.
     */
    private int orderId = 0;
    /**
     * Last successful response, assigned only after setData has run; null before the first
     * successful load, which the call button case in onClick checks.
     */
    private OrderDetailModel model;

    @Override
    protected void initTitle() {
        getCustomTitleLayout().setTitle("订单详情");
        // Only a "from" extra equal to 1 adds the right title action handled by onRightClick; an
        // absent extra reads as 0 and leaves the title without it.
        if (getIntent().getIntExtra("from", 0) == 1) {
            getCustomTitleLayout().setRightTipText("运单列表");
            getCustomTitleLayout().setRightOnClickListener(this);
        }
    }

    @Override
    protected void initView() {
        // Registering here lets the two receiveEvent subscribers refetch whenever a CommentEvent
        // or ActionEvent is posted.
        EventBus.getDefault().register(this);
        getStateLayout().setmNetEmptyView(new EmptyView(R.mipmap.state_no_data, "无数据"));
        // The content starts in the hide state; a failed getData switches it to the empty view set
        // on the line above.
        getStateLayout().setContentState(StateLayout.CONTENT_STATE_HIDE);
        orderId = getIntent().getExtras().getInt("orderId");
        adapter = new OperationAdapter(OrderDetailActivity.this, datas);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);

        // The role decides the call button: CUSTOMER and EXPRESS get "联系搅拌厂", PLANT has it
        // removed, and any other role gets "联系对方". EXPRESS and DRIVER also lose the comment
        // section, and setData never shows it again for them.
        String roleType = AppContext.getInstance().getModel().getUser_info().getRole_type();
        if (roleType.equals("CUSTOMER") || roleType.equals("EXPRESS")) {
            tvCall.setText("联系搅拌厂");
        } else if (roleType.equals("PLANT")) {
            tvCall.setVisibility(View.GONE);
        } else {
            tvCall.setText("联系对方");
        }
        if (roleType.equals("EXPRESS") || roleType.equals("DRIVER")) {
            llComment.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching on every resume reloads the details whenever the screen returns to the
        // foreground, for example after a screen launched from onItemClick or onClick closes.
        getData();
    }

    private void getData() {
        // Each showLoading here is matched by a disLoading in both the success and the failure
        // callback.
        showLoading();
        NetRequest.getInstance()
                .orderDetail(orderId)
                .compose(Transformer.switchSchedulers(this))
                .subscribe(new ResponseObserver<OrderDetailModel>() {
                    @Override
                    public void onSuccess(OrderDetailModel model) {
                        disLoading();
                        // A null body clears the loading indicator but leaves the views and the
                        // model field as they were.
                        if (model == null) return;
                        // setData runs before the field is updated, so while it runs this.model
                        // still holds the previous response, or null on the first load.
                        setData(model);
                        OrderDetailActivity.this.model = model;
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        // A failed request shows the "无数据" empty view configured in initView
                        // instead of the details.
                        getStateLayout().setContentState(StateLayout.CONTENT_STATE_SHOW_EMPTY);
                        disLoading();
                    }
                });
    }

    /**
     * Fills the screen in four passes: base_info rows, the operation grid, the exception block and
     * the comment section. When base_info is null, the whole first pass is skipped and those views
     * keep whatever earlier loads set.
     */
    private void setData(OrderDetailModel model) {
        if (model.getBase_info() != null) {
            tvJHTJ.setText(model.getBase_info().getCreate_time());
            llJHTJ.setVisibility(TextUtils.isEmpty(model.getBase_info().getCreate_time()) ? View.GONE : View.VISIBLE);
            // Both rows are hidden first. Only llYJSC is shown again, and only for a PLANT user on
            // an order with status "已完成" and a non-empty opening_time; llYJSD stays hidden.
            llYJSC.setVisibility(View.GONE);
            llYJSD.setVisibility(View.GONE);
            if (AppContext.getInstance().getModel().getUser_info().getRole_type().equals("PLANT") &&
                    model.getBase_info().getStatus_name().equals("已完成")) {

                llYJSC.setVisibility(View.VISIBLE);
                tvYJSC.setText(model.getBase_info().getOpening_time());
                if (TextUtils.isEmpty(model.getBase_info().getOpening_time())) {
                    llYJSC.setVisibility(View.GONE);
                }
            } else {
                llYJSC.setVisibility(View.GONE);
            }

            tvDDWC.setText(model.getBase_info().getOrder_finish_time());
            llDDWC.setVisibility(TextUtils.isEmpty(model.getBase_info().getOrder_finish_time()) ? View.GONE : View.VISIBLE);
            tvYCSB.setText(model.getBase_info().getIssue_time());
            llYCSB.setVisibility(TextUtils.isEmpty(model.getBase_info().getIssue_time()) ? View.GONE : View.VISIBLE);
            llJHJZ.setVisibility(TextUtils.isEmpty(model.getBase_info().getProject_time()) ? View.GONE : View.VISIBLE);
            // When change_content holds an earlier value, the R.string.change_content format gets
            // the changed value first and the current value second, and the result is parsed as
            // HTML. For example, changed "A" and current "B" give format(change_content, "A",
            // "B").
            if (TextUtils.isEmpty(model.getBase_info().getChange_content().getProject_time())) {
                tvJHJZ.setText(model.getBase_info().getProject_time());
            } else {
                tvJHJZ.setText(Html.fromHtml(String.format(
                        getResources().getString(R.string.change_content),
                        model.getBase_info().getChange_content().getProject_time(),
                        model.getBase_info().getProject_time())));
            }
            tvPosition.setText(model.getBase_info().getPosition());
            // change_content's project_cube is numeric, and 0.0 means unchanged; the current
            // project_cube is a string. The plain branch appends " 立方米" with a space, while the
            // changed branch appends "立方米" without one to both values.
            if (model.getBase_info().getChange_content().getProject_cube() == 0.0) {
                tvCube.setText(model.getBase_info().getProject_cube().concat(" 立方米"));
            } else {
                tvCube.setText(Html.fromHtml(String.format(
                        getResources().getString(R.string.change_content),
                        model.getBase_info().getChange_content().getProject_cube() + "立方米",
                        model.getBase_info().getProject_cube() + "立方米")));
            }
            if (TextUtils.isEmpty(model.getBase_info().getChange_content().getPouringMethod())) {
                tvJZFS.setText(model.getBase_info().getPouring_method());
            } else {
                tvJZFS.setText(Html.fromHtml(String.format(
                        getResources().getString(R.string.change_content),
                        model.getBase_info().getChange_content().getPouringMethod(),
                        model.getBase_info().getPouring_method())));
            }
            tvTLD.setText(model.getBase_info().getSlump());
            //搅拌厂不显示搅拌厂名称和电话
            if (AppContext.getInstance().getModel().getUser_info().getRole_type().equals("PLANT")) {
                llYBCMC.setVisibility(View.GONE);
                llYBCDH.setVisibility(View.GONE);
            } else {
                llYBCMC.setVisibility(TextUtils.isEmpty(model.getBase_info().getPlant_name()) ? View.GONE : View.VISIBLE);
                tvYBCMC.setText(model.getBase_info().getPlant_name());
                llYBCDH.setVisibility(TextUtils.isEmpty(model.getBase_info().getPlant_phone()) ? View.GONE : View.VISIBLE);
                tvYBCDH.setText(model.getBase_info().getPlant_phone());
            }
            // The logistics name and phone rows are hidden when empty and always hidden for
            // EXPRESS users; the texts are set either way.
            llWL.setVisibility((TextUtils.isEmpty(model.getBase_info().getExpress_name()) ||
                    AppContext.getInstance().getModel().getUser_info().getRole_type().equals("EXPRESS")) ? View.GONE : View.VISIBLE);
            tvWL.setText(model.getBase_info().getExpress_name());
            llWLDH.setVisibility((TextUtils.isEmpty(model.getBase_info().getExpress_phone()) ||
                    AppContext.getInstance().getModel().getUser_info().getRole_type().equals("EXPRESS")) ? View.GONE : View.VISIBLE);
            tvWLDH.setText(model.getBase_info().getExpress_phone());
            tvStatus.setText(model.getBase_info().getStatus_name());
            tvProjectName.setText(model.getBase_info().getProject_name());
            tvMortarVolume.setText(model.getBase_info().getMortar_volume() + "立方米");
            tvGrade.setText(model.getBase_info().getGrade());
            // ll3, ll4 and ll5 are hidden when their grade is empty, and their texts are set
            // regardless; unlike ll7 below, nothing in this method sets them visible.
            if (TextUtils.isEmpty(model.getBase_info().getImprevious_grade()))
                ll3.setVisibility(View.GONE);
            tvImpreviousGrade.setText(model.getBase_info().getImprevious_grade());

            if (TextUtils.isEmpty(model.getBase_info().getFros_grade()))
                ll4.setVisibility(View.GONE);
            tvFrosGrade.setText(model.getBase_info().getFros_grade());

            if (TextUtils.isEmpty(model.getBase_info().getBending_grade()))
                ll5.setVisibility(View.GONE);
            tvBendingGrade.setText(model.getBase_info().getBending_grade());
            if (TextUtils.isEmpty(model.getBase_info().getSpecial_material())) {
                ll7.setVisibility(View.GONE);
            } else {
                ll7.setVisibility(View.VISIBLE);
                tvSpecialMaterial.setText(model.getBase_info().getSpecial_material());
            }
            //泵送时显示泵车
            if (model.getBase_info().getPouring_method().equals("泵送")) {
                llPumpCar.setVisibility(View.VISIBLE);
                tvPumpCar.setText(model.getBase_info().getPump_car());
            }
            //待确认，待生产时不显示实际浇筑砂浆量 和 方数
            if (model.getBase_info().getStatus_name().equals("待确认") ||
                    model.getBase_info().getStatus_name().equals("待生产")) {
                // For these two statuses the block also hides ll3 to ll5, overriding the grade
                // checks above even when a grade is present.
                ll1.setVisibility(View.GONE);
                ll2.setVisibility(View.GONE);
                ll3.setVisibility(View.GONE);
                ll4.setVisibility(View.GONE);
                ll5.setVisibility(View.GONE);
            }
            //实际砂浆量，实际方数为0时不显示
            if (model.getBase_info().getFinish_mortar_volume() == null ||
                    model.getBase_info().getFinish_mortar_volume().equals("0") ||
                    model.getBase_info().getFinish_mortar_volume().equals("0.00")) {
                // Zero is tested by exact string match, so only null, "0" and "0.00" hide the row;
                // a value such as "0.0" keeps it visible.
                ll1.setVisibility(View.GONE);
            }
            if (model.getBase_info().getFinish_project_cube() == null ||
                    model.getBase_info().getFinish_project_cube().equals("0") ||
                    model.getBase_info().getFinish_project_cube().equals("0.00")) {
                ll2.setVisibility(View.GONE);
            }
            // A null volume is concatenated as "null立方米", but the row holding it was hidden just
            // above in that case.
            tvFinishMortar.setText(model.getBase_info().getFinish_mortar_volume() + "立方米");
            tvFinishCube.setText(model.getBase_info().getFinish_project_cube() + "立方米");
            llReceiver.setVisibility(TextUtils.isEmpty(model.getBase_info().getConsignee_phone()) ? View.GONE : View.VISIBLE);
            tvReceiver.setText(model.getBase_info().getConsignee_phone());
            llOwner.setVisibility(TextUtils.isEmpty(model.getBase_info().getOwner_phone()) ? View.GONE : View.VISIBLE);
            tvOwner.setText(model.getBase_info().getOwner_phone());
        }
        // The row is hidden for a null or empty list, but datas is only replaced when the list is
        // non-empty, so an empty list leaves the earlier grid items behind the hidden row.
        llOperation.setVisibility(model.getOrder_operation() == null ||
                model.getOrder_operation().size() == 0 ? View.GONE : View.VISIBLE);
        if (model.getOrder_operation() != null && model.getOrder_operation().size() > 0) {
            datas.clear();
            datas.addAll(model.getOrder_operation());
            adapter.notifyDataSetChanged();
        }

        // The reason text and reporter are written only when the list is non-empty; the reporter
        // role check below runs whenever the list is non-null.
        if (model.getException_info() != null && model.getException_info().getReason_list() != null) {
            if (model.getException_info().getReason_list().size() > 0) {
                // Reasons are joined with newlines and no trailing one. For example, ["a", "b"]
                // gives "a\nb".
                StringBuffer sb = new StringBuffer();
                for (int i = 0; i < model.getException_info().getReason_list().size(); i++) {
                    sb.append(model.getException_info().getReason_list().get(i));
                    if (i < model.getException_info().getReason_list().size() - 1)
                        sb.append("\n");
                }
                tvError.setText(sb.toString());
                tvErrorReport.setText(model.getException_info().getReporter());
            }
            llError.setVisibility(model.getException_info().getReason_list().size() > 0 ? View.VISIBLE : View.GONE);

            String roleType = AppContext.getInstance().getModel().getUser_info().getRole_type();
            // A DRIVER-reported exception shows the resolve button to EXPRESS and DRIVER users;
            // otherwise only a user whose role equals the reporter's sees it. For example, a PLANT
            // report viewed by a CUSTOMER hides it.
            if (model.getException_info().getReporter_roleType().equals("DRIVER")) {
                tvResolved.setVisibility((roleType.equals("EXPRESS") ||
                        roleType.equals("DRIVER") ?
                        View.VISIBLE : View.GONE));
            } else {
                tvResolved.setVisibility(model.getException_info().getReporter_roleType().equals(roleType) ?
                        View.VISIBLE : View.GONE);
            }
        }

        // The comment section is shown only when the order's status is "已完成"; it is never hidden
        // here, so it keeps the visibility set earlier in the layout or in initView.
        String roleType = AppContext.getInstance().getModel().getUser_info().getRole_type();
        if (roleType.equals("EXPRESS") || roleType.equals("DRIVER")) {
            //物流和司机端不显示评论
        } else {
            if (model.getBase_info() != null && model.getBase_info().getStatus_name().equals("已完成")) {
                llComment.setVisibility(View.VISIBLE);
                // The write-comment button shows only when no given comments exist, and the
                // view-comments button shows when either list has at least one entry.
                tv2Comment.setVisibility(model.getGive_comments() != null && model.getGive_comments().size() > 0 ? View.GONE : View.VISIBLE);
                tvSeeComment.setVisibility((model.getGive_comments() != null && model.getGive_comments().size() > 0) ||
                        (model.getReceive_comments() != null && model.getReceive_comments().size() > 0) ?
                        View.VISIBLE : View.GONE);

                if (model.getGive_comments() != null) {
                    giveBean.addAll(model.getGive_comments());
                }
                if (model.getReceive_comments() != null) {
                    receiveBean.addAll(model.getReceive_comments());
                }
                // The order-again button is shown only to CUSTOMER users.
                if (AppContext.getInstance().getModel().getUser_info().getRole_type().equals("CUSTOMER")) {
                    tvAgain.setVisibility(View.VISIBLE);
                } else {
                    tvAgain.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Actions are chosen by exact match on the operation name string; a name matching no case
        // does nothing.
        String operateName = datas.get(position).getOperation_name();
        switch (operateName) {
            case "确认生产":
                // Confirming production hands over to the confirm screen and closes this one, so
                // the detail screen is not kept on the back stack.
                Intent intent1 = new Intent(this, OrderComfirmActivity.class);
                intent1.putExtra("orderId", orderId);
                startActivity(intent1);
                finish();
                break;
            case "拒绝生产":
                // Refusing production goes through a confirmation dialog and then cancels the
                // order with the fixed reason "搅拌厂拒绝生产".
                NormalDialog normalDialog = NormalDialog.getInstance(this);
                normalDialog.setTitle("温馨提示");
                normalDialog.setContentCenter("是否拒绝生产");
                normalDialog.setOkClick(new NormalDialog.OKClickListener() {
                    @Override
                    public void okClick() {
                        cancelOrder("搅拌厂拒绝生产");
                        normalDialog.dismiss();
                    }
                });
                normalDialog.show();
                break;
            case "上报异常":
                Intent intent2 = new Intent(this, OrderErrorActivity.class);
                intent2.putExtra("orderId", orderId);
                startActivity(intent2);
                break;
            // Four labels share isAllow: "同意取消" and "同意客户修改" send type 1, while "同意客户取消" and
            // "拒绝取消" send type 2.
            case "同意取消":
            case "同意客户修改":
                isAllow(1);
                break;
            case "同意客户取消":
            case "拒绝取消":
                isAllow(2);
                break;
            case "同意修改":
                approveChange();
                break;
            case "拒绝修改":
                refuseChange();
                break;
            case "修改订单":
                Intent intent3;
                // A CUSTOMER editing an order still in "待确认" goes to OrderActionActivity with from
                // = "modify_order"; every other case opens ModifyOrder1Activity.
                if (model.getBase_info() != null && model.getBase_info().getStatus_name().equals("待确认") &&
                        AppContext.getInstance().getModel().getUser_info().getRole_type().equals("CUSTOMER")) {
                    intent3 = new Intent(this, OrderActionActivity.class);
                    intent3.putExtra("from", "modify_order");
                } else {
                    intent3 = new Intent(this, ModifyOrder1Activity.class);
                }
                intent3.putExtra("orderId", orderId);
                startActivity(intent3);
                break;
            case "取消订单":
                InputDialog dialog = InputDialog.getInstance(this);
                dialog.setTitle("请输入取消原因");
                dialog.setTextHint("请输入原因");
                dialog.setOkClick(new InputDialog.OkEditClickListener() {
                    @Override
                    public void okEditClick(String text) {
                        // An empty reason shows a toast and returns before dismiss, so the dialog
                        // stays open for another try.
                        if (TextUtils.isEmpty(text)) {
                            AppContext.getInstance().showToast("请先输入原因");
                            return;
                        } else {
                            cancelOrder(text);
                        }
                        dialog.dismiss();
                    }
                });
                dialog.show();
                break;
        }
    }

    //允许修改
    private void allowModify() {
        showLoading();
        NetRequest.getInstance()
                .allowModify(orderId)
                .compose(Transformer.switchSchedulers(this))
                .subscribe(new ResponseObserver() {
                    @Override
                    public void onSuccess(Object o) {
                        disLoading();
                        AppContext.getInstance().showToast("需求已提交");
                        getData();
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        disLoading();
                    }
                });
    }

    //允许取消
    private void allowCancel() {
        showLoading();
        NetRequest.getInstance()
                .allowCancel(orderId)
                .compose(Transformer.switchSchedulers(this))
                .subscribe(new ResponseObserver() {
                    @Override
                    public void onSuccess(Object o) {
                        disLoading();
                        AppContext.getInstance().showToast("需求已提交");
                        getData();
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        disLoading();
                    }
                });
    }

    //处理修改或取消请求
    private void isAllow(int type) {
        // Sends the order id and the type chosen in onItemClick; on success it refetches and stays
        // on this screen.
        showLoading();
        NetRequest.getInstance()
                .isAllow(orderId, type)
                .compose(Transformer.switchSchedulers(this))
                .subscribe(new ResponseObserver() {
                    @Override
                    public void onSuccess(Object o) {
                        disLoading();
                        AppContext.getInstance().showToast("需求已提交");
                        getData();
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        disLoading();
                    }
                });
    }

    //同意修改
    private void approveChange() {
        // On success this closes the screen without posting an ActionEvent, unlike refuseChange
        // and cancelOrder.
        showLoading();
        NetRequest.getInstance()
                .approveChange(orderId)
                .compose(Transformer.switchSchedulers(this))
                .subscribe(new ResponseObserver() {
                    @Override
                    public void onSuccess(Object o) {
                        disLoading();
                        AppContext.getInstance().showToast("需求已提交");
                        finish();
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        disLoading();
                    }
                });
    }

    //拒绝修改
    private void refuseChange() {
        showLoading();
        NetRequest.getInstance()
                .refuseChange(orderId)
                .compose(Transformer.switchSchedulers(this))
                .subscribe(new ResponseObserver() {
                    @Override
                    public void onSuccess(Object o) {
                        disLoading();
                        AppContext.getInstance().showToast("需求已提交");
                        // The event reaches every registered subscriber, including this activity's
                        // own receiveEvent, just before finish closes the screen.
                        EventBus.getDefault().post(new ActionEvent());
                        finish();
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        disLoading();
                    }
                });
    }

    //取消订单
    private void cancelOrder(String reason) {
        // Shared by the production-refusal dialog, with its fixed reason, and the cancel-order
        // dialog, with the reason the user typed.
        showLoading();
        NetRequest.getInstance()
                .cancelOrder(orderId, reason)
                .compose(Transformer.switchSchedulers(this))
                .subscribe(new ResponseObserver() {
                    @Override
                    public void onSuccess(Object o) {
                        disLoading();
                        AppContext.getInstance().showToast("需求已提交");
                        EventBus.getDefault().post(new ActionEvent());
                        finish();
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        disLoading();
                    }
                });
    }

    /**
     * Dispatches clicks by view id; any id not listed does nothing.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_2comment:
                Intent intent = new Intent(this, OrderCommentActivity.class);
                intent.putExtra("orderId", orderId);
                startActivity(intent);
                break;
            case R.id.tv_again:
                Intent intent1 = new Intent(this, OrderActionActivity.class);
                intent1.putExtra("orderId", orderId);
                intent1.putExtra("from", "order_again");
                startActivity(intent1);
                break;
            case R.id.tv_call_plant:
                // The call button dials the phone from exception_info, not plant_phone. It does
                // nothing until a model has loaded, when there is no exception info, or when the
                // phone is empty.
                if (model == null || model.getException_info() == null) {
                    break;
                }
                String phone = model.getException_info().getPhone();
                if (!TextUtils.isEmpty(phone)) {
                    AppUtil.callPhoneDIAL(this, phone);
                }
                break;
            case R.id.tv_resolved: //异常解决
                errorResolved(orderId);
                break;
            case R.id.tv_see_comment:
                Intent intent2 = new Intent(this, OrderCommentDetailActivity.class);
                // This screen receives the id under "order_id", while every other launch here uses
                // "orderId".
                intent2.putExtra("order_id", orderId);
                startActivity(intent2);
                break;
        }
    }

    //异常解决
    private void errorResolved(int orderId) {
        // On success this shows "异常已解决" and closes the screen instead of refetching.
        showLoading();
        NetRequest.getInstance()
                .errorResolved(orderId)
                .compose(Transformer.switchSchedulers(this))
                .subscribe(new ResponseObserver() {
                    @Override
                    public void onSuccess(Object o) {
                        disLoading();
                        AppContext.getInstance().showToast("异常已解决");
                        finish();
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        disLoading();
                    }
                });
    }

    /**
     * Both subscribers run on the main thread, so getData can safely call showLoading and update
     * views from here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(CommentEvent event) {
        getData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(ActionEvent event) {
        getData();
    }

    private ArrayList<OrderDetailModel.CommentBean> giveBean = new ArrayList<>();
    private ArrayList<OrderDetailModel.CommentBean> receiveBean = new ArrayList<>();

    @Override
    public void onRightClick() {
        Intent intent = new Intent(this, OrderTraceListActivity.class);
        intent.putExtra("orderId", orderId);
        startActivity(intent);
    }
}
