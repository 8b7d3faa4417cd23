/*
 * Lets the user pick one of two sex options, preselects the current one, and saves the choice to
 * the server. initView reads the "sex" extra to highlight the matching row. onClick is reached
 * through the binding class for the two row containers; it records the choice as "1" or "2" and
 * shows the save text in the title bar. onRightClick is called by the title bar; it uploads the
 * value as item type 4, and on success posts an UpdateSexEvent and closes the screen.
 */
package com.alrovio.xbjs.htz.app.ui.mine;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrovio.xbjs.htz.app.R;
import com.alrovio.xbjs.htz.app.base.BaseActivity;
import com.alrovio.xbjs.htz.app.eventbus.UpdateSexEvent;
import com.alrovio.xbjs.htz.app.net.NetRequest;
import com.alrovio.xbjs.htz.app.net.ResponseObserver;
import com.alrovio.xbjs.htz.app.net.Transformer;
import com.alrovio.xbjs.htz.app.widget.CustomTitleLayout;

import org.greenrobot.eventbus.EventBus;

/**
 * 选择性别
 */
public class SelectSexActivity extends BaseActivity implements CustomTitleLayout.RightOnClickListener {

    TextView tvBoy;
    TextView tvGirl;
    ImageView ivBoy;
    ImageView ivGirl;

    /**
     * Holds "1" or "2" once a row has been clicked and stays null before that; onRightClick
     * uploads this value.
     */
    private String content;// 例：1:男 2:女

    @Override
    public int getLayoutRes() {
        return R.layout.activity_select_sex;
    }

    @Override
    protected void initTitle() {
        getCustomTitleLayout().setTitle("修改性别");
        getCustomTitleLayout().setRightOnClickListener(this);
    }

    @Override
    protected void initView() {
        // Only "男" or "女" preselect a row; any other text, such as "未知" from UserInfoActivity,
        // leaves both rows unselected.
        String sex = getIntent().getExtras().getString("sex");
        if (sex.equals("男")) {
            tvBoy.setTextColor(Color.parseColor("#333333"));
            ivBoy.setSelected(true);
        } else if (sex.equals("女")) {
            tvGirl.setTextColor(Color.parseColor("#333333"));
            ivGirl.setSelected(true);
        }
    }

    /**
     * Each branch sets both rows, so exactly one row shows the selected colour and image state
     * after a click.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fl_boy:
                content = "1";
                tvBoy.setTextColor(Color.parseColor("#333333"));
                ivBoy.setSelected(true);

                tvGirl.setTextColor(Color.parseColor("#93A4B5"));
                ivGirl.setSelected(false);

                break;
            case R.id.fl_girl:
                content = "2";
                tvBoy.setTextColor(Color.parseColor("#93A4B5"));
                ivBoy.setSelected(false);

                tvGirl.setTextColor(Color.parseColor("#333333"));
                ivGirl.setSelected(true);
                break;
        }
        // The save text appears only after a row has been picked.
        getCustomTitleLayout().setRightTipText("保存");
    }

    @Override
    public void onRightClick() {
        showLoading();
        // Item type 4 is the sex field of the shared updataUserInfoItem call; the same "1"/"2"
        // string is posted so listeners can turn it back into text.
        NetRequest.getInstance().updataUserInfoItem(4, content).compose(Transformer.switchSchedulers(this))
                .subscribe(new ResponseObserver() {
                    @Override
                    public void onSuccess(Object data) {
                        disLoading();
                        EventBus.getDefault().post(new UpdateSexEvent(content));
                        finish();
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        // On failure only the loading dialog closes, and the screen stays open.
                        disLoading();
                    }
                });
    }
}
