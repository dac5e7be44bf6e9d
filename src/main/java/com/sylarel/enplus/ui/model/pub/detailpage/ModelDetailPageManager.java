/*
 * Single shared entry point that stores each screen's paging parameters under a key and sends
 * paging calls to one of two helpers. listProcess, menuProcess and menuNewProcess store the map
 * built by ListBuilder or MenuBuilder; the first two then start loading, and isMenuIn picks the
 * helper by whether the map holds an extra_index. previousPage, nextPage and backList look up the
 * same key to pick the helper again. Each helper is created once and reused, so a later initData
 * replaces the state of the earlier one.
 */
package com.sylarel.enplus.ui.model.pub.detailpage;

import android.content.Context;

import com.sylarel.enplus.tools.DateUtils;
import com.sylarel.enplus.tools.MapUtils;
import com.sylarel.enplus.ui.model.bean.ModelJumpCallBackBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * desc 详情页翻页管理
 */
public class ModelDetailPageManager {

    /**
     * Parameter maps by key; entries are added or replaced here and none are removed.
     */
    private Map<String,Object> paramMap;
    private ModelDetailPageListHelper detailPageListHelper;
    private ModelDetailPageMenuHelper detailPageMenuHelper;

    /**
     * Lazy singleton held by InstanceHolder, created when first requested.
     */
    public static ModelDetailPageManager get(){
        return InstanceHolder.INSTANCE;
    }
    private ModelDetailPageManager(){
        paramMap = new HashMap<>();
    }

    private void initData(String id){
        Map<String, Object> map = getParamMap(id);
        if(map != null){
            // A map with extra_index, as ListBuilder.setIndex writes, goes to the list helper; one
            // without it goes to the menu helper.
            if(!isMenuIn(id)){
                getListHelper().initData(map);
            }else{
                getMenuHelper().initData(id, map);
            }
        }
    }

    /**
     * 上一条数据
     * @param listener
     */
    public void previousPage(String key, IDetailPageListener listener){
        // The route is read from the stored map on every call, so it follows whatever was last
        // stored under the key.
        if(isMenuIn(key)){
            getMenuHelper().previousPage(listener);
        }else {
            getListHelper().previousPage(listener);
        }
    }

    /**
     * 下一条数据
     * @param listener
     */
    public void nextPage(String key, IDetailPageListener listener){
        if(isMenuIn(key)){
            getMenuHelper().nextPage(listener);
        }else {
            getListHelper().nextPage(listener);
        }
    }

    /**
     * 退回list，只有菜单分页需要操作
     * @param key
     */
    public void backList(String key){
        // For a list key nothing happens.
        if(isMenuIn(key)){
            getMenuHelper().backList();
        }
    }


    private boolean isMenuIn(String id){
        Map<String, Object> map = getParamMap(id);
        // An unknown key counts as a list key, so paging calls on it reach the list helper.
        if(map == null) return false;
        int index = MapUtils.getInt(map, "extra_index", -1);
        // Example: setIndex(4) stores 4, which is not -1, so the key is a list key; a MenuBuilder
        // map gives the default -1 and is a menu key.
        return index == -1;
    }

    private Map<String,Object> getParamMap(String id){
        Map<String, Object> map = null;
        if(paramMap.containsKey(id)){
            Object obj = paramMap.get(id);
            // A value that is not a Map yields null, which initData skips and isMenuIn treats as a
            // list key.
            if(obj != null && (obj instanceof Map)){
                map = (Map<String, Object>) obj;
            }
        }
        return map;
    }

    /**
     * Created on first use and kept for the life of the manager.
     */
    private ModelDetailPageListHelper getListHelper(){
        if(detailPageListHelper == null){
            detailPageListHelper = new ModelDetailPageListHelper();
        }
        return detailPageListHelper;
    }

    private ModelDetailPageMenuHelper getMenuHelper(){
        if(detailPageMenuHelper == null){
            detailPageMenuHelper = new ModelDetailPageMenuHelper();
        }
        return detailPageMenuHelper;
    }

    private void putParam(String id, Object obj){
        paramMap.put(id, obj);
    }

    /**
     * 报表超市，数据详情的分页逻辑处理
     * @param id
     * @param object
     */
    public void listProcess(String id, Object object){
        // The map must be stored first because initData and the routing read it back by id.
        putParam(id, object);
        initData(id);
    }

    /**
     * 应用的菜单，详情页分页逻辑调用
     * @param id
     * @param obj
     */
    public void menuProcess(String id, Object obj){
        // Same steps as listProcess; the helper is chosen by the map's content, not by which of
        // the two is called.
        putParam(id, obj);
        initData(id);
    }

    /**
     * 应用菜单，新页面的跳转
     * @param id
     * @param map
     */
    public void menuNewProcess(String id, Map map){
        putParam(id, map);
        // Only the menu helper's key, parameters and context are replaced; no request is made and
        // its loaded records stay.
        getMenuHelper().initNewData(id, map);
    }

    /**
     * list详情时，傳入的Intent key
     * @return
     */
    public String generateKey(){
        // Current time in milliseconds as text; two calls in the same millisecond return the same
        // key.
        return DateUtils.now().getTime() + "";
    }

    static class InstanceHolder{
        /**
         * Built once when InstanceHolder is first used; the JVM's class initialization covers
         * concurrent first calls.
         */
        final static ModelDetailPageManager INSTANCE = new ModelDetailPageManager();
    }

    /**
     * list 的build，只有list 才用
     */
    public static class ListBuilder{
        private Map<String, Object> paramMap;

        public ListBuilder() {
            paramMap = new HashMap<>();
        }

        public ListBuilder setTemplateId(String templateId) {
            paramMap.put("templateId",templateId);
            return this;
        }

        public ListBuilder setIndex(int pos) {
            // Writing extra_index is what marks the map as a list map for isMenuIn.
            paramMap.put("extra_index", pos);
            return this;
        }
        /**
         * 保存当前点击数据ID
         */
        public ListBuilder setDataId(String id) {
            paramMap.put("extra_id", id);
            return this;
        }

        /**
         * 页码
         */
        public ListBuilder setPageNo(int pageNo) {
            paramMap.put("page_no", pageNo);
            return this;
        }

        /**
         * 保存当前的数据
         */
        public ListBuilder setDataList(List<Map<String, Object>> list) {
            // The records the list screen already holds; paging starts from them.
            paramMap.put("extra_data", list);
            return this;
        }

        /**
         * 报表tab id
         */
        public ListBuilder setTabId(String val) {
            paramMap.put("tabid", val);
            return this;
        }

        /**
         * 应用过滤字段
         */
        public ListBuilder setAppFilterFields(String val) {
            paramMap.put("appFilterFields", val);
            return this;
        }

        /**
         * 过滤字段json
         */
        public ListBuilder setFilterFields(String val) {
            paramMap.put("filterFieldJson", val);
            return this;
        }

        /**
         * 筛选条件字符串
         */
        public ListBuilder setScreen(String val) {
            paramMap.put("screen", val);
            return this;
        }

        /**
         * 详情进入时，需要展示的字段
         */
        public ListBuilder setUserShowFields(String val) {
            paramMap.put("userShowFields", val);
            return this;
        }

        /**
         * 公共参数字段，直接透传给接口
         */
        public ListBuilder setCommParams(String val) {
            paramMap.put("comm_params", val);
            return this;
        }

        /**
         * Returns the builder's own map, so later setter calls still change it.
         */
        public Map<String, Object> builder(){
            return paramMap;
        }
    }


    /**
     * menu的builder，只有菜单才用
     */
    public static class MenuBuilder{
        private Map<String, Object> paramMap;

        public MenuBuilder() {
            paramMap = new HashMap<>();
        }

        public MenuBuilder setTemplateId(String val) {
            paramMap.put("templateId",val);
            return this;
        }

        public MenuBuilder setDataType(String val) {
            paramMap.put("dataType",val);
            return this;
        }

        public MenuBuilder setContext(Context context) {
            // The menu helper shows its loading dialog and starts screens with this context.
            paramMap.put("context",context);
            return this;
        }

        public MenuBuilder setModelType(String val) {
            paramMap.put("extra_model_type", val);
            return this;
        }

        public MenuBuilder setName(String name) {
            paramMap.put("name", name);
            return this;
        }

        public MenuBuilder setModelJumpCallBackBean(ModelJumpCallBackBean bean) {
            paramMap.put("callBackBean", bean);
            return this;
        }


        public Map<String, Object> builder(){
            return paramMap;
        }
    }

}
