/*
 * Loads pages of resource data for a selection list and hands them as ModelDsBean lists to the
 * listener inherited from BaseHelper. setIntent first copies the template, filter and version
 * settings from a ModelIntent. getData then goes either through a lazily built
 * SelectRangeFilterHelper or straight to the report service. Both paths report through the same
 * listener, which receives null when a direct request fails.
 */
package com.sylarel.enplus.ui.model.pub;

import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.bean.BaseData;
import com.sylarel.enplus.ui.common.listener.DataCallback;
import com.sylarel.enplus.ui.common.helper.BaseHelper;
import com.sylarel.enplus.ui.model.bean.ModelDsBean;
import com.sylarel.enplus.ui.model.bean.ModelIntent;

import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 *
 * 增加资源服务，用于获取资源数据
 */
public class ModelResourceService extends BaseHelper{

    private String mTemplateId;  // 模板id
    private String mTemplateType; //业务类别
    private String assignType; // 是否按照自己的逻辑查询
    /**
     * A non-empty list together with assignType "2" sends getData through the range helper.
     */
    private List<Map<String, Object>> singleRangeFilter;   // 条件
    private String dataSource;
    private String mFiledId;  //字段id
    private String version;
    private String ids;  //资源对象获取 左侧树上级id
    private String commonSet;  //公共参数
    private Object assistSelect; //辅助核算
    private String areaObjType; //范围值，用来区别资源对象和资源
    private boolean hasSingeRelationList; //  是否有选择范围



    private SelectRangeFilterHelper selectRangeFilterHelper;
    public ModelResourceService(BaseActivity activity) {
        super(activity);
    }


    /**
     * Only keys present in the intent are copied, so a missing key keeps the value from an earlier
     * call; a null intent changes nothing.
     */
    public void setIntent(ModelIntent mIntent) {
        if(mIntent != null) {
            if(mIntent.isItemMapKey("templateId")) {
                mTemplateId = (String) mIntent.getItemMapValue("templateId");  //模板id
            }
            if(mIntent.isItemMapKey("templateType")) {
                mTemplateType = (String) mIntent.getItemMapValue("templateType"); // 模型类型
            }
            if(mIntent.isItemMapKey("assignType")) {
                assignType = (String) mIntent.getItemMapValue("assignType");
            }
            if(mIntent.isItemMapKey("singleRangeFilter")) {
                singleRangeFilter = (List<Map<String, Object>>) mIntent.getItemMapValue("singleRangeFilter");
            }
            if(mIntent.isItemMapKey("dataSource")) {
                dataSource = (String) mIntent.getItemMapValue("dataSource");
            }
            if(mIntent.isItemMapKey("model_version")) {
                version = (String) mIntent.getItemMap().get("model_version");
            }
            if(mIntent.isItemMapKey("comm_params")) {
                commonSet = (String) mIntent.getItemMap().get("comm_params");
            }
            if(mIntent.isItemMapKey("ids")) {
                ids = (String) mIntent.getItemMapValue("ids");
            }
            if(mIntent.isItemMapKey("has_singe_relation_list")) {
                // Unboxed straight to boolean, so this key must hold a non-null Boolean.
                hasSingeRelationList = (Boolean) mIntent.getItemMapValue("has_singe_relation_list");
            }
            if(mIntent.isItemMapKey("assistSelect")) {
                assistSelect = mIntent.getItemMapValue("assistSelect");
            }
            if(mIntent.isItemMapKey("objType")) {
                areaObjType = (String) mIntent.getItemMapValue("objType");
            }
            // For any non-null intent, the field key is always overwritten, even when the intent
            // has no field key.
            mFiledId = mIntent.getFieldKey();
        }
    }


    public void getData(String relationkey, String pageIndex, int pageSize) {

        // Example: assignType "2" with at least one filter, dataSource "6", or the relation-list
        // flag set each go to getRangeData. assignType "2" with a null or empty filter list and no
        // other condition takes the direct request.
        if( ("2".equals(assignType) && (singleRangeFilter != null && singleRangeFilter.size() > 0)) || "6".equals(dataSource) || hasSingeRelationList ){ //是否接口请求数据
            getRangeData(pageIndex, relationkey, pageSize);
        } else {
            getAssignBasicData(relationkey, pageIndex, pageSize);
        }

    }


    private void getRangeData(String pageIndex, String relationkey, int pageSize) {
        // The page size is passed as text; results arrive through the delegate set next, parsed
        // from JSON into ModelDsBean objects.
        getSelectRangeFilterHelper().getData(pageIndex, relationkey, "" + pageSize, "10");
        getSelectRangeFilterHelper().setDelegate(new DataCallback<String>() {
            @Override
            public void onResult(String dataJson) {
                List<ModelDsBean> modelDsBeanList = JsonUtils.parseList(dataJson, ModelDsBean.class);
                if(listener != null) listener.onResult(modelDsBeanList);
            }
        });
    }


    protected void getAssignBasicData(String refkey, String pageIndex, int pageSize) {
        Observable<BaseData<List<ModelDsBean>>> request = null;
        showDialog();
        // The demand-declaration goods field, or area object type "022", queries the goods tree
        // with ids as the parent; anything else queries resource base data by template id.
        if(ModelKey.APPLYGOODS.equals(mFiledId) || "022".equals(areaObjType)) { //需求申报单明细，资源对象
            request = ApiManager.getReportService().queryMyGoodsTree(refkey, pageIndex, "" + pageSize, "10", ids);
        } else {
            request = ApiManager.getReportService().queryResourceBaseData(refkey, pageIndex, mTemplateId, "" + pageSize, "10");
        }

        // Success forwards the list, while failure and error forward null; when no listener is
        // set, results are dropped.
        request.compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback<List<ModelDsBean>>() {
                    @Override
                    public void onSuccess(List<ModelDsBean> data) {
                        notifyListener(data);
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        if(listener != null) listener.onResult(null);
                    }

                    @Override
                    public void onError(int code, Throwable throwable) {
                        if(listener != null) listener.onResult(null);
                    }

                    private void notifyListener(List<ModelDsBean> outData) {
                        if(listener != null) listener.onResult(outData);
                    }
                }, 2, true));
    }


    /*****************************  数据源管理 ***************************/

    public SelectRangeFilterHelper getSelectRangeFilterHelper() {
        // The helper is built once with the settings current at that moment, so setIntent must run
        // before the first call; later setIntent calls do not reach an existing helper.
        if(selectRangeFilterHelper == null){
            selectRangeFilterHelper = new SelectRangeFilterHelper(mActivity);
            selectRangeFilterHelper.initParam(mTemplateId, mTemplateType, mFiledId, version, commonSet, assistSelect);
            selectRangeFilterHelper.setDataErrorView(dataErrorView);
        }
        return selectRangeFilterHelper;
    }

}
