package com.garlabex.lernapp.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.garlabex.lernapp.Bean.PartMenuBean;
import com.garlabex.lernapp.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the menu list (favourites and categories) as one Gson JSON string in SharedPreferences.
 */
public class DataManager {
    private static final String PREFS_NAME = "menu_prefs";
    private static final String KEY_MENU_LIST = "menu_list";
    private final SharedPreferences sharedPreferences;
    private final Gson gson = new Gson();

    public DataManager(Context context) {
        sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public void saveMenuList(ArrayList<PartMenuBean> list) {
        sharedPreferences.edit().putString(KEY_MENU_LIST, gson.toJson(list)).apply();
    }

    /**
     * Never null: nothing saved yet gives the default menu, unreadable JSON an empty list.
     */
    public List<PartMenuBean> loadMenuList() {
        String json = sharedPreferences.getString(KEY_MENU_LIST, null);
        if (json == null) {
            return defaultMenu();
        }
        try {
            List<PartMenuBean> list = gson.fromJson(json, new TypeToken<ArrayList<PartMenuBean>>() {}.getType());
            return list != null ? list : new ArrayList<>();
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    public void clearSharedPreferences() {
        sharedPreferences.edit().clear().apply();
    }

    /**
     * The functions offered before the user edits the menu: each under its category (isadd "2" 教育,
     * "3" 党务管理, "4" 人才管理, "5" 干部管理, "6" 其他管理, as MenuEditActivity.getAddId maps them),
     * and 学习统计, 我的请假 and 我的二维码 also as favourites (isadd "1"). The screens open ids 1, 4,
     * 13, 21 and 22.
     */
    private static List<PartMenuBean> defaultMenu() {
        String[][] categories = {
                {"教育", "2", "21 学习统计,13 我的请假,22 我的考勤,2 课程安排,3 课程考试,5 网络培训,6 脱产培训,7 学习资料,8 学习档案,9 学员名册,10 问卷调查"},
                {"党务管理", "3", "4 资质审核,11 党费缴纳,12 发展党员,14 关系转接,15 党建动态"},
                {"人才管理", "4", "16 人才库,17 人才申报"},
                {"干部管理", "5", "18 干部监督,19 民主评议"},
                {"其他管理", "6", "1 我的二维码,20 意见反馈"}};
        int[] icons = {R.drawable.part_menu_xxzx, R.drawable.part_menu_djdt, R.drawable.part_menu_rck,
                R.drawable.part_menu_gbjd, R.drawable.part_menu_yjfk};
        List<PartMenuBean> favourites = new ArrayList<>(), list = new ArrayList<>();
        for (int c = 0; c < categories.length; c++) {
            for (String item : categories[c][2].split(",")) {
                int id = Integer.parseInt(item.split(" ")[0]);
                String name = item.split(" ")[1];
                int icon = id == 1 ? R.drawable.my_code : icons[c];
                list.add(new PartMenuBean(id, name, icon, "", categories[c][0], categories[c][1]));
                if (id == 21 || id == 13 || id == 1) {
                    favourites.add(new PartMenuBean(id, name, icon, "", categories[c][0], "1"));
                }
            }
        }
        favourites.addAll(list);
        return favourites;
    }
}
