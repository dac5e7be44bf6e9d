/*
 * Holds the rows of one detail sublist in two structures: a key-to-row map used for lookups, and a
 * list whose order is the on-screen order used for numbering, validation, submission and position
 * lookups. Rows enter through addSubAreaInfo or addDetailItem and leave through removeSubAreaInfo
 * or removeDetailItem, and each of these updates both structures. Row views are added to and
 * removed from itemRootLayout by separate calls. Most whole-list operations walk the ordered list
 * and delegate to each BModelSublistItemInfo. The BModelSublistListView controller supplies extra
 * submit rows, the delete-button state, lazy loading and visibility updates, and a counter of
 * added rows only ever grows.
 */
package com.sylarel.enplus.ui.model.bean;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.model.bmodelviews.BModelSublistListView;
import com.sylarel.enplus.ui.model.listener.DetailSublistView;
import com.sylarel.enplus.ui.model.listener.SimpleCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BModelSublistInfo implements DetailSublistView{

    //明细view
    private Map<String, BModelSublistItemInfo> subAreaInfoMap;

    //明细顺序
    private List<BModelSublistItemInfo> subSort;

    //明细序号
    private int subIndex = 0;

    //整体明细布局
    private LinearLayout rootLayout;
    /**
     * Container that holds each row's own layout; row views are inserted here, while rootLayout is
     * only stored and returned.
     */
    private LinearLayout itemRootLayout;

    /**明细部分view的总控制器*/
    private BModelSublistListView fieldView;

    /**
     * The controller must be non-null before switchAreaDeleteBtn(), setCheckInfo, getDetailTop,
     * OcrItemSetValue or clear runs, because they call it without checking.
     */
    public BModelSublistInfo(BModelSublistListView fieldView){
        this.fieldView = fieldView;
    }

    public Map<String, BModelSublistItemInfo> getSubAreaInfoMap() {
        return subAreaInfoMap;
    }

    /**
     * A position of -1 appends the row view at the end; any other value inserts it right after
     * that index, so position 2 puts the view at child index 3. Nothing happens until
     * setItemRootLayout has been called.
     */
    public void addSubAreaItemLayout(LinearLayout itemLin, int position) {
        if(itemRootLayout!=null){
            if(position==-1){
                itemRootLayout.addView(itemLin);
            }else{
                itemRootLayout.addView(itemLin,position+1);
            }
        }
    }

    public void addSubAreaInfo(String key,BModelSublistItemInfo subAreaInfo){
        addSubAreaInfo(key, subAreaInfo,-1);
    }

    /**
     * Uses the same position rule as addSubAreaItemLayout, -1 appending and any other value
     * inserting at position+1, so the list and the layout stay aligned when both get the same
     * position. A repeated key replaces the map entry but still adds a second list entry.
     */
    public void addSubAreaInfo(String key,BModelSublistItemInfo subAreaInfo,int position) {
        if (subAreaInfoMap == null) {
            subAreaInfoMap = new LinkedHashMap<>();
        }
        subAreaInfoMap.put(key, subAreaInfo);
        // Counts calls to this method; removals and clear never lower it, so getSubIndexNext
        // yields one past the number of rows ever added this way, e.g. 4 after three adds even if
        // one was later removed.
        subIndex++;
        if(subSort==null){
            subSort = new ArrayList<>();
        }
        if(position==-1){
            subSort.add(subAreaInfo);
        }else{
            subSort.add(position+1,subAreaInfo);
        }
    }

    /**
     * Returns null when no row was ever added, or when the key is null or unknown.
     */
    public BModelSublistItemInfo getSubAreaInfo(String key){
        if(subAreaInfoMap!=null){
            if(key!=null && subAreaInfoMap.containsKey(key)){
                return subAreaInfoMap.get(key);
            }
        }
        return null;
    }

    /**
     * Looks up the row first and then the field inside it by field key; the result is null if
     * either one is missing.
     */
    public BModelFieldInfo getFieldInfo(String itemKey,String fieldKey){
        BModelFieldInfo fieldInfo = null;
        if(subAreaInfoMap!=null){
            if(subAreaInfoMap.containsKey(itemKey)){
                BModelSublistItemInfo itemInfo = subAreaInfoMap.get(itemKey);
                if(itemInfo!=null){
                    fieldInfo = itemInfo.getFieldInfo(fieldKey);
                }
            }
        }
        return fieldInfo;
    }

    /**
     * 删除明细数据
     * @param key 子项id
     */
    public void removeSubAreaInfo(String key) {
        // Removes the row from both the display order and the key map so later lookups agree; the
        // row's view stays on screen until removeSubAreaView is called.
        if(subAreaInfoMap!=null){
            if(key!=null && subAreaInfoMap.containsKey(key)){
                BModelSublistItemInfo subAreaInfo = subAreaInfoMap.get(key);
                if(subSort!=null){
                    subSort.remove(subAreaInfo);
                }
                subAreaInfoMap.remove(key);
            }
        }
    }

    /**
     * 删除明细view
     */
    public void removeSubAreaView(LinearLayout itemView){
        if(itemRootLayout!=null){
            itemRootLayout.removeView(itemView);
        }
    }

    public int getSubIndexNext(){
        return subIndex+1;
    }

    /**
     * Matches key against each row's subIndex, not against the map key, and returns the position
     * in display order, or -1 when there is no match or the list or key is null.
     */
    public int getSecondIndexByKey(String key){
        int secondIndex = -1;
        if(subSort!=null && key!=null){
            for(int i=0;i<subSort.size();i++){
                BModelSublistItemInfo info = subSort.get(i);
                if(key.equals(info.getSubIndex())){
                    secondIndex = i;
                    break;
                }
            }
        }
        return secondIndex;
    }

    /**
     * 切换明细删除按钮的显示或隐藏
     */
    public void switchAreaDeleteBtn(boolean isShow){
        // Applies the given visibility to every row's delete icon, in map insertion order.
        if(subAreaInfoMap!=null){
            for(Map.Entry<String, BModelSublistItemInfo> entry : subAreaInfoMap.entrySet()){
                BModelSublistItemInfo itemInfo = entry.getValue();
                itemInfo.switchDeleteBtn(isShow?true:false);
            }
        }
    }

    /**
     * 获得明细map
     */
    public Map<String, BModelSublistItemInfo> getDetailAreaInfoMap() {
        // Creates the map lazily so callers always get a non-null map, even before any row exists.
        if(subAreaInfoMap == null){
            subAreaInfoMap = new LinkedHashMap<>();
        }
        return subAreaInfoMap;
    }

    /**
     * 加入一项明细
     */
    @Override
    public void addDetailItem(BModelSublistItemInfo itemInfo,int pos) {
        // Rows added this way are keyed by the decimal string of their hashCode, so lookups and
        // removal must use that same string. Unlike addSubAreaInfo, pos is the list index itself,
        // -1 or any pos at or past the end appends, and the subIndex counter is not touched.
        Map<String, BModelSublistItemInfo> map = getDetailAreaInfoMap();
        map.put(itemInfo.hashCode()+"",itemInfo);
        if(subSort==null){
            subSort = new ArrayList<>();
        }
        if(pos==-1 || pos>=subSort.size()){
            subSort.add(itemInfo);
        }else{
            subSort.add(pos,itemInfo);
        }
    }

    /**
     * 删除明细数据
     * @param key 子项id
     */
    @Override
    public void removeDetailItem(String key) {
        // Both structures are updated together so later position lookups no longer see the row.
        if(subAreaInfoMap!=null){
            if(key!=null && subAreaInfoMap.containsKey(key)){
                BModelSublistItemInfo subAreaInfo = subAreaInfoMap.get(key);
                subSort.remove(subAreaInfo);
                subAreaInfoMap.remove(key);
            }
        }
    }

    /**
     * 重设明细序号
     */
    @Override
    public void resetAreaNumber(){
        // A single row gets no header and no top spacer. With two or more rows every header is
        // shown and numbered from its display position with at least two digits, e.g. position 0
        // shows "01" and position 11 shows "12", and only the first row hides its top spacer.
        if(subSort!=null){
            if(subSort.size()==1){
                BModelSublistItemInfo itemInfo = subSort.get(0);
                LinearLayout rootLayout = itemInfo.getRootLayout();
                if(rootLayout!=null){
                    View topEmptyView = rootLayout.findViewById(R.id.model_detail_top_empty);
                    if(topEmptyView!=null){
                        topEmptyView.setVisibility(View.GONE);
                    }
                    rootLayout.findViewById(R.id.model_detail_head_layout).setVisibility(View.GONE);
                }
            }else{
                for(int i=0;i<subSort.size();i++){
                    BModelSublistItemInfo itemInfo = subSort.get(i);
                    LinearLayout rootLayout = itemInfo.getRootLayout();
                    if(rootLayout!=null){
                        TextView numberTxt = rootLayout.findViewById(R.id.model_detail_number_txt);
                        View topEmptyView = rootLayout.findViewById(R.id.model_detail_top_empty);
                        rootLayout.findViewById(R.id.model_detail_head_layout).setVisibility(View.VISIBLE);
                        if(numberTxt!=null){
                            int num = i+1;
                            if(num<10){
                                numberTxt.setText("0"+num);
                            }else{
                                numberTxt.setText(num+"");
                            }
                        }

                        if(i==0){
                            topEmptyView.setVisibility(View.GONE);
                        }else{
                            topEmptyView.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        }
    }

    /**
     * 切换明细删除按钮的显示或隐藏
     */
    @Override
    public void switchAreaDeleteBtn(){
        if(subAreaInfoMap!=null){
            // The controller decides the visibility, and its return value is applied to every
            // row's delete icon.
            boolean isShow = fieldView.updateStarVisibility();
            for(Map.Entry<String, BModelSublistItemInfo> entry : subAreaInfoMap.entrySet()){
                entry.getValue().switchDeleteBtn(isShow);
            }
        }
    }

    @Override
    public BModelSublistItemInfo getDetailItemInfo(String key) {
        if(subAreaInfoMap!=null){
            if(key!=null && subAreaInfoMap.containsKey(key)){
                return subAreaInfoMap.get(key);
            }
        }
        return null;
    }

    @Override
    public String getIndexByPosition(int position) {
        // Returns an empty string rather than null for any position outside the list.
        if(subSort!=null && position>-1 && position<subSort.size()){
            BModelSublistItemInfo info = subSort.get(position);
            return info.getSubIndex();
        }
        return "";
    }

    @Override
    public int getPositionByIndex(String index) {
        // Same search as getSecondIndexByKey: the display position of the first row whose subIndex
        // equals index, or -1.
        int position = -1;
        if(subSort!=null && subSort.size()>0 && index!=null){
            for(int i=0;i<subSort.size();i++){
                BModelSublistItemInfo info = subSort.get(i);
                if(index.equals(info.getSubIndex())){
                    position = i;
                    break;
                }
            }
        }
        return position;
    }

    @Override
    public int getSize() {
        // Counts the display list, which can differ from getSubItemSize's map count when the same
        // key was added twice.
        return subSort!=null?subSort.size():0;
    }

    /**
     * 校验明细数据
     * @return 第一个校验不通过的CheckInfo，全部通过时返回新的CheckInfo
     */
    public CheckInfo checkViewData(int itemSize){
        // Rows are checked in display order and each row stops at its first failing field, so the
        // returned error belongs to the topmost invalid row; an empty list yields a fresh
        // CheckInfo.
        if(subSort!=null && subSort.size()>0){
            for(BModelSublistItemInfo info : subSort){
                CheckInfo checkInfo = info.checkViewData(itemSize);
                if(checkInfo.isError()){
                    return checkInfo;
                }
            }
        }
        return new CheckInfo();
    }

    /**
     * 判断明细中的数据，是否数据更新
     * @return true = 更新
     */
    public boolean isUpdate(){
        // True as soon as any row reports a dirty field; false when there are no rows.
        if(subSort!=null && subSort.size()!=0){
            for (BModelSublistItemInfo info : subSort){
                if(info.isUpdate()){
                    return true;
                }
            }
        }
        return false;
    }

    //获得明细提交数据
    public List<Map<String,Object>> getSubmitData(){
        // Row maps come first in display order, skipping rows that return null; extra row maps
        // held by the controller are appended after them, so the list can be longer than the row
        // count.
        List<Map<String,Object>> libList = new ArrayList<>();
        if(subSort!=null && subSort.size()!=0){
            for (BModelSublistItemInfo info : subSort){
                Map<String, Object> itemMap = info.getSubmitData();
                if(itemMap!=null){
                    libList.add(itemMap);
                }
            }
        }
        //连出数据
        if(fieldView!=null && fieldView.getMoreData()!=null && fieldView.getMoreData().size()>0){
            libList.addAll(fieldView.getMoreData());
        }
        return libList;
    }

    public int getSubItemSize(){
        if(subAreaInfoMap==null){
            return 0;
        }
        return subAreaInfoMap.size();
    }

    public LinearLayout getRootLayout() {
        return rootLayout;
    }

    public void setRootLayout(LinearLayout rootLayout) {
        this.rootLayout = rootLayout;
    }

    public LinearLayout getItemRootLayout() {
        return itemRootLayout;
    }

    public void setItemRootLayout(LinearLayout itemRootLayout) {
        this.itemRootLayout = itemRootLayout;
    }

    /**
     * 编辑时 收集各行的更新数据
     * @return UpdateSubmit，无更新时返回null
     */
    public UpdateSubmit getEditSubmitMap() {
        // Tree data from each changed row is tagged with its zero-based display position under
        // rowNo and kept as its own list entry. Tile data from all rows is merged into one flat
        // map, where a later row overwrites an earlier row's equal key. Example: changes in rows 0
        // and 2 give a two-entry list with rowNo 0 and 2. Null is returned when neither part
        // collected anything.
        Map<String,Object> updateMap = new HashMap<>();
        List<Map> list = new ArrayList<>();
        if(subSort != null && subSort.size() != 0) {

            for(int i = 0; i < subSort.size(); i++) {
                BModelSublistItemInfo item = subSort.get(i);
                if(item != null) {
                    UpdateSubmit itemSubmit = item.getUpdateData();
                    if(itemSubmit != null) {
                        if(itemSubmit.getTreeData() != null && itemSubmit.getTreeData() instanceof Map) {
                            //判断TreeData 是否更新
                            Map treeData = (Map) itemSubmit.getTreeData();
                            if(treeData.size() > 0) {
                                treeData.put("rowNo", i);
                                list.add(treeData);
                            }

                        }
                        if(itemSubmit.getTileData() != null && itemSubmit.getTileData() instanceof Map) {
                            Map tileData = (Map) itemSubmit.getTileData();
                            if(tileData.size() > 0) {
                                updateMap.putAll(tileData);
                            }
                        }
                    }
                }
            }
        }
        UpdateSubmit updateSubmit = new UpdateSubmit();
        if(list.size() <= 0 && updateMap.size() <= 0) {
            updateSubmit = null;
        }
        else {
            if(list.size() > 0) {
                updateSubmit.setTreeData(list);
            }
            if(updateMap.size() > 0) {
                updateSubmit.setTileData(updateMap);
            }
        }
        return updateSubmit;

    }

    @Override
    public void setCheckInfo(final String key,final int position, final String info, final boolean isClear) {
        // A position past the rows built so far asks the controller to load more rows and retries
        // in the callback; the retry rechecks the size, so if the row is still missing nothing is
        // marked.
        if(position>=getSize()){
            fieldView.loadMore(new SimpleCallback() {
                @Override
                public void onCallback() {
                    setDetailCheckInfo(key,position, info, isClear);
                }
            });
        }else{
            setDetailCheckInfo(key,position, info, isClear);
        }
    }

    @Override
    public int getDetailTop(String key) {
        // Adds the row's top within its parent to the controller view's top; an unknown key yields
        // just the controller's top. The key map must already exist.
        int top = fieldView.getTop();
        if(subAreaInfoMap.containsKey(key)){
            BModelSublistItemInfo info = subAreaInfoMap.get(key);
            if(info!=null){
                top += info.getDetailTop();
            }
        }
        return top;
    }

    private void setDetailCheckInfo(String key,int position, String info, boolean isClear){
        // Only rows whose submit data is non-empty get the message; since that data includes old
        // data and dataId, a loaded row with an id qualifies even when no field holds a value.
        if(position<getSize()){
            BModelSublistItemInfo item = subSort.get(position);
            if(item!=null){
                Map<String, Object> valueMap = item.getSubmitData();
                if(valueMap!=null && valueMap.size()>0){
                    item.setCheckInfo(key,info, isClear);
                }
            }
        }
    }

    @Override
    public void OcrItemSetValue(List<Map<String, Object>> list) {
        // Scanned maps fill existing rows whose submit data is empty, one map per empty row in
        // display order, and any maps left over are passed to the controller to build new rows.
        // Example: with three maps and one empty row, that row takes the first map and the other
        // two go to loadItemsAsync as a view backed by the input list.
        int successCount = 0;
        if(list!=null && list.size()>0){
            if(subSort != null && subSort.size() > 0) {
                for(BModelSublistItemInfo item : subSort){
                    Map<String, Object> valueMap = item.getSubmitData();
                    if(valueMap!=null && valueMap.size()!=0){
                        continue;
                    }
                    if(successCount<list.size()){
                        Map<String, Object> itemMap = list.get(successCount);
                        successCount++;
                        item.replaceItemData(itemMap);
                    }
                }
            }

            if(successCount<list.size()){
                List<Map<String, Object>> itemList = list.subList(successCount, list.size());
                fieldView.loadItemsAsync(itemList,false);
            }
        }
    }

    /**
     * 清除明细控件
     */
    @Override
    public void clear(){
        // getDetailAreaInfoMap never returns null, so the map is always cleared; the subIndex
        // counter keeps its value before the controller updates its visibility.
        if(getDetailAreaInfoMap()!=null){
            getDetailAreaInfoMap().clear();
        }
        if(subSort!=null){
            subSort.clear();
        }
        fieldView.updateVisibility();
    }
}
