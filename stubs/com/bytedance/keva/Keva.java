// Stand-in for the vendor's Keva native key-value store (com.bytedance.keva, not served as a jar):
// one repo is one SharedPreferences file "keva_<repo>"; byte arrays are kept as Base64 text.
package com.bytedance.keva;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.util.HashMap;
import java.util.Set;

public class Keva {
    private final SharedPreferences sp;

    private Keva(String repo) {
        sp = KevaBuilder.getInstance().context.getSharedPreferences("keva_" + repo, Context.MODE_PRIVATE);
    }

    public static Keva getRepo(String repo, int mode) {
        return new Keva(repo);
    }

    public static Keva getRepoSync(String repo, int mode) {
        return new Keva(repo);
    }

    public HashMap<String, ?> getAll() {
        return new HashMap<>(sp.getAll());
    }

    public String getString(String key, String def) { return sp.getString(key, def); }
    public int getInt(String key, int def) { return sp.getInt(key, def); }
    public long getLong(String key, long def) { return sp.getLong(key, def); }
    public float getFloat(String key, float def) { return sp.getFloat(key, def); }
    public boolean getBoolean(String key, boolean def) { return sp.getBoolean(key, def); }
    public Set<String> getStringSet(String key, Set<String> def) { return sp.getStringSet(key, def); }

    public byte[] getBytes(String key, byte[] def) {
        String s = sp.getString(key, null);
        return s == null ? def : Base64.decode(s, Base64.NO_WRAP);
    }

    public void storeString(String key, String v) { sp.edit().putString(key, v).apply(); }
    public void storeStringJustDisk(String key, String v) { storeString(key, v); }
    public void storeInt(String key, int v) { sp.edit().putInt(key, v).apply(); }
    public void storeLong(String key, long v) { sp.edit().putLong(key, v).apply(); }
    public void storeFloat(String key, float v) { sp.edit().putFloat(key, v).apply(); }
    public void storeBoolean(String key, boolean v) { sp.edit().putBoolean(key, v).apply(); }
    public void storeStringSet(String key, Set<String> v) { sp.edit().putStringSet(key, v).apply(); }
    public void storeBytes(String key, byte[] v) { storeString(key, Base64.encodeToString(v, Base64.NO_WRAP)); }

    public void erase(String key) { sp.edit().remove(key).apply(); }
    public boolean contains(String key) { return sp.contains(key); }
    public void clear() { sp.edit().clear().apply(); }
    public int count() { return sp.getAll().size(); }
}
