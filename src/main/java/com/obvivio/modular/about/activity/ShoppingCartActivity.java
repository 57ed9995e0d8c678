/*
 * Shows the logged-in user's shopping cart from a local database and lets the user select items,
 * clear or delete them, and go on to order confirmation. select() reloads the rows for the stored
 * userid into both the entity list `list` and the map list `mList` that the adapter renders; it
 * runs from init() and again on every onResume(). Which rows are selected lives in the adapter's
 * static map, keyed by list position, so every loop here indexes that map by the same position as
 * `list`. The adapter reports the running total and the all-selected state back through `handler`,
 * which keeps `zongjia` for the order screen.
 */
package com.obvivio.modular.about.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.obvivio.app.MyApplication;
import com.obvivio.dialog.Promptdiaog;
import com.obvivio.dialog.TooPromptdiaog;
import com.obvivio.kaishiservice.R;
import com.obvivio.modular.about.adp.ShoppingCarAdapter;
import com.obvivio.modular.about.sql.ShoppingCart;
import com.obvivio.modular.about.sql.ShoppingCartDao;
import com.obvivio.tool.ImmersionBar;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShoppingCartActivity extends AbActivity implements View.OnClickListener{
	View view;
	/**
	 * Display rows built by select(), one map per cart entry; the adapter holds this same list, so
	 * it is cleared and refilled in place rather than replaced.
	 */
	List<Map<String, Object>> mList;
	private ListView listView;
	ShoppingCarAdapter shoppingcaradspter;//定义显示购物车商品的adapter
	ImageView iv_shopping_delect;//删除选中商品的图片
	LinearLayout ll_shoppingcartfinsh;//点击返回上个界面的控件
	CheckBox rb_shoppingcart_quan;//全选的按钮
	TextView tv_shoppingcart_quan,sc_tv_zongprice,sc_tv_buy,tv_shoppingcart_delectall,//全选旁边的字、总金额、结算、清空购物车
	tv_shoppingcart_wu;//暂无商品的标显
	ShoppingCartDao dao;
	String sql;
	String userid;
	/**
	 * Total formatted to two decimals by the handler and passed as a string to the order screen;
	 * it stays null until the adapter has sent a total.
	 */
	String zongjia;
	String salePlanId="0";
	private MyApplication myApplication;
	/**
	 * Cart entities for the current user, reloaded by select() and Clearing(); its positions line
	 * up with the adapter's selection map.
	 */
	List<ShoppingCart> list = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.shopping_cart);
		//顶部透明状态栏
		ImmersionBar.Bar(this);
		
		init();
	}
	
	/**
	 * Reloads the cart and unchecks select-all each time the screen comes back to the front, so
	 * changes made while another screen was shown appear here.
	 */
	@Override
	protected void onResume() {
		//查询购物车列表
		select();
		
		rb_shoppingcart_quan.setChecked(false);
		tv_shoppingcart_quan.setText("全选");
		//调用父类的onResume()方法
		super.onResume();
	}
	
	// 初始化视图
	private void init() {
		myApplication = (MyApplication) this.abApplication;
		//获取登录id
		userid=MyApplication.shared.getString("userid", "");
		listView = (ListView) findViewById(R.id.sc_list);
		mList = new ArrayList<Map<String, Object>>();
		// The handler is passed so the adapter can post totals (what 10) and the select-all state
		// (what 11) back to this screen.
		shoppingcaradspter = new ShoppingCarAdapter(this, mList,handler);
		dao=new ShoppingCartDao(ShoppingCartActivity.this);		
		listView.setAdapter(shoppingcaradspter);
		
		ll_shoppingcartfinsh=(LinearLayout) findViewById(R.id.ll_shoppingcartfinsh);
		iv_shopping_delect=(ImageView) findViewById(R.id.iv_shopping_delect);
		rb_shoppingcart_quan=(CheckBox) findViewById(R.id.rb_shoppingcart_quan);
		tv_shoppingcart_quan=(TextView) findViewById(R.id.tv_shoppingcart_quan);
		sc_tv_zongprice=(TextView) findViewById(R.id.sc_tv_zongprice);
		sc_tv_buy=(TextView) findViewById(R.id.sc_tv_buy);
		tv_shoppingcart_delectall=(TextView) findViewById(R.id.tv_shoppingcart_delectall);
		tv_shoppingcart_wu=(TextView) findViewById(R.id.tv_shoppingcart_wu);
		
		tv_shoppingcart_quan.setOnClickListener(this);
		sc_tv_buy.setOnClickListener(this);
		ll_shoppingcartfinsh.setOnClickListener(this);
		iv_shopping_delect.setOnClickListener(this);
		tv_shoppingcart_delectall.setOnClickListener(this);
		//全选CheckBox的监听
		rb_shoppingcart_quan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new HashMap<Integer, Boolean>();
				// isChecked() already holds the new state when the click listener runs, so checked
				// means the user has just turned select-all on.
				if(rb_shoppingcart_quan.isChecked()){
					tv_shoppingcart_quan.setText("取消全选");
					//通过map集合将所有数据的状态设置为true，即看全选
					for (int i = 0; i < list.size(); i++) {
						ShoppingCarAdapter.getIsSelected().put(i, true);
					}
					//刷新界面
					shoppingcaradspter.notifyDataSetChanged();
				}else {
					//通过map集合将所有数据的状态设置为flase，即未全选
					tv_shoppingcart_quan.setText("全选");
					for (int i = 0; i < list.size(); i++) {
						ShoppingCarAdapter.getIsSelected().put(i, false);
					}
					shoppingcaradspter.notifyDataSetChanged();
				}
			}
		});
		
		select();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_shoppingcartfinsh:
			this.finish();
			break;
		// Unlike the checkbox listener, the text label reads the checkbox's current state and
		// flips it itself.
		case R.id.tv_shoppingcart_quan:
			new HashMap<Integer, Boolean>();
			if(rb_shoppingcart_quan.isChecked()){
				//通过map集合将所有数据的状态设置为false，即未全选
				rb_shoppingcart_quan.setChecked(false);
				tv_shoppingcart_quan.setText("全选");
				for (int i = 0; i < list.size(); i++) {
					ShoppingCarAdapter.getIsSelected().put(i, false);
				}
				shoppingcaradspter.notifyDataSetChanged();
			}else {
				//通过map集合将所有数据的状态设置为true，即看全选
				rb_shoppingcart_quan.setChecked(true);
				tv_shoppingcart_quan.setText("取消全选");
				for (int i = 0; i < list.size(); i++) {
					ShoppingCarAdapter.getIsSelected().put(i, true);
				}
				shoppingcaradspter.notifyDataSetChanged();
			}
			break;
			//点击确认订单按钮
		case R.id.sc_tv_buy:
			//得到已选择的商品对象
			List<ShoppingCart> xz=Clearing();
			Bundle bundleghwc=new Bundle();
			if(xz.size()>0){//判断是否选择了商品
				// The selected list is wrapped as the single element of another list and sent
				// under "goodslist", along with the total, a "jifen" of "0" and a "che" flag of
				// "1".
				ArrayList accessories = new ArrayList();  
				accessories.add(xz);  
             	bundleghwc.putParcelableArrayList("goodslist", accessories);
     			bundleghwc.putString("zongjia", ""+zongjia);
     			bundleghwc.putString("jifen", "0");
     			bundleghwc.putString("che", "1");
     			Intent intent=new Intent(ShoppingCartActivity.this, ConfirmOrder.class);
				intent.putExtras(bundleghwc);
				intent.putExtra("salePlanId", salePlanId);
				startActivity(intent);
			}
			else {
				//提示框
				new Promptdiaog(ShoppingCartActivity.this, "您没有选中任何商品").show();
			}
			break;
			//清空购物车的点击
			case R.id.tv_shoppingcart_delectall:
				final TooPromptdiaog toopromptdiaogg = new TooPromptdiaog(this, "您确定要清空购物车吗？");
				toopromptdiaogg.setToopromtOnClickListener(new TooPromptdiaog.ToopromtOnClickListener() {
					@Override
					public void onYesClick() {
						// Removes every row for this user, then reloads so the empty-cart text
						// shows, and resets the total text and the select-all controls directly.
						dao.startReadableDatabase();
						sql="userid=" + userid ;
						dao.delete(sql,null);
						dao.closeDatabase();
						select();
						tv_shoppingcart_quan.setText("全选");
						rb_shoppingcart_quan.setChecked(false);
						sc_tv_zongprice.setText("总价格￥0.0");
						toopromptdiaogg.dismiss();
					}
					
					@Override
					public void onNoClick() {
					}
				});
				toopromptdiaogg.show();
				break;
				//删除购物车中选中的商品
			case R.id.iv_shopping_delect:
				//判断是否选择了商品
				boolean flag=false;
				// A selected position sets flag, and the confirmation dialog opens only then; each
				// position below list.size() needs an entry in the selection map, because the
				// boolean cast unboxes it.
				for(int i=0;i<list.size();i++){
					//如果被选中
					if((boolean)(ShoppingCarAdapter.getIsSelected().get(i))){
						flag=true;
					} 
				}
				if(flag){
					final TooPromptdiaog toopromptdiaog = new TooPromptdiaog(this, "您确定删除选中的商品吗？");
					toopromptdiaog.setToopromtOnClickListener(new TooPromptdiaog.ToopromtOnClickListener() {
						@Override
						public void onYesClick() {
							dao.startReadableDatabase();
							for(int i=0;i<list.size();i++){
								//如果被选中
								if((boolean)(ShoppingCarAdapter.getIsSelected().get(i))){
									// Each selected row is deleted by its goodsid and userid;
									// `list` is only replaced by select() after the loop, so the
									// positions stay valid throughout.
									String sql="goodsid=" + list.get(i).getGoodsid() + " and "
										  + "userid=" + list.get(i).getUserid() ;
									dao.delete(sql,null);
									rb_shoppingcart_quan.setChecked(false);
									tv_shoppingcart_quan.setText(" 全选");
								} 
							}
							dao.closeDatabase();
							select();
							sc_tv_zongprice.setText("总价格￥0.0");
							toopromptdiaog.dismiss();
						}
						
						@Override
						public void onNoClick() {
						}
					});
					toopromptdiaog.show();
			}else{
				//提示框
				new Promptdiaog(ShoppingCartActivity.this, "请选择商品").show();
			}
			
 			break;
		default:
			break;
		}

	}
	
	/**
	 * 确认订单的操作，返回已选中的商品
	 */
	private List<ShoppingCart> Clearing(){
		// Example: with three cart rows and positions 0 and 2 selected, this returns rows 0 and 2
		// in query order.
		list=new ArrayList<ShoppingCart>();
		dao.startReadableDatabase();
		sql="userid=" + userid ;
		list=dao.queryList(sql,null);
		dao.closeDatabase();
		List<ShoppingCart> array = new ArrayList<ShoppingCart>();  
		for(int i=0;i<list.size();i++){
			//如果被选中
			if((boolean)(ShoppingCarAdapter.getIsSelected().get(i))){
				array.add(list.get(i));
			} 
		}
		return array;
	}
	
	/**
	 * 总价格的计算
	 */
	@SuppressLint("HandlerLeak") private Handler handler = new Handler() { 
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// what 10 carries the total as a Double; for example, 12.5 is formatted to "12.50" and
			// shown as "总价格￥12.50".
			if(msg.what==10)
			{
				System.out.println("========================ceshi");
				double zong=(Double) msg.obj;
				DecimalFormat df = new DecimalFormat("######0.00");
				sc_tv_zongprice.setText("总价格￥"+df.format(zong));
				zongjia=df.format(zong);
			}
			// what 11 carries a Boolean from the adapter telling whether all rows are selected,
			// and the label and checkbox follow it.
			if(msg.what==11)
			{	
				//判断全选按钮的状态
				if((boolean)(msg.obj))
					tv_shoppingcart_quan.setText("取消全选");
				else
					tv_shoppingcart_quan.setText("全选");
				rb_shoppingcart_quan.setChecked((boolean)(msg.obj));
			}
		};
	};
	
	/**
	 * 查询购物车的操作
	 */
	private void select() {
		// mList is cleared first so that the adapter, which shares it, never mixes old and new
		// rows.
		mList.clear();
		//查询本地数据库购物车的数据
		list=new ArrayList<ShoppingCart>();
		dao.startReadableDatabase();
		sql="userid=" + userid ;
		list=dao.queryList(sql,null);
		dao.closeDatabase();
		
		// An empty cart hides the list and shows the "no goods" text instead.
		if (list.size()>0) {
			listView.setVisibility(View.VISIBLE);
			tv_shoppingcart_wu.setVisibility(view.GONE);
			for (int i = 0; i < list.size(); i++) {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("sclname",list.get(i).getGoodsname());
				map.put("sclbianhao","商品型号：" + list.get(i).getGoodsmodel());
				map.put("scljianhao","商品件号：" + list.get(i).getGoodspartno());
				map.put("sclprice","￥" + list.get(i).getGoodsprice());
				map.put("goodsid",list.get(i).getGoodsid());
				map.put("imgurl",list.get(i).getGoodsurl());
				map.put("number", list.get(i).getGoodsnumber());
				mList.add(map);
			}
		}else {
			listView.setVisibility(View.GONE);
			tv_shoppingcart_wu.setVisibility(view.VISIBLE);
		}
		// The adapter's initDate() runs after mList has been rebuilt and before the list is
		// redrawn.
		shoppingcaradspter.initDate();
		shoppingcaradspter.notifyDataSetChanged();
	}

}
