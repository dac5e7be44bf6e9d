/*
 * Shows and edits the list of payment counterparties (payees) for one bill field inside a
 * BillActivity. Incoming maps are turned into BillPayeeBean objects held in one list, and
 * BaseSweepAdapter reads that same list through ChamberSweepDelegate, so each in-place change is
 * followed by notifyDataSetChanged. The add button starts PayeeActivity with request code 10004,
 * and a row tap starts PayeeDetailActivity with request code 10006. addPayee and updatePayee apply
 * payees or edits from callers, and a swipe DELETE removes a row. Every click entry point first
 * passes through SingleClickAspect; checkPayTotal validates the amounts, and getSubmitData and
 * getEditData serialize the list.
 */
package com.sylarel.enplus.ui.bill.holder;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.tools.DecimalUtils;
import com.sylarel.enplus.tools.NumberUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.bill.activity.BillActivity;
import com.sylarel.enplus.ui.bill.activity.PayeeActivity;
import com.sylarel.enplus.ui.bill.activity.PayeeDetailActivity;
import com.sylarel.enplus.ui.bill.bean.BillFieldData;
import com.sylarel.enplus.ui.bill.bean.BillPayeeBean;
import com.sylarel.enplus.ui.bill.pub.BillCheckInfo;
import com.sylarel.enplus.ui.common.customview.ScrollListView;
import com.sylarel.enplus.ui.common.customview.slide_listview.action.BillPayeeAction;
import com.sylarel.enplus.ui.common.customview.slide_listview.action.SlideAction;
import com.sylarel.enplus.ui.common.customview.sweep_slide.BaseSweepAdapter;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepAdapterDelegate;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepMoveDelegate;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.main.bean.BankBean;
import com.sylarel.enplus.ui.main.bean.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClickAspect;
import org.aspectj.runtime.internal.Conversions;

/**
 * 收付款对象
 */

public class BillChamberView extends LinearLayout implements View.OnClickListener,
        AdapterView.OnItemClickListener,
        SweepMoveDelegate {
    /**
     * There are three static parts, one for each click entry point: the adapter item click, the
     * view click and the position-only item click. They are created once at class load and reused
     * to build each call's join point.
     */
    private static JoinPoint.StaticPart onItemClickStaticPart;

    static {
        Factory factory = new Factory("BillChamberView.java", BillChamberView.class);
        onItemClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onItemClick", "com.sylarel.enplus.ui.bill.holder.BillChamberView", "android.widget.AdapterView:android.view.View:int:long", "parent:view:position:id", "", "void"), 535);
    }

    private static JoinPoint.StaticPart onClickStaticPart;

    static {
        Factory factory = new Factory("BillChamberView.java", BillChamberView.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sylarel.enplus.ui.bill.holder.BillChamberView", "android.view.View", "v", "", "void"), 498);
    }

    private static JoinPoint.StaticPart positionClickStaticPart;

    static {
        Factory factory = new Factory("BillChamberView.java", BillChamberView.class);
        positionClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onItemClick", "com.sylarel.enplus.ui.bill.holder.BillChamberView", "int", "position", "", "void"), 172);
    }

    /** Rethrows any throwable from the aspect unchanged. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }


    private BillActivity activity;
    private BillFieldData fieldData;                        // 字段详情
    private boolean required;                               // 是否必填
    /**
     * Set to true by addPayee, updatePayee and a swipe delete. addStaffPayee, addOnlinePayee and
     * setOneDataPrice leave it unchanged.
     */
    private boolean dataChanged = false;                    // 标识是否进行修改操作
    private ScrollListView listView;                        // 列表
    private BaseSweepAdapter adapter;                       // 适配器
    private TextView nameText;                              // 标题名称
    private TextView starText;                              // 必填*
    private ImageView addButton;                                // 添加
    private View bottomLine;                                // 底线
    /**
     * The same list object is handed to the adapter. It stays null when the first or third
     * constructor is used.
     */
    private List<BillPayeeBean> payees;                           // 支付对象数据集
    private boolean autoAccount = false;                    // 是否开启自动记账
    /**
     * Only forwarded to PayeeActivity, and only when the list is empty at the moment the add
     * button is tapped.
     */
    private String billPrice;                               // 单据金额


    /**
     * fieldData is not set here and payees stays null. The delegate and the null-checking getters
     * treat that as an empty list, and the title keeps the layout's text.
     */
    public BillChamberView(BillActivity activity){
        super(activity);
        this.activity = activity;
        initViews();
    }

    public BillChamberView(BillActivity activity, boolean isRequired, BillFieldData fieldData, List<Map<String,Object>> payees){
        super(activity);
        this.activity = activity;
        this.required = isRequired;
        this.fieldData = fieldData;
        this.payees = new ArrayList<>();
        // loadPayees must fill the list before initViews, because the adapter is built from this
        // list and the first render reads it.
        loadPayees(payees);
        initViews();
        // autoAccount is copied once at construction. Later changes to fieldData do not affect
        // isAutoAccount.
        if(this.fieldData.isAutoAccount()){
            autoAccount = true;
        }
    }

    /**
     * Calls only the superclass constructor, so nothing is inflated and activity, payees and every
     * view field stay null.
     */
    public BillChamberView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void initViews(){
        // The layout is attached to this view, and the lookups below search inside it.
        View rootView = LayoutInflater.from(activity).inflate(R.layout.view_bill_chamberlain, this);

        listView = rootView.findViewById(R.id.bill_chamberlain_listview);
        nameText = rootView.findViewById(R.id.bill_chamberlain_name_txt);
        addButton = rootView.findViewById(R.id.bill_chamberlain_add_layout);
        bottomLine = rootView.findViewById(R.id.bill_chamberlain_bottom_line);
        starText = rootView.findViewById(R.id.bill_field_star_txt);

        addButton.setOnClickListener(this);



        if(fieldData != null){
            nameText.setText(fieldData.getFieldName());
        }

        // The adapter keeps a reference to this list rather than a snapshot, so in-place changes
        // show up after notifyDataSetChanged.
        adapter = new BaseSweepAdapter(activity, payees, new ChamberSweepDelegate());
        // This view receives the row callbacks: operationAction for swipe actions,
        // onItemClick(int) for taps and onItemLong.
        adapter.setSweepMoveDelegate(this);
        listView.setAdapter(adapter);
        updateSummary();

        // 设置是否可编辑
        if(!isRequired()){
            // INVISIBLE rather than GONE keeps the button's space in the layout while preventing
            // additions to a field that is not required.
            addButton.setVisibility(INVISIBLE);
        }
    }

    /**
     * 设置收付款人是不是必填
     * @param enable
     */
    public void setRequiredStar(boolean enable){
        // The star appears only when the field is required and enable is true. For example,
        // required false with enable true gives GONE.
        starText.setVisibility(required && enable ? VISIBLE : GONE);
    }

    /**
     * 获取收付款人数据
     * @param paees
     */
    private void loadPayees(List<Map<String,Object>> paees){
        // A null or empty input leaves the list empty. Null entries are skipped, so the output can
        // be shorter than the input.
        if(paees != null && paees.size() > 0){
            for(int i = 0; i<paees.size(); i++){
                BillPayeeBean bean = new BillPayeeBean();
                Map<String,Object> map = paees.get(i);
                if(map == null) continue;
                bean.setId(StrUtils.toStr(map.get("id")));
                bean.setNameId(StrUtils.toStr(map.get("nameId")));
                bean.setName(StrUtils.toStr(map.get("name")));
                bean.setUserLogo(StrUtils.toStr(map.get("userLogo")));
                bean.setAddType(StrUtils.toStr(map.get("addType")));
                // payAmount wins when both keys exist. When neither key exists, the bean's money
                // is left unset.
                if(map.containsKey("payAmount")){
                    bean.setMoney(StrUtils.toStr(map.get("payAmount")));
                }else if(map.containsKey("money")){
                    bean.setMoney(StrUtils.toStr(map.get("money")));
                }
                bean.setPayId(StrUtils.toStr(map.get("payId")));
                bean.setIsOnlinePay(StrUtils.toStr(map.get("isOnlinePay")));
                // The bank address and number are read only for beans that report isOnlinePay()
                // after setIsOnlinePay.
                if(bean.isOnlinePay()){
                    bean.setBaddr(StrUtils.toStr(map.get("baddr")));
                    bean.setNo(StrUtils.toStr(map.get("no")));

                }
                bean.setWay(StrUtils.toStr(map.get("way")));
                payees.add(bean);
            }
        }
    }

    @Override
    @SingleClick()
    public void onItemClick(int position) {
        // The position is boxed with Conversions.intObject so it can be stored as a join point
        // argument.
        JoinPoint joinPoint = Factory.makeJP(positionClickStaticPart, this, this, Conversions.intObject(position));
        try {
            SingleClickAspect.aspectOf().arountJoinPoint(new BillChamberItemClickClosure(new Object[]{this, Conversions.intObject(position), joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /** Runs the click body once SingleClickAspect lets the click through. */
    static final void onItemClickAdvice(BillChamberView target, int position, JoinPoint joinPoint) {
        target.onItemClickBody(position);
    }

    private void onItemClickBody(int position) {
        // An out-of-range position returns without starting anything.
        if(position < 0 || position >= payees.size()) return;
        BillPayeeBean payee = payees.get(position);
        Intent intent = new Intent();
        intent.putExtra("payee", payee);
        intent.putExtra("position", position);
        // The editable extra is added, as false, only when the field is not required; otherwise
        // the extra is absent.
        if(!isRequired()){
            intent.putExtra("editable",false);
        }
        intent.setClass(activity, PayeeDetailActivity.class);
        activity.startActivityForResult(intent, 10006);
    }

    @Override
    public void operationAction(SlideAction action, int position) {
        // The delete action marks the data as changed and removes the row by index.
        if(action.getAction() == BillPayeeAction.DELETE){
            //  实现删除功能
            if(position < 0 || position >= payees.size()) return;
            // The guard above returns for bad indexes, so the flag is set only when a row is
            // really removed.
            dataChanged = true;
            payees.remove(position);
            adapter.notifyDataSetChanged();
            updateSummary();
        }
    }

    @Override
    public void onItemLong(int position) {

    }

    /**
     * 添加子项
     * @param payee
     */
    public void addPayee(BillPayeeBean payee){
        // A null payee is ignored. The same bean can be appended more than once, and it always
        // goes to the end of the list.
        if(payee == null) return;
        dataChanged = true;
        payees.add(payee);
        adapter.notifyDataSetChanged();
        updateSummary();
    }

    /**
     * 更新收付款项数据
     * @param payee
     * @param position
     */
    public void updatePayee(BillPayeeBean payee, int position){
        try {
            // The flag is set before the lookup, so it stays true even when get(position) or a
            // null payee throws. Both exceptions are caught and printed.
            dataChanged = true;
            // Only payment fields are copied onto the existing bean. Its id, nameId, name,
            // userLogo and addType are kept, and the row is updated in place.
            BillPayeeBean tmpPayee = payees.get(position);
            tmpPayee.setIsOnlinePay(payee.getIsOnlinePay());
            tmpPayee.setPayId(payee.getPayId());
            tmpPayee.setBaddr(payee.getBaddr());
            tmpPayee.setNo(payee.getNo());
            tmpPayee.setWay(payee.getWay());
            tmpPayee.setMoney(payee.getMoney());
            adapter.notifyDataSetChanged();

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 是否开启自动记账
     * @return
     */
    public boolean isAutoAccount(){
        return autoAccount;
    }

    /**
     * 获取收付款对象数据
     * @return
     */
    public List<BillPayeeBean> getData(){
        // Returns the live list rather than a copy. A caller that changes it bypasses dataChanged
        // and the adapter refresh.
        return payees;
    }

    public void setBillPrice(String price){
        this.billPrice = price;
    }

    /**
     * 数据是否为空
     * @return
     */
    public boolean isEmpty(){
        // A null list counts as empty.
        return payees == null || payees.size() == 0;
    }

    public boolean hasSingleItem(){
        // Also true for a null list. For example, null gives true, one payee gives true and zero
        // payees give false.
        return payees == null || payees.size() == 1;
    }

    public void setOneDataPrice(String price){
        // Only the first payee's money is replaced. Nothing happens when the list is empty.
        if(payees != null && payees.size() > 0){
            BillPayeeBean payee = payees.get(0);
            payee.setMoney(price);
            adapter.notifyDataSetChanged();
        }
    }

    private void updateSummary(){

    }

    /**
     * 获取数据是否修改
     * @return
     */
    public boolean isDataChanged(){
        return dataChanged;
    }



    /**
     * 校验收付款人的数据
     * @param totalPrice 当前单据总金额
     * @return
     */
    public BillCheckInfo checkPayTotal(String totalPrice){
        // With no payees the check always passes.
        if(payees != null && payees.size() > 0){
            Double amount = 0.0;
            for(int i = 0; i < payees.size(); i++){
                BillPayeeBean payee = payees.get(i);
                // Each payee's getPriceDbl is accumulated through DecimalUtils.add2.
                amount = DecimalUtils.add2(amount, payee.getPriceDbl());
            }
            try {
                // The comparison uses exact Double.equals. For example, payees of 40 and 60 that
                // sum to 100.0 pass against "100", while "99.5" returns the mismatch message. A
                // NumberFormatException is printed, and the method then returns the passing
                // result.
                if(!amount.equals(NumberUtils.toDouble(totalPrice))){
                    return new BillCheckInfo("收付金额与单据金额不一致");
                }
            }catch (NumberFormatException e){
                e.printStackTrace();
            }
        }
        return new BillCheckInfo();
    }

    /**
     * 添加员工付款对象
     * @param price
     * @param bankName
     */
    public void addStaffPayee(String price, String bankName){
        BillPayeeBean payee = new BillPayeeBean();
        // The new payee is the current session user, marked with addType "staff" and isOnlinePay
        // "000".
        UserInfo currentUser = UserSession.getUserInfoOrDefault();
        payee.setNameId(currentUser.getUserId());
        payee.setName(currentUser.getName());
        payee.setUserLogo(currentUser.getUserLogo());
        payee.setAddType("staff");
        payee.setMoney(price);
        payee.setIsOnlinePay("000");
        BankBean bank = currentUser.getDefaultBank();   // 获取员工在线银行账户的默认卡
        // payId, baddr, no and way are set only when the user has a default bank. Otherwise those
        // fields stay unset.
        if(bank != null){
            payee.setPayId(bank.getId());
            payee.setBaddr(bank.getBankAddr());
            payee.setNo(bank.getBankAccountNo());
            payee.setWay(bankName);
        }
        // Appends without setting dataChanged and without calling updateSummary.
        payees.add(payee);
        adapter.notifyDataSetChanged();
    }

    /**
     * 添加线上收款
     * @param bankId
     * @param bankName
     * @param price
     */
    public void addOnlinePayee(String bankId, String bankName, String price){
        BillPayeeBean payee = new BillPayeeBean();
        UserInfo currentUser = UserSession.getUserInfoOrDefault();
        payee.setNameId(currentUser.getUserId());
        payee.setName(currentUser.getName());
        payee.setUserLogo(currentUser.getUserLogo());
        payee.setAddType("staff");
        payee.setMoney(price);
        payee.setPayId(bankId);
        // "001" marks an online payee. No bank address or account number is set on this path.
        payee.setIsOnlinePay("001");
        payee.setWay(bankName);
        payees.add(payee);
        adapter.notifyDataSetChanged();
    }

    /**
     * 获取提交新建单据字段数据
     * @return
     */
    public Map<String,Object> getSubmitData(){
        // Returns null when there are no payees. Two payees give {area: MAIN, type: 8, fields:
        // [{ids: cashObject, type: 8, values: [row1, row2]}]}.
        Map<String,Object> field = null;
        if(payees != null && payees.size() > 0){
            // 主内容
            field = new HashMap<>();
            field.put("area", "MAIN");
            field.put("type", "8");
            //数据集
            List<Map<String,Object>> fiVal = new ArrayList<>();
            for(int i = 0; i<payees.size(); i++) {
                BillPayeeBean payee = payees.get(i);
                // Each row carries the same ten keys in both serializers. userLogo is not written
                // to either.
                Map<String,Object> tmpField = new HashMap<>();
                tmpField.put("id", payee.getId());
                tmpField.put("nameId", payee.getNameId());
                tmpField.put("name", payee.getName());
                tmpField.put("addType", payee.getAddType());
                tmpField.put("money", payee.getMoney());
                tmpField.put("isOnlinePay", payee.getIsOnlinePay());
                tmpField.put("payId", payee.getPayId());
                tmpField.put("baddr", payee.getBaddr());
                tmpField.put("no", payee.getNo());
                tmpField.put("way", payee.getWay());
                fiVal.add(tmpField);
            }
            //主内容集合
            List<Map<String,Object>> fiSubmit = new ArrayList<>();
            Map<String,Object> fiSub = new HashMap<>();
            fiSub.put("ids", "cashObject");
            fiSub.put("values", fiVal);
            fiSub.put("type", "8");
            fiSubmit.add(fiSub);
            field.put("fields", fiSubmit);

        }
        return field;
    }

    /**
     * 获取编辑单据字段数据
     * @return
     */
    public Map<String,Object> getEditData(){
        // Also returns null when there are no payees. Unlike getSubmitData, ids and values sit
        // directly on the top-level map, with no fields wrapper.
        Map<String,Object> field = null;
        if(payees != null && payees.size() > 0){
            // 主内容
            field = new HashMap<>();
            field.put("area", "MAIN");
            field.put("type", "8");
            field.put("ids", "cashObject");
            //数据集
            List<Map<String,Object>> fiVal = new ArrayList<>();
            for(int i = 0; i<payees.size(); i++) {
                BillPayeeBean payee = payees.get(i);
                Map<String,Object> tmpField = new HashMap<>();
                tmpField.put("id", payee.getId());
                tmpField.put("nameId", payee.getNameId());
                tmpField.put("name", payee.getName());
                tmpField.put("addType", payee.getAddType());
                tmpField.put("money", payee.getMoney());
                tmpField.put("isOnlinePay", payee.getIsOnlinePay());
                tmpField.put("payId", payee.getPayId());
                tmpField.put("baddr", payee.getBaddr());
                tmpField.put("no", payee.getNo());
                tmpField.put("way", payee.getWay());
                fiVal.add(tmpField);
            }
            field.put("values", fiVal);


        }
        return field;
    }


    // 是否必填
    private boolean isRequired(){
        return required;
    }

    @Override
    @SingleClick()
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
        try {
            // The closure carries this, the view and the join point. SingleClickAspect decides
            // whether onClickAdvice and then onClickBody run.
            SingleClickAspect.aspectOf().arountJoinPoint(new BillChamberViewClickClosure(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /** Runs the click body once SingleClickAspect lets the click through. */
    static final void onClickAdvice(BillChamberView target, View v, JoinPoint joinPoint) {
        target.onClickBody(v);
    }

    private void onClickBody(View v) {
        switch (v.getId()){
            case R.id.bill_chamberlain_add_layout:  // 添加
                Intent intent = new Intent();
                intent.setClass(activity, PayeeActivity.class);
                // The bill price, which is null unless setBillPrice was called, is passed only
                // when no payee exists yet.
                if(payees == null || payees.size() == 0){
                    intent.putExtra("price", billPrice);
                }
                activity.startActivityForResult(intent, 10004);
                break;
        }
    }

    @Override
    @SingleClick()
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position and id are boxed so that all four arguments can be stored on the join point.
        JoinPoint joinPoint = Factory.makeJP(onItemClickStaticPart, this, this, new Object[]{parent, view, Conversions.intObject(position), Conversions.longObject(id)});
        try {
            SingleClickAspect.aspectOf().arountJoinPoint(new BillChamberAdapterClickClosure(new Object[]{this, parent, view, Conversions.intObject(position), Conversions.longObject(id), joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /** Runs the click body once SingleClickAspect lets the click through. */
    static final void onItemSelectAdvice(BillChamberView target, AdapterView<?> parent, View view, int position, long id, JoinPoint joinPoint) {
        target.onItemClickBody(parent, view, position, id);
    }

    private void onItemClickBody(AdapterView<?> parent, View view, int position, long id) {
        // Adapter positions are shifted by one relative to the list: position 1 maps to payees[0].
        // Position 0 and positions past the end are ignored.
        int tmpPos = position - 1;
        if(tmpPos < 0 || tmpPos >= payees.size()) return;
        BillPayeeBean payee = payees.get(tmpPos);
        Intent intent = new Intent();
        intent.putExtra("payee", payee);
        intent.putExtra("position", tmpPos);
        if(!isRequired()){
            intent.putExtra("editable",false);
        }
        intent.setClass(activity, PayeeDetailActivity.class);
        activity.startActivityForResult(intent, 10006);
    }

    @Override
    public boolean canTryCapture() {
        return true;
    }



    /**
     * An inner class, so it always reads the outer payees field and isRequired() at call time
     * rather than copies of them.
     */
    class ChamberSweepDelegate implements SweepAdapterDelegate{

        @Override
        public Class<? extends SweepViewHolder> viewHolderAtPosition(int position) {
            // Every row uses the same holder class, which matches the single view type reported
            // below.
            return BillPayeeViewHolder.class;
        }

        @Override
        public int getDataCount() {
            // A null list reports zero rows, which the adapter needs when the first constructor is
            // used.
            return payees == null ? 0 : payees.size();
        }

        @Override
        public void refreshView(int position, SweepViewHolder holder) {
            // The required flag is passed to the holder together with the bean for each row.
            holder.refreshView(payees.get(position), isRequired());
        }

        @Override
        public int getViewTypeCount() {
            return 1;
        }
    }
}
