/*
 * Wraps Android SharedPreferences in static helpers, so callers never need a Context. The storage
 * methods get the app context from MyAPP and open the private "ScratchToWinCash" file, except the
 * refer card list methods, which use a separate "scratchandwincash" file. The logged-in user is
 * kept as Gson JSON under one key, and isUserExist only checks that this key is present. Plain
 * values go under the caller's keys, integer lists as one joined string, and scratch card lists as
 * JSON arrays. Writes use apply, so they show up in memory at once and reach disk later.
 */
package com.quataro.spintowin.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quataro.spintowin.app.MyAPP;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PrefManager {


    /**
     * Overwrites any earlier user; the public fields mobileNo and userName become JSON members
     * with those same names.
     */
    public static void saveLoginUser(LoginUser loginUser) {
        SharedPreferences sharedPreferences = MyAPP.getAppContext().getSharedPreferences("ScratchToWinCash", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String json = gson.toJson(loginUser);
        sharedPreferences.edit().putString("SaveLoginUserDetails", json).apply();
    }

    /**
     * Checks only that the key exists, not that its JSON parses; it stays true until deleteuser
     * clears the file.
     */
    public static Boolean isUserExist() {
        SharedPreferences sharedPreferences = MyAPP.getAppContext().getSharedPreferences("ScratchToWinCash", Context.MODE_PRIVATE);
        if (sharedPreferences.contains("SaveLoginUserDetails")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns null when no user was saved; otherwise rebuilds a LoginUser from the stored JSON.
     */
    public static LoginUser loginUser() {
        SharedPreferences sharedPreferences = MyAPP.getAppContext().getSharedPreferences("ScratchToWinCash", Context.MODE_PRIVATE);
        if (sharedPreferences.contains("SaveLoginUserDetails")) {
            String s = sharedPreferences.getString("SaveLoginUserDetails", "");
            return new Gson().fromJson(s, LoginUser.class);
        } else {
            return null;
        }
    }


    /**
     * Clears the whole ScratchToWinCash file, not just the user, so counters and lists kept there
     * are lost too; the refer card list in the other file remains.
     */
    public static void deleteuser() {
        MyAPP.getAppContext().getSharedPreferences("ScratchToWinCash", Context.MODE_PRIVATE).edit().clear().apply();
    }


    public static void putString(String key, String value) {
        SharedPreferences pref = getPref();
        // A null key or value throws NullPointerException before any edit starts, so nothing is
        // written.
        checkForNullKey(key);
        checkForNullValue(value);
        pref.edit().putString(key, value).apply();
    }

    public static String getString(String key, String defValue) {
        SharedPreferences pref = getPref();
        return pref.getString(key, defValue);
    }

    public static void putInt(String key, int value) {
        SharedPreferences pref = getPref();
        pref.edit().putInt(key, value).apply();
    }

    public static int getInt(String key, int defValue) {
        SharedPreferences pref = getPref();
        return pref.getInt(key, defValue);
    }
    public static void putBoolean(String key, boolean value) {
        SharedPreferences pref = getPref();
        checkForNullKey(key);
        pref.edit().putBoolean(key, value).apply();
    }
    /**
     * A key that was never written reads as false.
     */
    public static boolean getBoolean(String key) {
        SharedPreferences pref = MyAPP.getAppContext().getSharedPreferences("ScratchToWinCash", Context.MODE_PRIVATE);
        return pref.getBoolean(key, false);
    }

    // Integers are stored as one string joined with a custom separator
    public static ArrayList<Integer> getListInt(String key) {
        // A missing key gives an empty string, which TextUtils.split turns into an empty array, so
        // the result is an empty list; any piece that is not an integer makes parseInt throw
        // NumberFormatException.
        String[] myList = TextUtils.split(MyAPP.getAppContext().getSharedPreferences("ScratchToWinCash", Context.MODE_PRIVATE).getString(key, ""), "‚‗‚");
        ArrayList<String> arrayToList = new ArrayList<String>(Arrays.asList(myList));
        ArrayList<Integer> newList = new ArrayList<>();
        for (String item : arrayToList){
            newList.add(Integer.parseInt(item));
        }
        return newList;
    }

    public static void putListInt(String key, ArrayList<Integer> intList) {
        SharedPreferences pref = getPref();
        checkForNullKey(key);
        // For example [3, 10] is stored as 3, the separator, then 10, and getListInt returns [3,
        // 10]; an empty list is stored as an empty string, and a null list throws
        // NullPointerException here.
        Integer[] myIntList = intList.toArray(new Integer[intList.size()]);
        pref.edit().putString(key, TextUtils.join("‚‗‚", myIntList)).apply();
    }

    public static void remove(String key) {
        SharedPreferences pref = getPref();
        pref.edit().remove(key).apply();
    }

    /**
     * Shared guard for the put methods; it throws a NullPointerException with no message.
     */
    public static void checkForNullKey(String key) {
        if (key == null) {
            throw new NullPointerException();
        }
    }

    public static void checkForNullValue(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
    }

    private static SharedPreferences getPref() {

        return MyAPP.getAppContext().getSharedPreferences("ScratchToWinCash", Context.MODE_PRIVATE);

    }

    /**
     * Replaces the whole list under key with a JSON array of objects, each with an amount member.
     */
    public static void saveRemainingArrayList(List<CreateScratchCard> list, String key) {
        SharedPreferences prefs = MyAPP.getAppContext().getSharedPreferences("ScratchToWinCash", Context.MODE_PRIVATE);

        Gson gson = new Gson();
        String json = gson.toJson(list);

        prefs.edit().putString(key, json).apply();
    }

    public static List<CreateScratchCard> getRemainingCardList(String key) {
        SharedPreferences prefs = MyAPP.getAppContext().getSharedPreferences("ScratchToWinCash", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        // With no saved value json is null, and Gson returns null for null input, so callers get
        // null rather than an empty list.
        String json = prefs.getString(key, null);
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
        // CreateScratchCard objects instead of maps.
        Type type = new TypeToken<List<CreateScratchCard>>() {
        }.getType();
        return gson.fromJson(json, type);
    }


    public static void saveReferScratchCardArrayList(List<CreateScratchCard> list, String key) {
        // Uses a different file from every other method here, so deleteuser does not clear this
        // list.
        SharedPreferences prefs = MyAPP.getAppContext().getSharedPreferences("scratchandwincash", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String json = gson.toJson(list);

        prefs.edit().putString(key,json).apply();
    }

    /**
     * Returns null when nothing is stored under key, as getRemainingCardList does, but reads from
     * the separate file.
     */
    public static List<CreateScratchCard> getReferscratchCardList(String key) {
        SharedPreferences prefs = MyAPP.getAppContext().getSharedPreferences("scratchandwincash", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String json = prefs.getString(key, null);
        Type type = new TypeToken<List<CreateScratchCard>>() {}.getType();
        return gson.fromJson(json, type);
    }



}
