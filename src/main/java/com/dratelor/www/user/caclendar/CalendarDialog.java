/*
 * Shows a bottom-anchored dialog where the user picks a date on a GregorianLunarCalendarView, and
 * reports that date as a "year-month-day" string. onCreateView keeps the inflated root in window.
 * onViewCreated then calls initView, which looks up the calendar and the two buttons in that root.
 * Each date change from the calendar is stored in currentSelectedCalendarData. When the confirm
 * button is pressed, the code reads that stored value, or today if there is none, formats it,
 * hands it to the listener given through setListener, and dismisses. onStart restyles the dialog
 * window each time the dialog starts.
 */
package com.dratelor.www.user.caclendar;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.dratelor.www.R;
import com.dratelor.www.base.BaseDialogFragment;

import java.util.Calendar;

public class CalendarDialog extends BaseDialogFragment implements View.OnClickListener {

    GregorianLunarCalendarView mGLCView;
    /**
     * Stays null until the calendar reports a change, so confirming without touching the calendar
     * yields today's date.
     */
    GregorianLunarCalendarView.CalendarData currentSelectedCalendarData;

    /**
     * May be null. In that case the confirm button only dismisses the dialog.
     */
    private IDateSelectedListener listener;
    /**
     * Root view from onCreateView. initView depends on it, so initView must run after onCreateView
     * has set it.
     */
    private View window;

    public CalendarDialog() {
    }

    public static CalendarDialog newInstance() {
        return new CalendarDialog();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        window = super.onCreateView(R.layout.dialog_calendar,inflater,container,savedInstanceState);
        return window;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    @Override
    protected void initView() {
        mGLCView = window.findViewById(R.id.calendar_view);
        mGLCView.init();
        mGLCView.setOnDateChangedListener(new GregorianLunarCalendarView.OnDateChangedListener() {
            @Override
            public void onDateChanged(GregorianLunarCalendarView.CalendarData calendarData) {
                calendarData.getCalendar();
                currentSelectedCalendarData = calendarData ;
            }
        });
        window.findViewById(R.id.cancel_text).setOnClickListener(this);
        window.findViewById(R.id.sure_text).setOnClickListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog and its window exist by onStart, which is why the window attributes are
        // changed here and not in onCreateView.
        Window win = getDialog().getWindow();
        // Transparent window background
        win.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        WindowManager.LayoutParams layoutParams = win.getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // With both dimensions set to MATCH_PARENT and a transparent background, only the inflated
        // layout is visible, and it is anchored to the bottom.
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;

        win.setAttributes(layoutParams);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.cancel_text:
                dismiss();
                break;
            case R.id.sure_text:
                if(null != listener) {
                    // Falls back to today when no date was picked
                    Calendar calendar;
                    if(currentSelectedCalendarData == null){
                        calendar = Calendar.getInstance();
                    } else {
                        calendar = currentSelectedCalendarData.getCalendar();
                    }
                    int year = calendar.get(Calendar.YEAR);
                    // Calendar.MONTH counts from 0, so January becomes 1. No zero padding is
                    // added, so month 3, day 5 gives "year-3-5".
                    int monthOfYear = calendar.get(Calendar.MONTH)+1;
                    int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
                    String date = year+"-"+monthOfYear+"-"+dayOfMonth;
                    listener.onDateSelected(date);
                }
                // The dialog dismisses after confirm whether or not a listener was set.
                dismiss();
                break;
        }
    }

    public void setListener(IDateSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the formatted date string when the user confirms.
     */
    public interface IDateSelectedListener{
        void onDateSelected(String date);
    }

    @NonNull
    @Override
    public CharSequence getContextString(int stringRes) {
        return null;
    }

    @NonNull
    @Override
    public int getContextColor(int colorRes) {
        return 0;
    }

    @NonNull
    @Override
    public Drawable getContextDrawable(int drawableRes) {
        return null;
    }
}
