/*
 * Declares the HTTP endpoints the shopkeeper app calls as annotated Retrofit methods. They cover
 * store and owner info, sales and statistics, the points mall (clock-in, signing, gold, exchanges,
 * orders), drawouts, coupon write-off and stats, member, goods and stock management, help
 * documents and advertising contracts. Most methods return an RxJava Observable of a response
 * bean, or a raw String that the caller parses itself. One interface serves every host: the nested
 * Builder asks HttpFactory for instances bound to different base URLs, and each relative path
 * resolves against whichever base that instance received. The annotations decide whether arguments
 * travel as query strings, form fields, request bodies or multipart parts.
 */
package com.melrano.pgs.shopkeeper.retrofit;

import com.melrano.pgs.shopkeeper.bean.PriceManageBean;
import com.melrano.pgs.shopkeeper.bean.fastbean.AllStatisticsBean;
import com.melrano.pgs.shopkeeper.bean.fastbean.BaiduMapListBean;
import com.melrano.pgs.shopkeeper.bean.fastbean.ConfirmEditBankInfoBean;
import com.melrano.pgs.shopkeeper.bean.fastbean.ConfirmOrderBean;
import com.melrano.pgs.shopkeeper.bean.fastbean.ConverteGoodsBean;
import com.melrano.pgs.shopkeeper.bean.fastbean.CouponInfoBean;
import com.melrano.pgs.shopkeeper.bean.fastbean.DefaultPasswordBean;
import com.melrano.pgs.shopkeeper.bean.fastbean.DrawoutMainInfoBean;
import com.melrano.pgs.shopkeeper.bean.fastbean.EditWritePointsgBean;
import com.melrano.pgs.shopkeeper.bean.fastbean.GaoAdvertiserInfoDTO;
import com.melrano.pgs.shopkeeper.bean.fastbean.GaoCategoryListDTO;
import com.melrano.pgs.shopkeeper.bean.fastbean.GaoContractExpensesDTO;
import com.melrano.pgs.shopkeeper.bean.fastbean.GaoContractInfoDTO;
import com.melrano.pgs.shopkeeper.bean.fastbean.GaoListDTO;
import com.melrano.pgs.shopkeeper.bean.fastbean.GaoProtocolDTO;
import com.melrano.pgs.shopkeeper.bean.fastbean.GoldExPalinBean;
import com.melrano.pgs.shopkeeper.bean.fastbean.GoodManageBean;
import com.melrano.pgs.shopkeeper.bean.fastbean.GoodsBannerBean;
import com.melrano.pgs.shopkeeper.bean.fastbean.GoodsInfoBean;
import com.melrano.pgs.shopkeeper.bean.fastbean.GoodsInfoDetailsBean;
import com.melrano.pgs.shopkeeper.bean.fastbean.HelpDetailsBean;
import com.melrano.pgs.shopkeeper.bean.fastbean.HelpOneLevelBean;
import com.melrano.pgs.shopkeeper.bean.fastbean.HelpSecondLevelListBean;
import com.melrano.pgs.shopkeeper.bean.fastbean.IncomeCouponBean;
import com.melrano.pgs.shopkeeper.bean.fastbean.IncomeDataList;
import com.melrano.pgs.shopkeeper.bean.fastbean.IsFirstWithdrawBean;
import com.melrano.pgs.shopkeeper.bean.fastbean.MessageList;
import com.melrano.pgs.shopkeeper.bean.fastbean.MessionAllPointsgBean;
import com.melrano.pgs.shopkeeper.bean.fastbean.MessionMsgBean;
import com.melrano.pgs.shopkeeper.bean.fastbean.MyAllGoldDetailsBean;
import com.melrano.pgs.shopkeeper.bean.fastbean.PointChangeBean;
import com.melrano.pgs.shopkeeper.bean.fastbean.PointOrderBean;
import com.melrano.pgs.shopkeeper.bean.fastbean.PointTurnoverBean;
import com.melrano.pgs.shopkeeper.bean.fastbean.RedemptionRecordBean;
import com.melrano.pgs.shopkeeper.bean.fastbean.SalesGoodsBean;
import com.melrano.pgs.shopkeeper.bean.fastbean.SalesOrderInfoBean;
import com.melrano.pgs.shopkeeper.bean.fastbean.SaveSalesGoodsBean;
import com.melrano.pgs.shopkeeper.bean.fastbean.SettingBankInfoBean;
import com.melrano.pgs.shopkeeper.bean.fastbean.ShareImageBean;
import com.melrano.pgs.shopkeeper.bean.fastbean.ShoppingCartGoodsBean;
import com.melrano.pgs.shopkeeper.bean.fastbean.SkuSalesInfoBean;
import com.melrano.pgs.shopkeeper.bean.fastbean.SpecialDataList;
import com.melrano.pgs.shopkeeper.bean.fastbean.StoreBossInfoBean;
import com.melrano.pgs.shopkeeper.bean.fastbean.StoreSaleBean;
import com.melrano.pgs.shopkeeper.bean.fastbean.StoreSkuSaleInfoBean;
import com.melrano.pgs.shopkeeper.bean.fastbean.StoreSkuSaleStatsBean;
import com.melrano.pgs.shopkeeper.bean.fastbean.TabListBean;
import com.melrano.pgs.shopkeeper.bean.fastbean.TotalCustomerPointBean;
import com.melrano.pgs.shopkeeper.bean.fastbean.WaitMainteBean;
import com.melrano.pgs.shopkeeper.bean.fastbean.WaitTasksBean;
import com.melrano.pgs.shopkeeper.bean.fastbean.WithdrawBankListBean;
import com.melrano.pgs.shopkeeper.bean.fastbean.WithdrawPointListBean;
import com.melrano.pgs.shopkeeper.bean.fastbean.WithdrawResultBean;
import com.melrano.pgs.shopkeeper.bean.fastbean.WriteOffDataDetailList;
import com.melrano.pgs.shopkeeper.bean.fastbean.WriteOffDetailsListBean;
import com.melrano.pgs.shopkeeper.bean.gold.AllGoldBean;
import com.melrano.pgs.shopkeeper.bean.gold.AllGoldsNumBean;
import com.melrano.pgs.shopkeeper.bean.gold.ExchangeRecordListBean;
import com.melrano.pgs.shopkeeper.bean.gold.PointAccumulateAcqBean;
import com.melrano.pgs.shopkeeper.bean.gold.SignGoldBean;
import com.melrano.pgs.shopkeeper.bean.goods.SaveGoodsBean;
import com.melrano.pgs.shopkeeper.bean.member.IntegralDetailBean;
import com.melrano.pgs.shopkeeper.bean.member.IntegralGoodsBean;
import com.melrano.pgs.shopkeeper.bean.member.IntegralVareBean;
import com.melrano.pgs.shopkeeper.bean.member.MemberCountBean;
import com.melrano.pgs.shopkeeper.bean.member.MemberInfoBean;
import com.melrano.pgs.shopkeeper.bean.member.MemberManageBean;
import com.melrano.pgs.shopkeeper.bean.member.MemberRulerBean;
import com.melrano.pgs.shopkeeper.bean.member.MemberStateBean;
import com.melrano.pgs.shopkeeper.bean.member.MinStoreBean;
import com.melrano.pgs.shopkeeper.bean.member.SalesAnalysisBean;
import com.melrano.pgs.shopkeeper.bean.member.SaveMemberPriceBean;
import com.melrano.pgs.shopkeeper.bean.member.StockDetailBean;
import com.melrano.pgs.shopkeeper.bean.member.StockManageBean;
import com.melrano.pgs.shopkeeper.bean.member.StoreListBean;
import com.melrano.pgs.shopkeeper.bean.my.ShopDetailBean;
import com.melrano.pgs.shopkeeper.bean.settings.SalesPromotionBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import com.zenvelix.common_base.base.BaseKotlinBean;

import okhttp3.MultipartBody;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * A single interface means any instance exposes every method, whichever host it was built for. The
 * base URL picked in Builder decides where a relative path such as "pointDrawout/..." actually
 * lands. Path, query and form names here must match the server's parameter names exactly, because
 * Retrofit copies them into the request verbatim.
 */
public interface Api {

    //获取店主信息
    @GET("storeapp/getStoreBossInfo")
    Observable<StoreBossInfoBean> getStoreBossInfo();

    //获取门店信息
    @GET("storeapp/getStoreInfo")
    Observable<ShopDetailBean> getStoreInfo();

    //获取消息分页列表
    @GET("getMessagePageList")
    Observable<MessageList> getMessagePageList(@Query("storeCode") String storeCode,
                                               @Query("iDisplayStart") String iDisplayStart,
                                               @Query("iDisplayLength") String iDisplayLength);

    //获取门店销售列表
    @FormUrlEncoded
    @POST("storeSale/getStoreSaleList")
    Observable<StoreSaleBean> getStoreSaleList(@FieldMap Map<String,String> params);

    //获取门店销售详情
    @FormUrlEncoded
    @POST("storeSale/getStoreSaleDetail")
    Observable<SalesOrderInfoBean> requestOrderInfo(@FieldMap Map<String,String> params);

    //获取门店统计
    @FormUrlEncoded
    @POST("getStoreStatistics")
    Observable<SalesAnalysisBean> getStoreStatistics(@FieldMap Map<String,String> params);

    //获取全部统计
    @FormUrlEncoded
    @POST("getAllStatistics")
    Observable<AllStatisticsBean> getAllStatistics(@Field("storeCode") String storeCode);

    ///////积分商城/////

    //打卡
    @GET("mobilePointClock/clock")
    Observable<String> clock();


    //检查是否为默认密码
    @GET("pointsMall/isDefaultPassward")
    Observable<DefaultPasswordBean> isDefaultPassward();

    //签到
    @POST("storeSigning/signing")
    Observable<SignGoldBean> signing();

    //获取本周打卡情况
    @GET("mobilePointClock/getWeeklyClock")
    Observable<String> getWeeklyClock();


    //检查门店是否已签到
    @GET("storeSigning/checkStoreSigning")
    Observable<String> checkStoreSigning();

    //获取补签日期
    @GET("pointsMall/getReceivePoints")
    Observable<String> requestReplacement(@Query("date") String date);

    //获取积分日历
    @GET("pointsMall/getPointsCalendar")
    Observable<String> requestMonthRecord(@Query("startDate") String startDate,
                                          @Query("endDate") String endDate);

    //积分商城总收入金币
    @GET("pointsMall/getToatalPoints")
    Observable<AllGoldBean> requestAllGold();

    //获取累计积分
    @GET("pointsMall/getTotalSumPointsNew")
    Observable<PointAccumulateAcqBean> requestAccumulateAcq();

    //领取金币
    @POST("pointsMall/exchange")
    Observable<SignGoldBean> requestCollectGold();

    //领取签到积分
    @GET("pointsMall/receivePoints/{recordId}")
    Observable<SignGoldBean> requestSignGold(@Path("recordId") String recordId);

    //获取累计积分总数
    @GET("pointsMall/getToatalSumPoints")
    Observable<AllGoldsNumBean> requestAllGoldsNum();

    //金币详情
    @GET("pointsMall/getPointsDetailNew")
    Observable<MyAllGoldDetailsBean> requestGoldDetails(@Query("offset") String offset,
                                                        @Query("pageSize") String pageSize);


    //获取所有兑换记录
    @GET("pointsMall/exchangeRecordListNew")
    Observable<RedemptionRecordBean> requestRecordList(@Query("offset") String offset,
                                                       @Query("pageSize") String pageSize);

    //兑换记录
    @GET("pointsMall/exchangeRecordList")
    Observable<ExchangeRecordListBean>  requestRecordConversion(@Query("offset") String offset,
                                                        @Query("pageSize") String pageSize);

    //获取大奖列表
    @GET("pointsMall/bigRewardList")
    Observable<String> requestBestGoldList();

    //获取金币商品详情
    @GET("pointsMall/pointskus/{pointSkuId}")
    Observable<SignGoldBean> pointskus(@Path("pointSkuId")String pointSkuId);

    //获取兑换商品列表
    @GET("pointsMall/getPointSkuList")
    Observable<ConverteGoodsBean> requestConverteGoodsList(@QueryMap Map<String, String> params);

    //校验购物车
    @POST("pointsMall/verifyCart")
    Observable<ShoppingCartGoodsBean> requestGoodsListNet(@Body RequestBody loginParamsJson);

    //提交订单
    @POST("pointsMall/submitPointOrder")
    Observable<ConfirmOrderBean> requestConfirmOrder(@Body RequestBody loginParamsJson);
    //确认收货
    @GET("pointsMall/orderReceipt/{sumId}/{version}")
    Observable<ConfirmOrderBean> confirmOrderNet(@Path("sumId")String sumId,
                                                   @Path("version")String version);
    //上传头像
    @Multipart
    @POST("mainEmployee/updateIcon.do")
    Observable<String> uploadPhotoImage(@Part MultipartBody.Part file);


    //提现
    @GET("pointDrawout/getDrawoutAmountValues")
    Observable<WithdrawPointListBean> requestWithdrawList();
    /**
     * This GET sends no parameters of its own. Any store or user identity the server needs must
     * therefore come from whatever HttpFactory attaches to every request, not from this signature.
     */
    @GET("pointDrawout/getDrawoutMainInfo")
    Observable<DrawoutMainInfoBean> requestDrawoutMainInfo();
    /**
     * This call, like the one above, takes no arguments and is a plain GET. It returns a bean that
     * the caller can inspect before choosing which drawout request to send next.
     */
    @GET("pointDrawout/checkIsFirstDrawout")
    Observable<IsFirstWithdrawBean> requestIsFirstWithdraw();
    /**
     * Because the argument is already an OkHttp RequestBody, Retrofit sends it as-is without
     * running a converter. Its media type and encoding come entirely from how the caller built it.
     * The reply is parsed into WithdrawResultBean.
     */
    @POST("pointDrawout/drawoutIntoBankCard")
    Observable<WithdrawResultBean> confirmWithdrawBank(@Body RequestBody loginParamsJson);
    /**
     * This shares the request shape of the bank-card drawout above, but the result is typed as a
     * plain String. No bean parsing happens here, so the caller must interpret the response text
     * itself.
     */
    @POST("pointDrawout/drawoutIntoAliPay")
    Observable<String> confirmWithdrawAliPay(@Body RequestBody loginParamsJson);
    //提现说明
    @GET("pointDrawout/getDrawoutRemark")
    Observable<GoldExPalinBean> requestGoldExPalin();
    //设置银行卡
    @GET("pointDrawout/getDrawoutBankCard")
    Observable<SettingBankInfoBean> requestIsSettingBank();
    //设置银行卡列表
    @GET("pointDrawout/getDrawoutBankNames")
    Observable<WithdrawBankListBean> requestDrawBankList();
    //设置银行卡
    @POST("pointDrawout/changeDrawoutBankCard")
    Observable<ConfirmEditBankInfoBean> confirmEditBankInfo(@Body RequestBody loginParamsJson);

    //积分消息
    @GET("storeCoupon/getCouponList")
    Observable<List<MessionMsgBean>> requestMessionNet(@QueryMap Map<String, String> params);
    /**
     * This method has the same QueryMap parameters as requestMessionNet above, but a different
     * path and a raw String result instead of a bean list. Each map entry becomes one query
     * parameter. Retrofit rejects a null key or null value in a QueryMap with an exception before
     * any request is sent.
     */
    @GET("storeCoupon/getListForAll")
    Observable<String> requestNewMessionNet(@QueryMap Map<String, String> params);

    /**
     * A single storeCode query parameter goes to the coupon endpoints. If storeCode is null,
     * Retrofit omits the parameter entirely rather than sending an empty value.
     */
    @GET("storeCoupon/getTotalRewardPoint")
    Observable<MessionAllPointsgBean> requestAllPoints(@Query("storeCode") String storeCode);

    /**
     * This takes the same one-parameter form as requestAllPoints, but reads the customer point
     * statistics summary into its own bean type. A null storeCode likewise drops the query
     * parameter.
     */
    @GET("storeCoupon/getTotalCustomerPointStat")
    Observable<TotalCustomerPointBean> requestTotalCustomerPoint(@Query("storeCode") String storeCode);
    //校验优惠券核销码
    @POST("storeCoupon/checkCustomerWriteoff")
    Observable<EditWritePointsgBean> requestCheckingCode(@Body RequestBody loginParamsJson);

    //核销
    @POST("storeCoupon/customerWriteoff.do")
    Observable<EditWritePointsgBean> requestEditWritePoint(@Body RequestBody loginParamsJson);

    //核销详情
    @GET("storeCoupon/getCustomerPointDetailStatListByDay")
    Observable<WriteOffDataDetailList> loginWriteOffDetailsNet(@QueryMap Map<String, String> params);

    /**
     * All filter values come from the caller's map. The method fixes only the path, so which keys
     * select a coupon is decided by the caller and the server.
     */
    @GET("storeCoupon/getCouponInfo")
    Observable<CouponInfoBean> requestCouponDetails(@QueryMap Map<String, String> params);

    /**
     * This is the per-day list counterpart of loginWriteOffDetailsNet above. That method hits the
     * "Detail" variant of the same path and parses into WriteOffDataDetailList instead.
     */
    @GET("storeCoupon/getCustomerPointStatListByDay")
    Observable<WriteOffDetailsListBean> requestWriteOffDetails(@QueryMap Map<String, String> params);

    //获取优惠券分享图片
    @GET("storeCoupon/getShareImage")
    Observable<ShareImageBean> requestShareImageNet(@QueryMap Map<String, String> params);

    //积分统计
    @GET("storeCoupon/getStatDetailByCoupon")
    Observable<SpecialDataList> requestSpeicalCouponList(@QueryMap Map<String, String> params);

    /**
     * The per-day variant parses into the same SpecialDataList type as requestSpeicalCouponList.
     * The caller can therefore render both groupings with the same code, and only the path and the
     * map contents differ.
     */
    @GET("storeCoupon/getStatDetailByDay")
    Observable<SpecialDataList> requestSpeicalDataList(@QueryMap Map<String, String> params);

    //获取优惠券核销流水
    @GET("storeCoupon/getStatListByCoupon")
    Observable<IncomeCouponBean> requestIncomeCouponList(@QueryMap Map<String, String> params);

    /**
     * This is the per-day sibling of requestIncomeCouponList. Grouping by day rather than by
     * coupon changes the response type from IncomeCouponBean to IncomeDataList.
     */
    @GET("storeCoupon/getStatListByDay")
    Observable<IncomeDataList> requestIncomeDataList(@QueryMap Map<String, String> params);

    //请求banner与轮播
    @GET("mobileImage/getImageAndArticleByUser")
    Observable<GoodsBannerBean> requestBannerList() ;

    //获取分类列表
    @GET("category/getCategoryList")
    Observable<TabListBean> requestTabList();

    /**
     * 积分订单列表
     */
    @GET("pointsMall/pointOrderList")
    Observable<PointOrderBean> requestOrderList(@QueryMap Map<String, String> params);

    /**
     * 积分流水
     */
    @GET("pointsMall/pointTurnover")
    Observable<PointTurnoverBean> requestPointTurnover(@QueryMap Map<String, String> params);

    /**
     * 自有商品详情
     */
    @FormUrlEncoded
    @POST("MemberPoint/selStoreSkuInfo")
    Observable<GoodsInfoBean> getMemberGoodsInfo(@FieldMap Map<String, String> params);

    /**
     * 获取积分会员变动记录
     */
    @FormUrlEncoded
    @POST("MemberPoint/selectPointChangeByCondition")
    Observable<PointChangeBean> getPointChangeList(@FieldMap Map<String, String> params);

    /**
     * 更新积分商品
     */
    @FormUrlEncoded
    @POST("MemberPoint/savePointSku")
    Observable<SaveGoodsBean> saveIntegralGoods(@FieldMap Map<String, String> params);

    /**
     * 删除积分商品
     */
    @FormUrlEncoded
    @POST("MemberPoint/deletePointSku")
    Observable<SaveGoodsBean> deleteIntegralGoods(@FieldMap Map<String, String> params);

    /**
     * 删除积分会员商品
     */
    @FormUrlEncoded
    @POST("MemberPoint/delMemberSkuPrice")
    Observable<SaveGoodsBean> deleteMemberGoods(@FieldMap Map<String, String> params);

    /**
     * 按商品查询积分商品
     */
    @FormUrlEncoded
    @POST("MemberPoint/selectPointSkuByCommodity")
    Observable<IntegralDetailBean> requestIntegralDetail(@FieldMap Map<String, String> params);

    /**
     * 查询积分商品列表
     */
    @FormUrlEncoded
    @POST("MemberPoint/selectPointSkuByCondition")
    Observable<IntegralGoodsBean> requestIntegralList(@FieldMap Map<String, String> params);

    /**
     * 获取积分会员兑换商品详细
     */
    @FormUrlEncoded
    @POST("MemberPoint/selectPointChangeDetail")
    Observable<IntegralVareBean> requestIntegralVareList(@FieldMap Map<String, String> params);

    /**
     * 商品管理
     */
    @FormUrlEncoded
    @POST("selectByCondition")
    Observable<GoodManageBean> requestGoodsList(@FieldMap Map<String, String> params);

    /**
     * 获取会员信息
     */
    @FormUrlEncoded
    @POST("getStoreMemberInfo")
    Observable<MemberInfoBean> requestMemberInfo(@FieldMap Map<String, String> params);

    /**
     * 获取会员统计
     */
    @FormUrlEncoded
    @POST("getStoreMemberStatsInfo")
    Observable<MemberCountBean> requestMemberCount(@FieldMap Map<String, String> params);

    /**
     * 获取会员列表
     */
    @FormUrlEncoded
    @POST("getStoreMemberList")
    Observable<MemberManageBean> requestMemberList(@FieldMap Map<String, String> params);

    /**
     * 获取会员状态
     */
    @POST("getStoreMemberStatus")
    Observable<MemberStateBean> requestMemberState();

    /**
     * 新增会员
     */
    @POST("insertStoreMember")
    Observable<SaveGoodsBean> saveMemberInfo(@Body RequestBody loginParamsJson);

    /**
     * 更新会员
     */
    @POST("updateStoreMember")
    Observable<SaveGoodsBean> updateMemberInfo(@Body RequestBody loginParamsJson);

    /**
     * 更新会员商品价格
     */
    @FormUrlEncoded
    @POST("MemberPoint/updateMemberSkuPrice")
    Observable<SaveMemberPriceBean> saveMemberPrice(@FieldMap Map<String, String> params);
    /**
     * 获取会员规则
     */
    @FormUrlEncoded
    @POST("MemberPoint/selMemberRulerInfo")
    Observable<MemberRulerBean> requestMemberRuler(@Field("storeCode") String storeCode);

    /**
     * 更新会员规则
     */
    @FormUrlEncoded
    @POST("MemberPoint/updateMemberRule")
    Observable<SaveGoodsBean> saveRuler(@FieldMap Map<String, String> params);
    /**
     * 保存待维护商品
     */
    @POST("updateWaitMaintainStoreSku")
    Observable<SaveGoodsBean> saveWaitGoodsInfo(@Body RequestBody loginParamsJson);
    /**
     * 保存商品
     */
    @FormUrlEncoded
    @POST("saveSkuMain")
    Observable<SaveGoodsBean> saveGoodsInfo(@FieldMap Map<String, String> params);
    /**
     * 添加区域商品
     */
    @FormUrlEncoded
    @POST("areaSkuManage/insertStoreSKuMain")
    Observable<SaveGoodsBean> requestAreaGoods(@FieldMap Map<String, String> params);
    /**
     * 删除商品
     */
    @FormUrlEncoded
    @POST("deleteStoreSku")
    Observable<SaveGoodsBean> deleteGoods(@FieldMap Map<String, String> params, @Field("isConfirmDel") boolean isConfirm);
    /**
     * 获取会员商品列表
     */
    @FormUrlEncoded
    @POST("MemberPoint/selMemberSkuByStoreCode")
    Observable<PriceManageBean> requeryMemberGoodsList(@FieldMap Map<String, String> params);


    /**
     * 商品详情
     */
    @FormUrlEncoded
    @POST("selectSkuMainDetail")
    Observable<GoodsInfoDetailsBean> getGoodsInfo(@FieldMap Map<String, String> params);

    /**
     * 销售分析
     */
    @FormUrlEncoded
    @POST("SkuPsell/getSkuPsellByCommondity")
    Observable<SkuSalesInfoBean> requestSalesInfo(@Field("id") String id);
    /**
     * 销售分析列表
     */
    @FormUrlEncoded
    @POST("SkuPsell/getSkuPsellByCondition")
    Observable<SalesPromotionBean> requestSalesPromotion(@FieldMap Map<String, String> params);

    /**
     * 销售分析商品列表
     */
    @FormUrlEncoded
    @POST("SkuPsell/getSkuPsellByStoreSkuCode")
    Observable<SalesGoodsBean> requestSalesGoods(@FieldMap Map<String, String> params);

    /**
     * 保存销售商品
     */
    @FormUrlEncoded
    @POST("SkuPsell/setSkuPsell")
    Observable<SaveSalesGoodsBean> saveSalesGoods(@FieldMap Map<String, String> params);


    /**
     * 门店商品销售统计
     */
    @FormUrlEncoded
    @POST("storeSkuSale/getStoreSkuSaleStats")
    Observable<StoreSkuSaleStatsBean> requestStoreSkuSaleStats(@FieldMap Map<String, String> params);




    /**
     * 门店商品销售明细统计
     */
    @FormUrlEncoded
    @POST("storeSkuSale/getStoreSkuDetailStats")
    Observable<StoreSkuSaleInfoBean> requestStoreSkuSaleInfo(@FieldMap Map<String, String> params);
    /**
     * 获取预警数量设置列表
     */
    @FormUrlEncoded
    @POST("stockManage/selWarningCountOpt")
    Observable<StoreListBean> requestStoreList(@FieldMap Map<String, String> params);
    /**
     * 获取库存商品详情
     */
    @FormUrlEncoded
    @POST("stockManage/getStockSkuDetail")
    Observable<StockDetailBean> requestStockDetail(@FieldMap Map<String, String> params);

    /**
     * 获取门店预警数量
     */
    @FormUrlEncoded
    @POST("stockManage/selWarnCountByStoreCode")
    Observable<MinStoreBean> requestMinStore(@FieldMap Map<String, String> params);


    /**
     * 获取库存商品列表
     */
    @FormUrlEncoded
    @POST("stockManage/selStockSkuInfo")
    Observable<StockManageBean> requestStoreManageList(@FieldMap Map<String, String> params);

    /**
     * 新增或更新库存设置
     */
    @FormUrlEncoded
    @POST("stockManage/addOrUpdate")
    Observable<SaveGoodsBean> saveStoreInfo(@FieldMap Map<String, String> params);

    /**
     * 获取待维护商品列表
     */
    @FormUrlEncoded
    @POST("waitMaintainStoreSkuList")
    Observable<WaitMainteBean> requestWaitMainte(@Field("storeCode") String storeCode);

    /**
     * 下载安装包
     */
    @GET
    @Streaming
    Call<ResponseBody> downloadApk(@Url String url);


    /**
     * The RequestBody part is sent under the name qrCodeInfo with whatever content type the caller
     * gave it. The MultipartBody.Part carries its own name and headers, which is why its
     * annotation has no name: Retrofit refuses a name on a MultipartBody.Part. The two parts go
     * out in parameter order.
     */
    @Multipart
    @POST("storeQrcode/upload")
    Observable<String> upload(
            @Part("qrCodeInfo") RequestBody body,@Part MultipartBody.Part file);

    /**
     * This sends a caller-built body to the QR code list endpoint and returns the raw String. It
     * shares the "storeQrcode/" path prefix with upload above, so both must be called on an
     * instance whose base URL serves that prefix.
     */
    @POST("storeQrcode/getList")
    Observable<String> getList(@Body RequestBody loginParamsJson);

    //请求积分帮助中心一级列表
    @FormUrlEncoded
    @POST("helpDoc/getModuleList")
    Observable<HelpOneLevelBean> requeryHelpOneLevelList(@FieldMap Map<String, String> params);

    //请求积分帮助中心二级列表
    @FormUrlEncoded
    @POST("helpDoc/getDocByModuleId")
    Observable<HelpSecondLevelListBean> requestHelpSecondLevel(@FieldMap Map<String, String> params);

    //请求详情
    @FormUrlEncoded
    @POST("helpDoc/getHelpDocDetail")
    Observable<HelpDetailsBean> requestHelpDetails(@Field("moduleId") String moduleId);

    //获取子分类列表
    @GET("category/getChildCategoryList")
    Observable<TabListBean> getChildCategoryList(@Query("categoryId") String categoryId);

    //待领取的任务
    @GET("storeCoupon/getWaitReceivedList")
    Observable<WaitTasksBean> requestWaitReceivedList(@QueryMap Map<String, String> params);

    //地图上的门店
    @GET("store/getStoreMapList")
    Observable<BaiduMapListBean> requestMapList(@QueryMap Map<String, Object> params);

    //合同列表
    @GET("contract/getContractList")
    Observable<GaoListDTO> getContractList(@Query("length") String length, @Query("offset") String offset,
                                           @Query("startTime") String startTime, @Query("stopTime") String stopTime);

    //合同详情
    @GET("contract/getContractInfo")
    Observable<GaoContractInfoDTO> getContractInfo(@Query("contractId") String contractId);

    //商务合作协议
    @GET("protocol/getBuinessProtocol")
    Observable<GaoProtocolDTO> getBuinessProtocol();

    //合同协议
    @GET("protocol/getContractProtocol")
    Observable<GaoProtocolDTO> getContractProtocol();

    //提交合同（含签名图片）
    @Multipart
    @POST("contract/addContract")
    Observable<GaoContractExpensesDTO> addContract(@Part("json") RequestBody json, @Part MultipartBody.Part file);

    //上传付款凭证
    @Multipart
    @POST("contract/uploadContractPaymentDoc")
    Observable<BaseKotlinBean> uploadContractPaymentDoc(@Part("json") RequestBody json, @Part MultipartBody.Part file);

    //收款账号
    @GET("contract/getPaymentSetting")
    Observable<String> getPaymentSetting();

    //计算合同价格
    @POST("contract/calculateContractPrice")
    Observable<GaoContractExpensesDTO> calculateContractPrice(@Body RequestBody body);

    //根据手机号获取广告主信息
    @GET("advertiser/getAdvertiserInfoByMobile")
    Observable<GaoAdvertiserInfoDTO> getAdvertiserInfoByMobile(@Query("linkMobile") String linkMobile);

    //广告行业分类
    @GET("advertCategory/getCategoryList")
    Observable<GaoCategoryListDTO> getCategoryList();

    /**
     * Each call creates a service through Builder's factory method; it does not return the cached
     * Builder.storeService field. The first touch of Builder through this call also runs Builder's
     * static initializers, which build the mobile, store and media services first.
     */
    static Api getStoreService() {
        return Builder.getStoreService();
    }

    /**
     * This follows the same delegation as getStoreService. It calls HttpFactory again on every
     * call, while Builder.mediaService holds the instance built once when Builder was initialized.
     */
    static Api getMediaService() {
        return Builder.getMediaService();
    }

    /**
     * Nested in an interface, this class is implicitly public and static. Each factory method
     * pairs HttpFactory with one fixed base URL, so the same Api type is bound to a different host
     * per method. Whether HttpFactory caches or reuses instances is up to that factory.
     */
    class Builder {
        /**
         * This is a compile-time constant, so code that reads Builder.PAGE_SIZE gets the value 20
         * inlined and does not trigger Builder's initialization. The factories below pass it to
         * String.format, but their format strings contain no specifiers. Java ignores the extra
         * argument, so it never changes the URL.
         */
        public static final int PAGE_SIZE = 20;
        /**
         * The same services as the getXService() factories, for Kotlin callers that read them as
         * properties.
         */
        public static final Api mobileService = getMobileService();
        /**
         * Static field initializers run in textual order during class initialization:
         * mobileService first, then storeService, then mediaService. The unqualified call here
         * resolves to Builder's own getStoreService, not the interface's static method of the same
         * name, so it does not loop back through Api. If HttpFactory throws here, class
         * initialization fails, and later uses of Builder fail as well.
         */
        public static final Api storeService = getStoreService();
        /**
         * This is built once alongside the other two fields. Kotlin callers reading it as a
         * property share this one instance, unlike callers of Api.getMediaService(), who get a
         * fresh create call each time.
         */
        public static final Api mediaService = getMediaService();
        /**
         * The base ends in a slash, so relative paths append after the last segment instead of
         * replacing it. For example, "storeapp/getStoreInfo" lands under the version segment
         * rather than beside it.
         */
        public static Api getPassportService() {
            return HttpFactory.getInstance()
                    .create(Api.class,
                            String.format("https://passport.shop.example/mobileapi/v1/", PAGE_SIZE));
        }

        /**
         * This is the mobile API base, and it is also the source of the mobileService field.
         * String.format returns the literal unchanged here, since the format string has no
         * placeholders for PAGE_SIZE.
         */
        public static Api getMobileService() {
            return HttpFactory.getInstance()
                    .create(Api.class,
                            String.format("https://www.shop.example/pgs/mobileapi/v1/", PAGE_SIZE));
        }

        /**
         * This store-management base backs both the storeService field and Api.getStoreService().
         * Each call here asks HttpFactory for an instance again.
         */
        public static Api getStoreService() {
            return HttpFactory.getInstance()
                    .create(Api.class,
                            String.format("https://store.shop.example/pgshms/app/", PAGE_SIZE));
        }

        /**
         * This media base is shared with getCouponService. The two methods therefore send
         * identical requests for any endpoint, differing only in the factory method the caller
         * used.
         */
        public static Api getMediaService() {
            return HttpFactory.getInstance()
                    .create(Api.class,
                            String.format("https://hb.media.example/store/", PAGE_SIZE));
        }

        /**
         * This uses the same host as getMobileService, one level up without the mobileapi version
         * segment. A relative path therefore resolves directly under that parent directory.
         */
        public static Api getUrlService() {
            return HttpFactory.getInstance()
                    .create(Api.class,
                            String.format("https://www.shop.example/pgs/", PAGE_SIZE));
        }

        /**
         * Advertising-contract host.
         */
        public static Api getGaoService() {
            // Unlike most other factories here, this passes the URL straight to HttpFactory
            // without String.format. The contract, protocol, advertiser and category endpoints
            // resolve under this base when called through the instance it returns.
            return HttpFactory.getInstance().create(Api.class, "https://gao.shop.example/gao/");
        }

        /**
         * Coupon tasks live with the other storeCoupon endpoints on the media host.
         */
        public static Api getCouponService() {
            // This is the same literal base URL as getMediaService, written without String.format.
            // If one of the two bases changes, the other must be updated as well, or the
            // storeCoupon calls will split across hosts.
            return HttpFactory.getInstance().create(Api.class, "https://hb.media.example/store/");
        }
    }
}
