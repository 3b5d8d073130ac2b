/*
 * Date picker dialog built on the common dialog, with three NumberPicker wheels for year, month
 * and day. Year and month changes go through refreshDays, which sets the day wheel's maximum to
 * the real length of the chosen month and pulls the selected day back when needed. Every setDate
 * overload ends in setDate(int, int, int), which fills year and month before the days are
 * refreshed. Confirm reports the raw wheel values.
 */
package vip.decorate.guest.dialog.common;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.NumberPicker;

import com.bless.base.BaseDialog;

import java.util.Calendar;

import vip.decorate.guest.R;

/**
 *    desc   : 日期选择对话框（年、月、日三列，可只选年月），回调的月份为 1 - 12
 */
public final class DateDialog {

    public static final class Builder extends CommonDialog.Builder<Builder>
            implements NumberPicker.OnValueChangeListener {

        /** 可选年份：今年往前 50 年到往后 10 年 */
        private static final int YEARS_BEFORE = 50;
        private static final int YEARS_AFTER = 10;

        private final NumberPicker mYearView;
        private final NumberPicker mMonthView;
        private final NumberPicker mDayView;

        private OnListener mListener;

        public Builder(Context context) {
            super(context);
            setCustomView(R.layout.date_dialog);
            setTitle("请选择日期");

            mYearView = findViewById(R.id.np_date_year);
            mMonthView = findViewById(R.id.np_date_month);
            mDayView = findViewById(R.id.np_date_day);

            Calendar calendar = Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR);
            mYearView.setMinValue(year - YEARS_BEFORE);
            // For a current year Y the wheel spans Y - 50 to Y + 10; the range is fixed when the
            // builder is created.
            mYearView.setMaxValue(year + YEARS_AFTER);
            mYearView.setFormatter(value -> value + "年");
            mMonthView.setMinValue(1);
            mMonthView.setMaxValue(12);
            mMonthView.setFormatter(value -> value + "月");
            mDayView.setMinValue(1);
            mDayView.setFormatter(value -> value + "日");
            // Only the year wheel stops at its ends; month and day keep the picker's default
            // wrapping.
            mYearView.setWrapSelectorWheel(false);

            mYearView.setOnValueChangedListener(this);
            // The day wheel gets no listener because picking a day never changes how many days the
            // month has.
            mMonthView.setOnValueChangedListener(this);

            // Calendar.MONTH counts from 0, so one is added to match the 1 to 12 month wheel.
            setDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
        }

        /**
         * 设置日期，格式 yyyy-MM-dd；为空或格式不对时不改变
         */
        public Builder setDate(String date) {
            if (TextUtils.isEmpty(date)) {
                return this;
            }
            // Only the first three dash parts are used; in "yyyy-05-07 12:30" the third part is
            // "07 12:30", and splitting it on the space keeps "07".
            String[] parts = date.trim().split("-");
            if (parts.length < 3) {
                return this;
            }
            try {
                return setDate(Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim()),
                        Integer.parseInt(parts[2].trim().split(" ")[0]));
            } catch (NumberFormatException e) {
                return this;
            }
        }

        /**
         * 设置日期（毫秒时间戳）
         */
        public Builder setDate(long millis) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(millis);
            return setDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
        }

        /**
         * @param month 1 - 12
         */
        public Builder setDate(int year, int month, int day) {
            mYearView.setValue(year);
            mMonthView.setValue(month);
            // Days are refreshed between month and day so the new month's limit is in place first;
            // going from a 28-day month to day 31 works only because the maximum is raised before
            // setValue.
            refreshDays();
            mDayView.setValue(day);
            return this;
        }

        /**
         * 不选择日（只选年月）
         */
        public Builder setIgnoreDay() {
            // The day wheel is only hidden, and its value is still passed to onSelected.
            mDayView.setVisibility(View.GONE);
            return this;
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        @Override
        public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
            refreshDays();
        }

        /**
         * 按选中的年月更新日的范围，已选的日超出时取当月最后一天
         */
        private void refreshDays() {
            Calendar calendar = Calendar.getInstance();
            calendar.clear();
            // clear() removes the current time's fields, and the 1 to 12 month is shifted back to
            // Calendar's 0-based month.
            calendar.set(mYearView.getValue(), mMonthView.getValue() - 1, 1);
            int max = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            // February of a leap year gives a maximum of 29, so a selected 31 becomes 29.
            int day = Math.min(mDayView.getValue(), max);
            mDayView.setMaxValue(max);
            mDayView.setValue(day);
        }

        @Override
        public void onClick(View view) {
            final int viewId = view.getId();
            if (viewId == R.id.tv_ui_confirm) {
                autoDismiss();
                if (mListener != null) {
                    mListener.onSelected(getDialog(), mYearView.getValue(), mMonthView.getValue(), mDayView.getValue());
                }
            } else if (viewId == R.id.tv_ui_cancel) {
                autoDismiss();
                if (mListener != null) {
                    mListener.onCancel(getDialog());
                }
            }
        }
    }

    public interface OnListener {

        /**
         * 选择完日期后回调
         *
         * @param month 月份，1 - 12
         */
        void onSelected(BaseDialog dialog, int year, int month, int day);

        /**
         * 点击取消时回调
         */
        default void onCancel(BaseDialog dialog) {}
    }
}
