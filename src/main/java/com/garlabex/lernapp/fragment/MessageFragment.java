/*
 * Shows a pull-to-refresh list of message groups fetched from the server by posting
 * {"clientType":"app"} to CommUrl.postMessageGroup. onCreateView wires the refresh layout, builds
 * the adapter over the shared dataList and fires the first request, and each pull-to-refresh
 * clears the list and requests again. The network callbacks fill dataList and hand it to the
 * adapter. Every callback then ends the refresh animation and switches between the list and the
 * "no data" panel depending on whether dataList holds any items. Load-more is switched off, so
 * only full reloads happen.
 */
package com.garlabex.lernapp.fragment;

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
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.garlabex.lernapp.Bean.MessageBean30;
import com.garlabex.lernapp.R;
import com.garlabex.lernapp.adapter.MessageListAdapter;
import com.garlabex.lernapp.http.CommUrl;
import com.garlabex.lernapp.http.HttpClient;
import com.garlabex.lernapp.http.Netutil;

import java.util.ArrayList;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageFragment extends Fragment{


        /**
         * Prefix for every log tag in this class; request logs also append TAB_YJDL so the three
         * request callbacks can be told apart in the log.
         */
        private String TAG = "MessageFragment====";
        private String TAB_YJDL = "消息状态";
        private RecyclerView recyclerView;
        private LinearLayout noData;
        private MessageListAdapter adapter;
        /**
         * The one list instance given to the adapter, both in its constructor and through getData;
         * it is cleared and refilled in place and never reassigned, so the adapter and the
         * fragment always see the same items.
         */
        private ArrayList<MessageBean30> dataList = new ArrayList<>();
        private RefreshLayout refreshLayout;


        /**
         * 显示空数据状态
         */
        private void showEmptyState() {
                // A detached fragment has no activity, so the visibility change is dropped rather
                // than risking a NullPointerException.
                if (getActivity() == null) {
                        return;
                }
                // Called from network callbacks whose thread is not known here, so the view
                // changes are marshalled to the UI thread.
                getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                                noData.setVisibility(View.VISIBLE);
                                recyclerView.setVisibility(View.GONE);
                        }
                });
        }

        /**
         * 显示数据列表状态
         */
        private void showDataList() {
                if (getActivity() == null) {
                        return;
                }
                getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                                noData.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.VISIBLE);
                        }
                });
        }



        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
                // Inflating with a null parent means the XML root's layout params are not resolved
                // against the container.
                View view = inflater.inflate(R.layout.message_fragment, null);

                recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
                noData =  view.findViewById(R.id.ll_no_data);
                refreshLayout =  view.findViewById(R.id.refreshLayout);
                refreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
                refreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));
                refreshLayout.setOnRefreshListener(new OnRefreshListener() {
                        @Override
                        public void onRefresh(RefreshLayout refreshLayout) {
                                Log.d(TAG+"上拉刷新视图-onRefresh","111111111");
                                // Clearing first empties the shown list while the refresh runs.
                                dataList.clear();
                                adapter.getData(dataList);
                                // Because the list was emptied first, a refresh that fails or
                                // returns an empty array leaves dataList at size 0, and the
                                // callback then shows the empty state instead of stale items.
                                postMessageGroup();
                        }

                });
                // Load-more is disabled, so this listener only logs; the finishLoadMore calls in
                // the callbacks have no loading state to end.
                refreshLayout.setEnableLoadMore(false);
                refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
                        @Override
                        public void onLoadMore(RefreshLayout refreshLayout) {
                                Log.d(TAG+"下拉加载视图-onLoadMore","2222222222222");
                        }
                });

                // The adapter must exist before the postMessageGroup call below, because the
                // success callback calls adapter.getData on it.
                adapter = new MessageListAdapter(dataList,getActivity());
                recyclerView.setAdapter(adapter);
                recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));



                // dataList is a field and can outlive a recreated view, so it is emptied before
                // the first request for this view.
                dataList.clear();
                postMessageGroup();
                return view;
        }

        @Override
        public void onDestroy() {
                super.onDestroy();
        }

        @Override
        public void onResume() {
                super.onResume();
        }

        /**
         * Posts {"clientType":"app"} and replaces the contents of dataList with the returned items
         * when the returned array is non-empty.
         */
        public void postMessageGroup(){
                JSONObject params = new JSONObject();
                String postjson = null;
                try {
                        // put returns the same JSONObject, so the chained toString yields the body
                        // {"clientType":"app"}.
                        postjson = params.put("clientType","app")
                                .toString();
                } catch (JSONException e) {
                        throw new RuntimeException(e);
                }
                Log.d(TAG+TAB_YJDL+"请求参数","====="+postjson.toString());
                String postUrl=CommUrl.postMessageGroup;
                Log.d(TAG+TAB_YJDL+"-请求链接",postUrl.toString());
                // The activity is passed as the request context; all three callbacks touch
                // refreshLayout and dataList, which belong to this fragment's current view.
                Netutil.getInstance().JsonPost(getActivity(), postUrl, postjson,new HttpClient.CallListener() {
                        @Override
                        public void onError(Call call, int errorType, String message) {
                                Log.d(TAG+TAB_YJDL+"获取个人信息-onError",message.toString());
                                // An error keeps whatever is already in dataList. After a
                                // pull-to-refresh, which cleared the list, the size is 0 and the
                                // empty panel shows.
                                refreshLayout.finishRefresh();
                                refreshLayout.finishLoadMore();
                                //暂无数据
                                if(dataList.size()>0){
                                        showDataList();
                                }else {
                                        showEmptyState();
                                }
                        }

                        @Override
                        public void onFailed(Call call, String response) {
                                Log.d(TAG+TAB_YJDL+"-onFailed",response.toString());
                                refreshLayout.finishRefresh();
                                refreshLayout.finishLoadMore();
                                //暂无数据
                                if(dataList.size()>0){
                                        showDataList();
                                }else {
                                        showEmptyState();
                                }
                        }

                        @Override
                        public void onSucceed(Call call, String response) {
                                Log.d(TAG+TAB_YJDL+"-onSucceed",response.toString());
                                try {
                                        JSONObject responseJson = new JSONObject(response);
                                        // Only code 200 is treated as data; any other code shows
                                        // the server's "msg" as a toast and leaves dataList
                                        // untouched.
                                        Integer code = responseJson.getInt("code");
                                        if (code == 200) {
                                                // The "data" value is read as a string and parsed
                                                // again as an array; a non-array value throws and
                                                // lands in the catch below.
                                                JSONArray userJsonArray = new JSONArray(responseJson.getString("data"));
                                                // An empty array leaves dataList as it was, which is
                                                // already empty on the first load and on refresh, so
                                                // the empty state follows.
                                                if(userJsonArray.length()>0){
                                                        // Cleared only once a non-empty array is confirmed,
                                                        // so a successful call replaces the items instead of
                                                        // appending to them.
                                                        dataList.clear();
                                                        for (int i = 0; i < userJsonArray.length(); i++) {
                                                                // Every field is read with a strict getter, so a
                                                                // missing key or wrong type throws. For example, if
                                                                // item 2 of 5 lacks "name", the catch runs with
                                                                // dataList holding only items 0 and 1, and those two
                                                                // are shown without being passed to the adapter
                                                                // again.
                                                                JSONObject itemJsonObject = new JSONObject(userJsonArray.get(i).toString());
                                                                MessageBean30  alertTypesBean = new MessageBean30();
                                                                alertTypesBean.setId(itemJsonObject.getString("id"));
                                                                alertTypesBean.setName(itemJsonObject.getString("name"));
                                                                alertTypesBean.setAlertTypeId(itemJsonObject.getString("alertTypeId"));
                                                                alertTypesBean.setIconImage(itemJsonObject.getString("iconImage"));
                                                                alertTypesBean.setSortNum(itemJsonObject.getInt("sortNum"));
                                                                alertTypesBean.setCreateTime(itemJsonObject.getString("createTime"));
                                                                alertTypesBean.setUpdateTime(itemJsonObject.getString("updateTime"));
                                                                alertTypesBean.setDelFlag(itemJsonObject.getBoolean("delFlag"));
                                                                alertTypesBean.setLastItem(itemJsonObject.getString("lastItem"));
                                                                alertTypesBean.setLastItemReleaseTime(itemJsonObject.getString("lastItemReleaseTime"));
                                                                alertTypesBean.setUnreadCount(itemJsonObject.getString("unreadCount"));
                                                                dataList.add(alertTypesBean);
                                                        }
                                                        // The adapter update is queued on the RecyclerView's
                                                        // UI thread, while the list itself is filled on the
                                                        // callback's thread.
                                                        recyclerView.post(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                        adapter.getData(dataList);
                                                                }
                                                        });
                                                }
                                        }else {
                                                Toaster.show(responseJson.getString("msg"));
                                        }
                                } catch (Exception e) {
                                        e.printStackTrace();
                                        Log.d(TAG+TAB_YJDL+"-onSucceed-异常",e.toString());
                                        Toaster.show("json解析异常"+e.toString());
                                }
                                // Reached after success, a non-200 code or a parse failure, so the
                                // refresh spinner always stops and the list or empty panel matches
                                // dataList's final size.
                                refreshLayout.finishRefresh();
                                refreshLayout.finishLoadMore();
                                //暂无数据
                                if(dataList.size()>0){
                                        showDataList();
                                }else {
                                        showEmptyState();
                                }
                        }
                });

        }

}
