/*
 * Two MD5 helpers. md5 returns the raw 16-byte digest of a string's bytes. Md5 returns the digest
 * of the string's UTF-8 bytes as 32 lowercase hex characters.
 */
package com.calrero.recruit.util;

import com.calrero.swift.util.LogUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5 {
	
	/**
	 * 返回 MD5 摘要的原始字节数组
	 */
	public static byte[] md5(String str) {
		MessageDigest md = null;
		try {
			md = MessageDigest.getInstance("MD5");
			// getBytes() with no charset uses the platform default, so for non-ASCII text the
			// result can differ from Md5's UTF-8 digest; null is returned if MD5 is not available.
			md.update(str.getBytes());
			return md.digest();
		} catch (NoSuchAlgorithmException e) {
			LogUtils.e("Exception:"+e.getMessage());
		}
		return null;
	}

	/**
	 * 返回小写十六进制的 MD5 字符串，输入为空时原样返回
	 */
	public static String Md5(String text) {
        try {
            // Null or empty text is returned unchanged; if an exception is thrown, the text also
            // comes back unchanged.
            if(text != null && !"".equals(text))
            {
                MessageDigest digester = MessageDigest.getInstance("MD5");

                char[] hex = new char[]{'0', '1', '2', '3', '4', '5', '6', '7','8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

                digester.update(text.getBytes("UTF8"));
                byte[] bs = digester.digest();

                StringBuffer sb = new StringBuffer();
                int i = 0 ;
                while(i < bs.length)
                {
                	// Each byte becomes two hex digits, high nibble first; e.g. byte -85 & 0xff =
                	// 171, so 171/16 = 10 gives 'a' and 171%16 = 11 gives 'b', producing "ab".
                	sb.append(hex[(bs[i] & 0xff) / 16]);
                	sb.append(hex[(bs[i] & 0xff) % 16]);
                	i++;
                }
                text = sb.toString();
            }

        } catch (Exception e) {
        }
        return text;
    }

}
