/*
 * Robolectric tests of SignatureVerifier.checkSignature, which show a task being posted to the
 * main looper with a whole-second delay when the package reports a signature, and nothing being
 * posted when no signature is set.
 */
package com.mitatia.fbc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.Signature;
import android.os.Looper;
import android.os.SystemClock;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SignatureVerifierTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void otherKeyPostsExit() {
        // Puts a single signature on this package's info in the shadow package manager, so
        // checkSignature reads it.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName())
                .signatures = new Signature[] {new Signature("0102")};
        SignatureVerifier.checkSignature(context);
        // The delay is the next scheduled task time minus the current uptime; for example, 3000 ms
        // passes both asserts, while 3500 ms fails the whole-second check.
        long delay = shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis()
                - SystemClock.uptimeMillis();
        assertTrue(delay >= 2000 && delay <= 6000);
        assertEquals(0, delay % 1000);
    }

    @Test
    public void noSignaturePostsNothing() {
        SignatureVerifier.checkSignature(context);
        // Duration.ZERO here means the main looper has no queued task.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }
}
