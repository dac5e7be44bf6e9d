/*
 * Tracks which rows of a host's list are selected, keyed by host.getKey, in the inherited
 * selectedMap, and drives a footer bar that shows a check-all box and a selected count. The int
 * state, taken from the host and holding FootStatus values, decides whether a footer is built,
 * whether it starts visible and whether clicks select. THIRD is the idle state, where a click
 * moves to FOURTH and shows the footer; SECOND or FOURTH let selectItemAt act. Selection changes
 * refresh the host's adapter and then update the footer's box and count. setContext must be called
 * before showFootLayout, or no footer is built.
 */
package com.sylarel.enplus.ui.common.recyclerview.selection;

import android.content.Context;
import android.view.View;

import com.sylarel.enplus.ui.common.recyclerview.component.BaseListFootLayout;
import com.sylarel.enplus.ui.common.recyclerview.component.ListFootCheckAllLayout;
import com.sylarel.enplus.ui.common.recyclerview.component.ListFootReadAllLayout;
import com.sylarel.enplus.ui.common.recyclerview.selection.base.BaseSelectController;

import java.util.Map;

/**
 *列表选择处理类
 */
public class ListSelectController<T> extends BaseSelectController<T> 
        implements ListFootCheckAllLayout.SelectListener, ListFootReadAllLayout.ReadAllListener{

    private int state;

    // 底部布局，按选择模式使用全选布局或读全部布局
    private BaseListFootLayout footLayout;

    private ListFootReadAllLayout.ReadAllListener readAllListener;

    // 全选底栏右侧按钮的监听，底栏创建时交给底栏
    private ListFootCheckAllLayout.CheckAllListener checkAllListener;

    private Context context;


    /**
     * The starting state is read from the host once, here.
     */
    public ListSelectController(SelectHost<T> host) {
        this.host = host;
        state = host.getInitialState();
    }

    /**
     * 显示底栏布局
     */
    public void showFootLayout() {
        // Nothing is built in FIRST state or without a context; otherwise each call builds a new
        // footer, adds it to the container and points footLayout at it.
        if(state != FootStatus.FIRST && context != null) {
            // SINGLE mode gets the check-all footer and any other mode gets the read-all footer,
            // so setCheckAllListener only has an effect in SINGLE mode.
            if(host.getMode() == SelectMode.SINGLE) {
                // 全选底栏
                ListFootCheckAllLayout rtLayout = new ListFootCheckAllLayout(context);
                rtLayout.setSelectListener(this);
                rtLayout.setRightListener(checkAllListener);
                footLayout = rtLayout;
            }else {
                // 读全部底栏
                ListFootReadAllLayout rtLayout = new ListFootReadAllLayout(context);
                rtLayout.setSelectListener(this);
                footLayout = rtLayout;
            }
            host.getFootContainer().addView(footLayout);
            // The footer is added even when hidden, so enterReadMode only has to make it visible;
            // a THIRD start, for example, adds it as GONE.
            footLayout.setVisibility((state == FootStatus.SECOND || state == FootStatus.FOURTH) ? View.VISIBLE : View.GONE);
        }
    }


    /**
     * 全选item
     *
     * @param isAll      是/否选择全部
     */
    @Override
    public void onSelectChanged(boolean isAll) {
        // Only selectable items change, and items already in the wanted state are skipped, so the
        // listeners and onKeyChanged fire once for each real change.
        if(isAll) {
            if(host.getItems() != null && host.getItems().size() > 0) {
                for (T item : host.getItems()) {
                    String key = host.getKey(item);
                    if(host.isSelectable(item) && !selectedMap.containsKey(key)){
                        selectedMap.put(key, item);
                        if(host.getSelectListener() != null && host.shouldNotify(item)){
                            host.getSelectListener().onItemSelected(item);
                        }
                        host.onKeyChanged(key);
                    }
                }
            }
        }else {
            if(host.getItems() != null && host.getItems().size() > 0) {
                for (T item : host.getItems()) {
                    String key = host.getKey(item);
                    if(host.isSelectable(item) && selectedMap.containsKey(key)){
                        selectedMap.remove(key);
                        if(host.getSelectListener() != null && host.shouldNotify(item)){
                            host.getSelectListener().onItemUnselected(item);
                        }
                        host.onKeyChanged(key);
                    }
                }
            }
        }
        host.getAdapter().notifyDataSetChanged();

        // The footer takes isAll as passed instead of recomputing it, so an empty list with isAll
        // true still ticks the box.
        updateFootState(isAll);
    }

    /**
     * 更新全选状态：选中时全选当前列表，否则只刷新列表和底栏
     *
     * @param isAll
     */
    public void updateAllSelected(boolean isAll) {
        if (isAll) {
            onSelectChanged(isAll);
        } else {
            // Unticking here leaves the selected map untouched; only the list and the footer (box
            // unticked, count recomputed) are refreshed.
            host.getAdapter().notifyDataSetChanged();

            updateFootState(isAll);
        }
    }

    private int countSelected() {
        int count = 0;
        // Example: with 3 selected keys, 1 of which is in the current list, FIRST gives 1, while
        // the other flag counts those of the 3 that pass shouldNotify.
        if(host.getSelectedCount() == SelectFlag.FIRST) {
            // 统计当前列表中已选择的数量
            if(host.getItems() != null && host.getItems().size() > 0) {
                for(T item : host.getItems()) {
                    String key = host.getKey(item);
                    if(selectedMap.containsKey(key)) {
                        count += 1;
                    }
                }
            }
        }else {
            // 统计已选择集合中需通知的数量
            for(Map.Entry<String, T> entry : selectedMap.entrySet()) {
                if(host.shouldNotify(entry.getValue())) {
                    count += 1;
                }
            }
        }
        return count;
    }

    @Override
    public void onToggle(boolean isAll) {
        // Read-all toggles are only forwarded; the selection is not changed here.
        if(readAllListener != null) {
            readAllListener.onToggle(isAll);
        }
    }

    public boolean selectItemAt(int i) {
        // 只在显示底栏的状态下处理选择
        if (state == FootStatus.SECOND || state == FootStatus.FOURTH) {
            // i must be a valid index into host.getItems(), or get() throws.
            if (host.isSelectable(host.getItems().get(i))) {
                toggleSelect(host.getItems().get(i));
                return true;
            }
        }
        return false;
    }

    /**
     * 默认状态下点击时，进入编辑状态并切换当前数据的选择
     *
     * @param position
     */
    public void onItemClick(int position) {
        // Clicks in other states are ignored here; in THIRD the footer shows even if the clicked
        // item is not selectable.
        if(state == FootStatus.THIRD) {
            enterReadMode();
            if(host.isSelectable(host.getItems().get(position))) {
                toggleSelect(host.getItems().get(position));
            }
        }
    }


    @Override
    public void onItemSelected(T item) {
        // Unlike toggleSelect, this method and onItemUnselected call neither onKeyChanged nor the
        // adapter refresh nor the footer update.
        String key = host.getKey(item);
        if(!selectedMap.containsKey(key) && host.isSelectable(item)){
            selectedMap.put(key, item);
            if(host.getSelectListener() != null && host.shouldNotify(item)){
                host.getSelectListener().onItemSelected(item);
            }
        }
    }

    @Override
    public void onItemUnselected(T item) {
        String key = host.getKey(item);
        // Removal does not check isSelectable, so any stored key can be removed.
        if(selectedMap.containsKey(key)) {
            selectedMap.remove(key);
            if(host.getSelectListener() != null && host.shouldNotify(item)){
                host.getSelectListener().onItemUnselected(item);
            }
        }
    }

    /**
     * 已选择则取消选择，否则在可选时加入选择集合
     *
     * @param item
     */
    public void toggleSelect(T item) {
        String key = host.getKey(item);
        // A selected item is removed even if it is no longer selectable, while adding one requires
        // isSelectable.
        if(selectedMap.containsKey(key)) {
            // 取消选择
            selectedMap.remove(key);
            if(host.getSelectListener() != null && host.shouldNotify(item)){
                host.getSelectListener().onItemUnselected(item);
            }
            host.onKeyChanged(key);
        }else{
            // 选择
            if(host.isSelectable(item)) {
                selectedMap.put(key, item);
                if(host.getSelectListener() != null && host.shouldNotify(item)){
                    host.getSelectListener().onItemSelected(item);
                }
                host.onKeyChanged(key);
            }
        }
        // The refresh and the footer update run even when nothing changed, for example when
        // toggling an unselected, unselectable item.
        host.getAdapter().notifyDataSetChanged();

        // 刷新底部布局
        refreshFootState();
    }

    public void deselectKey(String key) {
        if(selectedMap.containsKey(key)){
            selectedMap.remove(key);
        }
        // onKeyChanged and the refreshes run even if the key was not selected, and the select
        // listener is not called.
        host.onKeyChanged(key);
        host.getAdapter().notifyDataSetChanged();
        refreshFootState();
    }

    //更新底部全选框及数量的状态。列表中可选的数据都在已选择集合中时打钩。
    public void refreshFootState() {
        // A null or empty list, or one with no selectable items, leaves isAll true, so the box is
        // ticked when there is nothing to select.
        boolean isAll = true;
        if(host.getItems() != null && host.getItems().size() > 0) {
            for(T item : host.getItems()) {
                String key = host.getKey(item);
                if(host.isSelectable(item) && !selectedMap.containsKey(key)) {
                    isAll = false;
                    break;
                }
            }
        }
        updateFootState(isAll);
    }

    private void updateFootState(boolean isAll) {
        if(footLayout != null) {
            footLayout.updateState(isAll, countSelected());
        }
    }


    private void enterReadMode() {
        // 进入编辑状态，显示底栏
        state = FootStatus.FOURTH;
        if(footLayout != null) {
            footLayout.setVisibility(View.VISIBLE);
        }
    }

    public void resetSelection() {
        // 恢复默认状态
        state = FootStatus.THIRD;
        if(footLayout != null) {
            footLayout.setVisibility(View.GONE);
        }
        //清除选择集map，并刷新列表
        selectedMap.clear();
        host.getAdapter().notifyDataSetChanged();
    }

    public int getState() {
        return state;
    }

    /**
     * Sets the listener of the check-all footer's right button; it is kept for a footer built
     * later by showFootLayout.
     */
    public void setCheckAllListener(ListFootCheckAllLayout.CheckAllListener listener) {
        this.checkAllListener = listener;
        if(footLayout instanceof ListFootCheckAllLayout) {
            ((ListFootCheckAllLayout) footLayout).setRightListener(listener);
        }
    }

    /**
     * 设置底栏全选框的勾选状态，不改变已选择集合
     */
    public void setAllChecked(boolean checked) {
        updateFootState(checked);
    }

    /**
     * 清空已选择集合（不回调监听），并刷新列表和底栏
     */
    public void clearSelected() {
        selectedMap.clear();
        host.getAdapter().notifyDataSetChanged();
        refreshFootState();
    }

    /**
     * 已选择数据的key，以逗号分隔
     */
    public String getSelectedIds() {
        // Keys come out in the order they were selected, since selectedMap is a LinkedHashMap.
        return android.text.TextUtils.join(",", selectedMap.keySet());
    }

    public void setReadAllListener(ListFootReadAllLayout.ReadAllListener listener) {
        this.readAllListener = listener;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
