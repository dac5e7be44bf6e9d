/*
 * Shows a contact-book tree as a paged list with a path bar. A mode value picks whether rows can
 * only be opened or can also be selected. Rows are maps: a nonzero "holderType" gives the view
 * type directly, and otherwise "bookParentType" 1 or 2 marks a folder and anything else a member.
 * initData asks a lazily created ContactTreePresenter for a keyword search, the root, or the
 * children of the opened folder. The presenter hands results back through its delegate, and it
 * reads and changes the fragment's selection helper through a selection callback. Opening a folder
 * updates the path and stores the folder map; the fragment then reloads.
 */
package com.sylarel.enplus.ui.mailbox.folder;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.tools.DensityUtils;
import com.sylarel.enplus.tools.ImageLoader;
import com.sylarel.enplus.tools.MapUtils;
import com.sylarel.enplus.ui.common.listener.DataCallback;
import com.sylarel.enplus.ui.common.fragment.list.BaseRecyclerFragment;
import com.sylarel.enplus.ui.common.recyclerview.DividerItemDecoration;
import com.sylarel.enplus.ui.mailbox.customview.FoucsLinearLayoutManager;
import com.sylarel.enplus.ui.mailbox.holder.MailAccountSelectHolder;
import com.sylarel.enplus.ui.mailbox.holder.MailFolderHolder;
import com.sylarel.enplus.ui.mailbox.holder.MailFolderTitleHolder;
import com.sylarel.enplus.ui.mailbox.pub.ContactTreePresenter;
import com.sylarel.enplus.ui.mailbox.pub.ItemActionListener;
import com.sylarel.enplus.ui.mailbox.pub.ResultCallback;

import java.util.List;
import java.util.Map;

public class BookListFragment extends BaseRecyclerFragment {

    /**
     * 1 is browse mode, where rows open on click and are never enabled for selection. Any other
     * value enables member and folder rows and uses action mode 2.
     */
    private int bookModel = 1;
    private ContactTreePresenter treePresenter;
    /**
     * The map of the currently opened folder; null means the root level. Its "id" decides the
     * check-all state after each load.
     */
    private Map<String,Object> searchMap;
    /**
     * The mode is stored in the arguments bundle rather than a field, so onCreate can read it back
     * when the framework recreates the fragment.
     */
    public static final BookListFragment newInstance(int bookModel){
        BookListFragment fragment = new BookListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("bookModel",bookModel);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bookModel = getArguments().getInt("bookModel",1);
    }

    @Override
    public void initView() {
        super.initView();
        getErrorView().setNoDataHintText("很遗憾没有这个搜索内容哦~");
        listRv.setBackgroundColor(ResourceUtils.getColor(getContext(),R.color.B1));
        listRv.addItemDecoration(new DividerItemDecoration(getContext(),R.drawable.divider, DensityUtils.dp2px(getContext(),13)));
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new FoucsLinearLayoutManager(getContext());
    }

    /**
     * The keyword takes precedence over the folder. With no keyword, a null searchMap loads the
     * unpaged root; otherwise the folder's children load with the current page index and size.
     */
    @Override
    public void initData() {
        super.initData();
        if(!TextUtils.isEmpty(searchKeyword)){
            getTreePresenter().search(searchKeyword,pageIndex,pageSize);
        }else if(searchMap == null){
            getTreePresenter().loadRoot();
        }else{
            getTreePresenter().loadChildren(searchMap,pageIndex,pageSize);
        }
    }

    @Override
    public String getItemKey(Object itemData) {
        return getBookId((Map<String,Object>)itemData);
    }

    public String getBookId(Map<String,Object> itemData){
        return MapUtils.getString(itemData,"id");
    }

    @Override
    protected void bindItemImage(Object data, ImageView ivLogo) {
        loadBookLogo((Map<String,Object>)data,ivLogo);
    }

    @Override
    public String getTitle(Object itemData) {
        return getBookName((Map<String,Object>)itemData);
    }

    public String getBookName(Map<String,Object> itemData){
        // A null map returns the fixed root label instead of doing a field lookup.
        if(itemData == null)return "通讯录";
        return MapUtils.getString(itemData,"name");
    }

    @Override
    public void onItemClicked(int position) {
        // Row clicks open folders only in mode 1. In other modes, opening goes through
        // BookItemCallback.onOpenClicked from the holder.
        if(bookModel == 1){
            openBookItem(position);
        }
    }

    @Override
    public void onPathChanged(Object result) {
        setSearchResult((Map<String,Object>)result);
    }

    /**
     * Only folder rows (bookParentType 1 or 2) open. Each one is pushed onto the path first, and
     * then becomes searchMap, which triggers a reload of its children. Member rows do nothing.
     */
    private void openBookItem(int position){
        Map<String,Object> item = (Map<String,Object>)getItem(position);
        int type = MapUtils.getInt(item,"bookParentType",0);
        if(1 == type || 2 == type){
            updatePathItem(getItem(position));
            setSearchResult((Map<String,Object>) getItem(position));
        }
    }

    public void setSearchResult(Map<String,Object> params){
        // Opening a folder leaves the keyword search, so initData loads the folder.
        searchKeyword = null;
        searchMap = params;
        refreshData();
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType) {
        // View type 1 is a title row and 2 is a folder; any other type falls through to the
        // account row. Each folder and account holder gets its own BookItemCallback.
        if(viewType == 1)return new MailFolderTitleHolder(parent, R.layout.item_calssify_mail_book);
        else if(viewType == 2){
            MailFolderHolder folderHolder = new MailFolderHolder(parent,R.layout.item_parent_mail_book);
            folderHolder.setSelectionManager(new BookItemCallback());
            return folderHolder;
        }
        MailAccountSelectHolder accountHolder = new MailAccountSelectHolder(parent,R.layout.item_mail_book);
        accountHolder.setSelectionManager(new BookItemCallback());
        return accountHolder;
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof MailFolderTitleHolder){
            ((MailFolderTitleHolder) holder).bind((Map<String,Object>)getItem(position),position);
        }else if(holder instanceof MailFolderHolder){
            ((MailFolderHolder) holder).bind((Map<String,Object>)getItem(position),position);
        }else if(holder instanceof MailAccountSelectHolder){
            ((MailAccountSelectHolder) holder).bind((Map<String,Object>) getItem(position),position);
        }
    }

    /**
     * Example: {holderType 1} gives 1. {holderType 0, bookParentType 2} gives 2. {holderType 0,
     * bookParentType 0} gives 3. A missing "holderType" reads as 0, so plain rows are classified
     * by bookParentType.
     */
    @Override
    public int getItemViewType(int position) {
        Map<String,Object> map = (Map<String,Object>)getItem(position);
        int type = MapUtils.getInt(map,"holderType",0);
        if(type == 0){
            int bookType = MapUtils.getInt(map,"bookParentType",0);
            if(1 == bookType || 2 == bookType ){
                type = 2;
            }else{
                type = 3;
            }
        }
        return type;
    }



    /**
     * This is an inner class so holders see the fragment's current mode and selection state. Check
     * clicks toggle the item in the primary select helper.
     */
    public class BookItemCallback implements ItemActionListener{

        @Override
        public int getMode() {
            return bookModel;
        }

        @Override
        public void loadLogo(Map<String, Object> info, ImageView headerView) {
            BookListFragment.this.loadBookLogo(info,headerView);
        }

        @Override
        public boolean isChecked(int position) {
            return isItemSelected(position);
        }

        @Override
        public void onCheckClicked(int position) {
            getPrimarySelectHelper().toggleSelect(getItem(position));
        }

        @Override
        public void onOpenClicked(int position) {
            openBookItem(position);
        }
    }

    @Override
    protected int getActionMode() {
        // Mode 1 maps to action mode 1, and every other mode maps to 2.
        return bookModel == 1?1:2;
    }

    @Override
    public boolean hasPathLayout() {
        return true;
    }

    @Override
    public boolean isItemEnabled(Object item) {
        return isBookEnabled((Map<String,Object>)item);
    }

    /**
     * In mode 1 nothing is selectable. Otherwise, only rows whose holderType is 0 are enabled, so
     * title rows are never checkable.
     */
    public boolean isBookEnabled(Map<String,Object> itemData){
        if(bookModel == 1)return false;
        int type = MapUtils.getInt(itemData,"holderType",0);
        if(type == 0){
            return true;
        }
        return false;
    }

    protected int getCheckLevel() {
        return 3;
    }

    protected int getPathMode() {
        return 1;
    }

    protected boolean isLeafItem(Object item) {
        return isMemberBook((Map<String,Object>)item);
    }

    /**
     * A member is a row with holderType 0 that is not a folder type. For example, {holderType 0,
     * bookParentType 3} is true, while bookParentType 1 or a title row is false.
     */
    protected boolean isMemberBook(Map<String,Object> itemData){
        int type = MapUtils.getInt(itemData,"holderType",0);
        int bookType = MapUtils.getInt(itemData,"bookParentType",0);
        if(type == 0 && 1 != bookType && 2 != bookType ){
            return true;
        }
        return false;
    }

    /**
     * After super updates the selection for this id, the presenter is kept in step. A newly
     * selected id is recorded, and its parent is updated first. Then, only for folders, its
     * children are selected, with a flag that is true for bookParentType 2. A member, or an item
     * missing from the selected map, stops before the children step. A deselected id is removed,
     * and its parent and children are unselected.
     */
    @Override
    protected void onSearchTextChanged(String id) {
        super.onSearchTextChanged(id);
        if(isKeySelected(id)){
            getTreePresenter().addSelectedId(id);
            getTreePresenter().selectParent(id);
            Map<String,Object> item = (Map<String,Object>)getPrimarySelectHelper().getSelectedMap().get(id);
            if(item == null || isMemberBook(item))return;
            int type = MapUtils.getInt(item,"bookParentType",0);
            getTreePresenter().selectChildren(id,2 == type);
        }else{
            getTreePresenter().removeSelectedId(id);
            getTreePresenter().unselectParent(id);
            getTreePresenter().unselectChildren(id);
        }
    }

    protected void loadBookLogo(Map<String,Object> bookInfo,ImageView ivLogo){
        // Type 1 folders show one of two icons depending on "type" (1 or other), and type 2 shows
        // a third icon. Everything else, including title rows, loads an avatar from "userLogo"
        // with "name" passed along.
        int bookType = MapUtils.getInt(bookInfo,"bookParentType",0);
        if(1 == bookType){
            int accountType = MapUtils.getInt(bookInfo,"type",0);
            if(accountType == 1){
                ImageLoader.loadImage(getContext(), R.mipmap.a07_xr_bm,ivLogo);
            }else{
                ImageLoader.loadImage(getContext(), R.mipmap.a07_xr_gs,ivLogo);
            }
        }else if(2 == bookType){
            ImageLoader.loadImage(getContext(), R.mipmap.a07_xr_qz,ivLogo);
        }else{
            ImageLoader.loadAvatar(getContext(), MapUtils.getString(bookInfo,"userLogo"),
                    MapUtils.getString(bookInfo,"name"),ivLogo
            );
        }
    }

    /**
     * The presenter is created once and reused. Each load result is passed to onDataLoaded first,
     * and only then is check-all set, from whether the opened folder's id is selected.
     */
    public ContactTreePresenter getTreePresenter() {
        if(treePresenter == null){
            treePresenter = new ContactTreePresenter(getBaseActivity());
            treePresenter.setDelegate(new DataCallback<List<Map<String, Object>>>() {
                @Override
                public void onResult(List<Map<String, Object>> data) {
                    BookListFragment.this.onDataLoaded(data);
                    getPrimarySelectHelper().setAllChecked(isKeySelected(MapUtils.getString(searchMap,"id")));
                }
            });
            // The presenter identifies items only by getBookId. It changes selection only through
            // the primary select helper, so both stay in one selection set.
            treePresenter.setSelectionCallback(new ContactTreePresenter.SelectionCallback() {
                @Override
                public String getId(Map<String, Object> info) {
                    return BookListFragment.this.getBookId(info);
                }

                @Override
                public void onSelect(Map<String, Object> info) {
                   getPrimarySelectHelper().onItemSelected(info);
                }

                @Override
                public void onUnselect(Map<String, Object> info) {
                  getPrimarySelectHelper().onItemUnselected(info);
                }

                @Override
                public boolean isIdChecked(String id) {
                    return isKeySelected(id);
                }

                @Override
                public void onClear() {
                   getPrimarySelectHelper().clearSelected();
                }
            });
        }
        return treePresenter;
    }

    /**
     * When a folder is open, this steps the path back one level and returns true so the caller
     * consumes the back action. At the root it returns false and does nothing.
     */
    public boolean hasSearchResult(){
        if(searchMap != null){
            pathLayout.goBack();
            return true;
        }
        return false;
    }

    public void requestSelectedResult(ResultCallback callback) {
        getTreePresenter().loadSelectedResult(getPrimarySelectHelper().getSelectedMap(),callback);
    }

    /**
     * When a path layout exists, it is reset to its root instead; only without one is the current
     * list reloaded.
     */
    public void refreshTree(){
        if(pathLayout != null){
          pathLayout.reset(null);
        }else{
            refreshData();
        }
    }
}
