/*
 * Trims the rows that a related-document lookup returns down to the fields a mapping rule copies,
 * and hands them to an IListener together with a target-to-source field map. Mapping type "2"
 * fetches the rules through MapingRuleHelper and continues in its DataCallback. Any other type
 * reads the rules from the field bean and calls the listener before process returns. Either way
 * the listener gets one map, with the rows under DATAMAP and the field map under REFMAP, and the
 * row maps inside resultList are modified in place.
 */
package com.sylarel.enplus.ui.model.pub;

import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.listener.DataCallback;
import com.sylarel.enplus.ui.model.bean.ModelFieldBean;
import com.sylarel.enplus.ui.model.tools.RelevanceViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 关联单据字段过滤以及补充
 */
public class RelevanceResultProcess {
    /**
     * Keys of the single map passed to IListener.onDataNext.
     */
    public static final String DATAMAP = "dataMap";
    public static final String REFMAP = "refMap";
	private MapingRuleHelper mapingRuleHelper;
	
    public RelevanceResultProcess(BaseActivity activity) {
        mapingRuleHelper = new MapingRuleHelper(activity);
    }
    
    public interface IListener {
    	void onDataNext(Map<String, Object> resultData);
    }

	/**
	 * 处理关联单据回传结果
	 * @param resultList 接口回传结果
	 * @param fieldBean 关联字段
	 */
	public void process(final List<Map<String, Object>> resultList, ModelFieldBean fieldBean, String objtypeId, final IListener listener) {
        final Map<String, Object> resultData = new HashMap<>();
	    String mappingType = fieldBean.getMappingType();
        if ("2".equals(mappingType)) {
	        DataCallback dataCallback = new DataCallback() {
				@Override
				public void onResult(Object data) {
					Map<String, Object> refMap;
					try {
						// If data is not a map, REFMAP is null and the rows are filtered with an
						// empty field list, which strips every key except "refData" and "id".
						refMap = (Map<String, Object>) data;
					} catch (Exception e) {
						e.toString();
						resultData.put(REFMAP, null);
						resultData.put(DATAMAP,
								getMappingRuleDatas(resultList, new ArrayList<String>(), false));
						listener.onDataNext(resultData);
						return;
					}

					List<String> selectIdFields = new ArrayList<>();
					if (refMap != null) {
						// The map's values are source field names, and they become the fields kept
						// in each row. The ID-wrapping step is never applied on this path.
						for (Map.Entry<String, Object> entity : refMap.entrySet()) {
							selectIdFields.add(StrUtils.toStr(entity.getValue()));
						}
					}
					resultData.put(REFMAP, refMap);

					resultData.put(DATAMAP,
							getMappingRuleDatas(resultList, selectIdFields, false));
					listener.onDataNext(resultData);
				}
			};
	        
			mapingRuleHelper.setDelegate(dataCallback);
	        mapingRuleHelper.mdMapingRuleValuation(resultList, fieldBean.getMappingId(), fieldBean.getField(), objtypeId);
        } else {
            Map<String, Object> refMap = new HashMap<>();
            List<Map<String, Object>> mappingRule = fieldBean.getMappingRule();
            List<String> selectIdFields = new ArrayList<>();
            // Fills refMap and selectIdFields from the bean's own rules and reports whether the
            // row ID needs wrapping.
            boolean isSelectId = isSelectId(refMap, mappingRule, selectIdFields);

            List<Map<String, Object>> resultList2 = getMappingRuleDatas(resultList, selectIdFields, isSelectId);

            resultData.put(REFMAP, refMap);
            resultData.put(DATAMAP, resultList2);
            listener.onDataNext(resultData);
        }
	}
    
    /***
     * 判断数据有选择id关联
     * @param refMap
     * @param mappingRule
     * @param selectIdFields
     * @return
     */
    private boolean isSelectId(Map<String, Object> refMap, List<Map<String, Object>> mappingRule, List<String> selectIdFields) {
        // For each rule, records target field to source field in refMap and adds the source field
        // to selectIdFields. Returns true if any rule copies the source ID field with both source
        // and target types "5"; once set, the flag is never reset. Null or empty rules give false
        // and leave both collections empty. A repeated target field keeps the last rule's source.
        boolean isSelectId = false;
        if (null != mappingRule && mappingRule.size() > 0) {
            for (Map<String, Object> map : mappingRule) {
                if (StrUtils.toStr(map.get(ModelKey.SOURCEFIELD)).equals(ModelKey.ID)
                        && StrUtils.toStr(map.get(ModelKey.TARGETFIELDTYPE)).equals("5")
                        && StrUtils.toStr(map.get(ModelKey.SOURCEFIELDTYPE)).equals("5")) {
                    isSelectId = true;
                }
                selectIdFields.add(StrUtils.toStr(map.get(ModelKey.SOURCEFIELD)));
                refMap.put(StrUtils.toStr(map.get(ModelKey.TARGETFIELD)), StrUtils.toStr(map.get(ModelKey.SOURCEFIELD)));
            }
        }
        return isSelectId;
    }

	/**
	 * 根据数据源过滤接口获取的数组
	 * @param resultList
	 * @param selectIdFields
	 * @param isSelectId
	 * @return
	 */
	private List<Map<String, Object>> getMappingRuleDatas(List<Map<String, Object>> resultList, List<String> selectIdFields, boolean isSelectId) {
		//判断id
		if (null != resultList && resultList.size() > 0) {
			// Returns the same list it was given with each row cut down; a null or empty input
			// yields a new empty list instead. For each row: optionally wrap the ID, merge the
			// address parts, then drop every key except "refData", "id" and the selected fields.
			for (Map<String, Object> entrys : resultList) {
				if (isSelectId) {
					// The ModelKey.ID value becomes a one-element list holding the row's
					// ModelKey.ID and ModelKey.NAME values.
					entrys.put(ModelKey.ID, getSelectValue(entrys));
				}
				// Merge address values first, while their province-id keys are still present.
				Map<String, Object> addressValues = new HashMap<>();
				if (null != selectIdFields) {
					for (String field : selectIdFields) {
						// A selected field counts as an address when the row also has the key
						// field + ModelKey._PROVINCEID. That companion key is itself removed later
						// unless it is also selected.
						if (entrys.containsKey(field) && entrys.containsKey(field + ModelKey._PROVINCEID)) {
							addressValues.put(field, RelevanceViewUtils.mergeAddressData(entrys, field));
						}
					}
				}
				Iterator<Map.Entry<String, Object>> it = entrys.entrySet().iterator();
				while (it.hasNext()) {
					Map.Entry<String, Object> entry = it.next();
					// Example: with selectIdFields [addr], a row with keys id, name, addr and
					// refData keeps id, refData and addr, and addr is replaced by its merged
					// address if one was built. An empty or null field list leaves only "refData"
					// and "id".
					if (!"refData".equals(entry.getKey()) && !"id".equals(entry.getKey())) {
						if (null != selectIdFields && selectIdFields.size() != 0) {
							if (!selectIdFields.contains(entry.getKey())) {
								it.remove();
							} else {//添加省市区
								if (addressValues.containsKey(entry.getKey())) {
									// Only replaces the value of a key already present, so no key
									// is added while the iterator walks the map.
									entrys.put(entry.getKey(), addressValues.get(entry.getKey()));
								}
							}
						} else {
							it.remove();
						}
					}
				}
			}
		} else {
			resultList = new ArrayList<>();
		}
		return resultList;
	}

    private List<Map<String, Object>> getSelectValue(Map<String, Object> obj) {
        List<Map<String, Object>> selects = new ArrayList<>();
        Map<String, Object> select = new HashMap<>();
        select.put(ModelKey.ID, obj.get(ModelKey.ID));
        select.put(ModelKey.NAME, obj.get(ModelKey.NAME));
        selects.add(select);
        return selects;
    }
}
