package com.sylarel.enplus.api;

import com.sylarel.enplus.ui.common.bean.BaseData;
import com.sylarel.enplus.ui.common.bean.BaseMapData;
import com.sylarel.enplus.ui.salary.bean.SalaryDetailHeader;
import com.sylarel.enplus.ui.salary.bean.SalaryYearMonthResp;

import d.c.c_2;
import d.c.e;
import d.c.o;
import d.c.t;

import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * Four methods share "updatePaySlip.app". Each sends a different subset of id, status, templateId,
 * isSendNotice and updateData, so the server sees which update is meant only by which names are
 * present.
 */
public interface PaySlipApi {

    @o(a = "queryPaySlipsYearList.app")
    Observable<BaseData<SalaryYearMonthResp>> queryPaySlipsYearList(@t(a = "type") String type);

    /**
     * The Java names condition, sort and filter are sent as conditionFields, sortField and
     * filterFields. type is an int here, but a String in queryPaySlipsYearList.
     */
    @o(a = "queryPaySlipList.app")
    @e
    Observable<BaseData<List<Map<String,Object>>>> queryPaySlipList(@c_2(a = "conditionFields", b = true)String condition,@c_2(a = "sortField",b = true)String sort, @c_2(a = "filterFields",b = true)String filter, @t(a = "templateId")String templateId, @t(a = "pageNo")int pageNo, @t(a = "pageSize")int pageSize, @t(a = "type")int type);

    @o(a = "queryPaySlipsColList.app")
    Observable<BaseData<SalaryDetailHeader>> queryPaySlipsColList(@t(a = "templateId")String templateId);

    @o(a = "queryPaySlipsDetail.app")
    Observable<BaseData<Map<String,Object>>> queryPaySlipsDetail(@t(a = "id")String id);

    @o(a = "queryPaySlipTotal.app")
    Observable<BaseData<Map<String,List<Map<String,Object>>>>> queryPaySlipTotal(@t(a = "payType")String payType,@t(a = "payYear")String payYear);


    /**
     * type is an int, unlike most type parameters in these interfaces.
     */
    @o(a = "paySlipBtn.app")
    Observable<BaseData<String>> paySlipBtn(@t(a = "id")String id, @t(a = "type")int type);

    /**
     * This is the only update that sends isSendNotice. notice is an int, and updateData is sent
     * with it.
     */
    @o(a = "updatePaySlip.app")
    @e
    Observable<BaseData<String>> updatePaySlipStatusNotice(@t(a = "id")String id,@t(a = "status")String status,@t(a = "templateId")String paySlipTemplateId,@t(a = "isSendNotice")int notice,@c_2(a = "updateData", b = true)String saveData);

    @o(a = "updatePaySlip.app")
    @e
    Observable<BaseData<String>> updatePaySlipStatus(@t(a = "id")String id,@t(a = "status")String status,@t(a = "templateId")String paySlipTemplateId);

    /**
     * This sends no status, so it leaves status out of the request entirely.
     */
    @o(a = "updatePaySlip.app")
    @e
    Observable<BaseData<String>> updatePaySlipTemplate(@t(a = "id")String id,@t(a = "templateId")String paySlipTemplateId, @c_2(a = "updateData", b = true)String saveData);

    /**
     * checkPaySlip and paySlipsPassword both send only checkValue, but they read the reply
     * differently. checkPaySlip reads Integer values, while paySlipsPassword reads Objects.
     */
    @o(a = "checkPaySlip.app")
    Observable<BaseData<Map<String,Integer>>> checkPaySlip(@t(a = "checkValue")String checkValue);

    @o(a = "paySlipsPassword.app")
    Observable<BaseData<Map<String,Object>>> paySlipsPassword(@t(a = "checkValue")String checkValue);

    /**
     * This sends only id and updateData. It is the smallest of the four updatePaySlip variants.
     */
    @o(a = "updatePaySlip.app")
    @e
    Observable<BaseData<String>> updatePaySlipData(@t(a = "id") String id,@c_2(a = "updateData", b = true)String updateData);


    /**
     * The argument is named proId in Java but sent as "ids". Its content, including whether it
     * holds several ids, is up to the caller.
     */
    @o(a = "dedlockSalary.app")
    Observable<BaseData<BaseMapData>> dedlockSalary(@t(a = "ids") String proId);
}
