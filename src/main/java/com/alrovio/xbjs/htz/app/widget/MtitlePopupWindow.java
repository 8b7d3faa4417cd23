package com.alrovio.xbjs.htz.app.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.alrovio.xbjs.htz.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Drop-down list of strings as wide as its anchor (pop_listview + popwindow_item, like
 * ListPopWindow). Tapping a row reports its position and closes the popup; tapping outside closes
 * it too.
 */
public class MtitlePopupWindow extends PopupWindow {
    private List<String> datas = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private OnPopupWindowClickListener listener;

    public MtitlePopupWindow(Context context, View anchor) {
        super(context);
        View view = View.inflate(context, R.layout.pop_listview, null);
        setContentView(view);
        setWidth(anchor.getWidth() > 0 ? anchor.getWidth() : ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // A background is needed for outside touches to dismiss on older platforms.
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        ListView lv = view.findViewById(R.id.lv);
        adapter = new ArrayAdapter<>(context, R.layout.popwindow_item, R.id.tv_pop, datas);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                if (listener != null) {
                    listener.onPopupWindowItemClick(position);
                }
                dismiss();
            }
        });
    }

    /**
     * Replaces the rows with the given strings.
     */
    public void changeData(List<String> list) {
        datas.clear();
        datas.addAll(list);
        adapter.notifyDataSetChanged();
    }

    public void setOnPopupWindowClickListener(OnPopupWindowClickListener listener) {
        this.listener = listener;
    }

    public interface OnPopupWindowClickListener {
        void onPopupWindowItemClick(int position);
    }
}
