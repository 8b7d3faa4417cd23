/*
 * Shows a home screen of tracked orders, an ad banner and badge counts, reloading everything from
 * one order-trace request filtered by selected projects. getData is the single load path:
 * startLoad, pull-to-refresh, the project dialog's confirm button and the IndexEvent and
 * ActionEvent subscribers all call it. It empties list first, then fills list, banners, bannerIds
 * and the six badges from the response. The project dialog loads projects into datas, toggles taps
 * into selectDatas, and on confirm turns selectDatas into ids before reloading. Scrolling the app
 * bar fades three mask views over the two toolbars in onOffsetChanged.
 */
package com.alrovio.xbjs.htz.app.ui.index;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.BottomSheetDialog;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alrovio.xbjs.htz.app.AppContext;
import com.alrovio.xbjs.htz.app.R;
import com.alrovio.xbjs.htz.app.adapter.IndexOrderListAdapter;
import com.alrovio.xbjs.htz.app.adapter.SelectProjectListAdapter;
import com.alrovio.xbjs.htz.app.base.BaseFragment;
import com.alrovio.xbjs.htz.app.eventbus.ActionEvent;
import com.alrovio.xbjs.htz.app.eventbus.BindEvent;
import com.alrovio.xbjs.htz.app.eventbus.IndexEvent;
import com.alrovio.xbjs.htz.app.model.IndexModel;
import com.alrovio.xbjs.htz.app.model.ProjectListModel;
import com.alrovio.xbjs.htz.app.net.NetRequest;
import com.alrovio.xbjs.htz.app.net.ResponseObserver;
import com.alrovio.xbjs.htz.app.net.Transformer;
import com.alrovio.xbjs.htz.app.ui.account.ContractActivity;
import com.alrovio.xbjs.htz.app.ui.index.customer.MessageActivity;
import com.alrovio.xbjs.htz.app.ui.index.customer.PlanListActivity;
import com.alrovio.xbjs.htz.app.ui.index.plant.BindProjectActivity;
import com.alrovio.xbjs.htz.app.ui.order.customer.ErrorOrderActivity;
import com.alrovio.xbjs.htz.app.ui.order.customer.OrderDetailActivity;
import com.alrovio.xbjs.htz.app.util.AppUtil;
import com.alrovio.xbjs.htz.app.widget.BadgeHelper;
import com.alrovio.xbjs.htz.app.widget.OrderListView;
import com.alrovio.xbjs.htz.app.widget.logger.Logger;
import com.facebook.drawee.view.SimpleDraweeView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The fragment is its own listener for app bar offsets, banner clicks, pull-to-refresh and order
 * row clicks, all wired up in initData.
 */
public class PlantIndexFragment extends BaseFragment implements AppBarLayout.OnOffsetChangedListener, OnBannerListener, OnRefreshListener, AdapterView.OnItemClickListener {
    @BindView(R.id.abl_bar)
    AppBarLayout appBarLayout;

    @BindView(R.id.include_toolbar_title)
    View include_toolbar_search;
    @BindView(R.id.include_toolbar_small)
    View include_toolbar_small;

    @BindView(R.id.v_title_big_mask)
    View v_title_big_mask;
    @BindView(R.id.v_toolbar_small_mask)
    View v_toolbar_small_mask;
    @BindView(R.id.v_toolbar_title_mask)
    View v_toolbar_search_mask;

    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.tv_error)
    TextView tvError;
    @BindView(R.id.iv_error)
    ImageView ivError;
    @BindView(R.id.ll_add)
    LinearLayout llAdd;
    @BindView(R.id.tv_add)
    TextView tvAdd;
    @BindView(R.id.refresh1)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.listview)
    OrderListView listView;
    @BindView(R.id.ll_oder_trace)
    LinearLayout llTrace;
    @BindView(R.id.iv_plan)
    ImageView ivPlan;
    @BindView(R.id.tv_plan)
    TextView tvPlan;
    @BindView(R.id.iv_message)
    ImageView ivMessage;
    @BindView(R.id.tv_message)
    TextView tvMessage;

    private IndexOrderListAdapter adapter;
    private SelectProjectListAdapter projectAdapter;

    private List<IndexModel.InfoBean> list = new ArrayList<>();
    private List<String> banners = new ArrayList<>();
    /**
     * Comma-joined project ids sent with every order-trace request; set only by the dialog's
     * confirm button and empty when no project is selected.
     */
    private String ids = "";
    /**
     * Runs parallel to banners: index i in both lists refers to the same banner page, and
     * OnBannerClick reads both at the clicked position.
     */
    private List<String> bannerIds = new ArrayList<>();

    /**
     * Primary colour, used as the opaque mask and as the RGB base for the alpha fades in
     * onOffsetChanged.
     */
    private int mMaskColor;

    private ListView projectListView;
    private TextView tvOK;

    /**
     * Every project from the last project-list response; projectAdapter reads this list, so it is
     * cleared and refilled in place, not replaced.
     */
    private List<ProjectListModel.InfoBean> datas = new ArrayList<>();
    /**
     * Projects toggled on in the dialog, in tap order; emptied each time the dialog opens.
     */
    private List<ProjectListModel.InfoBean> selectDatas = new ArrayList<>();

    @Override
    protected void startLoad() {
        getData();
    }

    @Override
    protected void stopLoad() {
        super.stopLoad();
        isInit = false;
    }

    @Override
    protected void setPadding(View view) {
        // Top padding equals the status bar height so content starts below the status bar.
        view.setPadding(0, AppUtil.getStatusHeight(getActivity()), 0, 0);
    }

    @Override
    protected void initData() {
        mMaskColor = getResources().getColor(R.color.colorPrimary);
        getBaseView().setBackgroundColor(mMaskColor);

        appBarLayout.addOnOffsetChangedListener(this);

        // Only pull-down refresh is enabled; getData loads the whole list in one request.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setEnableRefresh(true);
        smartRefreshLayout.setOnRefreshListener(this);

        adapter = new IndexOrderListAdapter(getActivity(), list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        // Registration lets the three @Subscribe methods below receive events on the main thread.
        EventBus.getDefault().register(this);

        // The add-project row is hidden when the user's verify status is 2 and shown otherwise;
        // receiveEvent can hide it later.
        llAdd.setVisibility(AppContext.getInstance().getModel().getUser_info().getVerify_status() == 2 ? View.GONE : View.VISIBLE);

        banner.setOnBannerListener(this);

        // Built once over datas and reused by every dialog opening, so a fresh response shows up
        // after a notify alone.
        projectAdapter = new SelectProjectListAdapter(datas, getActivity());

        // Each icon and its label get their own BadgeHelper with type 1 and overlap off; getData
        // gives each pair the same count.
        badgeHelper_ivPlan = new BadgeHelper(getActivity());
        badgeHelper_ivPlan.setBadgeType(1)
                .setBadgeOverlap(false)
                .bindToTargetView(ivPlan);

        badgeHelper_tvPlan = new BadgeHelper(getActivity());
        badgeHelper_tvPlan.setBadgeType(1)
                .setBadgeOverlap(false)
                .bindToTargetView(tvPlan);

        badgeHelper_ivError = new BadgeHelper(getActivity());
        badgeHelper_ivError.setBadgeType(1)
                .setBadgeOverlap(false)
                .bindToTargetView(ivError);

        badgeHelper_tvError = new BadgeHelper(getActivity());
        badgeHelper_tvError.setBadgeType(1)
                .setBadgeOverlap(false)
                .bindToTargetView(tvError);

        badgeHelper_ivMessage = new BadgeHelper(getActivity());
        badgeHelper_ivMessage.setBadgeType(1)
                .setBadgeOverlap(false)
                .bindToTargetView(ivMessage);

        badgeHelper_tvMessage = new BadgeHelper(getActivity());
        badgeHelper_tvMessage.setBadgeType(1)
                .setBadgeOverlap(false)
                .bindToTargetView(tvMessage);
    }

    private void getData() {
        // Emptying list before the request removes stale orders while loading; onSuccess appends
        // into this same list, which the adapter holds.
        list.clear();
        adapter.notifyDataSetChanged();
        NetRequest.getInstance().indexOrderTraceList(ids).compose(Transformer.switchSchedulers()).subscribe(new ResponseObserver<IndexModel>() {
            @Override
            public void onSuccess(IndexModel indexModel) {
                // Non-empty info shows the trace section and fills the list; missing or empty info
                // hides the section and leaves the list empty.
                if (indexModel != null && indexModel.getInfo() != null && indexModel.getInfo().size() > 0) {
                    list.addAll(indexModel.getInfo());
                    llTrace.setVisibility(View.VISIBLE);
                    adapter.notifyDataSetChanged();
                } else {
                    llTrace.setVisibility(View.GONE);
                }

                // The banner is configured and started only when there are ad images. Link and id
                // lists are replaced each time.
                if (indexModel.getAd_url().size() > 0) {
                    bannerIds.clear();
                    banners.clear();
                    // Position i of getIds, getLink_url and getAd_url describes one banner page,
                    // matching how OnBannerClick indexes banners and bannerIds.
                    bannerIds.addAll(indexModel.getIds());
                    banners.addAll(indexModel.getLink_url());
                    banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
                    banner.setIndicatorGravity(BannerConfig.CENTER);
                    banner.isAutoPlay(true);
                    // Auto-play moves to the next page every 5000 ms.
                    banner.setDelayTime(5000);
                    banner.setImages(indexModel.getAd_url());
                    // createImageView supplies a SimpleDraweeView, so displayImage loads each ad
                    // path by parsing it as a Uri into that view.
                    banner.setImageLoader(new ImageLoader() {
                        @Override
                        public void displayImage(Context context, Object path, ImageView imageView) {
                            imageView.setImageURI(Uri.parse((String) path));
                        }

                        @Override
                        public ImageView createImageView(Context context) {
                            return new SimpleDraweeView(context);
                        }
                    });
                    banner.start();
                } else {
                    banner.setVisibility(View.GONE);
                }

                // Exception count goes on the error pair, message count on the message pair and
                // waybill count on the plan pair.
                badgeHelper_ivError.setBadgeNumber(indexModel.getStatistics().getException_nums());
                badgeHelper_tvError.setBadgeNumber(indexModel.getStatistics().getException_nums());

                badgeHelper_ivMessage.setBadgeNumber(indexModel.getStatistics().getMessage_nums());
                badgeHelper_tvMessage.setBadgeNumber(indexModel.getStatistics().getMessage_nums());

                badgeHelper_ivPlan.setBadgeNumber(indexModel.getStatistics().getWaybill_nums());
                badgeHelper_tvPlan.setBadgeNumber(indexModel.getStatistics().getWaybill_nums());

                // Success and failure both end the refresh animation and the loading indicator,
                // which pull-to-refresh and the dialog's confirm button start.
                smartRefreshLayout.finishRefresh();
                disLoading();
            }

            @Override
            public void onFail(int code, String msg) {
                // On failure only the message is logged; list stays empty from the clear at the
                // top of getData.
                Logger.e(msg);
                smartRefreshLayout.finishRefresh();
                disLoading();
            }
        });
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // verticalOffset is 0 with the bar expanded and grows negative as it collapses, so offset
        // is pixels scrolled. With totalScrollRange 300 and offset 100, the big mask alpha is 100
        // and the search mask alpha 200; at offset 250 the small mask alpha is (300-250)*2 = 100.
        final int offset = Math.abs(verticalOffset);
        int totalScrollRange = appBarLayout.getTotalScrollRange();

        final int maskColorBig = Color.argb(Math.min(offset, 255), Color.red(mMaskColor), Color.green(mMaskColor),
                Color.blue(mMaskColor));
        final int maskColorSearch = Color.argb(Math.min(offset * 2, 255), Color.red(mMaskColor), Color.green(mMaskColor),
                Color.blue(mMaskColor));
        // The remaining range is clamped at 0, so the small mask is fully transparent once offset
        // reaches totalScrollRange.
        final int maskColorSmall = Color.argb(Math.min((totalScrollRange - offset < 0 ? 0 : totalScrollRange - offset) * 2, 255), Color.red(mMaskColor), Color.green(mMaskColor),
                Color.blue(mMaskColor));
        // In the first half of the range the search toolbar shows while its mask fades in, and the
        // hidden small toolbar's mask stays opaque; past halfway the roles swap, and the small
        // mask thins from 255 to 0 as the bar finishes collapsing.
        if (offset <= totalScrollRange / 2) {
            include_toolbar_search.setVisibility(View.VISIBLE);
            include_toolbar_small.setVisibility(View.GONE);

            v_toolbar_search_mask.setBackgroundColor(maskColorSearch);
            v_toolbar_small_mask.setBackgroundColor(mMaskColor);
        } else {
            include_toolbar_search.setVisibility(View.GONE);
            include_toolbar_small.setVisibility(View.VISIBLE);

            v_toolbar_small_mask.setBackgroundColor(maskColorSmall);
            v_toolbar_search_mask.setBackgroundColor(mMaskColor);
        }
        v_title_big_mask.setBackgroundColor(maskColorBig);
    }

    @Override
    public void OnBannerClick(int position) {
        // Opens ContractActivity with an empty title and the banner's link, then passes that
        // banner's id to bannerClick.
        Intent intent = new Intent(getActivity(), ContractActivity.class);
        intent.putExtra("title", "");
        intent.putExtra("url", banners.get(position));
        startActivity(intent);
        bannerClick(bannerIds.get(position));
    }

    /**
     * Each icon and its label share one case, so both open the same screen.
     */
    @OnClick({R.id.tv_error, R.id.iv_error, R.id.tv_add, R.id.iv_plan, R.id.tv_plan, R.id.iv_message, R.id.tv_message, R.id.tv_project, R.id.iv_project})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_error:
            case R.id.iv_error:
                startActivity(new Intent(getActivity(), ErrorOrderActivity.class));
                break;
            case R.id.tv_add:
                startActivity(new Intent(getActivity(), BindProjectActivity.class));
                break;
            case R.id.iv_plan:
            case R.id.tv_plan:
                startActivity(new Intent(getActivity(), PlanListActivity.class));
                break;
            case R.id.iv_message:
            case R.id.tv_message:
                startActivity(new Intent(getActivity(), MessageActivity.class));
                break;
            case R.id.tv_project:
            case R.id.iv_project:
                // The request is asynchronous. The dialog opens right away and its list fills in
                // when projectAdapter is notified.
                getProjectList();
                // A new dialog is built on every click, but it reuses projectAdapter and datas.
                final BottomSheetDialog dialog = new BottomSheetDialog(getActivity());
                dialog.setContentView(R.layout.view_project);
                //底部弹窗背景设为透明
                dialog.getDelegate().findViewById(R.id.design_bottom_sheet).setBackgroundColor(getResources().getColor(R.color.color_transparent00));
                dialog.setCancelable(true);
                // The dialog window gets the translucent status flag.
                dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                // initDialog must run after setContentView, since it looks up views in the
                // dialog's content.
                initDialog(dialog);
                dialog.show();
                break;
            default:
                break;
        }
    }

    private void getProjectList() {
        // Clearing selectDatas here makes every dialog opening start with no selected projects.
        selectDatas.clear();
        showLoading();
        NetRequest.getInstance().projectList(1, 9999).compose(Transformer.switchSchedulers()).subscribe(new ResponseObserver<ProjectListModel>() {
            @Override
            public void onSuccess(ProjectListModel projectListModel) {
                if (projectListModel != null) {
                    datas.clear();
                    // Replacing datas and notifying the shared adapter fills the dialog that is
                    // already open.
                    datas.addAll(projectListModel.getInfo());
                    projectAdapter.notifyDataSetChanged();
                    disLoading();
                }
            }

            @Override
            public void onFail(int code, String msg) {
                disLoading();
            }
        });
    }

    /**
     * Joins the selected project ids with commas in tap order, with no separator after the last:
     * ids 3 then 7 give "3,7", and no selection gives an empty string.
     */
    private String getIds() {
        if (selectDatas.size() == 0) {
            return "";
        } else {
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < selectDatas.size(); i++) {
                stringBuffer.append(selectDatas.get(i).getProject_id());
                if (i < selectDatas.size() - 1) {
                    stringBuffer.append(",");
                }
            }
            return stringBuffer.toString();
        }
    }

    /**
     * Looks up the list and the OK button in the dialog. OK copies the selection into ids, shows
     * loading, reloads via getData and closes the dialog.
     */
    private void initDialog(final BottomSheetDialog dialog) {
        projectListView = dialog.findViewById(R.id.listview);
        tvOK = dialog.findViewById(R.id.tv_ok);
        tvOK.setVisibility(View.VISIBLE);
        tvOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ids = getIds();
                showLoading();
                getData();
                dialog.dismiss();
            }
        });
        projectListView.setAdapter(projectAdapter);
        projectListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap flips the project's select flag; turned on it is appended to selectDatas,
                // turned off every entry with the same project id is removed.
                ProjectListModel.InfoBean infoBean = datas.get(position);
                infoBean.setSelect(!infoBean.isSelect());
                if (infoBean.isSelect()) {
                    selectDatas.add(infoBean);
                } else {
                    Iterator<ProjectListModel.InfoBean> iterator = selectDatas.iterator();
                    while (iterator.hasNext()) {
                        ProjectListModel.InfoBean selected = iterator.next();
                        if (selected.getProject_id() == infoBean.getProject_id()) {
                            iterator.remove();
                        }
                    }
                }
                // Invalidating the adapter redraws the rows so the flipped flag shows.
                projectAdapter.notifyDataSetInvalidated();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(BindEvent event) {
        // Only a bind with isBind true hides the add row; a false event leaves it as it is.
        if (event.isBind) {
            llAdd.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Banner lists are emptied first; getData refills them only when the response carries ad
        // images.
        bannerIds.clear();
        banners.clear();
        getData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Order status 4 sends from=1 and every other status sends from=0, together with the order
        // id.
        IndexModel.InfoBean infoBean = list.get(position);

        Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
        if (infoBean.getOrder_status() == 4) {
            intent.putExtra("from", 1);
        } else {
            intent.putExtra("from", 0);
        }
        intent.putExtra("orderId", infoBean.getOrder_id());
        startActivity(intent);
    }

    /**
     * 刷新订单数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(IndexEvent event) {
        // list is also cleared at the top of getData, so both event types simply trigger a full
        // reload.
        list.clear();
        getData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(ActionEvent event) {
        list.clear();
        getData();
    }

    /**
     * One helper per badge view, created in initData and updated in getData.
     */
    BadgeHelper badgeHelper_ivError;
    BadgeHelper badgeHelper_tvError;
    BadgeHelper badgeHelper_ivPlan;
    BadgeHelper badgeHelper_tvPlan;
    BadgeHelper badgeHelper_ivMessage;
    BadgeHelper badgeHelper_tvMessage;

    @Override
    protected int setContentView() {
        // Layout resource returned to the base class for the fragment's view.
        return R.layout.fragment_index_plant;
    }
}
