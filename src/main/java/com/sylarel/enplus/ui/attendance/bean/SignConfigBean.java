/*
 * Models the attendance configuration as a tree: a form id plus a list of models, each model
 * holding strategies and bindings, and each strategy holding legwork settings, related objects and
 * an optional nested exception strategy of its own type. Every level implements Parcelable. Each
 * parent writes its children with writeTypedList or writeParcelable and reads them back through
 * the child's CREATOR, so the whole tree is written to and rebuilt from one Parcel. A null list
 * survives the round trip as null, not as an empty list. Flags, days and dates are kept as
 * strings; only the legwork coordinates and range are doubles.
 */
package com.sylarel.enplus.ui.attendance.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * The user's attendance configuration: the form used for attendance exceptions and the
 * attendance models (rules) that apply to the user, each with its strategies and the people,
 * groups or Wi-Fi addresses it is bound to.
 */
public class SignConfigBean implements Parcelable {

    private String formId;                 // 考勤业务表单id
    private List<AttModelBean> attModel;   // 考勤规则

    /**
     * Empty constructor for callers that build the config through setters; every field starts
     * null.
     */
    public SignConfigBean() {
    }

    public String getFormId() {
        return formId;
    }

    public void setFormId(String formId) {
        this.formId = formId;
    }

    /**
     * Returns the stored list itself, which may be null, for example after a Parcel round trip of
     * a null list.
     */
    public List<AttModelBean> getAttModel() {
        return attModel;
    }

    public void setAttModel(List<AttModelBean> attModel) {
        this.attModel = attModel;
    }

    /**
     * Returns 0 because no field anywhere in this tree is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the form id first and the model list second; the Parcel constructor below must
        // read in this same order or every later value is misread.
        dest.writeString(this.formId);
        // writeTypedList writes a count and then calls each AttModelBean's writeToParcel; a null
        // list is written as count -1.
        dest.writeTypedList(this.attModel);
    }

    /**
     * Rebuilds the config from a Parcel; Android calls it through CREATOR.createFromParcel with
     * the Parcel positioned at this object's data.
     */
    protected SignConfigBean(Parcel in) {
        this.formId = in.readString();
        // createTypedArrayList rebuilds each element through AttModelBean.CREATOR and returns null
        // for a list written as null, so readers must still null-check attModel.
        this.attModel = in.createTypedArrayList(AttModelBean.CREATOR);
    }

    /**
     * Android uses this CREATOR to rebuild a SignConfigBean from a Parcel; Parcelable requires it
     * to be a public static field with exactly this name.
     */
    public static final Creator<SignConfigBean> CREATOR = new Creator<SignConfigBean>() {
        @Override
        public SignConfigBean createFromParcel(Parcel source) {
            return new SignConfigBean(source);
        }

        @Override
        public SignConfigBean[] newArray(int size) {
            // Parcel calls newArray when it reads an array of this type; it returns an array of
            // nulls that Parcel then fills.
            return new SignConfigBean[size];
        }
    };

    /**
     * One attendance model: its strategies and what it is bound to.
     */
    public static class AttModelBean implements Parcelable {

        private String id;
        private String name;
        private List<StrategyBean> strategy;             // 考勤策略
        private List<ModelRefDataBean> modelRefData;     // 适用的人员/组/WiFi

        /**
         * Empty constructor; strategy and modelRefData stay null until set, so callers must
         * null-check them.
         */
        public AttModelBean() {
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<StrategyBean> getStrategy() {
            return strategy;
        }

        public void setStrategy(List<StrategyBean> strategy) {
            this.strategy = strategy;
        }

        public List<ModelRefDataBean> getModelRefData() {
            return modelRefData;
        }

        public void setModelRefData(List<ModelRefDataBean> modelRefData) {
            this.modelRefData = modelRefData;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order id, name, strategy list, binding list is fixed; the Parcel constructor
            // reads the same four values in the same sequence.
            dest.writeString(this.id);
            dest.writeString(this.name);
            // Each list is written as its element count followed by each element's writeToParcel
            // output, so a model's whole strategy tree is flattened at this point.
            dest.writeTypedList(this.strategy);
            dest.writeTypedList(this.modelRefData);
        }

        /**
         * Reads id, name and the two lists back in write order; it is called through CREATOR when
         * a parent list is rebuilt.
         */
        protected AttModelBean(Parcel in) {
            this.id = in.readString();
            this.name = in.readString();
            // The two lists are read back with the children's own CREATORs; a list written as null
            // comes back null.
            this.strategy = in.createTypedArrayList(StrategyBean.CREATOR);
            this.modelRefData = in.createTypedArrayList(ModelRefDataBean.CREATOR);
        }

        /**
         * Lets SignConfigBean's Parcel constructor rebuild each model through
         * createTypedArrayList.
         */
        public static final Creator<AttModelBean> CREATOR = new Creator<AttModelBean>() {
            @Override
            public AttModelBean createFromParcel(Parcel source) {
                return new AttModelBean(source);
            }

            @Override
            public AttModelBean[] newArray(int size) {
                return new AttModelBean[size];
            }
        };

        /**
         * A binding of the model: type "1" a person, "2" a group or Wi-Fi address (address holds
         * the MAC).
         */
        public static class ModelRefDataBean implements Parcelable {

            private String type;
            private String name;
            private String address;

            /**
             * Empty constructor; all three strings start null.
             */
            public ModelRefDataBean() {
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Three strings in the order type, name, address; the Parcel constructor reads
                // them back in that order.
                dest.writeString(this.type);
                dest.writeString(this.name);
                dest.writeString(this.address);
            }

            /**
             * Reads the three strings written by writeToParcel; a null string written there comes
             * back null.
             */
            protected ModelRefDataBean(Parcel in) {
                this.type = in.readString();
                this.name = in.readString();
                this.address = in.readString();
            }

            /**
             * Used by AttModelBean to rebuild its binding list from a Parcel.
             */
            public static final Creator<ModelRefDataBean> CREATOR = new Creator<ModelRefDataBean>() {
                @Override
                public ModelRefDataBean createFromParcel(Parcel source) {
                    return new ModelRefDataBean(source);
                }

                @Override
                public ModelRefDataBean[] newArray(int size) {
                    return new ModelRefDataBean[size];
                }
            };
        }

        /**
         * One strategy of a model. The flags are "0" for yes. exceptionStr, when present, is the
         * strategy that applies instead when an exception is being signed.
         */
        public static class StrategyBean implements Parcelable {

            private String isModify;          // 是否可修改
            private String isPhoto;           // 是否需拍照
            private String isPicture;         // 是否需上传图片
            private String isRemark;          // 是否需备注
            private String cycleType;         // 统计周期: 1 按月, 2 按周期
            private String attStartDay;       // 按月: 开始日
            private String attEndDay;         // 按月: 结束日
            private String attEndDayType;     // 按月: 结束日 1 当月, 2 次月
            private String cycleStartDate;    // 按周期: 开始日期 yyyy-MM-dd
            private String cycleDays;         // 按周期: 天数
            /**
             * Same type as the enclosing strategy, so the exception strategy can carry its own
             * legwork and relations lists; null when there is none.
             */
            private StrategyBean exceptionStr;              // 异常签到规则
            private List<LegworkConfigBean> legworkConfig;  // 外勤设置
            private List<RelationsBean> relations;          // 关联项

            /**
             * Empty constructor; all flags, cycle fields and lists start null.
             */
            public StrategyBean() {
            }

            public String getIsModify() {
                return isModify;
            }

            public void setIsModify(String isModify) {
                this.isModify = isModify;
            }

            public String getIsPhoto() {
                return isPhoto;
            }

            public void setIsPhoto(String isPhoto) {
                this.isPhoto = isPhoto;
            }

            public String getIsPicture() {
                return isPicture;
            }

            public void setIsPicture(String isPicture) {
                this.isPicture = isPicture;
            }

            public String getIsRemark() {
                return isRemark;
            }

            public void setIsRemark(String isRemark) {
                this.isRemark = isRemark;
            }

            public String getCycleType() {
                return cycleType;
            }

            public void setCycleType(String cycleType) {
                this.cycleType = cycleType;
            }

            public String getAttStartDay() {
                return attStartDay;
            }

            public void setAttStartDay(String attStartDay) {
                this.attStartDay = attStartDay;
            }

            public String getAttEndDay() {
                return attEndDay;
            }

            public void setAttEndDay(String attEndDay) {
                this.attEndDay = attEndDay;
            }

            public String getAttEndDayType() {
                return attEndDayType;
            }

            public void setAttEndDayType(String attEndDayType) {
                this.attEndDayType = attEndDayType;
            }

            public String getCycleStartDate() {
                return cycleStartDate;
            }

            public void setCycleStartDate(String cycleStartDate) {
                this.cycleStartDate = cycleStartDate;
            }

            public String getCycleDays() {
                return cycleDays;
            }

            public void setCycleDays(String cycleDays) {
                this.cycleDays = cycleDays;
            }

            public StrategyBean getExceptionStr() {
                return exceptionStr;
            }

            public void setExceptionStr(StrategyBean exceptionStr) {
                this.exceptionStr = exceptionStr;
            }

            public List<LegworkConfigBean> getLegworkConfig() {
                return legworkConfig;
            }

            public void setLegworkConfig(List<LegworkConfigBean> legworkConfig) {
                this.legworkConfig = legworkConfig;
            }

            public List<RelationsBean> getRelations() {
                return relations;
            }

            public void setRelations(List<RelationsBean> relations) {
                this.relations = relations;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // The ten string fields go first, then the nested exception strategy, then the two
                // lists; the Parcel constructor depends on this exact order.
                dest.writeString(this.isModify);
                dest.writeString(this.isPhoto);
                dest.writeString(this.isPicture);
                dest.writeString(this.isRemark);
                dest.writeString(this.cycleType);
                dest.writeString(this.attStartDay);
                dest.writeString(this.attEndDay);
                dest.writeString(this.attEndDayType);
                dest.writeString(this.cycleStartDate);
                dest.writeString(this.cycleDays);
                // writeParcelable records the class name before the object, so a null exceptionStr
                // is written as a null marker and read back as null.
                dest.writeParcelable(this.exceptionStr, flags);
                dest.writeTypedList(this.legworkConfig);
                dest.writeTypedList(this.relations);
            }

            /**
             * Reads fields in writeToParcel's order; the nested exceptionStr is rebuilt
             * recursively, because readParcelable calls this constructor again for it.
             */
            protected StrategyBean(Parcel in) {
                this.isModify = in.readString();
                this.isPhoto = in.readString();
                this.isPicture = in.readString();
                this.isRemark = in.readString();
                this.cycleType = in.readString();
                this.attStartDay = in.readString();
                this.attEndDay = in.readString();
                this.attEndDayType = in.readString();
                this.cycleStartDate = in.readString();
                this.cycleDays = in.readString();
                // readParcelable needs a class loader to resolve StrategyBean from the class name
                // written above; StrategyBean's own loader is passed so the nested class can be
                // found.
                this.exceptionStr = in.readParcelable(StrategyBean.class.getClassLoader());
                // The lists are read after the exception strategy, matching writeToParcel; null
                // lists stay null.
                this.legworkConfig = in.createTypedArrayList(LegworkConfigBean.CREATOR);
                this.relations = in.createTypedArrayList(RelationsBean.CREATOR);
            }

            /**
             * Used by AttModelBean to rebuild its strategy list, and by readParcelable for the
             * nested exception strategy.
             */
            public static final Creator<StrategyBean> CREATOR = new Creator<StrategyBean>() {
                @Override
                public StrategyBean createFromParcel(Parcel source) {
                    return new StrategyBean(source);
                }

                @Override
                public StrategyBean[] newArray(int size) {
                    return new StrategyBean[size];
                }
            };

            /**
             * A legwork (field work) setting: type "1" a designated place (lat, lon, range in
             * metres), type "2" a usual Wi-Fi; the flags are "0" for yes.
             */
            public static class LegworkConfigBean implements Parcelable {

                private String type;
                private String isModify;
                private String isPicture;
                private String isRemark;
                /**
                 * Primitive doubles, unlike the string flags, so an unset coordinate or range
                 * reads as 0.0, never null.
                 */
                private double lat;
                private double lon;
                private double range;

                /**
                 * Empty constructor; the four strings start null.
                 */
                public LegworkConfigBean() {
                }

                public String getType() {
                    return type;
                }

                public void setType(String type) {
                    this.type = type;
                }

                public String getIsModify() {
                    return isModify;
                }

                public void setIsModify(String isModify) {
                    this.isModify = isModify;
                }

                public String getIsPicture() {
                    return isPicture;
                }

                public void setIsPicture(String isPicture) {
                    this.isPicture = isPicture;
                }

                public String getIsRemark() {
                    return isRemark;
                }

                public void setIsRemark(String isRemark) {
                    this.isRemark = isRemark;
                }

                public double getLat() {
                    return lat;
                }

                public void setLat(double lat) {
                    this.lat = lat;
                }

                public double getLon() {
                    return lon;
                }

                public void setLon(double lon) {
                    this.lon = lon;
                }

                public double getRange() {
                    return range;
                }

                public void setRange(double range) {
                    this.range = range;
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    // Four strings come first, then lat, lon and range as doubles; the Parcel
                    // constructor reads the same seven values in the same order, and reading a
                    // double where a string was written would shift every later value.
                    dest.writeString(this.type);
                    dest.writeString(this.isModify);
                    dest.writeString(this.isPicture);
                    dest.writeString(this.isRemark);
                    dest.writeDouble(this.lat);
                    dest.writeDouble(this.lon);
                    dest.writeDouble(this.range);
                }

                /**
                 * Rebuilds a setting from the values writeToParcel wrote, strings first and
                 * doubles last.
                 */
                protected LegworkConfigBean(Parcel in) {
                    this.type = in.readString();
                    this.isModify = in.readString();
                    this.isPicture = in.readString();
                    this.isRemark = in.readString();
                    // lat, lon and range follow the four strings, matching the order of the
                    // writeDouble calls.
                    this.lat = in.readDouble();
                    this.lon = in.readDouble();
                    this.range = in.readDouble();
                }

                /**
                 * Used by StrategyBean to rebuild its legworkConfig list.
                 */
                public static final Creator<LegworkConfigBean> CREATOR = new Creator<LegworkConfigBean>() {
                    @Override
                    public LegworkConfigBean createFromParcel(Parcel source) {
                        return new LegworkConfigBean(source);
                    }

                    @Override
                    public LegworkConfigBean[] newArray(int size) {
                        return new LegworkConfigBean[size];
                    }
                };
            }
        }
    }
}
