/*
 * Asks the server whether the time ranges entered on a new or edit form overlap other records, and
 * turns the reply into an error dialog, a hint dialog or a pass. checkOverlap stores the form's
 * ModelViewInfo, initCheckData then builds from it a JSON list of the start-date fields to check,
 * and only after that is the request sent. processCheckResult maps each failed field back to its
 * view and reads that field's overlap setting. A pass is reported through the inherited listener
 * as onResult(true); an error-level overlap shows its dialog without calling the listener.
 */
package com.sylarel.enplus.ui.model.pub;

import android.text.TextUtils;

import com.sylarel.enplus.base.ActivityStack;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.tools.MapUtils;
import com.sylarel.enplus.tools.ToastUtils;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.customview.BaseCommonDialog;
import com.sylarel.enplus.ui.common.helper.BaseHelper;
import com.sylarel.enplus.ui.model.bean.ModelFieldBean;
import com.sylarel.enplus.ui.model.bean.ModelViewBean;
import com.sylarel.enplus.ui.model.bean.ModelViewInfo;
import com.sylarel.enplus.ui.model.bean.OverlapCheckFieldInfo;
import com.sylarel.enplus.ui.model.modelviews.BaseModelView;
import com.sylarel.enplus.ui.model.modelviews.ModelDateView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 *    desc   : 重叠时间校验辅助类
 */
public class CheckTimeOverlapHelper extends BaseHelper {
    /**
     * JSON array of OverlapCheckFieldInfo built by initCheckData; an empty string when no
     * start-date field takes part, which makes checkOverlap pass without a request.
     */
    private String checkField;
    /**
     * Form configuration from the latest checkOverlap call; initCheckData and processCheckResult
     * both read it, so it must be set before either runs.
     */
    private ModelViewInfo modelViewInfo;

    public CheckTimeOverlapHelper(BaseActivity activity){
        super(activity);
    }


    /**
     * 检查时间重叠
     * @param startDate 开始时间
     * @param endDate  结束时间
     * @param dataId 编辑页工作单id
     * @param modelViewInfo  新建/编辑全局配置对象
     */
    public void checkOverlap(String startDate, String endDate, String dataId,ModelViewInfo modelViewInfo){
        showDialog();
        // Must be assigned before initCheckData, which reads it and would throw a
        // NullPointerException if it were null.
        this.modelViewInfo = modelViewInfo;
        initCheckData();
        // With nothing to check, or with an empty dataId, the result is a pass at once and no
        // request is sent.
        if(TextUtils.isEmpty(checkField) || TextUtils.isEmpty(dataId)){
            if(listener != null){
                listener.onResult(true);
            }
            return;
        }
        ApiManager.getReportService().checkTimeOverlap(startDate,endDate,checkField,dataId).compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        processOverlapResult((List<Map<String, Object>>)o);
                    };

                    @Override
                    public void onError(int code, Throwable e) {

                    }

                    @Override
                    public void onFailed(int code, String msg) {

                    }

                    // A null or empty reply counts as a failed check: a toast is shown and the
                    // listener is not called.
                    public void processOverlapResult(List<Map<String, Object>> data){
                        if(data != null && data.size() > 0){
                            processCheckResult(data);
                        }else{
                            ToastUtils.showError("时间区间重叠校验失败");
                        }
                    }
                },1,false));
    }

    /**
     * Keeps the subtitle of the first failed field configured as a hard overlap error and of the
     * first one configured as a hint; an error takes precedence over a hint, and with neither the
     * check passes.
     */
    private void processCheckResult(List<Map<String, Object>> data) {
        String error = null;
        String hint = null;
        for(Map<String, Object> item : data){
            String field = MapUtils.getString(item,"field");
            String result = MapUtils.getString(item,"result");
            // Only rows whose result is "0" count as overlaps; rows with any other or a missing
            // result are ignored.
            if("0".equals(result)){
                // 重叠校验不通过
                BaseModelView errorView = null;
                if(!TextUtils.isEmpty(field)){
                    if(!field.contains(".")){ // 主区域字段
                        errorView = modelViewInfo.getMainAreaView(field);
                    }else{
                        // A dotted path such as "detail.sub.startTime" is looked up by its last
                        // segment, "startTime"; the -1 limit keeps trailing empty parts, so a path
                        // ending in a dot gives an empty last segment.
                        String[] fields = field.split("\\.",-1);
                        errorView = modelViewInfo.getOnlyView(fields[fields.length - 1]);
                    }
                }
                // Fields with no matching view are skipped, as are views whose field is set
                // neither as an overlap error nor as a hint.
                if(errorView != null){
                    ModelFieldBean fieldBean = errorView.getContainer().getFieldBean();
                    if(fieldBean.isUnOverlap()){
                        if(TextUtils.isEmpty(error)){
                            error = fieldBean.getSubTitle();
                        }
                    }else if(fieldBean.isOverlapHint()){
                        if(TextUtils.isEmpty(hint)){
                            hint = fieldBean.getSubTitle();
                        }
                    }
                }
            }
        }
        if(!TextUtils.isEmpty(error)){
            mActivity.showErrorDialogHint(error);
            closeDialog();
        } else if(!TextUtils.isEmpty(hint)){
            // The dialog is attached to the top activity of ActivityStack, not to mActivity.
            BaseCommonDialog dialog = new BaseCommonDialog(ActivityStack.getInstance().getTopActivity());
            dialog.show();
            dialog.canceledOnTouchOutside(false);
            dialog.setText(hint,"取消","确定");
            dialog.setCancelListener(null,false);
            dialog.setSureListener(null,false);
            // Only the cancel callback reports a pass; the sure callback does nothing, so the
            // listener is not called from it.
            dialog.setCommonDialogListener(new BaseCommonDialog.CommonDialogListener() {
                @Override
                public void cancelDialogAction(Object tag) {
                    if(listener != null){
                        listener.onResult(true);
                    }
                }

                @Override
                public void sureDialogAction(Object tag) {
                }
            });
            // The loading dialog is closed as soon as the hint dialog is shown, while the outcome
            // still waits on the user.
            closeDialog();
        }else{
            if (listener != null){
                listener.onResult(true);
            }
        }
    }

    /**
     * 初始化需要校验的字段信息
     */
    public void initCheckData(){
        // Reset first so fields from a previous call never carry over.
        checkField = "";
        List<OverlapCheckFieldInfo> list = new ArrayList<>();
        Map<String,ModelViewBean> viewMap = modelViewInfo.getViewBeanMap();
        if(viewMap != null && viewMap.size() > 0){
            for(Map.Entry<String,ModelViewBean> entry:viewMap.entrySet()){
                ModelViewBean view = entry.getValue();
                if(view != null){
                    List<BaseModelView> baseViews = view.getViews();
                    if(baseViews != null && baseViews.size() > 0){
                        for(BaseModelView item:baseViews){
                            // Only date views for which initStarViews() returns true contribute
                            // their check info.
                            if(item != null && item instanceof ModelDateView){
                                ModelDateView dateView = (ModelDateView)item;
                                if(dateView.initStarViews()){ //判断是开始日期方
                                    OverlapCheckFieldInfo checkFieldInfo = dateView.getCheckFieldInfo();
                                    // contains relies on OverlapCheckFieldInfo equality to drop
                                    // duplicates when several views return the same info.
                                    if(!list.contains(checkFieldInfo)){
                                        list.add(checkFieldInfo);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        if(list.size() > 0){
            checkField = JsonUtils.toJson(list);
        }
    }
}
