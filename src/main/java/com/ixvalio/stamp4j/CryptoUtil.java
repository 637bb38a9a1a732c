/*
 * Computes 8-byte MD5-based digests for message authentication and for random challenges.
 * MD5_SLB64 hashes its inputs in the order given and keeps the last half of the 16-byte digest;
 * MD5_SLB64_PWD applies it to data followed by an encoded password, and generateUniqueChallenge to
 * a prefix, the current nanoTime and 16 random bytes.
 */
package com.ixvalio.stamp4j;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <p>
 * Utility class that calculates the MD5 salted hash of the message
 * </p>
 */
public class CryptoUtil {
    private static final Logger log = LoggerFactory.getLogger(CryptoUtil.class);
    private static final SecureRandom challengeRandom = new SecureRandom();

    // MD5 digest of all inputs, keeping its last 8 bytes
    public static byte[] MD5_SLB64(byte[]... toBeHashed) throws NoSuchAlgorithmException {
        // MD5 yields 16 bytes; bytes 8 to 15 are copied here, so the result is always 8 bytes
        // long.
        byte[] res = new byte[8];
        MessageDigest md5 = MessageDigest.getInstance("MD5");
        for (int k = 0; k < toBeHashed.length; k++) {
            md5.update(toBeHashed[k]);
        }
        byte[] hashed = md5.digest();
        System.arraycopy(hashed, 8, res, 0, 8);
        return res;
    }

    /**
     * Data is hashed before the password bytes; swapping the order gives another digest. Encoding
     * and algorithm failures both become CodecException.
     */
    public static byte[] MD5_SLB64_PWD(String charSet, String pwd, byte[] binaryData) {
        try {
            return MD5_SLB64(binaryData, pwd.getBytes(charSet));
        } catch (UnsupportedEncodingException e) {
            throw new CodecException("Error calculating message authentication", e);
        } catch (NoSuchAlgorithmException e) {
            throw new CodecException("Error calculating message authentication", e);
        }
    }

    protected static byte[] generateUniqueChallenge(String prefix) {
        try {
            long nanoTime = System.nanoTime();
            // Uses the platform default charset; the prefix and nanoTime are joined as text, such
            // as "abc" and 12345 giving "abc12345".
            byte[] prefixAndTime = (prefix + nanoTime).getBytes();
            byte[] randomBytes = new byte[16];
            challengeRandom.nextBytes(randomBytes);
            return CryptoUtil.MD5_SLB64(prefixAndTime, randomBytes);
        } catch (NoSuchAlgorithmException e) {
            log.error("Can not generate a unique challenge", e);
            // Callers get null rather than an exception when MD5 is unavailable.
            return null;
        }
    }
}
