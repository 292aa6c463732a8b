/*
 * Date wheel built from three NumberPickers laid out side by side with equal weight: year 1900 to
 * 2100, month 1 to 12 and day 1 up to the length of the selected month. Every user change of year
 * or month recomputes the day range, and every change notifies the listener with a Calendar built
 * from the three values. init sets today's date without notifying, since setValue does not fire
 * onValueChange.
 */
package com.dratelor.www.user.caclendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;

/**
 * Gregorian date wheel (year / month / day pickers) used by CalendarDialog.
 */
public class GregorianLunarCalendarView extends LinearLayout implements NumberPicker.OnValueChangeListener {

    private static final int MIN_YEAR = 1900;
    private static final int MAX_YEAR = 2100;

    private final NumberPicker yearPicker;
    private final NumberPicker monthPicker;
    private final NumberPicker dayPicker;
    private OnDateChangedListener onDateChangedListener;

    public GregorianLunarCalendarView(Context context) {
        this(context, null);
    }

    public GregorianLunarCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        yearPicker = addPicker(context, MIN_YEAR, MAX_YEAR);
        monthPicker = addPicker(context, 1, 12);
        dayPicker = addPicker(context, 1, 31);
    }

    private NumberPicker addPicker(Context context, int min, int max) {
        NumberPicker picker = new NumberPicker(context);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        // Blocks the picker's text field from taking focus, so values change by scrolling rather
        // than typing.
        picker.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        picker.setOnValueChangedListener(this);
        addView(picker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    /**
     * Shows today's date.
     */
    public void init() {
        Calendar today = Calendar.getInstance();
        yearPicker.setValue(today.get(Calendar.YEAR));
        monthPicker.setValue(today.get(Calendar.MONTH) + 1);
        // The day range is set before the day, so today's day fits the current month's length.
        updateDayRange();
        dayPicker.setValue(today.get(Calendar.DAY_OF_MONTH));
    }

    public void setOnDateChangedListener(OnDateChangedListener listener) {
        this.onDateChangedListener = listener;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        if (picker != dayPicker) {
            updateDayRange();
        }
        if (onDateChangedListener != null) {
            Calendar calendar = Calendar.getInstance();
            calendar.clear();
            // Calendar months are 0-based, hence the minus one; clear resets the time fields
            // first, so the date is midnight of the chosen day.
            calendar.set(yearPicker.getValue(), monthPicker.getValue() - 1, dayPicker.getValue());
            onDateChangedListener.onDateChanged(new CalendarData(calendar));
        }
    }

    private void updateDayRange() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(yearPicker.getValue(), monthPicker.getValue() - 1, 1);
        // E.g. February 2024 gives 29 and February 2023 gives 28; NumberPicker lowers a day above
        // the new maximum to that maximum before the listener reads it.
        dayPicker.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    public interface OnDateChangedListener {
        void onDateChanged(CalendarData data);
    }

    public static class CalendarData {
        private final Calendar calendar;

        public CalendarData(Calendar calendar) {
            this.calendar = calendar;
        }

        public Calendar getCalendar() {
            return calendar;
        }
    }
}
