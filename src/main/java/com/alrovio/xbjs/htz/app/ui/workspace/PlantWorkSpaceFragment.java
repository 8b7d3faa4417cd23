/*
 * Shows a workspace screen whose clickable rows open other activities, and runs a report-export
 * flow built from dialogs. initData builds two date pickers that write the chosen times into the
 * ExportDialog field. Only selectTime sets that field, so it must run before either picker reports
 * a time. selectTime routes the dialog's select taps to the pickers. On confirm it stores both
 * times in the shared map, which export reads for its request. setEmail sends a validated address
 * to request, and a successful request caches it and then opens selectTime.
 */
package com.alrovio.xbjs.htz.app.ui.workspace;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.alrovio.xbjs.htz.app.AppContext;
import com.alrovio.xbjs.htz.app.R;
import com.alrovio.xbjs.htz.app.base.BaseFragment;
import com.alrovio.xbjs.htz.app.net.NetRequest;
import com.alrovio.xbjs.htz.app.net.ResponseObserver;
import com.alrovio.xbjs.htz.app.net.Transformer;
import com.alrovio.xbjs.htz.app.ui.account.ContractActivity;
import com.alrovio.xbjs.htz.app.ui.index.customer.AccountActivity;
import com.alrovio.xbjs.htz.app.ui.workspace.plant.ExpressManagerActivity;
import com.alrovio.xbjs.htz.app.ui.workspace.plant.PlantProjectManagerActivity;
import com.alrovio.xbjs.htz.app.util.AppUtil;
import com.alrovio.xbjs.htz.app.widget.ExportDialog;
import com.alrovio.xbjs.htz.app.widget.InputDialog;
import com.alrovio.xbjs.htz.app.widget.datepicker.CustomNoMinDatePicker;
import com.alrovio.xbjs.htz.app.widget.datepicker.DateFormatUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class PlantWorkSpaceFragment extends BaseFragment {

    /**
     * Filled by the confirm handler in selectTime with start_time and end_time, and read back as
     * strings by export.
     */
    private HashMap<String, Object> map = new HashMap<>();       //请求参数

    private CustomNoMinDatePicker startPicker, endPicker;
    /**
     * Assigned only in selectTime; both picker callbacks dereference it.
     */
    private ExportDialog dialog;

    @Override
    protected int setContentView() {
        return R.layout.fragment_workspace_plant;
    }

    @Override
    protected void initData() {
        getBaseView().setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        // Selectable dates run from the start of 2019 to the moment initData runs; that upper
        // bound is fixed then and does not move forward while the fragment stays open.
        startPicker = new CustomNoMinDatePicker(getActivity(), new CustomNoMinDatePicker.Callback() {

            @Override
            public void onTimeSelected(long timestamp) {
                // The pattern writes a literal 00 for seconds, so a pick at 14:05:37 becomes
                // 14:05:00, formatted in the device's default time zone.
                String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:00").format(new Date(timestamp));
                dialog.setUp(time);
            }
        }, "2019-01-01 00:00:00",
                DateFormatUtils.long2Str(System.currentTimeMillis(), true), 0);
        startPicker.setCancelable(false);
        startPicker.setCanShowPreciseTime(true);
        startPicker.setScrollLoop(true);
        startPicker.setCanShowAnim(true);

        endPicker = new CustomNoMinDatePicker(getActivity(), new CustomNoMinDatePicker.Callback() {

            @Override
            public void onTimeSelected(long timestamp) {
                String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:00").format(new Date(timestamp));
                dialog.setDown(time);
            }
        }, "2019-01-01 00:00:00",
                DateFormatUtils.long2Str(System.currentTimeMillis(), true), 1);
        endPicker.setCancelable(false);
        endPicker.setCanShowPreciseTime(true);
        endPicker.setScrollLoop(true);
        endPicker.setCanShowAnim(true);
    }

    @Override
    protected void startLoad() {
    }

    /**
     * Invoked by the view binding for each bound row; an unmatched ID does nothing.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_project_manager:                 //项目管理
                startActivity(new Intent(getActivity(), PlantProjectManagerActivity.class));
                break;

            case R.id.ll_express_manager:
                startActivity(new Intent(getActivity(), ExpressManagerActivity.class));              //快递管理
                break;

            case R.id.ll_comment_center:                                                                //评论中心
                startActivity(new Intent(getActivity(), CommentCenterActivity.class));
                break;

            case R.id.ll_scbb:
                Intent scbb = new Intent(getActivity(), AccountActivity.class);
                scbb.putExtra("from", 1);
                startActivity(scbb);
                break;

            case R.id.ll_tjxx:
                Intent tjxx = new Intent(getActivity(), ContractActivity.class);
                tjxx.putExtra("title", "统计信息");
                // substring(0, 25) keeps the first 25 characters of the 26-character literal,
                // dropping its trailing slash, and the cached statistic URL is appended right
                // after it.
                tjxx.putExtra("url", "http://api.sample.example/".substring(0, 25) + AppContext.getInstance().getModel().getUser_info().getStatistic_url());
                startActivity(tjxx);
                break;

            default:
                break;
        }
    }

    /**
     * 选择导出时间弹窗并显示
     */
    private void selectTime() {
        // A fresh dialog is fetched on each call and stored in the field the picker callbacks
        // write into; each select handler passes its string on to the matching picker's show.
        dialog = ExportDialog.getInstance(getActivity());
        dialog.setClick(new ExportDialog.ViewClick() {
            @Override
            public void upSelect(String max) {
                startPicker.show(max);
            }

            @Override
            public void downSelect(String min) {
                endPicker.show(min);
            }
        });
        dialog.setOkClick(new ExportDialog.OKClickListener() {
            @Override
            public void okClick(String min, String max) {
                // An empty time keeps the dialog open with a toast; the dialog closes as soon as
                // the export request starts, not when it completes.
                if (TextUtils.isEmpty(min)) {
                    AppContext.getInstance().showToast("请选择开始时间");
                    return;
                }
                if (TextUtils.isEmpty(max)) {
                    AppContext.getInstance().showToast("请选择结束时间");
                    return;
                }
                map.put("start_time", min);
                map.put("end_time", max);
                export();
                dialog.dismiss();
            }

        });
        dialog.show();
    }

    /**
     * 导出报表
     */
    private void export() {
        // The loading indicator is cleared on both success and failure; failure shows no message.
        showLoading();
        // The times come from the map, so this relies on the confirm handler having just stored
        // them.
        NetRequest.getInstance().exportTask(2, (String) map.get("start_time"), (String) map.get("end_time"))
                .compose(Transformer.<String>switchSchedulers())
                .subscribe(new ResponseObserver<String>() {
                    @Override
                    public void onSuccess(String response) {
                        disLoading();
                        AppContext.getInstance().showToast("导出报表成功");
                    }

                    @Override
                    public void onFail(int errorCode, String error) {
                        disLoading();
                    }

                });
    }

    /**
     * 输入邮箱
     */
    private void setEmail() {
        // Invalid input keeps the dialog open; a valid address is sent under item key 5 and the
        // dialog closes without waiting for the reply.
        final InputDialog dialog = InputDialog.getInstance(getActivity());
        dialog.setTitle("修改邮箱");
        dialog.setTextHint("请输入邮箱...");
        dialog.setOkClick(new InputDialog.OkEditClickListener() {
            @Override
            public void okEditClick(String text) {
                if (AppUtil.isEmail(text)) {
                    request(5, text);
                    dialog.dismiss();
                } else {
                    AppContext.getInstance().showToast("邮箱格式不对");
                }
            }
        });
        dialog.show();
    }

    /**
     * 修改用户信息
     */
    private void request(final int k, final String value) {
        showLoading();
        NetRequest.getInstance().updataUserInfoItem(k, value).compose(Transformer.<String>switchSchedulers()).subscribe(new ResponseObserver<String>() {
            @Override
            public void onSuccess(String response) {
                disLoading();
                // The value is cached as the email whatever k is, and only after a successful
                // update does the export-time dialog open.
                AppContext.getInstance().getModel().getUser_info().setEmail(value);
                selectTime();
            }

            @Override
            public void onFail(int errorCode, String error) {
                disLoading();
            }
        });
    }

    @Override
    protected void setPadding(View v) {
        // Top padding equal to the status bar height keeps the content below the status bar.
        int top = AppUtil.getStatusHeight(getActivity());
        v.setPadding(0, top, 0, 0);
    }

}
