/*
 * Popup that shows strings in a ListView through an ArrayAdapter over the datas list. Strings
 * passed to setPopData are appended to that list, and the adapter is then notified.
 */
package com.alrovio.xbjs.htz.app.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.alrovio.xbjs.htz.app.R;

import java.util.ArrayList;
import java.util.List;

public class ListPopWindow extends PopupWindow {
    private Context context;
    private List<String>datas=new ArrayList<>();
    private ArrayAdapter adapter;

    public ListPopWindow(Context context) {
        super(context);
        this.context = context;
        init();

    }
    public static ListPopWindow getInstance(Context context){
        return new ListPopWindow(context);
    }
    private void init(){
        View view = View.inflate(context, R.layout.pop_listview, null);
        setContentView(view);
        setFocusable(true);
        // The width is in pixels, so 250 looks narrower on denser screens; the height wraps the
        // list.
        setWidth(250);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        ListView lv =view.findViewById(R.id.lv);
        adapter =new ArrayAdapter(context,R.layout.popwindow_item,R.id.tv_pop,datas);
        lv.setAdapter(adapter);
    }
    public ListPopWindow setOutCancel(boolean cancel) {
        setFocusable(cancel);
        return this;
    }

    public void setPopData(List<String>list){
        // Appends rather than replaces, so calling it twice shows both lists; the adapter reads
        // datas directly.
        datas.addAll(list);
        adapter.notifyDataSetChanged();
    }

}
