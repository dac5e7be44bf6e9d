/*
 * Shared string keys for reading and writing values in the model screens' maps. They cover field
 * links, request and creator metadata, detail-row flags, detail-reference settings, template
 * identity and a few fixed fields. Each value is the literal map key, so changing one changes
 * which entry every user reads. The fields are static but not final, so they are not compile-time
 * constants and cannot serve as switch case labels.
 */
package com.sylarel.enplus.ui.model.pub;

public class ModelKey {

    public static String TARGETFIELD = "targetField";         // 被关联的字段编码
    public static String TARGETFIELDTYPE = "targetFieldType";       // 被关联的字段类型
    public static String SOURCEFIELD = "sourceField";         // 主区要显示的字段编码
    public static String SOURCEFIELDTYPE = "sourceFieldType";       // 主区要显示的字段类型
    public static String SPARENTFIELD = "sparentField";       // 明细区域编码
    public static String TPARENTFIELD = "tparentField";       // 主区单据编码

    /**
     * ID and NAME hold the same "id" and "name" strings that ModelLineFixFieldHelper writes into
     * its add and delete flag entries.
     */
    public static String NAME = "name";// 名称
    public static String TYPE = "type";// 类型
    public static String ID = "id";
    public static String COLLECT_ID = "collect_id";
    public static String DISABLE = "disable";
    public static String ENABLE = "enable";

    /**
     * Both values share the admin_basedata_ prefix. The type constant puts TYPE first in its name,
     * while its value puts type last.
     */
    public static String ADMIN_BASEDATA_NAME = "admin_basedata_name";
    public static String TYPE_ADMIN_BASEDATA = "admin_basedata_type";

    public static String M_DATA_MAP = "m_data_map";
    public static String COMMENT = "comment";

    /**
     * Request and creator metadata. CREATE_DEP_ID and REQUESTDEPT share their values with
     * FIX_MODEL_CREATE_DEPT and FIX_MODEL_REQUEST_DEPT below.
     */
    public static String MAIN_ID = "mainId";
    public static String REQUESTUSER = "requestUser";
    public static String REQUESTDEPT = "requestDept";
    public static String REQUESTTIME = "requestTime";
    public static String REQUEST_CODE = "requestCode";
    public static String REQUESTORG = "requestOrg";
    public static String REQUESTUSERMOBILE = "requestUserMobile";
    public static String REQUESTUSERNO = "requestUserNo";
    public static String REQUESTUSERPOST = "requestUserPost";
    public static String REQUESTUSERLEADER = "requestUserLeader";
    public static String REQUESTUSERRANK = "requestUserRank";
    public static String CREATE_ID = "createId";
    public static String CREATE_NAME = "createName";
    public static String CREATE_DEP_ID = "createDepId";
    public static String CREATE_DEP_NAME = "createDepName";
    public static String CREATE_ORG_ID = "createOrgId";
    public static String CREATE_ORG_NAME = "createOrgName";
    public static String CREATE_TIME = "createTime";
    public static String RESOURCETYPE = "resourceType";
    public static String RESOURCECLASS = "resourceClass";
    public static String APPLYGOODS = "applyGoods";
    public static String OVERTIMETYPE = "overtimeType";
    public static String OVERTIMETIME = "overtimeTime";
    public static String OVERTIMELONGTIME = "overtimeLongTime";
    public static String OVERTIMEDAYS = "overtimeDays";
    public static String SELLTIMETYPE = "sellTimeType";
    public static String SELLTIME = "sellTime";
    public static String SELLLONGTIME = "sellLongTime";
    public static String SELLLONGDAYS = "sellLongDays";
    public static String LEAVETYPE = "leaveType";
    public static String LEAVETIME = "leaveTime";
    public static String LEAVELONGTIME = "leaveLongTime";
    public static String LEAVEDAYS = "leaveDays";
    public static String LEAVESURPLUSTIME = "leaveSurplusTime";
    public static String MOBILENO = "mobileNo";
    public static String MDLOCATION = "mdlocation";
    public static String CITY = "city";
    public static String OBJECTTYPE = "objectType";
    public static String SINGINAREA = "singInArea";
    public static String BANKACCOUNTNAME = "bankAccountName";
    public static String BANKACCOUNTNO = "bankAccountNo";
    public static String BANKCODE = "bankCode";
    public static String BANK = "bank";
    public static String BANKINFO = "bankInfo";
    public static String LOCATION = "location";
    public static String BILLSTATUSNAME = "billStatusName";
    public static String BILLSTATUS = "billStatus";
    public static String EVALCONDITION = "evalCondition";
    public static String OBJECTTYPEID = "objectTypeId";
    public static String RELATIONDATA = "_relationData";
    public static String _STARTTIME = "_startTime";
    public static String _ENDTIME = "_endTime";
    /**
     * _SIZE, _ADDFLAG and _DELETEFLAG are appended to a field code by ModelLineFixFieldHelper. For
     * example, field "amount" uses "amount_size", "amount_addFlag" and "amount_deleteFlag".
     */
    public static String _SIZE= "_size";
    public static String DETAIL_POSITION = "detail_position";
    public static String _ADDFLAG = "_addFlag";
    public static String _DELETEFLAG = "_deleteFlag";
    /**
     * Address part keys use upper-case values, unlike the camel-case keys around them, so a lookup
     * with any other casing misses the entry.
     */
    public static String _PROVINCEID = "_PROVINCEID";
    public static String _PROVINCENAME = "_PROVINCENAME";
    public static String _CITYID = "_CITYID";
    public static String _CITYNAME = "_CITYNAME";
    public static String _DISTRICTID = "_DISTRICTID";
    public static String _DISTRICTNAME = "_DISTRICTNAME";
    public static String _ADDRESS = "_ADDRESS";

    public static String IS_NEW_HAND_WORK = "isNewHandWork";

    public static String TAXRATE = "taxRate";
    public static String ISOUTSECTIONPAIL = "isOutSectionpail";
    public static String SIGNINCREATEID = "signInCreateId";
    public static String CURRENT_DATE = "1800-00-00 00:00:00";

    public static String VIEWCONTAINER = "ViewContainer";

    public static String DETAIL_TYPE = "detail_type";
    public static String DETAIL_INDEX = "detail_index";
    public static String DETAIL_KEY = "detail_key";

    public static String FIELD_KEY = "field_key";

    public static String REF_OBJECT_DATA = "ref_object_data";

    /**
     * These differ from _STARTTIME and _ENDTIME only by the leading underscore, so they address
     * different entries.
     */
    public static String TASK_STARTTIME = "startTime";
    public static String TASK_ENDTIME = "endTime";

    public static String QUICKDEDUCTION = "quickDeduction";
    public static String FINISHTYPE = "finishType";
    public static String SECRETTYPE = "secretType";
    public static String TUPECODE = "tupeCode";

    /**
     * Both values carry the detail_ref_ prefix, like the detail-reference settings further down.
     */
    public static String DETAIL_REF_TYPE_ADD = "detail_ref_type_add";
    public static String DETAIL_REF_TYPE_REPLACE = "detail_ref_type_replace";

    public static String FUN = "fun";

    /**
     * TEMPLATE_ID and TEMPLATE_VERSION are snake-case. TEMPLATEID and VERSION further down hold
     * templateId and version, so each pair addresses different entries.
     */
    public static String DATA_ID = "data_id";
    public static String TEMPLATE_ID = "template_id";
    public static String TEMPLATE_VERSION = "template_version";
    public static String TEMPLATE_NAME = "template_name";
    public static String SYSTEMTIME = "systemTime";     // 后台返回的系统时间

    // 魔方
    public static String MAGIC_APPLY_LOG = "magic_apply_log";//魔方：申请记录
    public static String MAGIC_MANAGE_LOG = "magic_manage_log";//魔方：管理事项

    public static String MYINCABINET = "myInCabinet";//我的档案柜
    /**
     * REFRESOURCE and REF_RESOURCE below hold the same string, refResource, so either constant
     * reads and writes the same entry.
     */
    public static String REFRESOURCE = "refResource";//资源范围
    public static String COPY = "copy";//复制
    public static String COMPUTERULELIST = "computeRuleList";//计算规则参数
    public static String MONITORCALCULATERULELIST = "monitorCalculateRuleList";//监控规则参数
    public static String DATASOURCES = "dataSources";//数据源
    public static String REF_RESOURCE = "refResource";//参照来源

    public static String TEMPLATEID = "templateId";
    public static String VERSION = "version";

    public static String GIVELIKE = "giveLike";//赞

    // 明细参照相关字段
    public static String DETAIL_REF_GROUP = "detail_ref_group";
    public static String DETAIL_REF_COMMONSET = "detail_ref_commonset";
    public static String DETAIL_REF_RELATIONTYPE = "detail_ref_relationType";
    public static String DETAIL_REF_RELATION_RANGE = "detail_ref_relationRange";
    public static String DETAIL_REF_RELATIONDATA = "detail_ref_relationData";
    public static String DETAIL_REF_DATA_FILTRATION = "detail_ref_dataFiltration";
    public static String DETAIL_REF_PROCESS_TYPE = "detail_ref_process_type";
    public static String DETAIL_REF_AREA_FIELD = "detail_ref_area_field";
    public static String DETAIL_REF_AREA_MAIN_NAME = "detail_ref_area_main_name";
    public static String DETAIL_REF_AREA_TYPE = "detail_ref_area_type";
    public static String DETAIL_REF_SINGLE_SELECT = "detail_ref_single_select";
    public static String DETAIL_REF_TEMPLATEID = "detail_ref_templateid";
    public static String DETAIL_REF_SHOW_CONTENT = "detail_ref_show_content";          //展示内容
    public static String DETAIL_REF_SHOW_LIST_STYLE = "detail_ref_show_list_style";    //列表展示形式
    public static String DETAIL_REF_AREA_PARENT_FIELD = "detail_ref_area_parent_field";
    public static String DETAIL_REF_AREA_SUB_FILED = "detail_ref_area_sub_field";

    /**
     * These values begin with requser, not requestUser, so they never coincide with the request
     * metadata keys above.
     */
    public static String FIX_REQUEST_NAME = "requserName";    // 申请人
    public static String FIX_REQUEST_DEPT = "requserDeptName";   // 申请部门名称
    public static String FIX_REQUEST_ORG = "requserOrgName";      // 申请人公司
    public static String FIX_REQUEST_RANK = "requserRankName";    // 申请人职级

    // 模版固有字段
    public static String FIX_MODEL_CREATE_DEPT = "createDepId";   // 创建部门
    public static String FIX_MODEL_REQUEST_DEPT = "requestDept";  // 申请部门
    public static String FIX_BUDGET_DEPT = "budgetDept";          // 预算部门

}
