/*
 * Drives an index screen with a collapsing header, an ad carousel, vehicle counts, message and
 * waybill badges, and a list of tracked orders. startLoad, pull-to-refresh and the IndexEvent and
 * ActionEvent bus events all call getData and getIndex. Those methods fetch over the network and
 * write the results into the bound views when the responses arrive. getData fills the list read by
 * the adapter, and also the banners and ids lists that a carousel click reads by position.
 * initData must run first, because it creates the adapter and badge helpers that the responses
 * update.
 */
package com.alrovio.xbjs.htz.app.ui.index;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alrovio.xbjs.htz.app.AppContext;
import com.alrovio.xbjs.htz.app.R;
import com.alrovio.xbjs.htz.app.adapter.IndexOrderListAdapter;
import com.alrovio.xbjs.htz.app.base.BaseFragment;
import com.alrovio.xbjs.htz.app.eventbus.ActionEvent;
import com.alrovio.xbjs.htz.app.eventbus.BindEvent;
import com.alrovio.xbjs.htz.app.eventbus.IndexEvent;
import com.alrovio.xbjs.htz.app.model.ExpressIndexModel;
import com.alrovio.xbjs.htz.app.model.IndexModel;
import com.alrovio.xbjs.htz.app.net.NetRequest;
import com.alrovio.xbjs.htz.app.net.ResponseObserver;
import com.alrovio.xbjs.htz.app.net.Transformer;
import com.alrovio.xbjs.htz.app.ui.account.ContractActivity;
import com.alrovio.xbjs.htz.app.ui.index.customer.MessageActivity;
import com.alrovio.xbjs.htz.app.ui.index.customer.WayBillListActivity;
import com.alrovio.xbjs.htz.app.ui.index.express.AddPlantActivity;
import com.alrovio.xbjs.htz.app.ui.index.express.OrderManagerActivity;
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
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ExpressIndexFragment extends BaseFragment implements AppBarLayout.OnOffsetChangedListener, OnBannerListener, OnRefreshListener, AdapterView.OnItemClickListener {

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

    /**
     * Primary colour whose RGB is reused for every mask; scrolling changes only the alpha.
     */
    private int mMaskColor;
    @BindView(R.id.tv_order)
    TextView tvOrder;
    @BindView(R.id.iv_order)
    ImageView ivOrder;
    @BindView(R.id.ll_add)
    LinearLayout llAdd;
    @BindView(R.id.refresh1)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.listview)
    OrderListView listView;
    @BindView(R.id.ll_oder_trace)
    LinearLayout llTrace;
    @BindView(R.id.tv_kyx)
    TextView tvKYX;
    @BindView(R.id.tv_xz)
    TextView tvXZ;
    @BindView(R.id.tv_zt)
    TextView tvZT;
    @BindView(R.id.tv_message)
    TextView tvMessage;

    @BindView(R.id.iv_message)
    ImageView ivMessage;
    /**
     * Built on list itself, so every change to list needs a notifyDataSetChanged call before the
     * screen shows it.
     */
    private IndexOrderListAdapter adapter;
    private List<IndexModel.InfoBean> list = new ArrayList<>();
    /**
     * The two message badges show the message count and the two order badges show the waybill
     * count. All four are created in initData.
     */
    private BadgeHelper badgeHelper_ivMessage, badgeHelper_tvMessage, badgeHelper_ivOrder, badgeHelper_tvOrder;

    @Override
    protected void startLoad() {
        // Both requests start together and finish independently; only getData ends the refresh
        // animation.
        getData();
        getIndex();
    }

    /**
     * Writes the working, free and delivering vehicle counts into the three stat views, each as a
     * label, a blank line, the number and a unit. A failed request is ignored, so the previous
     * text stays.
     */
    private void getIndex() {
        NetRequest.getInstance().expressIndex()
                .compose(Transformer.switchSchedulers())
                .subscribe(new ResponseObserver<ExpressIndexModel>() {
                    @Override
                    public void onSuccess(ExpressIndexModel response) {
                        if (response != null) {
                            tvKYX.setText("可运行车辆\n\n" + response.getWorking() + "辆");
                            tvXZ.setText("闲置车辆\n\n" + response.getFree() + "辆");
                            tvZT.setText("在途车辆\n\n" + response.getDeliverying() + "辆");
                        }
                    }

                    @Override
                    public void onFail(int code, String message) {

                    }
                });
    }

    @Override
    protected void stopLoad() {
        super.stopLoad();
        // Resets the inherited isInit flag once the base stop logic has run.
        isInit = false;
    }

    /**
     * Link URLs of the carousel slides, kept in the same order as ids so one click position picks
     * both.
     */
    private List<String> banners = new ArrayList<>();
    private List<String> ids = new ArrayList<>();

    @Override
    protected void initData() {

        mMaskColor = getResources().getColor(R.color.colorPrimary);
        // The root view starts in the mask colour, so the area behind semi-transparent masks
        // matches them.
        getBaseView().setBackgroundColor(mMaskColor);
        appBarLayout.addOnOffsetChangedListener(this);

        // Only pull-down refresh is used; the list has no paging.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setEnableRefresh(true);
        smartRefreshLayout.setOnRefreshListener(this);

        adapter = new IndexOrderListAdapter(getActivity(), list);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(this);

        // Registers the receiveEvent and onReceiveEvent handlers, which all run on the main
        // thread.
        EventBus.getDefault().register(this);

        // The add entry is hidden when the user's verify status is 2 and shown for any other
        // value; receiveEvent can hide it later.
        llAdd.setVisibility(AppContext.getInstance().getModel().getUser_info().getVerify_status() == 2 ? View.GONE : View.VISIBLE);

        banner.setOnBannerListener(this);

        badgeHelper_ivMessage = new BadgeHelper(getActivity());
        // Each helper is set to badge type 1, without overlap, and attached to one view.
        badgeHelper_ivMessage.setBadgeType(1).setBadgeOverlap(false).bindToTargetView(ivMessage);

        badgeHelper_tvMessage = new BadgeHelper(getActivity());
        badgeHelper_tvMessage.setBadgeType(1).setBadgeOverlap(false).bindToTargetView(tvMessage);

        badgeHelper_ivOrder = new BadgeHelper(getActivity());
        badgeHelper_ivOrder.setBadgeType(1).setBadgeOverlap(false).bindToTargetView(ivOrder);

        badgeHelper_tvOrder = new BadgeHelper(getActivity());
        badgeHelper_tvOrder.setBadgeType(1).setBadgeOverlap(false).bindToTargetView(tvOrder);

    }

    private void getData() {
        // Clearing and notifying first empties the list on screen at once, so a failed request
        // leaves it empty rather than stale.
        list.clear();
        adapter.notifyDataSetChanged();
        NetRequest.getInstance().indexOrderTraceList()
                .compose(Transformer.switchSchedulers())
                .subscribe(new ResponseObserver<IndexModel>() {
                    @Override
                    public void onSuccess(IndexModel response) {
                        // The trace section shows only when info has at least one item; a null
                        // response, null info or empty info all hide it.
                        if (response != null && response.getInfo() != null && response.getInfo().size() > 0) {
                            list.addAll(response.getInfo());
                            llTrace.setVisibility(View.VISIBLE);
                            adapter.notifyDataSetChanged();
                        } else
                            llTrace.setVisibility(View.GONE);
                        // A null response ends the refresh here, because the banner and badge
                        // steps below read fields from it.
                        if (response == null) {
                            smartRefreshLayout.finishRefresh();
                            return;
                        }

                        // Carousel content is replaced only when there is at least one image URL.
                        // Click handling expects ids and link URLs to match ad_url by position.
                        if (response.getAd_url() != null && response.getAd_url().size() > 0) {
                            ids.clear();
                            banners.clear();
                            ids.addAll(response.getIds());
                            banners.addAll(response.getLink_url());
                            //设置banner样式
                            banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
                            //设置指示器位置（当banner模式中有指示器时）
                            banner.setIndicatorGravity(BannerConfig.CENTER);
                            //设置是否自动播放
                            banner.isAutoPlay(true);
                            //设置轮播时间
                            banner.setDelayTime(5000);
                            //设置图片集合
                            banner.setImages(response.getAd_url());

                            // Each image entry is cast to String and parsed as a URI.
                            // createImageView returns a Fresco SimpleDraweeView, so setImageURI
                            // makes that view load the image itself.
                            banner.setImageLoader(new ImageLoader() {
                                @Override
                                public void displayImage(Context context, Object o, ImageView imageView) {
                                    imageView.setImageURI(Uri.parse((String) o));
                                }

                                @Override
                                public ImageView createImageView(Context context) {
                                    return new SimpleDraweeView(context);
                                }
                            });
                            //开始调用的方法，启动轮播图。
                            banner.start();
                        } else {
                            banner.setVisibility(View.GONE);
                        }


                        // Badges update only when statistics is present; otherwise they keep their
                        // previous numbers.
                        if (response.getStatistics() != null) {
                            badgeHelper_ivMessage.setBadgeNumber(response.getStatistics().getMessage_nums());
                            badgeHelper_tvMessage.setBadgeNumber(response.getStatistics().getMessage_nums());
                            badgeHelper_ivOrder.setBadgeNumber(response.getStatistics().getWaybill_nums());
                            badgeHelper_tvOrder.setBadgeNumber(response.getStatistics().getWaybill_nums());
                        }

                        smartRefreshLayout.finishRefresh();

                    }

                    @Override
                    public void onFail(int code, String message) {
                        // A failure is only logged; the list stays empty from the clear at the
                        // start of getData.
                        Logger.e(message);
                        smartRefreshLayout.finishRefresh();
                    }
                });
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // alpha is how far the bar has collapsed in pixels, 0 when fully expanded. The big mask's
        // opacity equals it and the search mask fades in twice as fast. The small mask's opacity
        // is twice the distance still left to collapse. Each is capped at 255.
        int alpha;
        alpha = Math.abs(verticalOffset);
        int totalScrollRange = appBarLayout.getTotalScrollRange();
        int bigMaskColor = Color.argb(Math.min(alpha, 255), Color.red(mMaskColor), Color.green(mMaskColor), Color.blue(mMaskColor));
        int searchMaskColor = Color.argb(Math.min(alpha * 2, 255), Color.red(mMaskColor), Color.green(mMaskColor), Color.blue(mMaskColor));

        // Example: with range 300 and offset -250, alpha is 250, the big mask 250, the search mask
        // min(500, 255) = 255 and the small mask (300 - 250) * 2 = 100.
        int smallMask = totalScrollRange - alpha;
        if (smallMask < 0) smallMask = 0;
        smallMask = Color.argb(Math.min(smallMask * 2, 255), Color.red(mMaskColor), Color.green(mMaskColor), Color.blue(mMaskColor));

        // Up to half the range the large toolbar shows; past it the small one does. With range 300
        // the switch comes once alpha passes 150. The mask of the hidden toolbar is set to the
        // full mask colour.
        if (alpha <= totalScrollRange / 2) {
            include_toolbar_search.setVisibility(View.VISIBLE);
            include_toolbar_small.setVisibility(View.GONE);

            v_toolbar_search_mask.setBackgroundColor(searchMaskColor);
            v_toolbar_small_mask.setBackgroundColor(mMaskColor);


        } else {
            include_toolbar_search.setVisibility(View.GONE);
            include_toolbar_small.setVisibility(View.VISIBLE);

            v_toolbar_small_mask.setBackgroundColor(smallMask);
            v_toolbar_search_mask.setBackgroundColor(mMaskColor);


        }

        v_title_big_mask.setBackgroundColor(bigMaskColor);
    }

    /**
     * 轮播图点击事件
     *
     * @param position
     */
    @Override
    public void OnBannerClick(int position) {
        // Opens ContractActivity with an empty title and the slide's link URL, then passes the
        // slide's id to bannerClick. The position indexes both banners and ids, which getData
        // fills together.
        Intent intent = new Intent(getActivity(), ContractActivity.class);
        intent.putExtra("title", "");
        intent.putExtra("url", banners.get(position));
        startActivity(intent);
        bannerClick(ids.get(position));
    }

    /**
     * 点击事件
     *
     * @param view
     */
    @OnClick({R.id.iv_message, R.id.tv_message, R.id.iv_order, R.id.tv_order, R.id.tv_add})
    public void onClick(View view) {
        Intent intent;
        // The message icon or text opens the message screen, the order icon or text opens order
        // management, and the add button opens the add screen.
        switch (view.getId()) {
            case R.id.iv_order:
            case R.id.tv_order:
                intent = new Intent(getActivity(), OrderManagerActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_message:
            case R.id.tv_message:
                intent = new Intent(getActivity(), MessageActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_add:
                intent = new Intent(getActivity(), AddPlantActivity.class);
                startActivity(intent);
                break;
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(BindEvent event) {
        // Only a bind event hides the add entry; an event with isBind false leaves the visibility
        // as it was.
        if (event.isBind) llAdd.setVisibility(View.GONE);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // The carousel lists are emptied before the reload; getData refills them only if the
        // response has images.
        banners.clear();
        ids.clear();
        getData();
        getIndex();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position maps straight into list, because the adapter is built on the same list.
        IndexModel.InfoBean bean = list.get(position);
        Intent intent;
        // An order whose status name is the in-delivery text opens the waybill list; any other
        // status opens order detail. Both pass the order id under "orderId".
        if (!bean.getOrder_status_name().equals("配送中")) {
            intent = new Intent(getActivity(), OrderDetailActivity.class);
            intent.putExtra("orderId", bean.getOrder_id());
            startActivity(intent);
        }
        //如果是配送中，则跳转运单列表
        else {
            intent = new Intent(getActivity(), WayBillListActivity.class);
            intent.putExtra("orderId", bean.getOrder_id());
            startActivity(intent);
        }
    }

    @Override
    protected void setPadding(View view) {
        // Top padding equal to the status bar height keeps the content below the status bar.
        view.setPadding(0, AppUtil.getStatusHeight(getActivity()), 0, 0);
    }

    /**
     * 刷新
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(IndexEvent event) {
        // Reloads like a pull-to-refresh, but the carousel lists are not cleared first; getData
        // clears list again anyway.
        list.clear();
        getData();
        getIndex();
    }

    /**
     * 刷新
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(ActionEvent event) {
        // Same reload as for IndexEvent, triggered by an ActionEvent.
        list.clear();
        getData();
        getIndex();
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_index_express;
    }
}
