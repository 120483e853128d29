/*
 * All methods are static and look up the same private preferences file through CommonApp's context
 * on every call, so nothing is cached here. Primitive values and string sets go straight to
 * SharedPreferences. The four models pass through putModel and getModel under fixed keys that
 * begin with two underscores. Writes use apply, so they are visible in memory at once and reach
 * disk later. getDeviceId creates and stores an id the first time it finds none.
 */
package com.zaldanor.commons.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.TorreNix.generatedAPI.model.AppConfig;
import com.TorreNix.generatedAPI.model.User;
import com.TorreNix.generatedAPI.model.UserConfig;
import com.TorreNix.generatedAPI.model.UserSession;
import com.zaldanor.commons.CommonApp;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

/**
 * Static key-value store over the application's SharedPreferences. Models are kept as their
 * Java serialized form (Base64 text); saving null removes the stored model.
 */
public class AppSettings {

    private static final String PREFS_NAME = "app_settings";

    private static final String KEY_USER = "__key_user";
    private static final String KEY_USER_SESSION = "__key_user_session";
    private static final String KEY_USER_CONFIG = "__key_user_config";
    private static final String KEY_APP_CONFIG = "__key_app_config";
    private static final String KEY_DEVICE_ID = "__key_device_id";

    private static SharedPreferences getPreferences() {
        // Looked up on every call instead of once; CommonApp.getContext must already return a
        // context.
        return CommonApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return getPreferences().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        // apply reports no failure; a get that follows in the same process already sees the new
        // value.
        getPreferences().edit().putBoolean(key, value).apply();
    }

    public static int getInteger(String key, int defValue) {
        return getPreferences().getInt(key, defValue);
    }

    public static void putInteger(String key, int value) {
        getPreferences().edit().putInt(key, value).apply();
    }

    public static long getLong(String key, long defValue) {
        return getPreferences().getLong(key, defValue);
    }

    public static void putLong(String key, long value) {
        getPreferences().edit().putLong(key, value).apply();
    }

    public static String getString(String key, String defValue) {
        return getPreferences().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        getPreferences().edit().putString(key, value).apply();
    }

    /**
     * Returns a copy, so the caller may change the set and put it back.
     */
    public static Set<String> getStringSet(String key, Set<String> defValues) {
        // When the key is missing, the default itself is copied into the new set; a null default
        // gives null.
        Set<String> values = getPreferences().getStringSet(key, defValues);
        return values == null ? null : new HashSet<>(values);
    }

    public static void putStringSet(String key, Set<String> values) {
        // Storing a copy keeps later changes to the caller's set out of the preferences; a null
        // set removes the key.
        getPreferences().edit().putStringSet(key, values == null ? null : new HashSet<>(values)).apply();
    }

    public static User getUser() {
        // The cast throws ClassCastException if some other type was stored under this key; a
        // missing or unreadable value gives null.
        return (User) getModel(KEY_USER);
    }

    public static void saveUser(User user) {
        putModel(KEY_USER, user);
    }

    public static UserSession getUserSession() {
        return (UserSession) getModel(KEY_USER_SESSION);
    }

    public static void saveUserSession(UserSession userSession) {
        putModel(KEY_USER_SESSION, userSession);
    }

    public static UserConfig getUserConfig() {
        return (UserConfig) getModel(KEY_USER_CONFIG);
    }

    public static void saveUserConfig(UserConfig userConfig) {
        putModel(KEY_USER_CONFIG, userConfig);
    }

    public static AppConfig getAppConfig() {
        return (AppConfig) getModel(KEY_APP_CONFIG);
    }

    public static void saveAppConfig(AppConfig appConfig) {
        putModel(KEY_APP_CONFIG, appConfig);
    }

    /**
     * A random id made on first use and kept, so the device reports the same id on every request.
     */
    public static synchronized String getDeviceId() {
        // synchronized makes the check and the first write one step within the process, so two
        // threads cannot create and store different ids.
        String deviceId = getPreferences().getString(KEY_DEVICE_ID, null);
        if (deviceId == null) {
            // A random UUID without its dashes, upper-cased: 32 hex characters.
            deviceId = UUID.randomUUID().toString().replace("-", "").toUpperCase();
            // apply is enough here: the next call in this process reads the new value from memory.
            getPreferences().edit().putString(KEY_DEVICE_ID, deviceId).apply();
        }
        return deviceId;
    }

    private static Object getModel(String key) {
        String text = getPreferences().getString(key, null);
        if (text == null) {
            return null;
        }
        try {
            // NO_WRAP matches the flag putModel encodes with; readObject needs the stored class to
            // still deserialise, or the catch below returns null.
            ObjectInputStream in = new ObjectInputStream(
                    new ByteArrayInputStream(Base64.decode(text, Base64.NO_WRAP)));
            try {
                return in.readObject();
            } finally {
                in.close();
            }
        } catch (Exception e) {
            // A stored form this build cannot read counts as nothing stored.
            e.printStackTrace();
            return null;
        }
    }

    private static void putModel(String key, Serializable model) {
        // After the key is removed, the matching getter returns null.
        if (model == null) {
            getPreferences().edit().remove(key).apply();
            return;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            try {
                // Every object reachable from the model must be Serializable, or writeObject
                // throws and the IllegalStateException below names the key.
                out.writeObject(model);
            } finally {
                // Closing flushes the object stream's buffered data into bytes; toByteArray must
                // come after it.
                out.close();
            }
        } catch (Exception e) {
            throw new IllegalStateException("cannot store " + key, e);
        }
        // NO_WRAP writes the text without line breaks and matches the flag getModel decodes with.
        getPreferences().edit().putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP)).apply();
    }
}
