/*
 * Shows a workspace screen whose clickable rows open project management, comments, the account
 * screen and a statistics page. Clicks arrive through WorkSpaceFragment_ViewBinding. Project
 * management opens only when the cached user's verification status allows it. The root view gets
 * top padding for the status bar.
 */
package com.alrovio.xbjs.htz.app.ui.workspace;

import android.content.Intent;
import android.view.View;

import com.alrovio.xbjs.htz.app.AppContext;
import com.alrovio.xbjs.htz.app.R;
import com.alrovio.xbjs.htz.app.base.BaseFragment;
import com.alrovio.xbjs.htz.app.ui.account.ContractActivity;
import com.alrovio.xbjs.htz.app.ui.index.customer.AccountActivity;
import com.alrovio.xbjs.htz.app.ui.workspace.customer.ProjectManagerActivity;
import com.alrovio.xbjs.htz.app.util.AppUtil;
import com.alrovio.xbjs.htz.app.widget.ExportDialog;

import java.util.HashMap;

public class WorkSpaceFragment extends BaseFragment {

    private HashMap<String, Object> map = new HashMap<>();       //请求参数

    private ExportDialog dialog;

    @Override
    protected int setContentView() {
        return R.layout.fragment_workspace;
    }

    @Override
    protected void initData() {
        getBaseView().setBackgroundColor(getResources().getColor(R.color.colorPrimary));
    }

    @Override
    protected void startLoad() {
    }

    /**
     * Every case reads the cached user from AppContext at tap time, so a change stored there is
     * seen on the next click.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_project_manager:                 //项目管理
                // Only a verify_status of exactly 2 opens project management; any other value
                // shows a toast asking the user to complete verification first.
                if (AppContext.getInstance().getModel().getUser_info().getVerify_status() == 2) {
                    startActivity(new Intent(getActivity(), ProjectManagerActivity.class));
                } else {
                    AppContext.getInstance().showToast("请先完成认证");
                }
                break;

            case R.id.ll_comment_center:                                                                //评论中心
                startActivity(new Intent(getActivity(), CommentCenterActivity.class));
                break;

            case R.id.ll_scbb:
                Intent scbb = new Intent(getActivity(), AccountActivity.class);
                // This value is 0, while PlantWorkSpaceFragment opens the same activity with 1.
                scbb.putExtra("from", 0);
                startActivity(scbb);
                break;

            case R.id.ll_tjxx:
                Intent tjxx = new Intent(getActivity(), ContractActivity.class);
                tjxx.putExtra("title", "统计信息");
                // As in PlantWorkSpaceFragment, the first 25 characters drop the literal's
                // trailing slash before the cached statistic URL is appended.
                tjxx.putExtra("url", "http://api.sample.example/".substring(0, 25) + AppContext.getInstance().getModel().getUser_info().getStatistic_url());
                startActivity(tjxx);
                break;

            default:
                break;
        }
    }

    @Override
    protected void setPadding(View v) {
        // The status bar height becomes the top padding so the content starts below it.
        int top = AppUtil.getStatusHeight(getActivity());
        v.setPadding(0, top, 0, 0);
    }

}
