/*
 * Lets the user pick a project (when `from` is 1) or a site (otherwise) and an hour-aligned time
 * range, then previews a statement in a SmartTable and exports it. Every request parameter gathers
 * in the shared `map`: start_time and end_time from the pickers, project_id or site_id from the
 * list fetch or the dropdown, and type on export. review() needs the matching id key to be present
 * first. Export needs a stored email: when none is stored, setEmail() collects one and request()
 * saves it before calling export(). `selectDatas` is built in the same order as `datas` or
 * `siteDatas`, so a dropdown position maps straight to its id.
 */
package com.alrovio.xbjs.htz.app.ui.index.customer;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bin.david.form.core.SmartTable;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.style.FontStyle;
import com.bin.david.form.data.table.TableData;
import com.alrovio.xbjs.htz.app.AppContext;
import com.alrovio.xbjs.htz.app.R;
import com.alrovio.xbjs.htz.app.base.BaseActivity;
import com.alrovio.xbjs.htz.app.model.PreviewModel;
import com.alrovio.xbjs.htz.app.model.ProjectListModel;
import com.alrovio.xbjs.htz.app.model.SiteListModel;
import com.alrovio.xbjs.htz.app.net.NetRequest;
import com.alrovio.xbjs.htz.app.net.ResponseObserver;
import com.alrovio.xbjs.htz.app.net.Transformer;
import com.alrovio.xbjs.htz.app.util.AppUtil;
import com.alrovio.xbjs.htz.app.widget.CustomTitleLayout;
import com.alrovio.xbjs.htz.app.widget.InputDialog;
import com.alrovio.xbjs.htz.app.widget.MtitlePopupWindow;
import com.alrovio.xbjs.htz.app.widget.datepicker.CustomNoMinDatePicker;
import com.alrovio.xbjs.htz.app.widget.datepicker.DateFormatUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class AccountActivity extends BaseActivity implements CustomTitleLayout.RightOnClickListener {
    /**
     * Package-private so AccountActivity_ViewBinding can assign these views and clear them again
     * on unbind.
     */
    TextView tvStart;
    TextView tvEnd;
    TextView tvSelect;
    SmartTable tableView;
    private CustomNoMinDatePicker startPicker;
    private CustomNoMinDatePicker endPicker;
    /**
     * Lower bound for the end picker's check. It starts as the current instant and is replaced by
     * each start-picker selection.
     */
    private long startTime;
    private SimpleDateFormat sdf;
    /**
     * 1 selects project mode and any other value selects site mode, but review() checks site
     * selection only when this is exactly 0.
     */
    private int from = 0;
    TextView tvTit;
    TextView tvDAOCHU;
    /**
     * Row models that the dropdown positions index into; only the list for the current mode is
     * filled.
     */
    private List<ProjectListModel.InfoBean> datas = new ArrayList<>();
    private List<SiteListModel.InfoBean> siteDatas = new ArrayList<>();
    /**
     * Display names shown in the dropdown, rebuilt from whichever list was fetched last.
     */
    private List<String> selectDatas = new ArrayList<>();
    /**
     * Parameters sent to both taskPreview and exportTask; a key put here stays for every later
     * request.
     */
    private HashMap<String, Object> map = new HashMap<>();

    @Override
    public int getLayoutRes() {
        return R.layout.activity_account;
    }

    @Override
    protected void initTitle() {
        getCustomTitleLayout().setTitle("对账单");
        getCustomTitleLayout().setRightOnClickListener(this);
    }

    @Override
    protected void initView() {
        // getInt yields 0 when the "from" key is absent, so a missing extra means site mode.
        from = getIntent().getExtras().getInt("from");
        if (from == 1) {
            tvTit.setText("选择项目:");
            // The fetch is asynchronous, so tvSelect and the id key are filled only when it
            // returns.
            getProjectList();
        } else {
            getSiteList();
            tvTit.setText("选择厂站:");
        }

        startTime = System.currentTimeMillis();
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(System.currentTimeMillis());
        // Both initial times are the start of the next hour, e.g. 14:35 shows "… 15:00:00" and
        // 23:35 shows the next day's "00:00:00". `cal`, moved forward the same way, also caps both
        // pickers.
        int h = cal.get(Calendar.HOUR_OF_DAY) + 1;
        cal.set(Calendar.HOUR_OF_DAY, h);
        // Reading the field back normalises the rolled-over hour, so 24 is read as 0 and the label
        // shows "00", not "24".
        h = cal.get(Calendar.HOUR_OF_DAY);

        // This field keeps a date-only pattern; the picker callbacks build their own formatter
        // that includes the hour.
        sdf = new SimpleDateFormat("yyyy-MM-dd");
        tvStart.setText(sdf.format(cal.getTime()) + " " + (h > 9 ? h : "0" + h) + ":00:00");
        tvEnd.setText(sdf.format(cal.getTime()) + " " + (h > 9 ? h : "0" + h) + ":00:00");

        // Seeds both times so a preview works without opening either picker; both start out equal.
        map.put("start_time", tvStart.getText().toString().trim());
        map.put("end_time", tvEnd.getText().toString().trim());

        startPicker = new CustomNoMinDatePicker(this, new CustomNoMinDatePicker.Callback() {
            @Override
            public void onTimeSelected(long timestamp) {
                // Stored before formatting because the end picker compares against it.
                startTime = timestamp;
                // The literal ":00:00" drops minutes from the text, e.g. a 14:37 pick shows
                // "14:00:00", while startTime keeps the exact timestamp.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:00:00");
                String text = sdf.format(new Date(timestamp));
                tvStart.setText(text);
                map.put("start_time", tvStart.getText().toString().trim());
            }
        }, "2019-01-01 00:00:00", DateFormatUtils.long2Str(cal.getTimeInMillis(), true), 0);
        startPicker.setCancelable(true);
        startPicker.setCanShowPreciseTime(true);// 显示时和分
        startPicker.setScrollLoop(true);// 允许循环滚动
        startPicker.setCanShowAnim(true);// 允许滚动动画

        endPicker = new CustomNoMinDatePicker(this, new CustomNoMinDatePicker.Callback() {
            @Override
            public void onTimeSelected(long timestamp) {
                // A rejected pick leaves tvEnd and end_time unchanged. The check compares raw
                // timestamps, not the rounded text.
                if (timestamp < startTime) {
                    AppContext.getInstance().showToast("结束时间不能早于开始时间");
                    return;
                }
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:00:00");
                String text = sdf.format(new Date(timestamp));
                tvEnd.setText(text);
                map.put("end_time", tvEnd.getText().toString().trim());
            }
        }, "2019-01-01 00:00:00", DateFormatUtils.long2Str(cal.getTimeInMillis(), true), 1);
        endPicker.setCancelable(true);
        endPicker.setCanShowPreciseTime(true);// 显示时和分
        endPicker.setScrollLoop(true);// 允许循环滚动
        endPicker.setCanShowAnim(true);// 允许滚动动画
    }

    public void start() {
        // Opens the picker at the time currently shown in the label.
        startPicker.show(tvStart.getText().toString().trim());
    }

    public void end() {
        endPicker.show(tvEnd.getText().toString().trim());
    }

    /**
     * Replaces siteDatas and selectDatas and defaults to the first site. A null model or a failure
     * only hides the loader, and an empty list leaves tvSelect and site_id as they were.
     */
    private void getSiteList() {
        showLoading();
        NetRequest.getInstance().siteList().compose(Transformer.switchSchedulers(this)).subscribe(new ResponseObserver<SiteListModel>() {
            @Override
            public void onSuccess(SiteListModel model) {
                if (model != null) {
                    siteDatas.clear();
                    siteDatas.addAll(model.getInfo());
                    selectDatas.clear();
                    for (int i = 0; i < siteDatas.size(); i++) {
                        selectDatas.add(siteDatas.get(i).getSite_name());
                    }
                    if (selectDatas.size() > 0) {
                        tvSelect.setText(selectDatas.get(0));
                        map.put("site_id", siteDatas.get(0).getSite_no());
                    }
                }
                disLoading();
            }

            @Override
            public void onFail(int errorCode, String message) {
                disLoading();
            }
        });
    }

    /**
     * Same flow as getSiteList, but fills `datas` and sets project_id from the first project.
     */
    private void getProjectList() {
        showLoading();
        NetRequest.getInstance().projectList(1, 9999).compose(Transformer.switchSchedulers(this)).subscribe(new ResponseObserver<ProjectListModel>() {
            @Override
            public void onSuccess(ProjectListModel model) {
                if (model != null) {
                    datas.clear();
                    datas.addAll(model.getInfo());
                    selectDatas.clear();
                    for (int i = 0; i < datas.size(); i++) {
                        selectDatas.add(datas.get(i).getProject_name());
                    }
                    if (selectDatas.size() > 0) {
                        tvSelect.setText(selectDatas.get(0));
                        map.put("project_id", datas.get(0).getProject_id());
                    }
                }
                disLoading();
            }

            @Override
            public void onFail(int errorCode, String message) {
                disLoading();
            }
        });
    }

    /**
     * With nothing loaded, it shows a toast and re-requests the list for the current mode instead
     * of opening the popup. Otherwise it dims the window to 0.9 while the dropdown is open.
     */
    public void select(View v) {
        if (selectDatas.size() == 0) {
            AppContext.getInstance().showToast("列表数据为空,请稍后再试");
            if (from == 1) {
                getProjectList();
            } else {
                getSiteList();
            }
            return;
        }
        AppUtil.changeBg(this, 0.9f);
        MtitlePopupWindow mPopWindow = new MtitlePopupWindow(this, v);
        mPopWindow.changeData(selectDatas);
        mPopWindow.setOnPopupWindowClickListener(new MtitlePopupWindow.OnPopupWindowClickListener() {
            @Override
            public void onPopupWindowItemClick(int position) {
                // The same position indexes both selectDatas and the mode's model list, because
                // both were filled by one loop.
                tvSelect.setText(selectDatas.get(position));
                if (from == 1) {
                    map.put("project_id", datas.get(position).getProject_id());
                } else {
                    map.put("site_id", siteDatas.get(position).getSite_no());
                }
            }

        });
        mPopWindow.showAsDropDown(v);
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores full opacity, undoing the 0.9 dim set before the popup opened.
                AppUtil.changeBg(AccountActivity.this, 1f);
            }
        });
    }

    public void review() {
        // Only the id key is checked; start_time and end_time are always present from initView.
        if (from == 1 && !map.containsKey("project_id")) {
            AppContext.getInstance().showToast("请先选择项目");
            return;
        }
        if (from == 0 && !map.containsKey("site_id")) {
            AppContext.getInstance().showToast("请先选择预拌厂");
            return;
        }
        showLoading();
        NetRequest.getInstance().taskPreview(map).compose(Transformer.switchSchedulers(this)).subscribe(new ResponseObserver<PreviewModel>() {
            @Override
            public void onSuccess(PreviewModel model) {
                if (model.getData() != null) {
                    // This local list shadows the `datas` field, so project rows are left
                    // untouched.
                    List<PreviewModel.DataBean> datas = new ArrayList<>();
                    for (int i = 0; i < model.getData().size(); i++) {
                        PreviewModel.DataBean dataBean = model.getData().get(i);
                        // Each row gets a 1-based position and a fixed cubic-metre unit, e.g. the
                        // third returned row gets index 3.
                        dataBean.setIndex(i + 1);
                        dataBean.setUnit("m\u00b3");
                        datas.add(dataBean);
                    }

                    // The export button is visible only when the preview has rows.
                    if (datas.size() > 0) {
                        tvDAOCHU.setVisibility(View.VISIBLE);
                    } else {
                        tvDAOCHU.setVisibility(View.GONE);
                    }

                    // The second argument is the DataBean field name that SmartTable reads each
                    // cell from, so it must match a property of PreviewModel.DataBean.
                    Column<String> siteName = new Column<>("供应站点", "siteName");
                    Column<String> projectName = new Column<>("项目名称", "projectName");
                    Column<String> pouringMethod = new Column<>("泵送方式", "pouringMethod");
                    Column<String> grade = new Column<>("标号", "grade");
                    Column<String> finishProjectCube = new Column<>("方量", "finishProjectCube");
                    Column<String> unitPrice = new Column<>("单价", "unitPrice");
                    Column<String> additiveUnitPrice = new Column<>("添加剂单价", "additiveUnitPrice");
                    Column<String> totalPrice = new Column<>("金额", "totalPrice");
                    // The grouping header uses title element 2 and the table title uses element 1.
                    // Columns appear in this argument order, so additiveUnitPrice comes before
                    // unitPrice and pouringMethod comes last.
                    Column<String> title = new Column<>(model.getTitle().get(2), siteName, projectName, grade, finishProjectCube, additiveUnitPrice, unitPrice, totalPrice, pouringMethod);
                    TableData<PreviewModel.DataBean> tableData = new TableData<>(model.getTitle().get(1), datas, title);
                    // Hides SmartTable's own row and column sequence headers; the rows carry their
                    // own index.
                    tableView.getConfig().setShowXSequence(false).setShowYSequence(false);
                    tableView.getConfig().setVerticalPadding(30);
                    tableView.getConfig().setTableTitleStyle(new FontStyle(AccountActivity.this, 15, getResources().getColor(R.color.colorPrimary)).setAlign(Paint.Align.CENTER));
                    tableView.setTableData(tableData);
                }
                disLoading();
            }

            @Override
            public void onFail(int errorCode, String message) {
                disLoading();
            }
        });
    }

    @Override
    public void onRightClick() {
        // Same branch as daochu(): ask for an email first when none is stored, otherwise export
        // directly.
        if (TextUtils.isEmpty(AppContext.getInstance().getModel().getUser_info().getEmail())) {
            setEmail();
        } else {
            export();
        }
    }

    public void daochu() {
        if (TextUtils.isEmpty(AppContext.getInstance().getModel().getUser_info().getEmail())) {
            setEmail();
        } else {
            export();
        }
    }

    /**
     * Invalid input keeps the dialog open with a toast. Valid input sends it as user-info item 5
     * and then closes the dialog.
     */
    private void setEmail() {
        InputDialog dialog = InputDialog.getInstance(this);
        dialog.setTitle("修改邮箱");
        dialog.setTextHint("请输入邮箱...");
        dialog.setOkClick(new InputDialog.OkEditClickListener() {
            @Override
            public void okEditClick(String content) {
                if (AppUtil.isEmail(content)) {
                    request(5, content);
                    dialog.dismiss();
                } else {
                    AppContext.getInstance().showToast("邮箱格式不对");
                }
            }
        });
        dialog.show();
    }

    private void export() {
        showLoading();
        // "type" stays in the shared map, so later preview requests also carry it.
        map.put("type", 2);
        NetRequest.getInstance().exportTask(map).compose(Transformer.switchSchedulers()).subscribe(new ResponseObserver<Object>() {
            @Override
            public void onSuccess(Object model) {
                disLoading();
                AppContext.getInstance().showToast("导出报表成功");
            }

            @Override
            public void onFail(int errorCode, String message) {
                disLoading();
            }
        });
    }

    private void request(final int type, final String content) {
        showLoading();
        NetRequest.getInstance().updataUserInfoItem(type, content).compose(Transformer.switchSchedulers()).subscribe(new ResponseObserver<Object>() {
            @Override
            public void onSuccess(Object model) {
                disLoading();
                // The email is cached locally before exporting, so later exports skip the dialog.
                // The export runs only after the update succeeds.
                AppContext.getInstance().getModel().getUser_info().setEmail(content);
                export();
            }

            @Override
            public void onFail(int errorCode, String message) {
                disLoading();
            }
        });
    }
}
