/*
 * Shows a DateChooseView as a birthday dialog anchored to the bottom, as wide as the screen and at
 * most half its height. The constructor inflates the layout and calls init on the picker with this
 * dialog as its change listener. Done reports the selection through OnDateSetListener and then
 * closes; Back dismisses without reporting. Each wheel change is forwarded to an optional
 * OnDateChangeListener, and saved state turns the picker's 1-based month back into the 0-based
 * form init expects.
 */
package com.ralrofen.common.widget.datepicker;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralrofen.common.R;
import com.ralrofen.libs.utils.ScreenUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DatePickerDialog extends Dialog implements DateChooseView.OnDateChangedListener {

    private static final String YEAR = "year";
    private static final String MONTH = "month";
    private static final String DAY = "day";
    private final OnDateSetListener mCallBack;
    public DateChooseView mDatePicker;
    private final TextView mTvTitle;
    private final ViewGroup lnlContent;
    private OnDateChangeListener onDateChangeListener;
    /**
     * monthOfYear is 0-based and dayOfMonth 1-based, exactly as DateChooseView.init takes them.
     */
    public DatePickerDialog(Context context, int theme, int year,
                            int monthOfYear, int dayOfMonth, OnDateSetListener callBack) {
        super(context, theme);
        mCallBack = callBack;
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_sign_date_picker, null);
        setContentView(view);
        mDatePicker = view.findViewById(R.id.datePicker);
        mDatePicker.init(year, monthOfYear, dayOfMonth, this);
        TextView tvCancel = view.findViewById(R.id.tvBack);
        mTvTitle = view.findViewById(R.id.tvTitle);
        mTvTitle.setText("BIRTHDAY");
        // Done reports the date before cancelling, while Back only dismisses, so OnDateSetListener
        // fires only through Done.
        view.findViewById(R.id.tvDone).setOnClickListener(v -> {
            tryNotifyDateSet();
            cancel();
        });
        tvCancel.setOnClickListener(v -> dismiss());
        int screenWidth = ScreenUtil.INSTANCE.getScreenWidth();
        int maxHeight = ScreenUtil.INSTANCE.getScreenHeight() / 2;
        lnlContent = findViewById(R.id.lnlContent);
        // Measures the content with no constraints to find its natural height, then caps it at
        // half the screen: a natural 1200 px on a 2000 px screen gives 1000.
        lnlContent.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int finalHeight = Math.min(lnlContent.getMeasuredHeight(), maxHeight);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(screenWidth,finalHeight);
        setCanceledOnTouchOutside(true);
    }
    public interface OnDateChangeListener {
        void onDateChange(DateChooseView view, int year, int month, int day);
    }

    public DateChooseView getDatePicker() {
        return mDatePicker;
    }

    public void setDialogTitle(String title) {
        mTvTitle.setText(title);
    }

    /**
     * Passes the picker's values, month 1-based, to the callback; with no callback nothing is
     * reported.
     */
    private void tryNotifyDateSet() {
        if (null != mCallBack) {
            mDatePicker.clearFocus();
            mCallBack.onDateSet(mDatePicker, mDatePicker.getYear(), mDatePicker.getMonth(),
                    mDatePicker.getDayOfMonth());
        }
    }

    /**
     * Stores the values as init takes them, with the month 0-based.
     */
    @Override
    public Bundle onSaveInstanceState() {
        Bundle state = super.onSaveInstanceState();
        state.putInt(YEAR, mDatePicker.getYear());
        state.putInt(MONTH, mDatePicker.getMonth() - 1);
        state.putInt(DAY, mDatePicker.getDayOfMonth());
        return state;
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Missing keys read as 0; re-running init replaces the picker's lists, listeners and
        // starting items with the saved values.
        int year = savedInstanceState.getInt(YEAR);
        int month = savedInstanceState.getInt(MONTH);
        int day = savedInstanceState.getInt(DAY);
        if (mDatePicker != null) {
            mDatePicker.init(year, month, day, this);
        }
    }

    /**
     * Parses the parts as year-month-day with a 1-based month, then formats them as abbreviated
     * English month, day and year, so month 3 and day 7 give "Mar 7, " followed by the year; it
     * returns null if parsing fails.
     */
    public String catBirthdayText(int year, int monthOfYear, int dayOfMonth) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-M-d");
        String birthdayText = null;
        try {
            Date date = format.parse(year + "-" + monthOfYear + "-" + dayOfMonth);
            SimpleDateFormat outputFormat = new SimpleDateFormat("MMM d, yyyy", Locale.ENGLISH);
            birthdayText = outputFormat.format(date);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return birthdayText;
    }


    public void setOnDateChangeListener(OnDateChangeListener onDateChangeListener) {
        this.onDateChangeListener = onDateChangeListener;
    }

    private void updateTitle(int year, int month, int day) {

    }


    /**
     * Treats month as 0-based, comparing month + 1 with the current 1-based month; returns -1 for
     * a future date, otherwise the full years elapsed, one fewer while this year's birthday is
     * still ahead.
     */
    public static int calculateAge(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        int yearNow = calendar.get(Calendar.YEAR);
        int monthNow = calendar.get(Calendar.MONTH) + 1;
        int dayOfMonthNow = calendar.get(Calendar.DAY_OF_MONTH);
        if (year <= yearNow) {

            // For the current year, a later month or a later day returns -1 and the current month
            // with the day reached returns 0; earlier months fall through, where the general
            // formula also yields 0.
            if (year == yearNow) {
                if (month + 1 > monthNow) {
                    return -1;
                }
                else if (month + 1 == monthNow) {
                    return dayOfMonthNow >= day ? 0 : -1;
                }
            }
        }
        else {
            return -1;
        }

        // Born at month index 5 on the 10th and checked on the 9th of month 6 twenty years later:
        // monthNow equals month + 1 and 9 < 10, so the result is 19.
        int age = yearNow - year;
        if (monthNow > month+1) {
            return age;
        }
        else if (monthNow == month +1) {
            return dayOfMonthNow >= day ? age : age - 1;
        }
        else {
            return age - 1;
        }
    }


    /**
     * Relays each picker change to the dialog's own listener, together with the picker itself.
     */
    @Override
    public void onDateChanged(int year, int month, int day) {
        if (onDateChangeListener != null) {
            onDateChangeListener.onDateChange(mDatePicker, year, month, day);
        }
    }

    public interface OnDateSetListener {
        void onDateSet(DateChooseView view, int year, int month, int day);
    }

    public void updateDate(int year, int monthOfYear, int dayOfMonth){
    }
}
