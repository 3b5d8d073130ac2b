/*
 * Collects the client's request paths as string constants, grouped by screen under the Chinese
 * section comments. Most values are BasePath plus a segment, giving relative paths such as
 * "api/user/getUserInfo". A few are relative paths without that prefix, and one is a full URL. The
 * class has no state and no methods, and every field is a compile-time constant, so code that uses
 * one gets its value inlined when compiled.
 */
package vip.decorate.guest.http.api;

public class IApiPath {
    /**
     * Shared prefix for most paths below. It is private, so callers see only the finished strings.
     * Because it is a constant expression, each BasePath + "..." field is folded at compile time,
     * and a change here reaches callers only once they are recompiled.
     */
    private static final String BasePath = "api/";
    //公共
    public static final String GetCode = BasePath + "sms/send";
    /**
     * Worked value: "api/" + "common/upload" gives "api/common/upload". UploadMultipleFile differs
     * only in its last segment.
     */
    public static final String UploadFile = BasePath + "common/upload";
    public static final String UploadMultipleFile = BasePath + "common/uploadfiles";
    public static final String GetMsgRedDot = BasePath + "usermessage/getNoSignNumber";
    public static final String MessagesList = BasePath + "usermessage/getUserMessage";
    public static final String VersionUpdate = BasePath + "common/getUpdateVesion";
    /**
     * Segments keep their case exactly as written, e.g. "Common/getCityList" beside
     * "common/upload". These are distinct strings, so changing the case changes the value every
     * caller gets.
     */
    public static final String CityList = BasePath + "Common/getCityList";
    public static final String IpAddress = BasePath + "Common/getLocationByIp";
    /**
     * No BasePath prefix here, so the value stays "index/index/download.html", a page path outside
     * "api/".
     */
    public static final String YKTDownload = "index/index/download.html";
    //启动页
    public static final String GetAdvert = BasePath + "common/getAdvert";
    public static final String GetInfoByKey = BasePath + "common/getParams";
    /**
     * Like YKTDownload, this and panorama at the end are relative .html paths without the "api/"
     * prefix.
     */
    public static final String Protocol = "agree/agree.html";
    /**
     * The only absolute URL in the class: it carries its own scheme and host, while every other
     * value is relative.
     */
    public static final String PrivacyPolicy = "https://policy.example/privacy.html";
    public static final String JoinUsInfo = BasePath + "common/getJoinInInfo";
    public static final String GetTXUGCSignature = BasePath + "common/getTXYUploadSign";
    public static final String GetShareInfo = BasePath + "share/getShareUrl";
    public static final String RecordShareInfo = BasePath + "common/shareWorksRecord";
    public static final String TencentUploadFile = BasePath + "videos/uploadvideo";
    public static final String GiveLike = BasePath + "article/praise";
    public static final String GetInfoByImage = BasePath + "Readinfo/getInfoByPicture";

    //登录
    public static final String LocalPhoneLogin = BasePath + "Alilogin/AlibabaLogin";
    /**
     * The value is "api/user/mobilelogin". This group mixes "user/" with "User/" in CancelAccount,
     * and "Alilogin/" above.
     */
    public static final String PhoneCodeLogin = BasePath + "user/mobilelogin";
    public static final String BindingCompany = BasePath + "user/relationCompany";
    public static final String BindPushRegistrationID = BasePath + "user/getUserRegistration";
    public static final String InExperience = BasePath + "user/enterTYFacilitator";
    public static final String SubmitInInfo = BasePath + "user/enterFacilitator";
    public static final String CancelAccount = BasePath + "User/cancelUser";

    //首页
    public static final String GetAppStoreState = BasePath + "common/getOnlineStatus";
    public static final String UserInfoStatistical = BasePath + "user/getUserDataCount";
    public static final String PromotionGuestCombo = BasePath + "user/getTgPackage";
    public static final String ProviderInCombo = BasePath + "user/getCostList";
    /**
     * Resolves to "api/data/getTopData". The rank and statistics paths further down use both
     * "data/" and "Data/".
     */
    public static final String StatisticsData = BasePath + "data/getTopData";

    //我的-个人信息
    public static final String UserInfo = BasePath + "user/getUserInfo";
    public static final String RealAuth = BasePath + "user/authentication";
    public static final String UserPermission = BasePath + "user/getUserPowerStatus";
    public static final String AuthInfo = BasePath + "user/getUserAuthStatus";
    //我的-个人信息-编辑
    public static final String ModifyUserInfo = BasePath + "user/setUserInfo";

    //个人信息统计
    public static final String MyOrderList = BasePath + "Taskdispatch/getUserTaskDispatch";

    //我的-我的收益
    public static final String MoneyEarningList = BasePath + "money/getUserMoneyList";
    /**
     * Shares the "money/" segment with MoneyEarningList and ApplyTiXian. GrabOrder sits in this
     * group but uses "Receipt/".
     */
    public static final String TiXianStatus = BasePath + "money/getWithdrawalInfo";
    public static final String ApplyTiXian = BasePath + "money/withdrawalapply";
    public static final String GrabOrder = BasePath + "Receipt/grabsingle";
    //我的-我的收益
    public static final String IntegralEarningList = BasePath + "score/getUserScoreList";
    /**
     * Uses "user/" while its neighbours use "score/", so a group heading does not fix the segment.
     */
    public static final String IntegralPayList = BasePath + "user/getScoreCost";
    public static final String UserIntegralInfo = BasePath + "score/getUserScore";
    public static final String IntegralPromotion = BasePath + "score/extensionByScore";

    //我的-我的客源-客户
    public static final String CheckMobile = BasePath + "Taskdispatch/callphone";
    public static final String CustomerOrderDetail = BasePath + "task/getTaskDetail";

    //我的-优惠券
    public static final String MyCoupons = BasePath + "Coupon/getMyCouponList";
    /**
     * The coupon paths use "Coupon/", except CouponCondition, which uses lowercase "coupon/".
     */
    public static final String CouponsDetailByEdit = BasePath + "Coupon/getModifyCoupon";
    public static final String PublishOrEditCoupons = BasePath + "Coupon/AddOrEditCoupon";
    public static final String DeleteCoupons = BasePath + "Coupon/deleteCoupon";
    public static final String CouponCondition = BasePath + "coupon/getconditionList";
    //我的-案例视频
    public static final String MyCase = BasePath + "Cases/getMyCaseList";
    public static final String CaseDetail = BasePath + "cases/getCaseDetail";
    public static final String CaseDetailByEdit = BasePath + "Cases/getModifyCase";
    public static final String PublishOrEditCase = BasePath + "Cases/addOrEditCase";
    public static final String DeleteCase = BasePath + "Cases/deleteCase";
    /**
     * Each tag list has its own getter under "Cases/", e.g. "api/Cases/getStyleList". CaseDetail
     * and CaseVideoList use lowercase "cases/".
     */
    public static final String BudgetTags = BasePath + "Cases/getDudgetList";
    public static final String DoorModelTags = BasePath + "Cases/getApartmentList";
    public static final String CaseStyleTags = BasePath + "Cases/getStyleList";
    public static final String AcreageTags = BasePath + "Cases/getAcreageList";
    public static final String CaseVideoList = BasePath + "cases/getCaseList";
    //我的-我的数据
    public static final String MyDataStatistics = BasePath + "data/myData";
    //我的-我的活动-编辑
    public static final String ActivityDetail = BasePath + "activity/getActivityDetail";
    /**
     * The activity paths switch between "activity/" and "Activity/". ActivityDetail resolves to
     * "api/activity/getActivityDetail".
     */
    public static final String ActivityDetailByEdit = BasePath + "activity/getModifyActivity";
    public static final String PublishOrEditActivity = BasePath + "Activity/AddOrEditActivity";
    public static final String DeleteActivity = BasePath + "Activity/deleteActivity";

    //我的-我的攻略相关
    public static final String MyStrategy = BasePath + "article/getMyArticleList";
    public static final String DeleteStrategy = BasePath + "Article/deleteArticle";
    public static final String PublishOrEditStrategy = BasePath + "Article/AddOrEditArticle";
    public static final String ArticleDetailByEdit = BasePath + "article/getModifyArticle";
    public static final String StrategyCategory = BasePath + "article/getArticleStatus";

    //搜索
    //search page -首页搜索操作
    public static final String AllServiceTags = BasePath + "Facilitator/getFacLableAll";

    //充值页面
    public static final String UserBalanceInfo = BasePath + "money/getUserMoney";
    /**
     * These two paths and OrderValidation share "Payment/" and differ only in their final segment.
     */
    public static final String CreateWxPayOrder = BasePath + "Payment/createOrderByWeiXin";
    public static final String CreateAliPayOrder = BasePath + "Payment/createOrderByAlipay";
    public static final String OrderValidation = BasePath + "Payment/getOrderStatus";

    //反馈
    public static final String Feedback = BasePath + "Feedback/feedback";
    public static final String FeedbackTags = BasePath + "Feedback/getFeedbackLabel";

    //首页数据
    public static final String TaskHallList = BasePath + "taskhall/TaskhallList";

    //案例解密
    public static final String SecretList = BasePath + "article/getActicleList";
    public static final String SecretDetail = BasePath + "article/getArtDetail";
    public static final String SecretRecommend = BasePath + "article/getRecommendArticle";

    //工单
    //订单大厅
    public static final String OrderHallOrderList = BasePath + "receipt/getReceiptTaskList";
    /**
     * Both order-hall paths use lowercase "receipt/", while GrabOrder above uses "Receipt/".
     */
    public static final String OrderHallOrderListByActivity = BasePath + "receipt/getReceiptActivityDetail";

    //统计-获客排行
    public static final String GuestRank = BasePath + "data/getTaskRanking";

    //统计-员工排行
    public static final String EmployeesRank = BasePath + "data/getFacUserList";

    //统计-作品排行
    public static final String WorksRank = BasePath + "data/getWorkRanking";

    //服务商界面
    public static final String ProviderInfo = BasePath + "facilitator/homepage";
    public static final String ModifyProviderInfo = BasePath + "facilitator/getModifyFacInfo";
    public static final String PerfectStoreInfo = BasePath + "Facilitator/setShop";
    public static final String IncomeRecordByShare = BasePath + "taskhall/getShareWinfowInfo";
    /**
     * Only this path in the group sits under "Data/". The others use "facilitator/",
     * "Facilitator/" or "taskhall/".
     */
    public static final String VisitorsByShare = BasePath + "Data/getSigeWorkVisitorList";


    //作品列表
    public static final String ProviderArticleList = BasePath + "article/getFacArticleList";
    public static final String ProviderCaseList = BasePath + "cases/getFacCaseList";
    public static final String ProviderCouponsList = BasePath + "coupon/getFacCouponList";
    public static final String ProviderActivityList = BasePath + "activity/getFacActivityList";
    /**
     * Listed among the provider lists, but it shares the "activity/" segment with
     * ProviderActivityList.
     */
    public static final String MyActivity = BasePath + "activity/getMyActivityList";
    //作品统计
    public static final String CashStatisticsByUser = BasePath + "Data/getUserMoneyData";
    public static final String IntegralStatisticsByUser = BasePath + "Data/getUserScoreData";
    public static final String GuestStatisticsByUser = BasePath + "Data/getMygetTaskList";

    //弹幕
    public static final String DanMuList = BasePath + "cases/getCaseBulletChat";
    /**
     * Resolves to "api/cases/sendBulletChat". DanMuList uses the same "cases/" segment.
     */
    public static final String SendDanMu = BasePath + "cases/sendBulletChat";

    //全景
    public static final String panorama = "threedcase/index.html";
}
