/*
 * Drives the company lookup started from a model form. One shared static instance holds the
 * current form holder, model type, template id, version and data id. queryLetter reads a company
 * name from the form field named by a key. With a name, it either opens TycCompanyInfoActivity or
 * calls ModelTycHelper.process, optionally passing the whole form serialized to JSON by
 * getSubmitAllData; without a name, it shows a warning naming the field. setBaseModelViewHolder
 * has to run first, since it stores the holder that queryLetter checks and creates the
 * ModelTycHelper.
 */
package com.sylarel.enplus.ui.model.pub;

import android.content.Context;

import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.tools.ToastUtils;
import com.sylarel.enplus.ui.other.tianyancha.activity.TycCompanyInfoActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 模块中对天眼查接口的调用过程控制
 */

public class TycLetterControl {

    private Context context;

    private BaseModelViewHolder baseModelViewHolder;

    private ModelType modelType;

    private String templateId; // 模板ID

    private String version; // 模板版本

    private String dataId; //模块id

    /**
     * volatile so that threads which skip the synchronized block in getInstance see a fully built
     * instance.
     */
    private static volatile TycLetterControl mSingleton = null;

    private ModelTycHelper modelTycHelper; //接口调用辅助类。天眼查

    private TycLetterControl(Context context){
        this.context = context;
    }

    /**
     * Only the first caller's context is stored; later calls get the same instance whatever
     * context they pass, and that first context is used to start TycCompanyInfoActivity.
     */
    public static TycLetterControl getInstance(Context context){
        if(mSingleton == null){
            synchronized (TycLetterControl.class){
                if(mSingleton == null){
                    mSingleton = new TycLetterControl(context);
                }
            }
        }
        return mSingleton;
    }

    /**
     * Replaces all per-form state on the shared instance, so the most recent call wins; a new
     * ModelTycHelper is created each time from the holder's activity.
     */
    public void setBaseModelViewHolder(BaseModelViewHolder baseModelViewHolder, String dataId, ModelType modelType, String templateId,String version) {
        this.baseModelViewHolder = baseModelViewHolder;
        this.modelType = modelType;
        this.templateId = templateId;
        this.version = version;
        this.dataId = dataId;
        modelTycHelper = new ModelTycHelper(baseModelViewHolder.mActivity); //接口调用辅助类。天眼查
    }

    /**
     * 需要提交相关的所有数据和直接查询不需要提交数据
     */
    public void queryLetter(String key) {
        // Default path: send the full form data, no previous id, and open the company screen.
        queryLetter(key, null,true,true);
    }

    public void queryLetter(String key,String oldBid,boolean submitData,boolean goActivity) {
        // Until setBaseModelViewHolder has run, the holder is null and this method does nothing.
        if (baseModelViewHolder != null) {
            String companyName = "";
            String feildName = "";
            String otherData = null;
            // Only ModelViewHolder and BModelViewHolder are read; any other holder type leaves
            // companyName empty and goes to the warning branch.
            if (baseModelViewHolder instanceof ModelViewHolder){
                companyName = ((ModelViewHolder) baseModelViewHolder).getViewValue(key,0);
                feildName = ((ModelViewHolder) baseModelViewHolder).getFieldName(key);
                if (submitData) {
                    otherData = getSubmitAllData();
                } else {
                    otherData = null;
                }
            } else  if (baseModelViewHolder instanceof BModelViewHolder){
                companyName = ((BModelViewHolder) baseModelViewHolder).getViewValue(key,0);
                feildName = ((BModelViewHolder) baseModelViewHolder).getFieldName(key);
                if (submitData) {
                    otherData = getSubmitAllData();
                } else {
                    otherData = null;
                }
            }

            if (!StrUtils.isEmpty(companyName)) {
                if (goActivity) {
                    // oldBid is passed through unchanged; it is null on the one-argument path.
                    TycCompanyInfoActivity.startFromContext(context, companyName,otherData,oldBid);
                } else {
                    modelTycHelper.process(companyName,otherData,oldBid);
                }
            } else {
                ToastUtils.showWarning("请填写" + StrUtils.nullToEmpty(feildName));
            }
        }
    }

    /**
     * 获取查询天眼查信息提交所需数据
     *
     * @return
     */
    public String getSubmitAllData() {
        Map<String, Object> dataMap = new HashMap<>();

        // NEW and DRAFT are sent as saveType "1"; any other type is sent as saveType "2" and
        // includes id when a data id is known. For example, a saved record with dataId "42" gives
        // saveType "2" and id "42".
        if (modelType != ModelType.NEW && modelType != ModelType.DRAFT) {
            dataMap.put("saveType", "2");
            if (!StrUtils.isEmpty(dataId)) {
                dataMap.put("id", dataId); // 新模块无dataID
            }
        }  else {
            dataMap.put("saveType","1");
        }

        // Each optional key is left out when its value is empty, so the JSON holds only values
        // that are present.
        if (!StrUtils.isEmpty(templateId)) {
            dataMap.put("templateId", templateId); // 模版id
        }

        // sessionid
        if (!StrUtils.isEmpty(UserSession.getSessionName())) {
            dataMap.put("relationSessionId", UserSession.getSessionName());
        }

        // version
        if (!StrUtils.isEmpty(version)) {
            dataMap.put("version", version);
        }

        // customList
        String customNoticeDatas = baseModelViewHolder.getCustomListStr();
        if (!StrUtils.isEmpty(customNoticeDatas)) {
            dataMap.put("customList", customNoticeDatas);
        }

        // notice
        String noticeDatas = baseModelViewHolder.getNoticeDatas();
        if (!StrUtils.isEmpty(noticeDatas)) {
            dataMap.put("notice", noticeDatas);
        }

        // 子模块
        String subData = baseModelViewHolder.getSubSubmitData();
        if (!StrUtils.isEmpty(subData)) {
            dataMap.put("mdData", subData);
        }

        // 主模块
         String data = baseModelViewHolder.getSubmitBusinessData();
        if (!StrUtils.isEmpty(data)) {
            dataMap.put("dataMap", data);
        }

        // Every value in the map is a String, including the sub-module and main data that were
        // already built; a HashMap gives no fixed key order.
        return JsonUtils.toJson(dataMap);
    }

}
