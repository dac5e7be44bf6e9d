/*
 * Shows the attachments of one rules document, which arrive through the start intent along with
 * the document's name and creation time. Each AttachmentBean becomes an AttachmentInfo whose local
 * path is built from its file code, and whose state is COMPLETE when a file already exists at that
 * path. Tapping a row opens AttachmentShowActivity with every attachment as a map plus the tapped
 * position. When that screen returns RESULT_OK under requestCode, the download states are checked
 * on disk again and the list is redrawn.
 */
package com.sylarel.enplus.ui.rules.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.FileCodeUtils;
import com.sylarel.enplus.tools.FileUtils;
import com.sylarel.enplus.ui.common.activity.AttachmentShowActivity;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.attachment.AttachmentAdapter;
import com.sylarel.enplus.ui.common.attachment.AttachmentInfo;
import com.sylarel.enplus.ui.rules.adapter.RulesFileAdapter;
import com.sylarel.enplus.ui.rules.bean.AttachmentBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 规章制度附件列表
 */
public class RulesAttachmentActivity extends BaseActivity {
    @BindView(R.id.rules_attachment_rv)
    RecyclerView attachmentRv;

    @BindView(R.id.rules_attachment_name_tv)
    TextView nameTv;

    @BindView(R.id.rules_attachment_create_time_tv)
    TextView createTimeTv;

    @BindView(R.id.rules_attachment_top_layout)
    LinearLayout topLayout;

    private RulesFileAdapter attachmentAdapter;
    /**
     * Request code passed to AttachmentShowActivity; onActivityResult refreshes only for results
     * that carry this code.
     */
    private final int requestCode = 10005;
    private List<AttachmentInfo> attachmentItems = new ArrayList<>();
    private List<AttachmentBean> attachments;
    private String createTime;
    private String rulesName;

    /**
     * Intent extra keys shared by start() and loadExtras(); both must use the same constants or
     * the extras come back null.
     */
    private final static String extraCreateTime = "extra_create_time";
    private final static String extraRulesName = "extra_rules_name";
    private final static String extraAttachmentBeen = "extra_attachment_been";

    public static void start(Context context, ArrayList<AttachmentBean> attachments, String rulesName, String createTime){
        Intent i = new Intent(context, RulesAttachmentActivity.class);
        i.putParcelableArrayListExtra(extraAttachmentBeen,attachments);
        i.putExtra(extraCreateTime,createTime);
        i.putExtra(extraRulesName,rulesName);
        // NEW_TASK lets callers start this screen from a Context that is not an Activity.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
    }

    private void loadExtras() {
        Intent intent = getIntent();
        this.createTime = intent.getStringExtra(extraCreateTime);
        this.rulesName = intent.getStringExtra(extraRulesName);
        // Any extra missing from the intent leaves its field null; initData treats a null or empty
        // attachment list as no data.
        this.attachments = intent.getParcelableArrayListExtra(extraAttachmentBeen);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras are read before the layout is set, so the fields already hold the intent values
        // when view setup follows.
        loadExtras();
        setContentViewId(R.layout.activity_rules_attachment);

    }

    @Override
    public void initView() {
        titlebar.setMainTitle("文档详情");
        attachmentRv.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void initData() {
        super.initData();
        // Name and creation time are shown only when there is at least one attachment; otherwise
        // the top block is hidden and the no-data view is shown.
        if(attachments != null && !attachments.isEmpty()){
            nameTv.setText(rulesName);
            createTimeTv.setText(createTime);
            for(AttachmentBean attachment : attachments) {
                AttachmentInfo ai = new AttachmentInfo();
                ai.setCode(attachment.getFileCode());
                ai.setName(attachment.getName());
                ai.setExtension(attachment.getSuffix());
                // The local path is the per-code folder under the other-images directory followed
                // by the full file name; both the existence check below and onActivityResult look
                // at this path.
                ai.setFilePath(FileUtils.getOtherImgDirFor(FileCodeUtils.toFolderName(ai.getCode())) + ai.getFullName());
                ai.setSize(attachment.getFileSize());
                ai.setUrl(attachment.getUrl());
                // Only existence is checked, so any file found at the path counts as COMPLETE.
                ai.setState(FileUtils.fileExists(ai.getFilePath()) ? AttachmentInfo.DownloadState.COMPLETE : AttachmentInfo.DownloadState.NOT_STARTED);
                attachmentItems.add(ai);
            }
            attachmentAdapter = new RulesFileAdapter(this,attachmentItems);
            attachmentRv.setAdapter(attachmentAdapter);
            attachmentAdapter.setOnItemClickListener(new AttachmentAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // The maps are rebuilt from attachmentItems on every tap, and position indexes
                    // that same list in the same order.
                    AttachmentShowActivity.start(RulesAttachmentActivity.this, buildAttachmentMaps(), position, "RULES", requestCode);
                }
            });

        } else {
            topLayout.setVisibility(View.GONE);
            dataErrorView.setNodata();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Files may have been downloaded on the screen just closed, so every item's state is
        // checked on disk again before the redraw.
        if(requestCode == this.requestCode && resultCode == RESULT_OK){
            for (AttachmentInfo ai : attachmentItems) {
                ai.setState(FileUtils.fileExists(ai.getFilePath()) ? AttachmentInfo.DownloadState.COMPLETE : AttachmentInfo.DownloadState.NOT_STARTED);
            }
            // The adapter is null when the screen had no attachments, and then there is nothing to
            // redraw.
            if(attachmentAdapter != null){
                attachmentAdapter.setFiles(attachmentItems);
                attachmentAdapter.notifyDataSetChanged();
            }
        }
    }

    private List<Map<String, String>> buildAttachmentMaps() {
        List<Map<String, String>> maps = new ArrayList<>();
        for (AttachmentInfo ai : attachmentItems) {
            maps.add(toMap(ai));
        }
        return maps;
    }

    /**
     * Only code, name, extension, size and path go into the map; url and download state are not
     * passed on.
     */
    private Map<String, String> toMap(AttachmentInfo ai) {
        Map<String, String> map = new HashMap<>();
        map.put("code", ai.getCode());
        map.put("name", ai.getName());
        map.put("extension", ai.getExtension());
        map.put("size", ai.getSize());
        map.put("path", ai.getFilePath());
        return map;
    }
}
