/*
 * Shows one order on two fixed pages: a detail fragment and a trace fragment. Each page receives
 * the same `orderId` bundle, and a `MagicIndicator` tab strip is bound to the pager. `initTitle`
 * sets the header, and `initView` builds the titles, the fragments, the pager adapter and the tab
 * navigator. The tab strip's count, titles and click targets all index into `mDataList`, which
 * runs parallel to `fragmentList`.
 */
package com.alrovio.xbjs.htz.app.ui.order.customer;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import butterknife.BindView;

import com.alrovio.xbjs.htz.app.R;
import com.alrovio.xbjs.htz.app.adapter.DetailPagerAdapter;
import com.alrovio.xbjs.htz.app.base.BaseActivity;
import com.alrovio.xbjs.htz.app.widget.NoScrollViewPager;
import com.alrovio.xbjs.htz.app.widget.ScaleTransitionPagerTitleView;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class OrderTraceActivity extends BaseActivity {

    /**
     * Filled in by the matching view binding from `R.id.magic_indicator` before `initView` uses
     * it.
     */
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;

    @BindView(R.id.view_pager)
    NoScrollViewPager noScrollViewPager;
    private DetailPagerAdapter adapter;
    /**
     * Page order is fixed here: index 0 is the detail page and index 1 is the trace page, matching
     * the title order in `mDataList`.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    private CommonNavigator mCommonNavigator;
    /**
     * Tab titles, one per page; `getCount` returns its size, so the strip shows 2 tabs.
     */
    private List<String> mDataList = new ArrayList<>();
    private int orderId = 0;

    @Override
    protected void initTitle() {
        getCustomTitleLayout().setTitle("订单详情");
    }

    @Override
    protected void initView() {
        setSwipeBackEnable(false);
        // The launching intent must carry extras, otherwise `getExtras()` is null; an absent
        // `orderId` key yields 0 from `getInt`.
        orderId = getIntent().getExtras().getInt("orderId");
        mDataList.add("基本信息");
        mDataList.add("运单信息");
        // A single `Bundle` instance is set as the arguments of both fragments, so both read the
        // same `orderId`.
        Bundle b = new Bundle();
        b.putInt("orderId", orderId);
        Fragment detailFragment = new OrderDetailFragment();
        detailFragment.setArguments(b);
        Fragment traceFragment = new OrderTraceFragment();
        traceFragment.setArguments(b);
        fragmentList.add(detailFragment);
        fragmentList.add(traceFragment);
        adapter = new DetailPagerAdapter(getSupportFragmentManager(), fragmentList);
        noScrollViewPager.setAdapter(adapter);
        // Turns on the pager's no-scroll mode; the tab click listener's `setCurrentItem` is the
        // path for changing pages here.
        noScrollViewPager.setNoScroll(true);
        // ARGB with alpha 0, so the strip is fully transparent.
        magicIndicator.setBackgroundColor(0x00000000);
        mCommonNavigator = new CommonNavigator(this);
        mCommonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                // Guards against a null list by reporting zero tabs.
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Each title is gray when idle and blue when selected, and the blue matches the
                // indicator line colour set below.
                SimplePagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                simplePagerTitleView.setText(mDataList.get(index));
                simplePagerTitleView.setTextSize(14);
                simplePagerTitleView.setNormalColor(Color.parseColor("#333333"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#0180cd"));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // `index` is captured per tab, so tapping tab 1 selects page 1.
                        noScrollViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // `MODE_EXACTLY` draws the line at the fixed 20dp width below rather than at the
                // title's width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 4));
                indicator.setLineWidth(UIUtil.dip2px(context, 20));
                indicator.setRoundRadius(UIUtil.dip2px(context, 3));
                // The line's leading end accelerates and its trailing end decelerates with factor
                // 2, so the line stretches and then shrinks during a page change.
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(Color.parseColor("#0180cd"));
                return indicator;
            }
        });
        // The navigator must be attached before binding, because `ViewPagerHelper.bind` forwards
        // the pager's scroll and selection events to the indicator.
        magicIndicator.setNavigator(mCommonNavigator);
        ViewPagerHelper.bind(magicIndicator, noScrollViewPager);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_trace;
    }
}
