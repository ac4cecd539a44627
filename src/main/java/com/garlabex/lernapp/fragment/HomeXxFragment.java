/*
 * Shows a short list of home-screen messages under a title passed in through the arguments.
 * onCreateView restores the title and sets up the list and a clickable note bar. It calls
 * postMessage only when the title equals the literal checked in the code; any other title shows
 * the empty view straight away. postMessage posts a JSON body asking for the first three messages,
 * and on success it replaces dataList with the parsed HomeMessageBean entries and hands the list
 * to the adapter. Each response path ends in showdata, which shows the list or the empty view
 * depending on whether dataList has entries.
 */
package com.garlabex.lernapp.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.toast.Toaster;
import com.garlabex.lernapp.Bean.HomeMessageBean;
import com.garlabex.lernapp.R;
import com.garlabex.lernapp.activity.HomeActivity30;
import com.garlabex.lernapp.activity.TodoActivity;
import com.garlabex.lernapp.adapter.HomeNoteAdaptre30;
import com.garlabex.lernapp.http.CommUrl;
import com.garlabex.lernapp.http.HttpClient;
import com.garlabex.lernapp.http.Netutil;

import java.util.ArrayList;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeXxFragment extends Fragment {

    private LinearLayout noData;
    private String TAG = "HomeXxFragment====";
    private RecyclerView recyclerView;
    private HomeNoteAdaptre30 adapter;

    /**
     * This list is passed to the adapter's constructor and is refilled in place by postMessage.
     */
    public ArrayList<HomeMessageBean> dataList=new ArrayList<>();
    /**
     * Selects the note bar's click action; it starts at "1".
     */
    private String noteType="1";
    private LinearLayout ll_message_note;
    private String TAB_YJDL="首页消息";
    private String title;
    /** The system recreates the fragment with this one; the title comes back from the arguments. */
    public HomeXxFragment(){
    }

    /**
     * The title is stored in the arguments bundle as well as the field, so onCreateView can read
     * it back after the system recreates the fragment through the empty constructor.
     */
    public HomeXxFragment(String title){
        this.title=title;
        Bundle arguments = new Bundle();
        arguments.putString("title", title);
        setArguments(arguments);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getArguments() and the title are used without null checks, so the fragment must have
        // been created through the title constructor, and the title must be non-null for the
        // equals check below.
        title = getArguments().getString("title");
        View viewIte = inflater.inflate(R.layout.home_xx_layout,null);
        recyclerView = viewIte.findViewById(R.id.recyclerView);
        noData=viewIte.findViewById(R.id.ll_no_data);
        ll_message_note=viewIte.findViewById(R.id.ll_message_note);
        // The empty view starts hidden so it does not show before the first response; showdata
        // later sets its final state.
        noData.setVisibility(View.GONE);
        adapter = new HomeNoteAdaptre30(dataList,getActivity());
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        ll_message_note.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(noteType.equals("1")){
                    HomeActivity30.getInstances().toMessageTab();
                }else{
                    //待办页面
                    startActivity(new Intent(getActivity(), TodoActivity.class));
                }

            }
        });
        if(title.equals("消息")){
            postMessage();
        }else{
            noData.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
        return viewIte;
    }
    /**
     * Posts the visibility switch to the main thread with runOnUiThread: one or more items shows
     * the list, zero items shows the empty view.
     */
    private void showdata(){
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(dataList.size()>0){
                    noData.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }else{
                    noData.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
            }
        });
    }
    //首页消息
    public void postMessage(){
        // The request body asks for page 1 with three items per page, both sent as strings, plus
        // an empty alertType and clientType "app".
        JSONObject jsonObject= new JSONObject();
        String params = null;
        try {
            params = jsonObject.put("current","1")
                    .put("pageSize","3")
                    .put("alertType","").put("clientType","app").toString();
        } catch (JSONException e) {
            // A JSONException from put is rethrown as an unchecked exception, so postMessage
            // declares no checked exceptions.
            throw new RuntimeException(e);
        }

        Log.d(TAG+TAB_YJDL+"请求参数","====="+params.toString());
        String url = CommUrl.postHomeMessage;
        Log.d(TAG+TAB_YJDL+"-请求链接",url.toString());
        Netutil.getInstance().JsonPost(getActivity(), url, params,new HttpClient.CallListener(){

            @Override
            public void onFailed(Call call, String s) {
                Log.d(TAG+TAB_YJDL+"-onFailed", s.toString());
                showdata();
            }

            @Override
            public void onSucceed(Call call, String s) {
                Log.d(TAG+TAB_YJDL+"-onSucceed", s.toString());
                try {
                    JSONObject jsonObject2=new JSONObject(s);
                    if(jsonObject2.getInt("code")==200){
                        JSONArray jsonArray2 = new JSONArray(jsonObject2.getString("data"));
                        if(jsonArray2.length()>0){
                            // The list is cleared only after a non-empty array arrives, so each
                            // call replaces the earlier messages, while an empty array leaves the
                            // earlier ones on screen.
                            dataList.clear();
                            for (int i = 0; i <jsonArray2.length() ; i++) {
                                JSONObject jsonObject3 = new JSONObject(jsonArray2.get(i).toString());
                                HomeMessageBean homeMessageBean = new HomeMessageBean();
                                homeMessageBean.setId(jsonObject3.getString("id"));
                                homeMessageBean.setMasterTitle(jsonObject3.getString("masterTitle"));
                                homeMessageBean.setContent(jsonObject3.getString("content"));
                                homeMessageBean.setReleaseDate(jsonObject3.getString("releaseDate"));
                                homeMessageBean.setNeedButton(jsonObject3.getBoolean("needButton"));
                                homeMessageBean.setButtonAction(jsonObject3.getString("buttonAction"));
                                homeMessageBean.setAlertType(jsonObject3.getString("alertType"));
                                homeMessageBean.setAlertTypeName(jsonObject3.getString("alertTypeName"));
                                dataList.add(homeMessageBean);
                            }

                            // recyclerView.post hands the adapter update to the main thread.
                            recyclerView.post(new Runnable() {
                                @Override
                                public void run() {
                                    adapter.getData(dataList);
                                }
                            });
                        }

                    }else{
                        Toaster.show(jsonObject2.getString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d(TAG+TAB_YJDL+"-onSucceed-异常", e.toString());
                    // A parse error is also shown to the user as a toast that contains the
                    // exception text.
                    Toaster.show("json解析异常"+e.toString());
                }
                // showdata runs after success, after server errors and after parse errors, so
                // after each response the empty view matches the contents of dataList.
                showdata();
            }

            @Override
            public void onError(Call call, int statusCode, String s) {
                Log.d(TAG+TAB_YJDL+"获取个人信息-onError", s.toString());
                showdata();
            }
        });
    }
}
