/*
 * Draws one month of a date picker as a seven-column grid on a canvas and turns taps into day
 * selections. init reads the CalendarConfig for the shown month, the selected start and end, the
 * range of days that can be picked and, in air mode, a price for each day. onMeasure sizes nearly
 * square cells from the screen width. drawMonth walks a shared Calendar cell by cell, skipping
 * blank cells, and paints each day as out of range, as a start or end marker, as inside the range,
 * or as plain with a lunar or price label. onDown maps a tap back to a day using the column offset
 * that drawMonth last stored, reports it to the OnCellClickListener, then redraws.
 */
package com.sylarel.enplus.ui.common.customview;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.tools.DateUtils;
import com.sylarel.enplus.tools.DecimalUtils;
import com.sylarel.enplus.tools.ScreenUtils;
import com.sylarel.enplus.ui.common.bean.CalendarConfig;
import com.sylarel.enplus.ui.common.media.LunarCalendar;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

/**
 * One instance shows a single month; the setters replace mSelectStartDate and mSelectEndDate
 * without redrawing.
 */
public class CalendarDateView extends View {
	/**
	 * Maps yyyy-MM-dd day keys to price strings; it is assigned only in air mode and read only
	 * while isAir is true.
	 */
	private Map<String,String> priceMapData;

	private static final int CELL_COUNT = 7;// 每周的格子数
	private int mWidth;
	private int mHeight;
	/**
	 * Eight pixels, not scaled by density; onMeasure takes it off the screen width and spreads
	 * about one pixel of it per column.
	 */
	private int mWidthPadding = 8;// 左右两侧各留的宽度
	/**
	 * Zero means the density has not been read yet; init then scales the default sizes once.
	 */
	private float mScale = 0;
	private int mOriginalY = 0;// 起始
	private int mCellW;// 小格子的宽度
	private int mCellH = 50;// 小格子的高度
	/**
	 * Row count; init sets it from getWeekNumByMonth, drawMonth replaces it with the Calendar's
	 * count when they differ, and onMeasure builds the height from it.
	 */
	private int mCurMonthWeeks = 6;// 当前月共有几周
	private int mCellPadding = 0;// 用于设置绘制的矩形角为圆角
	private int daySize;// 字体
	private int textSize;// 字体
	private int weekendColor = 0;// 周末字体颜色
	private int selectTxtColor = 0xffffffff;// 选中日期字体颜色
	private int selectBgColor;// 选中日期背景颜色
	private int dayColor = 0xff000000;

	private CalendarConfig mConfig;
	/**
	 * 0 for Sunday through 6 for Saturday, as DAY_OF_WEEK minus one; set by drawMonth and read by
	 * onDown, so a tap relies on an earlier draw.
	 */
	private int mStartDayWeek;// 每个月的第一天是一周的第几天
	private Paint mDayPaint;
	private Paint mInDatePaint;
	private Paint mInDateTxtPaint;
	private Paint mCellBgPaint;
	private Paint mLunarPaint;
	private Paint mTxtPaint;
	private int unselectColor = 0;
	/**
	 * True only when the config's enter type is air and it carries a non-empty price map.
	 */
	private boolean isAir = false;//航班字体显示
	private Paint mPricePaint;//价格字体颜色

	private Context mContext;
	public void setSelectStartDate(Date selectStartDate) {
		mSelectStartDate = selectStartDate;
	}

	public void setSelectEndDate(Date selectEndDate) {
		mSelectEndDate = selectEndDate;
	}

	private Date mSelectStartDate;
	private Date mSelectEndDate;

	private boolean isNeedRefesh = false;

	private Date mToday;
	private Date mTomorrow;
	private Date mAfterTomorrow;

	private Resources mResources;
	private Calendar mCalendar;

	/**
	 * The config's display start date; the shown month is this date plus indexMonth months.
	 */
	private Date mDate;// 显示某年某月的某一天
	/**
	 * Month offset from mDate; only positive values are applied, so zero or less shows mDate's own
	 * month.
	 */
	private int indexMonth;

	// 触屏监听
	private GestureDetector mGestureDetector;

	private OnCellClickListener mCellClickListener;
	private CalendarConfig config;

	public CalendarDateView(Context context) {
		super(context);
	}

	/**
	 * Only this constructor runs init; the one-argument constructor leaves the config and the
	 * paints unset.
	 */
	public CalendarDateView(Context context, CalendarConfig config, int indexMonth) {
		super(context);
		this.config = config;
		init(context, config, indexMonth);

	}

	private void init(Context context, CalendarConfig config, int indexMonth) {
		// getEnterType must not return null here; a missing or empty price map keeps the view in
		// plain lunar mode.
		if (config.getEnterType().equals("air") && config.getPriceMapData() != null && config.getPriceMapData().size() > 0) {
			isAir = true;
			priceMapData = config.getPriceMapData();//航班机票价格
		}
		mContext = context;
		mConfig = config;
		this.indexMonth = indexMonth;
		mSelectStartDate = config.getSelectStartDate();
		mSelectEndDate = config.getSelectEndDate();
		mResources = mContext.getResources();

		// Calendar math uses the device zone, as compateDate and isAdjoinDate read Date fields in
		// it, with the Chinese locale.
		mCalendar = Calendar.getInstance(Locale.CHINA);
		mCalendar.setTime(mConfig.getDisplayStartDate());
		mDate = mCalendar.getTime();

		// Today and the next two days keep the current time of day, which does not matter because
		// compateDate compares only the year, month and day fields.
		Calendar ca = Calendar.getInstance(Locale.CHINA);
		mToday = new Date(ca.getTimeInMillis());
		ca.add(Calendar.DAY_OF_MONTH, 1);
		mTomorrow = new Date(ca.getTimeInMillis());
		ca.add(Calendar.DAY_OF_MONTH, 1);
		mAfterTomorrow = new Date(ca.getTimeInMillis());
		ca.setTime(mDate);
		ca.set(Calendar.DAY_OF_MONTH, 1);
		ca.add(Calendar.MONTH, 1);
		ca.add(Calendar.DAY_OF_MONTH, -1);

		// 点击事件
		mGestureDetector = new GestureDetector(mContext, new TapListener());

		// mCellW is still zero here, so only mCellH changes (50 becomes 150 at density 3);
		// onMeasure later replaces both values.
		if (mScale == 0) {
			mScale = mResources.getDisplayMetrics().density;
			if (mScale != 1) {
				mOriginalY = (int) (mOriginalY * mScale);
				mCellW = (int) (mCellW * mScale);
				mCellH = (int) (mCellH * mScale);
			}
		}
		mCurMonthWeeks = getWeekNumByMonth();
		// Provisional height; onMeasure recomputes it without the extra 8.
		mHeight = mCellH * mCurMonthWeeks + 8;

		daySize = ScreenUtils.dpToPx(12.0F);
		textSize = ScreenUtils.dpToPx(9.0F);
		weekendColor = getResources().getColor(R.color.calendar_weekend_color);
		selectBgColor = ResourceUtils.getColor("C12");
		dayColor = ResourceUtils.getColor("Z11");
		unselectColor = getResources().getColor(R.color.color_99);

		//机票价格
		mPricePaint = new Paint();
		mPricePaint.setAntiAlias(true);
		mPricePaint.setTextSize(textSize);
		mPricePaint.setStyle(Paint.Style.FILL);
		mPricePaint.setTextAlign(Paint.Align.CENTER);
		// 日历数字
		mDayPaint = new Paint();
		mDayPaint.setAntiAlias(true);
		mDayPaint.setTextSize(daySize);
		mDayPaint.setStyle(Paint.Style.FILL);
		mDayPaint.setTextAlign(Paint.Align.CENTER);
		//农历
		mLunarPaint = new Paint();
		mLunarPaint.setAntiAlias(true);
		mLunarPaint.setTextSize(textSize);
		mLunarPaint.setStyle(Paint.Style.FILL);
		mLunarPaint.setTextAlign(Paint.Align.CENTER);
		// 选中后的文字
		mTxtPaint = new Paint();
		mTxtPaint.setAntiAlias(true);
		mTxtPaint.setTextSize(textSize);
		mTxtPaint.setStyle(Paint.Style.FILL);
		mTxtPaint.setColor(selectBgColor);
		mTxtPaint.setTextAlign(Paint.Align.CENTER);

		// 背景
		mCellBgPaint = new Paint();
		mCellBgPaint.setAntiAlias(true);
		mCellBgPaint.setStyle(Paint.Style.FILL);

		// 中间的矩形背景
		mInDatePaint = new Paint();
		mInDatePaint.setTextSize(daySize);
		mInDatePaint.setStyle(Paint.Style.FILL);
		mInDatePaint.setColor(getResources()
				.getColor(R.color.calendar_in_date_color));
		mInDatePaint.setTextAlign(Paint.Align.CENTER);

		mInDateTxtPaint = new Paint();
		mInDateTxtPaint.setAntiAlias(true);
		mInDateTxtPaint.setTextSize(daySize);
		mInDateTxtPaint.setStyle(Paint.Style.FILL);

		mInDateTxtPaint.setColor(selectBgColor);
		mInDateTxtPaint.setTextAlign(Paint.Align.CENTER);

	}

	/**
	 * Shared across cells: curPrice is refreshed for each cell only in air mode and otherwise
	 * stays null, which TextUtils.isEmpty at the go label accepts.
	 */
	String curDateStr;
	String curPrice;

	/**
	 * Walks mCalendar from the first of the shown month, one day per non-blank cell, over count
	 * rows of seven columns; blank cells leave the calendar where it is, so the next cell reads
	 * the same date.
	 */
	private void drawMonth(Canvas canvas) {

		mCalendar.setTime(mDate);
		if (indexMonth > 0) {
			mCalendar.add(Calendar.MONTH, indexMonth); // 只显示一个月的日期
		}
		// Going to the first of the next month, noting its month and stepping back a day lands on
		// the last day of the shown month; its WEEK_OF_MONTH is the row count, and month marks
		// where the trailing blanks begin.
		mCalendar.set(Calendar.DAY_OF_MONTH, 1);
		mCalendar.add(Calendar.MONTH, 1);
		int month = mCalendar.get(Calendar.MONTH);
		mCalendar.add(Calendar.DAY_OF_MONTH, -1);
		int count = mCalendar.get(Calendar.WEEK_OF_MONTH);
		// Back to day one so the loop starts at the first cell.
		mCalendar.set(Calendar.DAY_OF_MONTH, 1);

		mStartDayWeek = mCalendar.get(Calendar.DAY_OF_WEEK) - 1;

		for (int i = 0; i < count; i++) {
			int startY = mOriginalY + mCellH * i;
			// The day number sits a third of the way down plus 10 px and the label at three
			// quarters; with mCellH 132, a row at 0 gives dayY 54 and txtY 99.
			int dayY = startY + mCellH / 3 + 10;
			int txtY = startY + mCellH * 3 / 4;
			for (int j = 0; j < CELL_COUNT; j++) {

				Date date = mCalendar.getTime();
				int day = mCalendar.get(Calendar.DAY_OF_MONTH);
				LunarCalendar lunarData = new LunarCalendar(mCalendar);
				int startX = j * mCellW;
				// Text is centred at two thirds of the cell minus 15 px; with mCellW 152 that is
				// 86 px into the cell.
				int txtX = startX + mCellW * 2 / 3 - 15;
				int startDayX = startX + mCellW * 2 / 3 - 15;
				int dayCenterY = startY + mCellH / 2;// 控制日期的高度

				if (isAir) {
					// The price is looked up by the day's yyyy-MM-dd string, passed through
					// DecimalUtils.formatAsInteger and prefixed with the yuan sign.
					curDateStr = DateUtils.formatDate(mCalendar.getTime(), "yyyy-MM-dd");
					if (priceMapData.containsKey(curDateStr)) {
						curPrice = priceMapData.get(curDateStr);
						curPrice = "￥" + DecimalUtils.formatAsInteger(curPrice);
					} else {
						curPrice = "";
					}
				}
				// 空白的格子：第一行月初之前，或已进入下个月
				if (i == 0 && j < mStartDayWeek || mCalendar.get(Calendar.MONTH) == month) {
					// In a blank cell, date is day one of the shown month (leading blanks) or of
					// the next month (trailing blanks), so a range that crosses the month edge
					// still paints its band through the blanks.
					if (mSelectStartDate != null && mSelectEndDate != null
							&& DateUtils.isBetween(date, mSelectStartDate, mSelectEndDate)) { // 选中中间的时间
						// Skipped when that first day is itself the start or end, so the band
						// stops at the marker.
						if(!compateDate(date,mSelectStartDate) && !compateDate(date,mSelectEndDate)) {
							RectF innerRect = new RectF(startDayX - mCellW / 2,
									dayCenterY - mCellW / 2 + mCellPadding, startDayX
									+ mCellW / 2,
									dayCenterY + mCellW / 2 - mCellPadding);
							canvas.drawRect(innerRect, mInDatePaint); // 选中中间的时间
						}
					}
				} else { // 可用的日期，本月
					mLunarPaint.setColor(unselectColor);
					// compateDateInt returns -1 for a null bound, so a missing optional start or
					// end leaves that side open.
					if (compateDateInt(mConfig.getOptionalStartDate(), mCalendar.getTime()) <= 0
							&& compateDateInt(date,mConfig.getOptionalEndDate()) <= 0) {//处理在可选范围内的日期
						mDayPaint.setColor(dayColor);
						String curDay = day + "";
						// Today's cell shows the word for today instead of its number.
						if (compateDate(date, mToday)) {
							curDay = "今天";
						} else {
							curDay = day + "";
						}
						// Columns 0 and 6 are Sunday and Saturday because mStartDayWeek counts
						// from Sunday.
						if (j == 0 || j == 6) { // 周末的字体颜色
							mDayPaint.setColor(weekendColor);
						}

						// The branches below pick the shape of the start or end marker from how
						// the two selected days relate.
						if ((mSelectStartDate != null && compateDate(
								mSelectStartDate, date))
								|| (mSelectEndDate != null && compateDate(
								mSelectEndDate, date))) { // 选中开始或结尾时间
							mCellBgPaint.setColor(selectBgColor);

							int width = mCellW / 2;
							int height = mCellH / 2;
							// In single mode the start day alone gets a marker whose corner radii
							// reach half the rect's sides, so it is drawn fully round.
							if (config.isSingle() && mSelectStartDate != null && compateDate(mSelectStartDate, date)) {//单日的单独处理
								RectF rect = new RectF(startDayX - width + mCellPadding,
										dayCenterY - height, startDayX + width - mCellPadding,
										dayCenterY + height);
								canvas.drawRoundRect(rect, height + mCellPadding, width, mCellBgPaint); //中点
							} else if (compateDate(mSelectStartDate, mSelectEndDate)) { //出发回归同一天时
								RectF rect = new RectF(startDayX - width + mCellPadding, dayCenterY - height, startDayX + width - mCellPadding, dayCenterY + height);
								canvas.drawRoundRect(rect, height + mCellPadding, width, mCellBgPaint);
							} else if (isAdjoinDate(mSelectStartDate, mSelectEndDate)) { // 处理相邻的日期
								RectF rect = new RectF(startDayX - width, dayCenterY - height, startDayX + width, dayCenterY + height);
								RectF right;
								canvas.drawRoundRect(rect, height, width, mCellBgPaint); //中点
								if (compateDate(mSelectStartDate, date)) {
									// 去程背景,只贴左边加圆角的
									right = new RectF(startDayX, dayCenterY - height,
											startDayX + width, dayCenterY + height);
									canvas.drawRect(right, mCellBgPaint);
								} else if (compateDate(mSelectEndDate, date)) {
									// 返程背景
									right = new RectF(startDayX - width,
											dayCenterY - height, startDayX, dayCenterY
											+ height);
									canvas.drawRect(right, mCellBgPaint);
								}
							} else if (compateDate(mSelectStartDate, date)) {

								if (mSelectEndDate != null) {
									RectF innerRect = new RectF(startDayX,
											dayCenterY - height, startDayX + width,
											dayCenterY + height);
									canvas.drawRect(innerRect, mInDatePaint);
								}
								RectF rect = new RectF(startDayX - width
										+ mCellPadding, dayCenterY - height,
										startDayX + width - mCellPadding,
										dayCenterY + height);
								canvas.drawRoundRect(rect, height + mCellPadding,
										width, mCellBgPaint);
								RectF right = new RectF(startDayX, dayCenterY
										- height, startDayX + width
										- mCellPadding, dayCenterY);
								canvas.drawRect(right, mCellBgPaint);
							} else {
								RectF innerRect = new RectF(startDayX - width,
										dayCenterY - height, startDayX, dayCenterY
										+ height);
								canvas.drawRect(innerRect, mInDatePaint);
								RectF rect = new RectF(startDayX - width
										+ mCellPadding, dayCenterY - height,
										startDayX + width - mCellPadding,
										dayCenterY + height);
								canvas.drawRoundRect(rect, height + mCellPadding,
										width, mCellBgPaint);
								// 返程背景
								RectF right = new RectF(startDayX - width
										+ mCellPadding, dayCenterY - height,
										startDayX, dayCenterY);
								canvas.drawRect(right, mCellBgPaint);
							}

							// Marker text switches to the selected colour; the drawText for the
							// day number below uses it.
							mDayPaint.setColor(selectTxtColor);
							mTxtPaint.setColor(selectTxtColor);

							isNeedRefesh = true;

							String txt;
							// Label under the number: the same-day text, the go text (or the price
							// while only a start is picked), or the back text.
							if (compateDate(mSelectStartDate, mSelectEndDate)) {
								txt = mConfig.getSameDateTxtStr();
								canvas.drawText(txt, txtX, txtY, mTxtPaint);
							} else if (mSelectStartDate != null && compateDate(mSelectStartDate, date)) {
								txt = mConfig.getGoDateTxtStr();
								if (mSelectStartDate != null && mSelectEndDate == null && !TextUtils.isEmpty(curPrice)) {//航班价格
									txt = curPrice;
								}
								canvas.drawText(txt, txtX, txtY, mTxtPaint);
							} else if (mSelectEndDate != null && compateDate(mSelectEndDate, date)) {
								txt = mConfig.getBackDateTxtStr();
								canvas.drawText(txt, txtX, txtY, mTxtPaint);
							}

							canvas.drawText(curDay, txtX, dayY, mDayPaint);
						} else if ((mSelectStartDate != null && mSelectEndDate != null
								&& DateUtils.isBetween(date, mSelectStartDate, mSelectEndDate))) { // 选中中间的时间
							// The band's height is mCellW minus twice the padding, which matches
							// mCellH as onMeasure sets it (to within a pixel), so bands on
							// adjacent rows meet.
							RectF innerRect = new RectF(startDayX - mCellW / 2,
									dayCenterY - mCellW / 2 + mCellPadding, startDayX + mCellW / 2,
									dayCenterY + mCellW / 2 - mCellPadding);
							canvas.drawRect(innerRect, mInDatePaint); // 选中中间的时间
							canvas.drawText(curDay, txtX, dayY, mInDateTxtPaint);
							canvas.drawText(lunarData.toString(), txtX, txtY, mLunarPaint);
						} else { // 可选时间的背景
							// 正常颜色
							if (isAir) {
								if (!curPrice.isEmpty()) {//有机票价格
									// 机票的价格的显示位置
									canvas.drawText(curPrice, startDayX, txtY, mPricePaint);
								} else {
									canvas.drawText(lunarData.toString(), txtX, txtY, mLunarPaint);
								}
							} else {
								canvas.drawText(lunarData.toString(), txtX, txtY, mLunarPaint);
							}
							canvas.drawText(curDay, txtX, dayY, mDayPaint);
						}

						// The calendar advances only for real day cells.
						mCalendar.add(Calendar.DATE, 1);

					} else {//不在可选范围内的日期
						mDayPaint.setColor(unselectColor);
						mPricePaint.setColor(unselectColor);
						String curDay = day + "";
						canvas.drawText(curDay, txtX, dayY, mDayPaint);
						if (isAir) {
							if (!curPrice.isEmpty()) {//有机票价格的依然显示价格，没有价格的显示农历
								// An out-of-range day keeps its grey price only when
								// DateUtils.compareDateOrder returns 3 for today against this day;
								// any other result shows the lunar label.
								String formatNow = DateUtils.formatNow("yyyy-MM-dd");
								String curDate = DateUtils.formatDate(mCalendar.getTime(), "yyyy-MM-dd");
								int compareDateOrder = DateUtils.compareDateOrder(formatNow, curDate);
								if (compareDateOrder == 3) {
									canvas.drawText(curPrice, startDayX, txtY, mPricePaint);
								} else {
									canvas.drawText(lunarData.toString(), txtX, txtY, mLunarPaint);
								}
							} else {
								canvas.drawText(lunarData.toString(), txtX, txtY, mLunarPaint);
							}
						} else {
							canvas.drawText(lunarData.toString(), txtX, txtY, mLunarPaint);
						}
						mCalendar.add(Calendar.DATE, 1);
					}
				}
			}
		}

		// The Calendar's count replaces the preset row count and triggers one redraw; the next
		// draw finds the two equal, so it does not loop.
		if (mCurMonthWeeks != count) {// 占用的格子数不一样刷新View
			mCurMonthWeeks = count;
			this.invalidate();
		}
	}

	/**
	 * Orders two dates by the key year*10000 + month*100 + day, built from their local fields;
	 * month (0 to 11) and day (up to 31) stay below 100, so the keys keep calendar order, e.g.
	 * fields 100, 11, 31 give 1001131, below 1010001 for 101, 0, 1. Null on either side returns
	 * -1, which callers read as not after.
	 */
	private int compateDateInt(Date pickData, Date disData) {
	    int result = -1;
		int pick = -1;
		int dis = -1;
		if (pickData == null || disData == null) return result;
		pick = pickData.getYear() * 10000 + pickData.getMonth() * 100 + pickData.getDate();
		dis = disData.getYear() * 10000 + disData.getMonth() * 100 + disData.getDate();
		result = pick - dis;
		return result;
	}

	/**
	 * Same-day test with the same key; it is false if either date is null, so a missing start or
	 * end never matches a cell.
	 */
	private boolean compateDate(Date d1, Date d2) {
		if (d1 != null && d2 != null) {
			int nd1 = d1.getYear() * 10000 + d1.getMonth() * 100 + d1.getDate();
			int nd2 = d2.getYear() * 10000 + d2.getMonth() * 100 + d2.getDate();
			int diff = nd1 - nd2;
			if (diff == 0) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Adjacent means the end is one whole 24-hour span after the start after truncation, e.g. a
	 * 30-hour gap counts as one day.
	 */
	private boolean isAdjoinDate(Date startDate, Date endDate) {
		if (startDate != null && endDate != null) {
			long diff = endDate.getTime() - startDate.getTime();
			int days = (int) (diff / (1000 * 60 * 60 * 24));
			String week = DateUtils.getChineseWeekday(endDate);
			if (days == 1 && !"星期日".equals(week)) { //结束日为周日时除外（跨行）
				Calendar cal1 = Calendar.getInstance();
				cal1.setTime(endDate);
				int dateg = cal1.get(Calendar.DATE);
				if(dateg != 1) { //每月第一天除外
					return true;
				}
			}
		}
		return false;

	}

	/**
	 * Rows needed for the shown month, from its length and first weekday with Sunday-first rows: a
	 * 31-day month starting Friday needs 5 leading blanks plus 31 days, 36 cells, so six rows,
	 * while one starting Thursday fills exactly 35. Any other length, such as 29, keeps five.
	 */
	private int getWeekNumByMonth() {
		Calendar a = Calendar.getInstance();
		a.setTime(mDate);
		if (indexMonth > 0) {
			a.add(Calendar.MONTH, indexMonth); // 只显示一个月的日期
		}
		int maxDate = a.getActualMaximum(Calendar.DATE);
		a.set(Calendar.DAY_OF_MONTH, 1);
		Date dateStart = a.getTime();
		int count = 5;

		switch (maxDate) {
			case 28:
				String weekStr2 = DateUtils.getChineseWeekday(dateStart);
				if ("星期日".equals(weekStr2)) {
					count = 4;
				}
				break;
			case 30:
				String weekStr30 = DateUtils.getChineseWeekday(dateStart);
				if ("星期六".equals(weekStr30)) {
					count = 6;
				}
				break;
			case 31:
				String weekStr31 = DateUtils.getChineseWeekday(dateStart);
				if ("星期六".equals(weekStr31) || "星期五".equals(weekStr31)) {
					count = 6;
				}
				break;
			default:
				break;
		}
		return count;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Width follows the screen, not the parent's spec; e.g. 1080 px gives mWidth 1072, mCellW
		// 153 - 1 = 152, padding 10 and mCellH 132.
		mWidth = mResources.getDisplayMetrics().widthPixels - mWidthPadding;
		mCellW = mWidth / CELL_COUNT - (mWidthPadding / CELL_COUNT);
		// 格子内边距和高度
		mCellPadding = (int) (mCellW / 15);
		mCellH = mCellW - (mCellPadding * 2);

		mHeight = mCellH * mCurMonthWeeks;
		int widthMeasure = MeasureSpec.makeMeasureSpec(mWidth, MeasureSpec.EXACTLY);
		int heightMeasure = MeasureSpec.makeMeasureSpec(mHeight, MeasureSpec.EXACTLY);
		setMeasuredDimension(widthMeasure, heightMeasure);
		// super.onMeasure resolves the two EXACTLY specs and sets mWidth by mHeight as the
		// measured size.
		super.onMeasure(widthMeasure, heightMeasure);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		drawMonth(canvas);
		super.onDraw(canvas);
	}

	/**
	 * Down, move and up reach the detector so it can confirm a single tap; other actions are not
	 * forwarded. Returning true keeps the view receiving the gesture.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN: {
				mGestureDetector.onTouchEvent(event);
			}
			break;
			case MotionEvent.ACTION_MOVE: {
				mGestureDetector.onTouchEvent(event);
			}
			break;
			case MotionEvent.ACTION_UP: {
				mGestureDetector.onTouchEvent(event);
			}
			break;
		}
		return true;
	}

	class TapListener extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			// Only a confirmed single tap, not a double tap, selects a day.
			CalendarDateView.this.onDown(e);
			return true;
		}

	}

	private void onDown(MotionEvent e) {

		// The column is 1-based and the row 0-based, so day is the 1-based cell index; e.g. with
		// mStartDayWeek 3, a tap 2.5 cells across and 1.5 down gives column 3, row 1, day 10 and
		// day of month 7.
		int dateX = (int) Math.ceil(e.getX() / mCellW);
		int dateY = (int) Math.ceil(e.getY() / mCellH) - 1;
		int day = dateY * 7 + dateX;

		Calendar ca = Calendar.getInstance(Locale.CHINA);
		ca.setTime(mDate);
		if (indexMonth > 0) {
			ca.add(Calendar.MONTH, indexMonth); // 只显示一个月的日期
		}
		// A tap on a leading blank cell gives zero or a negative day, and a tap past month end
		// gives a day beyond the last; both are ignored rather than rolled into another month.
		int dayOfMonth = day - mStartDayWeek;
		if (dayOfMonth < 1 || dayOfMonth > ca.getActualMaximum(Calendar.DAY_OF_MONTH)) {
			return;
		}
		ca.set(Calendar.DAY_OF_MONTH, dayOfMonth);

		Date date = ca.getTime();
		if (compateDateInt(mConfig.getOptionalStartDate(), date) > 0 || compateDateInt(date,mConfig.getOptionalEndDate()) > 0) {//点击不在可选择范围内的日期
			return;
		}
		isNeedRefesh = false;

		// Both branches report the day; they differ only in clearing the first-select flag, which
		// happens on the first tap or when the tapped day is on or before the start.
		if (mConfig.isFirstSelect() || compateDateInt(mSelectStartDate,date) >= 0) {
			mConfig.setFirstSelect(false);
			// mCellClickListener must be set before any tap reaches this point.
			mCellClickListener.OnCellClick(date, indexMonth);
		} else {
			mCellClickListener.OnCellClick(date, indexMonth);
		}

		// Redraws with the current mSelectStartDate and mSelectEndDate.
		invalidate();
	}

	// 点击事件
	public void setOnCellClickListener(OnCellClickListener listener) {
		mCellClickListener = listener;
	}

	// 监听点击事件回调接口
	public interface OnCellClickListener {
		/**
		 * Receives the tapped day and this view's month offset.
		 */
		void OnCellClick(Date date, int index);
	}

}
