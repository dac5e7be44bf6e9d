/*
 * Answers the questions the sign-in screen asks of the sign-in configuration and the sign record:
 * whether a photo, a remark or extra information is needed, whether edits are allowed, which
 * relations apply, which statistics cycle holds a date, and which shifts or overtime fall on a
 * day. Most config checks walk the same tree, from attendance models to their strategies to each
 * strategy's legwork entries, and switch to a strategy's exception variant during an exception
 * sign-in. Location and Wi-Fi checks take a map with "lat", "lon" and "mac" keys. They compare it
 * with legwork points through the haversine distance helpers, or with the config's type "2"
 * address entries through checkAddressMatch. In the flag fields read here, "0" is the value that
 * switches a requirement or permission on. Every method is static and shares no state, so calls
 * can come in any order.
 */
package com.sylarel.enplus.ui.attendance.sign;

import android.net.wifi.WifiInfo;
import android.text.TextUtils;

import com.sylarel.enplus.tools.DateUtils;
import com.sylarel.enplus.tools.NumberUtils;
import com.sylarel.enplus.ui.attendance.bean.ProcessedScheduleInfo;
import com.sylarel.enplus.ui.attendance.bean.RelationsBean;
import com.sylarel.enplus.ui.attendance.bean.SignConfigBean;
import com.sylarel.enplus.ui.attendance.bean.SignRecordBean;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 描述：考勤相关的判断和辅助方法组件
 */

public class AttendanceRuleUtils {

    /**是否可修改*/
    public static boolean isModifyAllowed(SignConfigBean config) {
        // Any model-ref type other than "0" (a type "1" or "2" entry, see getModelRefType) allows
        // modification outright, and only a config without such entries falls through to the flags
        // below. Then the result is true when any strategy, or any legwork entry of type "1" or
        // "2", has isModify "0". Legwork entries of other types are ignored, and exception
        // variants of strategies are not consulted.
        if (config == null) {
            return false;
        }
        if (!"0".equals(getModelRefType(config))) {
            return true;
        }
        List<SignConfigBean.AttModelBean> attModelBeanList = config.getAttModel();
        if (attModelBeanList == null || attModelBeanList.isEmpty()) {
            return false;
        }
        boolean isLegworkModify1 = false;    // 外勤中"指定"的"是否可修改"
        boolean isLegworkModify2 = false;    // 外勤中"常用"的"是否可修改"
        boolean isStrategyModify = false;    // 规则中的"是否可修改"
        for (SignConfigBean.AttModelBean attModelBean : attModelBeanList) {
            List<SignConfigBean.AttModelBean.StrategyBean> strategyBeanList = attModelBean.getStrategy();
            if (strategyBeanList == null || strategyBeanList.isEmpty()) {
                continue;
            }
            for (SignConfigBean.AttModelBean.StrategyBean strategyBean : strategyBeanList) {
                if ("0".equals(strategyBean.getIsModify())) {
                    isStrategyModify = true;
                }
                List<SignConfigBean.AttModelBean.StrategyBean.LegworkConfigBean> legworkBeanList = strategyBean.getLegworkConfig();
                if (legworkBeanList == null || legworkBeanList.isEmpty()) {
                    continue;
                }
                for (SignConfigBean.AttModelBean.StrategyBean.LegworkConfigBean legworkBean : legworkBeanList) {
                    if ("1".equals(legworkBean.getType())) {
                        if ("0".equals(legworkBean.getIsModify())) {
                            isLegworkModify1 = true;
                        }
                    } else if ("2".equals(legworkBean.getType())) {
                        if ("0".equals(legworkBean.getIsModify())) {
                            isLegworkModify2 = true;
                        }
                    }
                }
            }
        }
        // Each flag alone returns true, so the order of these three checks does not change the
        // result.
        if (isLegworkModify1) {
            return true;
        }
        if (isLegworkModify2) {
            return true;
        }
        if (isStrategyModify) {
            return true;
        }
        return false;
    }

    /**是否需要拍照*/
    public static boolean isPhotoRequired(SignConfigBean config, boolean isExceptionSigning) {
        // config must not be null, since getAttModel is called on it without a check. The first
        // strategy whose isPhoto is "0" returns true. During an exception sign-in, a strategy that
        // has an exception variant is judged by that variant, and one without keeps its own flag.
        List<SignConfigBean.AttModelBean> attModelBeanList = config.getAttModel();
        if (attModelBeanList == null || attModelBeanList.isEmpty()) {
            return false;
        }
        for (SignConfigBean.AttModelBean attModelBean : attModelBeanList) {
            List<SignConfigBean.AttModelBean.StrategyBean> strategyBeanList = attModelBean.getStrategy();
            if (strategyBeanList == null || strategyBeanList.isEmpty()) {
                continue;
            }
            for (SignConfigBean.AttModelBean.StrategyBean strategyBean : strategyBeanList) {
                if (!isExceptionSigning || strategyBean.getExceptionStr() == null) {
                    // 不是异常签到, 或是正常签到规则
                } else {
                    strategyBean = strategyBean.getExceptionStr();
                }
                if ("0".equals(strategyBean.getIsPhoto())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**当前位置可否签到(位置匹配)*/
    public static boolean isLocationMatched(Map<String, String> addrMap, double lat, double lon, double range) {
        // A null or empty map never matches; this is how callers that pass no address map skip
        // every location rule.
        if (addrMap == null || addrMap.isEmpty()) {
            return false;
        }
        String addrLatStr = addrMap.get("lat");
        String addrLonStr = addrMap.get("lon");
        final boolean nearby = isWithinRange(NumberUtils.toDouble(addrLonStr), NumberUtils.toDouble(addrLatStr), lon, lat, range);
        return nearby;
    }

    /**当前WiFi可否签到(wifi匹配)*/
    public static boolean isMacMatched(Map<String, String> addrMap, SignConfigBean config) {
        if (addrMap == null || addrMap.isEmpty()) {
            return false;
        }
        // Only the map's "mac" value and the config's type "2" address entries take part. Only
        // status "1" gives true, so both "0" (addresses exist but none matched) and "2" (none
        // configured) give false.
        String mac = addrMap.get("mac");
        String status = checkAddressMatch(mac, config);
        if ("1".equals(status)) {
            return true;
        } else {
            return false;
        }
    }

    /**当前位置签到是否需要拍照*/
    public static boolean isPictureRequiredAt(SignConfigBean config, boolean isExceptionSigning, Map<String, String> addrMap) {
        if (config == null) {
            return false;
        }
        List<SignConfigBean.AttModelBean> attModelBeanList = config.getAttModel();
        if (attModelBeanList == null || attModelBeanList.isEmpty()) {
            return false;
        }
        // A strategy-level isPicture of "0" is only remembered here, while a matching legwork
        // entry decides at once and ends the whole search. The first legwork entry reached, in
        // model and strategy order, decides if it matches the location and has type "1", or has
        // type "2" while the current Wi-Fi matches. It returns true when its isPicture is "0" and
        // false otherwise, overriding every strategy flag. Example: a strategy with isPicture "0"
        // whose matching type "1" point has isPicture "1" yields false.
        boolean isPictureRequired = false;
        for (SignConfigBean.AttModelBean attModelBean : attModelBeanList) {
            List<SignConfigBean.AttModelBean.StrategyBean> strategyBeanList = attModelBean.getStrategy();
            if (strategyBeanList == null || strategyBeanList.isEmpty()) {
                continue;
            }
            for (SignConfigBean.AttModelBean.StrategyBean strategyBean : strategyBeanList) {
                // During an exception sign-in the exception variant replaces the strategy both for
                // its own flag and for the legwork list read below.
                if (isExceptionSigning && strategyBean.getExceptionStr() != null) {
                    strategyBean = strategyBean.getExceptionStr();
                }
                if ("0".equals(strategyBean.getIsPicture())) {
                    isPictureRequired = true;
                }
                List<SignConfigBean.AttModelBean.StrategyBean.LegworkConfigBean> legworkBeanList = strategyBean.getLegworkConfig();
                if (legworkBeanList == null || legworkBeanList.isEmpty()) {
                    continue;
                }
                for (SignConfigBean.AttModelBean.StrategyBean.LegworkConfigBean legworkBean : legworkBeanList) {
                    // 判断当前地址是否命中外勤设置的点
                    if (isLocationMatched(addrMap, legworkBean.getLat(), legworkBean.getLon(), legworkBean.getRange())) {
                        if ("1".equals(legworkBean.getType())) {  // 外勤中 "指定" 的设置
                            if ("0".equals(legworkBean.getIsPicture())) {
                                return true;
                            } else {
                                return false;
                            }
                        }
                    }
                    // 判断当前WiFi是否命中外勤设置的Wifi
                    if (isMacMatched(addrMap, config)) {
                        if ("2".equals(legworkBean.getType())) {  // 外勤中 "常用" 的设置
                            if ("0".equals(legworkBean.getIsPicture())) {
                                return true;
                            } else {
                                return false;
                            }
                        }
                    }
                }
            }
        }
        // Reached only when no legwork entry decided; then any strategy with isPicture "0" makes
        // the photo required.
        if (isPictureRequired) {  // 根据规则判断是否需要拍照
            return true;
        } else {
            return false;
        }
    }

    /**当前位置签到是否需要填写备注*/
    public static boolean isRemarkRequiredAt(SignConfigBean config, boolean isExceptionSigning, Map<String, String> addrMap) {
        if (config == null) {
            return false;
        }
        List<SignConfigBean.AttModelBean> attModelBeanList = config.getAttModel();
        if (attModelBeanList == null || attModelBeanList.isEmpty()) {
            return false;
        }
        // Follows the same search as isPictureRequiredAt, but reads the isRemark flags. A matching
        // legwork entry (location with type "1", or Wi-Fi with type "2") decides at once.
        // Otherwise any strategy with isRemark "0" makes the remark required.
        boolean isRemarkRequired = false;
        for (SignConfigBean.AttModelBean attModelBean : attModelBeanList) {
            List<SignConfigBean.AttModelBean.StrategyBean> strategyBeanList = attModelBean.getStrategy();
            if (strategyBeanList == null || strategyBeanList.isEmpty()) {
                continue;
            }
            for (SignConfigBean.AttModelBean.StrategyBean strategyBean : strategyBeanList) {
                if (isExceptionSigning && strategyBean.getExceptionStr() != null) {
                    strategyBean = strategyBean.getExceptionStr();
                }
                List<SignConfigBean.AttModelBean.StrategyBean.LegworkConfigBean> legworkBeanList = strategyBean.getLegworkConfig();
                if ("0".equals(strategyBean.getIsRemark())) {
                    isRemarkRequired = true;
                }
                List<SignConfigBean.AttModelBean.StrategyBean.LegworkConfigBean> legworkBeanList1 = strategyBean.getLegworkConfig();
                if (legworkBeanList1 == null || legworkBeanList1.isEmpty()) {
                    continue;
                }
                for (SignConfigBean.AttModelBean.StrategyBean.LegworkConfigBean legworkBean : legworkBeanList1) {
                    // 判断当前地址是否命中外勤设置的点
                    if (isLocationMatched(addrMap, legworkBean.getLat(), legworkBean.getLon(), legworkBean.getRange())) {
                        if ("1".equals(legworkBean.getType())) {  // 外勤中 "指定" 的设置
                            if ("0".equals(legworkBean.getIsRemark())) {
                                return true;
                            } else {
                                return false;
                            }
                        }
                    }
                    // 判断当前WiFi是否命中外勤设置的Wifi
                    if (isMacMatched(addrMap, config)) {
                        if ("2".equals(legworkBean.getType())) {  // 外勤中 "常用" 的设置
                            if ("0".equals(legworkBean.getIsRemark())) {
                                return true;
                            } else {
                                return false;
                            }
                        }
                    }
                }
            }
        }
        // Reached only when no legwork entry decided.
        if (isRemarkRequired) {
            return true;
        } else {
            return false;
        }
    }

    /**获取签到/签退时的modelRef数据名称*/
    public static String getModelRefName(SignConfigBean config) {
        if (config == null) {
            return "";
        }
        List<SignConfigBean.AttModelBean> attModelBeanList = config.getAttModel();
        if (attModelBeanList == null || attModelBeanList.isEmpty()) {
            return "";
        }
        // Returns ":" followed by the name of the first type "2" model-ref entry with a non-empty
        // name, so callers can append it straight to a label. An entry named "A" yields ":A", and
        // no such entry yields "".
        for (SignConfigBean.AttModelBean attModelBean : attModelBeanList) {
            List<SignConfigBean.AttModelBean.ModelRefDataBean> modelRefDataBeanList = attModelBean.getModelRefData();
            if (modelRefDataBeanList == null || modelRefDataBeanList.isEmpty()) {
                continue;
            }
            // equals is called on getType, so every model-ref entry reached must have a non-null
            // type.
            for (SignConfigBean.AttModelBean.ModelRefDataBean modelRefDataBean : modelRefDataBeanList) {
                if (modelRefDataBean.getType().equals("2") && !TextUtils.isEmpty(modelRefDataBean.getName())) {
                    return ":" + modelRefDataBean.getName();
                }
            }
        }
        return "";
    }

    /**当前WiFi的mac与地址组中的所有地址进行匹配*/
    public static String checkAddressMatch(String mac, SignConfigBean config) {
        if (config == null) {
            return "2";    // 无地址组可供匹配
        }
        List<SignConfigBean.AttModelBean> attModelBeanList = config.getAttModel();
        if (attModelBeanList == null || attModelBeanList.isEmpty()) {
            return "2";    // 无地址组可供匹配
        }
        // "0" 代表有地址组, 但是无匹配成功的地址
        // "1" 代表有匹配成功的地址
        // "2" 代表无配置的地址组信息
        String result = "2";
        // Only type "2" entries with a non-empty address count, and getType must be non-null here
        // as well. The comparison with mac is exact and case-sensitive through String.equals, and
        // the first equal address returns "1" at once. Example: two such entries whose addresses
        // both differ from mac give "0". Models that hold no type "2" entry with an address leave
        // the result at "2".
        for (SignConfigBean.AttModelBean attModelBean : attModelBeanList) {
            List<SignConfigBean.AttModelBean.ModelRefDataBean> modelRefDataBeanList = attModelBean.getModelRefData();
            if (modelRefDataBeanList == null || modelRefDataBeanList.isEmpty()) {
                continue;
            }
            for (SignConfigBean.AttModelBean.ModelRefDataBean modelRefDataBean : modelRefDataBeanList) {
                if (modelRefDataBean.getType().equals("2") && !TextUtils.isEmpty(modelRefDataBean.getAddress())) {
                    String email = modelRefDataBean.getAddress();
                    if (email.equals(mac)) {
                        return "1";
                    }
                    // 当前地址与 mac 不匹配, 尝试地址组中的下一个
                    result = "0";
                }
            }
        }
        return result;
    }

    /**获取Wi-Fi信息*/
    public static String getWifiSsid(WifiInfo wifiInfo) {
        // wifiInfo must be non-null. Android's getSSID wraps a UTF-8 name in double quotes, and
        // every double quote is removed, including any inside the name itself.
        String result = "";
        String rawName = wifiInfo.getSSID();
        if (!TextUtils.isEmpty(rawName)) {    // 去掉SSID中的双引号
            result = rawName.replaceAll("\"", "");
            // 以下是判断WiFi是否有权限获取（也是wifi未开启获取不到ssid时候ssid的状态）
            if ("<unknown ssid>".equals(result)) {
                result = "";
            }
        }
        return result;
    }

    /**获取所有规则中的关联信息*/
    public static List<RelationsBean> getRelations(SignConfigBean config, boolean isExceptionSigning) {
        if (config == null) {
            return null;
        }
        List<SignConfigBean.AttModelBean> attModelBeanList = config.getAttModel();
        if (attModelBeanList == null || attModelBeanList.isEmpty()) {
            return null;
        }
        // Returns null for a missing config or model list, but an empty list when models exist
        // without relations, so callers must handle both. Duplicates are found with contains, that
        // is with RelationsBean.equals. A duplicate whose isRequired is "1" removes the first
        // equal entry already collected and is appended at the end, so it replaces that entry and
        // moves it last. Any other duplicate is dropped. Example: A with "0" followed by an equal
        // A with "1" leaves only the second A, at the end.
        List<RelationsBean> relationsList = new LinkedList<>();
        for (SignConfigBean.AttModelBean attModelBean : attModelBeanList) {
            List<SignConfigBean.AttModelBean.StrategyBean> strategyBeanList = attModelBean.getStrategy();
            if (strategyBeanList == null || strategyBeanList.isEmpty()) {
                continue;
            }
            for (SignConfigBean.AttModelBean.StrategyBean strategyBean : strategyBeanList) {
                if (isExceptionSigning && strategyBean.getExceptionStr() != null) {
                    strategyBean = strategyBean.getExceptionStr();
                }
                if (strategyBean.getRelations() == null || strategyBean.getRelations().isEmpty()) {
                    continue;
                }
                for (RelationsBean relationsBean : strategyBean.getRelations()) {
                    if (!relationsList.contains(relationsBean)) {
                        relationsList.add(relationsBean);
                    } else if ("1".equals(relationsBean.getIsRequired())) {
                        relationsList.remove(relationsBean);
                        relationsList.add(relationsBean);
                    }
                }
            }
        }
        return relationsList;
    }

    /**获取统计周期*/
    public static String[] getCycleRange(Date currentDate, SignConfigBean config) {
        if (config == null) {
            return null;
        }
        if (currentDate == null) {
            return null;
        }
        List<SignConfigBean.AttModelBean> attModelBeanList = config.getAttModel();
        if (attModelBeanList == null || attModelBeanList.isEmpty()) {
            return null;
        }
        List<SignConfigBean.AttModelBean.StrategyBean> strategyBeanList = new ArrayList<>();
        for (SignConfigBean.AttModelBean attModelBean : attModelBeanList) {
            List<SignConfigBean.AttModelBean.StrategyBean> list = attModelBean.getStrategy();
            if (list == null || list.isEmpty()) {
                continue;
            }
            strategyBeanList.addAll(list);
        }
        if (strategyBeanList.isEmpty()) {
            return null;
        }
        // Each strategy adds one window keyed by its start date, so of two strategies with the
        // same start only the one put later survives. Strategies whose cycleType is neither "1"
        // nor "2" add nothing.
        Map<Date, Date> mCycleMap = new HashMap<>();
        for (SignConfigBean.AttModelBean.StrategyBean strategy : strategyBeanList) {
            if ("1".equals(strategy.getCycleType())) {    // 按月
                Calendar calCycleDownLimit = Calendar.getInstance();
                calCycleDownLimit.setTime(currentDate);
                // Integer.valueOf throws NumberFormatException when a start or end day is not
                // numeric text. Calendar is lenient by default, so a day beyond the month's length
                // rolls over into the next month.
                int startDay = Integer.valueOf(strategy.getAttStartDay());
                calCycleDownLimit.set(Calendar.DAY_OF_MONTH, startDay);
                // If now is earlier than this month's start day, the cycle began in the previous
                // month. Example: start day 26 and today the 10th moves the start to the 26th of
                // last month, while today the 28th keeps the 26th of this month.
                if (currentDate.getTime() < calCycleDownLimit.getTimeInMillis()) {
                    calCycleDownLimit.set(Calendar.MONTH, calCycleDownLimit.get(Calendar.MONTH) - 1);
                }
                Date downLimitLong = calCycleDownLimit.getTime();
                // 设置当前循环结束的上限日期
                int endDay = Integer.valueOf(strategy.getAttEndDay());
                String endDayType = strategy.getAttEndDayType();
                if ("1".equals(endDayType)) {    // 当月
                    calCycleDownLimit.set(Calendar.DAY_OF_MONTH, endDay);
                } else if ("2".equals(endDayType)) {    // 次月
                    calCycleDownLimit.set(Calendar.MONTH, calCycleDownLimit.get(Calendar.MONTH) + 1);
                    calCycleDownLimit.set(Calendar.DAY_OF_MONTH, endDay);
                }
                Date upLimitLong = calCycleDownLimit.getTime();
                mCycleMap.put(downLimitLong, upLimitLong);
            } else if ("2".equals(strategy.getCycleType())) {    // 按周期
                String startDate = strategy.getCycleStartDate();    // 统计周期的开始日期
                // A window covers the start day plus duration further days: cycleDays 7 gives
                // duration 6, so a reference start R yields R to R+6 days.
                int duration = Integer.valueOf(strategy.getCycleDays()) - 1;    // 统计周期
                Date refDate = DateUtils.parseDateWithPattern(startDate,"yyyy-MM-dd");
                long downLimitLong = refDate.getTime();
                long upLimitLong = downLimitLong + duration * 86400000L;
                long currentDateLong = currentDate.getTime();
                // cycleDays of 1 or less makes duration 0 or negative, and the window collapses to
                // the current instant.
                if (duration <= 0) {    // 无效的周期, 直接取当前日期
                    downLimitLong = currentDateLong;
                    upLimitLong = downLimitLong;
                } else if (currentDateLong < downLimitLong) {
                    /** 当前时间点在参照日期之前 */
                    for (int i = 0;; i++) {
                        // The window steps by duration+1 days, so neighbouring windows do not
                        // share their boundary day.
                        downLimitLong -= ((duration + 1) * 86400000L);
                        upLimitLong -= ((duration + 1) * 86400000L);
                        // Stepping back stops at the first window whose start is at or before now.
                        if (currentDateLong >= downLimitLong) {
                            break;
                        }
                    }
                } else if (currentDateLong > upLimitLong) {
                    /** 当前时间点在参照日期之后 */
                    for (int i = 0;; i++) {
                        // Example with cycleDays 7 and today 10 days after R: the first step gives
                        // R+7 to R+13 days, whose end is not before today, so the loop stops after
                        // one step.
                        downLimitLong += ((duration + 1) * 86400000L);
                        upLimitLong += ((duration + 1) * 86400000L);
                        if (currentDateLong <= upLimitLong) {
                            break;
                        }
                    }
                }
                // Both limits are instants in milliseconds; only their calendar days survive the
                // final formatting.
                mCycleMap.put(new Date(downLimitLong), new Date(upLimitLong));
            }
        }
        Set<Map.Entry<Date, Date>> entrySet = mCycleMap.entrySet();
        long dateMinLong = 0;
        long dateMaxLong = 0;
        // The result runs from the earliest start to the latest end over all windows, even when
        // they come from different strategies and do not touch. 0 marks a limit not yet set, and a
        // map left empty therefore returns null.
        for (Map.Entry<Date, Date> entry : entrySet) {
            // 取到最早和最晚
            long currentDateLong = entry.getKey().getTime();
            if (dateMinLong == 0 || currentDateLong < dateMinLong) {
                dateMinLong = currentDateLong;
            }
            currentDateLong = entry.getValue().getTime();
            if (dateMaxLong == 0 || currentDateLong > dateMaxLong) {
                dateMaxLong = currentDateLong;
            }
        }
        if (dateMinLong == 0 || dateMaxLong == 0) {
            return null;
        }
        // Start first, then end, both as yyyy-MM-dd text.
        return new String[]{DateUtils.formatMillis(dateMinLong,"yyyy-MM-dd"), DateUtils.formatMillis(dateMaxLong,"yyyy-MM-dd")};
    }

    /**获取对应月日的排班信息*/
    public static List<ProcessedScheduleInfo> getScheduleForDate(String date, SignRecordBean signRecord) {
        if (signRecord == null) {
            return null;
        }
        if (TextUtils.isEmpty(date)) {
            return null;
        }
        List<SignRecordBean.WorkdayBean> workdayBeanList = signRecord.getWorkday();
        if (workdayBeanList == null || workdayBeanList.isEmpty()) {
            return null;
        }
        SignRecordBean.WorkdayBean workdayBean = null;
        // date must equal workDate exactly as text, so it has to use the record's format, and only
        // the first matching workday is used.
        for (SignRecordBean.WorkdayBean workday : workdayBeanList) {
            if (date.equals(workday.getWorkDate())) {
                workdayBean = workday;
                break;
            }
        }
        if (workdayBean == null) {
            return null;
        }
        // Regular shifts come first, then cycle shifts. Each work time of each shift becomes one
        // entry of type "0" carrying the shift's short name, and shifts without work times add
        // nothing. A found workday with neither list yields an empty list rather than null.
        List<ProcessedScheduleInfo> processedScheduleInfoList = new ArrayList<>();
        if (workdayBean != null) {
            List<SignRecordBean.WorkdayBean.ScheduleBean> scheduleBeanList1 = workdayBean.getSchedule();
            if (scheduleBeanList1 == null || scheduleBeanList1.isEmpty()) {
                // 校验数据合法性
            } else {
                for (SignRecordBean.WorkdayBean.ScheduleBean scheduleBean : scheduleBeanList1) {
                    List<SignRecordBean.WorkdayBean.ScheduleBean.WorkTimeDataListBean> workTimeDataListBeanList = scheduleBean.getWorkTimeDataList();
                    if (workTimeDataListBeanList == null || workTimeDataListBeanList.isEmpty()) {
                        continue;
                    }
                    for (SignRecordBean.WorkdayBean.ScheduleBean.WorkTimeDataListBean workTimeDataListBean : workTimeDataListBeanList) {
                        ProcessedScheduleInfo bean = new ProcessedScheduleInfo();
                        bean.setScheduleName(scheduleBean.getShortName());
                        bean.setWorkStartTime(workTimeDataListBean.getWorkStartTime());
                        bean.setWorkEndTime(workTimeDataListBean.getWorkEndTime());
                        bean.setType("0");
                        processedScheduleInfoList.add(bean);
                    }
                }
            }
            List<SignRecordBean.WorkdayBean.ScheduleBean> scheduleBeanList2 = workdayBean.getCycleSchedule();
            if (scheduleBeanList2 == null || scheduleBeanList2.isEmpty()) {
                // 校验数据合法性
            } else {
                for (SignRecordBean.WorkdayBean.ScheduleBean scheduleBean : scheduleBeanList2) {
                    List<SignRecordBean.WorkdayBean.ScheduleBean.WorkTimeDataListBean> workTimeDataListBeanList = scheduleBean.getWorkTimeDataList();
                    if (workTimeDataListBeanList == null || workTimeDataListBeanList.isEmpty()) {
                        continue;
                    }
                    for (SignRecordBean.WorkdayBean.ScheduleBean.WorkTimeDataListBean workTimeDataListBean : workTimeDataListBeanList) {
                        ProcessedScheduleInfo bean = new ProcessedScheduleInfo();
                        bean.setScheduleName(scheduleBean.getShortName());
                        bean.setWorkStartTime(workTimeDataListBean.getWorkStartTime());
                        bean.setWorkEndTime(workTimeDataListBean.getWorkEndTime());
                        bean.setType("0");
                        processedScheduleInfoList.add(bean);
                    }
                }
            }
        }
        return processedScheduleInfoList;
    }

    /**获取对应月日的加班信息*/
    public static List<ProcessedScheduleInfo> getOvertimeForDate(String date, SignRecordBean signRecord) {
        if (signRecord == null) {
            return null;
        }
        if (TextUtils.isEmpty(date)) {
            return null;
        }
        List<SignRecordBean.AttInfoBean> attInfoBeanList = signRecord.getAttInfo();
        if (attInfoBeanList == null || attInfoBeanList.isEmpty()) {
            return null;
        }
        SignRecordBean.AttInfoBean attInfoBean = null;
        for (SignRecordBean.AttInfoBean attInfo : attInfoBeanList) {
            if (date.equals(attInfo.getWorkDate())) {
                attInfoBean = attInfo;
                break;
            }
        }
        // Unlike getScheduleForDate, a date with no matching attendance entry, or an entry without
        // business data, gives an empty list rather than null; null is returned only for a missing
        // record, date or attendance list. Each overtime period becomes one type "1" entry with an
        // empty schedule name.
        List<ProcessedScheduleInfo> processedScheduleInfoList = new ArrayList<>();
        if (attInfoBean != null && attInfoBean.getBuniness() != null) {
            List<SignRecordBean.AttInfoBean.BuninessBean.OverTimeWorkTimeBean> overTimeWorkTimeBeanList = attInfoBean.getBuniness().getOverTimeWorkTime();
            if (overTimeWorkTimeBeanList != null && !overTimeWorkTimeBeanList.isEmpty()) {
                for (SignRecordBean.AttInfoBean.BuninessBean.OverTimeWorkTimeBean overTimeWorkTimeBean : overTimeWorkTimeBeanList) {
                    ProcessedScheduleInfo bean = new ProcessedScheduleInfo();
                    bean.setScheduleName("");
                    bean.setWorkStartTime(overTimeWorkTimeBean.getOvertimeTimeStart());
                    bean.setWorkEndTime(overTimeWorkTimeBean.getOvertimeTimeEnd());
                    bean.setType("1");
                    processedScheduleInfoList.add(bean);
                }
            }
        }
        return processedScheduleInfoList;
    }

    /**判断modelRefType*/
    public static String getModelRefType(SignConfigBean config) {
        if (config == null) {
            return "0";
        }
        List<SignConfigBean.AttModelBean> attModelBeanList = config.getAttModel();
        if (attModelBeanList == null || attModelBeanList.isEmpty()) {
            return "0";
        }
        boolean isTypePerson = false;
        boolean isTypeGroup = false;
        for (SignConfigBean.AttModelBean attModel : attModelBeanList) {
            List<SignConfigBean.AttModelBean.ModelRefDataBean> modelRefDataBeanList = attModel.getModelRefData();
            if (modelRefDataBeanList == null || modelRefDataBeanList.isEmpty()) {
                continue;
            }
            for (SignConfigBean.AttModelBean.ModelRefDataBean modelRefDataBean : modelRefDataBeanList) {
                if ("1".equals(modelRefDataBean.getType())) {
                    isTypePerson = true;
                } else if ("2".equals(modelRefDataBean.getType())) {
                    isTypeGroup = true;
                }
            }
        }
        // A type "1" entry anywhere wins over type "2" entries, so a config holding both reports
        // "1". "0" means neither type was found, which is also the answer for a missing config or
        // model list; isModifyAllowed relies on this.
        if (isTypePerson == true) {
            return "1";
        } else if (isTypeGroup == true) {
            return "2";
        }
        return "0";
    }

    /**是否需要额外信息(拍照/备注/关联项)*/
    public static boolean isExtraInfoRequired(SignConfigBean config) {
        // Passing a null address map makes every location and Wi-Fi match fail, so only
        // strategy-level picture and remark flags count here, and exception variants are never
        // used. After that, any collected relation with isRequired "0" also demands extra
        // information. Because getRelations has already merged duplicates, a relation replaced by
        // its "1" duplicate no longer counts.
        if (isPictureRequiredAt(config, false, null) || isRemarkRequiredAt(config, false, null)) {
            return true;
        }
        List<RelationsBean> relationsBeanList = getRelations(config, false);
        if (relationsBeanList != null && !relationsBeanList.isEmpty()) {
            for (int i = 0; i < relationsBeanList.size(); i++) {
                if ("0".equals(relationsBeanList.get(i).getIsRequired())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**求两点之间的距离*/
    public static double calcDistance(double lon1, double lat1, double lon2, double lat2) {
        // Haversine formula on a sphere with the equatorial radius in metres, so the distance is
        // in metres. Each point is passed longitude first, then latitude.
        final double EARTH_RADIUS = 6378137.0;
        double radius_lat1 = toRadians(lat1);
        double radius_lat2 = toRadians(lat2);
        double a = radius_lat1 - radius_lat2;
        double b = toRadians(lon1) - toRadians(lon2);
        double s = 2 * Math.asin(Math
                .sqrt(Math.pow(Math.sin(a / 2), 2) + Math.cos(radius_lat1) * Math.cos(radius_lat2) * Math.pow(Math.sin(b / 2), 2)));
        s = s * EARTH_RADIUS;
        s = Math.round(s * 10000) / 10000;
        return s;
    }
    private static double toRadians(double number) {
        // Converts degrees to radians, so 180 becomes π.
        return number * Math.PI / 180;
    }

    /**两个经纬度坐标点是否在有效范围外*/
    public static boolean isOutOfRange(double lon1, double lat1, double lon2, double lat2, double range) {
        // The exact opposite of isWithinRange: a distance equal to range counts as inside, so this
        // returns false for it.
        double distance = calcDistance(lon1, lat1, lon2, lat2);
        if (distance > range) {
            return true;
        } else {
            return false;
        }
    }

    /**两个经纬度坐标点是否在有效范围内*/
    public static boolean isWithinRange(double lon1, double lat1, double lon2, double lat2, double range) {
        // range is in metres, the unit calcDistance returns.
        double distance = calcDistance(lon1, lat1, lon2, lat2);
        if (distance <= range) {
            return true;
        } else {
            return false;
        }
    }

    /**判断时间段*/
    public static boolean isNightTime() {
        // Reads the current hour as text through DateUtils and compares it as a number. An hour of
        // 21 or more returns true, and any earlier hour or an empty string returns false.
        String currentHour = DateUtils.formatDate(DateUtils.now(), "HH");
        if (!TextUtils.isEmpty(currentHour)) {
            if (NumberUtils.toInt(currentHour) >= 21) {
                return true;
            }
        }
        return false;
    }

}
