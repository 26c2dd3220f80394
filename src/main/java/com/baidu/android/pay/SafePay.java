/*
 * Keeps one process-wide AES-128 key, generated the first time getInstance runs. encrypt seals
 * text with that key, and getpw seals the key's raw bytes with the embedded RSA public key; both
 * return Base64 without line breaks. Data from encrypt can only be read with the key recovered
 * from getpw of the same instance, and a new process has a new key.
 */
package com.baidu.android.pay;

import android.util.Base64;

import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;

/** Seals data for the wallet: AES with a session key, the key itself sealed with the wallet's RSA public key. */
public final class SafePay {
    /**
     * Base64 of an X.509 encoded RSA public key; getpw decodes and parses it on every call.
     */
    private static final String WALLET_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDDE/vLL58NdOlWYAlGVLeG+pW1heqp48wTGC3CzvUdkLl1RSggJxTFfxUCy2kGBGl2OGITIrohXZsRL4jqsApjiEnaejr4MEM7gCYJXR5Y5leA3XFR8RPYFQupnTLRJ7LwsR6ltFfoM4wHhjumyRQdNsLmTLk4BRs+jcOZFRpvDwIDAQAB";
    private static SafePay instance;
    private final Key key;

    private SafePay() throws GeneralSecurityException {
        KeyGenerator gen = KeyGenerator.getInstance("AES");
        gen.init(128);
        key = gen.generateKey();
    }

    /**
     * Synchronized so concurrent first calls create a single instance; a failure to create the key
     * generator is rethrown unchecked.
     */
    public static synchronized SafePay getInstance() {
        if (instance == null) {
            try {
                instance = new SafePay();
            } catch (GeneralSecurityException e) {
                throw new IllegalStateException(e);
            }
        }
        return instance;
    }

    public String encrypt(String text) {
        return seal("AES/ECB/PKCS5Padding", key, text.getBytes());
    }

    /** The session key, sealed so only the wallet can read it. */
    public String getpw() {
        try {
            return seal("RSA/ECB/PKCS1Padding", KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.decode(WALLET_KEY, 0))), key.getEncoded());
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Builds a new Cipher for each call and turns any GeneralSecurityException into an
     * IllegalStateException, so callers handle no checked exceptions.
     */
    private static String seal(String alg, Key k, byte[] data) {
        try {
            Cipher c = Cipher.getInstance(alg);
            c.init(Cipher.ENCRYPT_MODE, k);
            return Base64.encodeToString(c.doFinal(data), Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
