/*
 * Gives DAO access to the ShoppingCart table in the shoppingcart.db SQLite file, database version
 * 1, with ShoppingCart as its only table class.
 */
package com.obvivio.modular.about.sql;

import android.content.Context;

import com.ab.db.orm.AbDBHelper;
import com.ab.db.orm.dao.AbDBDaoImpl;

/**
 * SQLite access to the shopping cart.
 */
public class ShoppingCartDao extends AbDBDaoImpl<ShoppingCart> {

	public ShoppingCartDao(Context context) {
		super(new AbDBHelper(context, "shoppingcart.db", null, 1, new Class<?>[] { ShoppingCart.class }), ShoppingCart.class);
	}
}
