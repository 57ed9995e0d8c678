/*
 * Shows one product's detail screen. It reads the product id and two flags from the launching
 * intent, then fires four independent HTTP requests: carousel images, help phone number, attribute
 * list and the main product record. Views are filled as each reply arrives. The main record is
 * kept in json, and the cart, buy and exchange buttons need it before they can open the quantity
 * popup. Three tabs swap fragments in one container while an underline image slides under the
 * chosen tab, and the tab bar moves between two parents as the page scrolls. The popup either
 * writes the item into the local cart table or hands a one-item order to the confirmation screen.
 */
package com.obvivio.modular.kapoor.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.activity.AbActivity;
import com.ab.fragment.AbLoadDialogFragment;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.image.AbImageLoader;
import com.ab.util.AbDialogUtil;
import com.ab.view.sliding.AbSlidingPlayView;
import com.obvivio.PopupWindow.GoodPopupWindow;
import com.obvivio.app.MyApplication;
import com.obvivio.app.PicViewerActivity;
import com.obvivio.bean.GoodsPhoto;
import com.obvivio.bean.Telbean;
import com.obvivio.dialog.Promptdiaog;
import com.obvivio.dialog.TooPromptdiaog;
import com.obvivio.kaishiservice.R;
import com.obvivio.modular.about.activity.ConfirmOrder;
import com.obvivio.modular.about.activity.MessageActivity;
import com.obvivio.modular.about.sql.ShoppingCart;
import com.obvivio.modular.about.sql.ShoppingCartDao;
import com.obvivio.modular.kapoor.fragment.AttributeFragment;
import com.obvivio.modular.kapoor.fragment.EvaluationFragment;
import com.obvivio.modular.kapoor.fragment.ProductDetailsFragment;
import com.obvivio.modular.kapoor.view.Tag;
import com.obvivio.modular.kapoor.view.TagListView;
import com.obvivio.tool.FenXiang;
import com.obvivio.tool.ImmersionBar;
import com.obvivio.tool.UseFragmentManager;
import com.obvivio.view.MyScrollView;
import com.google.gson.Gson;

import httptools.Request;
import httptools.ShareUtils;
import httptools.URL;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：商品详情
 */
public class Product_details extends AbActivity implements View.OnClickListener, MyScrollView.OnScrollListener {
    /**
     * Support fragment manager used each time a tab is shown in ft_product.
     */
    private FragmentManager fm;
    /**
     * The three tab fragments in tab order; the list is passed to every displayFragment call.
     */
    private List<Fragment> fragments;
    /**
     * Blocking load dialog opened in onCreate; the request callbacks dismiss it.
     */
    private AbLoadDialogFragment fragment;
    private MyApplication myApplication;
    MyScrollView ms_product;
    LinearLayout ll_product_main;
    LinearLayout ll_product_kaka;
    LinearLayout ll_product_dless;
    LinearLayout ll_product_details;
    TextView tv_product_goodsdetails;
    TextView tv_product_goodsattribute;
    TextView tv_product_goodsevaluation;
    ProductDetailsFragment productdetailsfragment;
    AttributeFragment attributefragment;
    EvaluationFragment evaluationfragment;

    //viewpage
    private ArrayList<String> photos;
    /**
     * Carousel that receives one ImageView per thumbnail returned by banner().
     */
    AbSlidingPlayView ap_product_lunbo;

    /**
     * Underline image under the tabs; move() animates it and onScroll() resets its X.
     */
    ImageView im_product_xian;
    /**
     * Recomputed on every scroll event from the bottom edge of ll_product_main, so it follows
     * layout changes.
     */
    private int searchLayoutTop;

    TextView tv_product_goodsname;
    TextView tv_product_discountPrice;
    TextView tv_product_Originaprice;
    TextView tv_product_model;
    TextView tv_product_partNo;

    LinearLayout ll_productfinsh;
    FrameLayout ft_product;
    ImageView product_goods_more;

    float aa;
    Button bt_product_shoppingchar;
    Button bt_product_Originalprice;
    Button bt_product_duihuan;

    RelativeLayout rl_product_nojifen;
    TooPromptdiaog promptdiaog;

    private TagListView mTagListView;

    /**
     * Tags shown in the popup, rebuilt from listshu each time the popup opens.
     */
    private final List<Tag> mTags = new ArrayList<Tag>();
    /**
     * Attribute lines in "name:value" form, appended by shopshuxing() when its reply arrives.
     */
    private final List<String> listshu = new ArrayList<>();
    /**
     * Product record from goods(); null until that reply is parsed, which keeps initPopupWindow()
     * from doing anything.
     */
    JSONObject json;
    String userid;
    String goodsid;
    /**
     * Always sent as "0" to the order confirmation screen.
     */
    String salePlanId = "0";
    /**
     * Set from the intent; must be present there, because init() and the popup call equals on it
     * without a null check.
     */
    String jifen = "0";
    /**
     * Set from the intent and replaced by "" when absent; "0" hides the cart button and blocks
     * raising the quantity.
     */
    String qiang = "";

    /**
     * Quantity chosen in the popup, kept in step with its number text by the plus and minus
     * handlers.
     */
    private int number = 1;

    ShoppingCartDao dao;

    String sql;

    /**
     * Tab labels indexed 0 to 2 in the same order as the fragments, so color(i) highlights the
     * label of fragment i.
     */
    TextView[] tv;

    /**
     * Where the underline's last animation ended, relative to its base X; each tab tap animates
     * from here.
     */
    float start = 15;

    /**
     * Screen width and height in pixels; kuan is one third of the width, the spacing between tab
     * positions.
     */
    float width, hegit, kuan;

    /**
     * Help line number from tel(); null until that request succeeds.
     */
    private String tel;
    //动画
    float kaishi;
    /**
     * Start and end offsets of the next underline animation, written by onClick just before
     * move().
     */
    float end;

    /**
     * Sets up views and tabs first, because the four requests that follow read goodsid and write
     * into those views. The requests run in parallel and may finish in any order. The load dialog
     * cannot be cancelled and stays until goods() answers, or until banner() or tel() fails.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.product_details);

        ImmersionBar.Bar(this);
        //使得状态栏透明

        //设置进体框
        fragment = AbDialogUtil.showLoadDialog(this, R.drawable.jiazai, "加载中");
        fragment.setCancelable(false);//返回键无效

        init();
        banner();
        tel();
        shopshuxing();
        goods();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void init() {
        // The user id keys cart rows, so cart entries added here belong to the signed-in user; an
        // empty string is used when none is stored.
        myApplication = (MyApplication) abApplication;
        userid = myApplication.shared.getString("userid", "");
        dao = new ShoppingCartDao(Product_details.this);

        Bundle bundle = this.getIntent().getExtras();
        // getExtras() must not be null here: the screen expects the caller to supply id and jifen.
        goodsid = bundle.getString("id");
        System.out.println("=======goodsid" + goodsid);
        jifen = bundle.getString("jifen");
        qiang = bundle.getString("qiang");
        if (qiang == null) {
            qiang = "";
        }
        im_product_xian = (ImageView) findViewById(R.id.im_product_xian);
        // Base position for narrow screens; move() and onScroll() use 15 below 1000 px width and
        // 50 otherwise.
        im_product_xian.setX(15);
        //获取分辨率
        WindowManager wm = this.getWindowManager();

        width = wm.getDefaultDisplay().getWidth();
        hegit = wm.getDefaultDisplay().getHeight();
        // Example: a 1080 px wide screen gives kuan 360, so the three tab positions are 15, 375
        // and 735.
        kuan = (width / 3);

        ll_product_main = (LinearLayout) findViewById(R.id.ll_product_main);
        ll_product_kaka = (LinearLayout) findViewById(R.id.ll_product_kaka);
        ll_product_dless = (LinearLayout) findViewById(R.id.ll_product_dless);
        ll_product_details = (LinearLayout) findViewById(R.id.ll_product_details);
        ms_product = (MyScrollView) findViewById(R.id.ms_product);

        tv_product_goodsdetails = (TextView) findViewById(R.id.tv_product_goodsdetails);
        tv_product_goodsattribute = (TextView) findViewById(R.id.tv_product_goodsattribute);
        tv_product_goodsevaluation = (TextView) findViewById(R.id.tv_product_goodsevaluation);

        //颜色
        tv = new TextView[3];
        tv[0] = (TextView) findViewById(R.id.tv_product_goodsdetails);
        tv[1] = (TextView) findViewById(R.id.tv_product_goodsattribute);
        tv[2] = (TextView) findViewById(R.id.tv_product_goodsevaluation);

        //设置轮播图
        ap_product_lunbo = (AbSlidingPlayView) findViewById(R.id.ap_product_lunbo);
        ap_product_lunbo.setNavPageResources(R.drawable.home_bann_false, R.drawable.home_bann_true);
        ap_product_lunbo.setNavHorizontalGravity(Gravity.CENTER);//底部小点的显示样子
        tv_product_goodsname = (TextView) findViewById(R.id.tv_product_goodsname);
        tv_product_discountPrice = (TextView) findViewById(R.id.tv_product_discountPrice);//商品优惠价格
        tv_product_Originaprice = (TextView) findViewById(R.id.tv_product_Originaprice);//商品原价
        // The two named roles see the discounted price and the others the market price; the popup
        // and cart apply the same role test.
        if (ShareUtils.isGetUserShenfen(this).equals("运营中心") || ShareUtils.isGetUserShenfen(this).equals("服务站")) {
            tv_product_discountPrice.setVisibility(View.VISIBLE);
            tv_product_Originaprice.setVisibility(View.INVISIBLE);
        } else {
            tv_product_discountPrice.setVisibility(View.INVISIBLE);
            tv_product_Originaprice.setVisibility(View.VISIBLE);
        }

        tv_product_model = (TextView) findViewById(R.id.tv_product_model);//商品型号
        tv_product_partNo = (TextView) findViewById(R.id.tv_product_partNo);//商品零件号

        ll_productfinsh = (LinearLayout) findViewById(R.id.ll_productfinsh);//返回
        ft_product = (FrameLayout) findViewById(R.id.ft_product);
        product_goods_more = (ImageView) findViewById(R.id.product_goods_more);//更多

        bt_product_shoppingchar = (Button) findViewById(R.id.bt_product_shoppingchar);//加入购物车按钮
        if (qiang.equals("0")) {
            bt_product_shoppingchar.setVisibility(View.INVISIBLE);
        } else {
            bt_product_shoppingchar.setVisibility(View.VISIBLE);
        }
        bt_product_Originalprice = (Button) findViewById(R.id.bt_product_Originalprice);//立即购买
        bt_product_duihuan = (Button) findViewById(R.id.bt_product_duihuan);//立即兑换按钮

        rl_product_nojifen = (RelativeLayout) findViewById(R.id.rl_product_nojifen);

        fragments = new ArrayList<Fragment>();
        productdetailsfragment = new ProductDetailsFragment();
        attributefragment = new AttributeFragment();
        evaluationfragment = new EvaluationFragment();
        Bundle args = new Bundle();
        // All three fragments share one Bundle holding the product id under "goodid".
        args.putString("goodid", goodsid);
        productdetailsfragment.setArguments(args);
        attributefragment.setArguments(args);
        evaluationfragment.setArguments(args);
        fragments.add(productdetailsfragment);
        fragments.add(attributefragment);
        fragments.add(evaluationfragment);

        //设置事件
        tv_product_goodsdetails.setOnClickListener(this);
        tv_product_goodsattribute.setOnClickListener(this);
        tv_product_goodsevaluation.setOnClickListener(this);
        ms_product.setOnScrollListener(this);
        ll_productfinsh.setOnClickListener(this);
        product_goods_more.setOnClickListener(this);
        bt_product_shoppingchar.setOnClickListener(this);
        bt_product_Originalprice.setOnClickListener(this);
        bt_product_duihuan.setOnClickListener(this);

        fm = getSupportFragmentManager();
        // Shows the details tab first, matching start = 15 and the underline's initial X.
        UseFragmentManager.displayFragment(fragments, productdetailsfragment, fm, R.id.ft_product);


        // Any jifen other than "0" offers the exchange button in place of the normal purchase
        // area.
        if (!jifen.equals("0")) {//显示兑换按钮,不显示加入购物车
            bt_product_duihuan.setVisibility(View.VISIBLE);
            rl_product_nojifen.setVisibility(View.GONE);
        } else {
            bt_product_duihuan.setVisibility(View.GONE);
            rl_product_nojifen.setVisibility(View.VISIBLE);

        }
    }


    //    监听
    @Override
    public void onScroll(int scrollY) {
        // Once the scroll passes the bottom of the header block, the tab bar is moved into
        // ll_product_kaka so it stays visible, and moved back when scrolling up.
        searchLayoutTop = ll_product_main.getBottom();
        if (scrollY >= searchLayoutTop) {
            // The parent check makes each move happen once per crossing; Android rejects addView
            // for a view that still has a parent, so it is always removed before being added.
            if (ll_product_details.getParent() != ll_product_kaka) {

                ll_product_dless.removeView(ll_product_details);

                ll_product_kaka.addView(ll_product_details);

                // The margin rule matches move(): 15 px on displays narrower than 1000 px and 50
                // px otherwise; the kept animation adds start, the offset of the selected tab.
                if (width < 1000) {
                    im_product_xian.setX(15);
                } else {
                    im_product_xian.setX(50);
                }

            }
        } else {
            if (ll_product_details.getParent() != ll_product_dless) {

                ll_product_kaka.removeView(ll_product_details);

                ll_product_dless.addView(ll_product_details);

                if (width < 1000) {
                    im_product_xian.setX(15);
                } else {
                    im_product_xian.setX(50);
                }

            }
        }
    }

    //    按钮点击事件
    @Override
    public void onClick(View v) {
        // Each tab case animates the underline from its last end point to the tab's offset, shows
        // that tab's fragment and recolors the labels. Example with kuan 360: details ends at 15,
        // attributes at 375, evaluations at 735.
        switch (v.getId()) {
            case R.id.tv_product_goodsdetails://商品详情
                kaishi = start;
                end = 15;
                move(kaishi, end);
                UseFragmentManager.displayFragment(fragments, productdetailsfragment, fm, R.id.ft_product);
                color(0);
                break;
            case R.id.tv_product_goodsattribute://商品属性
                kaishi = start;
                end = kuan + 15;
                move(kaishi, end);
                UseFragmentManager.displayFragment(fragments, attributefragment, fm, R.id.ft_product);
                color(1);
                break;
            case R.id.tv_product_goodsevaluation://商品评价
                kaishi = start;
                end = (2 * kuan) + 15;
                move(kaishi, end);
                UseFragmentManager.displayFragment(fragments, evaluationfragment, fm, R.id.ft_product);
                color(2);
                break;
            case R.id.ll_productfinsh://返回按钮
                finish();
                break;
            case R.id.product_goods_more://更多按钮
                // Popup menu anchored on the more icon, offering share, messages and a help call.
                final GoodPopupWindow window = new GoodPopupWindow(Product_details.this);
                window.setGoodpopuOnClickListener(new GoodPopupWindow.GoodpopuOnClickListener() {
                    @Override
                    public void onShareClick() {//分享
                        FenXiang.FXshow(Product_details.this, "车行互联(商户版)", "http://www.carshop.example/", "这款App不错哦，快来下载!", "http://www.carshop.example/", "", "都来下载吧！！！", "http://www.carshop.example/");
                    }

                    @Override
                    public void onNesClick() {//通知
                        Intent intent = new Intent(Product_details.this, MessageActivity.class);
                        startActivity(intent);
                    }

                    @Override
                    public void onHelpClick() {//帮助
                        // The prompt includes whatever tel holds when the menu is used, so it
                        // depends on tel() having finished.
                        promptdiaog = new TooPromptdiaog(Product_details.this, "是否拨打客服电话:" + tel);
                        promptdiaog.setToopromtOnClickListener(new TooPromptdiaog.ToopromtOnClickListener() {
                            @Override
                            public void onYesClick() {
                                Intent intent = new Intent(Intent.ACTION_CALL);

                                intent.setData(Uri.parse("tel:" + tel));
                                //未授予拨号权限时不拨打
                                if (ActivityCompat.checkSelfPermission(Product_details.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                    Toast.makeText(Product_details.this, "没有拨打电话权限", Toast.LENGTH_SHORT).show();
                                    promptdiaog.dismiss();
                                } else {
                                    startActivity(intent);
                                    promptdiaog.dismiss();
                                }
                            }

                            @Override
                            public void onNoClick() {

                            }

                        });
                        promptdiaog.show();
                    }
                });
                window.showPopupWindow(product_goods_more);
                break;
            case R.id.bt_product_shoppingchar://购物车按钮
                bt_product_shoppingchar.setVisibility(View.VISIBLE);
                // The popup mode string decides the confirm action: "1" adds to the cart, "2" buys
                // and "3" exchanges.
                initPopupWindow("1");
                break;
            case R.id.bt_product_Originalprice://立即购买
                initPopupWindow("2");
                break;
            case R.id.bt_product_duihuan://立即兑换
                initPopupWindow("3");
                break;
        }
    }

    /**
     * Resets all three labels to the default color, then marks only index i; i must be 0 to 2.
     */
    private void color(int i) {
        for (int j = 0; j < 3; j++) {
            tv[j].setTextColor(getResources().getColor(R.color.main_ziti));
        }
        tv[i].setTextColor(getResources().getColor(R.color.green_dark));
    }

    //横线的移动
    private void move(float kaishi, float jieshu) {
        // Resets the base X before animating, because TranslateAnimation offsets are relative to
        // the view's own position.
        if (width < 1000) {
            im_product_xian.setX(15);
        } else {
            im_product_xian.setX(50);
        }
        // Stores the target so the next tap starts where this animation stops.
        start = jieshu;
        Animation translateAnimation = new TranslateAnimation(kaishi, start, 0, 0);
        translateAnimation.setDuration(200);
        im_product_xian.clearAnimation();
        //在动画播放时清理掉imageView身上的动画
        im_product_xian.startAnimation(translateAnimation);
        // fillAfter keeps the underline drawn at the end offset; its real X stays at the base,
        // which is why offsets are chained through start.
        translateAnimation.setFillAfter(true);
        //设置这句动画就不会回到原位了
    }

    //设置轮播图
    private void banner() {
        // Loads the carousel images for goodsid from the thumbs endpoint.
        AbRequestParams params = new AbRequestParams();

        params.put("goodsid", goodsid);
        Request.Post(URL.thumbs, params, new AbStringHttpResponseListener() {

            @Override
            public void onSuccess(int statusCode, String content) {
                Log.i("goodxx", content);
                try {
                    JSONObject json = new JSONObject(content);
                    if (json.get("data") != null) {
                        JSONArray jsonarray = json.getJSONArray("data");
                        // One ImageView per element of data, each loading the site prefix plus its
                        // goodsThumbs path, with a placeholder until loaded.
                        ImageView[] imageviews = new ImageView[jsonarray.length()];
                        for (int i = 0; i < jsonarray.length(); i++) { // 遍历 jsonarray 数组
                            imageviews[i] = new ImageView(Product_details.this);

                            JSONObject jsonbanner = jsonarray.getJSONObject(i);
                            AbImageLoader.getInstance(Product_details.this).display(imageviews[i], "http://www.carshop.example/" + jsonbanner.get("goodsThumbs"), R.drawable.image_empty);
                            ap_product_lunbo.addView(imageviews[i]);
                        }
                        //表示点击轮播图跳转操作

                        GoodsPhoto gPopj = new Gson().fromJson(content.toString(), GoodsPhoto.class);
                        photos = new ArrayList<>();
                        for (int i = 0; i < gPopj.getData().size(); i++) {
                            photos.add("http://www.carshop.example/" + gPopj.getData().get(i).getGoodsThumbs());
                        }
                        ap_product_lunbo.startPlay();
                        // Any slide tap opens the viewer with the whole photo list; the tapped
                        // position is not passed.
                        ap_product_lunbo.setOnItemClickListener(new AbSlidingPlayView.AbOnItemClickListener() {
                            @Override
                            public void onClick(int position) {
                                Intent intent = new Intent(Product_details.this, PicViewerActivity.class);
                                intent.putStringArrayListExtra("infoList", (ArrayList<String>) photos);
                                startActivity(intent);
                            }
                        });
                    }
                } catch (JSONException e) {
                    // json数据转换异常
                    fragment.dismiss();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                fragment.dismiss();
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {

            }

        });
    }


    //  电话
    public void tel() {

        // Asks for the help line number; the request carries one entry with an empty key and
        // value.
        AbRequestParams params = new AbRequestParams();
        params.put("", "");
        Request.Post(URL.helptel, params, new AbStringHttpResponseListener() {

            @Override
            public void onSuccess(int statusCode, String content) {
                Telbean CLb = new Gson().fromJson(content.toString(), Telbean.class);
                // A status other than 1 falls back to the number saved in shared preferences, or
                // "" if none is saved.
                if (CLb.getStatus() == 1) {
                    tel = CLb.getData().getPhone().toString();
                } else {
                    tel = myApplication.shared.getString("bangzhuphone", "");
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                fragment.dismiss();
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {

            }

        });
    }

    /**
     * 保存图片
     *
     * @param bitmap
     */

    public void saveBitmapFile(Bitmap bitmap) {
        File filePic;
        File file = new File("/sdcard/1delete/");
        if (!file.exists()) {
            file.mkdir();
        }
        //将要保存的图片文件

        filePic = new File("/sdcard/1delete/" + "goods" + ".jpg");
        try {
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(filePic));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the main product record, shows name, prices, model and part number, and closes the
     * load dialog on success, parse error or failure.
     */
    public void goods() {
        AbRequestParams params = new AbRequestParams();
        params.put("goodsid", goodsid);
        Request.Post(URL.goods, params, new AbStringHttpResponseListener() {

            @Override
            public void onSuccess(int statusCode, String content) {
                Log.i("goodmsg", content);
                try {
                    JSONObject GoodPopj = new JSONObject(content);
                    // Stored before the fields are read, so a later missing key still leaves json
                    // set and the popup can open.
                    json = GoodPopj;
                    tv_product_goodsname.setText(GoodPopj.get("goodsName").toString());//商品名称

                    // isSale "0" means no price is offered; the popup and cart logic test the same
                    // flag.
                    if (GoodPopj.get("isSale").toString().equals("0")) {
                        tv_product_discountPrice.setText("暂无价格");//商品优惠价格
                    } else {
                        tv_product_discountPrice.setText("优惠价格：￥" + GoodPopj.get("shopPrice").toString());//商品优惠价格
                    }
                    tv_product_Originaprice.setText("市场价：￥" + GoodPopj.get("marketPrice").toString());//商品原价
                    tv_product_model.setText("商品型号:" + GoodPopj.get("goodsSn").toString());//商品型号
                    tv_product_partNo.setText("商品件号:" + GoodPopj.get("goodsPart").toString());//商品零件号
                    fragment.dismiss();
                } catch (JSONException e) {
                    // json数据转换异常
                    e.printStackTrace();
                    fragment.dismiss();
                }

            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                fragment.dismiss();
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

        });
    }

    //购物车
    protected void initPopupWindow(final String biaozhi) {
        if (json == null) {
            return;
        }
        // The popup is built from scratch each time, so its quantity text starts from the layout's
        // value and number is reset to match it.
        View popupWindowView = getLayoutInflater().inflate(R.layout.shop_choose_pop, null);
        mTagListView = (TagListView) popupWindowView.findViewById(R.id.tagview);

        mTags.clear();
        // The tags come from listshu, so attributes appear only if shopshuxing() has answered
        // before the popup opens.
        setUpData();

        mTagListView.setTags(mTags);
        LinearLayout linercancle = (LinearLayout) popupWindowView.findViewById(R.id.linercancle);
        final TextView tv_shop_number = (TextView) popupWindowView.findViewById(R.id.tv_shop_number);
        // The layout's text must be an integer, otherwise parseInt throws here.
        number = Integer.parseInt(tv_shop_number.getText().toString());
        ImageView im_shoping_tu = (ImageView) popupWindowView.findViewById(R.id.im_shoping_tu);
        TextView tv_shop_price = (TextView) popupWindowView.findViewById(R.id.tv_shop_price);
        TextView tv_shop_stock = (TextView) popupWindowView.findViewById(R.id.tv_shop_stock);
        TextView tv_shoping_name = (TextView) popupWindowView.findViewById(R.id.tv_shoping_name);
        TextView tv_shoping_qd = (TextView) popupWindowView.findViewById(R.id.tv_shoping_qd);
        try {
            AbImageLoader.getInstance(this).display(im_shoping_tu, "http://www.carshop.example/" + json.get("goodsImg").toString(), R.drawable.image_empty);
            // Exchange mode shows shopPrice as points; the other modes show the role's money
            // price, or a no-price text when isSale is "0".
            if (biaozhi.equals("3")) {
                if (json.get("isSale").toString().equals("0")) {
                    tv_shop_price.setText("暂无报价");
                } else {
                    tv_shop_price.setText(json.get("shopPrice").toString() + "积分");
                }
            } else {
                if (json.get("isSale").toString().equals("0")) {
                    tv_shop_price.setText("暂无报价");
                } else {
                    if(ShareUtils.isGetUserShenfen(Product_details.this).equals("运营中心") || ShareUtils.isGetUserShenfen(Product_details.this).equals("服务站")){
                        tv_shop_price.setText("￥" + json.get("shopPrice").toString());
                    }else {
                        tv_shop_price.setText("￥" + json.get("marketPrice").toString());
                    }
                }
            }

            if (json.get("isSale").toString().equals("0")) {
                tv_shop_stock.setText("库存0");
            } else {
                tv_shop_stock.setText("库存" + json.get("goodsStock").toString());
            }
            tv_shoping_name.setText("已选：" + json.get("goodsName").toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        popupWindowView.findViewById(R.id.image_shop_cha).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // popupWindow is read at click time, when it already holds the popup created
                // below.
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
        popupWindowView.findViewById(R.id.tv_shoping_qd).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                // Cart mode counts rows with this goodsId and userid to decide between updating
                // the existing row and inserting a new one.
                if (biaozhi.equals("1")) {
                    try {
                        dao.startReadableDatabase();
                        sql = "goodsid=? and " + "userid=?";
                        int shuliang = dao.queryCount(sql, new String[]{json.get("goodsId").toString(), userid});
                        System.out.println("============shuliang=====" + shuliang);
                        //存在
                        if (shuliang > 0) {
                            if (json.get("isSale").toString().equals("0")) {//未上架
                                Toast.makeText(Product_details.this, "商品未上架", Toast.LENGTH_SHORT).show();
                            } else {
                                // This replaces the stored quantity with number; it does not add
                                // to it. It also writes the role's price, by the same rule as the insert.
                                String sql = "update ShoppingCart set goodsnumber=? ,goodsprice=? where goodsid=? and userid= ?";
                                String jiage = (ShareUtils.isGetUserShenfen(Product_details.this).equals("运营中心") || ShareUtils.isGetUserShenfen(Product_details.this).equals("服务站")) ? json.get("shopPrice").toString() : json.get("marketPrice").toString();
                                dao.execSql(sql, new String[]{String.valueOf(number), jiage, json.get("goodsId").toString(), userid});
                                ///修改已经存在购物车的商品
                                Toast.makeText(Product_details.this, "加入购物车成功", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            if (json.get("isSale").toString().equals("0")) {//未上架
                                Toast.makeText(Product_details.this, "商品未上架", Toast.LENGTH_SHORT).show();
                            } else {
                                ShoppingCart cart = new ShoppingCart();
                                cart.setUserid(userid);
                                cart.setGoodsid(json.get("goodsId").toString());
                                cart.setGoodsname(json.get("goodsName").toString());
                                cart.setGoodsurl(json.get("goodsImg").toString());
                                if(ShareUtils.isGetUserShenfen(Product_details.this).equals("运营中心") || ShareUtils.isGetUserShenfen(Product_details.this).equals("服务站")){
                                    cart.setGoodsprice(json.get("shopPrice").toString());
                                }else {
                                    cart.setGoodsprice(json.get("marketPrice").toString());
                                }

                                cart.setGoodsnumber(number + "");
                                cart.setGoodsmodel(json.get("goodsSn").toString());
                                cart.setGoodspartno(json.get("goodsPart").toString());
                                ///添加新的商品
                                dao.insert(cart);
                                Toast.makeText(Product_details.this, "加入购物车成功", Toast.LENGTH_SHORT).show();
                            }
                        }
                        // The database is opened before the query and closed after both branches;
                        // a JSONException skips this close.
                        dao.closeDatabase();

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Buy and exchange both build a single-item list. It is wrapped in another
                    // ArrayList and stored as the "goodslist" parcelable list.
                    List<ShoppingCart> goodslist = new ArrayList<ShoppingCart>();
                    ShoppingCart cart = new ShoppingCart();
                    cart.setUserid(userid);
                    try {
                        cart.setGoodsid(json.get("goodsId").toString());
                        cart.setGoodsname(json.get("goodsName").toString());
                        cart.setGoodsurl(json.get("goodsImg").toString());
                        if(ShareUtils.isGetUserShenfen(Product_details.this).equals("运营中心") || ShareUtils.isGetUserShenfen(Product_details.this).equals("服务站")){
                            cart.setGoodsprice(json.get("shopPrice").toString());
                        }else {
                            cart.setGoodsprice(json.get("marketPrice").toString());
                        }
                        cart.setGoodsnumber(number + "");
                        cart.setGoodsmodel(json.get("goodsSn").toString());
                        cart.setGoodspartno(json.get("goodsPart").toString());
                        goodslist.add(cart);
                        Bundle args = new Bundle();
                        ArrayList gadslist1 = new ArrayList<>();
                        gadslist1.add(goodslist);
                        args.putParcelableArrayList("goodslist", gadslist1);//订单确认的数据
                        if(ShareUtils.isGetUserShenfen(Product_details.this).equals("运营中心") || ShareUtils.isGetUserShenfen(Product_details.this).equals("服务站")){
                            // Total is quantity times the role's price as a float string. Example:
                            // number 3 and price "12.5" give "37.5".
                            args.putString("zongjia", number * Float.parseFloat(json.get("shopPrice").toString()) + "");
                        }else {
                            args.putString("zongjia", number * Float.parseFloat(json.get("marketPrice").toString()) + "");
                        }

                        // The points-or-money decision below uses jifen from the intent, not
                        // biaozhi, so modes "2" and "3" differ here only in the price label shown.
                        args.putString("jifen", jifen);//0金钱，1积分
                        args.putString("che", "0");
                        // Only "1" takes the points branch. Any other value goes to the purchase
                        // branch. Both check isSale first.
                        if (jifen.equals("1")) {//兑换商品￥
                            if (json.get("isSale").toString().equals("0")) {//未上架
                                Toast.makeText(Product_details.this, "商品未上架", Toast.LENGTH_SHORT).show();
                            } else if (number * Float.parseFloat(json.get("shopPrice").toString()) > Float.parseFloat(myApplication.shared.getString("userjifen", ""))) {
                                new Promptdiaog(Product_details.this, "您的积分不足").show();
                            } else {
                                Intent intent = new Intent(Product_details.this, ConfirmOrder.class);
                                intent.putExtras(args);
                                intent.putExtra("salePlanId", salePlanId);
                                startActivity(intent);
                                // Closes this screen after handing the order to ConfirmOrder.
                                finish();
                            }
                        } else {//购买商品￥
                            if (json.get("isSale").toString().equals("0")) {//未上架
                                Toast.makeText(Product_details.this, "商品未上架", Toast.LENGTH_SHORT).show();
                            } else {
                                Intent intent = new Intent(Product_details.this, ConfirmOrder.class);
                                intent.putExtras(args);
                                intent.putExtra("salePlanId", salePlanId);
                                startActivity(intent);
                                finish();
                            }

                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                }

            }
        });
        popupWindowView.findViewById(R.id.ib_shoping_jia).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // With qiang "0" the plus button does nothing, so the quantity stays at its
                // starting value.
                if (qiang.equals("0")) {

                } else {
                    CharSequence shuliang = tv_shop_number.getText();
                    tv_shop_number.setText((Integer.parseInt(shuliang.toString()) + 1) + "");
                    number = Integer.parseInt(tv_shop_number.getText().toString());
                }

            }
        });
        popupWindowView.findViewById(R.id.ib_shopping_jian).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                CharSequence shuliang = tv_shop_number.getText();
                // The minus button never goes below 1. Example: 1 - 1 = 0 is clamped back to 1.
                int shuliang0 = Integer.parseInt(shuliang.toString()) - 1;
                if (shuliang0 < 1) {
                    shuliang0 = 1;
                }
                tv_shop_number.setText(shuliang0 + "");
                number = Integer.parseInt(tv_shop_number.getText().toString());
            }
        });
        // Location has only BOTTOM, whose ordinal is 0, so this branch is the one taken: full
        // width and content height.
        if (Location.BOTTOM.ordinal() == 0) {
            popupWindow = new PopupWindow(popupWindowView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        } else {
            popupWindow = new PopupWindow(popupWindowView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        }
        // 动画效果 从底部弹起
        if (Location.BOTTOM.ordinal() == 0) {
            popupWindow.setAnimationStyle(R.style.PopupAnimation);
        }
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        // Outside touches dismiss the popup; on older Android versions this only works when a
        // background drawable is set, as on the next line.
        popupWindow.setOutsideTouchable(true);
        //点击空白处时，隐藏掉pop窗口
        popupWindow.setBackgroundDrawable(getResources().getDrawable(com.mob.bbssdk.gui.R.drawable.ic_launcher));
        if (Location.BOTTOM.ordinal() == 0) {
            // Shown at the bottom, centred horizontally, with no offset.
            popupWindow.showAtLocation(getLayoutInflater().inflate(R.layout.product_details, null), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }

    }

    /**
     * Current quantity popup; replaced each time initPopupWindow() runs.
     */
    private PopupWindow popupWindow;

    /**
     * Single-value enum used only for the placement checks in initPopupWindow().
     */
    public enum Location {
        BOTTOM
    }

    /**
     * Each attribute becomes a tag whose id is its index in listshu, all of them checked.
     */
    private void setUpData() {
        for (int i = 0; i < listshu.size(); i++) {
            Tag item = new Tag();
            item.setId(i);
            item.setChecked(true);
            item.setTitle(listshu.get(i));
            mTags.add(item);
        }
    }


    /**
     * Loads the attribute list and keeps only entries with a non-empty attrvalue as
     * "attrname:attrvalue" lines in listshu.
     */
    private void shopshuxing() {

        AbRequestParams params = new AbRequestParams();

        params.put("goodsid", goodsid);
        Request.Post(URL.getattr, params, new AbStringHttpResponseListener() {

            @Override
            public void onSuccess(int statusCode, String content) {

                try {
                    JSONObject json = new JSONObject(content);
                    if (json.get("data") != null) {
                        JSONArray jsonarray = json.getJSONArray("data");

                        JSONArray attributlist = json.getJSONArray("data");//商品属性
                        for (int i = 0; i < attributlist.length(); i++) { // 遍历 jsonarray 数组
                            JSONObject gPop = (JSONObject) attributlist.get(i);
                            // Attributes with an empty value are dropped, so tag ids follow
                            // listshu positions, not positions in the reply.
                            if (!(gPop.get("attrvalue").toString().length() <= 0)) {
                                listshu.add(gPop.get("attrname").toString() + ":" + gPop.get("attrvalue").toString());
                            }

                        }

                    }
                } catch (JSONException e) {
                    // json数据转换异常
                    e.printStackTrace();
                    // Only a parse error closes the load dialog here; a network failure below does
                    // nothing.
                    fragment.dismiss();
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {

            }

        });
    }

}
