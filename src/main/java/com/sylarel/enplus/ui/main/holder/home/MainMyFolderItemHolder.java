/*
 * Renders one entry of a personal folder list from a raw map. Entries with nodeType "1" are
 * folders and show a folder icon and their text; anything else is treated as a file, with an icon
 * chosen from its name's extension. Each row shows the modification time and a formatted size, and
 * offers one swipe edit action that is forwarded to the MyFolderDelegate taken from the node.
 * Tapping a folder opens it. Tapping a file turns the delegate's whole file list into attachment
 * maps and opens the attachment viewer at this file's position. Relative file URLs are prefixed
 * with the session's attachment download base before use.
 */
package com.sylarel.enplus.ui.main.holder.home;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.ActivityStack;
import com.sylarel.enplus.frame.sweep.SwipeActionCallback;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.tools.DateUtils;
import com.sylarel.enplus.tools.FileCodeUtils;
import com.sylarel.enplus.tools.FileUtils;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.tools.UriPathUtil;
import com.sylarel.enplus.ui.common.activity.AttachmentShowActivity;
import com.sylarel.enplus.ui.common.customview.slide_listview.action.ComEditAction;
import com.sylarel.enplus.ui.common.customview.slide_listview.action.SlideAction;
import com.sylarel.enplus.ui.main.bean.HomeNodeBean;
import com.sylarel.enplus.ui.main.holder.home.base.HomeItemHolder;
import com.sylarel.enplus.ui.main.home.MyFolderDelegate;
import com.sylarel.enplus.ui.rules.activity.NewMyFolderActivity;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainMyFolderItemHolder extends HomeItemHolder {

    @BindView(R.id.avatar_iv)
    ImageView avatarIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.date_tv)
    TextView dateTv;
    @BindView(R.id.content_tv)
    TextView contentTv;
    @BindView(R.id.tv_right_buttom)
    TextView rightButtomTv;
    @BindView(R.id.myfolder_main_layout)
    RelativeLayout mainLayout;
    @BindView(R.id.item_down_main_layout)
    LinearLayout downLayout;

    /**
     * Refreshed from the node on every bind; while it is null, swipe actions and taps do nothing.
     */
    private MyFolderDelegate myFolderDelegate;


    public MainMyFolderItemHolder(View itemView) {
        super(itemView);
        // Fills the @BindView fields through the generated binding; this must run before bind
        // touches any of them.
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void bind(HomeNodeBean nodeBean, int pos) {
        super.bind(nodeBean, pos);
        myFolderDelegate = getNodeItem(nodeBean);
        final Map<String,Object> map = castTo(nodeBean.getData());
        if (map == null) {
            return;
        }

        String nodeType = StrUtils.valueOf(map.get("nodeType"));
        if ("1".equals(nodeType)) { // 目录
            downLayout.setVisibility(View.GONE);
            dateTv.setVisibility(View.GONE);
            avatarIv.setImageResource(R.mipmap.wjj);
            titleTv.setText(StrUtils.valueOf(map.get("text")));
        } else { // 文件
            String fileName = StrUtils.valueOf(map.get("fileName"));
            titleTv.setText(fileName);
            downLayout.setVisibility(View.VISIBLE);
            // The extension comes from the file name, so "report.pdf" gives "pdf".
            avatarIv.setImageResource(ResourceUtils.getFileIconRes(extractExtension(fileName)));
        }

        String recentTime = StrUtils.valueOf(map.get("modifyTime"));
        // Today's entries show "HH:mm", other entries from this year show "MM-dd", and older ones
        // show the full "yyyy-MM-dd".
        if (DateUtils.isToday(recentTime)) {
            rightButtomTv.setText(DateUtils.convertFormat(recentTime, "HH:mm"));
        } else if (DateUtils.isThisYear(recentTime)) {
            rightButtomTv.setText(DateUtils.convertFormat(recentTime, "MM-dd"));
        } else {
            rightButtomTv.setText(DateUtils.convertFormat(recentTime, "yyyy-MM-dd"));
        }

        contentTv.setText(formatSize(StrUtils.valueOf(map.get("attachmentSize"))));

        ComEditAction rightEditAction = new ComEditAction();
        // 10001 is the action code the delegate receives in onSlideAction to identify this edit
        // action.
        rightEditAction.setAction(10001);

        setRightActions(new SlideAction[]{rightEditAction});
        swipeLayout.setCallback(new SwipeActionCallback<ComEditAction>(){
            @Override
            public void accept(ComEditAction action) {
                if (myFolderDelegate != null) {
                    // The swipe is closed before the delegate handles the action, so the row does
                    // not stay open.
                    MainMyFolderItemHolder.this.swipeLayout.resetSwipe();
                    myFolderDelegate.onSlideAction(action, map);
                }
            }
        });

        mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (myFolderDelegate != null) {
                    // nodeType is read again from the map at tap time, not from the bind-time
                    // local.
                    if ("1".equals(StrUtils.valueOf(map.get("nodeType")))) {
                        NewMyFolderActivity.launchWithFolder(ActivityStack.getInstance().getTopActivity(),
                                StrUtils.valueOf(map.get("id")), StrUtils.valueOf(map.get("text")));
                    } else {
                        // The attachment list is built at tap time from the delegate's full file
                        // list, and the start index comes from the delegate's position for this
                        // map. "MY_FOLDER" and 0 are passed through to the viewer.
                        AttachmentShowActivity.start(ActivityStack.getInstance().getTopActivity(),
                                getAttachmentList(), myFolderDelegate.getFilePosition(map), "MY_FOLDER", 0);
                    }
                }
            }
        });
    }

    /**
     * Only a dot after the first character counts. "a.tar.gz" gives "gz", while ".hidden" and
     * "readme" both give "".
     */
    private String extractExtension(String filename) {
        int lastIndex = filename.lastIndexOf(".");
        if (lastIndex > 0) {
            return filename.substring(lastIndex + 1);
        }
        return "";
    }

    /**
     * Returns an empty list when the delegate has no files; otherwise it holds one attachment map
     * per file, in the delegate's order.
     */
    private List<Map<String, String>> getAttachmentList() {
        List<Map<String, String>> attachmentList = new ArrayList<>();
        List<Map<String, Object>> folderList = myFolderDelegate.getFileList();
        if (folderList == null || folderList.isEmpty()) {
            return attachmentList;
        }
        for (Map<String, Object> folderMap : folderList) {
            attachmentList.add(toAttachmentMap(folderMap));
        }
        return attachmentList;
    }


    /**
     * Builds the string map the attachment viewer reads. "type" is "000" for images and empty
     * otherwise. "path" is a local directory derived from the code of the download URL, with the
     * file name appended.
     */
    private Map<String, String> toAttachmentMap(Map<String, Object> folderMap) {
        Map<String, String> attachMap = new HashMap<>();
        attachMap.put("code", getFileCode(folderMap));
        attachMap.put("name", StrUtils.valueOf(folderMap.get("fileName")));
        attachMap.put("extension", getExtension(folderMap));
        attachMap.put("attachmentSize", StrUtils.valueOf(folderMap.get("attachmentSize")));
        attachMap.put("url", getDownloadUrl(folderMap));
        attachMap.put("type", isImageFile(folderMap) ? "000" : "");
        attachMap.put("path", FileUtils.getOtherImgDirFor(FileCodeUtils.getCode(getDownloadUrl(folderMap))) + File.separator
        + StrUtils.valueOf(folderMap.get("fileName")));
        attachMap.put("sourceType", StrUtils.valueOf(folderMap.get("sourceType")));
        return attachMap;
    }

    /**
     * The download URL's suffix is checked first, then the extension taken from the fileCode. Both
     * checks are case-sensitive and accept only jpg, jpeg or png, so ".JPG" is not treated as an
     * image.
     */
    public boolean isImageFile(Map<String, Object> data){
        boolean result = false;
        String downUrl = getDownloadUrl(data);
        if (!TextUtils.isEmpty(downUrl)
                && (downUrl.endsWith(".jpg") || downUrl.endsWith(".jpeg") || downUrl.endsWith(".png"))) {
            result = true;
        } else {
            // 下载地址不是图片时再看扩展名
            String extension = getExtension(data);
            if (!TextUtils.isEmpty(extension)) {
                if (extension.endsWith("jpg") || extension.endsWith("jpeg") || extension.endsWith("png")) {
                    result = true;
                }
            }
        }
        return result;
    }

    /**
     * Values starting with "http", which includes https, are returned unchanged; other values get
     * the session's attachment base prepended; a missing or empty fileUrl gives "".
     */
    private String getDownloadUrl(Map<String, Object> data) {
        String fileUrl = StrUtils.valueOf(data.get("fileUrl"));
        if (!TextUtils.isEmpty(fileUrl)) {
            if (fileUrl.startsWith("http")) {
                return fileUrl;
            } else {
               return UserSession.getUserInfoOrDefault().getAttachmentDownUrl() + fileUrl;
            }
        }
        return "";
    }

    /**
     * Resolves the URL the same way as getDownloadUrl, then reads its fileCode query parameter; it
     * returns "" when there is no fileUrl.
     */
    private String getFileCode(Map<String, Object> data) {
        String fileUrl = StrUtils.valueOf(data.get("fileUrl"));
        if (!TextUtils.isEmpty(fileUrl)) {
            if (!fileUrl.startsWith("http")) {
                fileUrl = UserSession.getUserInfoOrDefault().getAttachmentDownUrl() + fileUrl;
            }
            if (!StrUtils.isEmpty(fileUrl)) {
                return UriPathUtil.getQueryParameter(fileUrl, "fileCode");
            }
        }
        return "";
    }

    /**
     * The extension is the text after the last dot of the fileCode: "ab12.pdf" gives "pdf", and a
     * code with no dot gives "".
     */
    public String getExtension(Map<String, Object> data) {
        String fileCode = getFileCode(data);
        if (!StrUtils.isEmpty(fileCode)) {
            String[] codeArray = fileCode.split("\\.");
            if (codeArray != null && codeArray.length > 1) {
                return codeArray[codeArray.length - 1];
            }
        }
        return "";
    }


    /**
     * Sizes strictly above 1048576 become megabytes with one decimal, so 1572864 gives "1.5MB".
     * Anything else is truncated to whole kilobytes: 1500 gives "1KB", 500 gives "0KB", and
     * exactly 1048576 gives "1024KB". Non-numeric text makes parseFloat throw
     * NumberFormatException.
     */
    private String formatSize(String fileSize) {

        if (TextUtils.isEmpty(fileSize)) {
            return "";
        }

        float size = Float.parseFloat(fileSize);
        int ONEK = 1024;
        int ONE_M = 1024 * ONEK;
        if (size > ONE_M) {
            DecimalFormat df = new DecimalFormat("0.0");
            String value = df.format(size * 1.0f / ONE_M);
            return value + "MB";
        } else {
            return (int)(size / ONEK) +"KB";
        }
    }

}
