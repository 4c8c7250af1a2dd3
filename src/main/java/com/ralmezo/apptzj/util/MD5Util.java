/*
 * Hashes a string with MD5 and returns the digest as 32 lowercase hex characters.
 */
package com.ralmezo.apptzj.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Util {

    /**
     * Bytes come from the platform default charset. Returns an empty string if MD5 is unavailable.
     */
    public static String MD5(String inStr) {
        MessageDigest md5 = null;
        String str = "";
        try {
            md5 = MessageDigest.getInstance("MD5");
            md5.update(inStr.getBytes());
            byte[] digest = md5.digest();

            StringBuffer hexString = new StringBuffer("");
            for (int i = 0; i < digest.length; i++) {
                int value = digest[i];
                // Bytes are signed, so -1 becomes 255 and prints ff. Values under 16 get a leading
                // zero, so 10 prints 0a, keeping two digits per byte.
                if (value < 0)
                    value += 256;
                if (value < 16)
                    hexString.append("0");
                hexString.append(Integer.toHexString(value));
            }
            str = hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            System.out.println(e);
        }
        return str;
    }

}
