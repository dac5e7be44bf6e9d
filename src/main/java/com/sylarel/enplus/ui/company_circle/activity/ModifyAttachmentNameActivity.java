package com.sylarel.enplus.ui.company_circle.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.activity.BaseActivity;

/**
 * 修改名称: renames the document made of scanned pictures; "保存" returns the name under
 * "extra_attachment_name".
 */
public class ModifyAttachmentNameActivity extends BaseActivity {

    private EditText nameEt;
    private String attachmentName;

    public static void start(Activity activity, String attachmentName, int requestCode) {
        Intent intent = new Intent(activity, ModifyAttachmentNameActivity.class);
        intent.putExtra("extra_attachment_name", attachmentName);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        attachmentName = getIntent().getStringExtra("extra_attachment_name");
        setContentViewId(R.layout.activity_modify_attachment_name);
    }

    @Override
    public void initView() {
        titlebar.setMainTitle("修改名称");
        nameEt = findViewById(R.id.modify_attachment_name_et);
        if (attachmentName != null) {
            nameEt.setText(attachmentName);
            nameEt.setSelection(attachmentName.length());
        }
        titlebar.setAction1Text("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = nameEt.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    showToast("名称不能为空");
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("extra_attachment_name", name);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }
}
