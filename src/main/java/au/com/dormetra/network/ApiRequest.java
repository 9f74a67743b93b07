/*
 * Sends one backend API call and routes its outcome to an ApiCallback. The constructor only stores
 * the owner, the method name, the parameter map, the response model and the callback. execute()
 * builds the URL from CommonUtils.currencyCode plus the method name. It then chooses GET with
 * query parameters for a fixed set of methods, or POST with a JSON body for the rest, starts this
 * instance's timer and a NewRelic interaction, and hands off to ApiClient. The handler from
 * createResponseHandler parses the reply into the response model. It may trigger auto-login, then
 * calls the callback, and may then validate the session cookie.
 */
package au.com.dormetra.network;

import au.com.dormetra.AppBootstrap;
import au.com.dormetra.account2.AccountFragment;
import au.com.dormetra.account2.CheckoutFragment;
import au.com.dormetra.base.BaseActivity;
import au.com.dormetra.base.BaseFragment;
import au.com.dormetra.core.AppConfig;
import au.com.dormetra.core.AppUtil;
import au.com.dormetra.core.CommonUtils;
import au.com.dormetra.core.SessionManager;
import au.com.dormetra.debug.LogUtil;
import au.com.dormetra.debug.PerformanceTimer;
import au.com.dormetra.response.BaseResponse;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.newrelic.agent.android.NewRelic;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiRequest {
    /**
     * Each constant is a method name appended directly to the base URL. getBaseUrl and
     * getMethodType compare against them case-insensitively, while the response handler uses
     * case-sensitive equals.
     */
    public static String login = "Login";
    public static String loginFacebook = "LoginFacebook";
    public static String logout = "Logout";
    public static String getSaleDetails = "GetSaleDetails";
    public static String getPublicSaleDetails = "GetPublicSaleDetails";
    public static String getPublicItemDetails = "GetPublicItemDetails";
    public static String getSaleCategories = "GetSaleCategories";
    public static String getPublicSaleCategoriesList = "GetPublicSaleCategories";
    public static String getPublicSalesBanners = "GetPublicSalesBanners";
    public static String getPublicSalesCategories = "GetPublicSalesCategories";
    public static String getServerSettings = "GetServerSettings";
    public static String registerDevice = "RegisterDevice";
    public static String getUserDetails = "GetUserDetails";
    public static String setUserDetails = "SetUserDetails";
    public static String getItemDetails = "GetItemDetails";
    public static String getUserAddresses = "GetUserAddresses";
    public static String setUserDeliveryAddress = "SetUserDeliveryAddress";
    public static String deleteUserDeliveryAddress = "DeleteUserDeliveryAddress";
    public static String loginTicket = "LoginTicket";
    public static String clearOrder = "ClearOrder";
    public static String getOrderList = "GetOrderList";
    public static String getCurrentOrder = "GetCurrentOrder";
    public static String getOrderDetails = "GetOrderDetails";
    public static String getPaymentsList = "GetPaymentsList";
    public static String getOrderPaymentDetails = "GetOrderPaymentDetails";
    public static String getSaleItems = "GetSaleItems";
    public static String getPublicSaleItems = "GetPublicSaleItems";
    public static String addItemToCart = "AddItemToCart";
    public static String forgotPassword = "ForgotPassword";
    public static String registration = "Registration";
    public static String getReturns = "GetReturns";
    public static String returnDelete = "ReturnDelete";
    public static String getReturnOrders = "GetReturnOrders";
    public static String getReturnOrderDetail = "GetReturnOrderDetail";
    public static String createReturn = "CreateReturn";
    public static String getReturnDetails = "GetReturnDetails";
    public static String getSaleShareLink = "GetSaleShareLink";
    public static String getProductShareLink = "GetProductShareLink";
    public static String getContacts = "GetContacts";
    public static String getContact = "GetContact";
    public static String createContact = "CreateContact";
    public static String answerContact = "AnswerContact";
    public static String getContactSubjects = "GetContactSubjects";
    public static String getContactInvoices = "GetContactInvoices";
    public static String increaseOrderItem = "IncreaseOrderItem";
    public static String decreaseOrderItem = "DecreaseOrderItem";
    public static String getUserVouchers = "GetUserVouchers";
    public static String applyVouchers = "ApplyVouchers";
    public static String clearVouchers = "ClearVouchers";
    public static String getTemplateText = "GetTemplateText";
    public static String payPalSetCheckout = "PayPalSetCheckout";
    public static String payPalApplyDeliveryAddress = "PayPalApplyDeliveryAddress";
    public static String payPalConfirmOrder = "PayPalConfirmOrder";
    public static String payment = "Payment";
    public static String notificationEvent = "NotificationEvent";
    public static String getInviteLink = "GetInviteLink";
    public static String setInviteLink = "SetInviteLink";
    public static String payment3Ds = "Payment3Ds";
    public static String redirectTo3Ds = "RedirectTo3Ds";
    public static String payment3P = "Payment3P";
    public static String redirectTo3P = "RedirectTo3P";
    public static String addVoucherByKey = "AddVoucherByKey";
    public static String sendInvite = "kApiMethodSendInvite";
    public static String getENetsPaymentResult = "GeteNetsPaymentResult";
    public static String paymentENets = "PaymenteNets";

    // MasterPass
    public static String masterPassPayment = "MasterPassPayment";
    public static String masterPassPostTransaction = "MasterPassPostTransaction";

    public static String applyDeliveryAddress = "ApplyDeliveryAddress";

    public static String checkPaymentRequired = "CheckPaymentRequired";
    public static String createPaymentTransaction = "CreatePaymentTransaction";
    public static String prePayment = "PrePayment";

    public static String getAppSettings = "GetAppSettings";
    public static String getAppSettingsSection = "GetAppSettingsSection";
    public static String getConsentData = "GetConsentData";
    public static String saveConsentData = "SaveConsentData";
    public static String getSearchToken = "GetSearchToken";
    public static String getServerTimeOffset = "GetServerTimeOffset";
    public static String enteredSale = "EnteredSale";


    public static String getPaymentToken = "GetPaymentToken";
    public static String getPublicAppSettingsSection = "GetPublicAppSettingsSection";

    public static String getPublicAppSettings = "GetPublicAppSettings";
    public static String getPublicServerTimeOffset = "GetPublicServerTimeOffset";
    public static String getPublicSearchToken = "GetPublicSearchToken";
    public static String getPublicPaymentToken = "GetPublicPaymentToken";

    public static String getTemplateTexts = "GetTemplateTexts";
    public static String verificationCodeSend = "VerificationCodeSend";
    public static String verificationCodeConfirm = "VerificationCodeConfirm";
    public static String normalizePhone = "NormalizePhone";
    public static String registerSubscriber = "RegisterSubscriber";

    public static String setDeliveryOption = "SetDeliveryOption";
    public static String getDeliveryServicePackageDetails = "GetDeliveryServicePackageDetails";

    public static String getUserPaymentMethods = "GetUserPaymentMethods";
    public static String getPaymentMethodNonce = "GetPaymentMethodNonce";
    public static String createPaymentMethod = "CreatePaymentMethod";

    public static String loginVisa = "LoginVisa";

    public static String userSearchPerformed = "UserSearchPerformed";

    public static String saveReceiveSales = "SaveReceiveSales";

    /**
     * The response handler tests getMethodType(...) == 0 literally to label a transaction GET, so
     * methodGet must stay 0.
     */
    private static int methodGet = 0;
    private static int methodPost = 1;

    /**
     * Only its runtime type matters here: it decides whether auto-login runs and through which
     * activity, and whether the session cookie is checked.
     */
    private Object owner = null;
    private String apiMethod = null;
    /**
     * The caller's map is stored by reference. Removing null keys while sending, and whatever
     * AppUtil.putCountryAndLanguage adds for GET, therefore change the caller's map.
     */
    private HashMap<String, Object> params = null;
    /**
     * Filled by parse() only on a successful JSON reply and only when a callback is set.
     */
    private BaseResponse responseModel = null;
    private ApiCallback callback = null;

    // performance tracking
    private String interactionName = null;
    /**
     * One timer per request. doRequest marks the start, and the handler marks the end before
     * reporting to NewRelic.
     */
    private final PerformanceTimer timer = new PerformanceTimer();

    /**
     * Nothing is validated here. A null apiMethod fails later in getBaseUrl, and null params fail
     * on the GET path, although POST turns them into "{}".
     */
    public ApiRequest(
            Object owner,
            String apiMethod,
            HashMap<String, Object> params,
            BaseResponse responseModel,
            ApiCallback callback) {
        this.owner = owner;
        this.apiMethod = apiMethod;
        this.params = params;
        this.responseModel = responseModel;
        this.callback = callback;
    }

    public void execute() {
        // Logs the same URL that doRequest builds, so the log and the real request always match.
        LogUtil.debug("ORequest", "REQUEST URL : " + ApiRequest.getBaseUrl(this.apiMethod) + this.apiMethod);

        this.doRequest();
    }

    private void doRequest() {
        String url = ApiRequest.getBaseUrl(this.apiMethod) + this.apiMethod;
        // interactionName is the full URL. It is both the NewRelic interaction name and the
        // address passed to ApiClient.
        this.interactionName = ApiRequest.getBaseUrl(this.apiMethod) + this.apiMethod;

        int methodType = ApiRequest.getMethodType(this.apiMethod);

        try {
            if (methodType == ApiRequest.methodGet) {
                RequestParams requestParams = new RequestParams();

                // Country and language are added before the loop below, so they are copied into
                // the query string like any other entry.
                AppUtil.putCountryAndLanguage(this.params);

                // An explicit Iterator is used because null keys are removed mid-loop. Removing
                // through the map itself would raise ConcurrentModificationException.
                Iterator<Map.Entry<String, Object>> iterator = this.params.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, Object> entry = iterator.next();

                    if (entry.getKey() == null) {
                        iterator.remove();
                        continue;
                    }

                    try {
                        // A null value throws here and the catch skips only that entry with a
                        // warning. For example, {saleId: null, page: 2} sends just page=2 (plus
                        // country and language).
                        String value = entry.getValue().toString();

                        requestParams.put(entry.getKey(), value);
                    } catch (NullPointerException npe) {
                        LogUtil.warning("ORequest", "missing parameter for request : " + this.apiMethod, npe);
                    }
                }

                // The parameters are logged only once AppConfig reports configured, and LogUtil
                // still drops the log without a session.
                if (AppConfig.getConfigured() && requestParams != null)
                    LogUtil.debug("ORequest", "PARAMS: " + requestParams.toString());


                // The start mark is taken immediately before dispatch. With the sync client the
                // whole exchange and its handler finish inside get2.
                this.timer.markRequestStart();
                NewRelic.startInteraction(this.interactionName);


                ApiClient.get2(this.owner, this.interactionName, requestParams, this.createResponseHandler());
            } else {
                if (AppConfig.getConfigured() && this.params != null)
                    LogUtil.debug("ORequest", "PARAMS: " + this.params.toString());

                this.timer.markRequestStart();
                NewRelic.startInteraction(this.interactionName);

                // buildJsonEntity is evaluated before post2. If it throws
                // UnsupportedEncodingException, nothing is sent and the callback receives no
                // onStart, onSuccess or onFailure.
                ApiClient.post2(this.owner, this.interactionName, this.buildJsonEntity(this.params), "application/json", this.createResponseHandler());
            }
        } catch (UnsupportedEncodingException uee) {
            // An encoding failure only prints a stack trace. The caller gets no notification, so
            // UI waiting on the callback would not hear back.
            uee.printStackTrace();
        }
    }

    // public methods are served by the .ashx endpoint instead of .asmx
    private static String getBaseUrl(String apiMethod) {
        // The same fifteen method names appear in getMethodType. A method served from the ashx
        // base is therefore always sent as GET and every other method as POST, so a name added to
        // one list belongs in the other too.
        if (!apiMethod.equalsIgnoreCase(ApiRequest.getPublicSalesBanners) &&
            !apiMethod.equalsIgnoreCase(ApiRequest.getPublicSalesCategories) &&
            !apiMethod.equalsIgnoreCase(ApiRequest.getSaleItems) &&
            !apiMethod.equalsIgnoreCase(ApiRequest.getSaleCategories) &&
            !apiMethod.equalsIgnoreCase(ApiRequest.getItemDetails) &&
            !apiMethod.equalsIgnoreCase(ApiRequest.getSaleDetails) &&
            !apiMethod.equalsIgnoreCase(ApiRequest.registerDevice) &&
            !apiMethod.equalsIgnoreCase(ApiRequest.getSaleShareLink) &&
            !apiMethod.equalsIgnoreCase(ApiRequest.getProductShareLink) &&
            !apiMethod.equalsIgnoreCase(ApiRequest.getPublicSaleCategoriesList) &&
            !apiMethod.equalsIgnoreCase(ApiRequest.getPublicSaleItems) &&
            !apiMethod.equalsIgnoreCase(ApiRequest.getPublicItemDetails) &&
            !apiMethod.equalsIgnoreCase(ApiRequest.getPublicSaleDetails) &&
            !apiMethod.equalsIgnoreCase(ApiRequest.enteredSale) &&
            !apiMethod.equalsIgnoreCase(ApiRequest.registerSubscriber)) {
            // CommonUtils.currencyCode holds the base URL used here, and doRequest appends the
            // method name straight after it.
            return CommonUtils.currencyCode;
        } else {
            // String.replace swaps every occurrence of "asmx" anywhere in the base, not only the
            // extension.
            return CommonUtils.currencyCode.replace("asmx", "ashx");
        }
    }

    private static int getMethodType(String apiMethod) {
        // The comparison ignores case, so "getsaleitems" is treated as GET just like
        // "GetSaleItems".
        if (!apiMethod.equalsIgnoreCase(ApiRequest.getPublicSalesBanners) &&
            !apiMethod.equalsIgnoreCase(ApiRequest.getPublicSalesCategories) &&
            !apiMethod.equalsIgnoreCase(ApiRequest.getSaleItems) &&
            !apiMethod.equalsIgnoreCase(ApiRequest.getSaleCategories) &&
            !apiMethod.equalsIgnoreCase(ApiRequest.getItemDetails) &&
            !apiMethod.equalsIgnoreCase(ApiRequest.getSaleDetails) &&
            !apiMethod.equalsIgnoreCase(ApiRequest.registerDevice) &&
            !apiMethod.equalsIgnoreCase(ApiRequest.getSaleShareLink) &&
            !apiMethod.equalsIgnoreCase(ApiRequest.getProductShareLink) &&
            !apiMethod.equalsIgnoreCase(ApiRequest.getPublicSaleCategoriesList) &&
            !apiMethod.equalsIgnoreCase(ApiRequest.getPublicSaleItems) &&
            !apiMethod.equalsIgnoreCase(ApiRequest.getPublicItemDetails) &&
            !apiMethod.equalsIgnoreCase(ApiRequest.getPublicSaleDetails) &&
            !apiMethod.equalsIgnoreCase(ApiRequest.enteredSale) &&
            !apiMethod.equalsIgnoreCase(ApiRequest.registerSubscriber)) {
            return ApiRequest.methodPost;
        } else {
            return ApiRequest.methodGet;
        }
    }

    /**
     * Returns the POST body. Null params become the literal "{}", and otherwise each entry becomes
     * one top-level JSON field, with values passed to JSONObject.put unchanged.
     */
    private StringEntity buildJsonEntity(HashMap<String, Object> params) throws UnsupportedEncodingException {
        StringEntity se = null;

        if (params == null) {
            se = new StringEntity("{}");
        } else {
            // JSON Object
            JSONObject obj = new JSONObject();

            Iterator<Map.Entry<String, Object>> itr = params.entrySet().iterator();
            while (itr.hasNext()) {
                Map.Entry<String, Object> entry = itr.next();

                if (entry.getKey() == null) {
                    itr.remove();
                }

                try {
                    // JSONObject.put with a null value removes the name instead of writing null.
                    // {voucher: null, orderId: 5} therefore sends {"orderId":5}.
                    obj.put(entry.getKey(), entry.getValue());
                } catch (JSONException je) {
                    // A value JSONObject rejects, such as a NaN double, is skipped with a stack
                    // trace and the body is still sent.
                    je.printStackTrace();
                }
            }

            // This logs the full body without the AppConfig check used for GET parameters, so only
            // the LogUtil session gate applies.
            LogUtil.debug("ORequest", "POST Request body : " + obj.toString());

            // The body is encoded as UTF-8 so non-ASCII names or addresses survive. The
            // null-params branch uses the constructor without a charset.
            se = new StringEntity(obj.toString(), "UTF-8");
        }

        return se;
    }

    /**
     * A new anonymous handler is built per dispatch. It reads this request's fields (callback,
     * responseModel, owner, apiMethod, timer) when the reply arrives.
     */
    private AsyncHttpResponseHandler createResponseHandler() {
        return new AsyncHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
                
                // Every hook checks for a null callback, so fire-and-forget requests with no
                // callback are allowed.
                if (callback != null) {
                    callback.onStart();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // A successful reply with a null body does nothing here. The timer is not stopped,
                // NewRelic gets no transaction and callback.onSuccess is not called.
                if (responseBody != null) {
                    String jsonString = new String(responseBody);

                    timer.markRequestEnd();
                    // The method label is derived again from apiMethod: getMethodType returns 0
                    // for the fixed GET set, giving "GET", and otherwise "POST".
                    timer.reportHttpTransaction(interactionName, getMethodType(apiMethod)==0?"GET":"POST", statusCode, jsonString);
                    timer.logRequestTime(apiMethod);

                    JSONObject json = new JSONObject();

                    try {
                        // JSONObjectInstrumentation.init parses the body. If it fails, the method
                        // returns, so a non-JSON 200 reply reaches neither onSuccess nor
                        // onFailure.
                        json = JSONObjectInstrumentation.init(jsonString);
                    } catch (JSONException je) {
                        LogUtil.debug("ERROR", "error: onSuccess: " + jsonString);
                        je.printStackTrace();
                        return;
                    }

                    try {
                        LogUtil.debug("ORequest",
                                "Request path: " +
                                apiMethod +
                                " status code: " +
                                Integer.toString(statusCode) +
                                " content: " +
                                json.toString(2));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // The response model is parsed only when a callback exists, so a request
                    // without a callback never fills its model.
                    if (callback != null) {
                       try {
                           // A NullPointerException inside parse is printed and processing
                           // continues with whatever fields parse had already set.
                           responseModel.parse(json);
                       } catch (NullPointerException ne) {
                             ne.printStackTrace();
                       }

                        // The brace-less if wraps the next if. Auto-login runs only when the reply
                        // states the user is not authenticated and the owner is neither
                        // AccountFragment nor CheckoutFragment.
                        if (responseModel.isAuthenticationKnown() && !responseModel.isAuthenticated())
                        if (!(owner instanceof AccountFragment)
                                && !(owner instanceof CheckoutFragment)) {
                            if (owner instanceof BaseActivity) {
                                SessionManager.autoLogin((BaseActivity) owner);
                            } else if (owner instanceof BaseFragment) {
                                SessionManager.autoLogin(((BaseFragment) owner).getBaseActivity());
                            }
                        }
                        // onSuccess is called after any auto-login has been started and regardless
                        // of authentication, so callers must check the model themselves.
                        callback.onSuccess(statusCode, json);

                        // Session cookie validation runs after the callback. It applies only to
                        // activity owners with a non-zero user id and skips the consent,
                        // settings-section, template-text and subscriber-registration methods.
                        if (
                            ((owner instanceof BaseActivity)) &&
                                !(apiMethod.equals(ApiRequest.getConsentData) || apiMethod.equals(ApiRequest.saveConsentData)) &&
                            !apiMethod.equals(ApiRequest.getAppSettingsSection) &&
                            !apiMethod.equals(ApiRequest.getPublicAppSettingsSection) &&
                            !apiMethod.equals(ApiRequest.getTemplateTexts) &&
                            !apiMethod.equals(ApiRequest.registerSubscriber) &&
                             ((BaseActivity) owner).getUserManager().getUserId() != 0)
                        {
                            AppBootstrap.validateSessionCookie((BaseActivity) owner);
                        }
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Exception newRelicException = (Exception) error;
                // Timing and the NewRelic failure report are recorded before the body is examined,
                // so they happen whether or not a body came back.
                timer.markRequestEnd();
                timer.reportNetworkFailure(interactionName, getMethodType(apiMethod)==0?"GET":"POST", newRelicException);

                // With a body, the body is parsed and its JSON is passed on. Without one, the
                // callback gets an empty JSONObject so it never receives null content.
                if (responseBody != null) {
                    String jsonString = new String(responseBody);

                    if (error != null) {
                        // The error is logged only on the path where a body exists.
                        LogUtil.warning("ORequest", "Request status code: " + statusCode, error);
                    }

                    JSONObject json = new JSONObject();

                    try {
                        // If an error body is not valid JSON, the method returns and
                        // callback.onFailure is never called for this request.
                        json = JSONObjectInstrumentation.init(jsonString);
                    } catch (JSONException je) {
                        LogUtil.debug("ERROR", "error: onFailure: " + jsonString);
                         je.printStackTrace();
                        return;
                    }

                    if (callback != null) {
                        callback.onFailure(error, json);
                    }
                } else {
                    if (callback != null) {
                        callback.onFailure(error, new JSONObject());
                    }
                }
            }

            @Override
            public void onFinish() {
                // The library's own bookkeeping runs first, then the callback's onFinish after the
                // success or failure hook.
                super.onFinish();

                if (callback != null) {
                    callback.onFinish();
                }
            }
        };
    }
}
