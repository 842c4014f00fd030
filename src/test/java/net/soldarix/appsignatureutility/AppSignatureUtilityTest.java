/*
 * Pins getAppSignature's output for an injected certificate to a fixed upper-case hex digest.
 */
package net.soldarix.appsignatureutility;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.Signature;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppSignatureUtilityTest {

    @Test
    public void signatureIsUpperCaseSha256OfTheFirstCertificate() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // A second, different certificate is added so that the expected value proves only the
        // first one is hashed.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).signatures =
                new Signature[] { new Signature("abc".getBytes("US-ASCII")), new Signature(new byte[] { 1 }) };
        assertEquals("BA7816BF8F01CFEA414140DE5DAE2223B00361A396177A9CB410FF61F20015AD",
                AppSignatureUtility.getAppSignature(context));
    }
}
