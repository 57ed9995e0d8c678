/*
 * Opens the database file login.db at schema version 1 with Logindb as its only table. AbDBDaoImpl
 * supplies the data-access methods on top of it.
 */
package com.obvivio.modular.login.sql;

import android.content.Context;

import com.ab.db.orm.AbDBHelper;
import com.ab.db.orm.dao.AbDBDaoImpl;

/**
 * SQLite access to the remembered login.
 */
public class LogindbDao extends AbDBDaoImpl<Logindb> {

	public LogindbDao(Context context) {
		super(new AbDBHelper(context, "login.db", null, 1, new Class<?>[] { Logindb.class }), Logindb.class);
	}
}
