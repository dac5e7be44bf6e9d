/*
 * Holds the social insurance section of an annual report for five kinds of insurance: endowment,
 * unemployment, medical, maternity and employment injury. For these it keeps the bare values, the
 * contribution bases, the amounts paid and the amounts owed, all as strings. The nineteen fields
 * pass through a Parcel in one fixed order shared by writeToParcel and the Parcel constructor, and
 * CREATOR rebuilds the bean on the receiving side. Employment injury has no base field, so the
 * four groups hold five, four, five and five values.
 */
package com.sylarel.enplus.ui.other.tianyancha.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The social insurance part of a company's annual report: people insured, contribution bases, amounts paid and owed.
 */
public class ReportSocialSecurityInfoBean implements Parcelable {
    /**
     * The first five fields carry no suffix and come in the order endowment, unemployment,
     * medical, maternity, employment injury. The base, paid and owed groups follow the same order.
     */
    private String endowmentInsurance;
    private String unemploymentInsurance;
    private String medicalInsurance;
    private String maternityInsurance;
    private String employmentInjuryInsurance;
    /**
     * There are only four bases, because employment injury has none. Code that pairs each
     * insurance kind with its base has to handle that kind having no base value.
     */
    private String endowmentInsuranceBase;
    private String unemploymentInsuranceBase;
    private String medicalInsuranceBase;
    private String maternityInsuranceBase;
    /**
     * Amounts paid, one for each of the five kinds, in the same order as the groups above.
     */
    private String endowmentInsurancePayAmount;
    private String unemploymentInsurancePayAmount;
    private String medicalInsurancePayAmount;
    private String maternityInsurancePayAmount;
    private String employmentInjuryInsurancePayAmount;
    /**
     * Amounts owed for all five kinds. Like every other field they are kept as text, so a blank or
     * non-numeric value passes through here but needs checking before it is used as a number.
     */
    private String endowmentInsuranceOweAmount;
    private String unemploymentInsuranceOweAmount;
    private String medicalInsuranceOweAmount;
    private String maternityInsuranceOweAmount;
    private String employmentInjuryInsuranceOweAmount;

    /**
     * This constructor leaves all nineteen fields null, for building the bean through its setters.
     */
    public ReportSocialSecurityInfoBean() {
    }

    /**
     * Reads the nineteen fields in the exact order writeToParcel writes them: five bare values,
     * four bases, five paid amounts, five owed amounts. Every field is a string, so a misplaced
     * read raises no type error but moves the following values to the wrong slots. For example,
     * dropping the maternity base read would put the endowment paid amount into
     * maternityInsuranceBase, and each later field would take its neighbour's value.
     */
    protected ReportSocialSecurityInfoBean(Parcel in) {
        this.endowmentInsurance = in.readString();
        this.unemploymentInsurance = in.readString();
        this.medicalInsurance = in.readString();
        this.maternityInsurance = in.readString();
        this.employmentInjuryInsurance = in.readString();
        this.endowmentInsuranceBase = in.readString();
        this.unemploymentInsuranceBase = in.readString();
        this.medicalInsuranceBase = in.readString();
        this.maternityInsuranceBase = in.readString();
        this.endowmentInsurancePayAmount = in.readString();
        this.unemploymentInsurancePayAmount = in.readString();
        this.medicalInsurancePayAmount = in.readString();
        this.maternityInsurancePayAmount = in.readString();
        this.employmentInjuryInsurancePayAmount = in.readString();
        this.endowmentInsuranceOweAmount = in.readString();
        this.unemploymentInsuranceOweAmount = in.readString();
        this.medicalInsuranceOweAmount = in.readString();
        this.maternityInsuranceOweAmount = in.readString();
        this.employmentInjuryInsuranceOweAmount = in.readString();
    }

    /**
     * Parcelable requires this field: createFromParcel rebuilds a bean from the Parcel, and
     * newArray allocates a typed array of the given size.
     */
    public static final Creator<ReportSocialSecurityInfoBean> CREATOR = new Creator<ReportSocialSecurityInfoBean>() {
        @Override
        public ReportSocialSecurityInfoBean createFromParcel(Parcel source) {
            return new ReportSocialSecurityInfoBean(source);
        }

        @Override
        public ReportSocialSecurityInfoBean[] newArray(int size) {
            return new ReportSocialSecurityInfoBean[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because the bean holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the Parcel layout: the bare values, then the bases, then the paid amounts,
        // then the owed amounts, each group in insurance-kind order. A new field has to go at the
        // same position here and in the Parcel constructor.
        dest.writeString(this.endowmentInsurance);
        dest.writeString(this.unemploymentInsurance);
        dest.writeString(this.medicalInsurance);
        dest.writeString(this.maternityInsurance);
        dest.writeString(this.employmentInjuryInsurance);
        dest.writeString(this.endowmentInsuranceBase);
        dest.writeString(this.unemploymentInsuranceBase);
        dest.writeString(this.medicalInsuranceBase);
        dest.writeString(this.maternityInsuranceBase);
        dest.writeString(this.endowmentInsurancePayAmount);
        dest.writeString(this.unemploymentInsurancePayAmount);
        dest.writeString(this.medicalInsurancePayAmount);
        dest.writeString(this.maternityInsurancePayAmount);
        dest.writeString(this.employmentInjuryInsurancePayAmount);
        dest.writeString(this.endowmentInsuranceOweAmount);
        dest.writeString(this.unemploymentInsuranceOweAmount);
        dest.writeString(this.medicalInsuranceOweAmount);
        dest.writeString(this.maternityInsuranceOweAmount);
        dest.writeString(this.employmentInjuryInsuranceOweAmount);
    }

    /**
     * These accessors pass values straight through without conversion; a field that was never set
     * returns null.
     */
    public String getEndowmentInsurance() {
        return endowmentInsurance;
    }

    public void setEndowmentInsurance(String endowmentInsurance) {
        this.endowmentInsurance = endowmentInsurance;
    }

    public String getUnemploymentInsurance() {
        return unemploymentInsurance;
    }

    public void setUnemploymentInsurance(String unemploymentInsurance) {
        this.unemploymentInsurance = unemploymentInsurance;
    }

    public String getMedicalInsurance() {
        return medicalInsurance;
    }

    public void setMedicalInsurance(String medicalInsurance) {
        this.medicalInsurance = medicalInsurance;
    }

    public String getMaternityInsurance() {
        return maternityInsurance;
    }

    public void setMaternityInsurance(String maternityInsurance) {
        this.maternityInsurance = maternityInsurance;
    }

    public String getEmploymentInjuryInsurance() {
        return employmentInjuryInsurance;
    }

    public void setEmploymentInjuryInsurance(String employmentInjuryInsurance) {
        this.employmentInjuryInsurance = employmentInjuryInsurance;
    }

    /**
     * The base accessors cover four kinds only; there is no getter or setter for an employment
     * injury base.
     */
    public String getEndowmentInsuranceBase() {
        return endowmentInsuranceBase;
    }

    public void setEndowmentInsuranceBase(String endowmentInsuranceBase) {
        this.endowmentInsuranceBase = endowmentInsuranceBase;
    }

    public String getUnemploymentInsuranceBase() {
        return unemploymentInsuranceBase;
    }

    public void setUnemploymentInsuranceBase(String unemploymentInsuranceBase) {
        this.unemploymentInsuranceBase = unemploymentInsuranceBase;
    }

    public String getMedicalInsuranceBase() {
        return medicalInsuranceBase;
    }

    public void setMedicalInsuranceBase(String medicalInsuranceBase) {
        this.medicalInsuranceBase = medicalInsuranceBase;
    }

    public String getMaternityInsuranceBase() {
        return maternityInsuranceBase;
    }

    public void setMaternityInsuranceBase(String maternityInsuranceBase) {
        this.maternityInsuranceBase = maternityInsuranceBase;
    }

    public String getEndowmentInsurancePayAmount() {
        return endowmentInsurancePayAmount;
    }

    public void setEndowmentInsurancePayAmount(String endowmentInsurancePayAmount) {
        this.endowmentInsurancePayAmount = endowmentInsurancePayAmount;
    }

    public String getUnemploymentInsurancePayAmount() {
        return unemploymentInsurancePayAmount;
    }

    public void setUnemploymentInsurancePayAmount(String unemploymentInsurancePayAmount) {
        this.unemploymentInsurancePayAmount = unemploymentInsurancePayAmount;
    }

    public String getMedicalInsurancePayAmount() {
        return medicalInsurancePayAmount;
    }

    public void setMedicalInsurancePayAmount(String medicalInsurancePayAmount) {
        this.medicalInsurancePayAmount = medicalInsurancePayAmount;
    }

    public String getMaternityInsurancePayAmount() {
        return maternityInsurancePayAmount;
    }

    public void setMaternityInsurancePayAmount(String maternityInsurancePayAmount) {
        this.maternityInsurancePayAmount = maternityInsurancePayAmount;
    }

    /**
     * Employment injury has paid and owed accessors but, unlike the other four kinds, no base
     * accessor.
     */
    public String getEmploymentInjuryInsurancePayAmount() {
        return employmentInjuryInsurancePayAmount;
    }

    public void setEmploymentInjuryInsurancePayAmount(String employmentInjuryInsurancePayAmount) {
        this.employmentInjuryInsurancePayAmount = employmentInjuryInsurancePayAmount;
    }

    public String getEndowmentInsuranceOweAmount() {
        return endowmentInsuranceOweAmount;
    }

    public void setEndowmentInsuranceOweAmount(String endowmentInsuranceOweAmount) {
        this.endowmentInsuranceOweAmount = endowmentInsuranceOweAmount;
    }

    public String getUnemploymentInsuranceOweAmount() {
        return unemploymentInsuranceOweAmount;
    }

    public void setUnemploymentInsuranceOweAmount(String unemploymentInsuranceOweAmount) {
        this.unemploymentInsuranceOweAmount = unemploymentInsuranceOweAmount;
    }

    public String getMedicalInsuranceOweAmount() {
        return medicalInsuranceOweAmount;
    }

    public void setMedicalInsuranceOweAmount(String medicalInsuranceOweAmount) {
        this.medicalInsuranceOweAmount = medicalInsuranceOweAmount;
    }

    public String getMaternityInsuranceOweAmount() {
        return maternityInsuranceOweAmount;
    }

    public void setMaternityInsuranceOweAmount(String maternityInsuranceOweAmount) {
        this.maternityInsuranceOweAmount = maternityInsuranceOweAmount;
    }

    /**
     * This is the last field in both Parcel orders, so a field appended after it has to be written
     * after it and read after it as well.
     */
    public String getEmploymentInjuryInsuranceOweAmount() {
        return employmentInjuryInsuranceOweAmount;
    }

    public void setEmploymentInjuryInsuranceOweAmount(String employmentInjuryInsuranceOweAmount) {
        this.employmentInjuryInsuranceOweAmount = employmentInjuryInsuranceOweAmount;
    }
}
