/*
 * Picks a point in time with NumberPicker wheels in a dialog that is 90% of the screen width. The
 * chosen time lives in one Calendar, selected. show(String) seeds it, and each wheel change
 * rebuilds it from the wheels in readWheels. clampAndShow then forces it into [beginTime, endTime]
 * and writes it back to the wheels, so after each step the wheels show selected. The setters for
 * precise time, looping and animation can be called before show.
 */
package com.alrovio.xbjs.htz.app.widget.datepicker;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.alrovio.xbjs.htz.app.R;

import java.util.Calendar;
import java.util.Locale;

/**
 * Dialog that picks a date (and hour/minute when setCanShowPreciseTime(true)) between a begin and
 * an end time, both rounded down to the picker's precision. Any wheel change is clamped into that
 * range; 确定 hands the chosen time to the Callback.
 */
public class CustomDatePicker extends Dialog {

    public interface Callback {
        void onTimeSelected(long timestamp);
    }

    private final Callback callback;
    /**
     * Fixed at construction: the public constructor passes true, and floor also reads it to decide
     * whether minutes are dropped.
     */
    private final boolean showMinute;
    private final long beginTime;
    private final long endTime;
    /**
     * Starts at the current time; show(String) replaces it before the dialog appears.
     */
    private final Calendar selected = Calendar.getInstance();
    private final NumberPicker npYear, npMonth, npDay, npHour, npMinute;
    private boolean canShowPreciseTime;
    private boolean scrollLoop;

    public CustomDatePicker(Context context, Callback callback, long beginTimestamp, long endTimestamp) {
        this(context, callback, beginTimestamp, endTimestamp, "选择时间", true);
    }

    CustomDatePicker(Context context, Callback callback, long beginTimestamp, long endTimestamp,
                     String title, boolean showMinute) {
        super(context, R.style.dialog);
        this.callback = callback;
        this.showMinute = showMinute;
        // showMinute is assigned before this point because floor reads it.
        this.beginTime = floor(beginTimestamp);
        // An end earlier than the begin is raised to the begin, so the range is never empty; begin
        // 10:30 with end 09:00 on the same day leaves a range of one instant, 10:30.
        this.endTime = Math.max(floor(endTimestamp), beginTime);
        setContentView(R.layout.dialog_date_picker);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.9);
        getWindow().setAttributes(lp);

        ((TextView) findViewById(R.id.tv_title)).setText(title);
        npYear = findViewById(R.id.np_year);
        npMonth = findViewById(R.id.np_month);
        npDay = findViewById(R.id.np_day);
        npHour = findViewById(R.id.np_hour);
        npMinute = findViewById(R.id.np_minute);

        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(beginTime);
        // The year bounds come from the range; the month and day wheels start at 1-12 and 1-31,
        // and clampAndShow later narrows the day wheel to the month shown.
        npYear.setMinValue(c.get(Calendar.YEAR));
        c.setTimeInMillis(endTime);
        npYear.setMaxValue(c.get(Calendar.YEAR));
        npMonth.setMinValue(1);
        npMonth.setMaxValue(12);
        npDay.setMinValue(1);
        npDay.setMaxValue(31);
        setRange(npHour, 23);
        setRange(npMinute, 59);

        NumberPicker.OnValueChangeListener onChange = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                readWheels();
            }
        };
        for (NumberPicker picker : new NumberPicker[]{npYear, npMonth, npDay, npHour, npMinute}) {
            picker.setOnValueChangedListener(onChange);
        }
        setCanShowPreciseTime(false);

        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands out selected as it was last clamped, so the value lies between beginTime
                // and endTime.
                if (callback != null) {
                    callback.onTimeSelected(selected.getTimeInMillis());
                }
                dismiss();
            }
        });
    }

    private static void setRange(NumberPicker picker, int max) {
        // setDisplayedValues needs exactly max - min + 1 labels, which holds because min is 0;
        // hours read 00 to 23 and minutes 00 to 59.
        String[] labels = new String[max + 1];
        for (int i = 0; i <= max; i++) {
            labels[i] = String.format(Locale.CHINA, "%02d", i);
        }
        picker.setMinValue(0);
        picker.setMaxValue(max);
        picker.setDisplayedValues(labels);
    }

    /** Drops seconds, and minutes too when no minute wheel is shown. */
    private long floor(long timestamp) {
        // For 14:37:52.123 this gives 14:37:00.000, or 14:00:00.000 when no minute wheel is shown.
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(timestamp);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        if (!showMinute) {
            c.set(Calendar.MINUTE, 0);
        }
        return c.getTimeInMillis();
    }

    public void setCanShowPreciseTime(boolean canShowPreciseTime) {
        // Stored because readWheels reads it to decide whether the hour and minute wheels are used
        // at all.
        this.canShowPreciseTime = canShowPreciseTime;
        int timeVisibility = canShowPreciseTime ? View.VISIBLE : View.GONE;
        // The minute wheel needs both flags, so with showMinute false it stays hidden even in
        // precise mode.
        int minuteVisibility = canShowPreciseTime && showMinute ? View.VISIBLE : View.GONE;
        npHour.setVisibility(timeVisibility);
        findViewById(R.id.tv_hour).setVisibility(timeVisibility);
        npMinute.setVisibility(minuteVisibility);
        findViewById(R.id.tv_minute).setVisibility(minuteVisibility);
    }

    public void setScrollLoop(boolean scrollLoop) {
        // Kept so that clampAndShow can put the day wheel's wrapping back after changing its
        // maximum.
        this.scrollLoop = scrollLoop;
        for (NumberPicker picker : new NumberPicker[]{npYear, npMonth, npDay, npHour, npMinute}) {
            picker.setWrapSelectorWheel(scrollLoop);
        }
    }

    public void setCanShowAnim(boolean canShowAnim) {
        // 0 removes the window animation.
        getWindow().setWindowAnimations(canShowAnim ? android.R.style.Animation_Dialog : 0);
    }

    /**
     * Opens the picker at the given time ("yyyy-MM-dd HH:mm[:ss]" or "yyyy-MM-dd"); an unreadable
     * text opens it at the begin time.
     */
    public void show(String time) {
        // Any negative result, which includes times before 1970, falls back to beginTime.
        long millis = DateFormatUtils.str2Long(time);
        selected.setTimeInMillis(millis < 0 ? beginTime : floor(millis));
        // Clamping comes before show, so the wheels already hold the clamped value when the dialog
        // appears.
        clampAndShow();
        show();
    }

    private void readWheels() {
        Calendar c = Calendar.getInstance();
        // clear drops the current time, including seconds and milliseconds, so only the fields set
        // below count.
        c.clear();
        // Day 1 is set first so getActualMaximum gives the length of the month on the wheels, not
        // the length of today's month.
        c.set(npYear.getValue(), npMonth.getValue() - 1, 1);
        // A day past that length is cut to the month's last day, so 31 with February 2023 on the
        // wheels gives 28 instead of rolling over into March.
        int day = Math.min(npDay.getValue(), c.getActualMaximum(Calendar.DAY_OF_MONTH));
        // Without precise time the hour is kept from selected and the minute becomes 0. With begin
        // 10:30, picking that same day gives 10:00, which clampAndShow raises back to 10:30.
        int hour = canShowPreciseTime ? npHour.getValue() : selected.get(Calendar.HOUR_OF_DAY);
        int minute = canShowPreciseTime && showMinute ? npMinute.getValue() : 0;
        c.set(npYear.getValue(), npMonth.getValue() - 1, day, hour, minute, 0);
        selected.setTimeInMillis(c.getTimeInMillis());
        clampAndShow();
    }

    private void clampAndShow() {
        // A time before beginTime becomes beginTime and one after endTime becomes endTime; with a
        // range from Jan 5 to Mar 10, choosing Apr 2 on the wheels snaps back to Mar 10.
        long millis = Math.max(beginTime, Math.min(endTime, selected.getTimeInMillis()));
        selected.setTimeInMillis(millis);
        npYear.setValue(selected.get(Calendar.YEAR));
        npMonth.setValue(selected.get(Calendar.MONTH) + 1);
        // The maximum is set before the day value, so the day wheel always fits the month shown,
        // for example 1-30 for April.
        npDay.setMaxValue(selected.getActualMaximum(Calendar.DAY_OF_MONTH));
        npDay.setValue(selected.get(Calendar.DAY_OF_MONTH));
        // The hour and minute wheels are set even while hidden, so turning on precise time shows
        // the current value.
        npHour.setValue(selected.get(Calendar.HOUR_OF_DAY));
        npMinute.setValue(selected.get(Calendar.MINUTE));
        // setMaxValue resets wrapping, so it is applied again.
        npDay.setWrapSelectorWheel(scrollLoop);
    }
}
