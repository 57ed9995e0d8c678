/*
 * Plain holder for three string fields, bianhao, jiner and riqi, exposed through getters and
 * setters, with a toString that prints all three.
 */
package com.obvivio.modular.homepage.adp;

public class YingShouKuangXiang_Entity {
	private String bianhao;
	private String jiner;
	private String riqi;
	
	@Override
	public String toString() {
		return "YingShouKuangXiang_Entity [bianhao=" + bianhao + ", jiner="
				+ jiner + ", riqi=" + riqi + "]";
	}

	public String getBianhao() {
		return bianhao;
	}

	public void setBianhao(String bianhao) {
		this.bianhao = bianhao;
	}

	public String getJiner() {
		return jiner;
	}

	public void setJiner(String jiner) {
		this.jiner = jiner;
	}

	public String getRiqi() {
		return riqi;
	}

	public void setRiqi(String riqi) {
		this.riqi = riqi;
	}
}
