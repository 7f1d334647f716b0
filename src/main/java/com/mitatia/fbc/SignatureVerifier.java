/*
 * Compares the app's first signing certificate, via the hash of its string form, against a fixed
 * constant, and on mismatch schedules process exit on the main thread.
 */
package com.mitatia.fbc;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Handler;
import android.os.Looper;

import java.util.Random;

public class SignatureVerifier {
    // Exits the process after a random 2-6 second delay when the signing certificate's hash does not match the expected one.
    public static void checkSignature(Context context) {
        Signature[] signatures = null;
        // Any lookup failure is swallowed, leaving signatures null so no check runs.
        try {
            signatures = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES)
                    .signatures;
        }
        catch (Exception e) {}

        // Only the first certificate is compared; any further signers are ignored.
        if (signatures != null && signatures[0] != null) {
            String signature = signatures[0].toCharsString();
            if (signature != null
                    && signature.hashCode() != Integer.valueOf(("106"+"4"+"5"+"45"+"897")).intValue()) {
                // Posting to the main looper runs the exit on the UI thread whatever thread called
                // this; nextInt(5) yields 0 to 4, giving a delay of 2000 to 6000 ms.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        System.exit(0);
                    }
                }, ((long) (new Random().nextInt(5) + 2)) * 1000);
            }
        }
    }
}
