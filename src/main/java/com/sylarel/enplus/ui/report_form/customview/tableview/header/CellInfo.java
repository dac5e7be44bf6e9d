/*
 * Holds one header cell of a table: its text, the row and column where it starts, and how many
 * rows and columns it covers. Every field has a setter, so a cell can be moved or resized after it
 * is created.
 */
package com.sylarel.enplus.ui.report_form.customview.tableview.header;

public class CellInfo {

    private String name;

    private int row;

    private int column;

    private int rowSpan;

    private int colSpan;

    /**
     * Shortcut for a cell that covers only its own position: both spans default to 1.
     */
    public CellInfo(String name, int row, int column) {
        this(name, row, column, 1, 1);
    }

    public CellInfo(String name, int row, int column, int rowSpan, int colSpan) {
        this.name = name;
        this.row = row;
        this.column = column;
        this.rowSpan = rowSpan;
        this.colSpan = colSpan;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getRow() {
        return row;
    }

    public void setRow(int row) {
        this.row = row;
    }

    public int getColumn() {
        return column;
    }

    public void setColumn(int column) {
        this.column = column;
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
