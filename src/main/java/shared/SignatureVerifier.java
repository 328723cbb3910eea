/*
 * Reads the certificate this package is signed with, for the official-build checks.
 */
package shared;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;

import java.security.MessageDigest;

public final class SignatureVerifier {
    /**
     * The SHA-256 of the current (first) signing certificate as upper-case hex, or null when the package has
     * none or it cannot be read.
     */
    public static String currentCertificateSha256(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            Signature[] signatures;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                PackageInfo info = packageManager.getPackageInfo(
                        context.getPackageName(), PackageManager.GET_SIGNING_CERTIFICATES);
                signatures = info.signingInfo == null ? null : info.signingInfo.getApkContentsSigners();
            } else {
                signatures = packageManager.getPackageInfo(
                        context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            }
            if (signatures == null || signatures.length == 0) {
                return null;
            }
            StringBuilder hex = new StringBuilder();
            for (byte value : MessageDigest.getInstance("SHA-256").digest(signatures[0].toByteArray())) {
                hex.append(String.format("%02X", value));
            }
            return hex.toString();
        } catch (Exception error) {
            return null;
        }
    }
}
