/*
 * Holds the endpoint addresses that the app's requests go to, as string fields built by
 * concatenation. Most are SITE_URL plus one of two prefixes: SITE_URLIN for index.php routes and
 * SITE_URLINJXC for jxc/index.php routes. The rest are complete addresses on other hosts and
 * ports, written out as literals. Only a few fields are final. The others are public static and
 * can be reassigned at run time from anywhere, so a value read later may differ from its
 * initializer.
 */
package httptools;

public class URL {
	
	
	/**
	 * Ends with a slash, so each prefix appends its path without a leading one. Changing this host
	 * moves every address built from SITE_URLIN or SITE_URLINJXC, but none of the literal
	 * addresses on the other hosts.
	 */
	public static final String SITE_URL = "http://www.shop.example/";
	/**
	 * SITE_URL and both prefixes are final and built only from literals, so they are compile-time
	 * constants. Classes using them embed the value and must be recompiled after a change.
	 * Example: vehicle becomes SITE_URL followed by index.php/home/app/vehicle.
	 */
	public static final String SITE_URLIN = SITE_URL +"index.php/";
	/**
	 * Routes built on this prefix resolve under jxc/index.php/ instead of index.php/.
	 */
	public static final String SITE_URLINJXC = SITE_URL +"jxc/index.php/";
    //离线数据库地址
	public static final String PARTDATA = "http://obd.shop.example:10001/ajaix2.aspx";
	//车型
    public static String vehicle = SITE_URLIN+"home/app/vehicle";

    /**
     * Uses Home with a capital H, as three does. The other SITE_URLIN paths use lowercase home.
     */
    public static String updata = SITE_URLIN+"Home/app/android_upload.html";

    /**
     * Same address as obdservice and historyerror. Each repeats the literal, so a host change must
     * be made in all three.
     */
    public static final String PARTDATA1 = "http://obd.shop.example:10001/service.aspx";
    
    // 判断手机是否已经存在
    public static String checkreg = SITE_URLIN+"home/app/checkreg.html";
    
    // 发送手机验证码 注册
    public static String register = "http://dx.ipyy.net/sms.aspx";
    
    // 用户名注册
    public static String registerr = SITE_URLIN+"home/app/register";

    // 注册信息
    public static String registinfor = SITE_URLIN+"home/app/registinfor.html";

    //登录URL
    public static String login = SITE_URLIN + "home/app/login";

    public static String forget = SITE_URLIN+"home/app/forget";
    
    public static String getgoods = SITE_URLIN+"home/app/getgoods";
    
    public static String goodssearch = SITE_URLIN+"home/app/goodssearch";

    public static String getrushbuy = SITE_URLIN+"home/app/getrushbuy.html";

    public static String goods1 = SITE_URLIN+"home/app/goods1.html";

    public static String goods2 = SITE_URLIN+"home/app/goods2.html";

    // 商品细节用
    public static String goods = SITE_URLIN+"home/api/goods.html";
    
    /**
     * Resolves to the same home/app/goodslist address as goodslist1.
     */
    public static String shoplist = SITE_URLIN+"home/app/goodslist";
    	
    public static String getdi = SITE_URLIN+"home/app/getServiceUpperLevel";

    public static String getin = SITE_URLIN+"home/app/getin";

    public static String getout = SITE_URLIN+"home/app/getout";

    /**
     * userManager, receive and blacklist all resolve to home/app/userManager. Changing one field
     * leaves the other two on the old path.
     */
    public static String userManager = SITE_URLIN+"home/app/userManager";

    public static String receive = SITE_URLIN+"home/app/userManager";

    // 用户信息用的
    public static String userInfo = SITE_URLIN+"home/app/userInfo";
    
    //我的积分
    public static String myjifen = SITE_URLIN+"home/app/getuserscore.html";
    
    //判断用户类型
    public static String loginRunCenter = SITE_URLIN+"home/app/judgeUserType";
    public static String obdservice = "http://obd.shop.example:10001/service.aspx";
    	
    /**
     * clearerror, currentmode, setmode and PARTDATA share one address, each written as a separate
     * literal.
     */
    public static String clearerror = "http://obd.shop.example:10001/ajaix2.aspx";

    public static String historyerror = "http://obd.shop.example:10001/service.aspx";
    
    public static String currentmode = "http://obd.shop.example:10001/ajaix2.aspx";
    
    public static String setmode = "http://obd.shop.example:10001/ajaix2.aspx";

    public static String sendmode = SITE_URLIN+"home/getui/getuiSendMsg";
    
    /**
     * This field and the seven after it, through PANDUNOBD, are .ashx addresses on a separate host
     * at port 8088. None derives from SITE_URL.
     */
    public static String rescue = "http://tt.shop.example:8088/UserList/t_emerg.ashx";
    
    //退货
    public static String returngoods = "http://tt.shop.example:8088/Tuihuo/tuihuo.ashx";

    //欠费查询
    public static String qiankuan = "http://tt.shop.example:8088/Qianfei/qianfei.ashx";
    
    //车辆中心服务站列表
    public static String runCenterList = "http://tt.shop.example:8088/CarCenter/CarCtrServiceStation.ashx";
    //车辆中心详情
    public static String runCenterLisDet = "http://tt.shop.example:8088/CarCenterDetails/CarCenterDetails.ashx";
 
    public static String partservice = "http://tt.shop.example:8088/Jianhao/Jianhao.ashx";

    /**
     * LimitTime and PANDUNOBD are final, unlike their neighbours, so they are the only ones in
     * this group that can't be reassigned.
     */
    public static final String LimitTime = "http://tt.shop.example:8088/Panduan/panduan.ashx";

    public static final String PANDUNOBD = "http://tt.shop.example:8088/OBD/obd.ashx";
    
    public static String Help_Tickling = SITE_URLIN+"home/app/help";
    
    /**
     * Differs from JFDuiHuan only in letter case, yet points at a different path: usescore.html
     * here and exchange there.
     */
    public static String JFduihuan = SITE_URLIN+"home/app/usescore.html";

    // 绑定vdi
    public static String vdiUrl = SITE_URLIN+"home/app/vdiSerialNoBind";

    //验证vdi
    public static String checkvdiUrl = SITE_URLIN+"home/app/checkVdiSerialNo";
    
    public static String message_pingtai = SITE_URLIN+"home/app/messageDetail.html";
    
	public static String thumbs = SITE_URLIN +"home/app/thumbs.html";
    
	public static String three = SITE_URLIN +"Home/app/three.html";
	
    public static String carSchool_HelpURL = SITE_URLIN + "home/app/knowledge";
    
    /**
     * Ends with a question mark, so callers append the query directly. For example, adding "a=1"
     * yields the jiaoliu?a=1 path.
     */
    public static String CARSCHOOL_WENZHANGLIEBIAO = SITE_URLIN + "home/app/jiaoliu?";
    // 登录以后用户回复文章
    public static String CARSCHOOL_HUIFU =  SITE_URLIN + "home/app/add";
    
    //联系我们
    public static String contact = SITE_URLIN + "home/app/contact";
    
    //账单信息
    public static String maintain = SITE_URLIN + "home/app/maintain.html";

    //账单信息详情
    public static String maintain_info = SITE_URLIN + "home/app/maintain_info.html";
    
    //修改车牌号
    public static String modifyNum = SITE_URLINJXC + "appii/modifyNum";
    
    /**
     * Built on SITE_URLINJXC, so it resolves under jxc/index.php/appii/ and not under
     * index.php/home/app/.
     */
    public static String manage = SITE_URLINJXC + "appii/manage";
    //客户记录
    public static String customerList = SITE_URLIN + "home/app/userList";
    
    public static String serviceStock = SITE_URLINJXC + "appii/serviceStock";
    
    //设置论坛昵称
    public static String nikename = SITE_URLIN + "home/app/setBbsNickName";
    
    //加入黑名单
    public static String addblacklist = SITE_URLIN + "home/app/addBlackList";
    //黑名单管理
    public static String blacklist = SITE_URLIN + "home/app/userManager";
    //查询奖励总额
    public static String chaxuntixian = SITE_URLIN + "home/app/getTotalReward";
    //提现查询
    public static String tixian = SITE_URLIN+"home/app/getWithdrawals";
    //首页 banner
    public static String banner = SITE_URLIN+"home/app/getBanner.html";
    //反馈记录
    public static String FeedbackRecording = SITE_URLIN+"home/app/feedback/uid/";
    //商品分类
    public static String SPfenlei = SITE_URLIN+"home/app/scoreCat";
    //积分规则
    public static String jiFenGuiZe = SITE_URLIN+"home/app/jfgz";
    //天气
    public static String weather = SITE_URLIN +"home/app/weather";
    //积分商品二级
    public static String jFSPtwo = SITE_URLIN+"home/app/getgoodsscores.html";
    //积分兑换
    public static String JFDuiHuan = SITE_URLIN+"home/app/exchange";
    //app发布帖子
    public static String release = SITE_URLIN+"home/app/postInfo";
   //天气预报
    public static String server = SITE_URLINJXC +"appii/weather";
    //服务管理
    public static String serviceManage = SITE_URLINJXC +"appii/serviceManage";
  //服务评价
    public static String serviceComment = SITE_URLIN +"home/app/serviceComment";
	//检测是否注册以数字论坛
  	public static String bbsRegister = SITE_URLIN +"home/app/bbsRegister";
	//支付id
  	public static String getpayid = SITE_URLIN +"home/WxPay/getpayid";

  	//知识详情
  	public static String carSchoolZhiShi = SITE_URLIN +"home/app/knowledgeInfo";
  	//发表评价
  	public static String tianJiaPingJia = SITE_URLIN +"home/app/addappraisal.html";
  	public static String getattr = SITE_URLIN +"home/app/getattr.html";
  	/*取消订单*/
    public static String QXorder = SITE_URLIN+"home/app/cancelorder.html?";
    
   //订单
    public static String order = SITE_URLIN+"home/app/getorder.html";
  	
  	/**
     * 获取客服电话
     */
  	public static String helptel = SITE_URLIN + "home/api/getservicephone.html";
    /**
     * 获取公告信息
     */
    public static String message = SITE_URLIN +"home/app/getmessage";

    /**
     * 好评率
     */
    public static String evaluation = SITE_URLIN +"home/app/evaluation.html";

    /**
     * 催单数
     */
    public static String cuidan = SITE_URLIN +"home/app/reminder.html";

    /**
     * 免责申明
     */
    public static String mzsm = SITE_URLIN +"home/app/mzsm.html";
    
    /**
     * 商品列表
     */
    public static String goodslist = SITE_URLIN +"home/api/goodslist2/p/2.html";
    
    /**
     * 商品列表
     */
    public static String goodslist1 = SITE_URLIN +"home/app/goodslist";
    
    /**
     * 用户推荐
     */
    public static String tuijianyouliString = SITE_URLIN +"home/app/userrecommend.html";
    
    /** 
     * 查询救援
     */
    public static String queryrescue = SITE_URLIN +"home/app/queryrescue.html";
    
    /**
     * 更新救援
     */
    public static final String updaterescue = SITE_URLIN +"home/app/updaterescue";
    
    /**
     * 救援
     */
    public static String jiuyuan = SITE_URLIN +"home/app/serviceEmerg";
    /**
     * 确认订单
     */
    public static String queRenDingDan = SITE_URLIN +"home/app/confirmOrder.html";
    
    public static String TJDingDan = SITE_URLIN+"home/app/myaddorder";
    
    /**
     * Final like updaterescue, so unlike most of the fields here it can't be reassigned at run
     * time.
     */
    public static final String ADDUSERS = SITE_URLIN +"home/app/addServiceCust";
    
    /**
     * 保存收货地址
     */
    public static String BCshouhuo = SITE_URLIN +"home/api/saveAddress.html";
    
    public static String GLshouhuo = SITE_URLIN +"home/app/areaservice.html";
    
    /**
     * Ends with ?id=, so the caller appends the value: WEBVIEW plus "7" gives the
     * getknow.html?id=7 path. FeedbackRecording and HelpFeedback likewise end with a slash, so a
     * value is appended as the last path segment.
     */
    public static String WEBVIEW = SITE_URLIN +"home/app/getknow.html?id=";
    /*帮助反馈*/
    public static String HelpFeedback = SITE_URLIN+"home/app/fadd/ftitle/";
    /*上传商品的*/
    public static String uploadGoods = SITE_URLIN+"home/app/uploadGoods.html";
    /*查看订单信息*/
    public static String XiangQingorder = SITE_URLIN+"home/app/orderinfo";
    /*根据登录名获取cid*/
    public static String checkcid = SITE_URLIN + "home/app/getcidByLoginName";

    //打赏作者
    	public static String reward = SITE_URLIN+"home/app/rewardToAuthor";

}
