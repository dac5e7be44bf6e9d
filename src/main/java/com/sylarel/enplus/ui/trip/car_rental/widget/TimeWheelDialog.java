/*
 * Three-wheel picker for a car pickup time: a day wheel (now, today, tomorrow, day after), an hour
 * wheel and a ten-minute wheel. initDefaults, called from onCreate, computes the earliest start
 * time, reads any preset given to setDate and builds the wheels. A day change rebuilds the hour
 * and minute wheels, and an hour change rebuilds the minute wheel, keeping offsets and indexes in
 * step with the lists shown. Confirm turns indexes and offsets back into a Date. setDate must be
 * called before the first show, as the preset is read only in onCreate.
 */
package com.sylarel.enplus.ui.trip.car_rental.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.ScreenUtils;
import com.sylarel.enplus.tools.DateUtils;
import com.sylarel.enplus.ui.trip.car_rental.widget.loopview.LoopView;
import com.sylarel.enplus.ui.trip.car_rental.widget.loopview.OnItemSelectedListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * 选择时间滚轮
 *
 * 1.选取用车时间
 * 2.每天24小时
 * 3.间隔：最低level为分钟，间隔10分钟
 * 4.起始时间为当前时间30分钟后，按10分钟向上取整
 */
public class TimeWheelDialog extends Dialog {
	
	/** property */
	private WheelTimeListener listener;
	// 用车日期
	private Date date;

	/**
	 * Earliest selectable time: now plus 30 minutes, rounded up to a ten-minute mark; confirm
	 * later takes its year, month and day from it.
	 */
	private Calendar startCalendar;
	/**
	 * Preset from setDate; null when setDate was not called, and then no preset applies.
	 */
	private Calendar selectedCalendar;
	// 当前起始是'今天'还是明天
	private int startDayFlag;
	// 起始小时
	private int startHour;
	// 起始分钟
	private int startMinute;

	// 小时偏移量
	private int hourOffset;
	// 分钟偏移量
	private int minuteOffset;

	// 日期已选index
	private int dayIndex;
	// 小时已选Index
	private int hourIndex;
	// 分钟已选Index
	private int minuteIndex;

	// 是否有预设值
	private boolean hasPreset = false;

	/** ui */
	@BindView(R.id.toolbar)
	LinearLayout tollBarLayout;
	@BindView(R.id.tv_cancel)
	TextView cancelTv;
	@BindView(R.id.tv_sure)
	TextView sureTv;

	@BindView(R.id.day_view)
	LoopView mDayView;
	@BindView(R.id.hour_view)
	LoopView mHourView;
	@BindView(R.id.minute_view)
	LoopView mMinuteView;

	public TimeWheelDialog(@NonNull Context context) {
		super(context, R.style.BaseDialog);
	}

	public void setDate(Date date) {
		this.date = date;
		selectedCalendar = Calendar.getInstance();
		selectedCalendar.setTime(date);
	}

	public void setListener(WheelTimeListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_time_wheel);
		ButterKnife.bind(this);
		Window window = this.getWindow();
		window.setWindowAnimations(R.style.CommonDialogWindow);
		WindowManager.LayoutParams params = window.getAttributes();
		params.width = ScreenUtils.getScreenWidth();
		window.setAttributes(params);
		window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		setCanceledOnTouchOutside(true);
		initDefaults();
	}

	private void initDefaults() {
		
		/** 时间起点 */
		startCalendar = Calendar.getInstance();
		// Example: at 14:07 this gives 14:37, and the next step adds 3 minutes to reach 14:40. At
		// 14:20 the sum is 14:50, addMinute is 10 and is skipped, leaving 14:50.
		startCalendar.setTimeInMillis(System.currentTimeMillis() + (30 * 60 * 1000));
		// 分钟向上取整到10分钟刻度
		int addMinute = 10 - (startCalendar.get(Calendar.MINUTE) % 10);
		if (addMinute > 0 && addMinute != 10) {
			startCalendar.setTimeInMillis(startCalendar.getTimeInMillis() + addMinute * 60 * 1000);
		}
		// 据30分钟算的当前'今天'还是明天？
		if (DateUtils.isToday(startCalendar.getTime())) {
			startDayFlag = 0;
		}
		else {
			// Reached when the 30-minute push crosses midnight, e.g. 23:45 becomes 00:15 and
			// rounds to 00:20 on the next day.
			startDayFlag = 1;
		}
		startHour = startCalendar.get(Calendar.HOUR_OF_DAY);
		startMinute = startCalendar.get(Calendar.MINUTE);

		/** 时间预设值 */
		if (selectedCalendar != null) {
			long minutesBetween = (selectedCalendar.getTime().getTime() - startCalendar.getTime().getTime()) / (1000 * 60);
			// 不符合以下条件的预设值不处理
			if (DateUtils.isToday(date) && minutesBetween > 30) {
				dayIndex = 1;
				hasPreset = true;
			}
			else if (DateUtils.isTomorrow(date)) {
				dayIndex = 2;
				hasPreset = true;
			}
			else if (DateUtils.isDayAfterTomorrow(date)) {
				dayIndex = 3;
				hasPreset = true;
			}
		}

		initDayWheel();
		initHourWheel();
		initMinuteWheel();
		if (hasPreset) {
			applyPreset();
		}
	}

	private void initDayWheel() {
		ArrayList<String> list = new ArrayList<>();
		list.add("现在");
		list.add("今天");
		list.add("明天");
		list.add("后天");
		mDayView.setItems(list);
		mDayView.setListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(int index) {
				dayIndex = index;
				initHourWheel();
				initMinuteWheel();
			}
		});
	}

	/**
	 * Hour labels run from hourOffset to 23, so position i means hour hourOffset + i. With today
	 * chosen and a start of 14:40, the offset is 14 and the wheel shows 14点 to 23点; if the start
	 * is already tomorrow, today gets offset 24 and an empty list. Choosing now empties the wheel.
	 */
	private void initHourWheel() {
		int hour = 0;
		ArrayList<String> list = new ArrayList<>();
		if (dayIndex == 1) {
			// 今天时
			if (startDayFlag == 0) {
				hour = startHour;
			}
			else {
				hour = 24;
			}
		}
		else if (dayIndex == 2) {
			// 明天时
			if (startDayFlag == 0) {
				hour = 0;
			}
			else {
				hour = startHour;
			}
		}
		else {
			// 其余从0点开始
		}
		hourOffset = hour;

		if (dayIndex != 0) {
			for (int i = hourOffset; i < 24; i++) {
				String hourStr = (i >= 0 && i < 10 ? "0" : "") + i + "点";
				list.add(hourStr);
			}
			mHourView.setItems(list);
			// Every rebuild resets the position and hourIndex to the first item, so the stored
			// index points into the new list.
			mHourView.setCurrentPosition(0);
			hourIndex = 0;
			mHourView.setListener(new OnItemSelectedListener() {
				@Override
				public void onItemSelected(int index) {
					hourIndex = index;
					initMinuteWheel();
				}
			});
		}
		else {
			list.clear();
			mHourView.setItems(list);
		}
	}

	/**
	 * Minute labels step by ten from minuteOffset up to 50. The first hour of the start day begins
	 * at startMinute, other hours at 0: a start of 14:40 gives 40分 and 50分 for 14点 and six labels
	 * for later hours.
	 */
	private void initMinuteWheel() {
		int minute = 0;
		ArrayList<String> list = new ArrayList<>();
		if (dayIndex == 1) {
			// 今天时
			if (hourIndex != 0) {
				minute = 0;
			}
			else {
				minute = startMinute;
			}
		}
		else if (dayIndex == 2) {
			// 明天时
			if (startDayFlag == 1 && hourIndex == 0) {
				minute = startMinute;
			}
			else {
				minute = 0;
			}
		}
		else {
			// 其余从0分开始
		}
		minuteOffset = minute;

		if (dayIndex != 0) {
			for (int i = minuteOffset; i < 60; i += 10) {
				String minuteStr = (i >= 0 && i < 10 ? "0" : "") + i + "分";
				list.add(minuteStr);
			}
			mMinuteView.setItems(list);
			mMinuteView.setCurrentPosition(0);
			minuteIndex = 0;
			mMinuteView.setListener(new OnItemSelectedListener() {
				@Override
				public void onItemSelected(int index) {
					minuteIndex = index;
				}
			});
		}
		else {
			list.clear();
			mMinuteView.setItems(list);
		}
	}

	// 应用预设值
	private void applyPreset() {
		// Uses the dayIndex chosen in initDefaults. Example: start 14:40 and a preset of today
		// 18:25 give hourOffset 14, hourIndex 4, minute offset 0 and minuteIndex 2, so the wheels
		// land on 18:20.
		mDayView.setCurrentPosition(dayIndex);
		// Rebuilding the hour wheel resets hourIndex to 0 before the preset hour is written; its
		// first position is hourOffset.
		initHourWheel();
		hourIndex = selectedCalendar.get(Calendar.HOUR_OF_DAY) - hourOffset;
		mHourView.setCurrentPosition(hourIndex);

		// The minute wheel follows the preset hour. For example, a preset minute of 47 selects
		// position 4 (40 minutes) when the minute offset is 0.
		initMinuteWheel();
		minuteIndex = (selectedCalendar.get(Calendar.MINUTE) - minuteOffset) / 10;
		mMinuteView.setCurrentPosition(minuteIndex);
	}

	@OnClick({R.id.tv_cancel, R.id.tv_sure})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.tv_cancel:
				dismiss();
				break;
			case R.id.tv_sure:
				if (listener != null) {
					// 现在
					if (dayIndex == 0) {
						// Now is reported with the time of the tap, not the computed start time.
						listener.onTimeSelected(true, new Date());
					}
					else {
						Calendar selectedCalendar = Calendar.getInstance();
						// Day example: a start on the 15th with startDayFlag 0 and dayIndex 2
						// gives 15 - 0 + 2 - 1 = 16; a day past the month's end rolls into the
						// next month because Calendar is lenient by default.
						selectedCalendar.set(Calendar.YEAR, startCalendar.get(Calendar.YEAR));
						selectedCalendar.set(Calendar.MONTH, startCalendar.get(Calendar.MONTH));
						// The day wheel is one ahead of the day offset: index 1 is today, and index 2
						// is tomorrow. startCalendar is already tomorrow when startDayFlag is 1.
						selectedCalendar.set(Calendar.DAY_OF_MONTH, startCalendar.get(Calendar.DAY_OF_MONTH) - startDayFlag + dayIndex - 1);
						// dayIndex is nonzero in this branch, so the hour is hourIndex +
						// hourOffset, e.g. 4 + 14 = 18.
						selectedCalendar.set(Calendar.HOUR_OF_DAY, dayIndex == 0 ? hourIndex + hourOffset - 1 : hourIndex + hourOffset);

						// 分钟索引乘以10加上偏移量
						selectedCalendar.set(Calendar.MINUTE, minuteIndex * 10 + minuteOffset);
						// With a minute offset of 40, position 1 gives 1 × 10 + 40 = 50.
						Date selectedDate = selectedCalendar.getTime();
						listener.onTimeSelected(false, selectedDate);
					}
				}
			// Runs for confirm whether or not a listener is set; cancel only dismisses.
			dismiss();
			break;
		}
	}

	public interface WheelTimeListener {

		/**
		 * 根据是否为“现在”确定选择结果
		 * 是“现在”则为true、new Date()
		 * 不是“现在”的则为false及选中的日期
		 */
		public void onTimeSelected(boolean isNow, Date selectedDate);
	}
}
