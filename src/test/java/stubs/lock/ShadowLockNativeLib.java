// Stand-in for the lock SDK's native library (libnative-lib, not to be had): its secret getters answer keys made for this run.
package stubs.lock;

import com.dorsario.lock.library.util.Utils;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.security.SecureRandom;

/**
 * The AES key of the token/QR encryption and the TOTP seed of the QR steps, random per run, the
 * same for every caller (the app and the stand-in door alike); the remote-cipher key, fixed. Use with
 * {@code @Config(shadows = ShadowLockNativeLib.class, instrumentedPackages = "com.dorsario.lock.library.util")}.
 */
@Implements(Utils.class)
public class ShadowLockNativeLib {
    private static final String AES_KEY = randomHex(16);
    private static final String TOTP_SEED = randomHex(20);
    /** The key of the remote ciphers (a project key's chipId: MAC, uuid, secret, index) that the stand-in backend's keys carry. */
    private static final String REMOTE_KEY = "5A3C9E1B7D2F4A6C";

    private static String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        new SecureRandom().nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x));
        return s.toString();
    }

    @Implementation
    protected static String getAESHexString() { return AES_KEY; }

    @Implementation
    protected static String getTotpSeed() { return TOTP_SEED; }

    @Implementation
    protected static String getBlueRemoteKey(String s) { return REMOTE_KEY; }
}
