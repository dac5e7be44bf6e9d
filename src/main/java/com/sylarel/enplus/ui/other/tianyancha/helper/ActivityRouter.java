/*
 * Maps a category code string to the screen for that category and starts it for one company.
 * openByCode is the single entry point: it switches on the code and hands the caller's activity,
 * the company id and usually the company name to a static method on the matching activity class.
 * The codes are plain literals that mirror InfoCategory's codes rather than being read from the
 * enum, so the two lists must be kept in step by hand.
 */
package com.sylarel.enplus.ui.other.tianyancha.helper;

import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.other.tianyancha.activity.TycAbnormalOperationActivity;
import com.sylarel.enplus.ui.other.tianyancha.activity.TycAdministrativeSanctionActivity;
import com.sylarel.enplus.ui.other.tianyancha.activity.TycAnnualReportListActivity;
import com.sylarel.enplus.ui.other.tianyancha.activity.TycBiddingActivity;
import com.sylarel.enplus.ui.other.tianyancha.activity.TycBondInfoActivity;
import com.sylarel.enplus.ui.other.tianyancha.activity.TycBranchOrgActivity;
import com.sylarel.enplus.ui.other.tianyancha.activity.TycChangeRecordActivity;
import com.sylarel.enplus.ui.other.tianyancha.activity.TycChattelMortgageActivity;
import com.sylarel.enplus.ui.other.tianyancha.activity.TycCompanyBusinessActivity;
import com.sylarel.enplus.ui.other.tianyancha.activity.TycCompetitiveProductActivity;
import com.sylarel.enplus.ui.other.tianyancha.activity.TycCopyrightActivity;
import com.sylarel.enplus.ui.other.tianyancha.activity.TycCoreTeamActivity;
import com.sylarel.enplus.ui.other.tianyancha.activity.TycCourtAnnouncementActivity;
import com.sylarel.enplus.ui.other.tianyancha.activity.TycDiscreditListActivity;
import com.sylarel.enplus.ui.other.tianyancha.activity.TycEquityPledgeActivity;
import com.sylarel.enplus.ui.other.tianyancha.activity.TycExecutorActivity;
import com.sylarel.enplus.ui.other.tianyancha.activity.TycFinancingHistoryActivity;
import com.sylarel.enplus.ui.other.tianyancha.activity.TycHoldCourtNoticeActivity;
import com.sylarel.enplus.ui.other.tianyancha.activity.TycImportExportCreditActivity;
import com.sylarel.enplus.ui.other.tianyancha.activity.TycInvestmentEventsActivity;
import com.sylarel.enplus.ui.other.tianyancha.activity.TycJudicialAuctionActivity;
import com.sylarel.enplus.ui.other.tianyancha.activity.TycLandPurchaseActivity;
import com.sylarel.enplus.ui.other.tianyancha.activity.TycOutboundInvestmentActivity;
import com.sylarel.enplus.ui.other.tianyancha.activity.TycOwingTaxesNoticeActivity;
import com.sylarel.enplus.ui.other.tianyancha.activity.TycOwnershipStructureActivity;
import com.sylarel.enplus.ui.other.tianyancha.activity.TycPatentActivity;
import com.sylarel.enplus.ui.other.tianyancha.activity.TycProductInfoActivity;
import com.sylarel.enplus.ui.other.tianyancha.activity.TycQualificationCertificateActivity;
import com.sylarel.enplus.ui.other.tianyancha.activity.TycRecruitmentInfoActivity;
import com.sylarel.enplus.ui.other.tianyancha.activity.TycSeriousIllegalityActivity;
import com.sylarel.enplus.ui.other.tianyancha.activity.TycShareholderInfoActivity;
import com.sylarel.enplus.ui.other.tianyancha.activity.TycSpotExaminationActivity;
import com.sylarel.enplus.ui.other.tianyancha.activity.TycTaxRatingActivity;
import com.sylarel.enplus.ui.other.tianyancha.activity.TycTrademarkInfoActivity;
import com.sylarel.enplus.ui.other.tianyancha.activity.TycWeChatSubscriptionActivity;
import com.sylarel.enplus.ui.other.tianyancha.activity.TycWebsiteRecordActivity;
import com.sylarel.enplus.ui.other.tianyancha.activity.TycWorkCopyrightActivity;
import com.sylarel.enplus.ui.other.tianyancha.activity.TyclegalProceedingsActivity;

/**
 * 模块跳转工厂，根据 ID 打开相应的模块 Activity
 */
public class ActivityRouter {

    /**
     * Gives no sign of whether a screen was opened, so a caller that needs to know must check the
     * code itself, for example by seeing whether InfoCategory.fromCode returns NOKNOW. The
     * activity argument is passed on unchanged to whichever entry method runs.
     */
    public static void openByCode(BaseActivity activity, String categoryId, String companyId, String companyName) {
        // Java matches String switch cases by hashCode and equals, so a null categoryId throws
        // NullPointerException here. A code with surrounding spaces, or with a leading zero such
        // as "0369", matches no case.
        switch (categoryId) {
            case "369":
                // The router checks neither companyId nor companyName for null or emptiness before
                // handing them on.
                TycOutboundInvestmentActivity.start(activity, companyId, companyName);
                break;
            case "371":
                TycAnnualReportListActivity.start(activity, companyId, companyName);
                break;
            case "372":
                TycBranchOrgActivity.start(activity, companyId, companyName);
                break;
            case "377":
                // Entry method names differ by class (start, open, launch). Each case calls its
                // target class's own static method by name, so a new case must use whatever that
                // class declares.
                TycFinancingHistoryActivity.open(activity, companyId, companyName);
                break;
            case "378":
                TycCoreTeamActivity.start(activity, companyId, companyName);
                break;
            case "379":
                TycCompanyBusinessActivity.start(activity, companyId, companyName);
                break;
            case "380":
                TycInvestmentEventsActivity.start(activity, companyId, companyName);
                break;
            case "381":
                TycCompetitiveProductActivity.start(activity, companyId, companyName);
                break;
            case "384":
                TyclegalProceedingsActivity.launch(activity, companyId, companyName);
                break;
            case "385":
                TycCourtAnnouncementActivity.start(activity, companyId, companyName);
                break;
            case "386":
                TycHoldCourtNoticeActivity.open(activity, companyId, companyName);
                break;
            case "389":
                TycExecutorActivity.start(activity, companyId, companyName);
                break;
            case "391":
                TycAbnormalOperationActivity.start(activity, companyId, companyName);
                break;
            // Three labels share one branch. "401" and "767" are the two administrative-sanction
            // codes in InfoCategory, while "399" has no InfoCategory constant, so fromCode("399")
            // gives NOKNOW even though this router opens the same screen for it.
            case "399":
            case "401":
            case "767":
                // All three sanction codes reach this call with identical arguments, so the opened
                // screen is not told which of the codes selected it.
                TycAdministrativeSanctionActivity.start(activity, companyId, companyName);
                break;
            case "402":
                TycSeriousIllegalityActivity.start(activity, companyId, companyName);
                break;
            case "404":
                TycEquityPledgeActivity.start(activity, companyId, companyName);
                break;

            case "422":
                TycOwingTaxesNoticeActivity.start(activity, companyId, companyName);
                break;
            case "423":
                TycJudicialAuctionActivity.launch(activity, companyId, companyName);
                break;
            case "429":
                TycBiddingActivity.start(activity, companyId, companyName);
                break;
            case "430":
                TycBondInfoActivity.start(activity, companyId, companyName);
                break;
            case "431":
                TycLandPurchaseActivity.start(activity, companyId, companyName);
                break;
            case "432":
                TycRecruitmentInfoActivity.start(activity, companyId, companyName);
                break;
            case "433":
                TycTaxRatingActivity.start(activity, companyId, companyName);
                break;
            case "434":
                TycSpotExaminationActivity.start(activity, companyId, companyName);
                break;
            case "439":
                TycTrademarkInfoActivity.start(activity, companyId, companyName);
                break;
            case "440":
                TycPatentActivity.start(activity, companyId, companyName);
                break;
            case "441":
                TycCopyrightActivity.start(activity, companyId, companyName);
                break;
            case "442":
                TycWebsiteRecordActivity.start(activity, companyId, companyName);
                break;
            // From here the cases leave numeric order (370 and 368 come after 442). Order has no
            // effect on which branch runs, and a repeated label fails compilation, so search the
            // whole switch before adding a code.
            case "370":
                TycChangeRecordActivity.start(activity, companyId, companyName);
                break;
            case "368":
                TycShareholderInfoActivity.start(activity, companyId, companyName);
                break;
            case "453":
                TycOwnershipStructureActivity.start(activity, companyId, companyName);
                break;
            case "731":
                TycWeChatSubscriptionActivity.start(activity, companyId, companyName);
                break;
            case "435":
                TycProductInfoActivity.start(activity, companyId, companyName);
                break;
            case "733":
                TycWorkCopyrightActivity.start(activity, companyId, companyName);
                break;
            case "387":
                TycDiscreditListActivity.start(activity, companyId, companyName);
                break;
            case "437":
                TycQualificationCertificateActivity.start(activity, companyId, companyName);
                break;
            case "436":
                // This is the only call that passes companyId alone. The company name is not
                // handed on for this category, and this entry method takes two arguments rather
                // than three.
                TycImportExportCreditActivity.start(activity, companyId);
                break;
            case "421":
                TycChattelMortgageActivity.start(activity, companyId, companyName);
                // There is no default branch. An unmatched code, including NOKNOW's "0", leaves
                // the switch without opening a screen or throwing.
                break;

        }
    }
}
