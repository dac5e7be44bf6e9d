/*
 * Shows an object's fields as a checkable list, pre-checks those already in the current filter,
 * and returns the checked fields to the hosting activity. setFilterData must run before initView,
 * which builds one SelectBean per field and a map from each row back to its ObjectFieldBean. Row
 * taps toggle selection; the default icon toggles a flag. confirm gathers the checked fields,
 * saves them as the default for queryId when the flag is set, and returns them as the activity
 * result before finishing it.
 */
package com.sylarel.enplus.ui.theme.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylarel.enplus.R;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.ui.common.customview.title_single_select.SelectBean;
import com.sylarel.enplus.ui.common.customview.title_single_select.SelectItemAdapter;
import com.sylarel.enplus.ui.common.fragment.BaseFragment;
import com.sylarel.enplus.ui.model.bean.ObjectFieldBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 主题自定义字段对比
 */
public class ContrastFieldFragment extends BaseFragment implements SelectItemAdapter.OnItemClickListener {
    @BindView(R.id.content_rv)
    RecyclerView recyclerView;
    @BindView(R.id.iv_default)
    ImageView  defaultIv;
    /**
     * Created only when there are fields to show.
     */
    private SelectItemAdapter adapter;
    private List<ObjectFieldBean> fieldBeans;
    /**
     * Starts empty so confirm still works with no rows and returns an empty list.
     */
    private List<SelectBean> selectBeans = new ArrayList<>();
    /**
     * Filled in buildSelectBeans; maps each row back to the field it was built from.
     */
    private Map<SelectBean, ObjectFieldBean> beanFieldMap;
    private View rootView;
    /**
     * When true, confirm also sends the selection to the server.
     */
    private boolean defaultChecked;//设为默认
    private String queryId;
    /**
     * Each map names its field under the key "field", which isFieldSelected matches against.
     */
    private List<Map<String,Object>> selectedFilters;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not attached to the container here; the fragment manager adds the returned view itself.
        rootView = inflater.inflate(R.layout.fragment_contrast_field,container,false);
        ButterKnife.bind(this,rootView);
        return rootView;
    }

    @Override
    public void initView() {
        // With a null or empty list no adapter or layout manager is set and the list stays empty,
        // but the default icon below is still wired.
        if(fieldBeans!=null && fieldBeans.size()>0){
            buildSelectBeans();
            adapter = new SelectItemAdapter(selectBeans,true);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(this);
        }

        defaultIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Flips the flag and shows the a00_04_xuanzf1 icon when checked, a00_04_xuanzf
                // when not.
                defaultChecked = !defaultChecked;
                defaultIv.setBackgroundResource(defaultChecked ? R.mipmap.a00_04_xuanzf1 : R.mipmap.a00_04_xuanzf);

            }
        });
    }

    /**
     * Stores the references only; rows are built from them in initView, so this must be called
     * first.
     */
    public void setFilterData(List<ObjectFieldBean> allFields,String queryId,List<Map<String,Object>> selected){
        this.fieldBeans = allFields;
        this.queryId = queryId;
        this.selectedFilters = selected;
    }

    //构建选择项，并标记已选字段
    private void buildSelectBeans(){
        // Both collections are rebuilt from scratch, so a repeated build does not duplicate rows.
        beanFieldMap = new HashMap<>();
        selectBeans = new ArrayList<>();
        for(ObjectFieldBean bean : fieldBeans){
            SelectBean selectBean = new SelectBean();
            selectBean.setItemName(bean.getName());
            // For example, a field "amount" starts checked if any selected filter map has "field"
            // equal to "amount".
            selectBean.setSelected(isFieldSelected(bean.getField()));
            beanFieldMap.put(selectBean,bean);
            selectBeans.add(selectBean);
        }
    }

    /**
     * Linear scan over the filter maps; a null or empty list means nothing is preselected.
     */
    private boolean isFieldSelected(String field){
        if(selectedFilters!=null && selectedFilters.size()>0){
            for(Map<String,Object> map : selectedFilters){
                // equals is called on the field name, so a map value of any other type never
                // matches.
                if(field.equals(map.get("field")))
                    return true;
            }
        }
        return false;
    }

    @Override
    public void onItemClick(int position) {
        // position indexes the same list the adapter was built with, so row and bean line up.
        SelectBean bean = selectBeans.get(position);
        bean.setSelect();
        // A full refresh redraws the toggled row.
        adapter.notifyDataSetChanged();
    }


    public void confirm(){
        if(defaultChecked)
            submitFilter();//设为默认
         // The result is sent whether or not a default save was started.
         Intent intent = new Intent();
         // The list is passed as a Serializable extra, so each ObjectFieldBean must itself be
         // serializable to be written.
         intent.putExtra("model_filter", (Serializable) getSelectedFields());
         intent.putExtra("funcType", "1");
         getActivity().setResult(Activity.RESULT_OK,intent);
         getActivity().finish();
    }

    private void submitFilter(){
        // Runs asynchronously; confirm finishes the activity without waiting, and the callbacks
        // take no action on any outcome.
        ApiManager.getWidgetService().saveDefaultFields("1",queryId,getSelectedJson())
                .compose(new BaseDataTransformer<String>())
                .subscribe(getSubscriber(new ApiCallback<String>() {
                    @Override
                    public void onSuccess(String result) {

                    }

                    @Override
                    public void onError(int code, Throwable e) {

                    }

                    @Override
                    public void onFailed(int code, String errorMsg) {

                    }
                }));
    }


    //需要选中的字段对象转json
    private String getSelectedJson(){
        // The local list hides the field of the same name; entries keep row order.
        List<ObjectFieldBean> fieldBeans = new ArrayList<>();
        for(SelectBean bean : selectBeans){
            if(bean.isSelected()){
                fieldBeans.add(beanFieldMap.get(bean));
            }
        }
        return JsonUtils.toJson(fieldBeans);
    }

    private List<ObjectFieldBean> getSelectedFields(){
        // Same selection as getSelectedJson, returned as objects for the result intent.
        List<ObjectFieldBean> fieldBeans = new ArrayList<>();
        for(SelectBean bean : selectBeans){
            if(bean.isSelected()){
                fieldBeans.add(beanFieldMap.get(bean));
            }
        }
        return fieldBeans;
    }
}
