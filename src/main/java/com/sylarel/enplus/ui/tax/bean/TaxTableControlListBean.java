/*
 * Holds a tax table as rows of cells together with row and column totals, and lays the cells out
 * on a grid. getTableList walks the rows in order and places each cell at its declared slot or the
 * next free one. It marks the slots that the cell's spans cover and pads each grid row with empty
 * cells. The caller gets one flat list with a position and width on every cell.
 */
package com.sylarel.enplus.ui.tax.bean;

import com.sylarel.enplus.tools.NumberUtils;
import com.sylarel.enplus.ui.report_form.been.CustomTableDataValueBean;
import com.sylarel.enplus.ui.report_form.been.ReportType;

import java.util.ArrayList;
import java.util.List;

public class TaxTableControlListBean {
    /**
     * Outer list is rows and inner list the cells of a row; a cell's own rRow and rCol decide
     * where it is placed, not its index here.
     */
    private List<List<CustomTableDataValueBean>> values; // 表格项
    private String totalsRows;    //行数
    private String totalsCols;    //列数

    /**
     * 初始化数据
     */
    public void initData() {
        // Nothing happens when values is null or empty; otherwise initTaxFormat runs on every cell
        // of every row.
        if (values != null && !values.isEmpty()) {
            for (List<CustomTableDataValueBean> valueBeens : values) {
                for (CustomTableDataValueBean cells : valueBeens) {
                    cells.initTaxFormat();
                }
            }
        }
    }

    /**
     * 获取每个表格项的位置参数
     *
     * @param width 单元格宽度
     * @param col   列数
     */
    public List<CustomTableDataValueBean> getTableList(int width,int col) {
        List<CustomTableDataValueBean> valueList = new ArrayList<>();
        if (values != null && !values.isEmpty()){
            // Grid height comes from totalsRows and width from the col argument, and totalsCols is
            // not read. A slot holds 0 when free, 1 for a placed cell's top-left and 2 when
            // covered by a span.
            int row = NumberUtils.toInt(totalsRows);
            int clumn = col;
            int[][] checkGrid = new int[row][clumn];
            for (int i = 0; i < row; i++) {
                for (int j = 0; j < clumn; j++) {
                    checkGrid[i][j] = 0;
                }
            }
            for (int i = 0 ; i < values.size(); i++){
                List<CustomTableDataValueBean> list = values.get(i);
                for (int j = 0; j < list.size(); j++){
                    CustomTableDataValueBean bean = list.get(j);
                    int x = bean.getrRow();
                    int y = bean.getrCol();
                    // A free slot takes the cell; a slot at 1 sends the cell to the next free
                    // slot; a slot at 2 drops the cell from the result.
                    if (checkGrid[x][y] == 0){
                        bean.setTableParameter(x, y, bean.getRowSpan(), bean.getColSpan());
                        setCellFlag(x,y,checkGrid,bean.getRowSpan(),bean.getColSpan());
                        bean.setItemWidth(width);
                        bean.setReportType(ReportType.TAX);
                        valueList.add(bean);
                    }
                    else if (checkGrid[x][y] != 2){
                        // Example with col 3: cell A at (0,0) with colSpan 2 leaves row 0 as 1, 2,
                        // 0. A second cell declared at (0,0) moves to (0,2), while one declared at
                        // (0,1) is dropped.
                        int[] gird = getCellIndex(x,y,checkGrid);
                        // getCellIndex returns an empty array when no free spot is left; the cell
                        // is then not placed.
                        if (gird.length > 0){
                            bean.setTableParameter(gird[0], gird[1], bean.getRowSpan(), bean.getColSpan());
                            setCellFlag(gird[0],gird[1],checkGrid,bean.getRowSpan(),bean.getColSpan());
                            bean.setItemWidth(width);
                            bean.setReportType(ReportType.TAX);
                            valueList.add(bean);
                        }

                    }
                }
                //给空格用空项填充
                for (int row_index = 0; row_index < col; row_index++){
                    // Runs after row i's cells are placed, so each slot still 0 gets an empty 1 by
                    // 1 cell without a ReportType; for row 0 as 1, 2, 0 that is one filler at
                    // (0,2).
                    if (checkGrid[i][row_index] == 0){
                        CustomTableDataValueBean bean = new CustomTableDataValueBean("");
                        bean.setTableParameter(i, row_index, 1, 1);
                        bean.setItemWidth(width);
                        valueList.add(bean);
                        checkGrid[i][row_index] = 1;
                    }
                }
            }
        }
        return valueList;
    }

    /**
     * 设置标记
     * @param x  行坐标
     * @param y  列坐标
     * @param grid   标记网格
     * @param row    占几行
     * @param col    占几列
     */
    private void setCellFlag(int x , int y , int[][] grid , int row , int col){
        // A 1 by 1 cell marks its slot only if it is free. For bigger spans the top-left becomes 1
        // and the rest 2: rowSpan 2 and colSpan 2 at (0,1) mark (0,2), (1,1) and (1,2) with 2.
        if(row == 1 && col == 1){
            if (grid[x][y] == 0){
                grid[x][y] = 1;
            }
        }
        else if (row > 1 && col > 1 ){
            for (int i = 0 ; i < row;i++){
                for (int j = 0; j < col; j++){
                    if (i == 0 && j == 0){
                        grid[x+i][y+j] = 1;
                    }
                    else {
                        grid[x+i][y+j] = 2;
                    }
                }
            }
        }
        else if (row > 1){
            for (int i = 0 ; i < row;i++){
                if (i == 0){
                    grid[x+i][y] = 1;
                }
                else {
                    grid[x+i][y] = 2;
                }
            }
        }
        else  {
            for (int i = 0 ; i < col;i++){
                if (i == 0){
                    grid[x][y+i] = 1;
                }
                else {
                    grid[x][y+i] = 2;
                }
            }
        }
    }

    /**
     * 获取可放入元素的下标
     * @param x 行号
     * @param y 列号
     * @param grid 标记网格
     * @return 行列下标
     */
    private int[] getCellIndex(int x,int y,int[][] grid){
        // Returns the first slot still at 0 in reading order from (x,y), skipping slots at 1 and
        // at 2 alike.
        int[] index = new int[2];
        // 列下标从y开始，换行后重置为0
        int j = y;
        for (int i = x; i < grid.length;i++){
            for (;  j < grid[i].length; j++){
                if (grid[i][j] == 0){
                    index[0] = i;
                    index[1] = j;
                    return index;
                }
            }
            j = 0;
        }
        // No free spot found: an empty array is returned.
        return new int[0];
    }
    /**
     * getters and setters
     */
    public List<List<CustomTableDataValueBean>> getValues() {
        return values;
    }

    public void setValues(List<List<CustomTableDataValueBean>> values) {
        this.values = values;
    }

    public String getTotalsCols() {
        return totalsCols;
    }

    public void setTotalsCols(String totalsCols) {
        this.totalsCols = totalsCols;
    }

    public String getTotalsRows() {
        return totalsRows;
    }

    public void setTotalsRows(String totalsRows) {
        this.totalsRows = totalsRows;
    }
}
