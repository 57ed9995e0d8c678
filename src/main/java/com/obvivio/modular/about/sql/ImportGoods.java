/*
 * Plain data holder for one spare-part record: eight String fields, each with a getter and a
 * setter that stores or returns the value unchanged.
 */
package com.obvivio.modular.about.sql;

import java.io.Serializable;

/**
 * Serializable lets instances go through Java serialization. Every field is a String, so
 * numeric-looking values stay as text, and the setters accept null or empty input without checks.
 */
public class ImportGoods implements Serializable {

	private String goodsxh ;//编号
	private String   goodsjh;//接口号
	private String   goodsname;//备件名称
	private String   goodsno;//故障代码
	private String   goodsid;//id
	private String   goodsnumber;//备件号
	private String   goodsplice;//所属拼接
	
	/**
	 * Independent of goodsnumber: nothing here links the two fields or copies one into the other.
	 */
	private String goodsbianma;//备件编号

	public String getGoodsxh() {
		return goodsxh;
	}

	public void setGoodsxh(String goodsxh) {
		this.goodsxh = goodsxh;
	}

	public String getGoodsjh() {
		return goodsjh;
	}

	public void setGoodsjh(String goodsjh) {
		this.goodsjh = goodsjh;
	}

	public String getGoodsname() {
		return goodsname;
	}

	public void setGoodsname(String goodsname) {
		this.goodsname = goodsname;
	}

	public String getGoodsno() {
		return goodsno;
	}

	public void setGoodsno(String goodsno) {
		this.goodsno = goodsno;
	}

	public String getGoodsid() {
		return goodsid;
	}

	public void setGoodsid(String goodsid) {
		this.goodsid = goodsid;
	}

	public String getGoodsnumber() {
		return goodsnumber;
	}

	public void setGoodsnumber(String goodsnumber) {
		this.goodsnumber = goodsnumber;
	}

	public String getGoodsplice() {
		return goodsplice;
	}

	public void setGoodsplice(String goodsplice) {
		this.goodsplice = goodsplice;
	}

	public String getGoodsbianma() {
		return goodsbianma;
	}

	public void setGoodsbianma(String goodsbianma) {
		this.goodsbianma = goodsbianma;
	}
}
