/*
 * Builds the express workspace screen: three tiles open the driver, car and plant management
 * screens, a statistics tile opens a web page whose path comes from the stored user info, and a
 * report tile exports a report for a chosen time range. The report path needs an email on the user
 * profile; if there is none, setEmail collects one, request sends it to the server and stores it
 * locally, and then selectTime opens. The two date pickers built in initData write their picks
 * into the shared `dialog` field, and the OK handler puts both times into `map`, which export then
 * reads.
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
import com.alrovio.xbjs.htz.app.ui.workspace.express.CarManagerActivity;
import com.alrovio.xbjs.htz.app.ui.workspace.express.DriverManagerActivity;
import com.alrovio.xbjs.htz.app.ui.workspace.express.PlantManagerActivity;
import com.alrovio.xbjs.htz.app.util.AppUtil;
import com.alrovio.xbjs.htz.app.widget.ExportDialog;
import com.alrovio.xbjs.htz.app.widget.InputDialog;
import com.alrovio.xbjs.htz.app.widget.datepicker.CustomNoMinDatePicker;
import com.alrovio.xbjs.htz.app.widget.datepicker.DateFormatUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import butterknife.OnClick;

public class ExpressWorkSpaceFragment extends BaseFragment {

    /**
     * Export dialog last opened by selectTime. Both picker callbacks write into it, so it must be
     * assigned before either picker is shown; this holds because the pickers are opened only from
     * the dialog's own click handlers.
     */
    private ExportDialog dialog;

    private CustomNoMinDatePicker startPicker;

    private CustomNoMinDatePicker endPicker;

    /**
     * Carries start_time and end_time from the OK handler to export. The map lives as long as the
     * fragment, and each confirmed export overwrites both keys.
     */
    private HashMap<String, Object> map = new HashMap<>();

    @Override
    protected void startLoad() {

    }

    @Override
    protected void initData() {

        getBaseView().setBackgroundColor(getResources().getColor(R.color.colorPrimary));

        // The allowed range runs from a fixed lower bound to the time initData ran, so the upper
        // bound does not move forward while the fragment stays alive.
        startPicker = new CustomNoMinDatePicker(getActivity(), new CustomNoMinDatePicker.Callback() {
            @Override
            public void onTimeSelected(long timestamp) {
                // The pattern fixes seconds at 00, so a pick at 14:05:37 is passed to the dialog
                // as "... 14:05:00".
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:00");
                String date = format.format(new Date(timestamp));
                dialog.setUp(date);
            }
        }, "2019-01-01 00:00:00", DateFormatUtils.long2Str(System.currentTimeMillis(), true), 0);

        startPicker.setCancelable(false);
        startPicker.setCanShowPreciseTime(true);
        startPicker.setScrollLoop(true);
        startPicker.setCanShowAnim(true);

        // Set up the same way as the start picker, except that its result goes to the dialog's end
        // field through setDown.
        endPicker = new CustomNoMinDatePicker(getActivity(), new CustomNoMinDatePicker.Callback() {
            @Override
            public void onTimeSelected(long timestamp) {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:00");
                String date = format.format(new Date(timestamp));
                dialog.setDown(date);
            }
        }, "2019-01-01 00:00:00", DateFormatUtils.long2Str(System.currentTimeMillis(), true), 1);

        endPicker.setCancelable(false);
        endPicker.setCanShowPreciseTime(true);
        endPicker.setScrollLoop(true);
        endPicker.setCanShowAnim(true);
    }

    @Override
    protected void setPadding(View view) {
        // Pads the top by the status bar height that AppUtil reports, so the content starts below
        // the status bar.
        view.setPadding(0, AppUtil.getStatusHeight(getActivity()), 0, 0);
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_workspace_express;
    }

    /**
     * These are the five ids wired up in ExpressWorkSpaceFragment_ViewBinding.
     */
    @OnClick({R.id.ll_driver_manager, R.id.ll_car_manager, R.id.ll_plant_manager, R.id.ll_scbb, R.id.ll_tjxx})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.ll_driver_manager:
                startActivity(new Intent(getActivity(), DriverManagerActivity.class));
                break;
            case R.id.ll_car_manager:
                startActivity(new Intent(getActivity(), CarManagerActivity.class));
                break;
            case R.id.ll_plant_manager:
                startActivity(new Intent(getActivity(), PlantManagerActivity.class));
                break;
            case R.id.ll_scbb:
                // TextUtils.isEmpty treats null and "" alike, so a missing email sends the user to
                // setEmail. After a successful update, that path continues into selectTime.
                if (TextUtils.isEmpty(AppContext.getInstance().getModel().getUser_info().getEmail())) {
                    setEmail();
                } else {
                    selectTime();
                }
                break;

            case R.id.ll_tjxx:
                Intent intent = new Intent(getActivity(), ContractActivity.class);
                intent.putExtra("title", "统计信息");
                // The host prefix and statistic_url are joined as they are, with no separator
                // added between them.
                intent.putExtra("url", "http://api.app.example" + AppContext.getInstance().getModel().getUser_info().getStatistic_url());

                startActivity(intent);
                break;
        }
    }

    /**
     * Clicking the start or end field opens the matching picker at the value the dialog currently
     * shows.
     */
    private void selectTime() {
        //选择开始，结束时间
        dialog = ExportDialog.getInstance(getActivity());
        dialog.setClick(new ExportDialog.ViewClick() {
            @Override
            public void upSelect(String now) {
                startPicker.show(now);
            }

            @Override
            public void downSelect(String now) {
                endPicker.show(now);
            }
        });
        dialog.setOkClick(new ExportDialog.OKClickListener() {
            @Override
            public void okClick(String upTime, String downTime) {
                // The start time is checked before the end time. On either missing value a toast
                // appears, the handler returns, and the dialog stays open.
                if (TextUtils.isEmpty(upTime)) {
                    AppContext.getInstance().showToast("请选择开始时间");
                    return;
                }
                if (TextUtils.isEmpty(downTime)) {
                    AppContext.getInstance().showToast("请选择结束时间");
                    return;
                }
                // Both times are stored before export runs because export reads them back from the
                // map. The dialog is dismissed right after the request starts, without waiting for
                // the result.
                map.put("start_time", upTime);
                map.put("end_time", downTime);
                export();
                dialog.dismiss();


            }
        });
        dialog.show();
    }

    /**
     * Sends the stored range with type 3. The loading indicator is cleared in both callbacks. A
     * success shows a toast, and a failure only hides the loading indicator.
     */
    private void export() {

        showLoading();
        NetRequest.getInstance()
                .exportTask(3, (String) map.get("start_time"), (String) map.get("end_time"))
                .compose(Transformer.switchSchedulers())
                .subscribe(new ResponseObserver() {
                    @Override
                    public void onSuccess(Object model) {
                        disLoading();
                        AppContext.getInstance().showToast("导出报表成功");
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        disLoading();
                    }
                });


    }

    /**
     * Only input that passes AppUtil.isEmail is sent. Invalid input shows a toast and leaves the
     * dialog open for another try.
     */
    private void setEmail() {
        final InputDialog dialog = InputDialog.getInstance(getActivity());
        dialog.setTitle("修改邮箱");
        dialog.setTextHint("请输入邮箱...");
        dialog.setOkClick(new InputDialog.OkEditClickListener() {
            @Override
            public void okEditClick(String input) {
                if (AppUtil.isEmail(input)) {
                    // The dialog closes as soon as the request is sent, before the server replies.
                    request(5, input);
                    dialog.dismiss();
                } else {
                    AppContext.getInstance().showToast("邮箱格式不对");
                }
            }
        });
        dialog.show();
    }

    /**
     * On success, the email is also written into the in-memory user model, so later report clicks
     * skip the prompt, and then the time range dialog opens. On failure, nothing is stored and the
     * user has to start again from the report tile.
     */
    private void request(int type, String content) {
        showLoading();
        NetRequest.getInstance().updataUserInfoItem(type, content)
                .compose(Transformer.switchSchedulers())
                .subscribe(new ResponseObserver<Object>() {
                    @Override
                    public void onSuccess(Object model) {
                        disLoading();
                        AppContext.getInstance().getModel().getUser_info().setEmail(content);
                        selectTime();
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        disLoading();
                    }
                });
    }
}
