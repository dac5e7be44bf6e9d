/*
 * Holds one Retrofit instance and the service proxies created from it, handed out through static
 * accessors so that every caller shares the same proxies. Construction reads the sylarel.cer asset
 * and builds an OkHttpClient with HttpClientFactory.createClientWithCertificates. It then calls
 * init(null) to create Retrofit with the custom Gson converter, the RxJava call adapter and the
 * default server URL. Calling init again with another base URL rebuilds Retrofit and replaces
 * every proxy field. The accessors read the fields at call time, so only proxies fetched after
 * that call use the new URL.
 */
package com.sylarel.enplus.frame.net;

import android.text.TextUtils;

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
import com.sylarel.enplus.ui.common.bean.BaseData;
import com.sylarel.enplus.ui.main.bean.PreferencesBean;
import com.sylarel.enplus.ui.other.tianyancha.bean.TycIECreditData;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.Map;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import rx.Observable;

public class ApiManager {
    /**
     * Rebuilt on every init call, and all proxy fields below are then created from the new
     * instance.
     */
    private Retrofit retrofit;

    /**
     * Holds the FolderApi proxy; getCommonService returns it, while getRecordService returns
     * schemeApi.
     */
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
    /**
     * The client shared by Retrofit, which applies the certificate checks and the common
     * interceptors; it stays null if reading the asset threw IOException.
     */
    private OkHttpClient certificate;

    private ApiManager() {
        try {
            // HttpClientFactory closes the asset stream once its certificate is parsed. If no
            // trust manager can be built from it, that factory falls back to the platform default.
            certificate = new HttpClientFactory().createClientWithCertificates(BaseApplication.getContext().getAssets().open("sylarel.cer"));
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Must follow the client assignment, because init passes certificate to the Retrofit
        // builder; null selects ServerUrls.getBaseUrl().
        init(null);
    }

    /**
     * Replaces retrofit and all nineteen proxies. A null or empty baseUrl falls back to
     * ServerUrls.getBaseUrl(), and any other value is used as given; Retrofit rejects it with
     * IllegalArgumentException unless its path ends in '/'.
     */
    public void init(String baseUrl) {
        retrofit = new Retrofit.Builder()
                .client(certificate)
                .addConverterFactory(CustomGsonConverterFactory.createDefault())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(TextUtils.isEmpty(baseUrl) ? ServerUrls.getBaseUrl() : baseUrl)
                .build();
        // Each create call returns a dynamic proxy whose methods become HTTP calls, using the
        // converter and call adapter configured above.
        recordService = retrofit.create(FolderApi.class);
        userService = retrofit.create(MainApi.class);
        billApi = retrofit.create(BillApi.class);
        moreApi = retrofit.create(MoreApi.class);
        chatGroupApi = retrofit.create(ChatGroupApi.class);
        tripApi = retrofit.create(TripApi.class);
        attendanceApi = retrofit.create(AttendanceApi.class);
        mdApi = retrofit.create(MdApi.class);
        reportApi = retrofit.create(ReportApi.class);
        themeApi = retrofit.create(ThemeApi.class);
        invoiceApi = retrofit.create(InvoiceApi.class);
        taskApi=retrofit.create(TaskApi.class);
        financeApi=retrofit.create(FinanceApi.class);
        paySlipApi=retrofit.create(PaySlipApi.class);
        magicKeyApi=retrofit.create(MagicKeyApi.class);
        schemeApi=retrofit.create(SchemeApi.class);
        taxApi=retrofit.create(TaxApi.class);
        queryTemplateApi=retrofit.create(QueryTemplateApi.class);
        mailApi=retrofit.create(MailApi.class);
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
        /**
         * Building the instance here runs the asset read and init(null), so that cost falls on the
         * first getInstance call, on whichever thread makes it.
         */
        private static final ApiManager INSTANCE = new ApiManager();
    }

    /**
     * Returns the same client object as getOkHttpClient.
     */
    public OkHttpClient getCertificate() {
        return certificate;
    }

    /**
     * The client every api call goes through (cancel its calls with dispatcher().cancelAll()).
     */
    public OkHttpClient getOkHttpClient() {
        return certificate;
    }

    /**
     * 查询常用设置
     */
    public Observable<BaseData<Map<String, String>>> getPreferenceSetting() {
        // Delegates to MoreApi; as with every proxy method here, no request is sent until the
        // returned Observable is subscribed.
        return moreApi.getPreferenceSetting();
    }

    /**
     * 保存常用设置
     */
    public Observable<BaseData<PreferencesBean>> savePreferenceSetting(String data) {
        // The string is forwarded unchanged to MoreApi.savePreferences, so any encoding of the
        // preferences is up to the caller.
        return moreApi.savePreferences(data);
    }

    /**
     * 查询天眼查进出口信用数据
     */
    public Observable<BaseData<TycIECreditData>> requestTycData(String tycType, String aginSel, String requestCode) {
        // The three strings are forwarded unchanged, in the same order, to queryTycIECredit.
        return moreApi.queryTycIECredit(tycType, aginSel, requestCode);
    }

    /**
     * Returns schemeApi, the proxy init built from SchemeApi, not recordService.
     */
    public static SchemeApi getRecordService() {
        return ApiManager.getInstance().schemeApi;
    }

    public static FolderApi getCommonService() {
        return ApiManager.getInstance().recordService;
    }

    public static MainApi getUserService() {
        return ApiManager.getInstance().userService;
    }

    /**
     * 登录接口（静默重新登录用）
     */
    public static MainApi getLoginApi() {
        // Same MainApi proxy as getUserService, so login goes through the same client and base URL
        // as other calls.
        return ApiManager.getInstance().userService;
    }

    public static BillApi getApprovalService() {
        return ApiManager.getInstance().billApi;
    }

    public static MoreApi getFormService() {
        return ApiManager.getInstance().moreApi;
    }

    /**
     * 省市区地址数据接口
     */
    public static MoreApi addressJson() {
        // Same MoreApi proxy as getFormService and the instance methods above.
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

    /**
     * getReportService, getModelService and getApi all return this one MdApi proxy.
     */
    public static MdApi getReportService() {
        return ApiManager.getInstance().mdApi;
    }

    public static MdApi getModelService() {
        return ApiManager.getInstance().mdApi;
    }

    public static MdApi getApi() {
        return ApiManager.getInstance().mdApi;
    }

    public static ThemeApi getSearchService() {
        return ApiManager.getInstance().themeApi;
    }

    /**
     * Same InvoiceApi proxy as getInvoiceApi.
     */
    public static InvoiceApi getConfigService() {
        return ApiManager.getInstance().invoiceApi;
    }

    public static InvoiceApi getInvoiceApi() {
        return ApiManager.getInstance().invoiceApi;
    }

    /**
     * Same TaskApi proxy as getMainService.
     */
    public static TaskApi getSyncService() {
        return ApiManager.getInstance().taskApi;
    }

    public static TaskApi getMainService() {
        return ApiManager.getInstance().taskApi;
    }

    /**
     * Same FinanceApi proxy as getFinanceApi.
     */
    public static FinanceApi getTaskService() {
        return ApiManager.getInstance().financeApi;
    }

    public static FinanceApi getFinanceApi() {
        return ApiManager.getInstance().financeApi;
    }


    public static PaySlipApi getAuthService() {
        return ApiManager.getInstance().paySlipApi;
    }

    public static MagicKeyApi getPushService() {
        return ApiManager.getInstance().magicKeyApi;
    }

    /**
     * Like the other static accessors, this resolves through getInstance, so the first call from
     * any accessor triggers construction.
     */
    public static TaxApi getAppService() {
        return getInstance().taxApi;
    }

    public static QueryTemplateApi getWidgetService() {
        return getInstance().queryTemplateApi;
    }

    public static MailApi getStatService() {
        return getInstance().mailApi;
    }

    /**
     * Builds a TLS socket factory backed by SslTrustManager with a fresh SecureRandom. Any
     * exception yields null, so callers must check the result before using it.
     */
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
