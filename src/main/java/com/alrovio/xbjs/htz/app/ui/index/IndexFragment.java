/*
 * Drives the home screen: it loads an order-trace list, banner ads and badge counts in one network
 * request, fades the toolbars as the app bar scrolls, and sends taps to other screens. initData
 * must run first, because it creates the adapter, the banner loader and the six badge helpers that
 * the getData callbacks later write to. The shared list backs the adapter, and banners and ids run
 * parallel to the banner images by position. Pull-to-refresh and two EventBus events each clear
 * the list and call getData again, because getData only appends.
 */
package com.alrovio.xbjs.htz.app.ui.index;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.design.widget.AppBarLayout;
import android.text.TextUtils;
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
import com.alrovio.xbjs.htz.app.model.IndexModel;
import com.alrovio.xbjs.htz.app.net.NetRequest;
import com.alrovio.xbjs.htz.app.net.ResponseObserver;
import com.alrovio.xbjs.htz.app.net.Transformer;
import com.alrovio.xbjs.htz.app.ui.account.ContractActivity;
import com.alrovio.xbjs.htz.app.ui.index.customer.MessageActivity;
import com.alrovio.xbjs.htz.app.ui.index.customer.OrderActionActivity;
import com.alrovio.xbjs.htz.app.ui.index.customer.TemplateListActivity;
import com.alrovio.xbjs.htz.app.ui.order.customer.DispatchActivity;
import com.alrovio.xbjs.htz.app.ui.order.customer.ErrorOrderActivity;
import com.alrovio.xbjs.htz.app.ui.order.customer.OrderDetailActivity;
import com.alrovio.xbjs.htz.app.util.AppUtil;
import com.alrovio.xbjs.htz.app.widget.BadgeHelper;
import com.alrovio.xbjs.htz.app.widget.NormalDialog;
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

/**
 * The fragment is its own listener for app-bar offset, banner clicks, list item clicks and
 * pull-to-refresh; initData attaches it to each of these sources.
 */
public class IndexFragment extends BaseFragment implements AppBarLayout.OnOffsetChangedListener, OnBannerListener, AdapterView.OnItemClickListener, OnRefreshListener {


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

    @BindView(R.id.ll_souhuo)
    LinearLayout llSH;

    @BindView(R.id.iv_error)
    ImageView ivError;

    @BindView(R.id.ll_bind)
    LinearLayout llBind;

    @BindView(R.id.tv_message)
    TextView tvMessage;

    @BindView(R.id.iv_message)
    ImageView ivMessage;

    @BindView(R.id.listview)
    OrderListView listView;

    @BindView(R.id.ll_oder_trace)
    LinearLayout llTrace;

    @BindView(R.id.tv_shouhuo)
    TextView tvShouhuo;

    @BindView(R.id.iv_shouhuo)
    ImageView ivShouhuo;

    @BindView(R.id.refresh1)
    SmartRefreshLayout smartRefreshLayout;

    /**
     * Set from colorPrimary in initData; onOffsetChanged reuses its RGB for all three masks with
     * varying alpha, and its full value for the mask of whichever toolbar is hidden.
     */
    private int mMaskColor;

    /**
     * The adapter holds this same instance, so each change to it here is followed by
     * notifyDataSetChanged.
     */
    private List<IndexModel.InfoBean> list = new ArrayList<>();

    private IndexOrderListAdapter adapter;

    /**
     * Three icon/text pairs, one pair for each entry on the screen; getData sets both helpers of a
     * pair to the same count.
     */
    BadgeHelper badgeHelper_ivshouhuo;
    BadgeHelper badgeHelper_tvshouhuo;
    BadgeHelper badgeHelper_ivError;
    BadgeHelper badgeHelper_tvError;
    BadgeHelper badgeHelper_ivMessage;
    BadgeHelper badgeHelper_tvMessage;
    /**
     * Index i of banners (link URLs) and ids belongs to banner image i; OnBannerClick reads both
     * with the clicked position.
     */
    private List<String> banners = new ArrayList<>();
    private List<String> ids = new ArrayList<>();

    @Override
    protected int setContentView() {
        return R.layout.fragment_index;
    }


    @Override
    protected void initData() {
        // The colour is assigned before the offset listener is attached, so every offset callback
        // uses it rather than the default 0.
        mMaskColor = getResources().getColor(R.color.colorPrimary);
        getBaseView().setBackgroundColor(mMaskColor);
        appBarLayout.addOnOffsetChangedListener(this);
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setEnableRefresh(true);
        smartRefreshLayout.setOnRefreshListener(this);
        // The adapter is given the field list itself, which is why later code clears or fills that
        // list and then notifies.
        adapter = new IndexOrderListAdapter(getActivity(), list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // Registering enables the three @Subscribe handlers below. EventBus throws if the same
        // object registers twice, so this must run only once per instance.
        EventBus.getDefault().register(this);
        // The bind row is hidden only when verify_status equals 2; any other value shows it until
        // a BindEvent with isBind hides it.
        llBind.setVisibility(AppContext.getInstance().getModel().getUser_info().getVerify_status() == 2 ? View.GONE : View.VISIBLE);
        banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        banner.setIndicatorGravity(BannerConfig.CENTER);
        banner.isAutoPlay(true);
        // Slides advance every 2000 ms.
        banner.setDelayTime(2000);
        banner.setOnBannerListener(this);
        banner.setImageLoader(new BannerLoader());
        badgeHelper_ivshouhuo = new BadgeHelper(getActivity());
        // Each helper uses badge type 1 without overlap and is bound to a single target view.
        badgeHelper_ivshouhuo.setBadgeType(1).setBadgeOverlap(false).bindToTargetView(ivShouhuo);
        badgeHelper_tvshouhuo = new BadgeHelper(getActivity());
        badgeHelper_tvshouhuo.setBadgeType(1).setBadgeOverlap(false).bindToTargetView(tvShouhuo);
        badgeHelper_ivError = new BadgeHelper(getActivity());
        badgeHelper_ivError.setBadgeType(1).setBadgeOverlap(false).bindToTargetView(ivError);
        badgeHelper_tvError = new BadgeHelper(getActivity());
        badgeHelper_tvError.setBadgeType(1).setBadgeOverlap(false).bindToTargetView(tvError);
        badgeHelper_ivMessage = new BadgeHelper(getActivity());
        badgeHelper_ivMessage.setBadgeType(1).setBadgeOverlap(false).bindToTargetView(ivMessage);
        badgeHelper_tvMessage = new BadgeHelper(getActivity());
        badgeHelper_tvMessage.setBadgeType(1).setBadgeOverlap(false).bindToTargetView(tvMessage);

    }

    @Override
    protected void startLoad() {
        getData();
    }

    @Override
    protected void stopLoad() {
        super.stopLoad();
        isInit = false;
    }

    /**
     * One request returns trace items, ad data and statistics; Transformer switches its
     * schedulers, and both callbacks touch views and end the refresh indicator.
     */
    private void getData() {
        NetRequest.getInstance().indexOrderTraceList().compose(Transformer.<IndexModel>switchSchedulers())
                .subscribe(new ResponseObserver<IndexModel>() {
                    @Override
                    public void onSuccess(IndexModel indexModel) {
                        // Items are appended, not replaced. Each caller clears the list first, and
                        // without that a second load would show every item twice.
                        if (indexModel!=null&&indexModel.getInfo() != null && indexModel.getInfo().size() > 0) {
                            list.addAll(indexModel.getInfo());
                            llTrace.setVisibility(View.VISIBLE);
                            adapter.notifyDataSetChanged();
                        } else {
                            llTrace.setVisibility(View.GONE);
                        }
                        // For a null model the trace section has already been hidden by the else
                        // branch above. The banner is hidden too, and the badges keep their
                        // previous numbers.
                        if (indexModel == null) {
                            banner.setVisibility(View.GONE);
                            smartRefreshLayout.finishRefresh();
                            return;
                        }
                        banner.setVisibility(indexModel.getAd_url() != null && indexModel.getAd_url().size() > 0 ? View.VISIBLE : View.GONE);
                        // ids and banners are replaced only when ads are present. With no ads they
                        // keep their old contents, but the banner is hidden, so no click reads
                        // them.
                        if (indexModel.getAd_url() != null && indexModel.getAd_url().size() > 0) {
                            ids.clear();
                            banners.clear();
                            ids.addAll(indexModel.getIds());
                            banners.addAll(indexModel.getLink_url());
                            banner.setImages(indexModel.getAd_url());
                            banner.start();
                        }
                        // Each statistic is written to both the icon helper and the text helper of
                        // its pair.
                        badgeHelper_ivError.setBadgeNumber(indexModel.getStatistics().getException_nums());
                        badgeHelper_tvError.setBadgeNumber(indexModel.getStatistics().getException_nums());
                        badgeHelper_ivMessage.setBadgeNumber(indexModel.getStatistics().getMessage_nums());
                        badgeHelper_tvMessage.setBadgeNumber(indexModel.getStatistics().getMessage_nums());
                        badgeHelper_ivshouhuo.setBadgeNumber(indexModel.getStatistics().getWaybill_nums());
                        badgeHelper_tvshouhuo.setBadgeNumber(indexModel.getStatistics().getWaybill_nums());
                        // Every exit path calls finishRefresh so the pull indicator stops
                        // spinning.
                        smartRefreshLayout.finishRefresh();
                    }

                    @Override
                    public void onFail(int code, String errorMsg) {
                        Logger.e(errorMsg);
                        // On failure the call only logs; a list the caller cleared stays empty and
                        // all visibilities stay as they were.
                        smartRefreshLayout.finishRefresh();
                    }
                });
    }


    @Override
    protected void setPadding(View v) {
        // A top padding equal to the status-bar height keeps the content below the status bar.
        v.setPadding(0, AppUtil.getStatusHeight(getActivity()), 0, 0);
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // verticalOffset is zero or negative as the bar collapses, so its absolute value is how
        // far the bar has collapsed.
        int offset = Math.abs(verticalOffset);
        int totalScrollRange = appBarLayout.getTotalScrollRange();

        // The alphas are pixel counts, capped at 255 for Color.argb. For example, with a range of 100
        // and an offset of 80: big mask 80, search-toolbar mask 160, small-toolbar mask (100-80)*2
        // = 40.
        int alpha_big = Math.min(offset, 255);
        int alpha_small_title_mask = Math.min(offset * 2, 255);
        // This value shrinks as the bar collapses, is clamped at 0 and then doubled and capped.
        // With a range of 300 and an offset of 50: 250*2 = 500, capped to 255.
        int alpha_small = totalScrollRange - offset;

        if (alpha_small < 0) {
            alpha_small = 0;
        }
        alpha_small = Math.min(alpha_small * 2, 255);

        int title_big_maskColor = Color.argb(alpha_big, Color.red(mMaskColor), Color.green(mMaskColor), Color.blue(mMaskColor));
        int title_small_maskColor = Color.argb(alpha_small_title_mask, Color.red(mMaskColor), Color.green(mMaskColor), Color.blue(mMaskColor));
        int title_small_title_bigColor = Color.argb(alpha_small, Color.red(mMaskColor), Color.green(mMaskColor), Color.blue(mMaskColor));
        // The switch point is half the range, using integer division: with a range of 101 the half
        // is 50, so offset 50 still shows the search toolbar and 51 shows the small one. The
        // visible toolbar's mask gets the computed alpha, and the hidden one's mask is set fully
        // opaque.
        if (offset <= totalScrollRange / 2) {
            include_toolbar_search.setVisibility(View.VISIBLE);
            include_toolbar_small.setVisibility(View.GONE);
            v_toolbar_search_mask.setBackgroundColor(title_small_maskColor);
            v_toolbar_small_mask.setBackgroundColor(mMaskColor);

        } else {
            include_toolbar_search.setVisibility(View.GONE);
            include_toolbar_small.setVisibility(View.VISIBLE);
            v_toolbar_small_mask.setBackgroundColor(title_small_title_bigColor);
            v_toolbar_search_mask.setBackgroundColor(mMaskColor);

        }
        // The big-title mask is updated in both branches, following the offset up to 255.
        v_title_big_mask.setBackgroundColor(title_big_maskColor);


    }


    @Override
    public void OnBannerClick(int position) {
        // The link at the clicked position opens in ContractActivity with an empty title, and then
        // the matching id goes to bannerClick. position must be valid for both banners and ids,
        // which come from link_url and getIds of the same response as the images.
        Intent intent=new Intent(getActivity(), ContractActivity.class);
        intent.putExtra("title","");
        intent.putExtra("url",banners.get(position));
        startActivity(intent);
        bannerClick(ids.get(position));

    }

    @OnClick({R.id.tv_create, R.id.iv_create, R.id.tv_shouhuo, R.id.iv_shouhuo, R.id.tv_message, R.id.iv_message, R.id.iv_error, R.id.tv_error, R.id.tv_bind, R.id.tv_template, R.id.tv_draft})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_create:
            case R.id.iv_create:
                // A draft exists when the "order" string in the shared-preferences utility is
                // non-empty.
                if (!TextUtils.isEmpty(AppContext.getSpUtils().getString("order"))) {
                    NormalDialog dialog = NormalDialog.getInstance(getActivity());
                    dialog.setTitle("温馨提示");
                    dialog.setContentCenter("检测到你有草稿订单，是否继续");
                    // The OK choice resumes the draft with from="draft_order", and cancel starts a
                    // new order with from="create_order". Each choice dismisses the dialog after
                    // starting the activity.
                    dialog.setOkClick("接着继续", new NormalDialog.OKClickListener() {
                        @Override
                        public void okClick() {
                            Intent intent = new Intent(getActivity(), OrderActionActivity.class);
                            intent.putExtra("from", "draft_order");
                            startActivity(intent);
                            dialog.dismiss();
                        }
                    });
                    dialog.setCancelClick("重新下单", new NormalDialog.CancelClickListener() {
                        @Override
                        public void cancelClick() {
                            Intent intent = new Intent(getActivity(), OrderActionActivity.class);
                            intent.putExtra("from", "create_order");
                            startActivity(intent);
                            dialog.dismiss();
                        }
                    });

                    dialog.show();
                } else {
                    // With no draft the order screen opens directly in create_order mode, with no
                    // dialog.
                    Intent intent = new Intent(getActivity(), OrderActionActivity.class);
                    intent.putExtra("from", "create_order");
                    startActivity(intent);
                }

                break;
            case R.id.tv_shouhuo:
            case R.id.iv_shouhuo:
                startActivity(new Intent(getActivity(), DispatchActivity.class));
                break;
            case R.id.iv_error:
            case R.id.tv_error:
                startActivity(new Intent(getActivity(), ErrorOrderActivity.class));
                break;
            case R.id.iv_message:
            case R.id.tv_message:

                startActivity(new Intent(getActivity(), MessageActivity.class));
                break;
            case R.id.tv_template:
                startActivity(new Intent(getActivity(), TemplateListActivity.class));
                break;
            case R.id.tv_draft:
                // The draft entry opens OrderActionActivity with from="draft_edit" only when a
                // draft exists; otherwise it shows a toast.
                if (!TextUtils.isEmpty(AppContext.getSpUtils().getString("order"))) {

                    Intent intent = new Intent(getActivity(), OrderActionActivity.class);
                    intent.putExtra("from", "draft_edit");
                    startActivity(intent);
                } else {
                    AppContext.getInstance().showToast("还没有草稿");
                }

                break;
            case R.id.tv_bind:
                startActivity(new Intent(getActivity(), BindActivity.class));
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(BindEvent event) {
        // The handler only hides the row; an event with isBind false leaves visibility unchanged.
        if (event.isBind) {
            llBind.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes list directly because the adapter displays that same list. An
        // order_status of 4 sends from=1, and every other status sends from=0.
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

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // The list is cleared and the adapter notified before refetching, so the appending getData
        // does not duplicate rows. banners and ids are also emptied before the response refills
        // them.
        list.clear();
        adapter.notifyDataSetChanged();
        banners.clear();
        ids.clear();
        getData();

    }

    private static class BannerLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            // Each image entry is cast to String, so ad_url must hold strings or this throws
            // ClassCastException.
            Uri uri = Uri.parse((String) path);
            imageView.setImageURI(uri);
        }

        @Override
        public ImageView createImageView(Context context) {
            // Returning a SimpleDraweeView means the setImageURI call above goes through the
            // Fresco drawee rather than a plain ImageView.
            return new SimpleDraweeView(context);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(IndexEvent event) {
        // IndexEvent and ActionEvent are handled the same way on the main thread: clear the list,
        // notify, refetch. Unlike onRefresh, these handlers leave banners and ids alone; getData
        // replaces them only when ads arrive.
        list.clear();
        adapter.notifyDataSetChanged();
        getData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(ActionEvent event) {
        list.clear();
        adapter.notifyDataSetChanged();
        getData();
    }


}
