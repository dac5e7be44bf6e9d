/*
 * Creates one custom label through the report service and hands its text back to the caller. start
 * passes the caller's ModelIntent. On confirm, an empty field shows a toast; otherwise
 * saveCustomTab builds a one-entry list with dataName, uuid and field key, turns it into JSON and
 * sends it with template id, uuid, area object type id, area object type and type. Only after a
 * successful save does the activity return RESULT_OK with the typed text under "dataName", which
 * AddTabActivity turns into a selected label.
 */
package com.sylarel.enplus.ui.model.activity.datasource;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.model.bean.ModelIntent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *
 *  添加自定义标签
 */

public class CustomTabActivity extends BaseActivity implements View.OnClickListener {

  @BindView(R.id.custom_tab_et)
  EditText tabEt;

  /**
   * Reused across saves and cleared each time, so each request carries exactly one entry.
   */
  private List<Map<String, String>> tabList;

  /**
   * saveCustomTab dereferences it, so the activity must be started with the extra, as start does.
   */
  private ModelIntent intent;

  public static void start(Activity activity, ModelIntent intent, int requestCode) {
    Intent intent1 = new Intent(activity, CustomTabActivity.class);
    intent1.putExtra("intent", intent);
    activity.startActivityForResult(intent1, requestCode);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentViewId(R.layout.activity_custom_tab);
  }

  @Override public void initView() {
    titlebar.setMainTitle("自定义标签");
    if (UserSession.getInstance().getPreferences().isDisplayOperaTxt(true)) {
      titlebar.setAction1WithTitle("a00_01_yc_qd", "确认", this);
    } else {
      titlebar.setAction1("a00_01_yc_qd", this);
    }
    loadIntent();
  }

  /**
   * 取出Intent信息
   *
   */
  private void loadIntent() {
    Intent intent = getIntent();
    if (intent.hasExtra("intent")) {
      this.intent = (ModelIntent) intent.getSerializableExtra("intent");
    }
  }


  /**
   * 调用保存 自定义标签接口
   */
  private void saveCustomTab() {
    if (tabList == null) {
      tabList = new ArrayList<>();
    }
    tabList.clear();
    // Captured as final for the callback, so the returned text is the one that was saved.
    final String text = tabEt.getText().toString();
    Map<String, String> map = new HashMap<>();
    map.put("dataName", text);
    map.put("uuid", String.valueOf(intent.getItemMapValue("uuid")));
    map.put("field", intent.getFieldKey());
    tabList.add(map);

      loadDialog.show();

    // The label list goes out as a JSON string, while the other values are sent as separate
    // strings.
    ApiManager.getReportService().saveLabel(
            StrUtils.objToString(intent.getItemMapValue("templateId")),
            intent.getFieldKey(),
            StrUtils.objToString(intent.getItemMapValue("uuid")),
            StrUtils.objToString(intent.getItemMapValue("areaObjTypeId")),
            StrUtils.objToString(intent.getItemMapValue("areaObjType")),
            StrUtils.objToString(intent.getItemMapValue("type")),
            JsonUtils.toJson(tabList))
            .compose(new BaseDataTransformer<>())
            .subscribe(getSubscriber(new ApiCallback<String>() {
              /**
               * 自定义标签保存成功回调
               */
              @Override
              public void onSuccess(String data) {
                // This local Intent shadows the ModelIntent field.
                Intent intent = new Intent();
                intent.putExtra("dataName", text);
                CustomTabActivity.this.setResult(RESULT_OK, intent);
                CustomTabActivity.this.finish();
              }


              @Override
              public void onFailed(int retCode, String retMessage) {

              }

              @Override
              public void onError(int rxCode, Throwable throwable) {

              }
            }));
  }


  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.base_title_action_layout1:   //保存
        // Blocks null or zero-length input only; text made of spaces still passes.
        if (TextUtils.isEmpty(tabEt.getText())) {
          showToast("请先填写自定义标签");
          return;
        }
        saveCustomTab();
        break;
    }
  }
}
