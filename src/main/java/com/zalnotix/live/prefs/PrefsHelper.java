/*
 * Base for the preference singletons. Each subclass instance wraps one named SharedPreferences
 * file, and the typed get/put pairs read with a caller-given default and write with apply, which
 * updates memory at once and saves to disk in the background. The static putObject/getObject pair
 * works differently: it stores a Java-serialized, Base64Codec-encoded object in a fixed separate
 * file and writes it with commit. Objects written by putObject are read back through
 * LocalClassObjectInputStream.
 */
package com.zalnotix.live.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalnotix.live.SocialApplication;
import com.zalnotix.live.network.codec.Base64Codec;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashSet;
import java.util.Set;

public abstract class PrefsHelper {

    private SharedPreferences prefs;

    /**
     * Requires SocialApplication.getAppContext to return a context at construction time.
     */
    PrefsHelper(String prefName) {
        prefs = SocialApplication.getAppContext().getSharedPreferences(prefName, Context.MODE_PRIVATE);
    }

    /**
     * The file name is fixed, so putObject and getObject ignore the prefName of whichever subclass
     * calls them.
     */
    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences("app_share_preference", Context.MODE_PRIVATE);
    }

    // Serializes the object and stores it as an encoded string.
    public static void putObject(Context context, String key, Object object) {
        SharedPreferences sp = getPrefs(context);

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos = null;
        try {
            oos = new ObjectOutputStream(baos);
            // The object must be Serializable; otherwise writeObject throws
            // NotSerializableException, an IOException, which is printed and nothing is stored.
            oos.writeObject(object);
            String objectVal = new String(Base64Codec.encode(baos.toByteArray()));
            SharedPreferences.Editor editor = sp.edit();
            editor.putString(key, objectVal);
            editor.commit();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                baos.close();
                if (oos != null) {
                    oos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static <T> T getObject(Context context, String key, Class<T> clazz) {
        SharedPreferences sp = getPrefs(context);
        // Returns null both when the key is absent and when reading fails, since every exception
        // during deserialization is caught.
        if (sp.contains(key)) {
            String objectVal = sp.getString(key, null);
            byte[] buffer = Base64Codec.decode(objectVal);
            ByteArrayInputStream bais = new ByteArrayInputStream(buffer);
            ObjectInputStream ois = null;
            T t = null;
            try {
                ois = new LocalClassObjectInputStream(bais);
                // The cast is unchecked and erased, so a stored object of another type is not
                // caught here; the ClassCastException appears where the caller assigns the result.
                t = (T) ois.readObject();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    bais.close();
                    if (ois != null) {
                        ois.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return t;
        }
        return null;
    }

    public int getInt(String key, int def) {
        return prefs.getInt(key, def);
    }

    public void putInt(String key, int val) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key, val);
        editor.apply();
    }

    public long getLong(String key, long def) {
        return prefs.getLong(key, def);
    }

    public void putLong(String key, long val) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(key, val);
        editor.apply();
    }

    public float getFloat(String key, float def) {
        return prefs.getFloat(key, def);
    }

    public void putFloat(String key, float val) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putFloat(key, val);
        editor.apply();
    }

    public boolean getBoolean(String key, boolean def) {
        return prefs.getBoolean(key, def);
    }

    public void putBoolean(String key, boolean val) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, val);
        editor.apply();
    }

    public String getString(String key, String def) {
        return prefs.getString(key, def);
    }

    public void putString(String key, String val) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, val);
        editor.apply();
    }


    public Set<String> getStringSet(String key) {
        // A missing key yields a new empty HashSet on each call, while a stored set is the
        // preferences' internal instance.
        return prefs.getStringSet(key, new HashSet<>());
    }

    public void putStringSet(String key, Set<String> set) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putStringSet(key, set);
        editor.apply();
    }
}
