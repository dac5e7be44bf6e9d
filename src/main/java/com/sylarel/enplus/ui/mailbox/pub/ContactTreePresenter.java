package com.sylarel.enplus.ui.mailbox.pub;

import android.text.TextUtils;

import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.tools.MapUtils;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.bean.BasePage;
import com.sylarel.enplus.ui.common.helper.BaseHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 通讯录树: loads the address book level by level (the contact classes at the root, then each
 * folder's children, or a keyword search) and keeps the tree's check state consistent: checking a
 * folder checks what is loaded under it, and a folder is checked once everything loaded under it
 * is. Loaded rows go to the delegate (setDelegate); check changes go to the SelectionCallback.
 */
public class ContactTreePresenter extends BaseHelper {

    /** Folders of the book: 1 a department or company, 2 a contact group. */
    private static final int FOLDER_DEPT = 1;
    private static final int FOLDER_GROUP = 2;

    /** Every row loaded so far, by id. */
    private final Map<String, Map<String, Object>> nodes = new HashMap<>();
    /** The ids loaded under each folder id, in load order. */
    private final Map<String, List<String>> children = new HashMap<>();
    /** The folder each loaded id was loaded under. */
    private final Map<String, String> parents = new HashMap<>();
    /** Checked ids. */
    private final Set<String> selectedIds = new HashSet<>();

    private SelectionCallback selectionCallback;

    public ContactTreePresenter(BaseActivity activity) {
        super(activity);
    }

    /**
     * How the tree reads and changes the list's check state.
     */
    public interface SelectionCallback {
        String getId(Map<String, Object> info);

        void onSelect(Map<String, Object> info);

        void onUnselect(Map<String, Object> info);

        boolean isIdChecked(String id);

        void onClear();
    }

    public void setSelectionCallback(SelectionCallback selectionCallback) {
        this.selectionCallback = selectionCallback;
    }

    private String getUserId() {
        return UserSession.getUserInfoOrDefault().getUserId();
    }

    /**
     * 加载通讯录根目录(联系人分类)
     */
    public void loadRoot() {
        showDialog();
        ApiManager.getStatService().listContactClassifies(getUserId())
                .compose(new BaseDataTransformer<List<Map<String, Object>>>())
                .subscribe(getSubscriber(new ApiCallback<List<Map<String, Object>>>() {
                    @Override
                    public void onSuccess(List<Map<String, Object>> data) {
                        onLoaded(null, data);
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        onLoaded(null, null);
                    }

                    @Override
                    public void onError(int code, Throwable e) {
                        onLoaded(null, null);
                    }
                }, 0));
    }

    /**
     * 加载文件夹下一页的内容
     */
    public void loadChildren(Map<String, Object> folder, int pageNo, int pageSize) {
        final String folderId = MapUtils.getString(folder, "id");
        showDialog();
        ApiManager.getStatService().listContacts(folderId, pageNo, pageSize)
                .compose(new BaseDataTransformer<BasePage<List<Map<String, Object>>>>())
                .subscribe(getSubscriber(new ApiCallback<BasePage<List<Map<String, Object>>>>() {
                    @Override
                    public void onSuccess(BasePage<List<Map<String, Object>>> page) {
                        onLoaded(folderId, page == null ? null : page.getRecords());
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        onLoaded(folderId, null);
                    }

                    @Override
                    public void onError(int code, Throwable e) {
                        onLoaded(folderId, null);
                    }
                }, 0));
    }

    /**
     * 按关键字搜索联系人
     */
    public void search(String keyword, int pageNo, int pageSize) {
        showDialog();
        ApiManager.getStatService().searchContacts(getUserId(), keyword, pageNo, pageSize)
                .compose(new BaseDataTransformer<BasePage<List<Map<String, Object>>>>())
                .subscribe(getSubscriber(new ApiCallback<BasePage<List<Map<String, Object>>>>() {
                    @Override
                    public void onSuccess(BasePage<List<Map<String, Object>>> page) {
                        onLoaded(null, page == null ? null : page.getRecords());
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        onLoaded(null, null);
                    }

                    @Override
                    public void onError(int code, Throwable e) {
                        onLoaded(null, null);
                    }
                }, 0));
    }

    /**
     * Records the rows under their folder (null: root or search), checks those whose folder is
     * checked, and hands them to the delegate.
     */
    private void onLoaded(String folderId, List<Map<String, Object>> rows) {
        if (rows != null) {
            for (Map<String, Object> row : rows) {
                String id = getId(row);
                if (TextUtils.isEmpty(id)) {
                    continue;
                }
                nodes.put(id, row);
                if (folderId != null) {
                    parents.put(id, folderId);
                    List<String> ids = children.get(folderId);
                    if (ids == null) {
                        ids = new ArrayList<>();
                        children.put(folderId, ids);
                    }
                    if (!ids.contains(id)) {
                        ids.add(id);
                    }
                }
            }
            if (folderId != null && selectedIds.contains(folderId)) {
                for (Map<String, Object> row : rows) {
                    check(row);
                }
            }
        }
        if (listener != null) {
            listener.onResult(rows);
        }
    }

    private String getId(Map<String, Object> info) {
        if (selectionCallback != null) {
            return selectionCallback.getId(info);
        }
        return MapUtils.getString(info, "id");
    }

    private boolean isChecked(String id) {
        if (selectionCallback != null) {
            return selectionCallback.isIdChecked(id);
        }
        return selectedIds.contains(id);
    }

    private void check(Map<String, Object> info) {
        String id = getId(info);
        if (info != null && !isChecked(id) && selectionCallback != null) {
            selectionCallback.onSelect(info);
        }
        selectedIds.add(id);
    }

    private void uncheck(Map<String, Object> info) {
        String id = getId(info);
        if (info != null && isChecked(id) && selectionCallback != null) {
            selectionCallback.onUnselect(info);
        }
        selectedIds.remove(id);
    }

    public void addSelectedId(String id) {
        selectedIds.add(id);
    }

    public void removeSelectedId(String id) {
        selectedIds.remove(id);
    }

    /**
     * Walks up from the checked row: each folder whose loaded rows are now all checked gets
     * checked too.
     */
    public void selectParent(String id) {
        String parentId = parents.get(id);
        while (parentId != null) {
            List<String> ids = children.get(parentId);
            if (ids == null) {
                return;
            }
            for (String childId : ids) {
                if (!selectedIds.contains(childId)) {
                    return;
                }
            }
            Map<String, Object> parent = nodes.get(parentId);
            if (parent == null) {
                selectedIds.add(parentId);
            } else {
                check(parent);
            }
            parentId = parents.get(parentId);
        }
    }

    /**
     * Walks up from the unchecked row: no folder above it is fully checked any more.
     */
    public void unselectParent(String id) {
        String parentId = parents.get(id);
        while (parentId != null) {
            Map<String, Object> parent = nodes.get(parentId);
            if (parent == null) {
                selectedIds.remove(parentId);
            } else {
                uncheck(parent);
            }
            parentId = parents.get(parentId);
        }
    }

    /**
     * Checks the rows loaded under the folder. A contact group (membersOnly) holds members only;
     * under a department the sub-folders are checked with everything loaded under them.
     */
    public void selectChildren(String id, boolean membersOnly) {
        List<String> ids = children.get(id);
        if (ids == null) {
            return;
        }
        for (String childId : new ArrayList<>(ids)) {
            Map<String, Object> child = nodes.get(childId);
            if (child == null) {
                continue;
            }
            boolean folder = isFolder(child);
            if (membersOnly && folder) {
                continue;
            }
            check(child);
            if (folder) {
                selectChildren(childId, MapUtils.getInt(child, "bookParentType", 0) == FOLDER_GROUP);
            }
        }
    }

    /**
     * Unchecks everything loaded under the folder.
     */
    public void unselectChildren(String id) {
        List<String> ids = children.get(id);
        if (ids == null) {
            return;
        }
        for (String childId : new ArrayList<>(ids)) {
            Map<String, Object> child = nodes.get(childId);
            if (child != null) {
                uncheck(child);
            }
            unselectChildren(childId);
        }
    }

    private boolean isFolder(Map<String, Object> info) {
        int type = MapUtils.getInt(info, "bookParentType", 0);
        return type == FOLDER_DEPT || type == FOLDER_GROUP;
    }

    /**
     * Turns the checked rows into the picked contacts: checked members as they are, and for each
     * checked folder (whose parent is not checked too) all of its members, asked from the server.
     * Each contact comes once.
     */
    public void loadSelectedResult(Map<String, ?> selectedMap, final ResultCallback callback) {
        final Map<String, Map<String, Object>> result = new LinkedHashMap<>();
        final List<String> folderIds = new ArrayList<>();
        if (selectedMap != null) {
            for (Map.Entry<String, ?> entry : selectedMap.entrySet()) {
                if (!(entry.getValue() instanceof Map)) {
                    continue;
                }
                Map<String, Object> info = (Map<String, Object>) entry.getValue();
                if (isFolder(info)) {
                    String parentId = parents.get(entry.getKey());
                    if (parentId == null || !selectedMap.containsKey(parentId)) {
                        folderIds.add(entry.getKey());
                    }
                } else {
                    result.put(entry.getKey(), info);
                }
            }
        }
        if (folderIds.isEmpty()) {
            callback.onResult(new ArrayList<>(result.values()));
            return;
        }
        showDialog();
        ApiManager.getStatService().searchCompanyContacts(getUserId(), TextUtils.join(",", folderIds), true, 1, Integer.MAX_VALUE)
                .compose(new BaseDataTransformer<BasePage<List<Map<String, Object>>>>())
                .subscribe(getSubscriber(new ApiCallback<BasePage<List<Map<String, Object>>>>() {
                    @Override
                    public void onSuccess(BasePage<List<Map<String, Object>>> page) {
                        if (page != null && page.getRecords() != null) {
                            for (Map<String, Object> member : page.getRecords()) {
                                String id = getId(member);
                                if (!TextUtils.isEmpty(id) && !result.containsKey(id)) {
                                    result.put(id, member);
                                }
                            }
                        }
                        callback.onResult(new ArrayList<>(result.values()));
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                    }

                    @Override
                    public void onError(int code, Throwable e) {
                    }
                }, 1));
    }
}
