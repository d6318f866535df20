/*
 * Makes a short code that changes every 30 seconds. It counts the 30-second windows since the Unix
 * epoch, hashes the decimal count with MD5, and keeps eight uppercase hex characters taken after
 * the first byte. All calls within the same window return the same code. If MD5 is unavailable,
 * the result is the empty string.
 */
package app.main.common.security;

import android.util.Log;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class CodeGenerator {

    public static String generateCode() {

        // Integer division puts all times in the same window onto one count. For example,
        // 1,000,000,000,000 ms divided by 30,000 gives 33,333,333.
        long time = System.currentTimeMillis() / (30000);// 30 Second
        String code = time + "";
        return md5Prefix(code,8);
    }

    public static String md5Prefix(String s, int length) {

        Log.d("velora", "Time: " + System.currentTimeMillis() / (30000));

        MessageDigest m = null;
        try {
            m = MessageDigest.getInstance("MD5");
            m.update(s.getBytes());
            byte[] digest = m.digest();

            StringBuilder hexString = new StringBuilder();
            for (byte aDigest : digest) {
                // Masking with `0xFF` makes the signed byte unsigned, so -1 becomes `ff`. Padding
                // to two characters turns 10 into `0a`, giving 32 hex characters for the 16-byte
                // digest.
                StringBuilder h = new StringBuilder(Integer.toHexString(0xFF & aDigest));
                while (h.length() < 2)
                    h.insert(0, "0");
                hexString.append(h);
            }
            Log.i("velora", "MD5 Length " + length + ": " +hexString.toString().substring(2, length+2).toUpperCase());
            // Skips the first two hex characters and takes the next `length`, so a length of 8
            // yields characters 2 through 9. Any length above 30 runs past the end and throws.
            return hexString.toString().substring(2, length+2).toUpperCase();


        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Reached only when the MD5 algorithm cannot be found.
        return "";
    }
}
