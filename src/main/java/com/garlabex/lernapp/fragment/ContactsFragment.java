/*
 * Lists contacts. onCreateView seeds contList with two fixed entries with id -1, binds
 * ContactsAdapter and calls getContasData. That request sends a GET with no parameters. On code
 * 200 it appends each returned id, name and photograph after the fixed entries and posts the list
 * to the adapter. Other codes show the server's msg as a toast, and errors and failures are only
 * logged.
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

public class ContactsFragment extends Fragment {
    private String TAG="ContactsFragment====";
    private RecyclerView recyclerView;
    private ContactsAdapter adapter;
    /**
     * Shared by the fixed rows and the network callback; it is cleared only in onCreateView, so
     * each new view starts again from the two fixed rows.
     */
    private ArrayList<ContactsBean> contList=new ArrayList<>();
    private String TAB="通讯录";

    public void getContasData(){
        // The parameter map stays empty, so the request carries no query values.
        HashMap<String,Object> map=new HashMap<>();
        Log.d(TAG+TAB+"请求参数",map.toString());
        String url=CommUrl.getContasList;
        Log.d(TAG+TAB+"-请求链接",url.toString());
        Netutil.getInstance().get(getActivity(), url, map, new HttpClient.CallListener() {
            @Override
            public void onError(Call call, int errorCode, String ErrorMsg) {
                Log.d(TAG+TAB+"获取个人信息-onError",ErrorMsg.toString());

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
                    // Only code 200 fills the list; data must be a JSON array, or its string form,
                    // of objects that each have id, name and photograph.
                    if (jsonObject.getInt("code")==200){
                        JSONArray array=new JSONArray(jsonObject.getString("data"));
                        for (int i=0;i<array.length();i++){
                            JSONObject object=new JSONObject(array.get(i).toString());
                            ContactsBean contactsBean=new ContactsBean();
                            contactsBean.setId(object.getInt("id"));
                            contactsBean.setName(object.getString("name"));
                            contactsBean.setHead(object.getString("photograph"));
                            // Rows are appended, not replaced, so server contacts follow the two
                            // fixed rows.
                            contList.add(contactsBean);
                        }
                        // View.post runs the adapter update on the main thread that owns the
                        // RecyclerView.
                        recyclerView.post(new Runnable() {
                            @Override
                            public void run() {
                                adapter.getData(contList);
                            }
                        });
                    }else{
                        Toaster.show(jsonObject.getString("msg"));
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    Log.d(TAG+TAB+"-onSucceed-异常",e.toString());
                    Toaster.show("异常"+e.toString());
                }

            }
        });
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.contacts_layout,null);
        recyclerView=view.findViewById(R.id.recyclerView);
        contList.clear();
        ContactsBean c1=new ContactsBean();
        // The fixed rows get id -1, a value set here rather than taken from the server.
        c1.setId(-1);
        c1.setName("内设机构");
        contList.add(c1);
        ContactsBean c2=new ContactsBean();
        c2.setId(-1);
        c2.setName("下级单位");
        contList.add(c2);
        adapter=new ContactsAdapter(contList,getActivity());
         recyclerView.setAdapter(adapter);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(getActivity());
         recyclerView.setLayoutManager(linearLayoutManager);
         // Called only after the adapter exists, because onSucceed posts into it.
         getContasData();
        return view;
    }
}
