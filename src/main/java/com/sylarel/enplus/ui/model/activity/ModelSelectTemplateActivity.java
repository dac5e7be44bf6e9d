/*
 * Lets the user pick templates from a list, up to a limit, and returns the picks to the caller.
 * The request parameters come from the shared ModelIntentHodler instance rather than the launching
 * intent, and the result list goes to the base list class for layout. Each tap toggles a
 * template's id in a map, and the item holder draws each row against that map. The confirm button
 * sends the map's values back under "extra_data" and closes the screen.
 */
package com.sylarel.enplus.ui.model.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.activity.BaseListActivity;
import com.sylarel.enplus.ui.common.customview.slide_listview.action.SlideAction;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.model.holder.ModelSelectTemplateHolder;
import com.sylarel.enplus.ui.model.pub.ModelIntentHodler;
import com.sylarel.enplus.ui.model.pub.ModelKey;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择模板页面
 */

public class ModelSelectTemplateActivity extends BaseListActivity {

    /**
     * Picked templates keyed by their "id" value. A repeat tap on the same id removes it, so each
     * id appears at most once.
     */
    private Map<String,Map<String,String>> selectedItems = new HashMap<>();

    /**
     * Opened for a result, so the caller receives the picks in onActivityResult under requestCode.
     */
    public static void start(Activity activity, int limitNum, int requestCode){
        Intent intent = new Intent(activity, ModelSelectTemplateActivity.class);
        intent.putExtra("extra_limit_num", limitNum);
        activity.startActivityForResult(intent, requestCode);
    }

    private int limitNum;

    @Override
    public void initView() {
        super.initView();
        // Falls back to 9 when the caller passed no limit.
        limitNum = getIntent().getIntExtra("extra_limit_num", 9);
        titlebar.setMainTitle("选择模板");
        //确认按钮
        if(UserSession.getUserInfoOrDefault().getPreferences().isDisplayOperaTxt(true)){
            // Chooses between the confirm icon with a "确认" label and the icon alone, based on the
            // user's preferences.
            titlebar.setAction1WithTitle("a00_01_yc_qd", "确认", new ConfirmClickListener());
        }else{
            titlebar.setAction1("a00_01_yc_qd", new ConfirmClickListener());
        }

    }

    @Override
    protected void getData() {
        String templateId = StrUtils.getString(ModelIntentHodler.getInstance().getMapValue(ModelKey.TEMPLATE_ID));//string 模板ID
        String fieldKey = StrUtils.getString(ModelIntentHodler.getInstance().getMapValue(ModelKey.FIELD_KEY));//string 字段ID
        String templateVersion = StrUtils.getString(ModelIntentHodler.getInstance().getMapValue(ModelKey.TEMPLATE_VERSION)); //string 模板版本
        // The pending submit data is sent as a JSON string, together with the template id, field
        // key and version.
        String submitData = JsonUtils.toJson(ModelIntentHodler.getInstance().getSubmitData());
        ApiManager.getReportService().getFileModel(
                templateId,fieldKey,submitData,templateVersion
        )
                .compose(new BaseDataTransformer<List<Map<String,String>>>())
                .subscribe(getSubscriber(new ApiCallback<List<Map<String,String>>>() {
                    @Override
                    public void onSuccess(List<Map<String,String>> maps) {
                        showTemplates(maps);
                    }

                    public void showTemplates(List<Map<String,String>> maps){
                        dataErrorView.hide();
                        processDataAndLayout(maps);
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        // On failure or error the base class is given the status code instead of
                        // data.
                        processDataAndLayout(code);
                    }

                    @Override
                    public void onError(int code, Throwable e) {
                        processDataAndLayout(code);
                    }
                }, 2));

    }

    class ConfirmClickListener implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            List<Map<String,String>> templates = new ArrayList<>();
            for(Map.Entry<String,Map<String,String>> entry : selectedItems.entrySet()){
                templates.add(entry.getValue());
            }
            Intent intent = new Intent();
            // The list is cast to Serializable to fit putExtra. Its order follows the HashMap's
            // iteration, not the order of the taps.
            intent.putExtra("extra_data", (Serializable) templates);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected void onListItemClick(int section, int row) {
        Map<String,String> template = (Map<String, String>) getItemData(section, row);
        String key = template.get("id");
        if(selectedItems.containsKey(key)){
            selectedItems.remove(key);
        }else{
            // With the limit at 9 and 9 already picked, a tenth new id is refused with a toast,
            // while removing a picked id still works.
            if(selectedItems.size() >= limitNum){
                showToast("所选数据不能超过限额");
            }else{
                selectedItems.put(key, template);
            }
        }
        (curType == 1 ? mAdapter : mSearchAdapter).notifyDataSetChanged();
    }

    @Override
    protected Class<? extends SweepViewHolder> getItemViewHolder(int section, int row) {
        return ModelSelectTemplateHolder.class;
    }


    @Override
    protected void refreshItemView(SweepViewHolder holder, int section, int row) {
        // The holder receives the selection map along with the row data, so a toggle shows on the
        // row once the adapter is notified.
        holder.refreshView(getItemData(section, row), selectedItems);
    }

    @Override
    protected void onMoveAction(SlideAction action, int section, int row) {

    }
}
