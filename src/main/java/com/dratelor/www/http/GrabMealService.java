/*
 * Declares the main API's HTTP endpoints as one Retrofit interface. Retrofit turns each annotated
 * method into a request relative to the base URL of the client that built it. Callers get the
 * implementation from RetrofitServiceFactory.getGrabMealService(), which keeps one cached
 * instance. Most methods return an RxJava Observable, so the request is made when it is
 * subscribed. A few return Call, which does nothing until execute or enqueue is called. Several
 * paths are declared more than once with different HTTP methods or result types, so the chosen
 * method decides how the same reply is parsed.
 */
package com.dratelor.www.http;

import com.dratelor.www.entity.AddBankEntity;
import com.dratelor.www.entity.BankListEntity;
import com.dratelor.www.entity.CoinIntroduceEntity;
import com.dratelor.www.entity.CommonEntity;
import com.dratelor.www.entity.DepthEntity;
import com.dratelor.www.entity.KChartDataEntity;
import com.dratelor.www.entity.LPSAuthEntity;
import com.dratelor.www.entity.LoginEntity;
import com.dratelor.www.entity.MPSEntity;
import com.dratelor.www.entity.MpsModifyEntity;
import com.dratelor.www.entity.PlatformBankEntity;
import com.dratelor.www.entity.TradeEntity;
import com.dratelor.www.entity.UploadFileEntity;
import com.dratelor.www.entity.UserEntity;
import com.dratelor.www.entrustedmanager.model.EntrustedManagerHistoryModel;
import com.dratelor.www.entrustedmanager.model.EntrustedManagerModel;
import com.dratelor.www.home.model.CnyToUsdRateModel;
import com.dratelor.www.home.model.CurrencyPriceModel;
import com.dratelor.www.home.model.HomeNotice;
import com.dratelor.www.home.model.HomeTabBannerModel;
import com.dratelor.www.home.model.IndicatorListModel;
import com.dratelor.www.home.model.MyCapitalModel;
import com.dratelor.www.legalcurrency.model.BankInfoModel;
import com.dratelor.www.legalcurrency.model.LegalCurrencyDeployModel;
import com.dratelor.www.legalcurrency.model.LegalCurrencyOrderDetailModel;
import com.dratelor.www.legalcurrency.model.LegalCurrencyRecordModel;
import com.dratelor.www.legalcurrency.model.TWDOrderStatusMedel;
import com.dratelor.www.legalcurrency.model.TWDRechargeModel;
import com.dratelor.www.market.mode.CurrencyMode;
import com.dratelor.www.market.mode.CurrencyPairs;
import com.dratelor.www.market.mode.CurrencyPrice;
import com.dratelor.www.market.mode.CurrencyRate;
import com.dratelor.www.market.mode.ResultEntity;
import com.dratelor.www.market.mode.SnapCurrencyPairs;
import com.dratelor.www.model.ConfigModel;
import com.dratelor.www.mycapital.model.CancelEntrustOrderModel;
import com.dratelor.www.mycapital.model.ChargeCoinModel;
import com.dratelor.www.mycapital.model.CoinTradeRecordModel;
import com.dratelor.www.mycapital.model.MyWalletFinancialRecordModel;
import com.dratelor.www.mycapital.model.SingleWalletInfoModel;
import com.dratelor.www.mycapital.model.SpotAccountRecordModel;
import com.dratelor.www.mycapital.model.TransferModel;
import com.dratelor.www.mycapital.model.WithdrawCoinModel;
import com.dratelor.www.mycapital.model.WithdrawRecordModel;
import com.dratelor.www.setting.invite.model.InviteBaseInfoModel;
import com.dratelor.www.setting.invite.model.InviteCommissionModel;
import com.dratelor.www.setting.invite.model.InviteFriendModel;
import com.dratelor.www.setting.invite.model.PageListBean;
import com.dratelor.www.setting.invite.model.RemindFriendInfo;
import com.dratelor.www.setting.library.Country;
import com.dratelor.www.setting.mission.model.ActivityAccountModel;
import com.dratelor.www.setting.mission.model.MissionModel;
import com.dratelor.www.setting.model.AppUpdateModel;
import com.dratelor.www.setting.model.ChargeMoneyAddressModel;
import com.dratelor.www.setting.model.InvitationModel;
import com.dratelor.www.setting.model.MoneyKindModel;
import com.dratelor.www.trade.mode.EntrustOrderListResult;
import com.dratelor.www.trade.mode.EntrustOrderResult;
import com.dratelor.www.trade.mode.EntrustVerifyResult;
import com.dratelor.www.user.googleverify.GoogleVerifyData;
import com.google.gson.JsonElement;
import com.veldelor.grab.api.api.NoBodyEntity;
import com.veldelor.grab.api.model.ResEntity;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;

/**
 * api地址
 *
 */

public interface GrabMealService {

    /**
     * Request bodies across this interface are prebuilt RequestBody objects, so the caller fixes
     * the content type and encoding and Retrofit sends them as given.
     */
    @POST("login")
    Observable<LoginEntity> login(@Body RequestBody body);

    @POST("users/passwordResetAuth")
    Observable<LPSAuthEntity> passwordResetAuth(@Body RequestBody body);

    /**
     * A ResponseBody result is the raw, unparsed reply; the subscriber must read or close it so
     * the underlying connection is released.
     */
    @POST("users/passwordReset")
    Observable<ResponseBody> passwordReset(@Body RequestBody body);

    @POST("users/register")
    Observable<LoginEntity> register(@Body RequestBody body);

    @GET("logout")
    Observable<ResponseBody> logout();

    @GET("portal/user/users/userAlreadyExist")
    Observable<ResponseBody> checkUserIsExist(@Query("loginName") String loginName);

    @GET("portal/user/users/userinfo")
    Observable<UserEntity> getUserInfo();

    @POST("portal/user/users/authentication/personal")
    Observable<CommonEntity> commonAuthenticate(@Body RequestBody body);

    @POST("portal/user/user/authentication/identity")
    Observable<CommonEntity> seniorAuthenticate(@Body RequestBody body);

    @Multipart
    @POST("portal/user/users/fileUpload")
    Observable<ResEntity<UploadFileEntity>> uploadFile(@Part MultipartBody.Part image);

    @POST("portal/user/sendEmail")
    Observable<ResponseBody> sendEmail(@Body RequestBody body);

    @POST("user/sendEmailVerificationCode")
    Observable<ResponseBody> sendEmailVerificationCode(@Body RequestBody body);

    @POST("portal/user/sendSms")
    Observable<ResponseBody> sendSms(@Body RequestBody body);

    @POST("user/sendSmsVerificationCode")
    Observable<ResponseBody> sendSmsVerificationCode(@Body RequestBody body);

    @POST("portal/user/user/email_verify")
    Observable<CommonEntity> verifyEmail(@Body RequestBody body);

    @POST("portal/user/user/mobile_verify")
    Observable<ResponseBody> verifyPhone(@Body RequestBody body);

    @POST("users/verify/transPassword")
    Observable<CommonEntity> transPassword(@Body RequestBody body);

    /**
     * ResEntity is used here without a type argument, so the payload is not bound to any model
     * class.
     */
    @POST("portal/user/user/googleAuthentication")
    Observable<ResEntity> boundGoogleVerify(@Body RequestBody body);

    @GET("portal/user/users/googleAuthentication/secretKey")
    Observable<ResEntity<GoogleVerifyData>> getGoogleQRSecretCode();

    /**
     * POST authverify/valid is declared six times (here and in addBankFirst, addMoneyAddress,
     * settingPassword, entrustOrder and googleBindVerify), each with its own result type; the
     * caller must pick the method whose type matches the reply shape for its flow.
     */
    @POST("authverify/valid")
    Observable<ResEntity<MPSEntity>> handleMPSFirst(@Body RequestBody body);

    /**
     * POST authverify/invoke is declared five times with different result types (MpsModifyEntity,
     * NoBodyEntity, EntrustVerifyResult twice, ResponseBody), so the same request can be parsed
     * differently depending on which method is called.
     */
    @POST("authverify/invoke")
    Observable<MpsModifyEntity> handleMPSSecond(@Body RequestBody body);

    @POST("authverify/invoke")
    Observable<NoBodyEntity> nextGoogleVerify(@Body RequestBody body);

    @POST("authverify/invoke")
    Observable<EntrustVerifyResult> nextUnbindGoogleVerify(@Body RequestBody body);

    /**
     * getBanner is overloaded: Java selects this version for (String, int, String) arguments and
     * the next one for (String, String), and each targets a different path.
     */
    @GET("portal/banner/getBanner")
    Observable<ResEntity<List<HomeTabBannerModel>>> getBanner(@Query("terminalType") String terminalType, @Query("location") int location, @Query("language") String language);

    @GET("portal/config/getBannerInfo")
    Observable<List<HomeTabBannerModel>> getBanner(@Query("clienttype") String clienttype, @Query("languageid") String languageid);

    @GET("portal/config/getSmsCode")
    Observable<ResEntity<List<Country>>> getSmsCode();

    @GET("activities/missions")
    Observable<ResEntity<List<MissionModel>>> getActivityMisssions(@Query("language") String language);

    @POST("activities/accounts/transfer")
    Observable<NoBodyEntity> activityAccountsTransfer(@Body RequestBody body);

    @GET("activities/accounts")
    Observable<ResEntity<ActivityAccountModel>> getActivityAccounts(@Query("language") String language);

    /**
     * page and size are primitive ints, so both are always sent; getInviteFriends follows the same
     * rule.
     */
    @GET("activities/accounts/details")
    Observable<ResEntity<PageListBean<InviteCommissionModel>>> getCommissionAwards(@Query("language") String language, @Query("page") int page, @Query("size") int size);

    @GET("activities/referrals/friends")
    Observable<ResEntity<PageListBean<InviteFriendModel>>> getInviteFriends(@Query("language") String language, @Query("page") int page, @Query("size") int size);

    @GET("activities/referrals/general")
    Observable<ResEntity<InviteBaseInfoModel>> getInviteBaseInfo(@Query("language") String language);

    @GET("activities/referrals/inviteUserLink")
    Observable<ResEntity<RemindFriendInfo>> getRemindFriendInfo(@Query("language") String language, @Query("inviteesId") String inviteesId);

    @GET("activities/referrals/sharePoster")
    @Streaming
    Observable<ResponseBody> getSharePoster(@QueryMap Map<String, Object> map);

    /**
     * Result wrappers vary by endpoint: some return bare lists, some ResultEntity, some ResEntity.
     * The declared type must match the real JSON shape, or the converter fails and the Observable
     * emits an error.
     */
    @GET("portal/order/commons/currencies")
    Observable<List<MoneyKindModel>> getMoneyKindList();

    @GET("portal/order/commons/markets")
    Observable<ResultEntity<List<CurrencyMode>>> getCurrencyList();

    @GET("portal/order/commons/pairs")
    Observable<ResultEntity<List<CurrencyPairs>>> getCurrencyPairsList();

    @GET("portal/order/commons/prices")
    Observable<ResultEntity<List<CurrencyPrice>>> getCurrencyPriceList();

    @GET("portal/order/commons/rates")
    Observable<ResultEntity<List<CurrencyRate>>> getCurrencyRateList();

    /**
     * symbol and range are written into the URL as decimal integers.
     */
    @GET("portal/order/quot/queryCandlestick")
    Observable<KChartDataEntity> getKLineData(@Query("symbol") int symbol, @Query("range") int range);

    /**
     * 盘口数据（查询）
     */
    @GET("/portal/order/quot/querySnapshot")
    Observable<DepthEntity> guerySnapshot(@Query("contractId") int contractId, @Query("num") int num);
    /**
     * 成交数据（查询）
     */
    @GET("portal/order/quot/queryTickTrade")
    Observable<TradeEntity> gueryTickTrade(@Query("contractId") int contractId, @Query("num") int num);



    /**
     * Like getCollectCurrencyPairsList, this declares a bare List result, so the JSON reply must
     * be a top-level array.
     */
    @GET("portal/order/quot/queryIndicatorList")
    Observable<List<SnapCurrencyPairs>> getSnapCurrencyPairsList();

    /**
     * portal/order/contract is read by this GET, written by two PUTs, removed by a DELETE and
     * reordered by a POST; all five share the path and differ only in method and body.
     */
    @GET("portal/order/contract")
    Observable<List<SnapCurrencyPairs>> getCollectCurrencyPairsList();

    /**
     * Returns a Call, so nothing is sent until the caller runs execute() or enqueue().
     * addSelectCurrencyPairs sends the same PUT through an Observable.
     */
    @PUT("portal/order/contract")
    Call<ResponseBody> addCollectCurrencyPairs(@Body RequestBody body);

    @HTTP(hasBody = true, method = "DELETE", path = "portal/order/contract")
    Call<ResponseBody> deleteCollectCurrencyPairs(@Body RequestBody body);
    @PUT("portal/order/contract")
    Observable<ResponseBody> addSelectCurrencyPairs(@Body RequestBody body);

    /**
     * This is the same DELETE as cancelEntrustOrder, but it returns a Call and takes contractId as
     * an int. orderId is URL-encoded before it is placed into the path.
     */
    @HTTP(hasBody = false, method = "DELETE", path = "portal/order/orders/{orderId}")
    Call<ResponseBody> repealOrder(@Path("orderId") String orderId, @Query("contractId") int contractId);

    /**
     * Wrapping the body in Response gives the caller the status code and headers. Through the
     * RxJava adapter, non-2xx replies are emitted as values instead of errors.
     */
    @POST("portal/order/contract")
    Observable<Response<ResponseBody>> updateCollectRank(@Body RequestBody body);

    @GET("portal/asset/getDeploy")
    Observable<LegalCurrencyDeployModel> getDeploy();

    /**
     * Paging parameter names differ by endpoint: pageNo/pageSize here, page/size elsewhere, and
     * pageSize/pageIndex for withdraw records. Each call must use its own endpoint's names.
     */
    @GET("portal/asset/legalFlower")
    Observable<ResEntity<LegalCurrencyRecordModel>> getLegalCurrencyRecord(@Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    @GET("portal/order/balance/record")
    Observable<ResEntity<MyWalletFinancialRecordModel>> getMyWalletFinancialRecord(@Query("currencyId") int currencyId, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    /**
     * addBankFirst and addBankSecond use the same valid and invoke paths as the other verification
     * pairs, differing only in result types.
     */
    @POST("authverify/valid")
    Observable<ResEntity<AddBankEntity>> addBankFirst(@Body RequestBody body);

    @POST("authverify/invoke")
    Observable<ResponseBody> addBankSecond(@Body RequestBody body);

    @POST("authverify/valid")
    Observable<ResEntity<EntrustOrderResult>> addMoneyAddress(@Body RequestBody body);

    // 场外买入
    @POST("portal/asset/legal_buy")
    Observable<ResEntity<LegalCurrencyOrderDetailModel>> legalCurrencyBuy(@Body RequestBody body);

    /**
     * id is sent as a query parameter, not as a path segment.
     */
    @GET("portal/asset/legalFlower/details")
    Observable<ResEntity<LegalCurrencyOrderDetailModel>> legalCurrencyOrderDetail(@Query("id") int id);

    @POST("portal/asset/legalFlower/status")
    Observable<CommonEntity> changeLegalRechargeOrderStatus(@Body RequestBody body);

    @GET("portal/user/bank/getAll")
    Observable<List<PlatformBankEntity>> getAllBankList();

    @GET("portal/user/bank/getBankByRegion")
    Observable<List<PlatformBankEntity>> getBankByRegion(@Query("bankRegionEnum") String bankRegionEnum);

    @DELETE("userBankinfo/delete/{bankId}")
    Observable<ResponseBody> deleteBank(@Path("bankId") int bankId);

    @POST("authverify/valid")
    Observable<CommonEntity> settingPassword(@Body RequestBody body);

    /**
     * userBankinfo/getAll is declared twice, parsed either as BankInfoModel or BankListEntity
     * items; both must fit the same JSON array.
     */
    @GET("userBankinfo/getAll")
    Observable<List<BankInfoModel>> getBankAll();

    @GET("userBankinfo/getAll")
    Observable<List<BankListEntity>> getBankList();

    /**
     * orders/open is declared twice: this one pages with pageNo/pageSize, and
     * currentEntrustOrderList filters by contractId instead.
     */
    @GET("portal/order/orders/open")
    Observable<EntrustedManagerModel> getEntrustedManagementRecord(@Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    @GET("portal/order/orders/open")
    Observable<EntrustOrderListResult> currentEntrustOrderList(@Query("contractId") int contractId);

    @GET("portal/order/orders/history")
    Observable<EntrustedManagerHistoryModel> getEntrustedManagementHistoryRecord(@Query("page") int page, @Query("size") int size);

    /**
     * A null applId omits the parameter, so the server receives no applId filter.
     */
    @GET("portal/order/account/getBalance")
    Observable<ResEntity<List<MyCapitalModel>>> getBalance(@Query("applId") String applId);

    @POST("authverify/valid")
    Observable<ResEntity<EntrustOrderResult>> entrustOrder(@Body RequestBody body);

    @POST("authverify/invoke")
    Observable<EntrustVerifyResult> entrustOrderVerify(@Body RequestBody body);

    @POST("authverify/valid")
    Observable<ResEntity<EntrustOrderResult>> googleBindVerify(@Body RequestBody body);

    @GET("portal/asset/singleCoinWalletInfo")
    Observable<SingleWalletInfoModel> getSingleWalletInfo(@Query("coinId") int coinId);

    /**
     * The withdrawal fields travel as URL query parameters on a POST with no request body. A null
     * key or value in the map makes Retrofit throw IllegalArgumentException.
     */
    @POST("portal/asset/virtual/withdraw")
    Observable<ResEntity<WithdrawCoinModel>> uploadWithdrawCoin(@QueryMap Map<String, String> map);

    /**
     * contractId is a String here, so null omits it, whereas repealOrder always sends it as an
     * int.
     */
    @DELETE("portal/order/orders/{orderId}")
    Observable<CancelEntrustOrderModel> cancelEntrustOrder(@Path("orderId") String orderId, @Query("contractId") String contractId);

    /**
     * The three long values are sent as plain decimal numbers, and the interface does not fix
     * their time unit.
     */
    @GET("accounts/wallet/histories")
    Observable<CoinTradeRecordModel> getCoinTradeRecord(@Query("coinId") int coinId, @Query("t") long t, @Query("startTime") long startTime, @Query("endTime") long endTime, @Query("page") int page, @Query("size") int size);

    @GET("portal/order/orders/match")
    Observable<SpotAccountRecordModel> getSpotAccountRecord(@Query("commodityId") int commodityId, @Query("page") int page, @Query("size") int size, @Query("type") int type);

    /**
     * coinId is typed as a String for this endpoint, while the other coin endpoints take an int.
     */
    @GET("portal/asset/virtual/recharge/orders")
    Observable<MyWalletFinancialRecordModel> getChargeRecord(@Query("coinId") String coinId);

    @GET("portal/asset/virtual/withdraw/orders")
    Observable<WithdrawRecordModel> getWithdrawRecord(@Query("coinId") int id, @Query("pageSize") int pageSize, @Query("pageIndex") int pageIndex);

    @POST("portal/asset/account/transfer")
    Observable<TransferModel> uploadTransfer(@Body RequestBody body);

    @GET("users/invitationNumber")
    Observable<InvitationModel> getInvitationInfo();

    /**
     * coinId becomes a path segment, so for example 3 requests portal/wallet/address/recharge/3.
     */
    @GET("portal/wallet/address/recharge/{coinId}")
    Observable<ResEntity<ChargeCoinModel>> getChargeAddress(@Path("coinId") int coinId);

    @GET("portal/wallet/address/withdraw")
    Observable<ResEntity<List<ChargeMoneyAddressModel>>> getWalletAddress();

    /**
     * The reply is parsed into a generic Gson JsonElement tree instead of a model class, so any
     * JSON shape is accepted.
     */
    @DELETE("portal/wallet/address/withdraw/{coinId}/{addressId}")
    Observable<JsonElement> deleteAddress(@Path("coinId") int coinId, @Path("addressId") int addressId);

    @GET("support/notices/top")
    Observable<ResEntity<List<HomeNotice>>> queryHomeBroadcase(@Query("language") String language);

    /**
     * This POST expects a top-level JSON array of AppUpdateModel in reply.
     */
    @POST("portal/config/queryVersion")
    Observable<List<AppUpdateModel>> checkAppVersion(@Body RequestBody body);

    @GET("portal/order/quot/queryIndicatorListByType")
    Observable<List<IndicatorListModel>> queryIndicatorListByType(@Query("type") int type);

    @GET("portal/config/getCoinIntroduce")
    Observable<List<CoinIntroduceEntity>> getCoinIntroduce(@Query("keyword") String keyword, @Query("languageid") String languageid);


    @POST("afs/auth")
    Observable<ResponseBody> afsAuthenticate(@Body RequestBody body);

    /**
     * The leading slash makes Retrofit resolve this path from the host root, discarding any path
     * segment in the base URL. Most other paths here are relative.
     */
    @GET("/portal/config/configs")
    Observable<ResEntity<ConfigModel>> getCommonConfigs();

    @GET("portal/user/users/activateUserSendMail")
    Observable<CommonEntity> activateUserSendMail(@Query("localeStr") String localeStr, @Query("email") String email);

    /**
     * The deposit is created with PUT; its state is then read by order number from a different
     * path, twd/deposit.
     */
    @PUT("deposit")
    Observable<ResEntity<TWDRechargeModel>> rechargeTwd(@Body RequestBody body);

    @GET("twd/deposit")
    Observable<ResEntity<TWDOrderStatusMedel>> getTWDOrderStatus(@Query("orderNumber") String orderNumber);

    /**
     * The same rates path as getCurrencyRateList, but parsed into a ResEntity wrapper with
     * CnyToUsdRateModel items. getCurrencyPrice below does the same for prices.
     */
    @GET("portal/order/commons/rates")
    Observable<ResEntity<List<CnyToUsdRateModel>>> getRate();

    @GET("portal/order/commons/prices")
    Observable<ResEntity<List<CurrencyPriceModel>>> getCurrencyPrice();
}
