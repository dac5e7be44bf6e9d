/*
 * Lets the user pick one or several labels for a form field and returns the choice to the caller.
 * The caller's ModelIntent carries flags in its item map (multi-select, allow-add, base-data, and
 * a ready list under selContent) and the current selection in its item object. initView either
 * shows the supplied list directly or fetches labels from the report service; each row gets an
 * isSel string flag that item clicks and submitSelection read. The result goes back as the same
 * ModelIntent under "model_intent", with the chosen name/id maps as its item object. The move menu
 * opens CustomTabActivity to create a label, which is then selected and submitted at once.
 */
package com.sylarel.enplus.ui.model.activity.datasource;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.main.pub.LoadDialogType;
import com.sylarel.enplus.ui.model.adapter.AddTabAdapter;
import com.sylarel.enplus.ui.model.bean.ModelIntent;
import com.sylarel.enplus.ui.trip.route.customview.MoveMenuView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *
 *  添加标签
 */

public class AddTabActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, MoveMenuView.TripMoveClickListener {

  @BindView(R.id.model_add_tab_search_layout)
  LinearLayout searchLayout;    //搜索布局
  @BindView(R.id.model_add_tab_lv)
  ListView listView;

  @BindView(R.id.add_tab_move_view)
  MoveMenuView moveView;

  /**
   * Request code for CustomTabActivity, checked in onActivityResult.
   */
  private static final int requestCode = 101;   //请求码

  private ModelIntent intent;

  /**
   * Defaults to false. It decides whether the confirm action is shown, how row clicks behave and
   * whether a new custom label replaces the list.
   */
  private boolean multiSelect;  //支持多选

  private String fieldName;

  /**
   * The same list instance is handed to AddTabAdapter, so it must be changed in place and followed
   * by notifyDataSetChanged.
   */
  private List<Map<String, String>> tabList;
  /**
   * Taken from the ModelIntent item object; markSelected matches rows against it by "id".
   */
  private List<Map<String,String>> selectedList;  //已经选择的标签， 进入本页面时，列表 标示 选中状态用的

  private AddTabAdapter adapter;

  /**
   * Only the string "1" turns off sending the field key in loadData.
   */
  private Object baseDataFlag;  //基础数据

  private String selContent;    //已选数据,json格式化数据

  /**
   * The caller receives the result in its onActivityResult under the requestCode it passes here.
   */
  public static void start(Activity activity, ModelIntent intent, int requestCode) {
    Intent intent1 = new Intent(activity, AddTabActivity.class);
    intent1.putExtra("intent", intent);
    activity.startActivityForResult(intent1, requestCode);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentViewId(R.layout.activity_add_tab);
  }

  @Override
  public void initView() {
    if (UserSession.getInstance().getPreferences().isDisplayOperaTxt(true)) {
      titlebar.setAction1WithTitle("a00_01_yc_qd", "确认", this);
    } else {
      titlebar.setAction1("a00_01_yc_qd", this);
    }
    tabList = new ArrayList<>();
    List<Map<String, String>> selTabList = null;//已选 标签 ，显示选中状态用
    // Must run before any access to this.intent below, which it fills from the extra.
    loadIntent();
    String allowAddFlag = null;
    if (intent.isItemMapKey("allowAddFlag")) {
      allowAddFlag = (String) intent.getItemMapValue("allowAddFlag");
    }
    if (intent.isItemMapKey("isMultiSelect")) {
      // The stored value must be a Boolean, since the cast unboxes it.
      multiSelect = (boolean) intent.getItemMapValue("isMultiSelect");
    }
    if (intent.isItemMapKey("selContent")) {
      Object obj = intent.getItemMapValue("selContent");
      // selContent is either a ready ArrayList of maps or a JSON string to parse; an empty string
      // leaves selTabList null, which leads to a network load.
      if (obj instanceof ArrayList) {
        selTabList = (List<Map<String, String>>) obj;
      } else {
        selContent = StrUtils.objToString(obj);
        if (!StrUtils.isEmpty(selContent))
          selTabList = JsonUtils.jsonToMapList(selContent);
      }
    }
    if(intent.getItemObj() != null && intent.getItemObj() instanceof ArrayList) {
      selectedList = (List<Map<String, String>>) intent.getItemObj();
    }
    titlebar.setMainTitle("请选择");
    // The adapter keeps the tabList reference and the mode, so showList only needs to append and
    // notify.
    adapter = new AddTabAdapter(this, tabList, multiSelect);
    listView.setAdapter(adapter);
    listView.setOnItemClickListener(this);
    moveView.setTripMoveClickDelegate(this);
    // The add menu appears only when allowAddFlag is exactly "0"; a missing flag (null) hides it.
    if (!"0".equals(allowAddFlag)) moveView.setVisibility(View.GONE);
    else moveView.setVisibility(View.VISIBLE);
    // Confirm is only needed in multi-select mode; in single-select mode a row click submits at
    // once.
    if (multiSelect) {
      titlebar.showAction1();
    } else {
      titlebar.hideAction1();
    }
    // When the caller supplied the options, no request is made.
    if (selTabList != null) {
      showList(selTabList);
    } else {
      loadData();
    }
  }

  private void loadIntent(){
    Intent intent = getIntent();
    if(intent.hasExtra("intent")){
      this.intent = (ModelIntent) intent.getSerializableExtra("intent");
      baseDataFlag  =  this.intent.getItemMapValue("isBaseData");
      fieldName = this.intent.getFieldName();
    }
  }

  private void loadData(){
    showLoadDialog(LoadDialogType.LOAD);
    loadDialog.showDialog("正在加载中");
    boolean isBaseData = true;
    // Example: isBaseData "1" makes isBaseData false, so "" is sent in place of the field key; any
    // other value or null sends the key.
    if(baseDataFlag != null && "1".equals(((String) baseDataFlag))){
      isBaseData = false;
    }
    //isBaseData为false时不传字段key
    ApiManager.getReportService().queryLabels(StrUtils.objToString(intent.getItemMapValue("templateId")),
            isBaseData?intent.getFieldKey():"",StrUtils.objToString(intent.getItemMapValue("uuid")))
            .compose(new BaseDataTransformer<List<Map<String, String>>>())
            .subscribe(getSubscriber(new ApiCallback<List<Map<String, String>>>() {
              @Override
              public void onSuccess(List<Map<String, String>> data) {
                onListLoaded(data);
              }



              @Override
              public void onFailed(int retCode, String retMessage) {
                // On failure or error the list is hidden and no no-data view is set.
                listView.setVisibility(View.GONE);
              }

              @Override
              public void onError(int rxCode, Throwable throwable) {
                listView.setVisibility(View.GONE);
              }
            },2));
  }


  public void onListLoaded(List<Map<String, String>> data) {
    showList(data);
  }

  /**
   * Appends to tabList rather than replacing it. A null or empty result shows the no-data view
   * instead.
   */
  private void showList(List<Map<String, String>> data) {
    if (data != null && data.size() > 0) {
      data = markSelected(data);
      tabList.addAll(data);
      adapter.notifyDataSetChanged();
      dataErrorView.hide();
      listView.setVisibility(View.VISIBLE);
    } else {
      dataErrorView.setNodata();
      listView.setVisibility(View.GONE);
    }
  }


  /**
   * Writes "true" or "false" into each map in place, so every row has an isSel value that
   * onItemClick and submitSelection can compare.
   */
  private List<Map<String, String>> markSelected(List<Map<String, String>> data) {
    if (data != null && data.size() > 0) {
        for (Map<String, String> dataMap : data) {
            if(isSelected(dataMap.get("id"))) {
                dataMap.put("isSel", "true");
            } else {
                dataMap.put("isSel", "false");
            }
        }
    }

    return data;
  }


  /**
   * Linear scan of selectedList comparing ids; with no selectedList, every row starts unselected.
   */
  private boolean isSelected(String id) {
    if(selectedList != null && selectedList.size() > 0) {
        for (Map<String,String> selectedItem : selectedList) {
            if (selectedItem.get("id").equals(id)) {
                return true;
            }
        }
    }
    return false;
  }


  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.base_title_action_layout1:  //确定
        submitSelection();
        break;
    }
  }


  /**
   * 提交选择的tab项
   */
  private void submitSelection() {
    // With an empty tabList nothing is returned and the screen stays open.
    if (tabList != null && tabList.size() > 0) {
      List<Map<String, String>> selList = new ArrayList<>();
      for (Map<String, String> mapData : tabList) {
        if ("true".equals(mapData.get("isSel"))) {
          Map<String, String> map = new HashMap<>();
          map.put("name", getDisplayName(mapData));
          map.put("id", getItemId(mapData));
          selList.add(map);
        }
      }
      // selList may be empty, for example in multi-select mode with nothing ticked.
      finishWithResult(selList);
    }
  }

  /**
   * 获取item显示名称
   */
  private String getDisplayName(Map<String, String> data){
    // "dataName" wins over "name"; with neither key the name is "".
    if(data.containsKey("dataName")){
      return StrUtils.objToString(data.get("dataName"));
    } else if(data.containsKey("name")) {
      return StrUtils.objToString(data.get("name"));
    }
    return "";
  }

  /**
   * 获取item主列表id
   */
  private String getItemId(Map<String, String> map){
    // Rows without an "id" use their display name as id, matching custom labels whose id equals
    // their text.
    if(map.containsKey("id")) {
      return StrUtils.objToString(map.get("id"));
    } else {
      return getDisplayName(map);
    }
  }

  /**
   * 保存 自动填充的 区域id
   */
  private void saveAutoMainAreaId(String autoMainId) {
    if (autoMainId != null) {
      intent.putItemMap("autoMainAreaId", autoMainId);
    }
  }

  private void finishWithResult(List<Map<String, String>> selList) {
    if (selList.size() > 0) {
      intent.setItemObj(selList);
      // The first selected id in tabList order is also stored as autoMainAreaId.
      saveAutoMainAreaId(selList.get(0).get("id"));
    } else {
      // An empty choice clears the item object, so the caller sees no selection.
      intent.setItemObj(null);
    }
    Intent data = new Intent();
    data.putExtra("model_intent", intent);
    setResult(RESULT_OK, data);
    finish();
  }

  @SingleClick
  @Override
  public void tripMoveClick(View view) {
    // Hands the current rows to CustomTabActivity through the item object; finishWithResult later
    // overwrites it with the chosen list.
    intent.setItemObj(tabList);
    CustomTabActivity.start(this, intent, requestCode);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == AddTabActivity.requestCode && resultCode == RESULT_OK) {
      if (data != null) {
        // The custom label's text is used as both name and id, matching getItemId's fallback.
        String newTabName = data.getStringExtra("dataName");

        List<Map<String,String>> selectList = new ArrayList<>();
        Map<String, String> map = new HashMap<>();
        map.put("name", newTabName);
        map.put("id", newTabName);
        map.put("isSel", "true");
        selectList.add(map);


        if (tabList != null) {
          // In single-select mode the list is cleared so only the new label is returned. In
          // multi-select mode, existing ticks stay, so two ticked rows plus the new one return
          // three.
          if (!multiSelect) tabList.clear();
          tabList.add(map);
        }

        // Submits and finishes right away, without going back to the list.
        submitSelection();
      }
    }
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    Map<String, String> map = tabList.get(position);
    // Toggle: "false" becomes "true", and any other value, including "true", becomes "false".
    if (multiSelect) {
      String isSel = map.get("isSel");
      if ("false".equals(isSel)) {
        map.put("isSel", "true");
      } else {
        map.put("isSel", "false");
      }
    } else {
      // Clears every row first, so exactly the clicked row ends up selected.
      for (Map<String, String> item : tabList) {
        item.put("isSel", "false");
      }
      if ("false".equals(map.get("isSel"))) {
        map.put("isSel", "true");
      }
    }
    adapter.notifyDataSetChanged();
    // Single-select mode returns on the first click.
    if(!multiSelect) submitSelection();
  }



}
