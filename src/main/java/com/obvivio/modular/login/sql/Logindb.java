/*
 * Maps the remembered login to the Logindb table through the ab ORM annotations. _id is the key
 * column, and name, password and cid map to columns of the same names.
 */
package com.obvivio.modular.login.sql;

import com.ab.db.orm.annotation.Column;
import com.ab.db.orm.annotation.Id;
import com.ab.db.orm.annotation.Table;

/**
 * The remembered login (phone, password and push client id), one row in table Logindb.
 */
@Table(name = "Logindb")
public class Logindb {

	/**
	 * The key field has no getter or setter in this class, so other code cannot read or set it
	 * through this class.
	 */
	@Id
	@Column(name = "_id")
	private int id;

	/**
	 * name is the column that holds the remembered phone number.
	 */
	@Column(name = "name")
	private String name;

	@Column(name = "password")
	private String password;

	@Column(name = "cid")
	private String cid;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getCid() {
		return cid;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}
}
