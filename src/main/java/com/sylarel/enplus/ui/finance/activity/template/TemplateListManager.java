/*
 * Holds the template tree from the server and derives three lists from it: the nodes visible under
 * expanded categories, the search results, and the selected business models. The constructor
 * flattens the tree and marks selections. After a category's expand flag changes, refresh rebuilds
 * the flattened list from the same source tree. toggleSelect keeps the id list, the bean list and
 * each bean's select flag in step. The id list is the caller's own list object, so the caller sees
 * every addition and removal.
 */
package com.sylarel.enplus.ui.finance.activity.template;

import com.sylarel.enplus.ui.finance.bean.TemplateBean;

import java.util.ArrayList;
import java.util.List;

public class TemplateListManager {

    private List<TemplateBean> sourceList;              //原列表
    private List<TemplateBean> classifyList = new ArrayList<>();    //以tree数据结构显示的列表
    private List<TemplateBean> searchResults;               //检索结果显示列表
    /**
     * Ids are matched against getId(). The field is null when the caller passed null, until the
     * first toggleSelect creates a list.
     */
    private List<String> selectedIds;               //已选模板集合
    private List<TemplateBean> selectedBeans;               //已选模板集合

    private TemplateListManager(){

    }

    public TemplateListManager(List<TemplateBean> list, List<String> selectedIds){
        sourceList = list;
        this.selectedIds = selectedIds;
        selectedBeans = new ArrayList<>();

        // A null source is replaced by an empty list, so refresh and search can iterate sourceList
        // without null checks.
        if(list == null){
            list = new ArrayList<>();
            sourceList = list;
        }
        // Both passes add to selectedBeans only after a contains check, so a model reached by both
        // passes is listed once.
        collectItems(list);
        collectSelected(list);
    }

    // Marks preselected business models anywhere in the tree, including under collapsed nodes.
    private void collectSelected(List<TemplateBean> list){
        for(TemplateBean temp : list){
            if(temp.isBusinessModel() && selectedIds != null && selectedIds.contains(temp.getId())){
                temp.setSelect(true);
                if(!selectedBeans.contains(temp)) {
                    selectedBeans.add(temp);
                }
            }
            if(temp.getNodes() != null && temp.getNodes().size() > 0){
                collectSelected(temp.getNodes());
            }
        }
    }

    /**
     * Works depth-first in source order: each category or business model is appended, and if it is
     * expanded its children follow directly after it. Beans of neither kind are not listed, but
     * their expanded children still are. Example: A (expanded) with a1 and a2, then B (collapsed)
     * with b1, yields A, a1, a2, B.
     */
    private void collectItems(List<TemplateBean> list){
        for(TemplateBean temp : list ){
            if(temp.isClassifyTemplate()){      //分类
                classifyList.add(temp);
            }else if(temp.isBusinessModel()){
                classifyList.add(temp);
                if(selectedIds != null && selectedIds.contains(temp.getId())){
                    temp.setSelect(true);
                    if(!selectedBeans.contains(temp)) {
                        selectedBeans.add(temp);
                    }
                }
            }
            if(temp.isExpand() && temp.getNodes() != null && temp.getNodes().size() > 0){
                collectItems(temp.getNodes());
            }
        }
    }

    /**
     * The same result list object is returned on every call, so each search clears the result that
     * an earlier call returned.
     */
    public List<TemplateBean> search(String searchCon){
        if(searchResults == null){
            searchResults = new ArrayList<>();
        }else{
            searchResults.clear();
        }

        searchInto(sourceList, searchCon);
        return searchResults;
    }

    /**
     * A category never matches itself; only its subtree is searched. A business model whose text
     * contains the term is added and its children are skipped. Any non-matching node is descended
     * into, while a matching node of neither kind is neither added nor descended into. Expand
     * state is ignored, so matches under collapsed categories are found. String.contains makes the
     * match case-sensitive.
     */
    private void searchInto( List<TemplateBean> list ,String searchCon){
        for(TemplateBean temp : list){
            if(temp.isClassifyTemplate() || !temp.getText().contains(searchCon)){
                if(temp.getNodes() != null && temp.getNodes().size() > 0){
                    searchInto(temp.getNodes(),searchCon);
                }
            }else if(temp.isBusinessModel()){
                searchResults.add(temp);
            }
        }
    }

    //原始数据更新后，需刷新以tree显示的列表数据
    public void refresh(){
        classifyList.clear();
        collectItems(sourceList);
    }

    //选中或反选
    public void toggleSelect(TemplateBean temp){
        if(selectedIds == null){
            selectedIds = new ArrayList<>();
        }
        if(temp.isSelect()){
            if(selectedIds.contains(temp.getId())){
                selectedIds.remove(temp.getId());
            }
            if(selectedBeans.contains(temp)){
                selectedBeans.remove(temp);
            }
        }else{
            if(!selectedIds.contains(temp.getId())){
                selectedIds.add(temp.getId());
            }
            if(!selectedBeans.contains(temp)){
                selectedBeans.add(temp);
            }
        }
        temp.setSelect(!temp.isSelect());
    }

    public List<TemplateBean> getSelectedBeans(){
        return selectedBeans;
    }

    public List<TemplateBean> getClassifyList(){
        return classifyList;
    }

    public List<TemplateBean> getSourceList(){
        return sourceList;
    }
}
