/*
 * Builds the cells of a multi-column table from two lists: assAccList gives one column per item
 * and dataList gives one table row per map. getTableList first calls getTableHeadlist for the two
 * header rows (rows 0 and 1). It then appends, for each data map, a subject cell, value cells read
 * by keys made of a prefix plus an item id, and direction and balance cells. Both methods branch
 * on tableType the same way ("2", "3", any other value), so header and body columns line up only
 * while the two branches are changed together.
 */
package com.sylarel.enplus.ui.finance.bean;

import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.report_form.been.CustomTableDataValueBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 多栏数据的bean封装: 辅助核算列表与数据列表, 用于生成表格
 */
public class MulticolumnBean {
	private Map<String, Object> dataMap;
	/**
	 * Each item map is read for "id" (to build body keys such as "1_"+id) and "name" (header
	 * text).
	 */
	private List<Map<String, Object>> assAccList; // 辅助核算list
	private List<Map<String, Object>> dataList; // 数据list

	/** 是否为空 */
	public boolean isEmpty() {
		// 两个list任一为null或为空即返回true
		if (assAccList == null || assAccList.isEmpty() || dataList == null || dataList.isEmpty()) {
			return true;
		}
		return false;
	}

	/** 返回最大列数: 辅助核算数量 + 4 */
	public int getMaxCell() {
		// Returns 0 whenever assAccList is null or empty, whatever dataList holds; with 3 items it
		// returns 7.
		if (assAccList == null || assAccList.isEmpty()) {
			return 0;
		}
		return assAccList.size() + 4;
	}

	/**
	 * <p>
	 * 生成表格所需数据: 列头之后每行依次为 科目|辅助核算列|...|方向|余额
	 * 
	 * @param tableType
	 *            表格类型
	 * @param itemWidth
	 *            每列宽度
	 * @return 表格单元格列表, 无辅助核算或无数据时为null
	 */
	public List<CustomTableDataValueBean> getTableList(String tableType, int itemWidth) {
		if (assAccList == null || assAccList.isEmpty() || dataList == null) {//辅助核算或数据为null,直接返回null
			return null;
		} else if (dataList.isEmpty()) {
			return null;
		}

		// 1. 列头
		List<CustomTableDataValueBean> sb = getTableHeadlist(tableType, itemWidth);
		// 2. 组装第一列 科目
		int tableRow = 1;
		// Example with tableType "1" and two items: each row fills column 0 (subject), 1–2
		// ("1_"+id), 3 ("2_0"), 4 (direction) and 5 (balance), matching the header and
		// getMaxCell's 6.
		for (Map<String, Object> map : dataList) {
			String areaType = "1";
			tableRow++; // 每循环一个科目行+1
			Object subj = null;
			// Rows whose dataType is "2" show only the text and keep areaType "1", the same as
			// header cells; other rows show "code-text" with areaType "2".
			if ("2".equals(StrUtils.toSafeString(map.get("dataType")))) {
				subj = StrUtils.toSafeString(map.get("text"));
				areaType = "1";
			} else {
				subj = StrUtils.toSafeString(map.get("code")) + "-" + StrUtils.toSafeString(map.get("text"));
				areaType = "2";
			}
			CustomTableDataValueBean subject = getColItemBean(subj, itemWidth, areaType, tableRow, 0, "1");// 科目
			sb.add(subject);
			// 3. 类型2时先加入 1_0 列
			int tableCol = 1;
			// Type "2" puts key "1_0" in column 1, and its item columns then read "2_"+id starting
			// at column 2.
			if ("2".equals(tableType)) {
				Object foroCurr = map.get("1_0");
				CustomTableDataValueBean table_ForoCurr = getColItemBean(foroCurr, itemWidth, areaType, tableRow, 1, "4");
				sb.add(table_ForoCurr);
				tableCol++;
			}
			// 4. 第1组辅助核算列
			for (Map<String, Object> cmap : assAccList) {
				CustomTableDataValueBean table_AbD = null;
				if ("2".equals(tableType)) {
					table_AbD = new CustomTableDataValueBean(map.get("2_" + cmap.get("id")));
				} else {
					table_AbD = new CustomTableDataValueBean(map.get("1_" + cmap.get("id")));
				}
				// Same settings as the six-argument getColItemBean, built inline.
				table_AbD.setItemWidth(itemWidth);
				table_AbD.setAreaType(areaType);
				table_AbD.setNum0Format("1");
				table_AbD.setType("4");
				table_AbD.setTableParameter(tableRow, tableCol);
				tableCol++;
				sb.add(table_AbD);
			}

			// 5. 类型3时加入第2组辅助核算列, 类型2以外只加入 2_0 一列
			if ("3".equals(tableType)) {
				for (Map<String, Object> cmap : assAccList) {
					Object AbD = map.get("2_" + cmap.get("id"));
					CustomTableDataValueBean table_AbD = getColItemBean(AbD, itemWidth, areaType, tableRow, tableCol, "4");
					tableCol++;
					sb.add(table_AbD);
				}
				tableCol--;// 回退到最后一列, 方向和余额紧随其后
			} else if (!"2".equals(tableType)) {
				// tableCol is not advanced after this cell, so direction and balance fall right
				// after it.
				Object AbD = map.get("2_0");
				CustomTableDataValueBean table_AbD = getColItemBean(AbD, itemWidth, areaType, tableRow, tableCol, "4");
				sb.add(table_AbD);
			} else {
				tableCol--; // 回退到最后一列
			}
			// 6.方向
			CustomTableDataValueBean direction_Table = getColItemBean(map.get("direction"), itemWidth, areaType, tableRow, tableCol + 1, "1");
			sb.add(direction_Table);

			// 7.余额
			CustomTableDataValueBean balance_Table = getColItemBean(map.get("balance"), itemWidth, areaType, tableRow, tableCol + 2, "4");
			sb.add(balance_Table);
		}

		return sb;
	}

	/**
	 * <p>
	 * 获取列头
	 * 
	 * <pre>
	 *  科目|借|...|货|...|方向|余额
	 * </pre>
	 */
	public List<CustomTableDataValueBean> getTableHeadlist(String tableType, int itemWidth) {
		List<CustomTableDataValueBean> head = new ArrayList<CustomTableDataValueBean>();
		// Column 0 spans both header rows; it is added before the empty check, so an empty item
		// list still yields this one cell.
		head.add(getColItemBean("科目", itemWidth, "1", 0, 0, 2, 1, "1", "1"));// 占2行
		if (assAccList == null || assAccList.isEmpty()) {// 辅助核算为空时只返回科目列头
			return head;
		}
		int assSize = assAccList.size();// 辅助核算数量
		int tableCol = 0; // 表格列 计数
		int balanceCol; // 余额所在列
		// 借 takes column 1 alone over both rows, above the body's "1_0" cell.
		if ("2".equals(tableType)) {
			CustomTableDataValueBean table_JSubj = getColItemBean("借", itemWidth, "1", 0, 1, 2, 1, "1", "3");
			head.add(table_JSubj);// 借 占2行
			// The "贷" title starts at column 2 and spans one column per item, over names in
			// columns 2..assSize+1.
			CustomTableDataValueBean table_JForoCurr = getColItemBean("贷", itemWidth, "1", 0, 2, 1, assSize, "1", "1");// 占列:有多少辅助核算就有多少个格子
			head.add(table_JForoCurr);
			// Starts at 1 so the pre-increment puts the first name in column 2.
			tableCol = 1;
			CustomTableDataValueBean data = null;
			for (Map<String, Object> map : assAccList) {
				data = getColItemBean(map.get("name"), itemWidth, "1", 1, ++tableCol, "1");
				head.add(data);
			}
			CustomTableDataValueBean table_direction = getColItemBean("方向", itemWidth, "1", 0, tableCol + 1, 2, 1, "1", "1");
			head.add(table_direction);// 方向 占2行
			balanceCol = tableCol + 2;
		} else if (!"3".equals(tableType)) { // 其他类型: 借方一组辅助核算列
			CustomTableDataValueBean table_JSubj = getColItemBean("借", itemWidth, "1", 0, 1, 1, assSize, "1", "1");
			head.add(table_JSubj);
			// 借 辅助核算
			tableCol = 0;
			CustomTableDataValueBean data = null;
			for (Map<String, Object> map : assAccList) {
				data = getColItemBean(map.get("name"), itemWidth, "1", 1, ++tableCol, "1");
				head.add(data);
			}
			CustomTableDataValueBean table_JForoCurr = getColItemBean("贷", itemWidth, "1", 0, assSize + 1, 2, 1, "1", "3");// 占2行1列
			head.add(table_JForoCurr);
			CustomTableDataValueBean table_direction = getColItemBean("方向", itemWidth, "1", 0, assSize + 2, 2, 1, "1", "1");
			head.add(table_direction);// 方向 占2行
			balanceCol = assSize + 3;
		} else {// 3类型
			// 借和货都有辅助核算表头
			CustomTableDataValueBean table_JSubj = getColItemBean("借", itemWidth, "1", 0, 1, 1, assSize, "1", "1");// 占列:辅助核算数量
			head.add(table_JSubj);
			// 借 辅助核算
			tableCol = 0;
			CustomTableDataValueBean data = null;
			for (Map<String, Object> map : assAccList) {
				data = getColItemBean(map.get("name"), itemWidth, "1", 1, ++tableCol, "1");
				head.add(data);
			}
			// With 3 items "借" covers columns 1..3 and "贷" covers 4..6. The second loop goes on
			// from tableCol, so its names fill 4..6.
			CustomTableDataValueBean table_JForoCurr = getColItemBean("贷", itemWidth, "1", 0, tableCol + 1, 1, assSize, "1", "1");// 占列:辅助核算数量
			head.add(table_JForoCurr);
			// 货 辅助核算
			for (Map<String, Object> map : assAccList) {
				data = getColItemBean(map.get("name"), itemWidth, "1", 1, ++tableCol, "1");
				head.add(data);
			}
			// 方向 占2行
			CustomTableDataValueBean table_direction = getColItemBean("方向", itemWidth, "1", 0, tableCol + 1, 2, 1, "1", "1");
			head.add(table_direction);
			balanceCol = tableCol + 2;
		}

		// Each branch has set balanceCol to the same column the body uses for the balance cell.
		CustomTableDataValueBean table_balance = getColItemBean("余额", itemWidth, "1", 0, balanceCol, 2, 1, "1", "3");
		head.add(table_balance);

		return head;
	}

	/**
	 * <p>
	 * 不跨行列的单元格
	 */
	private CustomTableDataValueBean getColItemBean(Object name, int itemWidth, String areaType, int tableRow, int tableCol, String type) {
		CustomTableDataValueBean itemBean = new CustomTableDataValueBean(name);
		itemBean.setItemWidth(itemWidth);
		itemBean.setAreaType(areaType);
		itemBean.setType(type);
		itemBean.setTableParameter(tableRow, tableCol);
		itemBean.setNum0Format("1");//是否控制数字0的显示
		return itemBean;
	}

	/** 可跨行列的单元格, 并设置数据格式 */
	private CustomTableDataValueBean getColItemBean(Object name, int itemWidth, String areaType, int tableRow, int tableCol, int rowSpan, int colSpan, String type, String p) {
		CustomTableDataValueBean itemBean = new CustomTableDataValueBean(name);
		itemBean.setItemWidth(itemWidth);
		itemBean.setAreaType(areaType);
		itemBean.setType(type);
		itemBean.setTableParameter(tableRow, tableCol, rowSpan, colSpan);
		itemBean.setNum0Format("1");
		itemBean.setDataFormat(p);
		return itemBean;
	}

	/**
	 * When dataMap is null a fresh empty map is returned but not stored, so changes to it do not
	 * reach this bean.
	 */
	public Map<String, Object> getDataMap() {
		if (dataMap == null) {
			return new HashMap<String, Object>();
		}
		return dataMap;
	}

	public void setDataMap(Map<String, Object> dataMap) {
		this.dataMap = dataMap;
	}

	public List<Map<String, Object>> getAssAccList() {
		return assAccList;
	}

	public void setAssAccList(List<Map<String, Object>> assAccList) {
		this.assAccList = assAccList;
	}

	public List<Map<String, Object>> getDataList() {
		return dataList;
	}

	public void setDataList(List<Map<String, Object>> dataList) {
		this.dataList = dataList;
	}

}
