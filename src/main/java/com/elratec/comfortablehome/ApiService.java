package com.elratec.comfortablehome;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * 网络请求服务接口
 */
public interface ApiService {

    /**
     * 手机号是否注册
     * 请求方式：post
     */
    @FormUrlEncoded
    @POST("http://203.0.113.10:9080/greenhome/rest/customer/register_check")
    Call<JsonObject> registerCheck(
            @Field("account") String account
    );

    /**
     * 发送邮箱验证码
     * 请求方式：post
     */
    @FormUrlEncoded
    @POST("http://203.0.113.10:9080/greenhome/rest/customer/send_email")
    Call<JsonObject> sendMail(
            @FieldMap Map<String, String> params
    );

    /**
     * 发送短信验证码
     * 请求方式：post
     */
    @FormUrlEncoded
    @POST("http://203.0.113.10:9080/greenhome/rest/customer/send_sms")
    Call<JsonObject> sendSms(
            @FieldMap Map<String, String> params
    );

    /**
     * 手机号注册
     * 请求方式：post
     */
    @FormUrlEncoded
    @POST("http://203.0.113.10:9080/greenhome/rest/customer/register")
    Call<JsonObject> registerPhone(
            @FieldMap Map<String, String> params
    );


    /**
     * 登录
     * 请求方式：post
     */
    @FormUrlEncoded
    @POST("http://203.0.113.10:9080/greenhome/rest/customer/login")
    Call<JsonObject> login(
            @FieldMap Map<String, String> params
    );

    /**
     * 绑定手机号
     * 请求方式：post
     */
    @FormUrlEncoded
    @POST("http://203.0.113.10:9080/greenhome/rest/customer/binding_iphone")
    Call<JsonObject> bindPhon(
            @FieldMap Map<String, String> params
    );

    /**
     * 绑定第三方
     * 请求方式：post
     */
    @FormUrlEncoded
    @POST("http://203.0.113.10:9080/greenhome/rest/customer/binding_third")
    Call<JsonObject> bindThird(
            @FieldMap Map<String, String> params
    );
    /**
     * 删除第三方绑定
     * 请求方式：post
     */
    @FormUrlEncoded
    @POST("http://203.0.113.10:9080/greenhome/rest/customer/del_customer_third")
    Call<JsonObject> bindThirdDel(
            @FieldMap Map<String, String> params
    );

    /**
     * 手机验证码登录
     * 请求方式：post
     */
    @FormUrlEncoded
    @POST("http://203.0.113.10:9080/greenhome/rest/customer/login_iphone")
    Call<JsonObject> verlogin(
            @FieldMap Map<String, String> params
    );

    /**
     * 第三方登录
     * 请求方式：post
     */
    @FormUrlEncoded
    @POST("http://203.0.113.10:9080/greenhome/rest/customer/login_auths")
    Call<JsonObject> loginThree(
            @FieldMap Map<String, String> params
    );

    /**
     * 检查微信token是否失效
     * 请求方式：get
     */
    @GET("https://api.weixin.qq.com/sns/auth")
    Call<JsonObject> checkAccessToken(
            @QueryMap Map<String, String> params
    );

    /**
     * 刷新微信token
     * 请求方式：get
     */
    @GET("https://api.weixin.qq.com/sns/oauth2/refresh_token")
    Call<JsonObject> refreshToken(
            @QueryMap Map<String, String> params
    );

    /**
     * 微信登陆获取token
     * 请求方式：post
     */
    @FormUrlEncoded
    @POST("https://api.weixin.qq.com/sns/oauth2/access_token")
    Call<JsonObject> wxLogin(
            @FieldMap Map<String, String> params
    );

    /**
     * 修改密码
     * 请求方式：post
     */
    @FormUrlEncoded
    @POST("http://203.0.113.10:9080/greenhome/rest/customer/update_pwd")
    Call<JsonObject> updateP(
            @FieldMap Map<String, String> params
    );

    /**
     * 修改个人信息
     * 请求方式：put
     */
    @Multipart
    @PUT("http://203.0.113.10:9080/greenhome/rest/customer/update_customer")
    Call<JsonObject> updateCustomer(
            @Part List<MultipartBody.Part> parts);

    /**
     * 修改业主信息
     * 请求方式：put
     */
    @Multipart
    @PUT("http://203.0.113.10:9080/greenhome/rest/control_customer/update")
    Call<JsonObject> updateControlInfo(
            @Part List<MultipartBody.Part> parts);

    /**
     * 获取个人信息
     * 请求方式：get
     */
    @GET("http://203.0.113.10:9080/greenhome/rest/customer/get")
    Call<JsonObject> getCustomer(
            @QueryMap Map<String, String> params
    );

    /**
     * 获取签约状态
     * 请求方式：get
     */
    @GET("http://203.0.113.10:9080/greenhome/rest/customer/get_auth")
    Call<JsonObject> getAuth(
            @QueryMap Map<String, String> params
    );
    /**
     * 获取签约状态(list)
     * 请求方式：get
     */
    @GET("http://203.0.113.10:9080/greenhome/rest/customer/get_auth_list")
    Call<JsonObject> getThird(
            @QueryMap Map<String, String> params
    );

    /**
     * 模板分类
     * 请求方式：get
     */
    @GET("http://203.0.113.10:9080/greenhome/rest/contract/get_category")
    Call<JsonObject> getfenlei(
            @QueryMap Map<String, String> params
    );

    /**
     * 创建草稿
     * 请求方式：post
     */
    @FormUrlEncoded
    @POST("http://203.0.113.10:9080/greenhome/rest/contract/create_draft")
    Call<JsonObject> createContract(
            @FieldMap Map<String, String> params
    );

    /**
     * 签约管理
     * 请求方式：post
     */
    @FormUrlEncoded
    @POST("http://203.0.113.10:9080/greenhome/rest/contract/do_contract")
    Call<JsonObject> getContractDetail(
            @FieldMap Map<String, String> params
    );

    /**
     * 获取企业认证状态
     * 请求方式：get
     */
    @GET("https://openapi.qiyuesuo.cn/v2/company/detail")
    Call<JsonObject> getCompanyauth(
            @HeaderMap Map<String, String> headers,
            @QueryMap Map<String, String> params
    );

    /**
     * 获取个人认证状态
     * 请求方式：get
     */
    @GET("https://openapi.qiyuesuo.cn/v2/personalauth/result")
    Call<JsonObject> getUserauth(
            @HeaderMap Map<String, String> headers,
            @QueryMap Map<String, String> params
    );

    /**
     * 合同回调测试
     * 请求方式：post
     *
     * @param requestBody 请求体
     */
    @POST("http://192.168.18.15:9080/greenhome/rest/contract/callback")
    Call<JsonObject> testchaojie(@Body RequestBody requestBody);

    /**
     * 合同查询
     * 请求方式：get
     */
    @GET("https://openapi.qiyuesuo.cn/v2/contract/list")
    Call<JsonObject> getContract(
            @HeaderMap Map<String, String> headers,
            @QueryMap Map<String, String> params
    );

    /**
     * 获取合同详情
     * 请求方式：get
     */
    @GET("http://203.0.113.10:9080/greenhome/rest/contract/get")
    Call<JsonObject> getContractList(
            @QueryMap Map<String, String> params
    );

    /**
     * 个人认证
     * 请求方式：post
     */
    @POST("https://openapi.qiyuesuo.cn/v2/personalauth")
    Call<JsonObject> userAuth2(
            @HeaderMap Map<String, String> headers,
            @Body RequestBody params
    );
    /**
     * 个人认证
     * 请求方式：post
     */
    @FormUrlEncoded
    @POST("https://openapi.qiyuesuo.cn/v2/personalauth")
    Call<JsonObject> userAuth(
            @HeaderMap Map<String, String> headers,
            @FieldMap Map<String, String> params
    );
    /**
     * 获取合同跳转链接
     * 请求方式：get https://openapi.qiyuesuo.cn/v2/template/pageurl
     */
    @GET("https://openapi.qiyuesuo.cn/v2/template/pageurl")
    Call<JsonObject> getContractTemplete(
            @HeaderMap Map<String, String> headers,
            @QueryMap Map<String, String> params
    );

    /**
     * 获取产品/样板房/方案/案列/软装广告信息
     * 请求方式：get
     */
    @GET("http://203.0.113.10:9080/greenhome/rest/app_head/sel_advertis_list")
    Call<JsonObject> getAdvertis(
            @QueryMap Map<String, String> params
    );

    /**
     * 获取服务信息
     * 请求方式：get
     */
    @GET("http://203.0.113.10:9080/greenhome/rest/app_head/get_advertis_space")
    Call<JsonObject> getAdveFuwu(
            @QueryMap Map<String, String> params
    );
    /**
     * 获取广告详情
     * 请求方式：get
     */
    @GET("http://203.0.113.10:9080/greenhome/rest/app_head/get_advertis_one")
    Call<JsonObject> getAdveDetail(
            @QueryMap Map<String, String> params
    );

    /**
     * 获取产品查询信息
     * 请求方式：get
     */
    @GET("http://203.0.113.10:9080/greenhome/rest/pd/sel_pd_info_list")
    Call<JsonObject> getSeList(
            @QueryMap Map<String, String> params
    );

    /**
     * 获取产品详细信息
     * 请求方式：get
     */
    @GET("http://203.0.113.10:9080/greenhome/rest/pd/get_product_id")
    Call<JsonObject> getProductDetail(
            @QueryMap Map<String, String> params
    );

    /**
     * 获取产品分类信息
     * 请求方式：get
     */
    @GET("http://203.0.113.10:9080/greenhome/rest/pd/sel_pd_catrgory")
    Call<JsonObject> getSelCategory(
    );

    /**
     * 获取产品头部信息
     * 请求方式：get
     */
    @GET("http://203.0.113.10:9080/greenhome/rest/pd/sel_pd_info_head")
    Call<JsonObject> getSelHead(
    );

    /**
     * 加入购物车
     * 请求方式：post
     */
    @FormUrlEncoded
    @POST("http://203.0.113.10:9080/greenhome/rest/pd/add_order_car")
    Call<JsonObject> addCar(
            @FieldMap Map<String, String> params
    );

    /**
     * 获取购物车列表
     * 请求方式：get
     */
    @GET("http://203.0.113.10:9080/greenhome/rest/pd/get_ordercar_list")
    Call<JsonObject> getCar(
            @QueryMap Map<String, String> params
    );

    /**
     * 删除购物车商品
     * 请求方式：post
     */
    @FormUrlEncoded
    @POST("http://203.0.113.10:9080/greenhome/rest/pd/del_order_car")
    Call<JsonObject> deleteCarShop(
            @FieldMap Map<String, String> params
    );

    /**
     * 修改购物车商品
     * 请求方式：post
     */
    @FormUrlEncoded
    @POST("http://203.0.113.10:9080/greenhome/rest/pd/update_order_car")
    Call<JsonObject> updateCarShop(
            @FieldMap Map<String, String> params
    );

    /**
     * 获取商品属性
     * 请求方式：get
     */
    @GET("http://203.0.113.10:9080/greenhome/rest/pd/getprice")
    Call<JsonObject> getAtrr(
            @QueryMap Map<String, String> params
    );

    /**
     * 获取地址列表
     * 请求方式：get
     */
    @GET("http://203.0.113.10:9080/greenhome/rest/customer/get_addr_list")
    Call<JsonObject> getAddress(
            @QueryMap Map<String, String> params
    );

    /**
     * 添加地址列表
     * 请求方式：post
     */
    @FormUrlEncoded
    @POST("http://203.0.113.10:9080/greenhome/rest/customer/add_addr")
    Call<JsonObject> addAddress(
            @FieldMap Map<String, String> params
    );

    /**
     * 更新地址列表
     * 请求方式：post
     */
    @FormUrlEncoded
    @POST("http://203.0.113.10:9080/greenhome/rest/customer/update_addr")
    Call<JsonObject> updateAddress(
            @FieldMap Map<String, String> params
    );

    /**
     * 删除地址列表
     * 请求方式：post
     */
    @FormUrlEncoded
    @POST("http://203.0.113.10:9080/greenhome/rest/customer/del_addr")
    Call<JsonObject> deleteAddress(
            @FieldMap Map<String, String> params
    );

    /**
     * 获取热点城市
     * 请求方式：get
     */
    @GET("http://203.0.113.10:9080/greenhome/rest/hot_city/get")
    Call<JsonObject> gethotCity(
    );

    /**
     * 创建订单
     * 请求方式：post
     */
    @FormUrlEncoded
    @POST("http://203.0.113.10:9080/greenhome/rest/order/add")
    Call<JsonObject> createOrder(
            @FieldMap Map<String, String> params
    );

    /**
     * 获取订单
     * 请求方式：get
     */
    @GET("http://203.0.113.10:9080/greenhome/rest/order/get")
    Call<JsonObject> getOrder(
            @QueryMap Map<String, String> params
    );

    /**
     * 统一下单
     * appid	小程序id	是	wxd678efh567hg6787	微信支付分配的小程序ID
     * mch_id	商户号	是	1230000109	微信支付分配的商户号
     * device_info	设备号	否	013467007045764	自定义参数，可以为终端设备号(门店号或收银设备ID)，PC网页或公众号内支付可以传"WEB"
     * nonce_str	随机字符串	是	5K8264ILTKCH16CQ2502SI8ZNMTM67VS	随机字符串，长度要求在32位以内
     * sign	签名	是	1234567890	签名，详见签名生成算法
     * sign_type	签名类型	否	MD5	签名类型，目前支持HMAC-SHA256和MD5，默认为MD5
     * body	商品描述	是	腾讯充值中心-QQ会员充值	商品或支付单简要描述
     * detail	商品详情	否	Ipad mini  16G  白色	商品名称明细列表
     * attach	附加数据	否	说明	附加数据，在查询API和支付通知中原样返回，该字段主要用于商户携带订单的自定义数据
     * out_trade_no	商户订单号	是	20150806125346	商户系统内部订单号，要求32个字符内，只能是数字、大小写字母_-|*@ ，且在同一个商户号下唯一。详见商户订单号
     * fee_type	标价币种	否	CNY	符合ISO 4217标准的三位字母代码，默认人民币：CNY，其他值列表详见货币类型
     * total_fee	标价金额	是	88	订单总金额，单位为分，详见支付金额
     * spbill_create_ip	终端IP	是	123.123.123.123	支持IPV4和IPV6两种格式的IP地址。调用微信支付API的机器IP
     * time_start	交易起始时间	否	20091225091010	订单生成时间，格式为yyyyMMddHHmmss，如2009年12月25日9点10分10秒表示为20091225091010。其他详见时间规则
     * time_expire	交易结束时间	否	20091227091010	订单失效时间，格式为yyyyMMddHHmmss，如2009年12月27日9点10分10秒表示为20091227091010。其他详见时间规则
     * goods_tag	订单优惠标记	否	WXG	订单优惠标记，代金券或立减优惠功能的参数，说明详见代金券或立减优惠
     * notify_url	通知地址	是	http://www.weixin.qq.com/wxpay/pay.php	异步接收微信支付结果通知的回调地址，通知url必须为外网可访问的url，不能携带参数。
     * trade_type	交易类型	是	JSAPI	JSAPI -JSAPI支付（或小程序支付）
     * 请求方式：post
     */
    @FormUrlEncoded
    @POST("https://api.mch.weixin.qq.com/pay/unifiedorder")
    Call<JsonObject> unifiedorder(
            @FieldMap Map<String, String> params
    );

    /**
     * 提交评论
     * 请求方式：post
     */
    @FormUrlEncoded
    @POST("http://203.0.113.10:9080/greenhome/rest/pd/comment")
    Call<JsonObject> orderComment(
            @FieldMap Map<String, String> params
    );

    /**
     * 订单的确认收货
     * 请求方式：post
     */
    @FormUrlEncoded
    @POST("http://203.0.113.10:9080/greenhome/rest/order/confirm")
    Call<JsonObject> orderconfirmshouhuo(
            @FieldMap Map<String, String> params
    );


    /**
     * 提交取消订单
     * 请求方式：post
     */
    @FormUrlEncoded
    @POST("http://203.0.113.10:9080/greenhome/rest/order/cancle")
    Call<JsonObject> orderquxiao(
            @FieldMap Map<String, String> params
    );

    /**
     * 申请退款
     * 请求方式：put
     */
    @Multipart
    @PUT("http://203.0.113.10:9080/greenhome/rest/order/refund")
    Call<JsonObject> orderfund(
            @Part List<MultipartBody.Part> parts);

    /**
     * 获取退款
     * 请求方式：get
     */
    @GET("http://203.0.113.10:9080/greenhome/rest/order/get_refund")
    Call<JsonObject> getFund(
            @QueryMap Map<String, String> params
    );

    /**
     * 微信支付结果查询
     * 请求方式：get
     */
    @GET("http://203.0.113.10:9080/greenhome/rest/wx_pay/query")
    Call<JsonObject> wxpayQuery(
            @QueryMap Map<String, String> params
    );

    /**
     * 支付宝支付结果查询
     * 请求方式：get
     */
    @GET("http://203.0.113.10:9080/greenhome/rest/ali_pay/query")
    Call<JsonObject> alipayQuery(
            @QueryMap Map<String, String> params
    );

    /**
     * 地址三级级联
     * 请求方式：get  https://restapi.amap.com/v3/config/district
     */
    @GET("https://restapi.amap.com/v3/config/district")
    Call<JsonObject> getadCode(
            @QueryMap Map<String, String> params
    );

    /**
     * 装修公司
     * 请求方式：get
     */
    @GET("http://203.0.113.10:9080/greenhome/rest/family/sel")
    Call<JsonObject> getFamily(
            @QueryMap Map<String, String> params
    );

    /**
     * 取消退款
     * 请求方式：post
     */
    @FormUrlEncoded
    @POST("http://203.0.113.10:9080/greenhome/rest/order/cancle_refund")
    Call<JsonObject> quxiaoRefund(
            @FieldMap Map<String, String> params
    );

    /**
     * 获取软装信息
     * 请求方式：get
     */
    @GET("http://203.0.113.10:9080/greenhome/rest/app_head/sel_hotcase_list")
    Call<JsonObject> getHotcase(
            @QueryMap Map<String, String> params
    );

    /**
     *  获取软装详情
     * 请求方式：get
     */
    @GET("http://203.0.113.10:9080/greenhome/rest/app_head/get_hotcase_one")
    Call<JsonObject> getHotDetail(
            @QueryMap Map<String, String> params
    );
    /**
     * 添加装修公司
     * 请求方式：post
     */
    @FormUrlEncoded
    @POST("http://203.0.113.10:9080/greenhome/rest/family/save")
    Call<JsonObject> addFamily(
            @FieldMap Map<String, String> params
    );

    /**
     * 删除装修公司
     * 请求方式：post
     */
    @FormUrlEncoded
    @POST("http://203.0.113.10:9080/greenhome/rest/family/del")
    Call<JsonObject> deleteFamily(
            @FieldMap Map<String, String> params
    );

    /**
     * 支付宝预支付
     * 请求方式：post
     */
    @FormUrlEncoded
    @POST("http://203.0.113.10:9080/greenhome/rest/ali_pay/AliPrePay")
    Call<JsonObject> alipay(
            @FieldMap Map<String, String> params
    );

    /**
     * 微信预支付
     * 请求方式：post
     */
    @FormUrlEncoded
    @POST("http://203.0.113.10:9080/greenhome/rest/wx_pay/weixinPrePay")
    Call<JsonObject> wxpay(
            @FieldMap Map<String, String> params
    );

    /**
     * 服务商列表
     * 请求方式：get
     */
    @GET("http://203.0.113.10:9080/greenhome/rest/app_head/sel_servicep_list")
    Call<JsonObject> getServer(
            @QueryMap Map<String, String> params
    );

    /**
     * 工长列表
     * 请求方式：get
     */
    @GET("http://203.0.113.10:9080/greenhome/rest/app_head/sel_shopinfo_list")
    Call<JsonObject> getShopList(
            @QueryMap Map<String, String> params
    );

    /**
     * 模板分类详情
     * 请求方式：get
     */
    @GET("http://203.0.113.10:9080/greenhome/rest/contract/get_category_detail")
    Call<JsonObject> getfenleiDetail(
            @QueryMap Map<String, String> params
    );

    /**
     * APP更新
     * 请求方式：get
     */
    @GET("http://203.0.113.10:9080/greenhome/rest/app_head/getAppVersion")
    Call<JsonObject> getAppVersion(
     @Query("channel") String channel,
     @Query("platform") String platform
    );

    /**
     * 获取业主号信息
     * 请求方式：get
     */
    @GET("http://203.0.113.10:9080/greenhome/rest/control_customer/get")
    Call<JsonObject> getControlInfo(
            @QueryMap Map<String, String> params
    );

    /**
     * 业主-登录业主界面
     * 请求方式：post
     */
    @FormUrlEncoded
    @POST("http://203.0.113.10:9080/greenhome/rest/control_customer/control_login")
    Call<JsonObject> controlLogin(
            @FieldMap Map<String, String> params
    );

    /**
     * 业主-修改编辑密码
     * 请求方式：post
     */
    @FormUrlEncoded
    @POST("http://203.0.113.10:9080/greenhome/rest/control_customer/update_pwd")
    Call<JsonObject> controlUpdatePwd(
            @FieldMap Map<String, String> params
    );

    /**
     * 业主-获取首页楼盘
     * 请求方式：get
     */
    @GET("http://203.0.113.10:9080/greenhome/rest/control_b/selbuild")
    Call<JsonObject> getHouse(
            @QueryMap Map<String, String> params
    );

    /**
     * 业主-添加楼盘
     * 请求方式：post
     */
    @FormUrlEncoded
    @POST("http://203.0.113.10:9080/greenhome/rest/control_b/add_build")
    Call<JsonObject> addHouse(
            @FieldMap Map<String, String> params
    );

    /**
     * 业主-修改楼盘
     * 请求方式：post
     */
    @FormUrlEncoded
    @POST("http://203.0.113.10:9080/greenhome/rest/control_b/update_build")
    Call<JsonObject> updateHouse(
            @FieldMap Map<String, String> params
    );

    /**
     * 业主-删除楼盘
     * 请求方式：post
     */
    @FormUrlEncoded
    @POST("http://203.0.113.10:9080/greenhome/rest/control_b/del_build")
    Call<JsonObject> deleteHouse(
            @FieldMap Map<String, String> params
    );

    /**
     * 业主-添加room
     * 请求方式：post
     */
    @FormUrlEncoded
    @POST("http://203.0.113.10:9080/greenhome/rest/control_b/add_room")
    Call<JsonObject> addRoom(
            @FieldMap Map<String, String> params
    );

    /**
     * 业主-删除room
     * 请求方式：post
     */
    @FormUrlEncoded
    @POST("http://203.0.113.10:9080/greenhome/rest/control_b/del_room")
    Call<JsonObject> deleteRoom(
            @FieldMap Map<String, String> params
    );

    /**
     * 业主-获取商品首页数据
     * 请求方式：get
     */
    @GET("http://203.0.113.10:9080/greenhome/rest/Control_data_his/get")
    Call<JsonObject> getControlDataGet(
            @QueryMap Map<String, String> params
    );

    /**
     * 下载文件
     * 请求方式：get
     */
    @GET
    Call<ResponseBody> download(@Url String fileUrl);

    /**
     * 业主-获取用户缓存信息
     * 请求方式：get
     */
    @GET("http://203.0.113.10:9080/greenhome/rest/family/getusername")
    Call<JsonObject> getAdminInfo(
            @QueryMap Map<String, String> params
    );

    /**
     * 业主-获取预约统计
     * 请求方式：get
     */
    @GET("http://203.0.113.10:9080/greenhome/rest/app_head/get_apt_count")
    Call<JsonObject> getCount(
            @QueryMap Map<String, String> params
    );
    /**
     * 业主-版本更新
     * 请求方式：get
     */
    @GET("http://203.0.113.10:9080/greenhome/rest/app_head/getAppVersion")
    Call<JsonObject> getControlVersion(
            @QueryMap Map<String, String> params
    );

    /**
     * 业主-填充数据
     * 请求方式：post
     */
    @FormUrlEncoded
    @POST("http://203.0.113.10:9080/greenhome/rest/Control_data_his/add")
    Call<JsonObject> controlDataAdd(
            @FieldMap Map<String, String> params
    );

    /**
     * 订单统计
     * 请求方式：get
     */
    @GET("http://203.0.113.10:9080/greenhome/rest/order/getorder_count")
    Call<JsonObject> getOrderCount(
            @QueryMap Map<String, String> params
    );

    /**
     * 获取合同预览链接
     * 请求方式：get
     */
    @GET("http://203.0.113.10:9080/greenhome/rest/contract/viewurl")
    Call<JsonObject> getCreateContractViewurl(
            @QueryMap Map<String, String> params
    );

    /**
     * 获取优惠券信息
     * 请求方式：get
     */
    @GET("http://203.0.113.10:9080/greenhome/rest/discount/get")
    Call<JsonObject> getCoupon(
            @QueryMap Map<String, String> params
    );

    /**
     * 获取商家评价
     * 请求方式：get
     */
    @GET("http://203.0.113.10:9080/greenhome/rest/apt_shop/sel_comment_shop")
    Call<JsonObject> getShopComment(
            @QueryMap Map<String, String> params
    );

    /**
     * 获取商品评价
     * 请求方式：get
     */
    @GET("http://203.0.113.10:9080/greenhome/rest/marketManage/getCommentByProductId")
    Call<JsonObject> getShopComment2(
            @QueryMap Map<String, String> params
    );

    /**
     * 预约商家信息
     * 请求方式：post
     */
    @FormUrlEncoded
    @POST("http://203.0.113.10:9080/greenhome/rest/apt_shop/save_apt_shop")
    Call<JsonObject> reserveShop(
            @FieldMap Map<String, String> params
    );

    /**
     * 商家评论
     * 请求方式：post
     */
    @FormUrlEncoded
    @POST("http://203.0.113.10:9080/greenhome/rest/apt_shop/save_shop_comment")
    Call<JsonObject> reserveShopComment(
            @FieldMap Map<String, String> params
    );

    /**
     * 预约设计施工信息
     * 请求方式：put
     */
    @Multipart
    @PUT("http://203.0.113.10:9080/greenhome/rest/apt_design/save_apt_design")
    Call<JsonObject> uploadReserve(
            @Part List<MultipartBody.Part> parts);

    /**
     * 获取预约商家信息
     * 请求方式：get
     */
    @GET("http://203.0.113.10:9080/greenhome/rest/apt_shop/sel_aptshop_customer")
    Call<JsonObject> getCustormReserve(
            @QueryMap Map<String, String> params
    );

    /**
     * 获取预约设计施工信息
     * 请求方式：get
     */
    @GET("http://203.0.113.10:9080/greenhome/rest/apt_design/sel_design_customer")
    Call<JsonObject> getDesignCustomer(
            @QueryMap Map<String, String> params
    );

}
