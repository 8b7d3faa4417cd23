// Small stand-in for MagicIndicator (net.lucode.hackware.magicindicator), written from the app's calls.
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.ArrayList;
import java.util.List;

/** The adapter's titles in one row of equal widths, with its indicator drawn over them. */
public class CommonNavigator extends FrameLayout {
    private final LinearLayout titleRow;
    private final List<IPagerTitleView> titles = new ArrayList<>();
    private IPagerIndicator indicator;

    public CommonNavigator(Context context) {
        super(context);
        titleRow = new LinearLayout(context);
        addView(titleRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        titleRow.removeAllViews();
        titles.clear();
        if (indicator != null) {
            removeView((View) indicator);
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            IPagerTitleView title = adapter.getTitleView(getContext(), i);
            titles.add(title);
            // Each title gets an equal share of the width. The library does this only in adjust
            // mode and otherwise lays titles out at their own widths in a horizontal scroll.
            titleRow.addView((View) title, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        indicator = adapter.getIndicator(getContext());
        if (indicator != null) {
            addView((View) indicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        onPageSelected(0);
    }

    /** Selects one title at once (fully entered, the others fully left) and puts the indicator under it. */
    public void onPageSelected(int position) {
        int count = titles.size();
        if (position < 0 || position >= count) {
            return;
        }
        for (int i = 0; i < count; i++) {
            if (i == position) {
                titles.get(i).onSelected(i, count);
                titles.get(i).onEnter(i, count, 1f, true);
            } else {
                titles.get(i).onDeselected(i, count);
                titles.get(i).onLeave(i, count, 1f, true);
            }
        }
        if (indicator != null) {
            indicator.onPageScrolled((View) titles.get(position), (View) titles.get(position), 0f);
        }
    }

    /** The pager shows page position and positionOffset of the next one. */
    public void onPageScrolled(int position, float positionOffset) {
        int count = titles.size();
        if (position < 0 || position >= count) {
            return;
        }
        int next = Math.min(position + 1, count - 1);
        for (int i = 0; i < count; i++) {
            if (i == position) {
                titles.get(i).onLeave(i, count, positionOffset, true);
            } else if (i == next) {
                titles.get(i).onEnter(i, count, positionOffset, true);
            } else {
                titles.get(i).onLeave(i, count, 1f, true);
            }
        }
        if (indicator != null) {
            // The library's indicator gets the page index, offset and pixels, plus position data
            // for every title, rather than two title views.
            indicator.onPageScrolled((View) titles.get(position), (View) titles.get(next), positionOffset);
        }
    }
}
