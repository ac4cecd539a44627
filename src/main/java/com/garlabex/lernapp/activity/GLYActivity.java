/*
 * Lists the current user's menu groups. onCreate gives the adapter the dataList instance and a
 * vertical layout, then calls getMenu. getMenu sends a GET with no parameters, turns each array
 * entry into a MyMenuAABean holding its name and its raw "children" text, and posts the refilled
 * list to the adapter on the UI thread. dataList is shared by the adapter and the network
 * callback. It is cleared only when the reply holds at least one entry, so an empty, failed or
 * non-200 reply leaves the earlier contents in place.
 */
package com.garlabex.lernapp.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garlabex.lernapp.BaseActivity30;
import com.garlabex.lernapp.Bean.MyMenuAABean;
import com.garlabex.lernapp.R;
import com.garlabex.lernapp.adapter.MyEmnuAAAdapter;
import com.garlabex.lernapp.http.CommUrl;
import com.garlabex.lernapp.http.HttpClient;
import com.garlabex.lernapp.http.Netutil;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

public class GLYActivity extends BaseActivity30 {

    private ImageView back;
    private MyEmnuAAAdapter adapter;
    private RecyclerView recyclerView;
    //数据源
    private ArrayList<MyMenuAABean> dataList = new ArrayList<>();
    private String TAG = "GLYActivity====";
    private String TABMENU = "获取个人菜单";

    public void getMenu() {
        // Left empty; the menu request carries no parameters.
        HashMap<String, Object> map = new HashMap<>();
        String toMenu = CommUrl.toMenu;
        Log.d(TAG + TABMENU + "-请求链接", toMenu.toString());
        Netutil
                .getInstance()
                .get(this, toMenu, map, new HttpClient.CallListener() {
                    @Override
                    public void onError(Call call, int errorCode, String errorMsg) {
                        Log.d(TAG + TABMENU + "-onError", errorMsg.toString());
                    }

                    @Override
                    public void onFailed(Call call, String errorMsg) {
                        Log.d(TAG + TABMENU + "-onFailed", errorMsg.toString());
                    }

                    @Override
                    public void onSucceed(Call call, String result) {
                        Log.d(TAG + TABMENU + "-onSucceed", result.toString());
                        try {
                            /*
                             * 解析Json对象
                             */
                            JSONObject jsonObjectMain = new JSONObject(result);
                            // Replies with any other code are ignored after logging.
                            if (jsonObjectMain.getInt("code") == 200) {
                                // "data" is read as text and parsed again, so it must hold a JSON
                                // array.
                                JSONArray jsonDatas = new JSONArray(jsonObjectMain.getString("data"));

                                // An empty array keeps the old list and does not touch the
                                // adapter.
                                if (jsonDatas.length() > 0) {
                                    dataList.clear();
                                    for (int i = 0; i < jsonDatas.length(); i++) {
                                        // Each element is reparsed from its text, so every element
                                        // must be a JSON object.
                                        JSONObject jsonData = new JSONObject(jsonDatas.get(i).toString());


                                        MyMenuAABean myMenuAABean = new MyMenuAABean();
                                        // A missing "name" or "children" throws and stops the
                                        // loop. The list is then left cleared and only partly
                                        // refilled, and the adapter is not called.
                                        myMenuAABean.setMenuTitle(jsonData.getString("name"));
                                        // "children" is stored as its raw text, not parsed here.
                                        myMenuAABean.setDataList(jsonData.getString("children"));
                                        dataList.add(myMenuAABean);
                                    }

                                    // post runs the adapter update on the UI thread, after the
                                    // parsing on this callback.
                                    recyclerView.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            adapter.getData(dataList);
                                        }
                                    });

                                }
                            }
                        } catch (Exception e) {
                            Log.d(TAG + TABMENU + "-onSucceed-异常", e.toString());
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void onCreate(@Nullable Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        setContentView(R.layout.gly_layout);
        WindowInit();
        back = findViewById(R.id.tv_cel);
        recyclerView = findViewById(R.id.recyclerView);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The adapter is created before getMenu runs, so the callback never finds it null.
        adapter = new MyEmnuAAAdapter(dataList, this);

        recyclerView.setAdapter(adapter);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Called last, after the adapter and layout manager are attached.
        getMenu();
    }
}
