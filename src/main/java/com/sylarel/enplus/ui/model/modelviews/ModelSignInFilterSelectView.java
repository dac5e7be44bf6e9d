/*
 * Builds one row of a sign-in filter form from a condition map shared with the caller: the
 * constructor inflates the layout, wires listeners, then fills the row from the map's "name",
 * "value", "valueText" and "nameVariable" entries. Picks made elsewhere come back by writing
 * "value" and "valueText" into that same map and calling bindData again, either from
 * handleSelectResult after the person picker returns or from the sign-state dialog. The value
 * field cannot be typed into and can be emptied only by the clear icon, and getConditionMap
 * returns the map only while that text is non-empty.
 */
package com.sylarel.enplus.ui.model.modelviews;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.frame.skin.ResourceUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.bean.PersonBean;
import com.sylarel.enplus.ui.common.customview.MutilEditText;
import com.sylarel.enplus.ui.common.customview.title_single_select.SelectWithTitleDialog;
import com.sylarel.enplus.ui.model.bean.ModelIntent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * 签到筛选选择的view
 */

public class ModelSignInFilterSelectView extends LinearLayout {

    /**
     * Persons already chosen for a createId row, rebuilt by bindData from the map's comma-joined
     * ids and names and handed to the person picker as its preselection.
     */
    List<PersonBean> selectedPersons = new ArrayList<>();

    Activity activity;
    Map<String, Object> conditionMap;


    private LinearLayout contentLayout;

    private TextView keyText;
    private MutilEditText valueEdit;
    private ImageView tagImage;

    private View topEmpty;
    private View bottomLine;
    private View spareView;

    /**
     * The map reference itself is stored, so later writes to "value" and "valueText" are seen by
     * whoever supplied it.
     */
    public ModelSignInFilterSelectView(Activity context, @NonNull Map<String, Object> conditionMap) {
        super(context);
        this.activity = context;
        this.conditionMap = conditionMap;
        ResourceUtils.applySkin(this, null, 0);
        initViews();
        bindData();
    }

    public Map<String, Object> getConditionMap() {
        // The clear icon only empties the text and leaves the map's old value in place, so this
        // check is what drops a cleared row from the filter.
        if (TextUtils.isEmpty(valueEdit.getText().toString())) { // 有内容则返回对象，无内容则返回null
            return null;
        }
        return conditionMap;
    }

    private void initViews() {
        // Inflating with this view as root attaches the layout to the row, so the lookups below
        // find its children.
        View view = LayoutInflater.from(activity).inflate(R.layout.item_sign_in_filter_select_layout, this);
        contentLayout = view.findViewById(R.id.bill_field_content_layout);
        keyText = view.findViewById(R.id.bill_field_key_txt);
        valueEdit = view.findViewById(R.id.bill_field_value_edit);
        tagImage = view.findViewById(R.id.bill_field_tag_img);
        topEmpty = view.findViewById(R.id.bill_field_top_empty);
        bottomLine = view.findViewById(R.id.bill_field_bottom_line);
        // Listeners are wired only after the child views are found, because they use
        // contentLayout, valueEdit and tagImage.
        initListeners();
    }

    /**
     * 数据填充
     */
    public void bindData() {
        // Text and the clear icon are updated only when valueText is non-empty, so an empty value
        // leaves whatever the edit already shows.
        if (conditionMap != null) {
            keyText.setText(StrUtils.asString(conditionMap.get("name")));
            String value = StrUtils.asString(conditionMap.get("value"));
            String valueText = StrUtils.asString(conditionMap.get("valueText"));
            if (!TextUtils.isEmpty(valueText)) {
                valueEdit.setText(valueText);
                valueEdit.setSelection(valueText.length());
                tagImage.setImageResource(R.mipmap.a00_04_qux);
            }

            if ("createId".equals(StrUtils.asString(conditionMap.get("nameVariable")))) {
                if (!TextUtils.isEmpty(value)) {
                    List<String> idArray = new ArrayList<>();
                    List<String> nameArray = new ArrayList<>();
                    // Ids and names are split on commas and paired by position; for example value
                    // "7,9" with valueText "A,B" yields persons 7/A and 9/B.
                    if (value.contains(",")) {
                        idArray = Arrays.asList(value.split(","));
                        nameArray = Arrays.asList(valueText.split(","));
                    } else {
                        idArray.add(value);
                        nameArray.add(valueText);
                    }
                    for (int i = 0; i < idArray.size(); i++) {
                        PersonBean person = new PersonBean();
                        person.setId(idArray.get(i));
                        person.setName(nameArray.get(i));
                        // Persons are appended, not replaced, so a caller must empty
                        // selectedPersons before calling bindData again to avoid duplicates.
                        selectedPersons.add(person);
                    }

                }
            }

        }
    }

    /**
     * Only request code 1007 is handled, the same code the content click listener passes when it
     * opens the person picker; the "select_person" item is cast to a list of PersonBean.
     */
    public void handleSelectResult(int requestCode, ModelIntent intent) {
        if (requestCode == 1007) {
            if (intent != null && intent.isHasItemObj()) {
                try {
                    selectedPersons = (List<PersonBean>) (intent.getItemMapValue("select_person"));
                    StringBuilder showName = new StringBuilder();
                    StringBuilder showId = new StringBuilder();

                    // An empty or missing selection leaves the map and the row unchanged.
                    if (selectedPersons != null && selectedPersons.size() > 0) {
                        for (PersonBean person : selectedPersons) {
                            // A separator goes before every entry except the first, so three
                            // persons give "a,b,c" for names and ids in the same order.
                            if (!TextUtils.isEmpty(showName.toString())) {
                                showName.append(",");
                                showId.append(",");
                            }
                            showName.append(person.getName());
                            showId.append(person.getId());
                        }
                        if (conditionMap != null) {
                            conditionMap.put("value", showId.toString() + "");
                            conditionMap.put("valueText", showName.toString());
                            // The list is reset here because bindData appends the persons it
                            // parses back out of the map.
                            selectedPersons = new ArrayList<>();
                            bindData();
                        }
                    }
                } catch (Exception e) {

                }
            }
        }
    }


    public void hideBottomLine() {
        if (bottomLine != null) {
            bottomLine.setVisibility(GONE);
        }
    }

    public void initListeners() {
        // The value is only ever set by the person picker or the sign-state dialog, never by
        // typing.
        valueEdit.setCanEdit(false);
        tagImage.setVisibility(VISIBLE);
        // 内容区域的点击
        contentLayout.setOnClickListener(new SignInFilterContentClickListener(this));
        tagImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing blanks the text and swaps the icon but keeps the map's value;
                // getConditionMap then treats the row as empty.
                if (!"".equals(valueEdit.getText().toString())) {
                    valueEdit.setText("");
                    tagImage.setImageResource(R.mipmap.a00_04_xyd1);
                }
            }
        });
    }

    /**
     * 签到选择弹框
     */
    final void showSignDialog(String title) {
        // The chosen label itself is stored as both the value and the display text.
        final String[] itemResArr = new String[]{"已签到", "未签到"};
        SelectWithTitleDialog selectSignTagView = new SelectWithTitleDialog(activity, title, itemResArr);
        selectSignTagView.show();
        selectSignTagView.setOnSelectedClickListener(new SelectWithTitleDialog.SelectItemClickListener() {
            @Override
            public void onSelectItemClickListener(int itemIndex) {
                String tag = itemResArr[itemIndex];
                if (conditionMap != null) {
                    conditionMap.put("value", tag + "");
                    conditionMap.put("valueText", tag);
                    bindData();
                }
            }
        });
    }


}
