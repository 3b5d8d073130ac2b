/*
 * Hashes a string with MD5 and returns the digest as lowercase hexadecimal, turning each digest
 * byte into two characters through a sixteen-entry lookup table.
 */
package vip.decorate.guest.utils;

import java.security.MessageDigest;

public class MD5Util {

    private static final String[] str = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "a", "b", "c", "d", "e", "f"};


    public static String encodeByMD5(String originString) {
        // Null or empty input gives null instead of a hash.
        if (originString != null && !originString.isEmpty()) {

            try {
                MessageDigest e = MessageDigest.getInstance("MD5");
                // getBytes() with no argument uses the platform default charset, so non-ASCII
                // input hashes according to that charset.
                byte[] result = e.digest(originString.getBytes());
                return byteArrayToHexString(result).toLowerCase();
            } catch (Exception ex) {
                ex.printStackTrace();
                return null;
            }
        } else {
            return null;
        }
    }

    private static String byteArrayToHexString(byte[] b) {
        StringBuffer resultSb = new StringBuffer();
        for (int i = 0; i < b.length; ++i) {
            resultSb.append(byteToHexString(b[i]));
        }

        return resultSb.toString();
    }

    private static String byteToHexString(byte b) {
        int n = b;
        if (b < 0) {
            // Maps a signed byte to 0..255; for example -1 becomes 255, giving high 15 and low 15,
            // which is "ff".
            n = 256 + b;
        }

        int high = n / 16;
        int m = n % 16;
        return new StringBuilder().append(str[high]).append(str[m]).toString();
    }

}
