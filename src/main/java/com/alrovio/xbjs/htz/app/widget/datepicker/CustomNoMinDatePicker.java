package com.alrovio.xbjs.htz.app.widget.datepicker;

import android.content.Context;

/**
 * CustomDatePicker to the hour: no minute wheel, every pick has minutes and seconds at 0. The
 * range comes as "yyyy-MM-dd HH:mm[:ss]" strings; which (0 start, 1 end) only picks the title.
 */
public class CustomNoMinDatePicker extends CustomDatePicker {

    public CustomNoMinDatePicker(Context context, Callback callback, String beginTime, String endTime, int which) {
        super(context, callback, DateFormatUtils.str2Long(beginTime), DateFormatUtils.str2Long(endTime),
                which == 0 ? "选择开始时间" : "选择结束时间", false);
    }
}
