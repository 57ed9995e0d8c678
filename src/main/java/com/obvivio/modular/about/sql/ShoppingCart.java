/*
 * Maps one cart line to a row of the ShoppingCart table through the ORM annotations. Each field's
 * @Column name is the SQLite column it is stored in, and the @Id field is the row key. Every value
 * except the key is a String, so price and quantity are stored and passed on as text. Serializable
 * lets the whole object travel in an Intent extra.
 */
package com.obvivio.modular.about.sql;

import java.io.Serializable;

import com.ab.db.orm.annotation.Column;
import com.ab.db.orm.annotation.Id;
import com.ab.db.orm.annotation.Table;

/**
 * One goods line of a user's shopping cart, a row of table ShoppingCart; travels in Intent extras.
 */
@Table(name = "ShoppingCart")
public class ShoppingCart implements Serializable {

	/**
	 * The row key, held in the _id column and the only int field.
	 */
	@Id
	@Column(name = "_id")
	private int id;

	@Column(name = "userid")
	private String userid;

	@Column(name = "goodsid")
	private String goodsid;

	@Column(name = "goodsname")
	private String goodsname;

	@Column(name = "goodsurl")
	private String goodsurl;

	@Column(name = "goodsprice")
	private String goodsprice;

	/**
	 * Quantity as text, so callers must parse it before adding counts: "2" plus one gives 3 only
	 * after Integer.parseInt.
	 */
	@Column(name = "goodsnumber")
	private String goodsnumber;

	@Column(name = "goodsmodel")
	private String goodsmodel;//型号

	@Column(name = "goodspartno")
	private String goodspartno;//件号

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getGoodsid() {
		return goodsid;
	}

	public void setGoodsid(String goodsid) {
		this.goodsid = goodsid;
	}

	public String getGoodsname() {
		return goodsname;
	}

	public void setGoodsname(String goodsname) {
		this.goodsname = goodsname;
	}

	public String getGoodsurl() {
		return goodsurl;
	}

	public void setGoodsurl(String goodsurl) {
		this.goodsurl = goodsurl;
	}

	public String getGoodsprice() {
		return goodsprice;
	}

	public void setGoodsprice(String goodsprice) {
		this.goodsprice = goodsprice;
	}

	public String getGoodsnumber() {
		return goodsnumber;
	}

	public void setGoodsnumber(String goodsnumber) {
		this.goodsnumber = goodsnumber;
	}

	public String getGoodsmodel() {
		return goodsmodel;
	}

	public void setGoodsmodel(String goodsmodel) {
		this.goodsmodel = goodsmodel;
	}

	public String getGoodspartno() {
		return goodspartno;
	}

	public void setGoodspartno(String goodspartno) {
		this.goodspartno = goodspartno;
	}
}
