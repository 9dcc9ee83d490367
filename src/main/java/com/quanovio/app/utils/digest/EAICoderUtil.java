package com.quanovio.app.utils.digest;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * Digests and encodings for requests: the MD5 hex of a request's signature string, and the RSA
 * encryption of passwords with the public key that ships with the app (the server holds the
 * private key of the pair).
 */
public class EAICoderUtil {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    /**
     * The app's RSA public key (2048 bits, X.509 SubjectPublicKeyInfo, Base64).
     */
    private static final String RSA_PUBLIC_KEY =
            "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAlOVcdvutLaNE+mejjtV8"
            + "ExTFqHhTUCfTDmJFkX0ZLQ3u5VDFz6yabznjO/J2dkt/WkOxYOId621tzBXQj0TP"
            + "0Ms2emT5Dpm+kaxR3LK6Oz+D6WDNwTHLtm7FkTMqEObUnawjDtPEuJ1fub6RN/Us"
            + "QxAx/dhFaYo8L+o+5KB47j2DI7/OHmCZl6+X1Lh6IrROosJ8CpGf4s52svFJuTAw"
            + "HneIxeVfOhQ8MN0eH2g+S8PXGkVzyGnv2ayyckAQYTrfT7WQcXCD+3YMixZIPJCd"
            + "kPD1K732EOcKzQ+IE2LZabWbW9+87PoS5PcwIO4OjuI47XIPO8DP8tfwJcgVC2r4"
            + "UwIDAQAB";

    private static final String RSA_TRANSFORMATION = "RSA/ECB/PKCS1Padding";

    /**
     * 32 lower-case hex digits of the MD5 of the UTF-8 bytes of str.
     */
    public static String getMD5Code(String str) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes(UTF8));
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Encrypts the UTF-8 bytes of str with the app's public key (RSA/ECB/PKCS1Padding) and returns
     * the cipher text in Base64 without line breaks.
     */
    public static String getRSAPublicCode(String str) {
        try {
            byte[] keyBytes = Base64.decode(RSA_PUBLIC_KEY, Base64.DEFAULT);
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
            Cipher cipher = Cipher.getInstance(RSA_TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return Base64.encodeToString(cipher.doFinal(str.getBytes(UTF8)), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
