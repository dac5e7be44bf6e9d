/*
 * Builds a filter form from a list of ObjectFieldBean, one input view per field, and hands the
 * edited fields back to the host activity. setData, and setTemplateId for the "compara" mode, must
 * be called before initView. initView either builds the views at once or first loads saved
 * defaults and copies them into the fields. Each built view is kept in viewsByField under its
 * field key. confirm reads every view's result back into objectFields, may save them as defaults,
 * then sets the activity result and finishes. Results from pickers opened by the views come back
 * through onActivityResult and are routed to the matching view by field key.
 */
package com.sylarel.enplus.ui.theme.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sylarel.enplus.R;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.fragment.BaseFragment;
import com.sylarel.enplus.ui.model.bean.GlobalVariableBean;
import com.sylarel.enplus.ui.model.bean.ObjectFieldBean;
import com.sylarel.enplus.ui.model.modelviews.BaseSelectView;
import com.sylarel.enplus.ui.model.modelviews.ModelFilterDateView;
import com.sylarel.enplus.ui.model.modelviews.ModelFilterSectionView;
import com.sylarel.enplus.ui.model.modelviews.ModelFilterTextView;
import com.sylarel.enplus.ui.model.pub.ModelKey;
import com.sylarel.enplus.ui.theme.customView.ModelFilterSelectOperationView;
import com.sylarel.enplus.ui.theme.customView.ModelFilterSelectSolidView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RangeFilterFragment extends BaseFragment {
    private View rootView;
    @BindView(R.id.ll_content)
    LinearLayout contentLayout;
    @BindView(R.id.default_layout)
    LinearLayout defaultLayout;
    @BindView(R.id.save_default)
    TextView saveDefaultTv;
    @BindView(R.id.iv_default)
    ImageView ivDefault;
    @BindView(R.id.clear_data)
    TextView clearDataTv;

    /**
     * Layout flags passed to each new view: whether the view added just before set the wide flag
     * (date and text views do), and whether no view has been added yet. Every builder updates both
     * after adding its view, so the order of objectFields decides what each view receives.
     */
    private boolean previousWasWide = false;
    private boolean isFirstView = true;
    /**
     * Toggled by the icon in "compara" mode; when true, confirm also saves the collected fields as
     * defaults.
     */
    private boolean defaultChecked;
    /**
     * Sent when loading saved defaults; saving sends filterId instead.
     */
    private String templateId;

    /**
     * List supplied by setData. The same instance is emptied and refilled by collectSelectedFields
     * and is then put in the result intent.
     */
    private List<ObjectFieldBean> objectFields;
    /**
     * Saved defaults from the server; each map is read for the keys field, OpType, valueType,
     * selectedValue and selectedId.
     */
    private List<Map<String,Object>> serverFilters;
    /**
     * Filter views keyed by field key. Insertion order matches display order, so results are
     * collected in that order. A repeated key replaces the earlier map entry, while both views
     * stay in the layout.
     */
    private LinkedHashMap<String, BaseSelectView> viewsByField = new LinkedHashMap<>();

    /**
     * "compara" shows the default row and loads and saves defaults; any other value, null
     * included, builds the views straight away.
     */
    private String mode;
    private String filterId;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the container attaches the returned view
        // itself.
        rootView = inflater.inflate(R.layout.fragment_rangefilter, container, false);
        // Until this runs, contentLayout, defaultLayout and ivDefault are null, and initView and
        // addFilterViews use them.
        ButterKnife.bind(this,rootView);

        return rootView;
    }

    @Override
    public void initView() {
        updateDefaultState();
        // In "compara" mode the views are built only after the saved defaults arrive, so
        // applyDefaultFilters can preset the fields first. If that request fails, the views are
        // built without presets.
        if ("compara".equals(mode)) {
            defaultLayout.setVisibility(View.VISIBLE);
            ivDefault.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flips the flag and swaps the icon so its image matches defaultChecked.
                    defaultChecked = !defaultChecked;
                    ivDefault.setBackgroundResource(defaultChecked ? R.mipmap.a00_04_xuanzf1 : R.mipmap.a00_04_xuanzf);
                }
            });
            loadDefaultFilters();
        } else
            addFilterViews();
    }

    /**
     * Walks objectFields in order and adds one view per field. The finish-type and secret-type
     * keys get a two-choice select; every other field is placed by getFieldType. Does nothing when
     * objectFields is null.
     */
    private void addFilterViews() {
        if (objectFields != null) {
            for (ObjectFieldBean objectField : objectFields) {
                // 处理完成状态和密级，以下拉选择框展示
                if (ModelKey.FINISHTYPE.equals(objectField.getField())) {
                    addFinishTypeView(objectField);
                    continue;
                } else if (ModelKey.SECRETTYPE.equals(objectField.getField())) {
                    addSecretTypeView(objectField);
                    continue;
                }

                // 处理其他字段
                switch (objectField.getFieldType()) {
                    // Types 1, 2, 5 and 15 share the operation-select view. Request 6022 in
                    // onActivityResult is routed back to this kind of view.
                    case "1":
                    case "2":
                    case "5":
                    case "15": {
                        ModelFilterSelectOperationView operationView = new ModelFilterSelectOperationView(getActivity(), objectField, previousWasWide, isFirstView);
                        viewsByField.put(objectField.getField(), operationView);
                        contentLayout.addView(operationView);

                        previousWasWide = false;
                        isFirstView = false;
                        break;
                    }
                    // Types 3 and 4 build a section view and reset both flags the same way as the
                    // operation view.
                    case "3":
                    case "4": {
                        ModelFilterSectionView filterSectionView = new ModelFilterSectionView(getActivity(), objectField,previousWasWide, isFirstView);
                        viewsByField.put(objectField.getField(), filterSectionView);
                        contentLayout.addView(filterSectionView);

                        isFirstView = false;
                        previousWasWide = false;
                        break;
                    }
                    // The date view takes no layout flags, but it still sets previousWasWide, so
                    // the next view receives true. onActivityResult casts the view found for
                    // request 6024 to this type.
                    case "7":
                        ModelFilterDateView dateView = new ModelFilterDateView(getActivity(), objectField);
                        viewsByField.put(objectField.getField(), dateView);
                        contentLayout.addView(dateView);

                        previousWasWide = true;
                        isFirstView = false;
                        break;
                    // The text view both receives the flags and sets previousWasWide to true for
                    // the next view.
                    case "29": {
                        ModelFilterTextView textFilterView = new ModelFilterTextView(getActivity(), objectField, previousWasWide, isFirstView);
                        viewsByField.put(objectField.getField(), textFilterView);
                        contentLayout.addView(textFilterView);

                        previousWasWide = true;
                        isFirstView = false;
                        break;
                    }
                    // An unmatched type, e.g. "6", gets no view and no map entry and leaves the
                    // flags unchanged. Since collectSelectedFields rebuilds objectFields from the
                    // views alone, such a field is absent from the result after confirm.
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Fetches the defaults saved for templateId, then presets the fields and builds the views. On
     * failure or error the dialog is closed and the views are built without presets.
     */
    public void loadDefaultFilters() {
        // Type code "2" is also sent when saving defaults, and it is returned as funcType in the
        // result.
        loadDialog.show();
        ApiManager.getWidgetService().getDefaultFilters("2", templateId).compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback<List<Map<String, Object>>>(){
                    @Override
                    public void onSuccess(List<Map<String, Object>> data) {
                        bindFilters(data);
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        // The dialog is closed here, and the views are still built so the form is
                        // usable without presets.
                        closeLoadDialog();
                        addFilterViews();
                    }

                    @Override
                    public void onError(int code, Throwable e) {
                        closeLoadDialog();
                        addFilterViews();
                    }

                    // Order matters: the defaults are written into objectFields before the views
                    // are built, because each view is created from its ObjectFieldBean and starts
                    // from those preset values.
                    public void bindFilters(List<Map<String, Object>> listBeen) {
                        serverFilters = listBeen;
                        applyDefaultFilters();
                        addFilterViews();
                    }
        }, 1));

    }

    // 将服务端保存的筛选条件写回对应字段
    private void applyDefaultFilters() {
        // For each field, every saved map whose "field" equals the field key overwrites four
        // properties; if several maps match, the last one wins. Example: field "title" and map
        // {field: "title", OpType: "1", selectedValue: "abc"} give the field opType "1" and
        // selectedValue "abc". A null or empty list on either side changes nothing.
        if (objectFields != null && objectFields.size() > 0 && serverFilters != null && serverFilters.size() > 0) {
            for (ObjectFieldBean field : objectFields) {
                for (Map<String, Object> map : serverFilters) {
                    if (field.getField().equals(map.get("field"))) {
                        field.setOpType(StrUtils.objToString(map.get("OpType")));
                        field.setValueType(StrUtils.objToString(map.get("valueType")));
                        field.setSelectedValue(StrUtils.objToString(map.get("selectedValue")));
                        field.setSelectedId(StrUtils.objToString(map.get("selectedId")));
                    }
                }
            }
        }
    }

    /**
     * Two fixed choices with ids "1" and "2" go to a solid select view. Afterwards previousWasWide
     * is reset, as for the operation views.
     */
    private void addSecretTypeView(ObjectFieldBean objectField) {
        List<Map<String,String>> list = new ArrayList<>();
        Map<String,String> map = new HashMap<>();
        map.put("id","1");
        map.put("name","私密");
        list.add(map);
        Map<String,String> map2 = new HashMap<>();
        map2.put("id","2");
        map2.put("name","公开");
        list.add(map2);
        ModelFilterSelectSolidView statusSelectView = new ModelFilterSelectSolidView(getActivity(), objectField, list, previousWasWide, isFirstView);
        viewsByField.put(objectField.getField(), statusSelectView);
        contentLayout.addView(statusSelectView);

        previousWasWide = false;
        isFirstView = false;
    }

    /**
     * Same layout as addSecretTypeView, with the two completion choices under ids "1" and "2".
     */
    private void addFinishTypeView(ObjectFieldBean objectField) {
        List<Map<String,String>> list = new ArrayList<>();
        Map<String,String> map = new HashMap<>();
        map.put("id","1");
        map.put("name","完成");
        list.add(map);
        Map<String,String> map2 = new HashMap<>();
        map2.put("id","2");
        map2.put("name","未完成");
        list.add(map2);
        ModelFilterSelectSolidView statusSelectView = new ModelFilterSelectSolidView(getActivity(), objectField, list, previousWasWide, isFirstView);
        viewsByField.put(objectField.getField(), statusSelectView);
        contentLayout.addView(statusSelectView);
        previousWasWide = false;
        isFirstView = false;
    }

    /**
     * Stores the caller's list reference, not a copy, so confirm later empties and refills that
     * same list.
     */
    public void setData(String mode, List<ObjectFieldBean> objectFields, String filterId) {
        this.objectFields = objectFields;
        this.filterId = filterId;
        this.mode = mode;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    /**
     * Bound by the view-binding class. save_default and iv_default share a branch; clear_data
     * resets the views through clearSelections.
     */
    @OnClick({R.id.save_default, R.id.iv_default, R.id.clear_data})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.save_default:
            case R.id.iv_default:
                updateDefaultState();//todo 待开发
                break;

            case R.id.clear_data:
                clearSelections();
                break;
        }
    }

    /**
     * Order matters: the views' results must be in objectFields before saveAsDefault serializes
     * the list and before returnResult puts it in the intent.
     */
    public void confirm() {
        collectSelectedFields();
        if ("compara".equals(mode) && defaultChecked) {
            saveAsDefault();
        }
        returnResult();
    }

    private void saveAsDefault() {
        // objectFields is sent as JSON under filterId with type code "2".
        ApiManager.getWidgetService().saveDefaultFilters("2", filterId, JsonUtils.toJson(objectFields)).compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        handleSaved(data);
                    }

                    public void handleSaved(String data) {

                    }

                    @Override
                    public void onFailed(int code, String message) {

                    }

                    @Override
                    public void onError(int code, Throwable e) {

                    }
                }, 1));
    }

    /**
     * Empties objectFields, then adds each view's non-null getSelectedResult in view insertion
     * order. Fields whose view returns null are dropped from the list.
     */
    private List<ObjectFieldBean> collectSelectedFields() {
        objectFields.clear();

        for (String key : viewsByField.keySet()) {
            if (viewsByField.get(key).getSelectedResult() != null)
                objectFields.add(viewsByField.get(key).getSelectedResult());
        }

        return objectFields;
    }

    /**
     * 清空所有选择
     */
    private void clearSelections() {
        // Only views that currently return a result are cleared; the others are left untouched.
        for ( String key : viewsByField.keySet() ) {
            if (viewsByField.get(key).getSelectedResult() != null) {
                viewsByField.get(key).clearData();
            }
        }
    }

    private void returnResult() {
        Intent intent = new Intent();
        // The cast needs the list from setData to be Serializable, e.g. an ArrayList; any other
        // list type throws ClassCastException here.
        intent.putExtra("model_filter", (Serializable) objectFields);
        intent.putExtra("funcType", "2");
        getActivity().setResult(Activity.RESULT_OK, intent);//返回处理过的有用objectFields
        // Finishing the host activity ends the filter screen; the caller receives the list in its
        // result.
        getActivity().finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that are not RESULT_OK, and any request code other than 6024 or 6022, are
        // ignored.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 6024) {
                if (data != null && data.hasExtra("extra_id") && data.hasExtra("extra_data")) {
                    String id = data.getStringExtra("extra_id");
                    GlobalVariableBean variablebean = (GlobalVariableBean) data.getSerializableExtra("extra_data");

                    // extra_id must be the key of a type 7 field, because the view stored under it
                    // is cast to ModelFilterDateView.
                    if (id != null)
                        ((ModelFilterDateView)viewsByField.get(id)).setSelectedOption(variablebean.getName(), variablebean.getId());
                }
            } else if (requestCode == 6022) {
                if (data != null && data.hasExtra("extra_data")) {
                    ObjectFieldBean objectField = (ObjectFieldBean) data.getSerializableExtra("extra_data");
                    // The returned bean's field key selects the view, which must be an operation
                    // view because of the cast.
                    if (objectField != null)
                        ((ModelFilterSelectOperationView)viewsByField.get(objectField.getField())).onActivityResult(requestCode, objectField);
                }
            }
        }
    }

    private void updateDefaultState() {
    }
}
