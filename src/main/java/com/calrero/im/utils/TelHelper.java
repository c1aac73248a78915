/*
 * Lazily created singleton that decrypts hex-encoded DES ciphertext with a key taken from the
 * first 8 bytes of a key string. Ciphers are cached per key string in decryptMap, so each key is
 * set up once. Input that can't be decoded or decrypted is returned unchanged.
 */
package com.calrero.im.utils;

import com.calrero.swift.util.LogUtils;

import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * des工具类
 */
public class TelHelper {
    static private TelHelper gSingleton;

    private static String strDefault = "DES_KEY_PLACEHOLDER";
    private Map<String, Cipher> encryptMap = new HashMap<String, Cipher>();
    private Map<String, Cipher> decryptMap = new HashMap<String, Cipher>();

    /**
     * Synchronized, so concurrent first calls create a single instance; a constructor failure is
     * logged and null is returned.
     */
    static public synchronized TelHelper getInstance() {
        if (gSingleton == null) {
            try {
                if (gSingleton == null) {
                    gSingleton = new TelHelper();
                }
            } catch (Exception e) {
                LogUtils.e("Exception:" + e.toString());
            }
        }
        return gSingleton;
    }

    /**
     * 将十六进制字符串转换为字节数组
     */
    private byte[] hexStr2ByteArr(String strIn) {
        // Every two characters become one byte, so "0aff" gives {0x0a, (byte) 0xff}, which is {10,
        // -1}. A pair that isn't hex throws NumberFormatException.
        byte[] arrB = strIn.getBytes();
        int iLen = arrB.length;
        // 两个字符表示一个字节，所以字节数组长度是字符串长度除以 2
        byte[] arrOut = new byte[iLen / 2];
        for (int i = 0; i < iLen; i = i + 2) {
            String strTmp = new String(arrB, i, 2);
            arrOut[i / 2] = (byte) Integer.parseInt(strTmp, 16);
        }
        return arrOut;
    }

    public String decrypt(String strIn) throws Exception {
        return decrypt(strIn, strDefault);
    }

    /**
     * 使用指定 key 解密十六进制字符串，解密失败时返回原文
     */
    private String decrypt(String strIn, String strKey) throws Exception {
        if (strIn == null) {
            return null;
        }
        // Returns null rather than throwing when the input is null or the key has fewer than 8
        // characters, since DES needs 8 key bytes.
        if (strKey == null || strKey.length() < 8) {
            return null;
        }
        // A cached cipher is reused. A setup failure is rethrown wrapped, which is the only path
        // where this method throws.
        Cipher cipher = decryptMap.get(strKey);
        if (cipher == null) {
            try {
                Key key = getKey(strKey);
                cipher = Cipher.getInstance("DES");
                cipher.init(Cipher.DECRYPT_MODE, key);
                decryptMap.put(strKey, cipher);
            } catch (Exception efc) {
                throw new Exception("系统错误", efc);
            }
        }
        // Any failure in hex parsing or doFinal returns the input unchanged, so text that isn't
        // ciphertext passes through.
        try {
            byte[] bytesTmp = hexStr2ByteArr(strIn);
            byte[] bytesOut = cipher.doFinal(bytesTmp);
            return new String(bytesOut, StandardCharsets.UTF_8);
        } catch (Exception efc) {
            return strIn;
        }
    }

    /**
     * 取 key 的前 8 个字节生成 DES 密钥
     */
    private Key getKey(String strSeed) {
        // Copies up to 8 bytes of the seed in the platform's default encoding and ignores bytes
        // past the eighth. For example, "abcdefghij" gives the key bytes of "abcdefgh".
        byte[] bytesKey = strSeed.getBytes();
        byte[] bytesOut = new byte[8];
        for (int i = 0; i < bytesKey.length && i < 8; i++) {
            bytesOut[i] = bytesKey[i];
        }
        return new SecretKeySpec(bytesOut, "DES");
    }

}
