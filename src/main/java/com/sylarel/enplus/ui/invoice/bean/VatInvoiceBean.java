/*
 * Holds a result record made of a log id, a count and one nested WordsResultBean, and lets Android
 * pass the whole object tree between components through a Parcel. Each of the three classes writes
 * its fields in writeToParcel and reads them back in its Parcel constructor in the same order, and
 * its static CREATOR calls that constructor. VatInvoiceBean hands the nested object to
 * WordsResultBean, which hands its eight lists to CommodityBean. Apart from parceling, the classes
 * are plain getters and setters with no validation. Several string getters return an empty string
 * in place of null, while the others return the field as stored.
 */
package com.sylarel.enplus.ui.invoice.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Vat invoice.
 */
public class VatInvoiceBean implements Parcelable{

    /**
     * Always the first value in the parcel. writeString and readString carry null through
     * unchanged, so an unset id comes back null.
     */
    private String log_id;
    /**
     * Stored exactly as given. No code here compares it with how many fields of words_result are
     * actually filled.
     */
    private int words_result_num;
    /**
     * Parceled with writeParcelable, so it may be null on both sides of a round trip.
     * getWords_result returns it without a null check, so callers must check it themselves.
     */
    private WordsResultBean words_result;

    public String getLog_id() {
        return log_id;
    }

    public void setLog_id(String log_id) {
        this.log_id = log_id;
    }

    public int getWords_result_num() {
        return words_result_num;
    }

    public void setWords_result_num(int words_result_num) {
        this.words_result_num = words_result_num;
    }

    public WordsResultBean getWords_result() {
        return words_result;
    }

    public void setWords_result(WordsResultBean words_result) {
        this.words_result = words_result;
    }

    /**
     * The order here is log_id, then the count, then the nested bean, and the Parcel constructor
     * must read in exactly that order. Swapping two writes would shift every later read and put
     * values into the wrong fields. flags is passed on so the nested bean is written under the
     * same conditions.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.log_id);
        dest.writeInt(this.words_result_num);
        dest.writeParcelable(this.words_result, flags);
    }

    /**
     * Builds an empty bean to be filled through the setters. Until then every field is null or
     * zero.
     */
    public VatInvoiceBean() {
    }

    /**
     * Mirrors writeToParcel step for step. readParcelable needs WordsResultBean's class loader so
     * it can resolve the class name that writeParcelable recorded ahead of the nested data.
     */
    protected VatInvoiceBean(Parcel in) {
        this.log_id = in.readString();
        this.words_result_num = in.readInt();
        this.words_result = in.readParcelable(WordsResultBean.class.getClassLoader());
    }

    /**
     * Zero means no file descriptors are among the parceled contents, which holds because only
     * strings, an int and nested beans are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this public static field by its exact name when recreating the bean from a
     * Parcel. newArray lets it build typed arrays of this class.
     */
    public static final Creator<VatInvoiceBean> CREATOR = new Creator<VatInvoiceBean>() {
        @Override
        public VatInvoiceBean createFromParcel(Parcel source) {
            return new VatInvoiceBean(source);
        }

        @Override
        public VatInvoiceBean[] newArray(int size) {
            return new VatInvoiceBean[size];
        }
    };

    /**
     * Flat record of string fields and eight lists of CommodityBean entries, with no rule linking
     * any field to another. A single instance can carry both the invoice-style fields and the
     * ticket-style fields, and any of them may be null.
     */
    public static class WordsResultBean implements Parcelable{

        /**
         * InvoiceNum :   <<< 发票号码
         * SellerName :   <<< 销售方名称
         * SellerBank :   <<< 销售方银行账户
         * Checker :   <<< 复核
         * TotalAmount :   <<< 总金额
         * InvoiceDate :   <<< 开票日期
         * PurchaserName :   <<< 购买方名称
         * PurchaserBank :   <<< 购买方银行账户
         * Remarks :   <<< 备注
         * Password :   <<< 密码
         * SellerAddress :   <<< 销售方地址
         * PurchaserAddress :   <<< 购买方地址
         * InvoiceCode :   <<< 发票代码
         * Payee :   <<< 收款人
         * PurchaserRegisterNum :   <<< 购买方识别号
         * NoteDrawer :   <<< 开票人
         * AmountInWords :   <<< 大写总金额
         * AmountInFiguers :   <<< 小写总金额
         * TotalTax :   <<< 总税额
         * InvoiceType :   <<< 发票种类
         * errno :
         * logid :
         * date :
         * destination_station :   <<< 终点站
         * name :   <<< 乘客姓名
         * seat_category :
         * starting_station :   <<< 起点站
         * ticket_num :   <<< 车票号
         * ticket_rates :   <<< 票价
         * train_num :   <<< 车次
         * flight :
         * identity_number :   <<< 身份证
         * SellerRegisterNum :   <<< 销售方识别号
         */

        private String InvoiceNum;
        private String SellerName;
        private String SellerBank;
        private String Checker;
        private String TotalAmount;
        private String InvoiceDate;
        private String PurchaserName;
        private String PurchaserBank;
        private String Remarks;
        private String Password;
        private String SellerAddress;
        private String PurchaserAddress;
        private String InvoiceCode;
        private String Payee;
        private String PurchaserRegisterNum;
        private String NoteDrawer;
        private String AmountInWords;
        private String AmountInFiguers;
        private String TotalTax;
        private String InvoiceType;
        private String errno;
        private String logid;
        private String date;
        private String destination_station;
        private String name;
        private String seat_category;
        private String starting_station;
        private String ticket_num;
        private String ticket_rates;
        private String train_num;
        private String flight;
        private String identity_number;
        private String SellerRegisterNum;
        /**
         * Not covered by the field list above. It is parceled as the last string, just before the
         * lists.
         */
        private String CheckCode;
        /**
         * Each of these eight lists holds CommodityBean entries. No code in this class keeps them
         * the same length or matches entries across lists by index.
         */
        private List<CommodityBean> CommodityTaxRate;//税率
        private List<CommodityBean> CommodityAmount;//金额
        private List<CommodityBean> CommodityTax;//税额
        private List<CommodityBean> CommodityNum;//数量
        private List<CommodityBean> CommodityUnit;//单位
        private List<CommodityBean> CommodityPrice;//单价
        private List<CommodityBean> CommodityName;//服务名称
        private List<CommodityBean> CommodityType;//规格型号

        /**
         * This getter and the ones for identity_number, errno, logid, date and the station, name,
         * seat, ticket and train fields all return the raw field. Each can therefore yield null.
         */
        public String getFlight() {
            return flight;
        }

        public void setFlight(String flight) {
            this.flight = flight;
        }

        public String getIdentity_number() {
            return identity_number;
        }

        public void setIdentity_number(String identity_number) {
            this.identity_number = identity_number;
        }

        public String getErrno() {
            return errno;
        }

        public void setErrno(String errno) {
            this.errno = errno;
        }

        public String getLogid() {
            return logid;
        }

        public void setLogid(String logid) {
            this.logid = logid;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getDestination_station() {
            return destination_station;
        }

        public void setDestination_station(String destination_station) {
            this.destination_station = destination_station;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSeat_category() {
            return seat_category;
        }

        public void setSeat_category(String seat_category) {
            this.seat_category = seat_category;
        }

        public String getStarting_station() {
            return starting_station;
        }

        public void setStarting_station(String starting_station) {
            this.starting_station = starting_station;
        }

        public String getTicket_num() {
            return ticket_num;
        }

        public void setTicket_num(String ticket_num) {
            this.ticket_num = ticket_num;
        }

        public String getTicket_rates() {
            return ticket_rates;
        }

        public void setTicket_rates(String ticket_rates) {
            this.ticket_rates = ticket_rates;
        }

        public String getTrain_num() {
            return train_num;
        }

        public void setTrain_num(String train_num) {
            this.train_num = train_num;
        }

        /**
         * One of the getters that swap null for an empty string. Example: a bean unparceled after
         * InvoiceNum was never set returns "" here, but null from getSellerBank. Code that calls
         * length() or equals on the result is only guarded for the getters written this way.
         */
        public String getInvoiceNum() {
            return InvoiceNum != null ? InvoiceNum : "";
        }

        public void setInvoiceNum(String InvoiceNum) {
            this.InvoiceNum = InvoiceNum;
        }

        public String getSellerName() {
            return SellerName != null ? SellerName : "";
        }

        public void setSellerName(String SellerName) {
            this.SellerName = SellerName;
        }

        /**
         * Returns the raw field, unlike the neighbouring SellerName getter. A missing value
         * reaches the caller as null.
         */
        public String getSellerBank() {
            return SellerBank;
        }

        public void setSellerBank(String SellerBank) {
            this.SellerBank = SellerBank;
        }

        public String getChecker() {
            return Checker;
        }

        public void setChecker(String Checker) {
            this.Checker = Checker;
        }

        public String getTotalAmount() {
            return TotalAmount != null ? TotalAmount : "";
        }

        public void setTotalAmount(String TotalAmount) {
            this.TotalAmount = TotalAmount;
        }

        public String getInvoiceDate() {
            return InvoiceDate != null ? InvoiceDate : "";
        }

        public void setInvoiceDate(String InvoiceDate) {
            this.InvoiceDate = InvoiceDate;
        }

        public String getPurchaserName() {
            return PurchaserName != null ? PurchaserName : "";
        }

        public void setPurchaserName(String PurchaserName) {
            this.PurchaserName = PurchaserName;
        }

        public String getPurchaserBank() {
            return PurchaserBank;
        }

        public void setPurchaserBank(String PurchaserBank) {
            this.PurchaserBank = PurchaserBank;
        }

        /**
         * Remarks, Password, both addresses, Payee, NoteDrawer and Checker are also returned raw
         * and may be null.
         */
        public String getRemarks() {
            return Remarks;
        }

        public void setRemarks(String Remarks) {
            this.Remarks = Remarks;
        }

        public String getPassword() {
            return Password;
        }

        public void setPassword(String Password) {
            this.Password = Password;
        }

        public String getSellerAddress() {
            return SellerAddress;
        }

        public void setSellerAddress(String SellerAddress) {
            this.SellerAddress = SellerAddress;
        }

        public String getPurchaserAddress() {
            return PurchaserAddress;
        }

        public void setPurchaserAddress(String PurchaserAddress) {
            this.PurchaserAddress = PurchaserAddress;
        }

        public String getInvoiceCode() {
            return InvoiceCode != null ? InvoiceCode : "";
        }

        public void setInvoiceCode(String InvoiceCode) {
            this.InvoiceCode = InvoiceCode;
        }

        public String getPayee() {
            return Payee;
        }

        public void setPayee(String Payee) {
            this.Payee = Payee;
        }

        public String getPurchaserRegisterNum() {
            return PurchaserRegisterNum != null ? PurchaserRegisterNum : "";
        }

        public void setPurchaserRegisterNum(String PurchaserRegisterNum) {
            this.PurchaserRegisterNum = PurchaserRegisterNum;
        }

        public String getNoteDrawer() {
            return NoteDrawer;
        }

        public void setNoteDrawer(String NoteDrawer) {
            this.NoteDrawer = NoteDrawer;
        }

        public String getAmountInWords() {
            return AmountInWords != null ? AmountInWords : "";
        }

        public void setAmountInWords(String AmountInWords) {
            this.AmountInWords = AmountInWords;
        }

        public String getAmountInFiguers() {
            return AmountInFiguers != null ? AmountInFiguers : "";
        }

        public void setAmountInFiguers(String AmountInFiguers) {
            this.AmountInFiguers = AmountInFiguers;
        }

        public String getTotalTax() {
            return TotalTax != null ? TotalTax : "";
        }

        public void setTotalTax(String TotalTax) {
            this.TotalTax = TotalTax;
        }

        public String getInvoiceType() {
            return InvoiceType != null ? InvoiceType : "";
        }

        public void setInvoiceType(String InvoiceType) {
            this.InvoiceType = InvoiceType;
        }

        public String getSellerRegisterNum() {
            return SellerRegisterNum != null ? SellerRegisterNum : "";
        }

        public void setSellerRegisterNum(String SellerRegisterNum) {
            this.SellerRegisterNum = SellerRegisterNum;
        }

        /**
         * Returns null when unset. The setter takes a lower-case parameter and assigns to the
         * capitalised field.
         */
        public String getCheckCode() {
            return CheckCode;
        }

        public void setCheckCode(String checkCode) {
            CheckCode = checkCode;
        }

        /**
         * Returns the stored list itself, not a copy, so changes the caller makes show up in this
         * bean. It is null on a bean built with the no-arg constructor until it is set, but never
         * null after unparceling.
         */
        public List<CommodityBean> getCommodityTaxRate() {
            return CommodityTaxRate;
        }

        public void setCommodityTaxRate(List<CommodityBean> commodityTaxRate) {
            CommodityTaxRate = commodityTaxRate;
        }

        public List<CommodityBean> getCommodityAmount() {
            return CommodityAmount;
        }

        public void setCommodityAmount(List<CommodityBean> commodityAmount) {
            CommodityAmount = commodityAmount;
        }

        public List<CommodityBean> getCommodityTax() {
            return CommodityTax;
        }

        public void setCommodityTax(List<CommodityBean> commodityTax) {
            CommodityTax = commodityTax;
        }

        public List<CommodityBean> getCommodityNum() {
            return CommodityNum;
        }

        public void setCommodityNum(List<CommodityBean> commodityNum) {
            CommodityNum = commodityNum;
        }

        public List<CommodityBean> getCommodityUnit() {
            return CommodityUnit;
        }

        public void setCommodityUnit(List<CommodityBean> commodityUnit) {
            CommodityUnit = commodityUnit;
        }

        public List<CommodityBean> getCommodityPrice() {
            return CommodityPrice;
        }

        public void setCommodityPrice(List<CommodityBean> commodityPrice) {
            CommodityPrice = commodityPrice;
        }

        public List<CommodityBean> getCommodityName() {
            return CommodityName;
        }

        public void setCommodityName(List<CommodityBean> commodityName) {
            CommodityName = commodityName;
        }

        public List<CommodityBean> getCommodityType() {
            return CommodityType;
        }

        public void setCommodityType(List<CommodityBean> commodityType) {
            CommodityType = commodityType;
        }

        /**
         * Writes 34 strings in declaration order, then the eight lists. writeList stores each
         * element with writeValue, which for a Parcelable records its class name before its
         * contents. Any field added later needs a matching write and read at the same position in
         * both methods.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.InvoiceNum);
            dest.writeString(this.SellerName);
            dest.writeString(this.SellerBank);
            dest.writeString(this.Checker);
            dest.writeString(this.TotalAmount);
            dest.writeString(this.InvoiceDate);
            dest.writeString(this.PurchaserName);
            dest.writeString(this.PurchaserBank);
            dest.writeString(this.Remarks);
            dest.writeString(this.Password);
            dest.writeString(this.SellerAddress);
            dest.writeString(this.PurchaserAddress);
            dest.writeString(this.InvoiceCode);
            dest.writeString(this.Payee);
            dest.writeString(this.PurchaserRegisterNum);
            dest.writeString(this.NoteDrawer);
            dest.writeString(this.AmountInWords);
            dest.writeString(this.AmountInFiguers);
            dest.writeString(this.TotalTax);
            dest.writeString(this.InvoiceType);
            dest.writeString(this.errno);
            dest.writeString(this.logid);
            dest.writeString(this.date);
            dest.writeString(this.destination_station);
            dest.writeString(this.name);
            dest.writeString(this.seat_category);
            dest.writeString(this.starting_station);
            dest.writeString(this.ticket_num);
            dest.writeString(this.ticket_rates);
            dest.writeString(this.train_num);
            dest.writeString(this.flight);
            dest.writeString(this.identity_number);
            dest.writeString(this.SellerRegisterNum);
            dest.writeString(this.CheckCode);
            dest.writeList(this.CommodityTaxRate);
            dest.writeList(this.CommodityAmount);
            dest.writeList(this.CommodityTax);
            dest.writeList(this.CommodityNum);
            dest.writeList(this.CommodityUnit);
            dest.writeList(this.CommodityPrice);
            dest.writeList(this.CommodityName);
            dest.writeList(this.CommodityType);
        }

        /**
         * Leaves every string and list null until the setters are called.
         */
        public WordsResultBean() {
        }

        /**
         * Reads the same 34 strings and eight lists in the order writeToParcel wrote them. A
         * mismatch would not fail here; it would quietly shift values into the wrong fields.
         */
        protected WordsResultBean(Parcel in) {
            this.InvoiceNum = in.readString();
            this.SellerName = in.readString();
            this.SellerBank = in.readString();
            this.Checker = in.readString();
            this.TotalAmount = in.readString();
            this.InvoiceDate = in.readString();
            this.PurchaserName = in.readString();
            this.PurchaserBank = in.readString();
            this.Remarks = in.readString();
            this.Password = in.readString();
            this.SellerAddress = in.readString();
            this.PurchaserAddress = in.readString();
            this.InvoiceCode = in.readString();
            this.Payee = in.readString();
            this.PurchaserRegisterNum = in.readString();
            this.NoteDrawer = in.readString();
            this.AmountInWords = in.readString();
            this.AmountInFiguers = in.readString();
            this.TotalTax = in.readString();
            this.InvoiceType = in.readString();
            this.errno = in.readString();
            this.logid = in.readString();
            this.date = in.readString();
            this.destination_station = in.readString();
            this.name = in.readString();
            this.seat_category = in.readString();
            this.starting_station = in.readString();
            this.ticket_num = in.readString();
            this.ticket_rates = in.readString();
            this.train_num = in.readString();
            this.flight = in.readString();
            this.identity_number = in.readString();
            this.SellerRegisterNum = in.readString();
            this.CheckCode = in.readString();
            // readList appends into the list it is given rather than creating one, so a fresh
            // ArrayList is assigned first. As a result every list is non-null after unparceling.
            // CommodityBean's class loader lets each recorded element class be resolved.
            this.CommodityTaxRate = new ArrayList<CommodityBean>();
            in.readList(this.CommodityTaxRate, CommodityBean.class.getClassLoader());
            this.CommodityAmount = new ArrayList<CommodityBean>();
            in.readList(this.CommodityAmount, CommodityBean.class.getClassLoader());
            this.CommodityTax = new ArrayList<CommodityBean>();
            in.readList(this.CommodityTax, CommodityBean.class.getClassLoader());
            this.CommodityNum = new ArrayList<CommodityBean>();
            in.readList(this.CommodityNum, CommodityBean.class.getClassLoader());
            this.CommodityUnit = new ArrayList<CommodityBean>();
            in.readList(this.CommodityUnit, CommodityBean.class.getClassLoader());
            this.CommodityPrice = new ArrayList<CommodityBean>();
            in.readList(this.CommodityPrice, CommodityBean.class.getClassLoader());
            this.CommodityName = new ArrayList<CommodityBean>();
            in.readList(this.CommodityName, CommodityBean.class.getClassLoader());
            this.CommodityType = new ArrayList<CommodityBean>();
            in.readList(this.CommodityType, CommodityBean.class.getClassLoader());
        }

        /**
         * Zero, since only strings and lists of CommodityBean are parceled.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Used both when this bean is read alone and when VatInvoiceBean's constructor reads it
         * through readParcelable.
         */
        public static final Creator<WordsResultBean> CREATOR = new Creator<WordsResultBean>() {
            @Override
            public WordsResultBean createFromParcel(Parcel source) {
                return new WordsResultBean(source);
            }

            @Override
            public WordsResultBean[] newArray(int size) {
                return new WordsResultBean[size];
            }
        };

        /**
         * One entry in the commodity lists, pairing a word string with a row string, both stored
         * as given.
         */
        public static class CommodityBean implements Parcelable {
            private String word;

            private String row;

            /**
             * Returns an empty string when word is null, so a list can be joined or displayed
             * without null checks on this field. row gets no such treatment.
             */
            public String getWord() {
                return word != null ? word : "";
            }

            public void setWord(String word) {
                this.word = word;
            }

            /**
             * Returned as stored, so it may be null.
             */
            public String getRow() {
                return row;
            }

            public void setRow(String row) {
                this.row = row;
            }

            /**
             * Writes word and then row. The Parcel constructor below reads them in that same
             * order.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.word);
                dest.writeString(this.row);
            }

            public CommodityBean() {
            }

            /**
             * Reads word and then row, matching writeToParcel. A null written for either comes
             * back as null.
             */
            protected CommodityBean(Parcel in) {
                this.word = in.readString();
                this.row = in.readString();
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Called for each element that readList finds recorded under this class's name.
             */
            public static final Creator<CommodityBean> CREATOR = new Creator<CommodityBean>() {
                @Override
                public CommodityBean createFromParcel(Parcel source) {
                    return new CommodityBean(source);
                }

                @Override
                public CommodityBean[] newArray(int size) {
                    return new CommodityBean[size];
                }
            };
        }

    }

}
