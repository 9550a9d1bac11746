/*
 * Date picker dialog with year, month and day wheels that never offers a date after today.
 * onCreate seeds the year, month and day, fills the value lists, builds one adapter per wheel and
 * attaches change and scroll listeners from separate classes; those listeners write the chosen
 * values back and rebuild the lower wheels. maxMonth and maxDay are shared state: setDate,
 * getYearIndex, getMonthIndex and updateMaxDay rewrite them as side effects, and populateMonths
 * and populateDays read them afterwards, so call order matters. The sure button reports year,
 * month and day to the DateChangeListener.
 */
package com.mivorix.core.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivorix.core.R;
import com.mivorix.core.wheel.widget.adapters.BaseWheelTextAdapter;
import com.mivorix.core.wheel.widget.views.WheelView;

import java.util.ArrayList;
import java.util.Calendar;

public class ChangeBirthDialog extends Dialog implements
		android.view.View.OnClickListener {

	/**
	 * This lower bound is exclusive, so the earliest year offered is 1951. getYearIndex uses the
	 * same bound.
	 */
	private static final int MIN_YEAR = 1950;

	private WheelView yearWheel;
	WheelView monthWheel;
	WheelView dayWheel;

	private TextView cancelButton;
	private TextView sureButton;
	private TextView promptText;

	// 当月的最大天数
	int maxDay;
	// 当年的最大月份
	int maxMonth;

	private ArrayList<Integer> years = new ArrayList<Integer>();
	/**
	 * The month and day lists are cleared and refilled by populateMonths and populateDays, and the
	 * adapters hold these same list objects.
	 */
	ArrayList<Integer> months = new ArrayList<Integer>();
	ArrayList<Integer> days = new ArrayList<Integer>();

	DateWheelAdapter yearAdapter;
	DateWheelAdapter monthAdapter;
	DateWheelAdapter dayAdapter;

	int year = this.getCurrentYear();
	int month = 1;
	int day = 1;

	// 选中的文字大小
	int selectedTextSize = 24;
	// 普通文字的大小
	int normalTextSize = 14;

	private String title;
	Context context;

	/**
	 * Set by setDate. When true, onCreate keeps the given date instead of calling initToday.
	 */
	private boolean dateSet = false;

	/**
	 * 监听时间改变
	 */
	private DateChangeListener listener;

	/**
	 * 日期改变监听器
	 */
	public interface DateChangeListener {
		/**
		 * 日期改变
		 * 
		 * @param year
		 * @param month
		 * @param day
		 */
		void onDateChanged(int year, int month, int day);
	}

	public ChangeBirthDialog(Context context) {
		super(context, R.style.DatePickerDialog);
		this.context = context;
	}

	public ChangeBirthDialog(Context context, String title) {
		this(context);
		this.title = title;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_date_picker);

		yearWheel = (WheelView) findViewById(R.id.wv_birth_year);
		monthWheel = (WheelView) findViewById(R.id.wv_birth_month);
		dayWheel = (WheelView) findViewById(R.id.wv_birth_day);
		cancelButton = (TextView) findViewById(R.id.btn_myinfo_cancel);
		promptText = (TextView) findViewById(R.id.tv_prompt);
		promptText.setText(title);
		sureButton = (TextView) findViewById(R.id.btn_myinfo_sure);

		sureButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);

		if (!dateSet) {
			initToday();
		}

		// 年
		populateYears();
		// getYearIndex also recomputes maxMonth for this year, which populateMonths below reads.
		yearAdapter = new DateWheelAdapter(context, years,
				this.getYearIndex(year), selectedTextSize, normalTextSize, "年");

		yearWheel.setVisibleItems(5);
		yearWheel.setViewAdapter(yearAdapter);
		yearWheel.setCurrentItem(this.getYearIndex(year));

		// 月
		populateMonths(maxMonth);
		// getMonthIndex also calls updateMaxDay, so maxDay matches this month before populateDays
		// below. For example, after initToday, month 1 gives 31 unless the current month is
		// January.
		monthAdapter = new DateWheelAdapter(context, months,
				this.getMonthIndex(month), selectedTextSize, normalTextSize,
				"月");

		monthWheel.setVisibleItems(5);
		monthWheel.setViewAdapter(monthAdapter);
		monthWheel.setCurrentItem(this.getMonthIndex(month));

		// 天
		populateDays(maxDay);
		// Days start at 1, so day 15 sits at index 14.
		dayAdapter = new DateWheelAdapter(context, days, day - 1,
				selectedTextSize, normalTextSize, "日");

		dayWheel.setVisibleItems(5);
		dayWheel.setViewAdapter(dayAdapter);
		dayWheel.setCurrentItem(day - 1);

		// The change listeners store each new selection in year, month or day; the year and month
		// listeners also rebuild the wheel below them.
		yearWheel.addChangingListener(new YearChangeListener(this));
		yearWheel.addScrollingListener(new YearScrollListener(this));

		monthWheel.addChangingListener(new MonthChangeListener(this));
		monthWheel.addScrollingListener(new MonthScrollListener(this));

		dayWheel.addChangingListener(new DayChangeListener(this));
		dayWheel.addScrollingListener(new DayScrollListener(this));

	}

	/**
	 * 填充年份，从今年到MIN_YEAR（不含）
	 */
	public void populateYears() {
		// Appends years from the current one down to MIN_YEAR plus one, giving the current year
		// minus MIN_YEAR entries, with index 0 being the current year.
		int year = this.getCurrentYear();
		while (year > MIN_YEAR) {
			years.add(year);
			year--;
		}
	}

	/**
	 * 填充月份，从1到maxMonth
	 */
	public void populateMonths(int maxMonth) {
		// Cleared first so that repeated calls replace the list rather than extend it; a maxMonth
		// below 1 leaves the list empty.
		months.clear();
		int month = 1;
		while (month <= maxMonth) {
			months.add(month);
			month++;
		}
	}

	/**
	 * populates days
	 */
	public void populateDays(int maxDay) {
		days.clear();
		int day = 1;
		while (day <= maxDay) {
			days.add(day);
			day++;
		}
	}

	/**
	 * 设置改变监听器
	 * 
	 * @param listener
	 */
	public void setDateChangeListener(DateChangeListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_myinfo_sure:
			if (listener != null) {
				listener.onDateChanged(year, month, day);
			}
			dismiss();
			break;
		case R.id.btn_myinfo_cancel:
			dismiss();
			break;
		}
	}

	/**
	 * 更新文字大小
	 * 
	 * @param item
	 * @param adapter
	 */
	public void updateTextSizes(String item, DateWheelAdapter adapter) {
		// Matches on the shown text with its suffix included, such as "3月", and casts every item
		// view to TextView. The sizes are in sp.
		ArrayList<View> itemViews = adapter.getItemViews();
		int size = itemViews.size();
		for (int i = 0; i < size; i++) {
			TextView tv = (TextView) itemViews.get(i);
			if (item.equals(tv.getText().toString())) {
				tv.setTextSize(selectedTextSize);
			} else {
				tv.setTextSize(normalTextSize);
			}
		}
	}

	/**
	 * 得到当前年份
	 * 
	 * @return
	 */
	public int getCurrentYear() {
		return Calendar.getInstance().get(Calendar.YEAR);
	}

	/**
	 * 得到当前月
	 * 
	 * @return 1月是1
	 */
	public int getCurrentMonth() {
		return Calendar.getInstance().get(Calendar.MONTH) + 1;
	}

	/**
	 * 得到当前天
	 * 
	 * @return
	 */
	public int getCurrentDay() {
		return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
	}

	/**
	 * 初始化为今天
	 */
	public void initToday() {
		this.setDate(this.getCurrentYear(), this.getCurrentMonth(),
				this.getCurrentDay());
		// Runs after setDate, so the wheels open on the first day of January of the current year
		// while maxMonth stays at the current month.
		day = 1;
		month = 1;
	}

	/**
	 * 设置时间
	 * 
	 * @param year
	 *            年份
	 * @param month
	 *            1月是1 以此类推
	 * @param day
	 *            日
	 */
	public void setDate(int year, int month, int day) {
		this.dateSet = true;
		this.year = year;
		this.month = month;
		this.day = day;

		if (year == this.getCurrentYear()) {
			this.maxMonth = this.getCurrentMonth();
		} else {
			this.maxMonth = 12;
		}

		updateMaxDay(year, month);
	}

	/**
	 * 得到年份指定值
	 * 
	 * @param year
	 * @return
	 */
	public int getYearIndex(int year) {

		// 当年改变
		if (year != this.getCurrentYear()) {
			// Side effect that callers rely on: maxMonth becomes 12 for a past year, or the
			// current month for the current year.
			maxMonth = 12;
		} else {
			maxMonth = this.getCurrentMonth();
		}

		int result = 0;

		int listYear = this.getCurrentYear();
		// A year three below the current one gives 3. A year outside the list gives the current
		// year minus MIN_YEAR, one past the last index.
		while (listYear > MIN_YEAR) {
			if (listYear == year) {
				break;
			}
			listYear--;
			result++;
		}
		return result;
	}

	/**
	 * 得到月份索引值
	 * 
	 * @return
	 */
	public int getMonthIndex(int month) {
		int result = 0;
		// Side effect: maxDay is recomputed for the stored year and this month.
		updateMaxDay(year, month);

		int listMonth = 1;
		// Stops at index maxMonth minus one, so the last month and any month not found both map to
		// the last index. For example, month 12 with maxMonth 12 gives 11, and month 3 gives 2.
		while (listMonth < maxMonth) {
			if (month == listMonth) {
				break;
			}
			listMonth++;
			result++;
		}

		return result;
	}

	/**
	 * 更新最大天数
	 * 
	 * @param year
	 * @param month
	 */
	public void updateMaxDay(int year, int month) {
		boolean isLeapYear = false;
		// Gregorian rule: a leap year is divisible by 4 but not by 100, or is divisible by 400.
		if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0) {
			isLeapYear = true;
		}

		int pass = 1;
		// Every pass sets the same value, so the result equals a single pass. A month outside 1 to
		// 12 matches no case and keeps the old maxDay.
		while (pass <= 12) {
			switch (month) {
			// 大月
			case 1:
			case 3:
			case 5:
			case 7:
			case 8:
			case 10:
			case 12:
				this.maxDay = 31;
				break;
			// 小月
			case 4:
			case 6:
			case 9:
			case 11:
				this.maxDay = 30;
				break;
			// 特殊月
			case 2:
				if (isLeapYear) {
					this.maxDay = 29;
				} else {
					this.maxDay = 28;
				}
				break;
			}
			pass++;
		}

		// 如果当前，则要小于等于当天
		if (year == this.getCurrentYear() && month == this.getCurrentMonth()) {
			// In the current month the days stop at today; on the 10th, for example, maxDay is 10.
			this.maxDay = this.getCurrentDay();
		}

	}

	/**
	 * 时间控件适配器
	 */
	class DateWheelAdapter extends BaseWheelTextAdapter {
		/**
		 * This is the same list object that was passed in, so clearing it in populateMonths or
		 * populateDays changes what this adapter shows.
		 */
		ArrayList<Integer> items;
		private String suffix;

		/**
		 * Constructor
		 */
		protected DateWheelAdapter(Context context, ArrayList<Integer> items,
				int current, int selectedTextSize, int normalTextSize,
				String suffix) {
			super(context, R.layout.item_birth_year, 0, current,
					selectedTextSize, normalTextSize);
			this.items = items;
			this.suffix = suffix;
			setTextViewResourceId(R.id.tempValue);
		}

		@Override
		public View getItem(int index, View cachedView,
				ViewGroup parent) {
			return super.getItem(index, cachedView, parent);
		}

		@Override
		public int getItemsCount() {
			return items.size();
		}

		@Override
		protected CharSequence getItemText(int index) {
			// Returns the value plus the suffix, so 7 with "月" gives "7月"; updateTextSizes
			// compares against this text.
			return String.valueOf(items.get(index)) + suffix;
		}

		/**
		 * 得到选中的值
		 * 
		 * @param index
		 * @return
		 */
		public int getItemValue(int index) {
			return items.get(index);
		}
	}
}
