/*
 * Builds the main tabbed screen from the role type of the logged-in user, and sends the user to
 * login when no user or role is stored. initView picks titles, icons and fragments for the role.
 * It wires them through MyFragmentAdapter into the pager, links the pager to the TabLayout and
 * gives each tab a custom view from the adapter. mFragment is the shared list that also forwards
 * permission results to every tab. The activity registers with EventBus in initView and
 * unregisters in exit; an OrderAgainEvent moves the pager to the second page.
 */
package com.alrovio.xbjs.htz.app.ui;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.alrovio.xbjs.htz.app.AppContext;
import com.alrovio.xbjs.htz.app.R;
import com.alrovio.xbjs.htz.app.adapter.MyFragmentAdapter;
import com.alrovio.xbjs.htz.app.base.BaseActivity;
import com.alrovio.xbjs.htz.app.eventbus.OrderAgainEvent;
import com.alrovio.xbjs.htz.app.ui.account.LoginActivity;
import com.alrovio.xbjs.htz.app.ui.index.DriverIndex2Fragment;
import com.alrovio.xbjs.htz.app.ui.index.ExpressIndexFragment;
import com.alrovio.xbjs.htz.app.ui.index.IndexFragment;
import com.alrovio.xbjs.htz.app.ui.index.PlantIndexFragment;
import com.alrovio.xbjs.htz.app.ui.mine.MineFragment;
import com.alrovio.xbjs.htz.app.ui.order.DriverOrderFragment;
import com.alrovio.xbjs.htz.app.ui.order.OrderFragment;
import com.alrovio.xbjs.htz.app.ui.workspace.ExpressWorkSpaceFragment;
import com.alrovio.xbjs.htz.app.ui.workspace.PlantWorkSpaceFragment;
import com.alrovio.xbjs.htz.app.ui.workspace.WorkSpaceFragment;
import com.alrovio.xbjs.htz.app.widget.NoScrollViewPager;
import com.tencent.bugly.beta.Beta;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import butterknife.BindView;

public class MainActivity extends BaseActivity {


    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    NoScrollViewPager viewPager;
    /**
     * Created in initView for the chosen role; it supplies the custom tab views through getView.
     */
    private MyFragmentAdapter mAdapter;
    /**
     * Fragments in tab order; each index matches the titles and images arrays and the pager
     * position.
     */
    private List<Fragment> mFragment = new ArrayList<>();
    /**
     * Time in milliseconds of the last unanswered back press; 0 makes the first press always show
     * the hint, since the current time minus 0 is far above 2000.
     */
    private long exitTime = 0;


    @Override
    protected void initTitle() {
        // Hides the shared title bar from BaseActivity; this screen shows only the pager and tabs.
        getCustomTitleLayout().setVisibility(View.GONE);
    }

    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        setSwipeBackEnable(false);
        // Clearing both the fragment list and the tabs keeps a repeated initView from adding a
        // second set.
        mFragment.clear();
        tabLayout.removeAllTabs();
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        String[] titles ;
        int[] images;
        // Both the model and its role type must be set; otherwise the else branch sends the user
        // to login.
        if (AppContext.getInstance().getModel() != null && !TextUtils.isEmpty(AppContext.getInstance().getModel().getUser_info().getRole_type())) {
            switch (AppContext.getInstance().getModel().getUser_info().getRole_type()) {
                case "PLANT":
                    titles = new String[]{"首页", "订单管理", "工作台", "我的"};
                    images = new int[]{R.drawable.menu_index_selector, R.drawable.menu_order_selector, R.drawable.menu_workspace_selector, R.drawable.menu_me_selector};
                    mFragment.add(new PlantIndexFragment());
                    mFragment.add(new OrderFragment());
                    mFragment.add(new PlantWorkSpaceFragment());
                    mFragment.add(new MineFragment());
                    break;
                case "DRIVER":
                    titles = new String[]{"首页", "我的运单", "我的"};
                    images = new int[]{R.drawable.menu_index_selector, R.drawable.menu_order_selector, R.drawable.menu_me_selector};
                    mFragment.add(new DriverIndex2Fragment());
                    mFragment.add(new DriverOrderFragment());
                    mFragment.add(new MineFragment());
                    break;
                case "EXPRESS":
                    titles = new String[]{"首页", "工作台", "我的"};
                    images = new int[]{R.drawable.menu_index_selector, R.drawable.menu_workspace_selector, R.drawable.menu_me_selector};
                    mFragment.add(new ExpressIndexFragment());
                    mFragment.add(new ExpressWorkSpaceFragment());
                    mFragment.add(new MineFragment());
                    break;
                // Any other role, including an unknown string, gets four tabs with the generic
                // index and workspace fragments.
                default:
                    titles = new String[]{"首页", "订单管理", "工作台", "我的"};
                    images = new int[]{R.drawable.menu_index_selector, R.drawable.menu_order_selector, R.drawable.menu_workspace_selector, R.drawable.menu_me_selector};
                    mFragment.add(new IndexFragment());
                    mFragment.add(new OrderFragment());
                    mFragment.add(new WorkSpaceFragment());
                    mFragment.add(new MineFragment());
                    break;
            }

            mAdapter = new MyFragmentAdapter(getSupportFragmentManager(), mFragment, titles, images, this);
            viewPager.setAdapter(mAdapter);
            // A limit equal to the tab count keeps every page alive, for example 4 for PLANT, so
            // switching tabs does not recreate fragments.
            viewPager.setOffscreenPageLimit(titles.length);
            // setupWithViewPager rebuilds the tabs from the adapter, so the custom views must be
            // attached after this call.
            tabLayout.setupWithViewPager(viewPager);
            viewPager.setCurrentItem(0);
            viewPager.setNoScroll(true);
            for (int i = 0; i < tabLayout.getTabCount(); i++) {
                TabLayout.Tab tab = tabLayout.getTabAt(i);
                if (null != tab) {
                    View view = mAdapter.getView(i);
                    // The first tab view is marked selected by hand, because the initial selection
                    // happened before the custom views existed.
                    if (i == 0) {
                        view.setSelected(true);
                    }
                    tab.setCustomView(view);
                }
            }

            // Selecting a tab moves the pager to the same position; unselect and reselect need no
            // action.
            tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    viewPager.setCurrentItem(tab.getPosition());
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
            // The upgrade check runs only for a user whose tabs were built.
            Beta.checkUpgrade(false,false);
        } else {
            // With no user or role, this screen closes and login opens instead.
            startActivity(new Intent(MainActivity.this, LoginActivity.class));
            this.finish();
        }

    }


    @Override
    public int getLayoutRes() {
        return R.layout.activity_main;
    }

    /**
     * The tabs ask for permissions through PermissionUtils with this activity, so the answer is handed on to them.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Every fragment gets every result whatever its request code, so each fragment must filter
        // the codes it asked for.
        for (Fragment fragment : mFragment) {
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //重写onKeyDown，当读取到back按钮则执行
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // super.onKeyDown is skipped for back, so the default back action does not run and
            // exit() decides instead.
            exit();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void exit() {
        // For example, a first press at t and a second at t+1500 give 1500, not above 2000, so the
        // app exits. A second press at t+2500 only shows the hint again and resets exitTime.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            AppContext.getInstance().showToast("再按一次退出程序");
            exitTime = System.currentTimeMillis();
        } else {
            // Unregisters before finishing so EventBus drops its reference to this activity;
            // System.exit then ends the process.
            EventBus.getDefault().unregister(this);
            finish();
            System.exit(0);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(OrderAgainEvent event) {
        // Index 1 is the second tab. That is OrderFragment for PLANT and default roles,
        // DriverOrderFragment for DRIVER and ExpressWorkSpaceFragment for EXPRESS.
        viewPager.setCurrentItem(1);
    }


}
