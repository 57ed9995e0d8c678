/*
 * Shows one product's detail screen: images, prices, attributes, three switchable content tabs,
 * and a bottom sheet for adding to the cart, buying directly or redeeming with points. onCreate
 * shows a loading dialog, wires the views in init(), and then starts four POST requests whose
 * responses can arrive in any order. banner() fills the image slider, tel() sets the support
 * phone, shopshuxing() collects attribute labels into listshu, and goods() stores the product JSON
 * in the json field and closes the loading dialog. initPopupWindow() reads json, listshu, number
 * and the extras-derived prices and flags, so the sheet does nothing until the goods response has
 * been stored. Scrolling pins or unpins the tab bar, and tab clicks animate an underline and swap
 * fragments.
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
import android.view.LayoutInflater;
import android.view.View;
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
 * Acts as the click listener for every tappable view wired in init() and as the scroll listener
 * for ms_product, so onClick and onScroll are reached only through those registrations.
 */
public class FbProduct_details extends AbActivity implements View.OnClickListener, MyScrollView.OnScrollListener {

    /**
     * The tv array holds the three tab labels in the order details, attributes, evaluation, and
     * color() uses that order as its index.
     */
    TextView tv_product_discountPrice, tv_product_Originaprice, tv_product_model, tv_product_partNo, tv_product_goodsname, tv_product_goodsdetails,
            tv_product_goodsattribute, tv_product_goodsevaluation, tv[];
    /**
     * ll_product_details is the tab bar. onScroll moves it between ll_product_dless, its place
     * inside the scrolling content, and ll_product_kaka, where it stays pinned.
     */
    LinearLayout ll_product_details, ll_product_main, ll_product_kaka, ll_product_dless, ll_productfinsh;
    RelativeLayout rl_product_nojifen;
    MyScrollView ms_product;
    ImageView im_product_xian, product_goods_more;
    AbSlidingPlayView ap_product_lunbo;
    FrameLayout ft_product;

    /*-----------布局-----------*/
    float aa;
    /**
     * Screen size in pixels, read once in init(). width also decides whether the underline base
     * offset is 15 or 50 (below 1000 pixels it is 15).
     */
    float width, hegit;
    /**
     * The underline's current translation offset. move() animates from it and then stores the new
     * target, so it always holds the last tab's end value.
     */
    float start = 15f;
    /**
     * kuan is one tab's width, a third of the screen, for example 1080 / 3 = 360. kaishi and end
     * are the from and to offsets handed to move().
     */
    float kuan, kaishi, end;
    private int searchLayoutTop;
    /*-----------布局-----------*/

    private MyApplication myApplication;
    ShoppingCartDao dao;
    /*----查询------*/
    String sql;
    String userid;
    /*----查询------*/
    /*-----------------购物车界面---------------------*/
    String goodsid,planPrice,salePlanId,fbprice;
    Button bt_product_shoppingchar, bt_product_Originalprice,bt_product_duihuan;
    /**
     * Both values are replaced from the launch extras in init(). jifen "0" hides the redemption
     * button, and qiang "0" hides the cart button and blocks the plus button in the sheet.
     */
    String jifen="0",qiang="";
    private PopupWindow popupWindow;
    private TagListView mTagListView;
    /**
     * Rebuilt from listshu every time the sheet opens, so attribute tags don't pile up across
     * openings.
     */
    private final List<Tag> mTags = new ArrayList<>();
    /**
     * Filled by the attribute response in shopshuxing(); it stays empty if that request fails or
     * hasn't answered yet.
     */
    private final List<String> listshu = new ArrayList<>();
    /**
     * Quantity used for cart rows and orders. It is seeded from the sheet's count view each time
     * the sheet opens and kept in step by the plus and minus buttons.
     */
    private int number = 1;// 用于购物车的数量
    /**
     * Product JSON from goods(). initPopupWindow() returns at once while it is null, so the three
     * action buttons have no effect until the goods response has arrived.
     */
    JSONObject json;
    /**
     * Full image addresses built in banner() and passed as a whole to the picture viewer.
     */
    private ArrayList<String> photos;
    /*-----------------购物车界面---------------------*/
    private FragmentManager fm;
    private List<Fragment> fragments;
    ProductDetailsFragment productdetailsfragment;
    AttributeFragment attributefragment;
    EvaluationFragment evaluationfragment;
    /**
     * Shown in onCreate and closed by goods() on success or parse error, and by the failure
     * handlers of goods(), tel() and banner().
     */
    private AbLoadDialogFragment fragment;//加载窗口
    /**
     * Support number set by tel(), either from the response or from the stored fallback.
     */
    private String tel;
    TooPromptdiaog promptdiaog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.product_details);
        ImmersionBar.Bar(this);
        //加载窗口实例化
        fragment = AbDialogUtil.showLoadDialog(this, R.drawable.jiazai, "加载中");
        // With cancel turned off, the dialog goes away only through the dismiss calls in the
        // request callbacks.
        fragment.setCancelable(false);
        // init() must run before the requests, because they send goodsid, which init() reads from
        // the extras.
        init();
        // The four requests below are asynchronous. Only goods() closes the loading dialog on
        // success, so the screen stays blocked until the product data is shown or a request fails.
        banner();
        tel();//电话
        shopshuxing();//属性
        goods();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    private void init() {
        myApplication = (MyApplication) abApplication;
        // The user id defaults to empty. Together with goodsId it is the key for cart rows.
        userid = MyApplication.shared.getString("userid", "");
        dao = new ShoppingCartDao(this);

        /*------------id--------------*/
        Bundle extras = getIntent().getExtras();
        // The extras are required: id, planPrice, salePlanId, fbprice, jifen and qiang are all
        // read here. planPrice is the price shown on the page, and fbprice is the price used in
        // the sheet and in orders.
        goodsid = extras.getString("id");
        planPrice=extras.getString("planPrice");
        salePlanId=extras.getString("salePlanId");
        fbprice=extras.getString("fbprice");
        System.out.println("=======goodsid" + goodsid);
        jifen = extras.getString("jifen");//0的时候不显示兑换
        qiang = extras.getString("qiang");//0的时候不显示购物车

        /*------------id--------------*/
        //布局
        im_product_xian = (ImageView) findViewById(R.id.im_product_xian);
        // Places the underline at the first tab's offset, which matches the initial value of
        // start.
        im_product_xian.setX(start);
        width = getWindowManager().getDefaultDisplay().getWidth();
        hegit = getWindowManager().getDefaultDisplay().getHeight();
        // Example: on a 720-pixel-wide screen each tab is 240 pixels, so the underline offsets are
        // 15, 255 and 495.
        kuan = width / 3f;
        ll_product_main = (LinearLayout) findViewById(R.id.ll_product_main);
        ll_product_kaka = (LinearLayout) findViewById(R.id.ll_product_kaka);
        ll_product_dless = (LinearLayout) findViewById(R.id.ll_product_dless);
        ll_product_details = (LinearLayout) findViewById(R.id.ll_product_details);
        ms_product = (MyScrollView) findViewById(R.id.ms_product);

        //点击
        tv_product_goodsdetails = (TextView) findViewById(R.id.tv_product_goodsdetails);
        tv_product_goodsattribute = (TextView) findViewById(R.id.tv_product_goodsattribute);
        tv_product_goodsevaluation = (TextView) findViewById(R.id.tv_product_goodsevaluation);
        tv = new TextView[3];
        tv[0] = (TextView) findViewById(R.id.tv_product_goodsdetails);
        tv[1] = (TextView) findViewById(R.id.tv_product_goodsattribute);
        tv[2] = (TextView) findViewById(R.id.tv_product_goodsevaluation);
        //前置view
        ap_product_lunbo = (AbSlidingPlayView) findViewById(R.id.ap_product_lunbo);
        ap_product_lunbo.setNavPageResources(R.drawable.home_bann_false, R.drawable.home_bann_true);
        ap_product_lunbo.setNavHorizontalGravity(Gravity.CENTER);
        tv_product_goodsname = (TextView) findViewById(R.id.tv_product_goodsname);
        tv_product_discountPrice = (TextView) findViewById(R.id.tv_product_discountPrice);
        tv_product_Originaprice = (TextView) findViewById(R.id.tv_product_Originaprice);
        // The market-price view is invisible but is still filled by goods(), so making it visible
        // shows the value without any other change.
        tv_product_discountPrice.setVisibility(View.VISIBLE);
        tv_product_Originaprice.setVisibility(View.INVISIBLE);
        tv_product_model = (TextView) findViewById(R.id.tv_product_model);
        tv_product_partNo = (TextView) findViewById(R.id.tv_product_partNo);
        ll_productfinsh = (LinearLayout) findViewById(R.id.ll_productfinsh);
        //fragment
        ft_product = (FrameLayout) findViewById(R.id.ft_product);
        product_goods_more = (ImageView) findViewById(R.id.product_goods_more);
        //购物车界面
        bt_product_shoppingchar = (Button) findViewById(R.id.bt_product_shoppingchar);

        // INVISIBLE rather than GONE keeps the button's space, so the bottom bar layout doesn't
        // shift.
        if ((qiang.equals("0")) ) {
            bt_product_shoppingchar.setVisibility(View.INVISIBLE);
        } else {
            bt_product_shoppingchar.setVisibility(View.VISIBLE);
        }
        bt_product_Originalprice = (Button) findViewById(R.id.bt_product_Originalprice);
        bt_product_duihuan= (Button) findViewById(R.id.bt_product_duihuan);
        rl_product_nojifen= (RelativeLayout) findViewById(R.id.rl_product_nojifen);
        //fragment
        fragments = new ArrayList<Fragment>();
        productdetailsfragment = new ProductDetailsFragment();
        attributefragment = new AttributeFragment();
        evaluationfragment = new EvaluationFragment();


//      fragment个参数传递-------------------------------------------------------------------------------------
        Bundle bundle = new Bundle();
        bundle.putString("goodid", goodsid);
        productdetailsfragment.setArguments(bundle);
        attributefragment.setArguments(bundle);
        evaluationfragment.setArguments(bundle);

        fragments.add(productdetailsfragment);
        fragments.add(attributefragment);
        fragments.add(evaluationfragment);
        //监听
        tv_product_goodsdetails.setOnClickListener(this);
        tv_product_goodsattribute.setOnClickListener(this);
        tv_product_goodsevaluation.setOnClickListener(this);
        //监听
        ms_product.setOnScrollListener(this);
        ll_productfinsh.setOnClickListener(this);
        product_goods_more.setOnClickListener(this);
        bt_product_shoppingchar.setOnClickListener(this);
        bt_product_Originalprice.setOnClickListener(this);
        bt_product_duihuan.setOnClickListener(this);
        fm = getSupportFragmentManager();
        // The details tab's fragment is shown first, and it matches the underline's starting
        // offset.
        UseFragmentManager.displayFragment(fragments, productdetailsfragment, fm, R.id.ft_product);

        //积分
        if(jifen.equals("0")){

            bt_product_duihuan.setVisibility(View.GONE);
            rl_product_nojifen.setVisibility(View.VISIBLE);
        }else{
            bt_product_duihuan.setVisibility(View.VISIBLE);
            rl_product_nojifen.setVisibility(View.GONE);
        }
    }
    //滑动的方法，判断底部
    @Override
    public void onScroll(int scrollY) {
        // The bottom of the header block in scroll-content coordinates. Once scrollY reaches it,
        // the tab bar would leave the screen.
        searchLayoutTop = ll_product_main.getBottom();
        if (scrollY >= searchLayoutTop) {
            // The parent check moves the bar only on a crossing. An Android view can have just one
            // parent, so it must be removed before being added, and adding it again to its current
            // parent would throw.
            if (ll_product_details.getParent() != ll_product_kaka) {
                ll_product_dless.removeView(ll_product_details);
                ll_product_kaka.addView(ll_product_details);
                // The underline is reset to its base offset after the move. Its animated offset
                // from move() still applies on top of that.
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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_product_goodsdetails:
                // Each tab animates from the current offset to its own target: 15 for details,
                // kuan + 15 for attributes, 2 * kuan + 15 for evaluation.
                kaishi = start;
                end = 15f;
                move(kaishi, end);
                UseFragmentManager.displayFragment(fragments, productdetailsfragment, fm, R.id.ft_product);
                color(0);
                break;
            case R.id.tv_product_goodsattribute:
                kaishi = start;
                // Example with width 1080: 360 + 15 = 375.
                end = kuan+15;
                move(kaishi, end);
                UseFragmentManager.displayFragment(fragments, attributefragment, fm, R.id.ft_product);
                color(1);
                break;
            case R.id.tv_product_goodsevaluation:
                kaishi = start;
                // Example with width 1080: 720 + 15 = 735.
                end = 2 * kuan+15;
                move(kaishi, end);
                UseFragmentManager.displayFragment(fragments, evaluationfragment, fm, R.id.ft_product);
                color(2);
                break;
            case R.id.product_goods_more:
                // A menu anchored to the more-icon with share, messages and help actions. Each
                // action is handled by the anonymous listener below.
                GoodPopupWindow galauniu = new GoodPopupWindow(this);
                galauniu.setGoodpopuOnClickListener(new GoodPopupWindow.GoodpopuOnClickListener() {
                    @Override
                    public void onShareClick() {
                        // Opens the share helper with fixed title, text and address arguments. No
                        // product data is passed.
                        FenXiang.FXshow(FbProduct_details.this, "车行互联(商户版)", "http://www.shop.example/", "这款App不错哦，快来下载!",
                                "http://www.shop.example/" , "", "都来下载吧！！！", "http://www.shop.example/");
                    }

                    @Override
                    public void onNesClick() {
                        Intent i = new Intent(FbProduct_details.this, MessageActivity.class);
                        startActivity(i);
                    }

                    @Override
                    public void onHelpClick() {
                        // Confirms before dialling the number fetched by tel(). The text is built
                        // when the dialog is created, so it shows whatever tel holds at that
                        // moment.
                        promptdiaog = new TooPromptdiaog(FbProduct_details.this, "是否拨打客服电话:" + tel);
                        promptdiaog.setToopromtOnClickListener(new TooPromptdiaog.ToopromtOnClickListener() {
                            @Override
                            public void onYesClick() {
                                Intent intent = new Intent(Intent.ACTION_CALL);
                                Uri data = Uri.parse("tel:" + tel);
                                intent.setData(data);
                                // ACTION_CALL needs the CALL_PHONE permission. Without it, nothing
                                // is dialled, a message shows and the prompt closes.
                                if (ActivityCompat.checkSelfPermission(FbProduct_details.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                    Toast.makeText(FbProduct_details.this, "没有拨打电话权限", Toast.LENGTH_SHORT).show();
                                    promptdiaog.dismiss();
                                    return;
                                }
                                startActivity(intent);
                                promptdiaog.dismiss();
                            }
                            @Override
                            public void onNoClick() {
                            }
                        });
                        promptdiaog.show();
                    }
                });
                galauniu.showPopupWindow(product_goods_more);
                break;
            case R.id.bt_product_shoppingchar:
                // Opens the sheet in mode "1", where confirming writes to the local shopping cart.
                bt_product_shoppingchar.setVisibility(View.VISIBLE);
                initPopupWindow("1");
                break;
            case R.id.bt_product_Originalprice:
                // Mode "2" opens the sheet for a direct purchase, which leads to the order
                // confirmation screen.
                initPopupWindow("2");
                break;
            case R.id.bt_product_duihuan:
                // Mode "3" is used by the redemption button, which shows the price in points.
                // Confirming follows the same order path as mode "2".
                initPopupWindow("3");
                break;
            case R.id.ll_productfinsh:
                finish();
                break;
        }
    }

    /**
     * force must be 0, 1 or 2. All three labels are reset to the normal colour first, so exactly
     * one tab is highlighted.
     */
    private void color(int force) {
        for (int i = 0; i < 3; i++) {
            tv[i].setTextColor(this.getResources().getColor(R.color.main_ziti));
        }
        tv[force].setTextColor(this.getResources().getColor(R.color.green_dark));
    }


    private void move(float kaishi, float end) {
        // Resets the absolute base X before the slide, so the animation offsets always start from
        // 15 or 50 pixels.
        if (width < 1000) {
            im_product_xian.setX(15);
        } else {
            im_product_xian.setX(50);
        }
        // The end offset is stored before the animation starts, so the next tap slides from this
        // tab's position.
        start = end;
        // TranslateAnimation offsets are relative to the view's laid-out position. With base 50
        // and end 375, the underline ends 425 pixels from the left.
        TranslateAnimation translateAnimation = new TranslateAnimation(kaishi, start, 0, 0);
        translateAnimation.setDuration(200);
        im_product_xian.clearAnimation();
        im_product_xian.startAnimation(translateAnimation);//开始动画
        // Fill-after keeps the underline at its end offset once the 200 ms slide finishes, instead
        // of letting it jump back to the base position.
        translateAnimation.setFillAfter(true);//动画效果执行完毕后，View对象保留在终止的位置。
    }
    /**
     * 客服电话
     */
    public void tel() {
        AbRequestParams params = new AbRequestParams();
        params.put("", "");
        Request.Post(URL.helptel, params,
                new AbStringHttpResponseListener() {

                    @Override
                    public void onStart() {
                        // 获取数据中
                    }

                    // 获取数据成功会调用这里
                    @Override
                    public void onSuccess(int statusCode, String content) {

                        Gson gson = new Gson();
                        Telbean request = gson.fromJson(content.toString(), Telbean.class);
                        // A status of 1 takes the phone from the response data. Any other status
                        // uses the number saved under bangzhuphone in shared preferences, which
                        // defaults to empty.
                        if (request.getStatus() == 1) {
                            tel = request.getData().getPhone().toString();
                        } else {
                            tel = MyApplication.shared.getString("bangzhuphone", "");
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String content,
                                          Throwable error) {
                        // Closes the loading dialog even though the goods request may still be
                        // running.
                        fragment.dismiss();
                    }

                    @Override
                    public void onFinish() {
                    }
                });

    }
    /**
     * 轮播图
     */
    private void banner() {
        // Loads the product's images by goodsid and turns each item into a slider page.
        AbRequestParams params = new AbRequestParams();
        params.put("goodsid", goodsid);
        Request.Post(URL.thumbs, params,
                new AbStringHttpResponseListener() {

                    @Override
                    public void onStart() {
                        // 获取数据中
                    }

                    // 获取数据成功会调用这里
                    @Override
                    public void onSuccess(int statusCode, String content) {
                        Log.i("goodxx", content);
                        JSONObject json = null;
                        try {
                            json = new JSONObject(content);
                            // The slider is filled only when the response carries a data array. A
                            // parse error closes the loading dialog instead.
                            if (json.get("data") != null) {
                                JSONArray array = json.getJSONArray("data");
                                // One ImageView per item, each loaded from the fixed base address
                                // plus goodsThumbs, with a placeholder shown while loading.
                                ImageView[] listViews = new ImageView[array
                                        .length()];
                                for (int i = 0; i < array.length(); i++) {
                                    listViews[i] = new ImageView(FbProduct_details.this);
                                    JSONObject object = array.getJSONObject(i);
                                    AbImageLoader.getInstance(FbProduct_details.this).display(
                                            listViews[i],
                                            "http://www.shop.example/" + object.get("goodsThumbs"),
                                            R.drawable.image_empty);

                                    ap_product_lunbo.addView(listViews[i]);
                                }
                                Gson gson = new Gson();
                                // The same response is parsed a second time with Gson to build the
                                // address list for the viewer, in the same order as the slider
                                // pages.
                                GoodsPhoto request = gson.fromJson(content.toString(), GoodsPhoto.class);
                                photos = new ArrayList<>();
                                for (int i = 0; i < request.getData().size(); i++) {
                                    photos.add("http://www.shop.example/" + request.getData().get(i).getGoodsThumbs());
                                }
                                // Auto-play starts only after all pages have been added.
                                ap_product_lunbo.startPlay();
                                ap_product_lunbo.setOnItemClickListener(new AbSlidingPlayView.AbOnItemClickListener() {
                                    @Override
                                    public void onClick(int position) {

                                        // Any page opens the viewer with the full address list.
                                        // The tapped position isn't passed.
                                        Intent i = new Intent(FbProduct_details.this, PicViewerActivity.class);
                                        i.putStringArrayListExtra("infoList", photos);
                                        startActivity(i);
                                    }
                                });
                            }

                        } catch (JSONException e) {
                            // A malformed response closes the loading dialog so the screen doesn't
                            // stay blocked.
                            fragment.dismiss();
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(int statusCode, String content,
                                          Throwable error) {
                        fragment.dismiss();
                    }

                    @Override
                    public void onFinish() {
                    }
                });

    }

    /**
     * Writes the bitmap as a JPEG at quality 100 to a fixed file name, overwriting any earlier
     * file.
     */
    public void saveBitmapFile(Bitmap bitmap) {
        File dirFile = new File("/sdcard/1delete/");
        if (!dirFile.exists()) {
            // mkdir creates only the last directory level, and its result isn't checked.
            dirFile.mkdir();
        }
        File file = new File("/sdcard/1delete/goods.jpg");

        try {
            BufferedOutputStream bos = new BufferedOutputStream(
                    new FileOutputStream(file));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    /*-----------------------------------------购物车部分----------------------------------------------------*/
    /**
     * 商品信息
     */
    public void goods() {
        // Fetches the product record by goodsid. Its JSON becomes the data source for the page
        // header and for the purchase sheet.
        AbRequestParams params = new AbRequestParams();
        params.put("goodsid", goodsid);
        Request.Post(URL.goods, params,
                new AbStringHttpResponseListener() {
                    @Override
                    public void onStart() {
                        // 获取数据中
                    }

                    // 获取数据成功会调用这里
                    @Override
                    public void onSuccess(int statusCode, String content) {
                        Log.i("goodmsg", content);
                        JSONObject json = null;
                        try {
                            json = new JSONObject(content);
                            // Stored in the field before the views are filled, so the sheet can
                            // open even if a later field lookup throws.
                            FbProduct_details.this.json = json;
                            tv_product_goodsname.setText(json.get("goodsName").toString());
                            // An isSale value of "0" replaces the price with a no-price text.
                            // Otherwise the page shows planPrice from the extras, not a price from
                            // this response.
                            if(json.get("isSale").toString().equals("0")) {
                                tv_product_discountPrice.setText("暂无价格");
                            }else{
                                tv_product_discountPrice.setText("优惠价格："+planPrice);
                            }
                            tv_product_Originaprice.setText("市场价：￥" + json.get("marketPrice").toString());
                            tv_product_model.setText("商品型号:"+json.get("goodsSn").toString());
                            tv_product_partNo.setText("商品件号:"+json.get("goodsPart").toString());

                            // Success is the only place that closes the loading dialog after the
                            // product data is on screen.
                            fragment.dismiss();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            fragment.dismiss();
                        }

                    }

                    @Override
                    public void onFailure(int statusCode, String content,
                                          Throwable error) {
                        fragment.dismiss();
                    }

                    @Override
                    public void onFinish() {
                    }
                });

    }

    //初始化窗口
    protected void initPopupWindow(final String biaozhi) {
        // Returns silently until goods() has stored the product JSON.
        if (json == null) {
            return;
        }
        //Tag（属性标签）
        View popupWindow_view = getLayoutInflater().inflate(
                R.layout.shop_choose_pop, null);
        mTagListView = (TagListView) popupWindow_view.findViewById(R.id.tagview);
        // Clearing first means each opening shows the attributes exactly once.
        mTags.clear();
        setUpData();
        mTagListView.setTags(mTags);
        /*-------------Tag(属性标签)------------*/
        /*-------------布局-------------*/
        LinearLayout rl_shoping_chuixian = (LinearLayout) popupWindow_view.findViewById(R.id.linercancle);
        final TextView tv_shop_number = (TextView) popupWindow_view.findViewById(R.id.tv_shop_number);
        // number restarts at the count view's initial text each time the sheet opens, so the
        // previous quantity isn't carried over.
        number = Integer.parseInt(tv_shop_number.getText().toString());
        ImageView im_shoping_tu = (ImageView) popupWindow_view.findViewById(R.id.im_shoping_tu);
        final TextView tv_shop_price = (TextView) popupWindow_view.findViewById(R.id.tv_shop_price);
        TextView tv_shop_stock = (TextView) popupWindow_view.findViewById(R.id.tv_shop_stock);
        TextView tv_shoping_name = (TextView) popupWindow_view.findViewById(R.id.tv_shoping_name);
        TextView tv_shoping_qd = (TextView) popupWindow_view
                .findViewById(R.id.tv_shoping_qd);
        /*-------------布局-------------*/
        /*-----------------数据-----------------*/
        try {
            AbImageLoader.getInstance(FbProduct_details.this).display(
                    im_shoping_tu, "http://www.shop.example/" + json.get("goodsImg").toString(),
                    R.drawable.image_empty);
            // Mode "3" shows shopPrice as points. The other modes show fbprice as money. When
            // isSale is "0", both show a no-quote text.
            if(biaozhi.equals("3")){
                if(json.get("isSale").toString().equals("0")) {
                    tv_shop_price.setText("暂无报价");
                }else{
                    tv_shop_price.setText(json.get("shopPrice").toString() + "积分");
                }

            }else {
                if(json.get("isSale").toString().equals("0")) {
                    tv_shop_price.setText("暂无报价");
                }else{
                    tv_shop_price.setText("￥" + fbprice);
                }
            }
            // When isSale is "0", stock is shown as 0 whatever goodsStock holds.
            if(json.get("isSale").toString().equals("0")) {
                tv_shop_stock.setText("库存0");
            }else {
                tv_shop_stock.setText("库存" + json.get("goodsStock").toString());
            }
            tv_shoping_name.setText("已选：" + json.get("goodsName").toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        /*-----------------数据-----------------*/


        /*----------点击关闭按钮-------------*/
        popupWindow_view.findViewById(R.id.image_shop_cha).setOnClickListener(
                new Button.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The close icon dismisses only while the window is showing. The
                        // popupWindow field is assigned further down, before any click can happen.
                        if (popupWindow.isShowing()) {
                            popupWindow.dismiss();
                        }
                    }
                });
        /*-------------添加购物车--------------*/
        popupWindow_view.findViewById(R.id.tv_shoping_qd).setOnClickListener(
                new Button.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The sheet is closed before any cart or order work, so it is gone even
                        // when a toast or a prompt follows.
                        if (popupWindow.isShowing()) {
                            popupWindow.dismiss();
                        }
                        // Only mode "1" touches the local cart. Modes "2" and "3" both go to the
                        // order path in the else branch.
                        if (biaozhi.equals("1")) {
                            try {
                                dao.startReadableDatabase();
                                sql = "goodsid=? and userid=?";
                                // Counts the rows for this goods id and user to choose between
                                // updating an existing row and inserting a new one.
                                int shuliang = dao.queryCount(sql, new String[]{json.get("goodsId").toString(), userid});
                                System.out.println("============shuliang=====" + shuliang);
                                if (shuliang > 0) {
                                    if(json.get("isSale").toString().equals("0")) {
                                        Toast.makeText(FbProduct_details.this, "商品未上架", Toast.LENGTH_SHORT).show();
                                    }else{
                                        // An existing row has its quantity overwritten with the
                                        // current number, not increased. Its price is set the
                                        // same way as for a new row.
                                        String sql = "update ShoppingCart"
                                                + " set goodsnumber=?"
                                                + " ,goodsprice=?"
                                                + " where goodsid=?"
                                                + " and userid=?";
                                        dao.execSql(sql, new String[]{number + "",
                                                (ShareUtils.isGetUserShenfen(FbProduct_details.this).equals("运营中心")
                                                        || ShareUtils.isGetUserShenfen(FbProduct_details.this).equals("服务站"))
                                                        ? fbprice : json.get("marketPrice").toString(),
                                                json.get("goodsId").toString(),
                                                userid});
                                        Toast.makeText(FbProduct_details.this, "加入购物车成功", Toast.LENGTH_SHORT).show();
                                    }


                                } else {
                                    if(json.get("isSale").toString().equals("0")) {
                                        Toast.makeText(FbProduct_details.this, "商品未上架", Toast.LENGTH_SHORT).show();
                                    }else{
                                        ShoppingCart cart = new ShoppingCart();
                                        cart.setUserid(userid);
                                        cart.setGoodsid(json.get("goodsId").toString());
                                        cart.setGoodsname(json.get("goodsName")
                                                .toString());
                                        cart.setGoodsurl(json.get("goodsImg").toString());
                                        // Users whose role matches either of the two role values
                                        // get fbprice. Everyone else gets the market price from
                                        // the product JSON.
                                        if (ShareUtils.isGetUserShenfen(FbProduct_details.this).equals("运营中心")
                                                || ShareUtils.isGetUserShenfen(FbProduct_details.this).equals("服务站")) {
                                            cart.setGoodsprice(fbprice);
                                        } else {
                                            cart.setGoodsprice(json.get("marketPrice").toString());
                                        }
                                        cart.setGoodsnumber(number + "");
                                        cart.setGoodsmodel(json.get("goodsSn")
                                                .toString());
                                        cart.setGoodspartno(json.get("goodsPart")
                                                .toString());
                                        dao.insert(cart);
                                        Toast.makeText(FbProduct_details.this, "加入购物车成功", Toast.LENGTH_SHORT).show();
                                    }
                                }
                                // Runs after either branch, so the database is closed whether a
                                // row was inserted, updated, or skipped because the product isn't
                                // on sale.
                                dao.closeDatabase();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        } else {
                            // 直接购买或兑换，跳转确认订单
                            List<ShoppingCart> cartlist=new ArrayList<>();
                            // A one-item cart list is built from the product JSON and the current
                            // quantity, priced at fbprice.
                            ShoppingCart cart=new ShoppingCart();
                            cart.setUserid(userid);
                            try {
                                cart.setGoodsid(json.get("goodsId").toString());
                                cart.setGoodsname(json.get("goodsName").toString());
                                cart.setGoodsurl(json.get("goodsImg").toString());
                                cart.setGoodsprice(fbprice);
                                cart.setGoodsnumber(number+"");
                                cart.setGoodsmodel(json.get("goodsSn").toString());
                                cart.setGoodspartno(json.get("goodsPart").toString());
                                cartlist.add(cart);
                                Bundle b=new Bundle();
                                // The single-item list is wrapped in another list and passed to
                                // the order screen under goodslist.
                                ArrayList list=new ArrayList();
                                list.add(cartlist);
                                b.putParcelableArrayList("goodslist", list);
                                // The total is the quantity times fbprice, as a float string. For
                                // example, 3 × 12.5 gives "37.5".
                                b.putString("zongjia", number*Float.parseFloat(fbprice)+"");
                                b.putString("jifen", jifen);
                                b.putString("che", "0");
                                // This branch follows the jifen extra, not the sheet mode. When
                                // jifen is "1", the point balance is checked before the order
                                // screen opens.
                                if(jifen.equals("1")){
                                    if(json.get("isSale").toString().equals("0")) {
                                        Toast.makeText(FbProduct_details.this, "商品未上架", Toast.LENGTH_SHORT).show();
                                    }else if( number*Float.parseFloat(json.get("shopPrice").toString())>Float.parseFloat(MyApplication.shared.getString("userjifen", ""))){
                                        new Promptdiaog(FbProduct_details.this, "您的积分不足").show();
                                    }else{
                                        Intent intent=new Intent(FbProduct_details.this,ConfirmOrder.class);
                                        intent.putExtras(b);
                                        startActivity(intent);
                                        // This screen is finished after launching the order
                                        // screen, so going back skips the product page.
                                        finish();
                                    }
                                }else{
                                    if(json.get("isSale").toString().equals("0")) {
                                        Toast.makeText(FbProduct_details.this, "商品未上架", Toast.LENGTH_SHORT).show();
                                    }else{
                                        Intent intent=new Intent(FbProduct_details.this,ConfirmOrder.class);
                                        intent.putExtras(b);
                                        // Only the non-points path passes the sale plan id to the
                                        // order screen.
                                        intent.putExtra("salePlanId",salePlanId);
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
        /*-------------添加购物车end----------------*/
        /*------------------加个减个的效果--------------*/
        // 加一个数量
        popupWindow_view.findViewById(R.id.ib_shoping_jia).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // When qiang is "0" the quantity can't go up, so the sheet stays at its
                        // initial count.
                        if (!qiang.equals("0")) {
                            String num = tv_shop_number.getText().toString();
                            tv_shop_number.setText((Integer.parseInt(num) + 1) + "");
                            number = Integer.parseInt(tv_shop_number.getText().toString());
                        }
                    }
                });
        // 减一个数量
        popupWindow_view.findViewById(R.id.ib_shopping_jian).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The count never drops below 1: from 1, minus gives 0, which is shown as
                        // 1.
                        int a = Integer.parseInt(tv_shop_number.getText().toString()) - 1;
                        tv_shop_number.setText((a < 1 ? 1 : a) + "");
                        number = Integer.parseInt(tv_shop_number.getText().toString());
                    }
                });
        /*------------------加个减个的效果--------------*/


        // 创建PopupWindow对象，指定宽度和高度
        if (Location.BOTTOM.ordinal() == 0) {
            // BOTTOM is the only constant of Location, so its ordinal is 0 and this full-width,
            // content-height form is the one built.
            popupWindow = new PopupWindow(popupWindow_view,
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT, true);
        } else {
            popupWindow = new PopupWindow(popupWindow_view,
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT, true);
        }

        // 设置动画
        if (Location.BOTTOM.ordinal() == 0) {
            // The slide animation style is applied under the same ordinal check as the window
            // size.
            popupWindow.setAnimationStyle(R.style.PopupAnimation);
        }

        // 设置可以获取集点
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);

        // 设置背景
        popupWindow.setBackgroundDrawable(getResources().getDrawable(
                com.mob.bbssdk.gui.R.drawable.ic_launcher));

        if (Location.BOTTOM.ordinal() == 0) {
            LayoutInflater inflaterDl = getLayoutInflater();
            View group = inflaterDl.inflate(R.layout.product_details, null);
            // A freshly inflated copy of the page layout serves only as the token view for
            // showAtLocation, placing the sheet at the bottom centre.
            popupWindow.showAtLocation(group, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    private void setUpData() {

        // Each attribute label becomes a tag with its list index as id, and every tag is marked
        // checked.
        for (int i = 0; i < listshu.size(); i++) {
            Tag tag = new Tag();
            tag.setId(i);
            tag.setChecked(true);
            tag.setTitle(listshu.get(i));
            mTags.add(tag);
        }
    }

    /**
     * A single placement value, checked by ordinal in initPopupWindow().
     */
    public enum Location {
        BOTTOM
    }

    /**
     * 属性
     */
    private void shopshuxing() {
        // Fetches the product's attributes by goodsid and keeps only those with a non-empty value.
        AbRequestParams params = new AbRequestParams();
        params.put("goodsid", goodsid);
        Request.Post(URL.getattr, params,
                new AbStringHttpResponseListener() {

                    @Override
                    public void onStart() {

                        // 获取数据中
                    }

                    // 获取数据成功会调用这里
                    @Override
                    public void onSuccess(int statusCode, String content) {
                        JSONObject attributejson = null;
                        try {
                            attributejson = new JSONObject(content);
                            // Entries are added in response order. With no data key, getJSONArray
                            // throws and the catch closes the loading dialog.
                            if (attributejson.get("data") != null) {
                                JSONArray array = attributejson.getJSONArray("data");
                                JSONArray jsonarry = attributejson.getJSONArray("data");
                                for (int i = 0; i < jsonarry.length(); i++) {
                                    JSONObject object = (JSONObject) jsonarry
                                            .get(i);
                                    if (object.get("attrvalue")
                                            .toString().length() > 0) {
                                        // Each label is the attribute name, a colon and the value,
                                        // for example colour:red.
                                        listshu.add(object.get("attrname").toString() + ":" + object.get("attrvalue").toString());
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A parse error here closes the loading dialog even if the goods
                            // request hasn't finished.
                            fragment.dismiss();
                        }

                    }

                    @Override
                    public void onFailure(int statusCode, String content,
                                          Throwable error) {

                    }

                    @Override
                    public void onFinish() {
                    }
                });

    }
    /*-----------------------------------------购物车部分----------------------------------------------------*/
}
