/*
 * Builds the account screen by inflating the layout, looking up the menu rows and sending their
 * clicks to one onClick switch. Most cases start another activity, with extra steps for logout,
 * sharing and update checks. Each resume refreshes the name, phone, points and avatar from shared
 * preferences. On attach the fragment hands its Handler to the hosting MainActivity, which can
 * post what=1 to reload the avatar. Update checks run through appUpdateCb: a found update opens a
 * confirm dialog, accepting it shows a progress dialog and starts the download, and completion
 * either installs or offers a retry.
 */
package com.obvivio.modular.about.fragment;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ab.fragment.AbFragment;
import com.ab.image.AbImageLoader;
import com.obvivio.addactivity.AboutusActivity;
import com.obvivio.addactivity.AddSerialNoActivity;
import com.obvivio.addactivity.ReturnGoodsActivity;
import com.obvivio.addactivity.TixianActivity;
import com.obvivio.app.MainActivity;
import com.obvivio.app.MyApplication;
import com.obvivio.dialog.TooPromptdiaog;
import com.obvivio.kaishiservice.R;
import com.obvivio.modular.about.activity.FlashBuy;
import com.obvivio.modular.about.activity.MessageActivity;
import com.obvivio.modular.about.activity.ModifyInformation;
import com.obvivio.modular.about.activity.MyOrder;
import com.obvivio.modular.about.activity.RecommendPolite;
import com.obvivio.modular.about.activity.ShoppingCartActivity;
import com.obvivio.modular.about.activity.UploadProduct;
import com.obvivio.modular.login.activity.LoginActivity;
import com.obvivio.tool.FenXiang;
import com.obvivio.tool.ImageLoaderHelper;
import com.obvivio.updatemanager.DialogHelper;
import com.obvivio.updatemanager.UpdateManager;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 我的fragment
 */
@SuppressWarnings("deprecation")
public class AboutFragment extends AbFragment implements View.OnClickListener {
    public Application abApplication = null;
    MainActivity mActivity;
    LinearLayout ll_exit;
    LinearLayout ll_refond;
    LinearLayout ll_version;
    LinearLayout ll_aboutus;
    LinearLayout liner_my_shopcart; //购物车
    LinearLayout liner_my_order;//我的订单
    LinearLayout liner_my_message;//消息通知
    LinearLayout integral;//我的积分
    LinearLayout liner_my_sale;//限时抢购
    LinearLayout liner_my_share;//我要分享
    LinearLayout liner_my_up;//录单
    LinearLayout liner_my_quit;
    LinearLayout rescue;
    LinearLayout message;
    LinearLayout liner_shengming;//用途声明
    LinearLayout liner_help;//使用帮助
    LinearLayout recommend; //推荐礼
    LinearLayout receivebuy;// 领购
    LinearLayout liner_my_shouhou;//售后
    LinearLayout liner_my_fankui;//反馈
    LinearLayout liner_bindservialno;
    RelativeLayout information;

    TextView mine_tv_car; //真实名字
    TextView mine_tv_number; //真实号码
    TextView mine_tv_color; //当前积分
    private MyApplication myApplication;

    AboutFragOnClickListener aboutFragOnClickListener;
    TooPromptdiaog promptdiaog;

    ImageView mine_iv_photo;


    AbImageLoader abImageLoader;

    /**
     * Only what=1 is handled, reloading the avatar through the universal image loader; any other
     * message is ignored.
     */
    public Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                select();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Only inflates; the views are looked up later in onViewCreated.
        View view = inflater.inflate(R.layout.fragment_new_mine, null, false);
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast requires the host to be MainActivity, and any other host throws
        // ClassCastException here.
        mActivity = (MainActivity) activity;
        mActivity.setHandler(mHandler);
    }

    private void select() {
        // The avatar url is the site base plus the stored userurl preference, and an empty
        // preference leaves only the base.
        ImageLoader.getInstance().displayImage("http://www.shop.example/" + MyApplication.shared.getString("userurl", ""), mine_iv_photo, ImageLoaderHelper.getOptiongridyuan(getActivity()));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        abImageLoader = AbImageLoader.getInstance(getActivity());
        myApplication = (MyApplication) abApplication;
        initView(view);
        // initView runs before the superclass call, so the view fields are set before onResume
        // reads them.
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        mine_tv_car.setText("名称:" + MyApplication.shared.getString("username", "")); //真实名字
        mine_tv_number.setText("手机号:" + MyApplication.shared.getString("userphone", "")); //真实号码
        mine_tv_color.setText("当前积分:" + MyApplication.shared.getString("userjifen", ""));
        //设置图片
        abImageLoader.display(mine_iv_photo, "http://www.shop.example/" + MyApplication.shared.getString("userurl", ""), R.drawable.wu);
    }

    /**
     * Rows wired to this fragment here are the ones whose ids reach onClick; the reward row
     * instead gets its own listener that opens TixianActivity.
     */
    private void initView(View view) {
        ll_exit = (LinearLayout) view.findViewById(R.id.liner_my_exit);
        ll_refond = (LinearLayout) view.findViewById(R.id.liner_my_refond);
        ll_version = (LinearLayout) view.findViewById(R.id.liner_my_version);
        ll_aboutus = (LinearLayout) view.findViewById(R.id.liner_my_aboutus);

        liner_my_shopcart = (LinearLayout) view.findViewById(R.id.liner_my_shopcart);
        liner_my_order = (LinearLayout) view.findViewById(R.id.liner_my_order);
        liner_my_message = (LinearLayout) view.findViewById(R.id.liner_my_message);
        liner_my_sale = (LinearLayout) view.findViewById(R.id.liner_my_sale);
        recommend = (LinearLayout) view.findViewById(R.id.liner_ll_recommend);

        liner_bindservialno = view.findViewById(R.id.liner_bindservialno);
        information = view.findViewById(R.id.mine_rl_information);

        mine_tv_car = (TextView) view.findViewById(R.id.mine_tv_car);
        mine_tv_number = (TextView) view.findViewById(R.id.mine_tv_number);
        mine_tv_color = (TextView) view.findViewById(R.id.mine_tv_color);

        mine_iv_photo = (ImageView) view.findViewById(R.id.mine_iv_photo);

        liner_my_share = (LinearLayout) view.findViewById(R.id.liner_my_share);
        liner_my_up = (LinearLayout) view.findViewById(R.id.liner_my_up);

        ll_exit.setOnClickListener(this);
        ll_refond.setOnClickListener(this);
        ll_version.setOnClickListener(this);
        ll_aboutus.setOnClickListener(this);
        liner_my_shopcart.setOnClickListener(this);
        liner_my_order.setOnClickListener(this);
        liner_my_message.setOnClickListener(this);
        liner_my_sale.setOnClickListener(this);
        recommend.setOnClickListener(this);
        information.setOnClickListener(this);
        liner_bindservialno.setOnClickListener(this);
        liner_my_share.setOnClickListener(this);
        liner_my_up.setOnClickListener(this);
        view.findViewById(R.id.liner_dashang).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), TixianActivity.class));
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.liner_my_exit:
                // Logout starts the login screen with an mcid extra, finishes the host activity
                // and then sets MainActivity.isError.
                Intent Login = new Intent(getActivity(), LoginActivity.class);
                Login.putExtra("mcid", "456");
                startActivity(Login);
                // 销毁当前页面
                getActivity().finish();
                MainActivity.isError = true;
                break;
            case R.id.liner_my_up:    //我要录单
                startActivity(new Intent(getActivity(), UploadProduct.class));
                break;
            case R.id.liner_my_shopcart: // 购物车
                startActivity(new Intent(getActivity(), ShoppingCartActivity.class));
                break;
            case R.id.liner_my_refond:
                startActivity(new Intent(getActivity(), ReturnGoodsActivity.class));
                break;
            case R.id.liner_my_message: // 消息通知
                startActivity(new Intent(getActivity(), MessageActivity.class));
                break;
            case R.id.liner_my_aboutus:
                startActivity(new Intent(getActivity(), AboutusActivity.class));
                break;
            case R.id.liner_my_order:
                startActivity(new Intent(getActivity(), MyOrder.class));
                break;
            case R.id.liner_my_sale: //限时抢购
                startActivity(new Intent(getActivity(), FlashBuy.class));
                break;
            case R.id.liner_my_version: //版本更新
                // A new UpdateManager is created on each tap and kept in updateMan, which the
                // callback below uses for download, retry and install.
                updateMan = new UpdateManager(getActivity(), appUpdateCb);
                updateMan.checkUpdate();
                break;
            case R.id.liner_my_share://分享app
                FenXiang.FXshow(getActivity(), "车行互联(商家版)",
                        "http://www.shop.example/app/QRCode_sj.html",
                        "这款App不错哦，快来下载!", "http://www.shop.example/app/QRCode_sj.html", "",
                        "都来下载吧！！！",
                        "http://www.shop.example/app/QRCode_sj.html");
                break;
            case R.id.liner_ll_recommend: //推荐有理
                startActivity(new Intent(getActivity(), RecommendPolite.class));
                break;
            case R.id.mine_rl_information://个人信息
                startActivity(new Intent(getActivity(), ModifyInformation.class));
                break;
            case R.id.liner_my_rescue:
                // Only forwards to a listener registered with setAboutFragOnClickListener; with
                // none set, the click does nothing.
                if (aboutFragOnClickListener != null) {
                    aboutFragOnClickListener.onYesClick();
                }
                break;
            case R.id.liner_bindservialno:
                startActivity(new Intent(getActivity(), AddSerialNoActivity.class));
                break;
            default:
                break;
        }
    }


    /**
     * Lets a host react to the rescue row through a single callback with no arguments.
     */
    public interface AboutFragOnClickListener {
        public void onYesClick();
    }

    public void setAboutFragOnClickListener(AboutFragOnClickListener aboutFragOnClickListener) {
        this.aboutFragOnClickListener = aboutFragOnClickListener;
    }

    private ProgressDialog updateProgressDialog;
    private UpdateManager updateMan;
    /**
     * Shares updateMan and updateProgressDialog with the dialogs it opens, so a retry or an
     * accepted update reuses the manager created on the version tap.
     */
    UpdateManager.UpdateCallback appUpdateCb = new UpdateManager.UpdateCallback() {
        public void downloadProgressChanged(int progress) {
            // The dialog exists only after the user accepts an update, so progress reported before
            // that, or after it closes, is dropped.
            if (updateProgressDialog != null && updateProgressDialog.isShowing()) {
                updateProgressDialog.setProgress(progress);
            }
        }

        public void downloadCanceled() {

        }

        // Dismisses the progress dialog first; success hands over to updateMan.update(), while
        // failure offers a retry that calls downloadPackage again on the same manager, and the
        // second button just closes.
        public void downloadCompleted(Boolean sucess, CharSequence errorMsg) {
            if (updateProgressDialog != null && updateProgressDialog.isShowing()) {
                updateProgressDialog.dismiss();
            }
            if (sucess) {
                updateMan.update();
            } else {
                DialogHelper.Confirm(getActivity(), "错误", "下载更新失败，是否重试？", "重试", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        updateMan.downloadPackage();
                    }
                }, "以后再说", null);
            }
        }

        public void checkUpdateCompleted(Boolean hasUpdate,
                                         CharSequence updateInfo) {
            // When there is no update, nothing is shown.
            if (hasUpdate) {
                DialogHelper.Confirm(getActivity(), "更新", "发现新版本，版本号："
                        + updateInfo + "是否立即更新", "更新",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                // A fresh horizontal dialog ranging 0 to 100 is created for each
                                // accepted update and shown before the download starts, so
                                // progress callbacks find it showing.
                                updateProgressDialog = new ProgressDialog(
                                        getActivity());
                                updateProgressDialog.setMessage("正在下载更新。。。");
                                updateProgressDialog.setIndeterminate(false);
                                updateProgressDialog
                                        .setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                                updateProgressDialog.setMax(100);
                                updateProgressDialog.setProgress(0);
                                updateProgressDialog.show();
                                updateMan.downloadPackage();
                            }
                        }, "下次再说", null);
            }
        }
    };
}
