/*
 * Holds the state of one bill form field: the view it is bound to, the selected id and display
 * value, the ids and amounts of a linked apply or borrow bill, and the value it started with.
 * Values arrive from loaded data through setFieldValue, setDefaultValue and setOldValue, from a
 * selection screen through updateFieldInfo, or from fillFieldData, and each of these branches on
 * the type code in fieldData. checkData validates a required field, getSubmitData builds the map
 * sent back for it, and ischanged compares the current value with oldValue. The constructor does
 * not set fieldData, so setFieldData must be called before any method that reads the type.
 */
package com.sylarel.enplus.ui.bill.bean;

import android.view.View;

import com.sylarel.enplus.tools.DecimalUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.bill.holder.BillAttachView;
import com.sylarel.enplus.ui.bill.holder.BillChamberView;
import com.sylarel.enplus.ui.bill.holder.BillDateView;
import com.sylarel.enplus.ui.bill.holder.BillFieldView;
import com.sylarel.enplus.ui.bill.pub.BillCheckInfo;
import com.sylarel.enplus.ui.bill.pub.BillViewType;
import com.sylarel.enplus.ui.model.bean.RelevanceOutBean;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BillFieldInfo {

    /**
     * Type code, key and flags of the field; nearly every method reads it, so it must be non-null
     * before they run.
     */
    private BillFieldData fieldData;
    /**
     * setView fills at most one of these four view references per call, chosen by the view's
     * class; the others stay null.
     */
    private BillFieldView fieldView;
    private BillAttachView attachView;
    private BillChamberView chamberView;
    private BillDateView dateView;
    private BillIntent billIntent; //数据跳转附带的意图
    private String barCode; //条码

    private String fieldId;
    private String fieldValue;
    /**
     * For select types this holds the selected id, and for types 10 and 11 the main bill number,
     * so that ischanged can compare like with like.
     */
    private String oldValue; //原始数据
    private String otherValue;
    /**
     * String map of related data; type 17 submits it as its value, and getRelevanceIdByKey reads
     * ids from it.
     */
    private Map<String, String> relevanceField;
    private String itemId;
    private Map<String, Object> mainMap;
    private String mainId;
    /**
     * Set to "000" when the loaded or filled value carries a tag and the field is locked;
     * isRelevanceRight tests for it and getSelectSubmitValue echoes it back as the tag.
     */
    private String relevanceRight;
    /**
     * Only sent in the type 11 submit map when non-empty.
     */
    private String repayAmount;
    private boolean isCascade = false;
    private String cascadePrefixId;  //级联前缀Id
    private String cascadeGroupId;   //级联组id
    private String uuid;

    //数据关联传递数据
    private String borrowAmount;       //获取该借款单借款总金额
    private String noRepayAmount;      //获取该借款单未还款金额
    private List<RelevanceOutBean> relevanceOutFields;  //关联外部的数据

    /**
     * Only binds the view; fieldData stays null until setFieldData is called.
     */
    public BillFieldInfo(View fieldView) {
        setView(fieldView);
    }

    public BillFieldView getFieldView() {
        return fieldView;
    }

    public BillAttachView getAttachView() {
        return attachView;
    }

    public BillChamberView getChamberView() {
        return chamberView;
    }

    public BillFieldData getFieldData() {
        return fieldData;
    }

    public void setFieldData(BillFieldData fieldData) {
        this.fieldData = fieldData;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getFieldKey() {
        return fieldData.getFieldNameVariable();
    }

    public String getType() {
        return fieldData.getType();
    }

    /**
     * Null is returned as "", so callers can compare against "" without a null check; the other id
     * getters below follow the same rule.
     */
    public String getFieldValue() {
        if( fieldValue == null ){
            return "";
        }
        return fieldValue;
    }

    public String getBarCode() {
        return barCode;
    }

    public void setBarCode(String barCode) {
        this.barCode = barCode;
    }

    public BillIntent getBillIntent(){
        return  billIntent;
    }

    public void setBillIntent( BillIntent intent ){
        this.billIntent = intent;
    }

    public Map<String, String> getRelevanceField() {
       return relevanceField;
    }

    public void setRelevanceField(Map<String, String> relevanceField) {
        this.relevanceField = relevanceField;
    }

    public String getFieldId() {
        if( fieldId == null ){
            return "";
        }
        return fieldId;
    }

    public void setFieldId(String fieldId) {
        this.fieldId = fieldId;
    }

    public String getOtherValue() {
        return otherValue;
    }

    public void setOtherValue(String otherValue) {
        this.otherValue = otherValue;
    }

    public String getOldValue() {
        if( oldValue == null ){
            return "";
        }
        return oldValue;
    }

    public String getItemId() {
        if( itemId == null ){
            return "";
        }
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public Map<String, Object> getMainMap() {
        return mainMap;
    }

    public void setMainMap(Map<String, Object> mainMap) {
        this.mainMap = mainMap;
    }

    public String getMainId() {
        if( mainId == null ){
            return "";
        }
        return mainId;
    }

    public String getRelevanceRight() {
        return relevanceRight;
    }

    public void setMainId(String mainId) {
        this.mainId = mainId;
    }

    public String getRepayAmount() {
        return repayAmount;
    }

    public void setRepayAmount(String repayAmount) {
        this.repayAmount = repayAmount;
    }

    public boolean isCascade() {
        return isCascade;
    }

    public void setCascade(boolean cascade) {
        isCascade = cascade;
    }

    public String getCascadePrefixId() {
        return cascadePrefixId;
    }

    public void setCascadePrefixId(String cascadePrefixId) {
        this.cascadePrefixId = cascadePrefixId;
    }

    public String getCascadeGroupId() {
        return cascadeGroupId;
    }

    public void setCascadeGroupId(String cascadeGroupId) {
        this.cascadeGroupId = cascadeGroupId;
    }

    /**
     * Decides whether repayAmount is included in the type 11 submit map.
     */
    public boolean isHasRepayAmount(){
        return repayAmount != null && !"".equals(repayAmount);
    }

    public String getBorrowAmount() {
        return borrowAmount;
    }

    public void setBorrowAmount(String borrowAmount) {
        this.borrowAmount = borrowAmount;
    }

    private boolean isHasBorrowAmount(){
        return borrowAmount != null && !"".equals(borrowAmount);
    }

    public String getNoRepayAmount() {
        return noRepayAmount;
    }

    public void setNoRepayAmount(String noRepayAmount) {
        this.noRepayAmount = noRepayAmount;
    }

    public List<RelevanceOutBean> getRelevanceOutFields() {
        return relevanceOutFields;
    }

    public void setRelevanceOutFields(List<RelevanceOutBean> relevanceOutFields) {
        this.relevanceOutFields = relevanceOutFields;
    }

    /**
     * True only for a non-null list with at least one entry.
     */
    public boolean isHasRelevanceOut(){
        return relevanceOutFields != null && relevanceOutFields.size() > 0 ;
    }


    private boolean isHasNoRepayAmount(){
        return noRepayAmount != null && !"".equals(noRepayAmount);
    }


    /**
     * checkData, getSubmitData and ischanged use fieldView or dateView directly, depending on the
     * type, so the view passed here must match the field's type. A view of any other class is
     * ignored, and a later call keeps the references set earlier.
     */
    public void setView(View fieldView) {
        if( fieldView instanceof BillFieldView){
            this.fieldView = (BillFieldView) fieldView;
        }else if( fieldView instanceof  BillAttachView){
            this.attachView = (BillAttachView) fieldView;
        }else if( fieldView instanceof BillChamberView ){
            this.chamberView = (BillChamberView) fieldView;
        }else if( fieldView instanceof BillDateView ){
            this.dateView = (BillDateView) fieldView;
        }
    }

    /**
     * Date fields read their value from the date view; without one the value is "".
     */
    public String getDateViewValue(){
        if( dateView != null ){
            return dateView.getSubmitData();
        }else {
            return "";
        }
    }

    public boolean isHasRelevance(){
         return relevanceField != null && !relevanceField.isEmpty();
    }

    //根据字段的key来取出关联数据中字段对应的id值
    public String getRelevanceIdByKey( String fieldKey ){
        if( isHasRelevance() && relevanceField.containsKey(fieldKey) ){
            return  relevanceField.get( fieldKey );
        }else{
            return "";
        }
    }

    /**
     * Fills the field from loaded data according to its type. For example, type 5 with a map {id:
     * "12", name: "A", tag: ...} sets fieldId "12", fieldValue "A" and mainId "12", then marks the
     * relevance right and locks the view. Types 10 and 11 only set ids and amounts, never
     * fieldValue. A value whose class does not match its type's branch is ignored.
     */
    public void setFieldValue( Object value ){
        if( "10".equals(fieldData.getType()) ){
            // Gson builds JSON objects into LinkedTreeMap when no concrete type is given, so only
            // that map class is read here; a HashMap passed for type 10 is ignored.
            if( value instanceof LinkedTreeMap){
                Map<String, Object> map = (Map<String, Object>) value;
                if( map == null || map.isEmpty()){
                    return;
                }
                if( map.containsKey("applyNo") ){
                    setMainId( StrUtils.toStr(map.get("applyNo")));
                }
                if( map.containsKey("applyDetailId") ){
                    setItemId(  StrUtils.toStr( map.get("applyDetailId")));
                }
            }
        }else if( "11".equals( fieldData.getType()) ){
            // Only the first entry of the list is read; any further entries are dropped.
            if( value instanceof ArrayList  ){
                List<Map<String, Object>> list = (ArrayList)value;
                if( list == null || list.size() <= 0 ){
                    return;
                }
                if( list.get(0) instanceof LinkedTreeMap ){
                    Map<String, Object> map = (Map<String, Object>) list.get(0);
                    if( map == null || map.isEmpty()){
                        return;
                    }
                    if( map.containsKey("borrowDetailId")){
                        setItemId( StrUtils.toStr( map.get("borrowDetailId")) );
                    }
                    if( map.containsKey("borrowNo")){
                        setMainId( StrUtils.toStr( map.get("borrowNo")));
                    }
                    if( map.containsKey("repayAmount")){
                        setRepayAmount( StrUtils.toStr( map.get("repayAmount")));
                    }
                    if( map.containsKey("borrowAmount")){
                        setBorrowAmount( StrUtils.toStr( map.get("borrowAmount")) );
                    }
                    if( map.containsKey("noRepayAmount")){
                        setNoRepayAmount( StrUtils.toStr( map.get("noRepayAmount")));
                    }
                }
            }
        }
        else if( "5".equals( fieldData.getType() ) || "6".equals(fieldData.getType()) || "15".equals(fieldData.getType())){
            if (value instanceof LinkedTreeMap) {
                Map<String, Object> map = (Map<String, Object>) value;
                if( map == null ){
                    return;
                }
                fieldId = StrUtils.toStr(map.get("id"));
                fieldValue = StrUtils.toStr(map.get("name"));
                setMainId( fieldId);
                // Without a tag the value stays editable. With one, fieldView must exist, because
                // it is locked here without a null check.
                if( !map.containsKey("tag") ){
                    return;
                }
                setRelevanceRight("000");
                fieldView.setEditRight( false );
            } else if (value instanceof ArrayList) {
                List<Map<String, Object>> list = (ArrayList) value;
                if( list == null || list.size() <= 0 ){
                    return;
                }

                Map<String, Object> map = (Map<String, Object>) list.get(0);
                fieldId = StrUtils.toStr(map.get("id"));
                fieldValue = StrUtils.toStr(map.get("name"));
                if( !map.containsKey("tag") ){
                    return;
                }
                setRelevanceRight("000");
               fieldView.setEditRight( false );
            }
        }else if( "7".equals(fieldData.getType())){
            // The date text is stored as a string only; the date view itself is not updated here.
            fieldValue = StrUtils.toStr( value );
        }else if( "17".equals(fieldData.getType())){
            if (value instanceof LinkedTreeMap) {
                Map<String, Object> map = (Map<String, Object>) value;
                if( map == null ){
                    return;
                }
                fieldId = StrUtils.toStr(map.get("id"));
                fieldValue =  StrUtils.toStr(map.get("name"));
                setMainId(fieldId);
                // The whole map, including id and name, becomes relevanceField, which
                // getSubmitData sends as this type's value.
                setRelevanceField( (Map) map );
                if( !map.containsKey("tag") ){
                    return;
                }
                setRelevanceRight( "000" );
                fieldView.setEditRight( false );
            }
        }else{
            fieldValue = StrUtils.toStr( value );
        }

    }

    /**
     * Applies a default only while the view text is empty, so a value already entered or loaded is
     * kept; types other than 1 to 5 are ignored.
     */
    public void setDefaultValue( Object value ){
        //只有在View的值为空时才进行赋值
        if( "1".equals(fieldData.getType()) ||
                "2".equals( fieldData.getType()) ||
                "3".equals(fieldData.getType()) ||
                "4".equals(fieldData.getType())){
            if( "".equals(fieldView.getValueTxt())){
                fieldView.setVlaueTxt( value );
                setOldValue( value );
            }
        }else if ( "5".equals(fieldData.getType()) && "".equals(fieldView.getValueTxt())){
            // The value is first normalised to a list of maps. A JSON string is parsed, and
            // malformed JSON gives null; a single map is wrapped; an ArrayList is used as it is.
            List<Map<String, Object>> list = null;
            if( value instanceof  String){
                try{
                    Gson gson = new Gson();
                    list = gson.fromJson((String) value,
                            new TypeToken<List<Map<String, String>>>() {}.getType());
                }catch( JsonSyntaxException e ){
                    list = null;
                }
            }else if( value instanceof LinkedTreeMap || value instanceof HashMap){
                list = new ArrayList<>();
                Map<String, Object> valueMap = null;
                try{
                    valueMap = (Map<String, Object>) value;
                }catch (Exception e){

                }
                list.add(valueMap);
            }else if( value instanceof ArrayList){
                try{
                    list = (List<Map<String, Object>>) value;
                }catch( Exception e ){
                    list = null;
                }
            }

            // A null list, from bad JSON or an unsupported value class, leaves the view and all
            // fields unchanged.
            if( list != null ){
                fieldView.setVlaueTxt( list );
                // A list goes through the ArrayList branch of setFieldValue, so only the first
                // entry sets fieldId and fieldValue. The resulting fieldId is recorded as the
                // old value.
                setFieldValue( list );
                oldValue = getFieldId();
            }
        }
    }

    /**
     * Records the value that ischanged compares against later, extracting per type the same
     * identity that ischanged reads. A null value is ignored, and so is a value whose class does
     * not match its type's branch, keeping any earlier oldValue.
     */
    public void setOldValue( Object value ){
        if( value == null ) {
            return;
        }
        if( "10".equals(fieldData.getType())) {
            if( value instanceof LinkedTreeMap){
                Map<String, Object> map = (Map<String, Object>) value;
                if( map == null || map.isEmpty()){
                    return;
                }
                if( map.containsKey("applyNo")){
                    oldValue = StrUtils.toStr( map.get("applyNo"));
                }
            }
        }else if( "11".equals( fieldData.getType()) ){
            if( value instanceof ArrayList ){
                List<Map<String, Object>> list = (ArrayList<Map<String, Object>>) value;
                if( list == null || list.size() <= 0 ){
                    return;
                }
                if( list.get(0) instanceof LinkedTreeMap){
                    Map<String, Object> map = (Map<String, Object>) list.get(0);
                    if( map == null || map.isEmpty()){
                        return;
                    }
                    // For example, [{borrowNo: "B1"}] gives oldValue "B1"; an empty or missing
                    // borrowNo leaves oldValue unchanged.
                    String borrowNo = StrUtils.toStr( map.get( "borrowNo" ) );
                    if( borrowNo == null || "".equals(borrowNo) ){
                        return;
                    }
                    oldValue = borrowNo;
                }
            }
        }else if( "5".equals( fieldData.getType()) || "6".equals(fieldData.getType()) || "15".equals(fieldData.getType())
                || "17".equals(fieldData.getType())){
            if( value instanceof LinkedTreeMap ){
                Map<String, Object> map = (Map<String, Object>) value;
                if( map == null ){
                    return;
                }
                oldValue = StrUtils.toStr( map.get("id") );
            }
        }else if( "7".equals( fieldData.getType()) ){
            // Type 7 ignores the argument and copies the current fieldValue, so setFieldValue has
            // to run first.
            oldValue = StrUtils.toStr( (Object) fieldValue );
        }else{
            // Text types store the plain string form, which ischanged compares with the view text.
            oldValue = String.valueOf( value );
        }
    }


    /**
     * Only the selected id and value are reset, and only when fieldView exists; mainId, itemId and
     * relevance data are kept.
     */
    public void clearSelectValue(){
        if( fieldView != null ){
            fieldId = "";
            fieldValue = "";
            fieldView.setVlaue( "" );
        }
    }

    public boolean isRelevanceRight(){
        return relevanceRight != null && "000".equals( relevanceRight );
    }

    public void setRelevanceRight( String right ){
        this.relevanceRight = right;
    }

    public boolean isHasMainId(){
        return mainId != null && !"".equals(mainId);
    }

    /**
     * Uses the null-safe getter, so a null fieldId also counts as missing.
     */
    public boolean isHasFieldId(){
        return !"".equals( getFieldId() );
    }

    //字段绑定值
    public void updateFieldInfo( BillIntent intent ){
        setBillIntent( intent );
        if( intent.getViewType() == BillViewType.SELECT || intent.getViewType() == BillViewType.SELECT_MULTI ){
            fieldValue = intent.getFieldValue();
            setFieldId( intent.getFieldId() );
            if( fieldView != null ){
                fieldView.setVlaueTxt( intent.getFieldValue() );
            }
            // Only the leaveType field keeps the relevance data of a plain selection.
            if( "leaveType".equals(intent.getFieldKey()) )
            {
                setRelevanceField( transformMap(intent.getRelevanceData() ));
            }
        }else if( intent.getViewType() == BillViewType.SELECT_APPLY ){
            setItemId( intent.getItemId() );
            setMainId( intent.getMainId() );
            if( fieldView != null ){
                // The relevance data must be non-null here; a missing barCode entry is shown as
                // whatever StrUtils.toStr returns for null.
                fieldView.setBindBill(  StrUtils.toStr(intent.getRelevanceData().get("barCode") ) );
            }
        }else if( intent.getViewType() == BillViewType.SELECT_BORROW ){
            setItemId( intent.getItemId() );
            setMainId( intent.getMainId() );
            // The three amounts are stored for getSubmitData, and the repay amount is also shown
            // on the view.
            setRepayAmount( intent.getRepayAmount());
            setBorrowAmount( intent.getBorrowAmount() );
            setNoRepayAmount( intent.getNoRepayAmount() );
            if( fieldView != null ){
                fieldView.setBindBill(  intent.getRepayAmount() );
            }
        }else if( intent.getViewType() == BillViewType.ASSOCIATED ){
            setFieldId( intent.getFieldId() );
            fieldValue = intent.getFieldValue();
            // The selected id doubles as mainId, so isHasMainId becomes true once an associated
            // bill is chosen.
            setMainId( intent.getFieldId() );
            setRelevanceField( transformMap(intent.getRelevanceData()) );
            if( fieldView != null ){
                String bindText;
                //按关联类型决定优先取code还是barCode
                if( "001".equals( intent.getDataRelateType() ) ) {
                    bindText = StrUtils.toStr(intent.getRelevanceData().get("code"));
                    // For example, with relate type "001", code "" and barCode "X", the text shown
                    // is "X"; any other relate type tries barCode first and falls back to code.
                    bindText = "".equals(bindText) ?
                            StrUtils.toStr(intent.getRelevanceData().get("barCode")) : bindText;
                }else {
                    bindText = StrUtils.toStr(intent.getRelevanceData().get("barCode"));
                    bindText = "".equals(bindText) ?
                            StrUtils.toStr(intent.getRelevanceData().get("code"))  : bindText;
                }
                fieldView.setBindBill( bindText );
            }
        }else if( "overTimeWhenLong".equals( intent.getFieldKey() )
                || "leaveWhenLong".equals( intent.getFieldKey()) ){
            fieldValue = intent.getFieldValue();
            if( fieldView != null ){
                fieldView.setVlaueTxt( intent.getFieldValue() );
            }
        }
    }

    /**
     * Copies a non-null map with every value turned into text by String.valueOf, so a null value
     * becomes "null" and a Double 3.0 becomes "3.0".
     */
    private Map<String, String> transformMap( Map<String, Object> map ){
        Map<String,String> resultMap = new HashMap<>();
        for( Map.Entry<String,Object> entry : map.entrySet()){
            resultMap.put(  entry.getKey(), String.valueOf( entry.getValue()) );
        }
        return  resultMap;
    }

    /**
     * Fills the field from a map with "name" and "id" entries. When a view exists it also marks
     * the relevance right, locks editing and removes the click listener, so the value can no
     * longer be changed there.
     */
    public void fillFieldData(Map<String, String> intentMap  ){
        fieldValue = StrUtils.toStr( (Object) intentMap.get( "name") );
        setFieldId( StrUtils.toStr( (Object) intentMap.get("id") ) );
        if( fieldView != null ){
            fieldView.setVlaueTxt( StrUtils.toStr( (Object) intentMap.get( "name") ) );
            setRelevanceRight( "000" );
            fieldView.setEditRight( false );
            fieldView.setOnClickListener( null );
        }
    }

    /**
     * Reads the required flag and type from the argument, but the key label and current value from
     * this field's own view and state. A field that is not required, or whose type has no rule
     * here, always passes with an empty BillCheckInfo.
     */
    public BillCheckInfo checkData( BillFieldData fieldData ){
        if( fieldData.isRequire() ) {
            if ("1".equals(fieldData.getType()) ||
                    "2".equals(fieldData.getType()) ||
                    "3".equals(fieldData.getType()) ||
                    "4".equals(fieldData.getType())) {
                if ("".equals( fieldView.getValueTxt() )) {
                    return new BillCheckInfo("请输入" + fieldView.getKeyTxt());
                }
            }else if( "5".equals(fieldData.getType()) || "6".equals(fieldData.getType())
                    || "15".equals(fieldData.getType())
                    || "17".equals(fieldData.getType())){
                // A select field fails only when both the id and the display value are empty.
                if( "".equals( getFieldId()) && "".equals( getFieldValue() )){
                    return new BillCheckInfo( "请选择"+ fieldView.getKeyTxt());
                }
            } else if( "7".equals(fieldData.getType()) ){
                // Date fields use the date view's own check result, whether or not it reports an
                // error.
                return dateView.checkDateInput();
            } else if( "10".equals( fieldData.getType()) || "11".equals( fieldData.getType()) ){
                // Apply and borrow fields pass when either the item id or the main id is set.
                if( "".equals( getItemId() ) && "".equals( getMainId() ) ){
                    return new BillCheckInfo( "请选择"+ fieldView.getKeyTxt());
                }
            }
        }
        return new BillCheckInfo();
    }

    /**
     * Builds a LinkedHashMap so the entries go out in order: "values", "ids" with the field key,
     * "type", then "id" for the bar code field. A type without a branch here gets no "values"
     * entry.
     */
    public Map<String, Object> getSubmitData(){
        String typeKey="values";
        Map<String, Object> map = new LinkedHashMap<>();
        Object value;
        if( "1".equals(fieldData.getType()) || "2".equals(fieldData.getType())){
            // Auto-built fields submit "" instead of the view text.
            value = fieldData.isAutoBuild() ? "" : fieldView.getValueTxt();
            map.put(typeKey, value );
        }else if( "3".equals(fieldData.getType())){
            if (fieldData.isAutoBuild()) {
                value = "";
            }else {
                if (fieldData.isPercentValue()) {
                    try {
                        // Percent values are converted to decimals; if conversion throws, the raw
                        // view text is sent.
                        value = StrUtils.percentToDecimal(fieldView.getValueTxt());
                    } catch (Exception e) {
                        value = fieldView.getValueTxt();
                    }
                } else {
                    value = fieldView.getValueTxt();
                }
            }
            map.put(typeKey,value);
        } else if( "4".equals( fieldData.getType()) ){
            value = fieldData.isAutoBuild() ? "" : DecimalUtils.toTwoDecimalString(fieldView.getValueTxt());
            map.put(typeKey, value );
        }else if( "5".equals(fieldData.getType()) || "6".equals(fieldData.getType())
                || "15".equals(fieldData.getType())){
            value = getSelectSubmitValue();
            map.put(typeKey, value );
        }else if( "7".equals( fieldData.getType()) ){
            value = dateView.getSubmitData();
            map.put(typeKey, value );
        }else if( "10".equals( fieldData.getType())){
            LinkedHashMap<String,String> subMap = new LinkedHashMap<>();
            subMap.put("applyNo", getMainId() );
            subMap.put("applyDetailId", getItemId() );
            map.put(typeKey, subMap);
        }else if( "11".equals( fieldData.getType())){
            // Sends a single-entry list. borrowDetailId is always included, even when it is "",
            // while the other keys are added only when non-empty. For example, itemId "7", mainId
            // "" and repayAmount "100" give [{borrowDetailId: "7", repayAmount: "100"}].
            ArrayList<Map<String,String>> arrayList = new ArrayList<>();
            Map<String ,String > borrowMap = new LinkedHashMap<>();
            borrowMap.put( "borrowDetailId", getItemId() );
            if( !"".equals(getMainId()) ){
                borrowMap.put("borrowNo", getMainId() );
            }
            if( isHasRepayAmount() ){
                borrowMap.put("repayAmount", getRepayAmount() );
            }
            if( isHasBorrowAmount() ){
                borrowMap.put( "borrowAmount", getBorrowAmount());
            }
            if( isHasNoRepayAmount() ){
                borrowMap.put( "noRepayAmount", getNoRepayAmount() );
            }
            arrayList.add( borrowMap );
            map.put(typeKey, arrayList );
        }else if( "17".equals(fieldData.getType())){
            // Sends the relevance map as it is, which may be null if none was set.
            value = getRelevanceField();
            map.put(typeKey, value );
        }
        map.put("ids", getFieldKey());
        map.put("type", fieldData.getType());
        //如果是条码需要加入Id,
        if( "barCode".equals( getFieldKey()) ) {
            map.put("id", getBarCode());
        }
        return map;
    }

    /**
     * A HashMap, so the key order is not fixed; the tag is added only when the relevance right is
     * "000".
     */
    public Map<String, String> getSelectSubmitValue(){
        Map<String, String> map = new HashMap<>();
        map.put( "id", getFieldId() );
        map.put( "name", getFieldValue() );
        if( isRelevanceRight() ){
            map.put("tag", "000" );
        }
        return map;
    }

    /**
     * The bar code field never counts as changed. Each type compares oldValue with the identity
     * that setOldValue stored: view text for types 1 to 3, the selected id for select types, the
     * date view's submit data for type 7, and mainId for types 10 and 11. Any other type reports
     * no change.
     */
    public boolean ischanged(){
        if(  "barCode".equals( getFieldKey() ) ){
            return false;
        }
        if( "1".equals(fieldData.getType())|| "2".equals(fieldData.getType()) ||
                "3".equals(fieldData.getType()) ) {
            if( !getOldValue().equals( fieldView.getValueTxt() ) ){
                return true;
            }
        }else if( "4".equals(fieldData.getType())){
            // The view text is formatted to two decimals and compared numerically through
            // DecimalUtils, not as plain strings.
            if( !DecimalUtils.isNumericallyEquals( getOldValue(), DecimalUtils.toTwoDecimalString(fieldView.getValueTxt()) )) {
                return true;
            }
        } else if( "5".equals(fieldData.getType()) || "6".equals(fieldData.getType())
                || "15".equals(fieldData.getType())
                || "17".equals(fieldData.getType())){
            if( !getOldValue().equals( getFieldId() ) ){
                return true;
            }
        }else if( "7".equals(fieldData.getType()) ){
           if( !getOldValue().equals( dateView.getSubmitData())){
               return true;
           }
        }else if( "10".equals( fieldData.getType()) ){
            if( !getOldValue().equals( getMainId() ) ){
                return true;
            }
        }else if( "11".equals( fieldData.getType()) ){
            if( !getOldValue().equals( getMainId() )){
                return true;
            }
        }

        return false;
    }

    /**
     * Null-safe read of the view text; returns "" when no field view is bound.
     */
    public String getViewValueTxt(){
        if( fieldView != null ){
            return fieldView.getValueTxt();
        }else {
            return "";
        }
    }

}
