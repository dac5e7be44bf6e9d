/*
 * Mutable value object for one table cell: its text, its row and column position, and how many
 * rows and columns it spans.
 */
package com.sylarel.enplus.ui.model.customview.tableview.model;

/**
 * 表格的单元格数据对象
 */
public class TableCell {
    private String text;
    private int row;
    private int col;
    private int rowSpan;
    private int colSpan;

    /**
     * Shorthand for a cell covering exactly one row and one column, so ("A", 2, 0) becomes a 1×1
     * cell at row 2, column 0.
     */
    public TableCell(String text, int row, int col) {
        this(text, row, col, 1, 1);
    }

    /**
     * Spans are stored as given, so callers decide whether zero or negative values make sense for
     * the table that reads them.
     */
    public TableCell(String text, int row, int col, int rowSpan, int colSpan) {
        this.text = text;
        this.row = row;
        this.col = col;
        this.rowSpan = rowSpan;
        this.colSpan = colSpan;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getRow() {
        return row;
    }

    public void setRow(int row) {
        this.row = row;
    }

    public int getCol() {
        return col;
    }

    public void setCol(int col) {
        this.col = col;
    }

    public int getRowSpan() {
        return rowSpan;
    }

    public void setRowSpan(int rowSpan) {
        this.rowSpan = rowSpan;
    }

    public int getColSpan() {
        return colSpan;
    }

    public void setColSpan(int colSpan) {
        this.colSpan = colSpan;
    }
}
