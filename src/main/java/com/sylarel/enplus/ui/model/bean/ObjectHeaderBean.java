/*
 * Holds the header metadata of a model object: field lists for columns, titles, overlay and tile
 * layouts, search conditions, button lists and grouping settings. Most getters pass fields
 * straight through. The derived getters filter field lists by their show flags, merge title and
 * overlay fields for filtering, and pick out or strip add, print, comment and share buttons, some
 * of them caching or changing the button objects they touch. initColList should run after the
 * column list is set: it saves the raw list into originalList, replaces colList with the helper's
 * processed list and captures the sign-in field. getUserShowFields and getSearchFields turn the
 * column list into JSON strings for search requests.
 */
package com.sylarel.enplus.ui.model.bean;

import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.tools.MapUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.customview.operabtn.OperaBtnBean;
import com.sylarel.enplus.ui.model.pub.ModelHeaderHelper;
import com.sylarel.enplus.ui.model.pub.ModelKey;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @function 元数据对象返回实体
 */
public class ObjectHeaderBean {

    /**
     * Set only by initColList, to the column list as it was before processing; it stays null until
     * that call has run with a non-empty colList.
     */
    private List<ObjectFieldBean> originalList; //保存最原始的showList

    private List<ObjectSearchfieldBean> conditions;
    private List<OperaBtnBean> otherBtnList; //其他按钮列表(不包含添加)
    private List<OperaBtnBean> singleBtnList; //单个操作的按钮列表，如点赞，取消点赞，启用，禁用，历史等
    private List<OperaBtnBean> btnList;
    private List<OperaBtnBean> batchBtnList; //批量操作的按钮列表
    private List<ObjectFieldBean> colList;
    private List<ObjectFieldBean> titleFields;

    private List<ObjectFieldBean> supernatantFields;
    private List<ObjectFieldBean> tileFields;

    private String name;
    private String type;

    private List<ObjectFieldBean> appColList;
    private String templateName;
    private String templateIcon;
    private List<Map<String, Object>> tabSetList;
    private OperaBtnBean addBtnBean;

    private SearchPublicParam publicParams;

    private String groupField;	// 分组字段,多个以逗号分隔
    private String groupFieldName;	// 分组字段显示名
    private String timeField;	/**起始时间*/

    private String viewId;//快捷方式id

    private int appIsShow; // 审核流程中是否显示

    private String reserverDecimal;	/**保留几位小数*/
    private String timeFormat;	/**时间格式*/
    /**
     * Returns the text before the first comma, e.g. "a,b,c" gives "a". A leading comma as in ",b"
     * gives "". A value with no comma, or null, comes back unchanged.
     */
    public String firstGroupField() {
        if (groupField != null && groupField.contains(",")) {
            return groupField.split(",")[0];
        }
        return groupField;
    }

    public List<ObjectFieldBean> getSupernatantFields() {
        return supernatantFields;
    }

    public void setSupernatantFields(List<ObjectFieldBean> supernatantFields) {
        this.supernatantFields = supernatantFields;
    }

    public List<ObjectFieldBean> getTileFields() {
        return tileFields;
    }

    public void setTileFields(List<ObjectFieldBean> tileFields) {
        this.tileFields = tileFields;
    }

    /**
     * Null reads as "" here and in the other String getters that test for null, so callers can
     * call equals without a null check.
     */
    public String getGroupField() {
        if (groupField == null) {
            return "";
        }
        return groupField;
    }

    public void setGroupField(String groupField) {
        this.groupField = groupField;
    }

    public String getGroupFieldName() {
        if (groupFieldName == null) {
            return "";
        }
        return groupFieldName;
    }

    public void setGroupFieldName(String groupFieldName) {
        this.groupFieldName = groupFieldName;
    }

    public List<ObjectSearchfieldBean> getConditions() {
        return conditions;
    }

    public void setConditions(List<ObjectSearchfieldBean> conditions) {
        this.conditions = conditions;
    }

    public List<Map<String, Object>> getTabSetList() {
        return tabSetList;
    }

    public void setTabSetList(List<Map<String, Object>> tabSetList) {
        this.tabSetList = tabSetList;
    }

    public String getTimeField() {
        return timeField;
    }

    public void setTimeField(String timeField) {
        this.timeField = timeField;
    }

    public List<OperaBtnBean> getSingleBtnList() {
        return singleBtnList;
    }

    public void setSingleBtnList(List<OperaBtnBean> singleBtnList) {
        this.singleBtnList = singleBtnList;
    }

    /**
     * Falls back to tileFields when titleFields is null or empty, so the result is still null if
     * both are unset. The filter methods below read the titleFields field directly and get no such
     * fallback.
     */
    public List<ObjectFieldBean> getTitleFields() {
        if (titleFields == null || titleFields.isEmpty()) {
            return tileFields;
        }
        return titleFields;
    }

    public void setTitleFields(List<ObjectFieldBean> titleFields) {
        this.titleFields = titleFields;
    }

    public OperaBtnBean getAddBtnBean() {
        return addBtnBean;
    }

    public void setAddBtnBean(OperaBtnBean addBtnBean) {
        this.addBtnBean = addBtnBean;
    }

    public void setOtherBtnList(List<OperaBtnBean> otherBtnList) {
        this.otherBtnList = otherBtnList;
    }

    public int getAppIsShow() {
        return appIsShow;
    }

    public void setAppIsShow(int appIsShow) {
        this.appIsShow = appIsShow;
    }

    public String getReserverDecimal() {
        return reserverDecimal;
    }

    public void setReserverDecimal(String reserverDecimal) {
        this.reserverDecimal = reserverDecimal;
    }

    public String getTimeFormat() {
        return timeFormat;
    }

    public void setTimeFormat(String timeFormat) {
        this.timeFormat = timeFormat;
    }

    public String getViewId() {
        return viewId;
    }

    public void setViewId(String viewId) {
        this.viewId = viewId;
    }

    public SearchPublicParam getPublicParams() {
        return publicParams;
    }

    public void setPublicParams(SearchPublicParam publicParams) {
        this.publicParams = publicParams;
    }

    /**
     * Both search helpers return a new empty list when publicParams is absent, and otherwise
     * whatever publicParams holds.
     */
    public List<ObjectSearchfieldBean> defaultSearchParams() {
        if (publicParams != null) {
            return publicParams.getDefaultSearchParams();
        }
        return new ArrayList<>();
    }

    public List<String> supportSearchFieldList() {
        if (publicParams != null) {
            return publicParams.getSearchFieldList();
        }
        return new ArrayList<>();
    }

    public String getTemplateName() {
        if (templateName == null) {
            return "";
        }
        return templateName;
    }
    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }
    public String getTemplateIcon() {
        if (templateIcon == null) {
            return "";
        }
        return templateIcon;
    }
    public void setTemplateIcon(String templateIcon) {
        this.templateIcon = templateIcon;
    }

    public String getName() {
        if (name == null) {
            return "";
        }
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        if (type == null) {
            return "";
        }
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Prefixes the icon name, e.g. icon "home" gives "a14_big_home". With no icon set,
     * getTemplateIcon yields "" and the result is the bare prefix.
     */
    public String getTemplateIconStr() {
        return "a14_big_" + getTemplateIcon();
    }

    public List<OperaBtnBean> getBtnList() {
        return btnList;
    }

    public void setBtnList(List<OperaBtnBean> btnList) {
        this.btnList = btnList;
    }

    public List<OperaBtnBean> getBatchBtnList() {
        return batchBtnList;
    }

    public void setBatchBtnList(List<OperaBtnBean> batchBtnList) {
        this.batchBtnList = batchBtnList;
    }

    public List<ObjectFieldBean> getColList() {
        return colList;
    }

    public void setColList(List<ObjectFieldBean> colList) {
        this.colList = colList;
    }

    /**
     * 获取显示到AppSearchList标题列表，通过appColList得到标题显示列表
     * @return
     */
    public List<ObjectFieldBean> getShowAppColList() {
        // Keeps, in order, the app columns whose appIsShow and isShow are both the string "0". A
        // null or empty appColList gives an empty list, never null.
        List<ObjectFieldBean> list = new ArrayList<>();
        if (appColList != null && appColList.size() > 0) {
            for (ObjectFieldBean bean : appColList) {
                if ("0".equals(bean.getAppIsShow()) && "0".equals(bean.getIsShow())) {
                    list.add(bean);
                }
            }
        }
        return list;
    }

    /**
     * 获取显示到AppSearchList分组列表，通过titleFields得到分组显示列表
     * @return
     */
    public List<ObjectFieldBean> getShowAppGroupColList() {
        // Same flag filter as getShowAppColList, but over the titleFields field itself, without
        // the tileFields fallback of getTitleFields.
        List<ObjectFieldBean> list = new ArrayList<>();
        if (titleFields != null && titleFields.size() > 0) {
            for (ObjectFieldBean bean : titleFields) {
                if ("0".equals(bean.getAppIsShow()) && "0".equals(bean.getIsShow())) {
                    list.add(bean);
                }
            }
        }
        return list;
    }

    /**
     * 获得显示到筛选列表
     * @return
     */
    public List<ObjectFieldBean> getFilterList() {
        // Works in two passes. The first pass takes titleFields and appends each overlay field
        // whose key is not already there, so titles A,B and overlay B,C merge to A,B,C. The second
        // pass keeps only entries with both show flags "0". Overlay fields are ignored entirely
        // when titleFields is null or empty.
        List<ObjectFieldBean> list = new ArrayList<>();
        List<ObjectFieldBean> allList = new ArrayList<>();
        if (titleFields != null && titleFields.size() > 0) {
            allList.addAll(titleFields);
            if (supernatantFields != null && supernatantFields.size() > 0) {
                for (ObjectFieldBean bean : supernatantFields) {
                    if (!isExit(allList, bean.getField())) {
                        allList.add(bean);
                    }
                }
            }
        }
        if (allList.size() > 0) {
            for (ObjectFieldBean bean : allList) {
                if ("0".equals(bean.getAppIsShow()) && "0".equals(bean.getIsShow())) {
                    list.add(bean);
                }
            }
        }
        return list;
    }

    /**
     * Linear scan by field key, so the merge is quadratic in list size. Matching uses
     * String.equals and is therefore exact and case-sensitive.
     */
    private boolean isExit(List<ObjectFieldBean> allList, String field) {
        for (ObjectFieldBean bean : allList) {
            if (bean.getField().equals(field)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取列表显示字段
     * @return
     */
    public List<ObjectFieldBean> getModelShowAppColList() {
        // Unlike getShowAppColList, this selects on appListShow rather than appIsShow, still
        // requiring isShow to be "0" as well.
        List<ObjectFieldBean> list = new ArrayList<>();
        if (appColList != null && appColList.size() > 0) {
            for (ObjectFieldBean bean : appColList) {
                if ("0".equals(bean.getAppListShow()) && "0".equals(bean.getIsShow())) {
                    list.add(bean);
                }
            }
        }
        return list;
    }

    public List<ObjectFieldBean> getAppColList() {
        return appColList;
    }

    public void setAppColList(List<ObjectFieldBean> appColList) {
        this.appColList = appColList;
    }
    private String commParams;

    public String getCommParams() {
        return commParams;
    }

    public void setCommParams(String commParams) {
        this.commParams = commParams;
    }

    /**
     * Filled only by initColList, from the helper that processed the columns. It stays null if
     * colList was empty when that ran.
     */
    private ObjectFieldBean signInBean;
    /**
     * 初始化列表数据
     */
    public void initColList() {
        // Does nothing when colList is null or empty, leaving originalList and signInBean
        // untouched.
        if (isHasColList()) {
            // Keeps the raw list before it is replaced, so getOriginalList and
            // getUserShowFields(true) still see the unprocessed fields.
            originalList = colList;
            ModelHeaderHelper helper = new ModelHeaderHelper();
            colList = helper.processShowList(colList);
            // Read from the same helper instance that processed the list.
            signInBean = helper.getSignInBean();
        }
    }

    /**
     * Both predicates treat a null list and an empty list alike.
     */
    public boolean isHasBtnList() {
        if (btnList != null && btnList.size() > 0) {
            return true;
        }
        return false;
    }

    public boolean isHasColList() {
        if (colList != null && colList.size() > 0) {
            return true;
        }
        return false;
    }

    /**
     * 按钮列表中包含添加按钮，初始化addBtnBean
     * @return
     */
    public boolean isHasAddBtn() {
        // Has a side effect: the first add button in btnList becomes addBtnBean with its text
        // display turned off, so later getAddBtn calls return it directly. Unlike
        // isHasAddBtnByList, this does not search batchBtnList.
        if (btnList != null && btnList.size() > 0) {
            for (OperaBtnBean bean : btnList) {
                if (bean.isAddBtn()) {
                    addBtnBean = bean;
                    addBtnBean.setDisplayTxt(false);
                    return true;
                }
            }
        }
        return false;
    }
    /**
     * 不对addBtnBean进行初始化，只判断按钮列表和批量按钮列表中是否包含添加按钮
     */
    public boolean isHasAddBtnByList() {
        // Read-only check over btnList and then batchBtnList. addBtnBean is neither read nor set,
        // so a cached add button found in neither list is not counted.
        if (btnList != null && btnList.size() > 0) {
            for (OperaBtnBean bean : btnList) {
                if (bean.isAddBtn()) {
                    return true;
                }
            }
        }
        if (batchBtnList != null && batchBtnList.size() > 0) {
            for (OperaBtnBean bean : batchBtnList) {
                if (bean.isAddBtn()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 是否包含二维码
     * @return
     */
    public boolean isHasQRCodeShareBtn() {
        if (btnList != null && btnList.size() > 0) {
            for (OperaBtnBean bean : btnList) {
                if (bean.isQRCodeShareBtn()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 获取添加按钮
     * @return
     */
    public OperaBtnBean getAddBtn() {
        // Prefers the cached addBtnBean. Otherwise getAddBtnList searches btnList and caches the
        // match, and its single element is returned. Returns null when btnList holds no add
        // button.
        OperaBtnBean operaBtnBean = null;
        if (addBtnBean != null) {
            operaBtnBean = addBtnBean;
        } else {
            List<OperaBtnBean> addBtnList = getAddBtnList();
            if (addBtnList != null && addBtnList.size() > 0) {
                operaBtnBean = addBtnList.get(0);
            }
        }
        return operaBtnBean;
    }

    /**
     * 获取添加按钮列表，没有添加按钮时返回null
     * @return
     */
    public List<OperaBtnBean> getAddBtnList() {
        // Never returns an empty list. The result is either a one-element list holding the cached
        // addBtnBean, a one-element list holding the first add button in btnList (which is then
        // cached with its text hidden), or null when nothing matches, so callers must check for
        // null.
        List<OperaBtnBean> list = new ArrayList<>();
        if (addBtnBean != null) {
            list.add(addBtnBean);
            return list;
        } else {
            if (btnList != null && btnList.size() > 0) {
                for (OperaBtnBean bean : btnList) {
                    if (bean.isAddBtn()) {
                        addBtnBean = bean;
                        addBtnBean.setDisplayTxt(false);
                        list.add(bean);
                        return list;
                    }
                }
            }
        }
        return null;
    }

    /**
     * 获取其他按钮列表(过滤掉添加、打印、评论、二维码分享)
     * @return
     */
    public List<OperaBtnBean> getOtherBtnList() {
        // -1 stands for list mode. Any value other than 1 behaves the same, also dropping buttons
        // that are not batch-data buttons and QR code buttons.
        return getOtherBtnList(-1);
    }

    /**
     * 获取其他按钮列表，type=1用于查看详情
     * @return
     */
    public List<OperaBtnBean> getOtherBtnList(int type) {
        // Rebuilds the otherBtnList field on every call, replacing any list given through
        // setOtherBtnList. Afterwards the field holds the same list instance that is returned.
        otherBtnList = new ArrayList<>();
        if (btnList != null && btnList.size() > 0) {
            for (OperaBtnBean bean : btnList) {
                // Add, print, comment and QR share buttons are excluded whatever the type.
                if (bean.isAddBtn() || bean.isPrintBtn() || bean.isCommentBtn() || bean.isQRCodeShareBtn()) {
                    continue;
                }
                // Any type other than 1 keeps only batch-data buttons and drops QR code buttons;
                // type 1 skips both of these checks.
                if (type != 1 && !bean.isBatchData()) {
                    continue;
                }
                if (type != 1 && bean.isQrCodeBtn()) {
                    continue;
                }
                if (bean.isGiveLikeBtn()) {
                    // This changes the button object that is also held in btnList, so the like
                    // state "001" stays on that bean after the call.
                    bean.setIsUserLike("001");
                }
                otherBtnList.add(bean);
            }
        }
        return otherBtnList;
    }

    /**
     * The map is empty here, so buttons are filtered as if the record had no values.
     */
    public List<OperaBtnBean> getSelectOneOtherBtnList(String str) {
        return getSelectOneOtherBtnList(new HashMap<String, Object>(), str);
    }
    public List<OperaBtnBean> getSelectOneOtherBtnList(Map<String, Object> map, String str) {
        // Parses the JSON anew on each call, so the returned beans are separate objects and can be
        // changed per record. The result is an empty list when StrUtils.isEmpty reports the string
        // empty or parsing yields no buttons.
        List<OperaBtnBean> list = new ArrayList<>();
        if (!StrUtils.isEmpty(str)) {
            List<OperaBtnBean> tempList = JsonUtils.parseList(str, OperaBtnBean.class);
            if (tempList != null && tempList.size() > 0) {
                for (OperaBtnBean bean : tempList) {
                    // Add, edit, print, comment, task and collect buttons never appear in this
                    // list.
                    if (bean.isAddBtn() || bean.isEditBtn() || bean.isPrintBtn() || bean.isCommentBtn() || bean.isTaskBtn() || bean.isCollectBtn()) {
                        continue;
                    }
                    if (bean.isGiveLikeBtn()) {
                        // The like button takes the record's isUserLike value. "000" labels it
                        // 取消点赞; any other value labels it 点赞.
                        String isUserLike = StrUtils.valueOf(map.get("isUserLike"));
                        bean.setIsUserLike(isUserLike);
                        bean.setBtnName("000".equals(isUserLike) ? "取消点赞" : "点赞");
                    } else if (bean.isEnableBtn()) {
                        // The enable button is hidden when the record's enable value is "000", and
                        // the disable button when it is "001". With any other value, both stay.
                        if ("000".equals(StrUtils.valueOf(map.get("enable")))) {
                            continue;
                        }
                    } else if (bean.isDisAbleBtn()) {
                        if ("001".equals(StrUtils.valueOf(map.get("enable")))) {
                            continue;
                        }
                    } else if (bean.isCopyBtn()) {
                        // Copy and delete buttons follow the same rule: they stay only when
                        // billStatus is "000", "003" or "008". For example, "001" hides both.
                        String billStatus = StrUtils.valueOf(map.get(ModelKey.BILLSTATUS));
                        if (!"000".equals(billStatus) && !"003".equals(billStatus) && !"008".equals(billStatus)) {
                            continue;
                        }
                    } else if (bean.isDeleteBtn()) {
                        String billStatus = StrUtils.valueOf(map.get(ModelKey.BILLSTATUS));
                        if (!"000".equals(billStatus) && !"003".equals(billStatus) && !"008".equals(billStatus)) {
                            continue;
                        }
                    }
                    list.add(bean);
                }
            }
        }
        return list;
    }
    /**
     *
     * 是否基础数据
     * @return
     */
    public boolean isBaseDataType() {
        // getType never returns null, so an unset type compares as "" and both type checks give
        // false.
        return "1".equals(getType());
    }

    public boolean isTaskType() {
        return "3".equals(getType());
    }

    /**
     * 获取模糊查询字段
     * @return
     */
    public String getUserShowFields() {
        return getUserShowFields(false);
    }

    /**
     * 获取模糊查询字段（originalList来自于列表showList，且不为空时）
     * @param useOriginal
     * @return
     */
    public String getUserShowFields(boolean useOriginal) {
        // With useOriginal true, the list saved by initColList is used; it is null before that
        // call, so the method then returns null. Otherwise the current, possibly processed,
        // colList is used.
        List<ObjectFieldBean> tempList = null;
        if (useOriginal) {
            tempList = originalList;
        } else {
            tempList = getColList();
        }

        String userFields = null;
        // Each field becomes a map with keys nameVariable and fieldType, in list order. A null or
        // empty list returns null rather than a JSON empty array.
        if (tempList != null && tempList.size() > 0) {
            List<Map<String, Object>> list = new ArrayList<>();
            for (int i = 0; i < tempList.size(); i++) {
                ObjectFieldBean bean = tempList.get(i);
                Map<String, Object> map = new HashMap<>();
                map.put("nameVariable", bean.getField());
                map.put("fieldType", bean.getFieldType());
                list.add(map);
            }
            userFields = JsonUtils.toJson(list);
        }
        return userFields;
    }
    /**
     * 根据输入内容组装searchFields字段
     * @param content
     * @return
     */
    public String getSearchFields(String content) {
        String json = null;
        // Returns null when there are no columns or content is exactly "". A null content passes
        // this check and is put into every entry.
        if (isHasColList() && !"".equals(content)) {
            List<ObjectFieldBean> tempList = getColList();
            List<Map<String, Object>> list = new ArrayList<>();
            for (int i = 0; i < tempList.size(); i++) {
                ObjectFieldBean bean = tempList.get(i);
                // Only non-null columns that report canSearch contribute. Each entry repeats the
                // same content alongside that column's type, time format and area settings. If no
                // column qualifies, an empty list is still passed to toJsonString.
                if (bean != null && bean.canSearch()) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("nameVariable", bean.getField());
                    map.put("value", content);
                    map.put("fieldType", bean.getFieldType());
                    map.put("timeFormat", bean.getTimeFormat());
                    map.put("areaObjType", bean.getAreaObjType());
                    map.put("areaObjTypeId", bean.getAreaObjTypeId());
                    list.add(map);
                }
            }
            json = JsonUtils.toJsonString(list);
        }
        return json;
    }

    public ObjectFieldBean getSignInBean() {
        return signInBean;
    }

    public List<ObjectFieldBean> getOriginalList() {
        return originalList;
    }

    /**
     * Uses two passes over colList: the first maps each field key to its appFieldName, the second
     * sets each bean's parentFieldName by looking up its parentField. Because of the two passes, a
     * parent may appear after its child in the list. With duplicate keys, the last name wins.
     */
    public void initColListParentName() {
        if (colList != null && colList.size() > 0) {
            Map<String, String> map = new HashMap<>();
            for (ObjectFieldBean bean : colList) {
                map.put(bean.getField(), bean.getAppFieldName());
            }
            for (ObjectFieldBean bean : colList) {
                bean.setParentFieldName(MapUtils.getString(map, bean.getParentField()));
            }
        }
    }
}
