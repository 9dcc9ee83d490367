package com.quanovio.app.utils.digest;

import android.util.Base64;

import com.quanovio.app.Injection;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts what a chat sends, with a key per chat id (the receiver of a single chat, or the
 * group): text bodies and picture files. AES/CBC/PKCS5Padding with the MD5 of the chat id as key
 * and a random IV; the result starts with a marker and the IV. Text comes out as Base64 without
 * line breaks; a file is written as a new file in the app's cache folder. Decrypting hands back
 * what does not start with the marker unchanged (plain texts, pictures that came from elsewhere),
 * and a file is decrypted once into the cache folder, keyed by its path.
 */
public class ChatEDUtils {

    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final byte[] MARKER = {'Q', 'C', 'E', '1'};
    private static final int IV_LENGTH = 16;
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    public static String encryptTxt(String chatId, String text) {
        return Base64.encodeToString(encrypt(chatId, text.getBytes(UTF8)), Base64.NO_WRAP);
    }

    public static String decryptTxt(String chatId, String text) {
        if (text == null) {
            return null;
        }
        byte[] data;
        try {
            data = Base64.decode(text, Base64.NO_WRAP);
        } catch (IllegalArgumentException e) {
            return text;
        }
        byte[] plain = decrypt(chatId, data);
        return plain == null ? text : new String(plain, UTF8);
    }

    /**
     * The path of the encrypted copy of the file at path.
     */
    public static String encryptFile(String chatId, String path) {
        try {
            File out = new File(cacheDir("chat_enc"), System.currentTimeMillis() + "_" + new File(path).getName());
            write(out, encrypt(chatId, read(new File(path))));
            return out.getAbsolutePath();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The path of the decrypted copy of the file at path, or path itself when that is no
     * encrypted file.
     */
    public static String decryptFile(String chatId, String path) {
        File file = path == null ? null : new File(path);
        if (file == null || !file.isFile()) {
            return path;
        }
        try {
            File out = new File(cacheDir("chat_dec"), EAICoderUtil.getMD5Code(file.getAbsolutePath()) + "_" + file.getName());
            if (out.isFile() && out.lastModified() >= file.lastModified()) {
                return out.getAbsolutePath();
            }
            byte[] plain = decrypt(chatId, read(file));
            if (plain == null) {
                return path;
            }
            write(out, plain);
            return out.getAbsolutePath();
        } catch (IOException e) {
            return path;
        }
    }

    private static byte[] encrypt(String chatId, byte[] plain) {
        try {
            byte[] iv = new byte[IV_LENGTH];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, key(chatId), new IvParameterSpec(iv));
            byte[] body = cipher.doFinal(plain);
            byte[] out = new byte[MARKER.length + IV_LENGTH + body.length];
            System.arraycopy(MARKER, 0, out, 0, MARKER.length);
            System.arraycopy(iv, 0, out, MARKER.length, IV_LENGTH);
            System.arraycopy(body, 0, out, MARKER.length + IV_LENGTH, body.length);
            return out;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The plain bytes, or null when data is not encrypted this way with this chat's key.
     */
    private static byte[] decrypt(String chatId, byte[] data) {
        if (data.length < MARKER.length + IV_LENGTH || !Arrays.equals(MARKER, Arrays.copyOf(data, MARKER.length))) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, key(chatId),
                    new IvParameterSpec(data, MARKER.length, IV_LENGTH));
            return cipher.doFinal(data, MARKER.length + IV_LENGTH, data.length - MARKER.length - IV_LENGTH);
        } catch (Exception e) {
            return null;
        }
    }

    private static SecretKeySpec key(String chatId) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(String.valueOf(chatId).getBytes(UTF8));
        return new SecretKeySpec(digest, "AES");
    }

    private static File cacheDir(String name) {
        File dir = new File(Injection.provideContext().getCacheDir(), name);
        dir.mkdirs();
        return dir;
    }

    private static byte[] read(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    private static void write(File file, byte[] data) throws IOException {
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(data);
        }
    }
}
