/*
 * Lists the attachments of a theme, keeping only entries of type "001", which arrive through the
 * launching intent. launch packs the beans into the intent. onCreate converts them into
 * AttachmentInfo items before the layout is set, and initData hands that list to an
 * AttachmentAdapter shown in a vertical RecyclerView with dividers. Each item is marked COMPLETE
 * when its computed local file already exists, otherwise NOT_STARTED.
 */
package com.sylarel.enplus.ui.company_circle.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.FileCodeUtils;
import com.sylarel.enplus.tools.FileUtils;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.attachment.AttachmentAdapter;
import com.sylarel.enplus.ui.common.attachment.AttachmentInfo;
import com.sylarel.enplus.ui.common.recyclerview.DividerItemDecoration;
import com.sylarel.enplus.ui.company_circle.bean.ThemeBean;

import java.util.ArrayList;
import java.util.List;

public class FileListActivity extends BaseActivity {

    @BindView(R.id.file_list_rv)
    RecyclerView mFileListRv;

    private List<AttachmentInfo> fileItems = new ArrayList<>();

    /**
     * The beans travel as a parcelable list under the key "theme_file_been", and loadFileItems
     * reads them back with the same key.
     */
    public static void launch(Context context, ArrayList<ThemeBean.ThemeFileListBean> beanList) {
        Intent intent = new Intent(context, FileListActivity.class);
        intent.putParcelableArrayListExtra("theme_file_been", beanList);
        context.startActivity(intent);
    }

    private void loadFileItems() {
        ArrayList<ThemeBean.ThemeFileListBean> list = getIntent().getParcelableArrayListExtra("theme_file_been");
        for (ThemeBean.ThemeFileListBean bean : list) {
            // Entries of any other type are skipped and never shown.
            if ("001".equals(bean.getType())) {
                String filePath = bean.getFilePath();
                String[] split = filePath.split("&");
                // The code is the third segment from the end of the '&'-split path: "a&b&c&d"
                // gives "b". The path needs at least three segments for this index to be valid.
                String code = split[split.length-3];
                String fileName = bean.getFileName();
                // "report.pdf" gives name "report" and extension "pdf"; a name without a dot is
                // used whole, with an empty extension.
                int dotPos = fileName.lastIndexOf(".");
                String name = dotPos < 0 ? fileName : fileName.substring(0, dotPos);
                String extension = dotPos < 0 ? "" : fileName.substring(dotPos + 1, fileName.length());
                AttachmentInfo attachmentInfo = new AttachmentInfo();
                attachmentInfo.setCode(code);
                attachmentInfo.setName(name);
                attachmentInfo.setExtension(extension);
                // The local path is the directory derived from the code plus the full file name,
                // so code, name and extension must already be set on the item.
                attachmentInfo.setFilePath(FileUtils.getOtherImgDirFor(FileCodeUtils.getCodeDir(attachmentInfo.getCode())) + attachmentInfo.getFullName());
                attachmentInfo.setSize(bean.getFileSize());
                // The whole remote path, with its '&' segments, is kept as the download URL.
                attachmentInfo.setUrl(filePath);
                boolean fileExists = FileUtils.fileExists(attachmentInfo.getFilePath());
                attachmentInfo.setState(fileExists ? AttachmentInfo.DownloadState.COMPLETE : AttachmentInfo.DownloadState.NOT_STARTED);
                fileItems.add(attachmentInfo);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The items are built before setContentViewId, so fileItems already holds them when the
        // later view setup and initData run.
        loadFileItems();
        setContentViewId(R.layout.activity_file_list);
    }

    @Override
    public void initView() {
        titlebar.setMainTitle("查看附件");
        mFileListRv.setLayoutManager(new LinearLayoutManager(this));
        mFileListRv.addItemDecoration(new DividerItemDecoration(this));
    }

    @Override
    public void initData() {
        super.initData();
        // The adapter receives the activity's own fileItems list.
        AttachmentAdapter adapter = new AttachmentAdapter(this, fileItems);
        mFileListRv.setAdapter(adapter);
    }
}
