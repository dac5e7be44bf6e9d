package com.sylarel.enplus.ui.common.bean;

/**
 * What the person picker is opened for ({@link SelectPersonOptions#getSelectType()}); the picker
 * changes its rows, its limits and what it returns by this.
 */
public final class SelectPersonType {

    private SelectPersonType() {
    }

    /** Anyone; no special handling. */
    public static final int DEFAULT = 0;
    /** Approvers of a bill. */
    public static final int BILL_APPROVE = 1;
    /** People added to the approval of a bill (加签). */
    public static final int BILL_ADDSIGN = 2;
    /** People notified of a bill. */
    public static final int BILL_NOTICES = 3;
    /** The person a bill is for. */
    public static final int BILL_PERSON = 4;
    /** People a report is sent to. */
    public static final int REPORT_PERSON = 5;
    /** Start a chat with the chosen people. */
    public static final int START_CHAT = 6;
    /** Add members to a chat group. */
    public static final int GROUP_ADD_MEMBER = 7;
    /** Share a trip. */
    public static final int TRIP_SHARE = 8;
    /** Share a record. */
    public static final int SELECT_SHARE_PERSON = 9;
    /** Share a picture shown large. */
    public static final int SELECT_SHARE_BIG_IMG = 10;
    /** Share from the recent list. */
    public static final int SELECT_SHARERE_CENT_PERSON = 11;
    /** Send a picture on again. */
    public static final int SELECT_PIC_RESEND_PERSON = 12;
    /** People who see a company-circle post. */
    public static final int COMPANY_CIRCLE = 13;
    /** People asked for a receipt of a company-circle post. */
    public static final int COMPANY_CIRCLE_RECEIPT = 14;
    /** People reminded in a comment. */
    public static final int THEHE_REMIND_PEOPLE = 15;
    /** Switch the company (tenant) one works in. */
    public static final int SWITCH_COMPANY = 16;
    /** Passengers of a flight. */
    public static final int AIRPOT_SELECT = 1001;
    /** Guests of a hotel room. */
    public static final int HOTEL_SELECT = 1002;
}
