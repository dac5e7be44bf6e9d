/*
 * Shows one chart's data as a vertical list of index cards inside a RecyclerView item. bindBoard
 * pulls the chart's title and "yData" rows from the board. bindCards turns each row into a card
 * whose value is looked up by id in the board's zbData and then formatted; with no rows it builds
 * a single placeholder card. The card adapter reports value changes back to this holder, which
 * forwards them to the callback given through setCallback. It also reports group changes, which
 * this holder wraps with the board's conditions and template id and passes to the chart value
 * listener.
 */
package com.sylarel.enplus.ui.model.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.DecimalUtils;
import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.customview.charting.data.Entry;
import com.sylarel.enplus.ui.common.customview.charting.listener.OnChartValueSelectedListener;
import com.sylarel.enplus.ui.model.bean.IndexCardBean;
import com.sylarel.enplus.ui.model.bean.ModelBoardBean;
import com.sylarel.enplus.ui.model.bean.ModelSearchConditionBean;
import com.sylarel.enplus.ui.model.bean.PicListBean;
import com.sylarel.enplus.ui.model.listener.GroupDataListener;
import com.sylarel.enplus.ui.model.listener.IndexedValueHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class IndexCardViewHolder extends RecyclerView.ViewHolder implements IndexedValueHandler,
    GroupDataListener, BarChartBinder {
  List<IndexCardBean> cardBeans;
  IndexedValueHandler callback;
  boolean editable;
  RecyclerView recyclerView;
  protected PicListBean picData;
  private ModelBoardBean boardBean;
  /**
   * Passed to the card adapter in bindCards, so it must be set before binding.
   */
  private int groupIndex;
  private int chartIndex;

  private List<ModelSearchConditionBean> conditionBeans;

  private OnChartValueSelectedListener chartListener;

  public IndexCardViewHolder(View itemView, boolean editable) {
    super(itemView);
    this.editable = editable;
    recyclerView = itemView.findViewById(R.id.item_index_card_rv);
    recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
  }

  public void setGroupIndex(int groupIndex) {
    this.groupIndex = groupIndex;
  }

  public void reset() {
  }

  /**
   * Stores the board and chart index before calling bindCards, because bindCards and formatValue
   * read both. The chart at chartIndex must be a map; its "yData" entry is read as the row list
   * and its "title" as the card title.
   */
  public void bindBoard(ModelBoardBean boardBean, int chartIndex) {
    this.chartIndex = chartIndex;
    this.boardBean = boardBean;
    List<Map<String, Object>> valueTable =
            (List<Map<String, Object>>) ((Map) boardBean.getPicData().getCharts().get(chartIndex)).get("yData");
    String title = StrUtils.toSafeString(((Map) boardBean.getPicData().getCharts().get(chartIndex)).get("title"));
    bindCards(title, valueTable, boardBean.getConditionData());
  }

  public void bindCards(String title, List<Map<String, Object>> valueTable, List<ModelSearchConditionBean> conditionBeans) {
    this.conditionBeans = conditionBeans;
    ChartIndexCardAdapter adapter = null;
    // Null or empty rows give one placeholder card with the chart title and a fixed value type.
    // Its adapter gets no listeners and no board.
    if (valueTable == null || valueTable.isEmpty()) {
      // single placeholder card when there is no data
      List<IndexCardBean> list = new ArrayList<>(1);
      IndexCardBean bean = new IndexCardBean();
      bean.setBoardName(title);
      bean.setValueType("+10086");
      list.add(bean);
      adapter = new ChartIndexCardAdapter(itemView.getContext(), list, this.editable);
    } else {
      cardBeans = new ArrayList<>();
      for (Map<String, Object> valueData : valueTable) {
        IndexCardBean cardBean = new IndexCardBean();
        cardBean.setBoardName(title);
        cardBean.setValueName(title);
        cardBean.setValueType(boardBean.getPicData().getFieldType(chartIndex));
        cardBean.setId(StrUtils.toSafeString(valueData.get("id")));
        // The row's "controlNameVariable" is the id that formatValue looks up in the board's
        // zbData.
        String value = StrUtils.toSafeString(valueData.get("controlNameVariable"));
        cardBean.setValue(formatValue(value, valueData));
        // If the conditions can't be parsed, the card is still added, just without condition data.
        try {
          List<ModelSearchConditionBean> beans = JsonUtils.parseList(valueData.get("conditionDatas"), ModelSearchConditionBean.class);
          cardBean.setConditionDatas(beans);
        } catch (Exception e) {

        }
        cardBean.setControlType(StrUtils.toSafeString(valueData.get("controlType")));
        cardBeans.add(cardBean);
      }
      adapter = new ChartIndexCardAdapter(itemView.getContext(), cardBeans, this.editable);
      // These hooks route the card adapter's callbacks into setValueAt, clearValueAt and
      // onGroupDataChanged below.
      adapter.setDataListener(this, groupIndex);
      adapter.setGroupListener(this, null);
      adapter.setBoardBean(this.boardBean);
    }
    recyclerView.setAdapter(adapter);
  }


  public void setPicData(PicListBean picData) {
    this.picData = picData;
  }

  /**
   * Returns the formatted value of the first zbData entry whose "id" equals project. It returns an
   * empty string when zbData is null or empty or has no match. The row's "controlType", "showType"
   * and "thousandMark" pick the branch; formatting uses the row's "decimal". Example: controlType
   * "1", showType "2" and thousandMark "0" give formatStringWithScale(normalizeValue(value),
   * decimal) + "%".
   */
  private String formatValue(String project, Map<String, Object> valueData) {
    List<Map<String, Object>> zbData = boardBean.getZbData();

    String scaleType = StrUtils.toSafeString(valueData.get("controlType"));
    String valueType = StrUtils.toSafeString(valueData.get("showType"));
    String seperator = StrUtils.toSafeString(valueData.get("thousandMark"));

    if (zbData == null || zbData.isEmpty()) {
      return "";
    }
    String valueObj = "";
    for (Map<String, Object> one : zbData) {
      if (project.equals(StrUtils.toSafeString(one.get("id")))) {
        valueObj = StrUtils.toSafeString(one.get("value"));
        // Checked first, so controlType "5" returns the raw value without looking at showType or
        // thousandMark.
        if ("5".equals(scaleType)) {
          return valueObj;
        } else if ("2".equals(valueType) && "0".equals(seperator)) {
          valueObj = DecimalUtils.formatStringWithScale(StrUtils.normalizeValue(valueObj),
                  StrUtils.toSafeString(valueData.get("decimal"))) + "%";
          return valueObj;
        } else if ("2".equals(valueType)) {
          valueObj = DecimalUtils.formatOptionalScale(StrUtils.normalizeValue(valueObj),
                  StrUtils.toSafeString(valueData.get("decimal"))) + "%";
          return valueObj;
        } else if ("0".equals(seperator)) {
          valueObj = DecimalUtils.formatStringWithScale(valueObj,
                  StrUtils.toSafeString(valueData.get("decimal")));
          return valueObj;
        } else {
          valueObj = DecimalUtils.formatOptionalScale(valueObj,
                  StrUtils.toSafeString(valueData.get("decimal")));
          return valueObj;
        }
      }
    }

    return valueObj;
  }


  @Override
  public void setCallback(IndexedValueHandler callback) {
    this.callback = callback;
  }

  @Override
  public void setValueSelectedListener(OnChartValueSelectedListener chartListener) {
    this.chartListener = chartListener;
  }

  @Override
  public void setValueAt(int index, Object data) {
    // Forwarded only when a callback has been set; otherwise the change is dropped.
    if (callback != null) {
      callback.setValueAt(index, data);
    }
  }

  @Override
  public void clearValueAt(int index, Object data) {
    if (callback != null) {
      callback.clearValueAt(index, data);
    }
  }

  @Override
  public void updateValueAt(int index, Object data) {

  }

  @Override
  public void onGroupDataChanged(ModelBoardBean.GroupDataBean data) {
    // Nothing is built unless a chart listener is set. A null group is replaced by an empty one,
    // so the conditions and template id are still sent.
    if (this.chartListener != null) {
      if (data == null) data = new ModelBoardBean.GroupDataBean();
      Entry entry = new Entry();
      // Both the chart's and the board's condition lists are handed over, the chart's first.
      data.setUpConditionData(boardBean.getPicConditionData());
      data.setUpConditionData(boardBean.getConditionData());
      String templateId = boardBean.getTemplateId();
      // The board's template id is preferred; the chart data's id is used when the board's is
      // empty.
      if(TextUtils.isEmpty(templateId)){
        templateId = boardBean.getPicData().getTemplateId();
      }
      data.setTemplateId(templateId);
      entry.setData(data);
      // The group travels as the Entry's data, and no highlight is passed.
      this.chartListener.onValueSelected(entry, null);
    }
  }
}
