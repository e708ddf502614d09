/*
 * Derives a device identifier. It reads the Secure android_id setting, hashes its UTF-8 bytes with
 * MD5 and returns the digest as uppercase hex.
 */
package app.launcher;

import kotlin.text.Charsets;

import android.app.Activity;
import android.provider.Settings;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

public abstract class DeviceIdUtils {
    public static final String hashedAndroidId(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "<this>");
        // Read through the activity's content resolver. If it is null, checkNotNull below throws,
        // and that throw is not covered by the NoSuchAlgorithmException catch.
        String androidId = Settings.Secure.getString(activity.getContentResolver(), "android_id");
        try {
            MessageDigest instance = MessageDigest.getInstance("MD5");
            Intrinsics.checkNotNull(androidId);
            byte[] bytes = androidId.getBytes(Charsets.UTF_8);
            Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
            instance.update(bytes);
            byte[] digest = instance.digest();
            StringBuffer stringBuffer = new StringBuffer();
            for (byte b : digest) {
                // Each byte is two hex digits, zero-padded, so the result is 32 characters long.
                stringBuffer.append(String.format("%02x", b & 255));
            }
            String hex = stringBuffer.toString();
            Intrinsics.checkNotNullExpressionValue(hex, "toString(...)");
            Locale locale = Locale.getDefault();
            Intrinsics.checkNotNullExpressionValue(locale, "getDefault(...)");
            // Uses the default locale; for the hex letters a to f this gives A to F.
            String upperCase = hex.toUpperCase(locale);
            Intrinsics.checkNotNullExpressionValue(upperCase, "toUpperCase(...)");
            return upperCase;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }
    }
}
