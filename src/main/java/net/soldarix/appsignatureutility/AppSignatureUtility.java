package net.soldarix.appsignatureutility;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.security.MessageDigest;

/**
 * Contains utility functions that allow developers to check the signature of their app.
 * The SHA256 signature of the app is needed
 */

public class AppSignatureUtility {

    /**
     * Get the SHA256 Signature of the application
     *
     * @param context the context whose package signature is read
     * @return the signature hash as an upper-case hex string
     * @throws PackageManager.NameNotFoundException
     */

    public static String getAppSignature(Context context) throws PackageManager.NameNotFoundException {
        PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
        // Only the first entry of the signatures array is hashed.
        return getSHA256(info.signatures[0].toByteArray());
    }

    private static String getSHA256(byte[] signature) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            md.update(signature);
            return bytesToHex(md.digest());
        } catch (Exception e) {
            // Yields null when no SHA-256 digest is available, so getAppSignature can return null
            // as well as throw.
            return null;
        }

    }

    private static String bytesToHex(byte[] bytes) {
        final char[] hexArray = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9','A','B','C','D','E','F'};

        // Two hex characters per byte, so a 32-byte SHA-256 digest gives a 64-character string.
        char[] hexChars = new char[bytes.length * 2];
        for (int j = 0; j < bytes.length; j++) {
            // Masking turns the signed byte into 0..255; byte -1 becomes 255, giving "FF". Without
            // it the shift would give a negative, out-of-range index.
            int v = bytes[j] & 0xFF;
            hexChars[j * 2] = hexArray[v >>> 4];
            hexChars[j * 2 + 1] = hexArray[v & 0x0F];
        }
        return new String(hexChars);
    }

}
