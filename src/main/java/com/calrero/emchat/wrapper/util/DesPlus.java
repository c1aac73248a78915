/*
 * Encrypts and decrypts strings with DES and carries the ciphertext as lowercase hex text. Callers
 * get the shared instance from getInstance, then call encrypt or decrypt, either with the built-in
 * default key or with their own key. For each key string, one Cipher per direction is built on
 * first use and kept in a map, so later calls with the same key reuse it. Encrypt turns UTF-8
 * bytes into hex, and decrypt reverses that path.
 */
package com.calrero.emchat.wrapper.util;

import com.calrero.swift.util.LogUtils;

import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;

public class DesPlus {
    private static String strDefault = "DES_KEY_PLACEHOLDER";
    private Map<String, Cipher> encryptMap = new HashMap<String, Cipher>();
    private Map<String, Cipher> decryptMap = new HashMap<String, Cipher>();

    private static DesPlus gSingleton;

    protected DesPlus() throws Exception {

    }

    /**
     * Lazily creates the shared instance under the class lock. If the constructor throws, the
     * error is logged and null is returned, and the next call tries again.
     */
    public static synchronized DesPlus getInstance() {
        if (gSingleton == null) {

            try {
                gSingleton = new DesPlus();
            } catch (Exception e) {
                LogUtils.e("Exception:" + e.getMessage());
            }


        }
        return gSingleton;
    }


    /**
     * Writes each byte as two hex digits. For example, byte -1 becomes 255 and then "ff", and byte
     * 10 becomes "0a", so the output is always twice the input length.
     */
    private String byteArr2HexStr(byte[] arrB) {
        int iLen = arrB.length;
        // 每个byte用两个字符才能表示，所以字符串的长度是数组长度的两倍
        StringBuffer sb = new StringBuffer(iLen * 2);
        for (int i = 0; i < iLen; i++) {
            int intTmp = arrB[i];
            // 把负数转换为正数
            while (intTmp < 0) {
                intTmp = intTmp + 256;
            }
            // 小于0F的数需要在前面补0
            if (intTmp < 16) {
                sb.append("0");
            }
            sb.append(Integer.toString(intTmp, 16));
        }
        return sb.toString();
    }


    /**
     * Expects an even-length hex string. With an odd length, the last two-character slice runs
     * past the end and throws, which decrypt catches.
     */
    private byte[] hexStr2ByteArr(String strIn) {
        byte[] arrB = strIn.getBytes();
        int iLen = arrB.length;
        // 两个字符表示一个字节，所以字节数组长度是字符串长度除以2
        byte[] arrOut = new byte[iLen / 2];
        for (int i = 0; i < iLen; i = i + 2) {
            String strTmp = new String(arrB, i, 2);
            arrOut[i / 2] = (byte) Integer.parseInt(strTmp, 16);
        }
        return arrOut;
    }


    public String encrypt(String strIn) throws Exception {
        return this.encrypt(strIn, strDefault);
    }

    /**
     * Returns null for a null input or a key shorter than 8 characters. Errors while building the
     * cipher are wrapped and thrown, while errors during doFinal give null.
     */
    public String encrypt(String strIn, String deskey) throws Exception {
        if (strIn == null)
            return null;
        if (deskey == null || deskey.length() < 8)
            return null;
        Cipher cipher = encryptMap.get(deskey);
        if (cipher == null) {
            try {

                java.security.Key key = getKey(deskey);

                // The bare "DES" name leaves the mode and padding to the provider's defaults, so
                // both directions rely on the same defaults.
                cipher = Cipher.getInstance("DES");
                cipher.init(Cipher.ENCRYPT_MODE, key);
                encryptMap.put(deskey, cipher);

            } catch (Exception e) {
                throw new Exception("系统错误", e);
            }
        }
        try {
            byte[] encryptedData = cipher.doFinal(strIn.getBytes("utf-8"));
            return byteArr2HexStr(encryptedData);
        } catch (Exception e) {
            return null;
        }

    }


    public String decrypt(String strIn) throws Exception {
        return this.decrypt(strIn, strDefault);
    }


    /**
     * Mirrors encrypt through the decrypt cache. When hex parsing or decryption fails, the input
     * string is returned unchanged, so text that was never encrypted passes straight through.
     */
    public String decrypt(String strIn, String deskey) throws Exception {
        if (strIn == null)
            return null;
        if (deskey == null || deskey.length() < 8)
            return null;

        Cipher cipher = decryptMap.get(deskey);
        if (cipher == null) {
            try {

                java.security.Key key = getKey(deskey);
                cipher = Cipher.getInstance("DES");
                cipher.init(Cipher.DECRYPT_MODE, key);
                decryptMap.put(deskey, cipher);

            } catch (Exception e) {
                throw new Exception("系统错误", e);
            }
        }
        try {

            byte[] decryptedData = cipher.doFinal(hexStr2ByteArr(strIn));
            return new String(decryptedData, "utf-8");
        } catch (Exception e) {
            return strIn;
        }

    }


    /**
     * Copies at most the first 8 bytes of the key string's default-charset encoding into the DES
     * key. Any later bytes are ignored, so two keys that share those 8 bytes give the same key but
     * still get separate cache entries.
     */
    private java.security.Key getKey(String arrBTmp) throws Exception {

        byte[] arrB = arrBTmp.getBytes();

        byte[] arrB4 = new byte[8];

        for (int i = 0; i < arrB.length && i < arrB4.length; i++) {
            arrB4[i] = arrB[i];
        }

        java.security.Key key = new javax.crypto.spec.SecretKeySpec(arrB4,
                "DES");
        return key;
    }
}
