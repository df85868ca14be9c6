/*
 * Builds a three-wheel birthday picker for month, day and year, with years running from maxAge
 * years ago up to minYear, the year minAge years ago. After inflation, onFinishInflate finds the
 * wheels and loads the age bounds from integer resources. init must then be called to fill the
 * lists, attach the selection listeners and set the starting items. Each wheel listener updates
 * the shared selectYear/selectMonth/selectDay fields and recomputes the month length through
 * getDayFromYearAndMonth. It rebuilds the day wheel when that length changes and reports the date,
 * with a 1-based month, to the OnDateChangedListener.
 */
package com.ralrofen.common.widget.datepicker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.content.res.ResourcesCompat;

import com.ralrofen.common.R;
import com.ralrofen.libs.BaseApplication;
import com.ralrofen.libs.extend.PixelKt;
import com.ralrofen.libs.extend.ResourcesExtKt;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class DateChooseView extends RelativeLayout {
    private Context mContext;
    private WheelView mMonthView;
    private WheelView mDayView;
    private WheelView mYearView;
    /**
     * Wheel contents as strings; each adapter is built over these lists, so a wheel's selection
     * index maps straight into them, and day entries are zero-padded to two digits.
     */
    private final List<String> dayList = new ArrayList<>();
    private final List<String> monthList = new ArrayList<>();
    private final List<String> yearList = new ArrayList<>();
    /**
     * Current selection; the month here is 1-based (1 to 12), unlike the 0-based month init
     * receives.
     */
    private int selectYear;
    private int selectMonth;
    private int selectDay;
    /**
     * Number of days the day wheel should hold for the current year and month, set only by
     * getDayFromYearAndMonth.
     */
    private int selectDaySize;
    private int minAge;
    private int maxAge;
    private OnDateChangedListener mOnDateChangeListener;
    /**
     * Latest allowed date, computed in init as today minAge years back, with minDay one less than
     * today's day but at least 1.
     */
    private int minYear;
    private int minMonth;
    private int minDay;


    public DateChooseView(Context context) {
        super(context);
    }

    public DateChooseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public DateChooseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }


    /**
     * Rebuilds the year list oldest first, from maxAge years ago through minYear, and points the
     * year wheel at selectYear; with maxAge 100 and minAge 18 it holds 83 entries. It reads
     * minYear and selectYear, so it belongs after init.
     */
    public void setMaxAge(int maxAge) {
        this.maxAge = maxAge;
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.YEAR, -maxAge);
        int earliestYear = cal.get(Calendar.YEAR);
        yearList.clear();
        for (int i = earliestYear; i <= this.minYear; i++) {
            yearList.add(i + "");
        }
        for (int i = 0; i < yearList.size(); i++) {
            if (yearList.get(i).equals(selectYear + "")) {
                mYearView.setCurrentItem(i);
            }
        }
        mYearView.setAdapter(new ArrayWheelAdapter(yearList));
    }

    /**
     * Only minYear moves here; minMonth and minDay keep their init values, and the year list is
     * not rebuilt until setMaxAge or init runs.
     */
    public void setMinAge(int minAge) {
        this.minAge = minAge;
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.YEAR, -minAge);
        minYear = cal.get(Calendar.YEAR);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The layout is inflated with this view as its root, so the wheels are looked up inside
        // this layout.
        initView(LayoutInflater.from(mContext).inflate(R.layout.layout_datechoose_view, this));

    }

    /**
     * Applies the shared look to one wheel; init calls it for all three before the adapters are
     * set.
     */
    private void setWheelStyle(WheelView wheelView) {
        wheelView.setDividerColor(getResources().getColor(R.color.text_theme));
        wheelView.setDividerWidth(PixelKt.dp2Px(1, mContext));
        wheelView.setItemsVisibleCount(5);
        wheelView.setTextColorCenter(getResources().getColor(R.color.text_theme));
        wheelView.setTextColorOut(getResources().getColor(R.color.text_sub_theme));
        wheelView.setTextSize(16);
        wheelView.setLineSpacingMultiplier(3);
        wheelView.setAlphaGradient(true);
        wheelView.setTypeface(ResourcesCompat.getFont(BaseApplication.getGContext(), com.ralrofen.libs.R.font.mm_hind_medium));
    }


    /**
     * Refills dayList with 1..selectDaySize as two-digit strings, gives the day wheel a fresh
     * adapter, then keeps the selection in range.
     */
    private void updateDayView() {
        dayList.clear();
        for (int i = 1; i <= selectDaySize; i++) {
            if (i < 10) {
                dayList.add("0" + i);
            }
            else {
                dayList.add("" + i);
            }
        }

        mDayView.setAdapter(new ArrayWheelAdapter(dayList));


        // A day past the new month's end snaps to the last day: day 31 in a 30-day month selects
        // index 29 and sets selectDay to 30; otherwise the same day stays at index selectDay - 1.
        if (dayList.size() > 0 && selectDay > dayList.size()) {
            mDayView.setCurrentItem(dayList.size() - 1);
            selectDay = Integer.parseInt(dayList.get(dayList.size() - 1));
        }
        else if (selectDay > 0) {
            mDayView.setCurrentItem(selectDay - 1);
        }

    }

    /**
     * Sets and returns selectDaySize: in the minimum-age year and month, minDay caps the list;
     * otherwise it is the real length of the month.
     */
    private int getDayFromYearAndMonth() {

        if (selectYear == minYear && selectMonth == minMonth) {
            selectDaySize = minDay;
        }
        else {
            // Day 0 of the following month resolves to the last day of the selected month
            Calendar calendar = Calendar.getInstance();
            // With selectMonth 2 in a non-leap year, Calendar month index 2 is March, so day 0
            // lands on the last day of February and the maximum is 28.
            calendar.set(selectYear, selectMonth, 0);
            selectDaySize = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        }

        return selectDaySize;
    }

    /**
     * Only the minimum-age year restricts months: any other year passes, and in that year the
     * month must not exceed minMonth.
     */
    private boolean isInAgeRange() {
        if (selectYear != minYear) {
            return true;
        }
        return selectMonth <= minMonth;
    }


    /**
     * The month wheel wraps around while the day and year wheels stop at their ends; the age
     * bounds are read here so init can use them.
     */
    private void initView(View view) {
        mMonthView = view.findViewById(R.id.monthView);
        mMonthView.setCyclic(true);
        mDayView = view.findViewById(R.id.dayView);
        mDayView.setCyclic(false);
        mYearView = view.findViewById(R.id.yearView);
        mYearView.setCyclic(false);
        minAge = getResources().getInteger(R.integer.age_picker_min_age);
        maxAge = getResources().getInteger(R.integer.age_picker_max_age);
    }


    public int getYear() {
        return selectYear;
    }

    public int getMonth() {
        return selectMonth;
    }

    public int getDayOfMonth() {
        return selectDay;
    }


    /**
     * monthOfYear is 0-based and dayOfMonth 1-based; this must run after inflation because it uses
     * the wheels.
     */
    public void init(final int year, final int monthOfYear, final int dayOfMonth, OnDateChangedListener onDateChangedListener) {
        mOnDateChangeListener = onDateChangedListener;
        // Month labels come from one comma-separated string resource in calendar order, so index +
        // 1 is the month number.
        String[] months = ResourcesExtKt.string(R.string.date_choose_string_month).split(",");
        monthList.clear();
        yearList.clear();
        dayList.clear();
        monthList.addAll(Arrays.asList(months));
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.YEAR, -minAge);
        minMonth = cal.get(Calendar.MONTH) + 1;
        minYear = cal.get(Calendar.YEAR);
        // minDay is today's day minus one, floored at 1: on the 1st it becomes 0 and is raised to
        // 1.
        minDay = cal.get(Calendar.DAY_OF_MONTH) - 1;
        if (minDay < 1) {
            minDay = 1;
        }
        cal = Calendar.getInstance();
        cal.add(Calendar.YEAR, -maxAge);
        int earliestYear = cal.get(Calendar.YEAR);
        for (int i = earliestYear; i <= this.minYear; i++) {
            yearList.add(i + "");
        }
        selectMonth = monthOfYear + 1;
        selectYear = year;
        selectDay = dayOfMonth;
        // Sets selectDaySize for the starting month so the first day list has the right length.
        getDayFromYearAndMonth();
        for (int i = 1; i <= selectDaySize; i++) {
            if (i < 10) {
                dayList.add("0" + i);
            }
            else {
                dayList.add("" + i);
            }
        }

        mMonthView.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index, String item) {
                selectMonth = index + 1;

                // A month after minMonth in the minimum-age year moves the year wheel to the
                // second-last entry, one year earlier.
                if (!isInAgeRange()) {
                    mYearView.setCurrentItem(yearList.size() - 2);
                    selectYear = Integer.parseInt(yearList.get(yearList.size() - 2));
                }
                getDayFromYearAndMonth();

                // The day wheel is rebuilt only when the month length changed; updateDayView also
                // clamps selectDay.
                if (selectDaySize != dayList.size()) {
                    updateDayView();
                }

                if (mOnDateChangeListener != null) {
                    mOnDateChangeListener.onDateChanged(selectYear, selectMonth, selectDay);
                }

            }
        });
        mYearView.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index, String item) {
                selectYear = Integer.parseInt(yearList.get(index));
                // Choosing the minimum-age year while a later month is shown resets the month
                // wheel to minMonth, at index minMonth - 1.
                if (!isInAgeRange()) {
                    mMonthView.setCurrentItem(minMonth - 1);
                    selectMonth = minMonth;

                }
                getDayFromYearAndMonth();

                if (selectDaySize != dayList.size()) {
                    updateDayView();
                }

                if (mOnDateChangeListener != null) {
                    mOnDateChangeListener.onDateChanged(selectYear, selectMonth, selectDay);
                }
            }
        });
        mDayView.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index, String item) {
                // Day strings are zero-padded, so parsing "05" yields 5.
                selectDay = Integer.parseInt(dayList.get(index));
                if (mOnDateChangeListener != null) {
                    mOnDateChangeListener.onDateChanged(selectYear, selectMonth, selectDay);
                }
            }
        });


        // Sets the day wheel's private SCALE_CONTENT field to 1 through reflection; any exception,
        // such as the field not existing, is swallowed and drawing carries on.
        try {
            Field SCALE_CONTENT = mDayView.getClass().getDeclaredField("SCALE_CONTENT");
            SCALE_CONTENT.setAccessible(true);
            SCALE_CONTENT.set(mDayView, 1f);
            mDayView.invalidate();
        }
        catch (Exception e) {
        }

        setWheelStyle(mMonthView);
        setWheelStyle(mYearView);
        setWheelStyle(mDayView);

        mMonthView.setAdapter(new ArrayWheelAdapter(monthList));
        mYearView.setAdapter(new ArrayWheelAdapter(yearList));
        mDayView.setAdapter(new ArrayWheelAdapter(dayList));

        // monthOfYear is already 0-based, so it serves as the index; the year is found by matching
        // its string in yearList and stays unchanged if absent.
        mMonthView.setCurrentItem(monthOfYear);
        mDayView.setCurrentItem(dayOfMonth - 1);
        for (int i = 0; i < yearList.size(); i++) {
            if (yearList.get(i).equals(year + "")) {
                mYearView.setCurrentItem(i);
            }
        }
    }


    /**
     * Receives the selection after each wheel change, with a 1-based month and the current
     * selectDay.
     */
    public interface OnDateChangedListener {
        void onDateChanged(int year, int monthOfYear, int dayOfMonth);

    }

}
