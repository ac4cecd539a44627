/*
 * Lists the online courses of one training class. onCreateView reads the class id from the
 * arguments, clears kcvdList, binds it to FeaturdeFcAdapter and calls getPxData for page 1.
 * getPxData sends a GET for ten required courses of that page for the class. On code 200 it turns
 * each entry into a FratueKcBean, appends it to kcvdList and then posts the list to the adapter.
 * Other codes show the server's msg as a toast, and errors are only logged.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.toast.Toaster;
import com.garlabex.lernapp.R;
import com.garlabex.lernapp.adapter.FeaturdeFcAdapter;
import com.garlabex.lernapp.http.CommUrl;
import com.garlabex.lernapp.http.HttpClient;
import com.garlabex.lernapp.http.Netutil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

public class FratuedKcFragment extends Fragment {

    private RecyclerView recyclerView;
    private FeaturdeFcAdapter adapter;
    private String   TAG="FratuedKcFragment====";
    /**
     * Shared by the view and the network callback; each page's rows are appended, so they build up
     * until onCreateView clears the list.
     */
    private ArrayList<FratueKcBean> kcvdList=new ArrayList<>();
    private String id,TAB="获取线上课程";
    /**
     * Nothing in this class changes page, so only page 1 is ever requested.
     */
    private int page=1;
    /** The system recreates the fragment with this one; the class id comes back from the arguments. */
    public FratuedKcFragment() {
    }
    /**
     * Also stores the class id in the arguments, where onCreateView reads it; getPxData sends it
     * as classId.
     */
    public FratuedKcFragment(String str) {
        this.id = str;
        Bundle arguments = new Bundle();
        arguments.putString("id", str);
        setArguments(arguments);
    }
    public void getPxData(int page){

        // current carries the page number passed in, pageSize asks for ten rows, and required is
        // always sent as true.
        Map<String,Object> map=new HashMap<>();
        map.put("current",page);
        map.put("pageSize",10);
        map.put("classId",id);
        map.put("required",true);
        Log.d(TAG+TAB+"-请求参数",map.toString());
        String url= CommUrl.getPxKcMessage;
        Log.d(TAG+TAB+"-请求链接",url.toString());
        Netutil.getInstance().get(getActivity(), url, map, new HttpClient.CallListener() {
            @Override
            public void onError(Call call, int errorCode, String ErrorMsg) {
                Log.d(TAG+TAB+"-onError",ErrorMsg.toString());

            }

            @Override
            public void onFailed(Call call, String failedMsg) {
                Log.d(TAG+TAB+"-onFailed",failedMsg.toString());

            }

            @Override
            public void onSucceed(Call call, String response) {
                Log.d(TAG+TAB+"-onSucceed",response.toString());
                try {
                    JSONObject jsonObject=new JSONObject(response);
                    if (jsonObject.getInt("code")==200){
                        JSONArray array=new JSONArray(jsonObject.getString("data"));
                        for (int i=0;i<array.length();i++){
                            JSONObject object=new JSONObject(array.get(i).toString());
                            FratueKcBean fratueKcBean=new FratueKcBean();
                            fratueKcBean.setName(object.getString("name"));
                            fratueKcBean.setCourseId(object.getString("courseId"));
                            fratueKcBean.setClassHour(object.getString("classHour"));
                            fratueKcBean.setLearningProgress(object.getInt("learningProgress"));
                            // Each row is tagged with the class id that was sent in the request.
                            fratueKcBean.setClassid(id);
                            // teacherNameList is parsed as an array and stored back as its JSON
                            // text; a value that is not an array throws and ends the loop, and
                            // rows already added are then not posted to the adapter.
                            fratueKcBean.setTeacher(new JSONArray(object.getString("teacherNameList")).toString());
                            kcvdList.add(fratueKcBean);
                        }
                        // View.post runs the adapter update on the main thread.
                        recyclerView.post(new Runnable() {
                            @Override
                            public void run() {
                                adapter.getData(kcvdList);
                            }
                        });
                    }else{
                        Toaster.show(jsonObject.getString("msg"));
                    }
                }catch (Exception e){
                    Log.d(TAG+TAB+"-onSucceed-异常",e.toString());

                    e.printStackTrace();
                }
            }
        });
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        id = getArguments().getString("id");
        View view = inflater.inflate(R.layout.featur_kc_layout, null);

        recyclerView = view.findViewById(R.id.recyclerView);


        // A new view loads page 1 again, so rows kept from an earlier view are dropped first.
        kcvdList.clear();
        adapter = new FeaturdeFcAdapter(kcvdList, getActivity());
        recyclerView.setAdapter(adapter);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        // Nested scrolling is off, so the list does not pass its scrolling on to a scrolling
        // parent.
        recyclerView.setNestedScrollingEnabled(false);

        // The adapter is bound before the request starts, because onSucceed posts into it.
        getPxData(page);
        return view;
    }
}
