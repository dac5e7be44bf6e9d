/*
 * Holds one recognised invoice or ticket as a flat set of string fields shaped for Gson, which
 * maps JSON keys onto fields by name; the one exception is the key "class", which goes to classs.
 * A single class serves every document kind, and no field is tied in code to any one kind, so
 * nothing here enforces which fields go with which type. Every value, including amounts, dates and
 * rates, is kept as the delivered string with no parsing, validation or cross-field checks. The
 * public constants name the document kinds, each value equal to its own identifier. The accessors
 * are plain pass-throughs over the fields, with no other shared state.
 */
package com.sylarel.enplus.ui.invoice.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Mutable and with no declared constructor, so it is built through the implicit no-argument
 * constructor and then filled field by field. Without equals, hashCode or toString, two beans with
 * identical contents compare unequal and print as object identity.
 */
public class HeInvoiceBean {
    /**
     * 增值税普通发票
     */
    public static final String vat_common_invoice = "vat_common_invoice";

    /**
     * 增值税专用发票
     */
    public static final String vat_special_invoice = "vat_special_invoice";

    /**
     * 通行费发票
     */
    public static final String vehicle_toll = "vehicle_toll";

    /**
     * 出租车票
     */
    public static final String taxi_ticket = "taxi_ticket";

    /**
     * 火车票
     */
    public static final String train_ticket = "train_ticket";

    /**
     * 机打发票
     */
    public static final String general_machine_invoice = "general_machine_invoice";

    /**
     * 定额发票
     */
    public static final String quota_invoice = "quota_invoice";

    /**
     * 医疗票据
     */
    public static final String medical_receipt = "medical_receipt";

    /**
     *  购物小票
     */
    public static final String shop_receipt ="shop_receipt";

    /**
     * 航空运输电子客票行程单
     */
    public static final String air_transport = "air_transport";

    /**
     * Constant values are case-sensitive lowercase strings, so a comparison with equals needs an
     * exact match. For example, "Shipping_invoice" is not equal to this constant.
     */
    public static final String shipping_invoice = "shipping_invoice";

    /**
     * 卷票
     */
    public static final String vat_roll_invoice = "vat_roll_invoice";

    /**
     * 过路过桥费发票
     */
    public static final String vat_electronic_toll_invoice = "vat_electronic_toll_invoice";

    /**
     * 增值税电子发票
     */
    public static final String vat_electronic_invoice = "vat_electronic_invoice";

    /**
     * 客运汽车票
     */
    public static final String highway_passenger_invoice = "highway_passenger_invoice";

    /**
     * 停车费发票
     */
    public static final String parking_invoice = "parking_invoice";

    /**
     * Last of the kind constants. Nothing in this class compares type against any of them, so an
     * unknown kind arriving in the JSON is stored unchanged.
     */
    public static final String passenger_transport_invoice = "passenger_transport_invoice";



    /**
     * Filled from the JSON key "type". It is a free string rather than one of the constants above,
     * and it stays null when the key is absent, because fields without initialisers are left
     * untouched.
     */
    private String type;//类型
    /**
     * Delivered independently of type, so the two can disagree and nothing here reconciles them.
     */
    private String type_description;//类型描述
    private String vat_invoice_correct_code;//校验码
    /**
     * Being a string, any leading zeros in the delivered code are kept, which a numeric type would
     * drop.
     */
    private String vat_invoice_daima;//发票代码
    private String vat_invoice_haoma;//发票号码
    /**
     * No date type or format is imposed, so sorting or comparing issue dates needs parsing first.
     */
    private String vat_invoice_issue_date;//开票日期
    private String vat_invoice_rate_payer_id;//购方纳税人识别号
    /**
     * Tax-inclusive total as text. It must be parsed before any arithmetic.
     */
    private String vat_invoice_total;//价税合计小写
    /**
     * Stored without normalisation, so a rate has to be parsed before it is used in a calculation.
     */
    private String vat_invoice_tax_rate;//总税率
    private String vat_invoice_seller_name;//销方单位名
    private String vat_invoice_seller_bank_account;//销方银行账号
    private String vat_invoice_seller_id;//销方纳税人识别号
    private String vat_invoice_seller_addr_tell;//销方地址电话
    private String vat_invoice_payer_name;//购方单位名
    private String vat_invoice_payer_bank_account;//购方银行账号
    private String vat_invoice_payer_addr_tell;//购方地址电话
    private String vat_invoice_total_cover_tax;//价税合计大写
    /**
     * Same description as vat_invoice_total, but a separate JSON key. Either one may be filled
     * while the other is null, and nothing here copies one into the other.
     */
    private String vat_invoice_total_cover_tax_digits;//价税合计小写
    private String vat_invoice_tax_total;//总税额
    private String vat_invoice_total_note;//发票备注，票面信息
    /**
     * Declared as String, so the JSON value must be a string, and Gson rejects an array here.
     * Splitting the text into items is not done in this class; the same holds for the three fields
     * below.
     */
    private String vat_invoice_goods_list;//货物或应税劳务名
    private String vat_invoice_price_list;//单价
    private String vat_invoice_tax_rate_list;//税率List
    private String vat_invoice_tax_list;//税额
    private String vat_invoice_zhuan_yong_flag;//专用发票注记
    /**
     * Same description as toll_number further down. The two are separate keys, so a toll invoice
     * number may sit in either field.
     */
    private String invoice_number;//通行费发票号码
    private String invoice_code;//通行费发票代码
    /**
     * Excludes tax, unlike vat_invoice_total, which includes it. For example, 100.00 at a 6% rate
     * would give 100.00 here and 106.00 there.
     */
    private String total_money;//金额（不含税）
    private String total_money_big;//金额大写（不含税）
    private String date_of_invoice;//开票日期
    private String check_number;//校验码
    /**
     * Going by its description, this holds a taxi plate number. taxi_no, declared at the end of
     * the class, is a different key.
     */
    private String invoice_no;//出租车发票车牌号
    private String from;//始发站
    private String to;//到达站
    /**
     * Same descriptions as from and to above. These are separate keys, so a route may arrive in
     * either pair.
     */
    private String departure_station;//始发站
    private String arrival_station;//到达站
    private String departure_date;//乘车日期
    private String seat_class;//席别
    private String passenger_id;//身份证号码
    /**
     * Date and time arrive as two strings, and combining them into one instant is left to the
     * reader.
     */
    private String date;//日期
    private String time;//时间
    private String price;//票价
    /**
     * Start and end of a ride as text. No duration is derived from them here.
     */
    private String boarding_time;//开始时间
    private String landing_time;//结束时间
    private String mileage;//行驶公里数
    /**
     * A delivered amount, not computed from price or mileage.
     */
    private String sum;//总金额
    private String passenger_name;//乘客姓名
    private String id_no;//乘客ID
    private String ticket_number;//电子客票号码
    /**
     * Each air fee is its own string and no sum is formed here. Adding fare, fund, surcharge and
     * other taxes means parsing each one; for example, 1000 + 50 + 0 + 0 gives 1050. The delivered
     * total sits in total at the end of the class.
     */
    private String civil_aviation_fund;//民航发展基金
    private String fuel_surcharge;//燃油附加费
    private String other_taxes;//其他税
    private String issued_date;//填开日期
    /**
     * Same description as ticket_number. They are separate keys, and neither is copied into the
     * other.
     */
    private String e_ticket_no;//电子客票号码
    private String fare;//票价
    private String flight_number;//航班号
    private String train_number;//车次
    private String sku;//商品备注
    private String shop;//商户
    /**
     * Same descriptions as invoice_number and invoice_code, so toll data may be held by either
     * pair.
     */
    private String toll_number;//通行费发票号码
    private String toll_code;//通行费发票代码
    private String money;//站厅收费信息小写
    private String quota_invoice_code;//定额发票代码
    private String quota_invoice_number;//定额发票号码
    /**
     * This pair and amount_big/amount_small below share the same descriptions under different
     * keys, so a total may be filled in only one of the two pairs.
     */
    private String money_small;//金额（小写）
    private String money_big;//总金额（大写）
    private String amount_big;//总金额(大写)
    private String amount_small;//总金额(小写)
    private String no;//票据编号
    /**
     * These four repeat the meaning of the vat_invoice_payer and vat_invoice_seller fields under
     * different keys. Which set is filled depends on the delivered JSON.
     */
    private String buy_name;//购方单位名
    private String buy_tax_number;//购方纳税人识别号
    private String sold_name;//销方单位名
    private String sold_tax_number;//销方纳税人识别号
    private String name;//姓名
    private String sex;//性别
    private String transaction_number;//商户交易流水号
    private String workflow_number;//交易单号
    private String medical_institution_type;//医疗机构类型
    private String medical_insurance_type;//医保类型
    private String social_security_number;//社保号
    /**
     * A string, so a barcode value with leading zeros or letters keeps its exact form.
     */
    private String invoice_bar_code;//票据条形码
    /**
     * class is a Java keyword, so the field is spelt classs and this annotation maps the JSON key
     * "class" onto it when Gson reads or writes.
     */
    @SerializedName("class")
    private String classs;//的士类型

    /**
     * Named after the field spelling because Object.getClass is final and returns the runtime
     * type, so a String-returning getClass could not be declared.
     */
    public String getClasss() {
        return classs;
    }

    /**
     * Setters do no validation. Passing null clears a field, the same state an absent JSON key
     * leaves it in.
     */
    public void setClasss(String classs) {
        this.classs = classs;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType_description() {
        return type_description;
    }

    public void setType_description(String type_description) {
        this.type_description = type_description;
    }

    public String getVat_invoice_correct_code() {
        return vat_invoice_correct_code;
    }

    public void setVat_invoice_correct_code(String vat_invoice_correct_code) {
        this.vat_invoice_correct_code = vat_invoice_correct_code;
    }

    public String getVat_invoice_daima() {
        return vat_invoice_daima;
    }

    public void setVat_invoice_daima(String vat_invoice_daima) {
        this.vat_invoice_daima = vat_invoice_daima;
    }

    public String getVat_invoice_haoma() {
        return vat_invoice_haoma;
    }

    public void setVat_invoice_haoma(String vat_invoice_haoma) {
        this.vat_invoice_haoma = vat_invoice_haoma;
    }

    public String getVat_invoice_issue_date() {
        return vat_invoice_issue_date;
    }

    public void setVat_invoice_issue_date(String vat_invoice_issue_date) {
        this.vat_invoice_issue_date = vat_invoice_issue_date;
    }

    public String getVat_invoice_rate_payer_id() {
        return vat_invoice_rate_payer_id;
    }

    public void setVat_invoice_rate_payer_id(String vat_invoice_rate_payer_id) {
        this.vat_invoice_rate_payer_id = vat_invoice_rate_payer_id;
    }

    public String getVat_invoice_total() {
        return vat_invoice_total;
    }

    public void setVat_invoice_total(String vat_invoice_total) {
        this.vat_invoice_total = vat_invoice_total;
    }

    public String getVat_invoice_tax_rate() {
        return vat_invoice_tax_rate;
    }

    public void setVat_invoice_tax_rate(String vat_invoice_tax_rate) {
        this.vat_invoice_tax_rate = vat_invoice_tax_rate;
    }

    public String getVat_invoice_seller_name() {
        return vat_invoice_seller_name;
    }

    public void setVat_invoice_seller_name(String vat_invoice_seller_name) {
        this.vat_invoice_seller_name = vat_invoice_seller_name;
    }

    public String getVat_invoice_seller_bank_account() {
        return vat_invoice_seller_bank_account;
    }

    public void setVat_invoice_seller_bank_account(String vat_invoice_seller_bank_account) {
        this.vat_invoice_seller_bank_account = vat_invoice_seller_bank_account;
    }

    public String getVat_invoice_seller_id() {
        return vat_invoice_seller_id;
    }

    public void setVat_invoice_seller_id(String vat_invoice_seller_id) {
        this.vat_invoice_seller_id = vat_invoice_seller_id;
    }

    public String getVat_invoice_seller_addr_tell() {
        return vat_invoice_seller_addr_tell;
    }

    public void setVat_invoice_seller_addr_tell(String vat_invoice_seller_addr_tell) {
        this.vat_invoice_seller_addr_tell = vat_invoice_seller_addr_tell;
    }

    public String getVat_invoice_payer_name() {
        return vat_invoice_payer_name;
    }

    public void setVat_invoice_payer_name(String vat_invoice_payer_name) {
        this.vat_invoice_payer_name = vat_invoice_payer_name;
    }

    public String getVat_invoice_payer_bank_account() {
        return vat_invoice_payer_bank_account;
    }

    public void setVat_invoice_payer_bank_account(String vat_invoice_payer_bank_account) {
        this.vat_invoice_payer_bank_account = vat_invoice_payer_bank_account;
    }

    public String getVat_invoice_payer_addr_tell() {
        return vat_invoice_payer_addr_tell;
    }

    public void setVat_invoice_payer_addr_tell(String vat_invoice_payer_addr_tell) {
        this.vat_invoice_payer_addr_tell = vat_invoice_payer_addr_tell;
    }

    public String getVat_invoice_total_cover_tax() {
        return vat_invoice_total_cover_tax;
    }

    public void setVat_invoice_total_cover_tax(String vat_invoice_total_cover_tax) {
        this.vat_invoice_total_cover_tax = vat_invoice_total_cover_tax;
    }

    public String getVat_invoice_total_cover_tax_digits() {
        return vat_invoice_total_cover_tax_digits;
    }

    public void setVat_invoice_total_cover_tax_digits(String vat_invoice_total_cover_tax_digits) {
        this.vat_invoice_total_cover_tax_digits = vat_invoice_total_cover_tax_digits;
    }

    public String getVat_invoice_tax_total() {
        return vat_invoice_tax_total;
    }

    public void setVat_invoice_tax_total(String vat_invoice_tax_total) {
        this.vat_invoice_tax_total = vat_invoice_tax_total;
    }

    public String getVat_invoice_goods_list() {
        return vat_invoice_goods_list;
    }

    public void setVat_invoice_goods_list(String vat_invoice_goods_list) {
        this.vat_invoice_goods_list = vat_invoice_goods_list;
    }

    public String getVat_invoice_price_list() {
        return vat_invoice_price_list;
    }

    public void setVat_invoice_price_list(String vat_invoice_price_list) {
        this.vat_invoice_price_list = vat_invoice_price_list;
    }

    public String getVat_invoice_tax_rate_list() {
        return vat_invoice_tax_rate_list;
    }

    public void setVat_invoice_tax_rate_list(String vat_invoice_tax_rate_list) {
        this.vat_invoice_tax_rate_list = vat_invoice_tax_rate_list;
    }

    public String getVat_invoice_tax_list() {
        return vat_invoice_tax_list;
    }

    public void setVat_invoice_tax_list(String vat_invoice_tax_list) {
        this.vat_invoice_tax_list = vat_invoice_tax_list;
    }

    public String getVat_invoice_zhuan_yong_flag() {
        return vat_invoice_zhuan_yong_flag;
    }

    public void setVat_invoice_zhuan_yong_flag(String vat_invoice_zhuan_yong_flag) {
        this.vat_invoice_zhuan_yong_flag = vat_invoice_zhuan_yong_flag;
    }

    /**
     * Reads a field declared further down. Java lets instance methods use fields declared anywhere
     * in the class body.
     */
    public String getVat_invoice_plate_specific() {
        return vat_invoice_plate_specific;
    }

    public void setVat_invoice_plate_specific(String vat_invoice_plate_specific) {
        this.vat_invoice_plate_specific = vat_invoice_plate_specific;
    }

    public String getVat_invoice_electrans_unit() {
        return vat_invoice_electrans_unit;
    }

    public void setVat_invoice_electrans_unit(String vat_invoice_electrans_unit) {
        this.vat_invoice_electrans_unit = vat_invoice_electrans_unit;
    }

    public String getVat_invoice_electrans_quantity() {
        return vat_invoice_electrans_quantity;
    }

    public void setVat_invoice_electrans_quantity(String vat_invoice_electrans_quantity) {
        this.vat_invoice_electrans_quantity = vat_invoice_electrans_quantity;
    }

    public String getVat_invoice_electrans_unit_price() {
        return vat_invoice_electrans_unit_price;
    }

    public void setVat_invoice_electrans_unit_price(String vat_invoice_electrans_unit_price) {
        this.vat_invoice_electrans_unit_price = vat_invoice_electrans_unit_price;
    }

    public String getVat_invoice_type() {
        return vat_invoice_type;
    }

    public void setVat_invoice_type(String vat_invoice_type) {
        this.vat_invoice_type = vat_invoice_type;
    }

    public String getVat_invoice_total_note() {
        return vat_invoice_total_note;
    }

    public void setVat_invoice_total_note(String vat_invoice_total_note) {
        this.vat_invoice_total_note = vat_invoice_total_note;
    }

    /**
     * Declared after the accessors above. Position has no effect on Gson, which matches by name,
     * not order.
     */
    private String vat_invoice_plate_specific;//销方车牌号
    private String vat_invoice_electrans_unit;//计量单位
    private String vat_invoice_electrans_quantity;//数量
    private String vat_invoice_electrans_unit_price;//单价
    /**
     * A separate key from type, so a record can carry a kind in type and a separate value here
     * that nothing checks against it.
     */
    private String vat_invoice_type;//是否为"普票" or "专票"

    public String getInvoice_number() {
        return invoice_number;
    }

    public void setInvoice_number(String invoice_number) {
        this.invoice_number = invoice_number;
    }

    public String getInvoice_code() {
        return invoice_code;
    }

    public void setInvoice_code(String invoice_code) {
        this.invoice_code = invoice_code;
    }

    public String getTotal_money() {
        return total_money;
    }

    public void setTotal_money(String total_money) {
        this.total_money = total_money;
    }

    public String getTotal_money_big() {
        return total_money_big;
    }

    public void setTotal_money_big(String total_money_big) {
        this.total_money_big = total_money_big;
    }

    public String getDate_of_invoice() {
        return date_of_invoice;
    }

    public void setDate_of_invoice(String date_of_invoice) {
        this.date_of_invoice = date_of_invoice;
    }

    public String getCheck_number() {
        return check_number;
    }

    public void setCheck_number(String check_number) {
        this.check_number = check_number;
    }

    public String getBuy_name() {
        return buy_name;
    }

    public void setBuy_name(String buy_name) {
        this.buy_name = buy_name;
    }

    public String getBuy_tax_number() {
        return buy_tax_number;
    }

    public void setBuy_tax_number(String buy_tax_number) {
        this.buy_tax_number = buy_tax_number;
    }

    public String getSold_name() {
        return sold_name;
    }

    public void setSold_name(String sold_name) {
        this.sold_name = sold_name;
    }

    public String getSold_tax_number() {
        return sold_tax_number;
    }

    public void setSold_tax_number(String sold_tax_number) {
        this.sold_tax_number = sold_tax_number;
    }

    public String getToll_code() {
        return toll_code;
    }

    public void setToll_code(String toll_code) {
        this.toll_code = toll_code;
    }

    public String getToll_number() {
        return toll_number;
    }

    public void setToll_number(String toll_number) {
        this.toll_number = toll_number;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getQuota_invoice_code() {
        return quota_invoice_code;
    }

    public void setQuota_invoice_code(String quota_invoice_code) {
        this.quota_invoice_code = quota_invoice_code;
    }

    public String getQuota_invoice_number() {
        return quota_invoice_number;
    }

    public void setQuota_invoice_number(String quota_invoice_number) {
        this.quota_invoice_number = quota_invoice_number;
    }

    public String getMoney_small() {
        return money_small;
    }

    public void setMoney_small(String money_small) {
        this.money_small = money_small;
    }

    public String getMoney_big() {
        return money_big;
    }

    public void setMoney_big(String money_big) {
        this.money_big = money_big;
    }

    public String getInvoice_no() {
        return invoice_no;
    }

    public void setInvoice_no(String invoice_no) {
        this.invoice_no = invoice_no;
    }

    /**
     * Backed by taxi_no, declared last in the class. In code it has no link to invoice_no.
     */
    public String getTaxi_no() {
        return taxi_no;
    }

    public void setTaxi_no(String taxi_no) {
        this.taxi_no = taxi_no;
    }

    public String getBoarding_time() {
        return boarding_time;
    }

    public void setBoarding_time(String boarding_time) {
        this.boarding_time = boarding_time;
    }

    public String getLanding_time() {
        return landing_time;
    }

    public void setLanding_time(String landing_time) {
        this.landing_time = landing_time;
    }

    public String getMileage() {
        return mileage;
    }

    public void setMileage(String mileage) {
        this.mileage = mileage;
    }

    public String getSum() {
        return sum;
    }

    public void setSum(String sum) {
        this.sum = sum;
    }

    public String getPassenger_name() {
        return passenger_name;
    }

    public void setPassenger_name(String passenger_name) {
        this.passenger_name = passenger_name;
    }

    public String getId_no() {
        return id_no;
    }

    public void setId_no(String id_no) {
        this.id_no = id_no;
    }

    /**
     * Returns total exactly as delivered. It is not a sum of fare and the fees, and none of those
     * fields are consulted.
     */
    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getFare() {
        return fare;
    }

    public void setFare(String fare) {
        this.fare = fare;
    }

    public String getCivil_aviation_fund() {
        return civil_aviation_fund;
    }

    public void setCivil_aviation_fund(String civil_aviation_fund) {
        this.civil_aviation_fund = civil_aviation_fund;
    }

    public String getFuel_surcharge() {
        return fuel_surcharge;
    }

    public void setFuel_surcharge(String fuel_surcharge) {
        this.fuel_surcharge = fuel_surcharge;
    }

    public String getOther_taxes() {
        return other_taxes;
    }

    public void setOther_taxes(String other_taxes) {
        this.other_taxes = other_taxes;
    }

    public String getIssued_date() {
        return issued_date;
    }

    public void setIssued_date(String issued_date) {
        this.issued_date = issued_date;
    }

    public String getE_ticket_no() {
        return e_ticket_no;
    }

    public void setE_ticket_no(String e_ticket_no) {
        this.e_ticket_no = e_ticket_no;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getFlight_number() {
        return flight_number;
    }

    public void setFlight_number(String flight_number) {
        this.flight_number = flight_number;
    }

    public String getSeat_class() {
        return seat_class;
    }

    public void setSeat_class(String seat_class) {
        this.seat_class = seat_class;
    }

    public String getPassenger_id() {
        return passenger_id;
    }

    public void setPassenger_id(String passenger_id) {
        this.passenger_id = passenger_id;
    }

    public String getTrain_number() {
        return train_number;
    }

    public void setTrain_number(String train_number) {
        this.train_number = train_number;
    }

    public String getDeparture_station() {
        return departure_station;
    }

    public void setDeparture_station(String departure_station) {
        this.departure_station = departure_station;
    }

    public String getArrival_station() {
        return arrival_station;
    }

    public void setArrival_station(String arrival_station) {
        this.arrival_station = arrival_station;
    }

    public String getDeparture_date() {
        return departure_date;
    }

    public void setDeparture_date(String departure_date) {
        this.departure_date = departure_date;
    }

    public String getTicket_number() {
        return ticket_number;
    }

    public void setTicket_number(String ticket_number) {
        this.ticket_number = ticket_number;
    }

    /**
     * Backed by seat_number, one of the fields declared at the end.
     */
    public String getSeat_number() {
        return seat_number;
    }

    public void setSeat_number(String seat_number) {
        this.seat_number = seat_number;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getTransaction_number() {
        return transaction_number;
    }

    public void setTransaction_number(String transaction_number) {
        this.transaction_number = transaction_number;
    }

    public String getWorkflow_number() {
        return workflow_number;
    }

    public void setWorkflow_number(String workflow_number) {
        this.workflow_number = workflow_number;
    }

    public String getInvoice_bar_code() {
        return invoice_bar_code;
    }

    public void setInvoice_bar_code(String invoice_bar_code) {
        this.invoice_bar_code = invoice_bar_code;
    }

    public String getMedical_institution_type() {
        return medical_institution_type;
    }

    public void setMedical_institution_type(String medical_institution_type) {
        this.medical_institution_type = medical_institution_type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getMedical_insurance_type() {
        return medical_insurance_type;
    }

    public void setMedical_insurance_type(String medical_insurance_type) {
        this.medical_insurance_type = medical_insurance_type;
    }

    public String getSocial_security_number() {
        return social_security_number;
    }

    public void setSocial_security_number(String social_security_number) {
        this.social_security_number = social_security_number;
    }

    public String getAmount_big() {
        return amount_big;
    }

    public void setAmount_big(String amount_big) {
        this.amount_big = amount_big;
    }

    public String getAmount_small() {
        return amount_small;
    }

    public void setAmount_small(String amount_small) {
        this.amount_small = amount_small;
    }

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public String getShop() {
        return shop;
    }

    public void setShop(String shop) {
        this.shop = shop;
    }

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    /**
     * Declared last, these map like the rest: by name, to the keys taxi_no, total and seat_number.
     */
    private String taxi_no;
    private String total;
    private String seat_number;
}
