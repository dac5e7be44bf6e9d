package com.sylarel.enplus.frame.net;

import android.text.TextUtils;

import c.z;

import com.sylarel.enplus.api.AttendanceApi;
import com.sylarel.enplus.api.BillApi;
import com.sylarel.enplus.api.ChatGroupApi;
import com.sylarel.enplus.api.FinanceApi;
import com.sylarel.enplus.api.FolderApi;
import com.sylarel.enplus.api.InvoiceApi;
import com.sylarel.enplus.api.MagicKeyApi;
import com.sylarel.enplus.api.MailApi;
import com.sylarel.enplus.api.MainApi;
import com.sylarel.enplus.api.MdApi;
import com.sylarel.enplus.api.MoreApi;
import com.sylarel.enplus.api.PaySlipApi;
import com.sylarel.enplus.api.QueryTemplateApi;
import com.sylarel.enplus.api.ReportApi;
import com.sylarel.enplus.api.SchemeApi;
import com.sylarel.enplus.api.TaskApi;
import com.sylarel.enplus.api.TaxApi;
import com.sylarel.enplus.api.ThemeApi;
import com.sylarel.enplus.api.TripApi;
import com.sylarel.enplus.base.BaseApplication;
import com.sylarel.enplus.frame.net.interceptor.SslTrustManager;
import com.sylarel.enplus.frame.retrofit.CustomGsonConverterFactory;
import com.sylarel.enplus.tools.ServerUrls;

import d.m;

import java.io.IOException;
import java.security.SecureRandom;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

public class ApiManager {
    private m retrofit;

    private FolderApi recordService;
    private MainApi userService;
    private BillApi billApi;
    private MoreApi moreApi;
    private ChatGroupApi chatGroupApi;
    private ReportApi reportApi;
    private TripApi tripApi;
    private AttendanceApi attendanceApi;
    private MdApi mdApi;
    private ThemeApi themeApi;
    private InvoiceApi invoiceApi;
    private TaskApi taskApi;
    private FinanceApi financeApi;
    private PaySlipApi paySlipApi;
    private MagicKeyApi magicKeyApi;
    private SchemeApi schemeApi;
    private TaxApi taxApi;
    private QueryTemplateApi queryTemplateApi;
    private MailApi mailApi;
    private z certificate;

    private ApiManager() {
        try {
            certificate = new HttpClientFactory().createClientWithCertificates(BaseApplication.getContext().getAssets().open("sylarel.cer"));
        } catch (IOException e) {
            e.printStackTrace();
        }
        init(null);
    }

    public void init(String baseUrl) {
        retrofit = new m.a_2()
                .a(certificate)
                .a(CustomGsonConverterFactory.createDefault())
                .a(d.a.a.e.a())
                .a(TextUtils.isEmpty(baseUrl) ? ServerUrls.getBaseUrl() : baseUrl)
                .a();
        recordService = retrofit.a(FolderApi.class);
        userService = retrofit.a(MainApi.class);
        billApi = retrofit.a(BillApi.class);
        moreApi = retrofit.a(MoreApi.class);
        chatGroupApi = retrofit.a(ChatGroupApi.class);
        tripApi = retrofit.a(TripApi.class);
        attendanceApi = retrofit.a(AttendanceApi.class);
        mdApi = retrofit.a(MdApi.class);
        reportApi = retrofit.a(ReportApi.class);
        themeApi = retrofit.a(ThemeApi.class);
        invoiceApi = retrofit.a(InvoiceApi.class);
        taskApi=retrofit.a(TaskApi.class);
        financeApi=retrofit.a(FinanceApi.class);
        paySlipApi=retrofit.a(PaySlipApi.class);
        magicKeyApi=retrofit.a(MagicKeyApi.class);
        schemeApi=retrofit.a(SchemeApi.class);
        taxApi=retrofit.a(TaxApi.class);
        queryTemplateApi=retrofit.a(QueryTemplateApi.class);
        mailApi=retrofit.a(MailApi.class);
    }

    /**
     * 对外部提供获取ApiManager单例对象的方法
     *
     * @return ApiManager实例
     */
    public static ApiManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * 静态内部类持有单例，外部调用getInstance时才初始化，静态变量由JVM保证最多只实例化一次。
     */
    private static class InstanceHolder {
        private static final ApiManager INSTANCE = new ApiManager();
    }

    public z getCertificate() {
        return certificate;
    }

    public static SchemeApi getRecordService() {
        return ApiManager.getInstance().schemeApi;
    }

    public static FolderApi getCommonService() {
        return ApiManager.getInstance().recordService;
    }

    public static MainApi getUserService() {
        return ApiManager.getInstance().userService;
    }

    public static BillApi getApprovalService() {
        return ApiManager.getInstance().billApi;
    }

    public static MoreApi getFormService() {
        return ApiManager.getInstance().moreApi;
    }

    public static ChatGroupApi getMessageService() {
        return ApiManager.getInstance().chatGroupApi;
    }

    public static ReportApi getCompanyService() {
        return ApiManager.getInstance().reportApi;
    }

    public static TripApi getOrgService() {
        return ApiManager.getInstance().tripApi;
    }

    public static AttendanceApi getFileService() {
        return ApiManager.getInstance().attendanceApi;
    }

    public static MdApi getReportService() {
        return ApiManager.getInstance().mdApi;
    }

    public static ThemeApi getSearchService() {
        return ApiManager.getInstance().themeApi;
    }

    public static InvoiceApi getConfigService() {
        return ApiManager.getInstance().invoiceApi;
    }

    public static TaskApi getSyncService() {
        return ApiManager.getInstance().taskApi;
    }

    public static FinanceApi getTaskService() {
        return ApiManager.getInstance().financeApi;
    }


    public static PaySlipApi getAuthService() {
        return ApiManager.getInstance().paySlipApi;
    }

    public static MagicKeyApi getPushService() {
        return ApiManager.getInstance().magicKeyApi;
    }

    public static TaxApi getAppService() {
        return getInstance().taxApi;
    }

    public static QueryTemplateApi getWidgetService() {
        return getInstance().queryTemplateApi;
    }

    public static MailApi getStatService() {
        return getInstance().mailApi;
    }

    public static SSLSocketFactory createSslSocketFactory() {
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null,new TrustManager[]{new SslTrustManager()},new SecureRandom());
            return sslContext.getSocketFactory();
        } catch (Exception e) {
            return null;
        }

    }
}
