/*
 * Holds the edit payload for a special template type as two untyped values, tile data and tree
 * data, with no checks or conversion applied to either.
 */
package com.sylarel.enplus.ui.model.bean;

/**
 * 特殊模板类型tile数据编辑提交
 */
public class UpdateSubmit {

    private Object tileData;
    private Object treeData;

    public Object getTileData() {
        return tileData;
    }

    public void setTileData(Object tileData) {
        this.tileData = tileData;
    }

    public Object getTreeData() {
        return treeData;
    }

    public void setTreeData(Object treeData) {
        this.treeData = treeData;
    }
}
