/*
 * Shows a contacts list that starts with two fixed entries and then appends contacts fetched from
 * CommUrl.getContasList. onCreate seeds contList and binds it to ContactsAdapter before
 * requesting. getContasData calls Netutil's get with no parameters, parses a code/data/msg
 * response into ContactsBean rows, and hands the grown list to the adapter through getData on the
 * RecyclerView's queue.
 */
package com.garlabex.lernapp.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.toast.Toaster;
import com.garlabex.lernapp.BaseActivity;
import com.garlabex.lernapp.Bean.ContactsBean;
import com.garlabex.lernapp.R;
import com.garlabex.lernapp.adapter.ContactsAdapter;
import com.garlabex.lernapp.http.CommUrl;
import com.garlabex.lernapp.http.HttpClient;
import com.garlabex.lernapp.http.Netutil;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

public class ContactsActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private LinearLayout back;
    private ContactsAdapter adapter;

    private String TAG="ContactsActivity====";
    private ArrayList<ContactsBean> contList = new ArrayList<>();
    private String TAB = "通讯录";
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setStatusBarColor(getColor(R.color.white));
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.contacts_layout);

        recyclerView = findViewById(R.id.recyclerView);
        back = findViewById(R.id.ll_view_back);

        // Both seeded entries use id -1 and set no head, unlike server rows, which take their id
        // and photo from the response.
        ContactsBean contactsBean = new ContactsBean();
        contactsBean.setId(-1);
        contactsBean.setName("内设机构");
        contList.add(contactsBean);

        ContactsBean contactsBean2 = new ContactsBean();
        contactsBean2.setId(-1);
        contactsBean2.setName("下级单位");
        contList.add(contactsBean2);


        adapter  = new ContactsAdapter(contList,ContactsActivity.this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        getContasData();
    }

    @Override
    public void onResume() {
        super.onResume();


    }

    public void getContasData() {
        showFlower();
        // The map stays empty, so the request carries no parameters.
        HashMap map = new HashMap<>();

        Log.d(TAG+TAB+"请求参数",map.toString());
        String getContasList = CommUrl.getContasList;
        Log.d(TAG+TAB+"-请求链接",getContasList.toString());


        // onError and onFailed only log and call showFlower_gone; the list keeps just the two
        // seeded entries.
        Netutil.getInstance().get(ContactsActivity.this, getContasList , map, new HttpClient.CallListener() {
            @Override
            public void onError(Call call, int state, String errmsg) {
                Log.d(TAG+TAB+"获取个人信息"+"-onError",errmsg.toString());
                showFlower_gone();
            }

            @Override
            public void onFailed(Call call, String errmsg) {
                Log.d(TAG+TAB+"-onFailed",errmsg.toString());
                showFlower_gone();
            }

            @Override
            public void onSucceed(Call call, String cbmsg) {
                Log.d(TAG+TAB+"-onSucceed",cbmsg.toString());
                try {
                    JSONObject json = new JSONObject(cbmsg);
                    int code = json.getInt("code");
                    // Only code 200 is handled as success; any other code shows the server's msg
                    // as a toast.
                    if (code == 200){
                        // data is read as a string and reparsed, so it must hold a JSON array; a
                        // missing or non-array value falls into the catch below.
                        JSONArray dataarry = new JSONArray(json.getString("data"));
                        for (int i = 0; i < dataarry.length(); i++) {
                            JSONObject object = new JSONObject(dataarry.get(i).toString());
                            ContactsBean contactsBean = new ContactsBean();
                            contactsBean.setId(object.getInt("id"));
                            contactsBean.setName(object.getString("name"));
                            // The server's photograph field is stored as the bean's head.
                            contactsBean.setHead(object.getString("photograph"));
                            // Rows are appended after the two seeded entries; contList is not
                            // cleared here, so each call adds to what is already there.
                            contList.add(contactsBean);
                        }
                        // Posting through the view runs the adapter update on the UI thread after
                        // parsing is complete.
                        recyclerView.post(new Runnable() {
                            @Override
                            public void run() {
                                adapter.getData(contList);
                            }
                        });

                    }else {
                        Toaster.show(json.getString("msg"));
                        showFlower_gone();
                    }

                } catch (Exception e) {
                    // A missing field in any row ends parsing here and shows a toast with the
                    // exception. Rows already added stay in contList, but the adapter is not
                    // refreshed.
                    e.printStackTrace();
                    Log.d(TAG+TAB+"-onSucceed-异常",e.toString());
                    Toaster.show("异常"+e.toString());
                }
                // Runs after every onSucceed path, including the error code and the exception.
                showFlower_gone();
            }
        });
    }

}
