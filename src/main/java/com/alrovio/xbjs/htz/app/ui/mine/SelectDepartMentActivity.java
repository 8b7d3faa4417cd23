/*
 * Lets the user pick a department from a list passed in by the caller and saves the choice to the
 * server. initView loads the list and preselects the entry whose name matches the name the caller
 * passed. Each item click moves the selection, shows the save text in the title, and records the
 * chosen id in content. The title's right action sends that id; on success it posts
 * UpdateDepartmentEvent and closes the screen.
 */
package com.alrovio.xbjs.htz.app.ui.mine;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.alrovio.xbjs.htz.app.R;
import com.alrovio.xbjs.htz.app.adapter.DepartmentAdapter;
import com.alrovio.xbjs.htz.app.base.BaseActivity;
import com.alrovio.xbjs.htz.app.eventbus.UpdateDepartmentEvent;
import com.alrovio.xbjs.htz.app.model.UserInfoModel;
import com.alrovio.xbjs.htz.app.net.NetRequest;
import com.alrovio.xbjs.htz.app.net.ResponseObserver;
import com.alrovio.xbjs.htz.app.net.Transformer;
import com.alrovio.xbjs.htz.app.widget.CustomTitleLayout;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class SelectDepartMentActivity extends BaseActivity implements AdapterView.OnItemClickListener, CustomTitleLayout.RightOnClickListener {
    @BindView(R.id.listview)
    ListView listView;

    private DepartmentAdapter adapter;
    private ArrayList<UserInfoModel.DepartmentListBean> datas;

    @Override
    protected void initTitle() {
        getCustomTitleLayout().setTitle("修改部门");
        getCustomTitleLayout().setRightOnClickListener(this);
    }

    @Override
    protected void initView() {
        // The caller must supply a bundle extra named "bundle"; if its "list" entry is absent, the
        // screen shows nothing and item clicks are never wired.
        datas = getIntent().getBundleExtra("bundle").getParcelableArrayList("list");
        String name = getIntent().getExtras().getString("name");
        if (datas == null) {
            return;
        }
        adapter = new DepartmentAdapter(this, datas);
        listView.setAdapter(adapter);

        // The first department whose name equals the passed name is highlighted; with no match,
        // nothing is preselected and content stays null.
        for (int i = 0; i < datas.size(); i++) {
            if (datas.get(i).getName().equals(name)) {
                adapter.setCurrentIndex(i);
                adapter.notifyDataSetInvalidated();
                break;
            }
        }
        listView.setOnItemClickListener(this);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_list;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The save label appears only once the user has tapped an item.
        getCustomTitleLayout().setRightTipText("保存");
        adapter.setCurrentIndex(position);
        adapter.notifyDataSetInvalidated();
        content = datas.get(position).getId();
    }

    /**
     * Id of the department last tapped; it is null until an item is clicked, and onRightClick
     * sends it as it is.
     */
    private String content;

    @Override
    public void onRightClick() {
        showLoading();
        NetRequest.getInstance()
                .updataUserInfoItem(6, content)
                .compose(Transformer.switchSchedulers(SelectDepartMentActivity.this))
                .subscribe(new ResponseObserver() {
                    @Override
                    public void onSuccess(Object response) {
                        disLoading();
                        EventBus.getDefault().post(new UpdateDepartmentEvent(content));
                        SelectDepartMentActivity.this.finish();
                    }

                    @Override
                    public void onFail(int status, String message) {
                        disLoading();
                    }
                });
    }
}
