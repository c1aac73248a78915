/*
 * Encrypts strings with DES into lowercase hex and decrypts such hex back to UTF-8 text, through a
 * lazily created singleton. Each key string gets one Cipher per direction, created on first use
 * and cached in encryptMap or decryptMap. The one-argument overloads use the built-in strDefault
 * key.
 */
package com.calrero.recruit.util.imwapper.util;

import com.calrero.swift.util.LogUtils;

import java.security.Key;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class DesPlus {

    private static DesPlus gSingleton = null;
    private static String strDefault = "DES_KEY_PLACEHOLDER";
    private Map<String, Cipher> encryptMap = new HashMap<String, Cipher>();
    private Map<String, Cipher> decryptMap = new HashMap<String, Cipher>();

    protected DesPlus() throws Exception {

    }

    /**
     * Creates the instance on the first call. If construction throws, the error is logged, null is
     * returned and the next call tries again; synchronized keeps two threads from building two
     * instances.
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

    // 将字符byte[]转换为16进制串
    private String byteArr2HexStr(byte[] arrB) {
        // Each byte becomes exactly two lowercase hex digits. Example: -1 is raised by 256 to 255
        // and gives ff, while 10 is under 16, gets a leading 0 and gives 0a.
        int iLen = arrB.length;
        StringBuffer sb = new StringBuffer(iLen * 2);
        for (int i = 0; i < iLen; i++) {
            int intTmp = arrB[i];
            while (intTmp < 0) {
                intTmp = intTmp + 256;
            }
            if (intTmp < 16) {
                sb.append("0");
            }
            sb.append(Integer.toString(intTmp, 16));
        }
        return sb.toString();
    }

    // 将16进制串转换为字节byte[]
    private byte[] hexStr2ByteArr(String strIn) {
        // Reads the input two characters at a time. Example: 0aff gives the bytes 10 and -1, since
        // parseInt reads ff as 255 and the byte cast wraps it. An odd length or a non-hex pair
        // throws, and decrypt catches that.
        byte[] arrB = strIn.getBytes();
        int iLen = arrB.length;

        byte[] arrOut = new byte[iLen / 2];
        for (int i = 0; i < iLen; i = i + 2) {
            String strTmp = new String(arrB, i, 2);
            arrOut[i / 2] = (byte) Integer.parseInt(strTmp, 16);
        }
        return arrOut;
    }

    public String encrypt(String strIn) throws Exception {
        return encrypt(strIn, DesPlus.strDefault);
    }

    // 密码必须8位或8位以上的字符串
    public String encrypt(String strIn, String sKey) throws Exception {
        if (strIn == null) {
            return null;
        }

        // Null input, a null key or a key shorter than 8 characters returns null rather than
        // throwing.
        if (sKey == null || sKey.length() < 8) {
            return null;
        }

        // The cipher can be reused because doFinal returns it to its initialized state. A failure
        // while setting it up is rethrown wrapped, while a failure in doFinal yields null.
        Cipher cip = encryptMap.get(sKey);
        if (cip == null) {
            try {
                Key key = getKey(sKey);
                cip = Cipher.getInstance("DES");
                cip.init(Cipher.ENCRYPT_MODE, key);

                encryptMap.put(sKey, cip);
            } catch (Exception e) {
                throw new Exception("系统错误", e);
            }
        }

        try {
            byte[] out = cip.doFinal(strIn.getBytes("utf-8"));
            return byteArr2HexStr(out);
        } catch (Exception e) {
            return null;
        }
    }

    public String decrypt(String strString) throws Exception {
        return decrypt(strString, DesPlus.strDefault);
    }

    public String decrypt(String strIn, String sKey) throws Exception {

        if (strIn == null) {
            return null;
        }

        if (sKey == null || sKey.length() < 8) {
            return null;
        }

        Cipher cip = decryptMap.get(sKey);
        if (cip == null) {
            try {
                Key key = getKey(sKey);
                cip = Cipher.getInstance("DES");
                cip.init(Cipher.DECRYPT_MODE, key);

                decryptMap.put(sKey, cip);
            } catch (Exception e) {
                throw new Exception("系统错误", e);
            }
        }

        try {
            byte[] decrypeted = cip.doFinal(hexStr2ByteArr(strIn));
            return new String(decrypeted, "utf-8");
        } catch (Exception e) {
            // Input that cannot be decrypted, including text that was never hex-encoded, is
            // returned unchanged instead of raising an error.
            return strIn;
        }

    }

    private Key getKey(String strKey) throws Exception {

        byte[] arrBTmp = strKey.getBytes();
        // Copies at most eight bytes of the key in the platform charset. A shorter key leaves
        // trailing zeros and a longer one is cut, so keys sharing their first eight bytes behave
        // the same.
        byte[] arrB = new byte[8]; // 创建一个空的8位字节数组（默认值为0）

        for (int i = 0; ((i < arrBTmp.length) && (i < arrB.length)); i++) { // 将原始字节数组转换为8位
            arrB[i] = arrBTmp[i];
        }

        Key key = new SecretKeySpec(arrB, "DES"); // 生成密钥
        return key;
    }

}
