/*
 * Keeps device and advertising identifiers in static fields for the life of the process. The
 * Android ID and IMEI are read from the system on demand, and their MD5Util.MD5ToLow32 forms are
 * cached once non-empty. OAID, AAID and VAID are saved through SPUtil by their setters and
 * reloaded from it while the memory copy is empty. sSsid lives only in memory.
 */
package com.wm.common.util;

import android.provider.Settings;
import android.text.TextUtils;

import com.wm.common.CommonConfig;

public class IdUtil {

	private static String sANDROID_ID;
	private static String sANDROID_ID_MD5;
	private static String sIMEI;
	private static String sIMEI_MD5;
	private static String sOAID;
	private static String sAAID;
	private static String sVAID;
	private static String sOAID_MD5;
	private static String sSsid;
	/**
	 * Set to 1 by the first getAnzhuoID call, so a null or empty read is never repeated.
	 */
	private static int androidIdRetryCount = 0;

	public static String getAnzhuoID() {
		if (androidIdRetryCount == 0 && TextUtils.isEmpty(sANDROID_ID)) {
			sANDROID_ID = Settings.Secure.getString(CommonConfig.getInstance().getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
			androidIdRetryCount++;
		}
		// This fixed value is treated as no ID and returned as "". It stays cached, so every later
		// call also returns "".
		if ("9774d56d682e549c".equals(sANDROID_ID)) {
			return "";
		}
		return sANDROID_ID == null ? "" : sANDROID_ID;
	}

	/**
	 * Only a non-empty hash is cached, so with no Android ID every call checks again.
	 */
	public static String getAndroidID_md5() {
		if (!TextUtils.isEmpty(sANDROID_ID_MD5)) {
			return sANDROID_ID_MD5;
		}
		if (TextUtils.isEmpty(getAnzhuoID())) {
			return "";
		}
		return sANDROID_ID_MD5 = MD5Util.MD5ToLow32(getAnzhuoID());
	}

	/**
	 * Counts calls whose lookup came back empty. Once it reaches 3, getIMEI returns "" without
	 * asking again.
	 */
	private static int imeiRetryCount;

	/**
	 * Tries slot 0 through getIMEI1, then getIMEI2. Empty results raise the count to 1, 2 and 3,
	 * and the fourth call returns "" at once. A non-empty value is cached and never read again.
	 */
	public static String getIMEI() {
		if (imeiRetryCount > 2) {
			return "";
		}
		if (TextUtils.isEmpty(sIMEI)) {
			sIMEI = IMEIUtil.getIMEI1(CommonConfig.getInstance().getContext());
			if (TextUtils.isEmpty(sIMEI)) {
				sIMEI = IMEIUtil.getIMEI2(CommonConfig.getInstance().getContext());
			}
		}
		if (TextUtils.isEmpty(sIMEI)) {
			imeiRetryCount++;
		}
		return sIMEI;
	}

	public static String getIMEI_MD5() {
		if (!TextUtils.isEmpty(sIMEI_MD5)) {
			return sIMEI_MD5;
		}
		if (TextUtils.isEmpty(getIMEI())) {
			return "";
		}
		return sIMEI_MD5 = MD5Util.MD5ToLow32(getIMEI());
	}

	/**
	 * While the memory copy is empty, each call reads SPUtil again under "wm_unique_oaid".
	 */
	public static String getOAID() {
		if (TextUtils.isEmpty(sOAID)) {
			sOAID = getSP_OAID();
		}
		return sOAID;
	}

	public static String getAAID() {
		if (TextUtils.isEmpty(sAAID)) {
			sAAID = getSP_AAID();
		}
		return sAAID;
	}
	
	public static String getVAID() {
		if (TextUtils.isEmpty(sVAID)) {
			sVAID = getSP_VAID();
		}
		return sVAID;
	}
	

	public static String getOAID_MD5() {
		if (!TextUtils.isEmpty(sOAID_MD5)) {
			return sOAID_MD5;
		}
		if (TextUtils.isEmpty(getOAID())) {
			return "";
		}
		return sOAID_MD5 = MD5Util.MD5ToLow32(getOAID());
	}


	/**
	 * Null until setSsid is called. It is never persisted.
	 */
	public static String getSsid() {
		return sSsid;
	}

	/**
	 * Persists first, then sets the memory copy that getOAID returns.
	 */
	public static void setOAID(String oaid) {
		saveSP_OAID(oaid);
		sOAID = oaid;
	}

	public static void setAAID(String aaid) {
		saveSP_AAID(aaid);
		sAAID = aaid;
	}
	
	public static void setVAID(String vaid) {
		saveSP_VAID(vaid);
		sVAID = vaid;
	}

	public static void setSsid(String ssid) {
		sSsid = ssid;
	}

	private static void saveSP_VAID(String vaid) {
		SPUtil.putString("wm_unique_vaid", vaid);
	}

	private static String getSP_VAID() {
		return SPUtil.getString("wm_unique_vaid", "");
	}

	private static void saveSP_OAID(String oaid) {
		SPUtil.putString("wm_unique_oaid", oaid);
	}

	private static String getSP_OAID() {
		return SPUtil.getString("wm_unique_oaid", "");
	}
	
	private static void saveSP_AAID(String aaid) {
		SPUtil.putString("wm_unique_aaid", aaid);
	}

	private static String getSP_AAID() {
		return SPUtil.getString("wm_unique_aaid", "");
	}

}
