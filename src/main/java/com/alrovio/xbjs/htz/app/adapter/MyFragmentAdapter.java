/*
 * Drives a fragment pager whose pages come from a fixed list, and builds matching tab views from
 * parallel name and icon arrays. Both arrays are read with the page index, so each needs at least
 * as many entries as the fragment list.
 */
package com.alrovio.xbjs.htz.app.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrovio.xbjs.htz.app.R;

import java.util.List;

public class MyFragmentAdapter extends FragmentPagerAdapter {
    private Context context;
    private List<Fragment> fragments;
    private int[] mRes;
    private String[] mName;

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    public MyFragmentAdapter(FragmentManager fm, List<Fragment> fragments, String[] name, int[] res, Context context) {
        super(fm);
        this.context = context;
        this.fragments = fragments;
        this.mName = name;
        this.mRes = res;
    }

    /**
     * Inflates a fresh main_buttom view with no parent on each call, for use as a tab's custom
     * view.
     */
    public View getView(int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.main_buttom, null);
        TextView tvTab = view.findViewById(R.id.tv_tab);
        ImageView ivIco = view.findViewById(R.id.iv_ico);
        tvTab.setText(mName[position]);
        ivIco.setImageResource(mRes[position]);
        return view;
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mName[position];
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE marks every page as changed, so notifyDataSetChanged makes the pager
        // rebuild all pages instead of keeping the old ones.
        return POSITION_NONE;
    }

}
