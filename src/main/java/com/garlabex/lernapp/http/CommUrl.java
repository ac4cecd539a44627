/*
 * Composes every endpoint URL from one server base stored under the ACache key "httpurl". base()
 * fetches and normalises that value, and api() and page() prefix it to a name. All public fields
 * are filled during static initialisation in declaration order. A base chosen later reaches them
 * only when the class loads again in a new process.
 */
package com.garlabex.lernapp.http;

import android.util.Log;

import com.garlabex.lernapp.AppCtion;
import com.garlabex.lernapp.util.ACache;

/**
 * Server addresses. The base comes from the "httpurl" setting (chosen in SwitchHttpActivity),
 * read once when this class loads: JSON calls are base + "/api/NAME", web pages base + "/page/NAME".
 */
public class CommUrl {
    /**
     * Must stay above every field that calls api() or page(), because static initialisers run top
     * to bottom. Moved below them, those fields would read a null BASE and come out as
     * "null/api/login".
     */
    private static final String BASE = base();

    private static String base() {
        String url = null;
        // ACache.get calls getApplicationContext on its argument, so a null AppCtion instance
        // throws a NullPointerException here; it is logged and the fallback below is used.
        try {
            url = ACache.get(AppCtion.getInstance()).getAsString("httpurl");
        } catch (RuntimeException e) {
            Log.d("CommUrl====", "httpurl " + e);
        }
        // Missing, empty or whitespace-only values fall back to the loopback address on port 8080.
        if (url == null || url.trim().equals("")) {
            url = "http://127.0.0.1:8080";
        }
        url = url.trim();
        while (url.endsWith("/")) {
            url = url.substring(0, url.length() - 1);
        }
        return url;
    }

    /**
     * Plain concatenation with no checks on name; every shown call passes a fixed literal.
     */
    private static String api(String name) {
        return BASE + "/api/" + name;
    }

    private static String page(String name) {
        return BASE + "/page/" + name;
    }

    /**
     * The fields are public and not final, so any code can reassign one. Each holds the full URL
     * computed at class load, not a live lookup of the setting.
     */
    public static String EmsLogin = api("EmsLogin");
    public static String config = api("config");
    public static String getAtten = api("getAtten");
    public static String getBanner = api("getBanner");
    public static String getCodeURl = api("getCodeURl");
    public static String getColumData = api("getColumData");
    public static String getContasList = api("getContasList");
    public static String getCourseData = api("getCourseData");
    public static String getCourseFl = api("getCourseFl");
    public static String getEms = api("getEms");
    public static String getExam = api("getExam");
    public static String getKcMessage = api("getKcMessage");
    public static String getLiveList = api("getLiveList");
    public static String getLiveMessage = api("getLiveMessage");
    public static String getLxKcData = api("getLxKcData");
    public static String getMyClassTwo = api("getMyClassTwo");
    public static String getMyclass = api("getMyclass");
    public static String getNews = api("getNews");
    public static String getNewsColum = api("getNewsColum");
    public static String getPart = api("getPart");
    public static String getPxKcMessage = api("getPxKcMessage");
    public static String getPxMessage = api("getPxMessage");
    public static String getResFile = api("getResFile");
    public static String getResFl = api("getResFl");
    public static String getTeacher = api("getTeacher");
    public static String getTrainingList = api("getTrainingList");
    public static String getUpdata = api("getUpdata");
    public static String getUserData = api("getUserData");
    public static String getUserMessage = api("getUserMessage");
    public static String getV2NewsColum = api("getV2NewsColum");
    public static String login = api("login");
    public static String postAgency = api("postAgency");
    public static String postBMMessage = api("postBMMessage");
    public static String postCount = api("postCount");
    public static String postDownDw = api("postDownDw");
    public static String postGetKC = api("postGetKC");
    public static String postGuanzhu = api("postGuanzhu");
    public static String postGuanzhuList = api("postGuanzhuList");
    public static String postHomeMessage = api("postHomeMessage");
    public static String postLearnCenter = api("postLearnCenter");
    public static String postLearnJZPX = api("postLearnJZPX");
    public static String postLiveAtten = api("postLiveAtten");
    public static String postLiveSign = api("postLiveSign");
    public static String postLoginBJ = api("postLoginBJ");
    public static String postMessageGroup = api("postMessageGroup");
    public static String postMyKS = api("postMyKS");
    public static String postMyWLPX = api("postMyWLPX");
    public static String postMyZS = api("postMyZS");
    public static String postRegistration = api("postRegistration");
    public static String postSign = api("postSign");
    public static String postStartExam = api("postStartExam");
    public static String postTouch = api("postTouch");
    public static String postUpdataExam = api("postUpdataExam");
    public static String postWDKQ = api("postWDKQ");
    public static String postWDPJ = api("postWDPJ");
    public static String postWXLongin = api("postWXLongin");
    public static String postYjdl = api("postYjdl");
    public static String postZFBBindPhone = api("postZFBBindPhone");
    public static String postZFBLongin = api("postZFBLongin");
    public static String postZixunMessage = api("postZixunMessage");
    public static String setNewChangeEms = api("setNewChangeEms");
    public static String setNewChangePas = api("setNewChangePas");
    public static String toLiveClass = api("toLiveClass");
    public static String toMenu = api("toMenu");
    public static String toStudyList = api("toStudyList");
    public static String toUpClass = api("toUpClass");
    public static String toxxJZPXTime = api("toxxJZPXTime");
    public static String toxxTime = api("toxxTime");

    //网页
    public static String getYSZC = page("getYSZC");
    public static String getSFXY = page("getSFXY");
    public static String getYHXY = page("getYHXY");
    public static String getZZSH = page("getZZSH");
    public static String getWDQJ = page("getWDQJ");
    public static String getTest = page("getTest");
    /**
     * A static String field named getClass does not clash with Object.getClass(), which is a
     * method; CommUrl.getClass reads this field.
     */
    public static String getClass = page("getClass");
    public static String getClassBM = page("getClassBM");
    public static String getZBSign = page("getZBSign");
}
