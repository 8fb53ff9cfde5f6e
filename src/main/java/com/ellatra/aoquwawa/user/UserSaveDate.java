/*
 * Wraps one private SharedPreferences file as a process-wide singleton holding strings, ints and
 * booleans by key, plus an address list stored as JSON. Every setter uses apply, so a value can be
 * read back at once while the disk write happens in the background. All kinds share one key space.
 */
package com.ellatra.aoquwawa.user;

import android.content.Context;
import android.content.SharedPreferences;

import com.ellatra.aoquwawa.delivery_address.net_result.Address;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * The signed-in user's data and the game settings, kept in one SharedPreferences file. init must
 * run before getSaveDate.
 */
public class UserSaveDate {
    private static final String NAME = "user_save_date";
    /**
     * null until init runs; getSaveDate returns it unchecked.
     */
    private static UserSaveDate saveDate;
    private SharedPreferences sp;

    private UserSaveDate(Context context) {
        sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        // Keeps the application context, so the singleton does not hold on to an activity.
        saveDate = new UserSaveDate(context.getApplicationContext());
    }

    public static UserSaveDate getSaveDate() {
        return saveDate;
    }

    /**
     * Works without init and empties the same file the singleton reads, so later gets return their
     * defaults.
     */
    public static void clear(Context context) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().clear().apply();
    }

    /**
     * A key never set reads as "".
     */
    public String getDate(String key) {
        return sp.getString(key, "");
    }

    public void setDate(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public int getGameInt(String key) {
        // An unset key reads 0; a key stored as another type throws ClassCastException.
        return sp.getInt(key, 0);
    }

    public void setGameInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public boolean getGameSetting(String key) {
        // An unset key reads false.
        return sp.getBoolean(key, false);
    }

    public void setGameSetting(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    /**
     * null until addresses have been saved once.
     */
    public List<Address> getAddresses() {
        return new Gson().fromJson(sp.getString("addresses", null), new TypeToken<List<Address>>() {
        }.getType());
    }

    public void setAddresses(List<Address> addresses) {
        // Serialized to JSON under the key addresses, replacing any earlier list.
        sp.edit().putString("addresses", new Gson().toJson(addresses)).apply();
    }
}
