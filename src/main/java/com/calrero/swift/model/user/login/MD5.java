/*
 * Computes MD5 digests of strings, either as raw bytes or as a 32-character lowercase hex string.
 */
package com.calrero.swift.model.user.login;

import com.calrero.swift.util.LogUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5 {
	/**
	 * Encodes src with the platform default charset and returns its 16-byte digest, or logs and
	 * returns null if MD5 is unavailable.
	 */
	public static byte[] md5(String src) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(src.getBytes());
			return md.digest();
		} catch (NoSuchAlgorithmException e) {
			LogUtils.e("Exception:"+e.getMessage());
		}
		return null;
	}	
	public static  String Md5(String string) {
		if (string == null || "".equals(string))
			return string;
		String result = "";
		try {
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			char[] hexDigits = { '0', '1', '2', '3', '4', '5', '6', '7', '8',
					'9', 'a', 'b', 'c', 'd', 'e', 'f' };
			byte[] strTemp = string.getBytes("UTF8");
			byte[] results = md5.digest(strTemp);
			StringBuffer resultSb = new StringBuffer();
			int j = results.length;
			for (int i = 0; i < j; i++) {
				// Each byte is masked to 0–255 and split into two hex digits, so every byte gives
				// two characters. For example, byte -1 becomes 255, and 255/16 = 15 and 255%16 =
				// 15 give "ff"; byte 10 gives "0a".
				resultSb.append(hexDigits[(results[i] & 0xff) / 16]);
				resultSb.append(hexDigits[(results[i] & 0xff) % 16]);

			}

			result = resultSb.toString();
			return result;
		} catch (Exception e) {
			return string;
		}

	}	
}
