/*
 * Reads login state from the ACache store, where a value under token, userid or splash counts as
 * present only when it is neither null nor empty. Each check calls ACache.get and getAsString
 * again, so a key can be read up to three times per call.
 */
package com.garlabex.lernapp.Bean;

import android.content.Context;

import com.garlabex.lernapp.util.ACache;

public class UserData {
    public static boolean isLogin(Context context){
        if(ACache.get(context).getAsString("token") !=null && !ACache.get(context).getAsString("token").equals("")){
            return true;
        }else {
            return false;
        }
    }

    /**
     * Returns "" instead of null when no token is stored, so callers get a String in both cases.
     */
    public static String getToken(Context context){
        if(ACache.get(context).getAsString("token") !=null && !ACache.get(context).getAsString("token").equals("")){
            return ACache.get(context).getAsString("token");
        }else {
            return "";
        }
    }

    public static String getUserId(Context context){
        if(ACache.get(context).getAsString("userid") !=null && !ACache.get(context).getAsString("userid").equals("")){
            return ACache.get(context).getAsString("userid");
        }else {
            return "";
        }
    }

    public static boolean isRemberPass(Context context){
        if(ACache.get(context).getAsString("splash") !=null && !ACache.get(context).getAsString("splash").equals("")){
            return true;
        }else {
            return false;
        }
    }
    /**
     * Same check as isRemberPass on the splash key: it returns true once a non-empty splash value
     * is stored.
     */
    public static boolean isFirstStart(Context context){
        if(ACache.get(context).getAsString("splash") !=null && !ACache.get(context).getAsString("splash").equals("")){
            return true;
        }else {
            return false;
        }
    }
}
