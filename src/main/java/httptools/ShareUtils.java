/*
 * Saves and reads single values in private SharedPreferences, with one preferences file per value.
 * Each setter/getter pair shares a file name and a key. String values read back as an empty string
 * when nothing has been saved, and boolean values read back as false. Every setter writes with
 * commit, which finishes the disk write before returning, on the calling thread.
 */
package httptools;

import android.content.Context;
import android.content.SharedPreferences;

public class ShareUtils {

	/**
	 * The string is kept exactly as given. A null argument removes the entry, so isGetPhoneId then
	 * returns an empty string.
	 */
	public static void isSetUserPhone(Context context,String userToken) {
		SharedPreferences.Editor editor = context
				.getSharedPreferences("phone", context.MODE_PRIVATE)
				.edit();
		editor.putString("phoneId", userToken);
		editor.commit();
	}

	/**
	 * Returns an empty string both when nothing was saved and when an empty string was saved, so
	 * callers can't tell the two apart.
	 */
	public static String isGetPhoneId(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("phone",
				Context.MODE_PRIVATE);
		return prefs.getString("phoneId", "");
	}
	/**
	 * putBoolean takes a primitive boolean, so passing a null Boolean throws a
	 * NullPointerException during unboxing and nothing is stored.
	 */
	public static void isSetChaoZai(Context context,Boolean userToken) {
		SharedPreferences.Editor editor = context
				.getSharedPreferences("chaozai", context.MODE_PRIVATE)
				.edit();
		editor.putBoolean("chaozaiId", userToken);
		editor.commit();
	}

	/**
	 * Falls back to false when the key is absent. The boxed result is never null.
	 */
	public static Boolean isGetChaoZaiId(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("chaozai",
				Context.MODE_PRIVATE);
		return prefs.getBoolean("chaozaiId", false);
	}
	/**
	 * Same pattern as isSetChaoZai, using file jieyou and key jieyouId. A null argument throws
	 * here as well.
	 */
	public static void isSetJieYou(Context context,Boolean userToken) {
		SharedPreferences.Editor editor = context
				.getSharedPreferences("jieyou", context.MODE_PRIVATE)
				.edit();
		editor.putBoolean("jieyouId", userToken);
		editor.commit();
	}

	public static Boolean isGetJieYouId(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("jieyou",
				Context.MODE_PRIVATE);
		return prefs.getBoolean("jieyouId", false);
	}
	
	/**
	 * Same pattern, using file yundong and key yundongId.
	 */
	public static void isSetYunDong(Context context,Boolean userToken) {
		SharedPreferences.Editor editor = context
				.getSharedPreferences("yundong", context.MODE_PRIVATE)
				.edit();
		editor.putBoolean("yundongId", userToken);
		editor.commit();
	}

	public static Boolean isGetYunDongId(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("yundong",
				Context.MODE_PRIVATE);
		return prefs.getBoolean("yundongId", false);
	}
	
	/**
	 * Same pattern, using file xihuo and key xihuoId.
	 */
	public static void isSetXiHuo(Context context,Boolean userToken) {
		SharedPreferences.Editor editor = context
				.getSharedPreferences("xihuo", context.MODE_PRIVATE)
				.edit();
		editor.putBoolean("xihuoId", userToken);
		editor.commit();
	}

	public static Boolean isGetXiHuoId(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("xihuo",
				Context.MODE_PRIVATE);
		return prefs.getBoolean("xihuoId", false);
	}
	
	/**
	 * Same pattern, using file xiansu and key xiansuId.
	 */
	public static void isSetXianSu(Context context,Boolean userToken) {
		SharedPreferences.Editor editor = context
				.getSharedPreferences("xiansu", context.MODE_PRIVATE)
				.edit();
		editor.putBoolean("xiansuId", userToken);
		editor.commit();
	}

	public static Boolean isGetXianSuId(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("xiansu",
				Context.MODE_PRIVATE);
		return prefs.getBoolean("xiansuId", false);
	}
	
	/**
	 * A string pair like the phone one, in file qian. A null argument removes the entry, so
	 * isGetQian returns an empty string.
	 */
	public static void isSetUserQian(Context context,String userToken) {
		SharedPreferences.Editor editor = context
				.getSharedPreferences("qian", context.MODE_PRIVATE)
				.edit();
		editor.putString("qianId", userToken);
		editor.commit();
	}

	public static String isGetQian(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("qian",
				Context.MODE_PRIVATE);
		return prefs.getString("qianId", "");
	}
	

	/**
	 * Works the same way, in file shenfen under key shenfenId.
	 */
	public static void isSetUserShenfen(Context context,String userToken) {
		SharedPreferences.Editor editor = context
				.getSharedPreferences("shenfen", context.MODE_PRIVATE)
				.edit();
		editor.putString("shenfenId", userToken);
		editor.commit();
	}

	public static String isGetUserShenfen(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("shenfen",
				Context.MODE_PRIVATE);
		return prefs.getString("shenfenId", "");
	}
	
	
	
}
