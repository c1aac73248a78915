/*
 * Builds request header maps and a signed token for request bodies through TigerTallyAPI, and
 * computes a murmur3 hash of a body. initWaf stores the application context and key in static
 * state. checkWafInited then starts the library lazily, and both getWafToken and getWafHeader
 * check the initWaf flag.
 */
package com.android.volley.util;

import android.content.Context;
import android.text.TextUtils;

import com.aliyun.TigerTally.TigerTallyAPI;
import com.google.common.base.Charsets;
import com.google.common.hash.HashCode;
import com.google.common.hash.Hashing;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class HeaderUtils {

	/**
	 * Held weakly so the static field does not keep the context alive; if the context has been
	 * collected, initialization is skipped.
	 */
	private static WeakReference<Context> applicationContext;
	public static volatile boolean initWaf = false;
	private static volatile boolean isWafSuccess = false;
	private static String wafAppKey = null;
	
	/**
	 * Retries the library init on each call until it returns 0, so a failed first attempt can
	 * still succeed during a later getWafToken.
	 */
	private static void checkWafInited(){
		if(!isWafSuccess && applicationContext!=null && !TextUtils.isEmpty(wafAppKey)){
			Context c = applicationContext.get();
			if(c==null) return;
			int initResult = TigerTallyAPI.init(c, wafAppKey, 1);
			isWafSuccess = initResult==0;
		}
	}
	
	public static void initWaf(Context context, String appKey){
		try {
			// Set before anything here can throw, so token requests keep retrying init even if
			// this attempt fails.
			initWaf = true;
			applicationContext = new WeakReference<Context>(context.getApplicationContext());
			wafAppKey = appKey;
			checkWafInited();
		} catch (Exception e) {

		}
	}
	
	public static Map<String, String> getWafHeader(Map<String, String> map, String bs, String toKen, String nonce, boolean isEnable){
		if(map == null){
			map = new HashMap<String, String>();
		}
		if(map != null){
			map.put("X-Was-Bs", bs);
			map.put("X-Was-Nonce", nonce);
			// Token headers are added only after initWaf was called and the token is non-empty;
			// the other three headers are always written, overwriting existing values.
			if (initWaf && !TextUtils.isEmpty(toKen)) {
				map.put("X-Was-T-Flag", "1");
				map.put("wToken", toKen);
			}
			map.put("X-Client-Type", "app");
		}
		return map;
	}
	
	public static Map<String, String> getV1Header(Map<String, String> map, String std, String traceId, boolean isEnable){
		if(map == null){
			map = new HashMap<String, String>();
		}
		// With isEnable false the map comes back untouched, or empty if null was passed; a null
		// std or traceId becomes an empty string.
		if(map != null && isEnable){
			map.put("X-Fscp-Std-Info", std==null ? "" : std);
			map.put("X-Client-Type", "app");
			map.put("X-Fscp-Version", "1.1");
			map.put("X-Fscp-Trace-Id", traceId==null ? "" : traceId);
		}
		return map;
	}

	/**
	 * Returns the 128-bit murmur3 hash of the UTF-8 body as a 32-character hex string, or "" if
	 * hashing throws.
	 */
	public static String murmur3_hash(String body){
		try {
			HashCode v = Hashing.murmur3_128().hashString(body, Charsets.UTF_8);
			if(v!=null) return v.toString();
		} catch (Exception e) {

		}
		return "";
	}

	/**
	 * Returns "" when initWaf was never called, when init has not yet succeeded, or when signing
	 * throws.
	 */
	public static String getWafToken(String body){
		if(initWaf){
			try {
				checkWafInited();
				if (isWafSuccess) {
					return TigerTallyAPI.vmpSign(1,
							body.getBytes("UTF-8"));
				}
			} catch (Exception e) {
			}
		}
		return "";
	}

}
