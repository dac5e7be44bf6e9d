/*
 * Turns a leave record's hour count into display text, using the per-day length of the leave
 * setting whose id matches the record's vacationRefId.
 */
package com.sylarel.enplus.ui.vacation.util;

import com.sylarel.enplus.tools.DecimalUtils;
import com.sylarel.enplus.tools.NumberUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.vacation.bean.VacationSetBean;

import java.util.List;
import java.util.Map;

public class VacationRecordFormatter {

    /**
     * 返回请假时长格式：Xh、Xd 或 XdYh，按对应假期设置的conTime（每天小时数）换算天、小时
     * @return 没有假期类型id或没有匹配的假期设置时返回""
     */
    public static String formatVacationTime(Map<String, String> vacationRecord, List<VacationSetBean> vacationSetBeans) {
        float vacHours = 0;
        String vacationRefId = vacationRecord.get("vacationRefId");
        try {
            // Reads the record map's "vacHours" entry; a missing or non-numeric value leaves 0.
            vacHours = Float.parseFloat(StrUtils.toStringValue((Object) vacationRecord.get("vacHours")));
        } catch (NumberFormatException e) {
        }
        if (vacationRefId != null) {
            for (VacationSetBean bean : vacationSetBeans) {
                // The first setting with a matching id decides the result, since every branch
                // inside returns.
                if (vacationRefId.equals(bean.getId())) {
                    String conTime = bean.getConTime();//1天包含多少小时

                    //没有设置每日时长时按小时显示
                    if ("".equals(conTime)) {
                        //默认
                        return HourFormatter.trimTrailingZeros(DecimalUtils.formatFloatTwoDecimals(vacHours)) + "h";
                    }

                    float dayTime = NumberUtils.toFloat(conTime);

                    // A per-day length that converts to 0 gives "0h" here, before the division
                    // below.
                    if (dayTime == 0) {
                        return "0h";//除数为0
                    }

                    // left is the remaining hours and right the whole days. 20 hours at 8 per day
                    // gives right 2, left 4 and "2d4h". 16 hours gives "2d". 6 hours gives right 0
                    // and "6h".
                    float left = vacHours % dayTime;
                    int right = (int) (vacHours / dayTime);

                    if (right == 0) {
                        //Xh
                        return HourFormatter.trimTrailingZeros(DecimalUtils.formatFloatTwoDecimals(vacHours)) + "h";

                    } else {
                        if (left == 0) {
                            //Xd
                            return right + "d";

                        } else {
                            //Xd Yh
                            return right + "d" + HourFormatter.trimTrailingZeros(DecimalUtils.formatFloatTwoDecimals(left)) + "h";
                        }

                    }

                }
            }

            //没有匹配的假期设置
            return "";

        } else {
            return "";//没有假期类型id，不显示
        }
    }


}
