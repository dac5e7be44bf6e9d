/*
 * Search box at the top of a list, in one of four modes taken from the delegate. Modes 1 and 3
 * search when the search key is pressed, modes 2 and 4 search as the text changes, and modes 3 and
 * 4 also show a row of chips for chosen people. Typed keys go to the SelectKeyListener. Selection
 * events come in through the handler returned by getCheckListener, which adds and removes chips
 * keyed by getItemKey.
 */
package com.sylarel.enplus.ui.common.recyclerview.component;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.KeyboardUtil;
import com.sylarel.enplus.ui.common.customview.MaxWidthHorizontalScrollView;
import com.sylarel.enplus.ui.common.customview.RxSearchEditText;
import com.sylarel.enplus.ui.common.recyclerview.selection.ItemSelectListener;
import com.sylarel.enplus.ui.common.recyclerview.selection.SelectKeyListener;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 列表头部的搜索框
 */
public class ListHeadSearchLayout<T> extends BaseListLayout implements  TextView.OnEditorActionListener
        ,RxSearchEditText.OnEditChangeDelegate {

    // 委托方法(搜索模式: 1 普通点击搜索, 2 普通实时搜索, 3 选人点击搜索, 4 选人实时搜索)
    public interface SearchLayoutDelegate<T>{
        /**
         * Queried afresh on each check, including from initView during construction; values 1 to 4
         * choose the behaviour and any other value adds no content.
         */
        int getSearchMode();
        String getItemKey(T data);

        void bindAvatar(T data, ImageView avatar);
        /**
         * Called when the user taps a chip to remove it; removal through onItemUnselected does not
         * call it.
         */
        void onChipRemoved(String key);
    }

    // 搜索框
    private RxSearchEditText searchEdit;
    // 人员选择
    @Nullable
    private LinearLayout personLayout;

    // 监听
    private SelectKeyListener searchListener;
    private ItemSelectListener<T> checkListener;

    public ListHeadSearchLayout(@NonNull Context context) {
        super(context);
        // Runs after initView, which the superclass constructor has already called; only the
        // person modes get a chip handler, so getCheckListener returns null in modes 1 and 2.
        if (getDelegate().getSearchMode() == 4 || getDelegate().getSearchMode() == 3){
            checkListener = new PersonChipHandler();
        }
    }

    @Override
    protected void initView(Context context) {
        View view = null;
        if (getDelegate().getSearchMode() == 4 || getDelegate().getSearchMode() == 3){
            // 选人搜索框
            view = LayoutInflater.from(context).inflate(R.layout.component_list_head_search_person, null);

            // 已选人员
            MaxWidthHorizontalScrollView scrollView = view.findViewById(R.id.person_scroll);
            personLayout = view.findViewById(R.id.person_layout);

            // 自动滚动到最后一个
            scrollView.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
        }else if (getDelegate().getSearchMode() == 2 || getDelegate().getSearchMode() == 1){
            // 普通搜索框
            view = LayoutInflater.from(context).inflate(R.layout.component_list_head_search, null);
        }
        // For a mode outside 1 to 4, nothing is added and searchEdit stays null.
        if (view != null) {
            addView(view);
        }else {
            return;
        }

        // 控件
        searchEdit = view.findViewById(R.id.rx_search_edit);

        // 设置监听
        searchEdit.setOnEditChangeDelegate(this);
        searchEdit.setOnEditorActionListener(this);
    }

    public void setSearchListener(SelectKeyListener listener) {
        searchListener = listener;
    }

    @Override
    public void onTextChange(String text) {
        // 文本变化
        if (searchListener != null && (isLiveSearch() || TextUtils.isEmpty(text))){
            searchListener.onKeyChanged(text);
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH){
            // 搜索键按下
            if (searchListener != null && !isLiveSearch()){
                KeyboardUtil.hideSoftInput(getContext(), searchEdit);
                String text = searchEdit.getText().toString();
                searchListener.onKeyChanged(text);
            }
        }
        // Returning false lets the editor's default handling of the action continue.
        return false;
    }

    public boolean isLiveSearch(){
        return getDelegate().getSearchMode() == 2 || getDelegate().getSearchMode() == 4;
    }

    public ItemSelectListener<T> getCheckListener(){
        return checkListener;
    }

    public class PersonChipHandler implements ItemSelectListener<T>{

        private Map<String, View> chipViews;

        public PersonChipHandler() {
            chipViews = new LinkedHashMap<>();
        }

        @Override
        public void onItemSelected(T i_person) {
            // Chips are built only when the person layout was inflated, that is in modes 3 and 4.
            if (personLayout != null) {
                View personItem = LayoutInflater.from(getContext()).inflate(R.layout.view_select_person_select_user, null);
                ImageView avatar = personItem.findViewById(R.id.select_person_select_user_img);
                if (getDelegate() != null){
                    getDelegate().bindAvatar(i_person, avatar);
                }
                personLayout.addView(personItem);
                String key = getDelegate().getItemKey(i_person);
                // The LinkedHashMap keeps chips in selection order and lets onItemUnselected find
                // a chip by the same key.
                chipViews.put(key, personItem);
                personItem.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap removes the chip from the map and the row, then reports its key to
                        // the delegate.
                        chipViews.remove(key);
                        personLayout.removeView(v);
                        getDelegate().onChipRemoved(key);
                    }
                });
            }
        }

        @Override
        public void onItemUnselected(T i_person) {
            String key = getDelegate().getItemKey(i_person);
            View personItem = chipViews.get(key);
            // Items that have no chip are ignored.
            if (personItem != null) {
                chipViews.remove(key);
                personLayout.removeView(personItem);
            }
        }
    }

    public SearchLayoutDelegate<T> getDelegate(){
        // Returns null here; the constructor and initView call methods on the result straight
        // away, so a subclass must override this.
        return null;
    }
}
