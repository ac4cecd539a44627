/*
 * Shows a horizontal strip of resource categories above a grid of resources for the selected
 * category. getResFl fetches the categories, drops one by its label, marks the first kept one as
 * selected and stores its value in thisID. It then hands the list to the strip adapter and calls
 * getResFile for that category. Tapping a different category rebuilds the category list with the
 * new selection, picks the grid's column count, clears dataList and fetches again. getResFile tags
 * each request with a sequence number, so only the response to the latest request reaches the
 * grid; errors and failures are only logged.
 */
package com.garlabex.lernapp.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.toast.Toaster;
import com.garlabex.lernapp.Bean.ResurceBean;
import com.garlabex.lernapp.Bean.ResurceBeanType;
import com.garlabex.lernapp.R;
import com.garlabex.lernapp.adapter.StudyResurceAdapter;
import com.garlabex.lernapp.adapter.StudyShuaiResAdapter;
import com.garlabex.lernapp.http.CommUrl;
import com.garlabex.lernapp.http.HttpClient;
import com.garlabex.lernapp.http.Netutil;
import com.garlabex.lernapp.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

public class StudyResurceFragment extends Fragment implements View.OnClickListener {


    private  String TAG = "StudyResurceFragment====";

    /**
     * Adapter for the category strip; it is given typelist and told of each change through
     * getData.
     */
    private StudyShuaiResAdapter adapter;

    /**
     * Adapter for the resource grid, built over dataList.
     */
    private StudyResurceAdapter adapter_show;

    private ArrayList<ResurceBean> dataList = new ArrayList<>();
    /**
     * Categories in server order, minus the skipped label; at most one has its select flag set.
     */
    private ArrayList<ResurceBeanType> typelist = new ArrayList<>();


    private RecyclerView recyclerView;
    private RecyclerView recyclerView_list;

    /**
     * Value of the selected category; while it is empty, no resource request is made.
     */
    private String thisID ="";

    private String TAB = "获取数字资源分类";
    private int page = 1;
    /**
     * Counts getResFile calls. Each call takes the next number, and only the response carrying the
     * latest number is applied.
     */
    private int resSeq = 0;

    /**
     * Results are appended to dataList, so callers clear it first when switching category. Both
     * callers in this class request page 1.
     */
    public void getResFile(int page,String idd){
        Map<String,Object> parma = new HashMap<>();
        parma.put("current",page+"");
        // Parameters are sent as strings, with up to 100 items per page.
        parma.put("pageSize","100");
        parma.put("typeId",idd);
        String urll = CommUrl.getResFile;
        // Incremented on the calling thread before the request, so a later call always holds a
        // larger number than any request still pending.
        final int seq = ++resSeq;
        Log.d(TAG+TAB+"-请求链接",urll.toString());

        Netutil.getInstance().get(getActivity(),urll, parma, new HttpClient.CallListener() {
            @Override
            public void onError(Call call, int errorCode, String message) {
                Log.d(TAG+TAB+"-onError",message.toString());
            }

            @Override
            public void onFailed(Call call, String msg) {
                Log.d(TAG+TAB+"-onFailed",msg.toString());
            }

            @Override
            public void onSucceed(Call call, String result) {
                Log.d(TAG+TAB+"-onSucceed",result.toString());

                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int statuscode = jsonObject.getInt("code");
                    if(statuscode==200){
                        JSONArray jsonArray = new JSONArray(jsonObject.getString("data"));
                        // Items are parsed into a local list, so dataList is not touched until the
                        // UI-thread block decides the response is still current.
                        final ArrayList<ResurceBean> got = new ArrayList<>();
                        for(int i=0;i<jsonArray.length();i++){
                            JSONObject jsonObject1 = new JSONObject(jsonArray.get(i).toString());
                            ResurceBean resurceBean = new ResurceBean();
                            resurceBean.setId(jsonObject1.getString("id"));
                            resurceBean.setName(jsonObject1.getString("name"));
                            resurceBean.setImageUrl(jsonObject1.getString("imageUrl"));
                            resurceBean.setBriefIntroduction(jsonObject1.getString("briefIntroduction"));
                            resurceBean.setUrl(jsonObject1.getString("url"));
                            got.add(resurceBean);
                        }
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Stale responses are dropped. Tapping category A (seq 1) and then
                                // B (seq 2) sets resSeq to 2, so A's reply, even if it arrives
                                // last, fails the check 1 == 2 and is discarded.
                                if(seq==resSeq){
                                    dataList.addAll(got);
                                    adapter_show.getData(dataList);
                                }
                            }
                        });

                    }else{
                        Toaster.show(jsonObject.getString("msg"));
                    }
                } catch (Exception e) {
                    Log.d(TAG+TAB+"-onSucceed-异常",e.toString());
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * The request sends no parameters. Categories are appended to typelist, which onCreateView
     * empties before calling this.
     */
    public void getResFl(){
        Map<String,Object> parma = new HashMap<>();
        String urll = CommUrl.getResFl;
        Log.d(TAG+TAB+"-请求链接",urll.toString());

        Netutil.getInstance().get(getActivity(),urll, parma, new HttpClient.CallListener() {
            @Override
            public void onError(Call call, int errorCode, String message) {
                Log.d(TAG+TAB+"-onError",message.toString());
            }

            @Override
            public void onFailed(Call call, String msg) {
                Log.d(TAG+TAB+"-onFailed",msg.toString());
            }

            @Override
            public void onSucceed(Call call, String result) {
                Log.d(TAG+TAB+"-onSucceed",result.toString());

                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int statuscode = jsonObject.getInt("code");
                    if(statuscode==200){
                        JSONArray jsonArray = new JSONArray(jsonObject.getString("data"));
                        for(int i=0;i<jsonArray.length();i++){
                            JSONObject jsonObject1 = new JSONObject(jsonArray.get(i).toString());
                            //跳过该分类
                            if(!jsonObject1.getString("label").equals("内蒙古图书馆")){
                                ResurceBeanType resurceBeanType = new ResurceBeanType();
                                resurceBeanType.setLabel(jsonObject1.getString("label"));
                                resurceBeanType.setValue(jsonObject1.getString("value"));
                                // The first kept category becomes the initial selection, and its
                                // value in thisID drives the first resource request.
                                if(typelist.size()==0){
                                    resurceBeanType.setSelect(true);
                                    thisID = jsonObject1.getString("value");
                                }else{
                                    resurceBeanType.setSelect(false);
                                }
                                typelist.add(resurceBeanType);
                            }
                        }
                        for(int i=0;i<typelist.size();i++){
                            Log.d("打印list",typelist.get(i).isSelect()+"===========");
                        }
                        // The adapter receives the list before getResFile starts, so the
                        // highlighted category and the first grid load use the same thisID.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                adapter.getData(typelist);
                                // If no category came back or every one was skipped, thisID stays
                                // empty and no resource request is sent.
                                if(!thisID.equals("")){
                                    getResFile(1,thisID);
                                }
                            }
                        });
                    }else{
                        Toaster.show(jsonObject.getString("msg"));
                    }
                } catch (Exception e) {
                    Log.d(TAG+TAB+"-onSucceed-异常",e.toString());
                    e.printStackTrace();
                }
            }
        });

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.study_resource_layout,null);


        // The view with id recyclerView is the resource grid; the field named recyclerView holds
        // the category strip instead.
        recyclerView_list = view.findViewById(R.id.recyclerView);



        recyclerView = view.findViewById(R.id.recyclerView_type);
        adapter = new StudyShuaiResAdapter(typelist);
        recyclerView.setAdapter(adapter);
        LinearLayoutManager ms=new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(ms);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

                // Tapping the category that is already selected does nothing, so the grid is
                // neither cleared nor reloaded.
                if(!thisID.equals(typelist.get(position).getValue())){
                    thisID = typelist.get(position).getValue();

                    // New beans are built with only the tapped position selected, and typelist is
                    // then pointed at this new list after the old list object is emptied.
                    ArrayList<ResurceBeanType> alist = new ArrayList<>();

                    for(int i=0;i<typelist.size();i++){

                        ResurceBeanType resurceBeanType = new ResurceBeanType();
                        resurceBeanType.setLabel(typelist.get(i).getLabel());
                        resurceBeanType.setValue(typelist.get(i).getValue());
                        if(i==position){
                            resurceBeanType.setSelect(true);
                        }else{
                            resurceBeanType.setSelect(false);
                        }
                        alist.add(resurceBeanType);
                    }
                    typelist.clear();
                    typelist = alist;

                    // Category value 5 gets a two-column grid and every other category gets four
                    // columns; the layout manager is replaced on each switch.
                    if(thisID.equals("5")){
                        GridLayoutManager des=new GridLayoutManager(getContext(),2);
                        recyclerView_list.setLayoutManager(des);
                    }else{
                        GridLayoutManager des=new GridLayoutManager(getContext(),4);
                        recyclerView_list.setLayoutManager(des);
                    }


                    // The strip adapter receives the new list, since typelist no longer refers to
                    // the list the adapter was constructed with.
                    adapter.getData(typelist);
                    // thisID is empty here only if the tapped category's value is empty. Otherwise
                    // the grid is emptied and notified before page 1 of the new category is
                    // fetched.
                    if(!thisID.equals("")){
                        dataList.clear();
                        adapter_show.notifyDataSetChanged();
                        getResFile(1,thisID);
                    }
                }
            }
        });

        adapter_show = new StudyResurceAdapter(dataList,getActivity());
        recyclerView_list.setAdapter(adapter_show);
        // The grid has four columns until the first category tap sets the count.
        GridLayoutManager layoutManager1= new GridLayoutManager(getContext(),4);
        recyclerView_list.setLayoutManager(layoutManager1);

        // The fields outlive the fragment's view, so they are reset before loading. Without this,
        // a recreated view would add the categories a second time, and getResFl's check for an
        // empty typelist, which picks the first selection, would never pass.
        typelist.clear();
        dataList.clear();
        thisID = "";
        getResFl();



        return view;//返回view对象
    }

    @Override
    public void onClick(View v) {

    }
}
