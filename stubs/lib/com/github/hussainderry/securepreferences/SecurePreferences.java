/*
 * Stand-in for SecurePreferences (com.github.hussainderry:securepreferences, not served here):
 * SharedPreferences whose entries are stored encrypted in a plain preferences file. Names are
 * stored as digests of the configured type; each value is AES/CBC encrypted under a key derived with PBKDF2 from the
 * configured password and a random salt kept in the same file.
 */
package com.github.hussainderry.securepreferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.github.hussainderry.securepreferences.model.SecurityConfig;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public final class SecurePreferences implements SharedPreferences {

    private static final String SALT_ENTRY = "__salt";
    private final SharedPreferences store;
    private final SecretKeySpec key;
    private final String digestAlgorithm;
    private final SecureRandom random = new SecureRandom();

    private SecurePreferences(SharedPreferences store, SecurityConfig config) {
        this.store = store;
        // SHA256 -> "SHA-256", the JDK's name for the digest.
        digestAlgorithm = config.getDigestType().name().replace("SHA", "SHA-");
        String salt = store.getString(SALT_ENTRY, null);
        if (salt == null) {
            byte[] bytes = new byte[config.getPbkdf2SaltSize()];
            random.nextBytes(bytes);
            salt = Base64.encodeToString(bytes, Base64.NO_WRAP);
            store.edit().putString(SALT_ENTRY, salt).commit();
        }
        try {
            PBEKeySpec spec = new PBEKeySpec(config.getPassword().toCharArray(), Base64.decode(salt, Base64.NO_WRAP),
                    config.getPbkdf2Iterations(), config.getKeySize());
            byte[] keyBytes = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(spec).getEncoded();
            key = new SecretKeySpec(keyBytes, config.getEncryptionAlgorithm().name());
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public static SharedPreferences getInstance(Context context, String fileName, SecurityConfig config) {
        return new SecurePreferences(context.getSharedPreferences(fileName, Context.MODE_PRIVATE), config);
    }

    private String digest(String name) {
        try {
            byte[] hash = MessageDigest.getInstance(digestAlgorithm).digest(name.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(hash, Base64.NO_WRAP | Base64.URL_SAFE);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private String encrypt(String plain) {
        try {
            byte[] iv = new byte[16];
            random.nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(iv));
            byte[] sealed = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
            byte[] out = new byte[iv.length + sealed.length];
            System.arraycopy(iv, 0, out, 0, iv.length);
            System.arraycopy(sealed, 0, out, iv.length, sealed.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private String decrypt(String stored) {
        try {
            byte[] data = Base64.decode(stored, Base64.NO_WRAP);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(data, 0, 16));
            return new String(cipher.doFinal(data, 16, data.length - 16), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return null;
        }
    }

    /** Each entry holds "name \0 type \0 value", so getAll can give the names back. */
    private String[] entry(String name) {
        String stored = store.getString(digest(name), null);
        String plain = stored == null ? null : decrypt(stored);
        return plain == null ? null : plain.split("\u0000", 3);
    }

    private static Object decode(String type, String value) {
        switch (type) {
            case "I": return Integer.valueOf(value);
            case "L": return Long.valueOf(value);
            case "F": return Float.valueOf(value);
            case "B": return Boolean.valueOf(value);
            case "T": {
                Set<String> set = new HashSet<>();
                if (!value.isEmpty())
                    for (String item : value.split("\u0001", -1)) set.add(item);
                return set;
            }
            default: return value;
        }
    }

    private Object get(String name) {
        String[] entry = entry(name);
        return entry == null ? null : decode(entry[1], entry[2]);
    }

    @Override
    public Map<String, ?> getAll() {
        Map<String, Object> all = new HashMap<>();
        for (Map.Entry<String, ?> stored : store.getAll().entrySet()) {
            if (SALT_ENTRY.equals(stored.getKey()) || !(stored.getValue() instanceof String)) continue;
            String plain = decrypt((String) stored.getValue());
            if (plain == null) continue;
            String[] entry = plain.split("\u0000", 3);
            all.put(entry[0], decode(entry[1], entry[2]));
        }
        return all;
    }

    @Override
    public String getString(String name, String defValue) {
        Object value = get(name);
        return value instanceof String ? (String) value : defValue;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Set<String> getStringSet(String name, Set<String> defValues) {
        Object value = get(name);
        return value instanceof Set ? (Set<String>) value : defValues;
    }

    @Override
    public int getInt(String name, int defValue) {
        Object value = get(name);
        return value instanceof Integer ? (Integer) value : defValue;
    }

    @Override
    public long getLong(String name, long defValue) {
        Object value = get(name);
        return value instanceof Long ? (Long) value : defValue;
    }

    @Override
    public float getFloat(String name, float defValue) {
        Object value = get(name);
        return value instanceof Float ? (Float) value : defValue;
    }

    @Override
    public boolean getBoolean(String name, boolean defValue) {
        Object value = get(name);
        return value instanceof Boolean ? (Boolean) value : defValue;
    }

    @Override
    public boolean contains(String name) {
        return store.contains(digest(name));
    }

    @Override
    public Editor edit() {
        return new SecureEditor();
    }

    @Override
    public void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        store.registerOnSharedPreferenceChangeListener(listener);
    }

    @Override
    public void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        store.unregisterOnSharedPreferenceChangeListener(listener);
    }

    private final class SecureEditor implements Editor {
        private final Editor editor = store.edit();
        private boolean cleared;

        private Editor put(String name, String type, String value) {
            editor.putString(digest(name), encrypt(name + "\u0000" + type + "\u0000" + value));
            return this;
        }

        @Override
        public Editor putString(String name, String value) {
            return value == null ? remove(name) : put(name, "S", value);
        }

        @Override
        public Editor putStringSet(String name, Set<String> values) {
            return values == null ? remove(name) : put(name, "T", String.join("\u0001", values));
        }

        @Override
        public Editor putInt(String name, int value) { return put(name, "I", String.valueOf(value)); }

        @Override
        public Editor putLong(String name, long value) { return put(name, "L", String.valueOf(value)); }

        @Override
        public Editor putFloat(String name, float value) { return put(name, "F", String.valueOf(value)); }

        @Override
        public Editor putBoolean(String name, boolean value) { return put(name, "B", String.valueOf(value)); }

        @Override
        public Editor remove(String name) {
            editor.remove(digest(name));
            return this;
        }

        /** Clears the entries but keeps the salt, so the key stays the same. */
        @Override
        public Editor clear() {
            cleared = true;
            return this;
        }

        private void keepSalt() {
            if (cleared) {
                String salt = store.getString(SALT_ENTRY, null);
                for (String name : store.getAll().keySet())
                    if (!SALT_ENTRY.equals(name)) store.edit().remove(name).commit();
                if (salt != null) store.edit().putString(SALT_ENTRY, salt).commit();
                cleared = false;
            }
        }

        @Override
        public boolean commit() {
            keepSalt();
            return editor.commit();
        }

        @Override
        public void apply() {
            keepSalt();
            editor.apply();
        }
    }
}
