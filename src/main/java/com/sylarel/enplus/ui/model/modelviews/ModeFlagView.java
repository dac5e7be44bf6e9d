/*
 * Shows a tag field as a tappable check icon plus the field name, and keeps a completed or open
 * state in tagComplete. initData reads the container's value through applyFlagValue and records it
 * as the original, while setViewValue reuses the same path without touching the original. A tap
 * either flips the state at once or, in a task-type model, asks TaskCompleteManager to finish or
 * reopen the task and flips it only in the success callback. setTagComplete also pushes the new
 * state to every progress field when the field is linked to progress, and getValueMap reports the
 * state as 0 or 1.
 */
package com.sylarel.enplus.ui.model.modelviews;

import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sylarel.enplus.R;
import com.sylarel.enplus.frame.skin.ResourceUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.tools.ToastUtils;
import com.sylarel.enplus.ui.common.customview.BaseCommonDialog;
import com.sylarel.enplus.ui.model.bean.CheckInfo;
import com.sylarel.enplus.ui.model.bean.CollectDataBean;
import com.sylarel.enplus.ui.model.bean.ModelBaseInfo;
import com.sylarel.enplus.ui.model.bean.ModelFieldInfo;
import com.sylarel.enplus.ui.model.bean.SubmitBusinessData;
import com.sylarel.enplus.ui.model.bean.ViewContainer;
import com.sylarel.enplus.ui.model.listener.GlobalModelProvider;
import com.sylarel.enplus.ui.model.pub.FieldType;
import com.sylarel.enplus.ui.task.complete.TaskCompleteManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 标记字段
 */
public class ModeFlagView extends BaseModelView {

    @BindView(R.id.model_field_tag_img)
    ImageView flagImg;
    @BindView(R.id.model_field_key_txt)
    TextView keyTxt;

    /**
     * Live state shown by the icon; getCompleteFlag turns true into 0 and false into 1 for
     * submission.
     */
    private boolean tagComplete;   //标记完成状态
    /**
     * Text form of the first non-null value passed to setOldData; it stays null when the initial
     * value was null.
     */
    private String oldFlagValue;   //原始标记值

    public ModeFlagView(ViewContainer container, GlobalModelProvider modelProvider) {
        super(container, modelProvider);
    }

    @Override
    public int getResourcesId() {
        return R.layout.view_model_field_flag;
    }

    @Override
    public void initView() {
        keyTxt.setText(container.getFieldBean().getAppFieldName());
    }

    @Override
    protected void initData() {
        Object obj = container.getDataObj();
        // Passing true makes this first load the baseline that isValueEmpty compares against.
        applyFlagValue(obj, true);
    }

    /**
     * Turns a raw value into the complete or open look and state, and records it as the original
     * only when setOldValue is true; unlike setTagComplete it never updates linked progress views.
     */
    private void applyFlagValue(Object obj, boolean setOldValue) {
        // Only the exact text "0" means complete, so "1", null or any other value such as "2"
        // shows as open.
        if ("0".equals(StrUtils.toStr(obj))) {
            tagComplete = true;
            flagImg.setImageDrawable(ResourceUtils.getDrawable(container.getActivity(),R.mipmap.a13_fp_yiwc));
            keyTxt.setText(container.getFieldBean().getAppFieldName());
            // setFlags replaces the paint's whole flag set, so the strike-through is the only flag
            // left on the name text.
            keyTxt.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        } else {  //1，null和其它值
            tagComplete = false;
            flagImg.setImageDrawable(ResourceUtils.getDrawable(container.getActivity(),R.mipmap.a00_04_xuanzf));
            keyTxt.setText(container.getFieldBean().getAppFieldName());
            keyTxt.getPaint().setFlags(0);
        }
        if (setOldValue) {  //仅初始化时记录原始值
            setOldData(obj);
        }
    }

    @Override
    public void setViewValue(Object obj) {
        // Updates the shown state without changing oldFlagValue, so isValueEmpty keeps comparing
        // against the initial value.
        applyFlagValue(obj, false);
    }

    @Override
    public void updateView() {
    }

    @Override
    public void setOldData(Object obj) {
        super.setOldData(obj);
        // A null value keeps the previous oldFlagValue, which on first load means it stays null.
        if (null != obj) {
            oldFlagValue = StrUtils.toStr(obj);
        }
    }

    @Override
    public void refreshEditState() {

    }

    @Override
    public Object getFieldValue(String toFieldKey) {
        return null;   //标记字段不取值
    }

    @Override
    public boolean isValueEmpty() {
        // Returns false only when the current state matches a "0" or "1" original: original "0"
        // with tagComplete true gives false, original "0" after toggling to open gives true, and a
        // null original always gives true.
        return !("0".equals(oldFlagValue) && tagComplete) && !("1".equals(oldFlagValue) && !tagComplete);
    }

    @Override
    public CheckInfo validate(int tabIndex) {
        CheckInfo info = new CheckInfo();
        return info;
    }

    @Override
    public Map<String, Object> getValueMap(int tabIndex) {
        // currentTab is a flag the class reads but never sets here, so its value decides whether a
        // tab sub-field reports anything.
        if (container.getFieldBean().isTabSubField() && !currentTab) return null; //明细子字段且非当前页签时不返回值

        Map<String, Object> valueMap = new HashMap<>();
        // Boxed as an Integer, 0 for complete and 1 for open, stored under the tab main field key.
        Object value = getCompleteFlag();
        String key = container.getFieldBean().getTabMainFieldKey();
        valueMap.put(key,value);
        return valueMap;
    }

    @Override
    public CollectDataBean getCollectSubmitData() {
        CollectDataBean collectDataBean = getBaseCollectBean();
        collectDataBean.setCollectInstructions("字段设置的控件不支持");
        return collectDataBean;
    }

    @Override
    public SubmitBusinessData getSubmitBusinessData() {
        return new SubmitBusinessData();
    }


    @Override
    public String getMainTextValue() {
        return null;
    }

    //0代表已完成 1代表未完成
    public int getCompleteFlag() {
        return tagComplete ? 0 : 1;
    }

    @OnClick({R.id.model_field_tag_img})
    public void OnClick(View view){
        switch (view.getId()) {
            case R.id.model_field_tag_img:
                //无编辑权限，不进行点击
                if(!container.isEditRight()){
                    return ;
                }
                //为标记任务完成字段,需要调用单独接口进行处理
                if (modelContext != null && modelContext.getGlobalModelBean() != null
                        && modelContext.getGlobalModelBean().getMdInfo().isTaskType()) {
                    // In task mode the state does not change here; it changes only when
                    // TaskCompleteManager reports success.
                    applyStarVisibility();
                } else {
                    // Outside task mode the toggle is local and immediate, with no server call.
                    setTagComplete(!tagComplete);
                }
                break;
        }
    }
      /**
       * Walks every field in the global model info and hands the new state to each PROGRESS field
       * whose view is a ModelProgressView, so linked progress bars follow the tag.
       */
      private void restoreProgressViews(boolean complete) {
        if(modelContext != null && container.getFieldBean().isRelevanceProgress()){
            Map<String, ModelBaseInfo> infoMap = modelContext.getGlobalModelInfo().getFieldInfoMap();
           if(infoMap != null) {
               for (Map.Entry<String, ModelBaseInfo> entry : infoMap.entrySet()) {
                   if (entry.getValue().getFieldBean().getFiledType() == FieldType.PROGRESS) {
                       ModelBaseInfo baseInfo = entry.getValue();
                       if(null != baseInfo && baseInfo instanceof ModelFieldInfo){
                           BaseModelView view =  ((ModelFieldInfo) baseInfo).getFieldView();
                           if(null != view &&view instanceof ModelProgressView){
                               ModelProgressView progressView = (ModelProgressView) view;
                               progressView.setRestoreOldData(complete);
                           }
                       }
                   }
               }
           }
        }

    }

    /**
     * 完成或还原任务
     */
    private void applyStarVisibility() {
        // The listener is set before the finish or reopen request, so the loading dialog, errors,
        // hints and the success toggle are routed back to this view.
        TaskCompleteManager.getInstance().setListener(new TaskCompleteManager.TaskCompleteListener() {
            @Override
            public void showLoading() {
                container.getActivity().getLoadDialog().show();
            }
            @Override
            public void hideLoading() {
                container.getActivity().getLoadDialog().dismiss();
            }
            @Override
            public void onSuccess() {
                // Flips from the state read when the request was sent: a reopen success turns
                // complete into open.
                setTagComplete(!tagComplete);
            }
            @Override
            public void showError(String msg) {
                ToastUtils.show(msg);
            }
            @Override
            public void showHint(String msg) {
                // Hint text is shown in a dialog rather than as a toast.
                calculateRules(msg);
            }
        });
        // Stays null when the global data has no "id" key, and is passed on as null in that case.
        String id = null;
        if(modelContext != null){
            Map<String,Object> param = modelContext.getGlobalModelData();
            //用于获取任务应用ID关键字
            if(null != param && param.containsKey("id")){
                id = StrUtils.toStr(param.get("id"));
            }
            //表示处于已完成状态点击还原任务
            if(tagComplete){
                TaskCompleteManager.getInstance().reopenTask(id,container.getTemplateId());
            }else {
                //表示处于待办的状态点击标记为完成
                TaskCompleteManager.getInstance().finishTask(id,container.getTemplateId());
            }
        }
    }




    /**
     * 设置标记字段完成状态
     * @param status 是否已完成
     */
    public void setTextTagValue(boolean status) {
        // Public way for other code to set the state; it goes through the same path as a tap,
        // including the progress update.
        setTagComplete(status);
    }

    /**
     * Stores the new state first, updates linked progress views, then redraws the icon and the
     * name's strike-through to match.
     */
    private void setTagComplete(boolean status) {
        tagComplete = status;
        if (!status) {  //未完成
            if (container.getFieldBean().isRelevanceProgress()) {
              restoreProgressViews(false);
            }
            flagImg.setImageDrawable(ResourceUtils.getDrawable(container.getActivity(),R.mipmap.a00_04_xuanzf));
            keyTxt.setText(container.getFieldBean().getAppFieldName());
            keyTxt.getPaint().setFlags(0);

        } else {  //已完成
            // 任务状态变化后，刷新相关进度条
            if (container.getFieldBean().isRelevanceProgress()) {
                restoreProgressViews(true);
            }
            flagImg.setImageDrawable(ResourceUtils.getDrawable(container.getActivity(),R.mipmap.a13_fp_yiwc));
            keyTxt.setText(container.getFieldBean().getAppFieldName());
            keyTxt.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }

    /**
     * 展示弹窗
     * @param message 弹窗内容(HTML)
     */
      private void calculateRules(String message) {
        // Opens a dismissable notice with the hint rendered as HTML, titled with the prompt text
        // and with its action buttons hidden.
        BaseCommonDialog  commonDialog = new BaseCommonDialog(container.getActivity());
        commonDialog.show();
        //点击外部可关闭弹窗
        commonDialog.canceledOnTouchOutside(true);
        commonDialog.setHtmlText(message);
        commonDialog.showTitle("提示");
        commonDialog.hideOperaBtn();
    }


}
