/*
 * Shows a paged list of news items for one publishing unit and lets the user follow or unfollow
 * that unit. The unit's id, name and head image arrive as extras in the launching Intent. onCreate
 * wires the views and the pull-to-refresh and load-more gestures, and both gestures go through
 * init, which requests the page held in the shared page counter. getStudyList appends each parsed
 * item to dataList, the list shared with the adapter, and viewDtaaaa then stops the refresh
 * indicators and switches between the list and the empty view. postToGuanzhu sends the follow or
 * unfollow action and, when the server answers code 200, updates isGuanzhu and the button.
 */
package com.garlabex.lernapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.hjq.toast.Toaster;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.garlabex.lernapp.BaseActivity30;
import com.garlabex.lernapp.Bean.HomeRecommendBean;
import com.garlabex.lernapp.R;
import com.garlabex.lernapp.adapter.NewsGZAdapter302;
import com.garlabex.lernapp.http.CommUrl;
import com.garlabex.lernapp.http.HttpClient;
import com.garlabex.lernapp.http.Netutil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MeiTiActitvity extends BaseActivity30 {

    /**
     * Prefix for every log tag; TAB or TAB_GZ is appended to tell list-request logs from
     * follow-request logs.
     */
    private String TAG="MeiTiActitvity====";

    private ImageView head;
    private TextView guanzhu;
    private RecyclerView recyclerView;

    /**
     * The same instance is handed to the adapter in onCreate, so clearing or appending here
     * changes what the adapter holds.
     */
    private ArrayList<HomeRecommendBean> dataList=new ArrayList<>();
    /**
     * One-based page number sent as "current"; load-more raises it before the request and refresh
     * resets it to 1.
     */
    private int page=1;//页数

    private LinearLayout noData,back;//暂无数据 返回
    private TextView tvName;
    /**
     * Read from the Intent extra "id" and sent both as newsColumnCode in the list request and as
     * unitId in the follow request.
     */
    private String id;
    /**
     * Starts as true, so the first tap sends "unfollow"; it only changes after the server answers
     * code 200.
     */
    private boolean isGuanzhu=true;//是否关注
    private RefreshLayout refreshLayout;
    private NewsGZAdapter302 adapter;
    private String TAB="获取媒体列表";
    private String TAB_GZ="关注/取消";

    /**
     * Requests whatever page the page field holds at the moment of the call.
     */
    private void init() {
        getStudyList(page);
    }

    //刷新页面和数据
    private void viewDtaaaa() {
            // Posted to the UI thread because it is called from the network callbacks.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Both indicators are finished because this method does not know which gesture
                    // started the request.
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    // The check uses the whole accumulated list, so a load-more that returns
                    // nothing still leaves the earlier pages visible.
                    if (dataList.size() > 0) {
                        noData.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                    } else {
                        noData.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }
                }
            });
    }






    //媒体列表接口
    public void getStudyList(int pages) {

        // For the first load-more this map holds current 2, pageSize 10, newsColumnCode as the
        // unit id and type "unit".
        Map<String, Object> map = new HashMap<>();
        map.put("current", pages);
        map.put("pageSize", 10);
        map.put("newsColumnCode", id);
        map.put("type", "unit");
        Log.d(TAG+TAB+"-请求参数",map.toString());
        String url = CommUrl.getV2NewsColum;
        Log.d(TAG+TAB+"-请求链接",url.toString());
        Netutil.getInstance().get(this, url, map, new HttpClient.CallListener() {

            @Override
            public void onError(Call call, int responseCode, String exception) {
                Log.d(TAG+TAB+"获取个人信息-onError",exception.toString());
                // Rolls the counter back after a failed page: load-more moved page from 1 to 2,
                // the call fails, page returns to 1, and the next load-more asks for page 2 again.
                // The pages > 1 test keeps page from dropping below 1.
                if (pages > 1 && page == pages) page--;
                viewDtaaaa();
            }

            @Override
            public void onFailed(Call call, String exception) {
                Log.d(TAG+TAB+"-onFailed",exception.toString());
                if (pages > 1 && page == pages) page--;
                viewDtaaaa();
            }

            @Override
            public void onSucceed(Call call, String response) {
                Log.d(TAG+TAB+"-onSucceed",response.toString());

                try {
                    JSONObject res = new JSONObject(response);
                    if (res.getInt("code") == 200) {
                        // The data field is read as a string and parsed again into an array.
                        JSONArray array = new JSONArray(res.getString("data"));
                        // When the array is empty nothing is appended and the adapter is not
                        // called, but viewDtaaaa below still updates the empty view.
                        if (array.length() > 0) {
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject arrData =new JSONObject(array.get(i).toString());
                                Log.d(TAG+TAB+"-第"+i+"列",arrData.toString());

                                HomeRecommendBean bean = new HomeRecommendBean();
                                bean.setFiveNews(arrData.getBoolean("onlyShowTitle"));//是否为五个区块
                                bean.setBanner(false);
                                bean.setId(arrData.getString("id"));//id
                                bean.setName(arrData.getString("releaseUnitName"));//发布单位名称
                                bean.setTitle(arrData.getString("masterTitle"));//主题
                                bean.setTime(arrData.getString("releaseDate"));//时间
                                bean.setHeadimg(arrData.getString("releaseUnitImageUrl"));//头像
                                bean.setVideoUrl(arrData.getString("resourceUrl"));//视频链接
                                bean.setTypeValue(arrData.getString("typeValue"));//第几个板块

                                // typeValue "2" marks a video item, which keeps only the first
                                // image through setImg. Every other type keeps all of its images
                                // through setImglist.
                                if(arrData.getString("typeValue").equals("2")){
                                    //视频区块 只拿第一张图片
                                    bean.setVideo(true);
                                    JSONArray imgArr=new JSONArray(arrData.getString("imageList"));
                                    if(imgArr.length()>0){
                                        bean.setImg(imgArr.get(0).toString());
                                    }

                                }else{
                                    //其他区块获取全部图片
                                    bean.setVideo(false);
                                    ArrayList<String> imgList = new ArrayList<>();
                                    JSONArray imgArr=new JSONArray(arrData.getString("imageList"));
                                    for(int j=0;j< imgArr.length();j++){
                                        imgList.add(imgArr.get(j).toString());
                                    }
                                    bean.setImglist(imgList);
                                }
                                dataList.add(bean);
                            }
                            // Passes the full accumulated list, not just this page, to the adapter
                            // on the UI thread.
                            MeiTiActitvity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Log.d("推荐列表",""+dataList.size()+"====");
                                    adapter.getData(dataList);
                                }
                            });

                        }
                    } else {
                        // For a non-200 code the server's msg text is shown as a toast.
                        Toaster.show(res.getString("msg"));
                    }

                } catch (Exception e) {
                    // Any missing key or bad JSON lands here. The method does not return early, so
                    // the viewDtaaaa call below still stops the indicators.
                    Log.d(TAG+TAB+"-onSucceed-异常",e.toString());
                    e.printStackTrace();
                }
                // Reached on every success path, whether the code was 200, was not, or parsing
                // threw.
                viewDtaaaa();
            }
        });

    }



    @Override
    public void onBackPressed() {
        //监听返回键
        super.onBackPressed();
        // Runs after the default back handling, the same as the back button in the layout.
        finish();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.meiti_layout);

        Intent intent = getIntent();
        String img = intent.getStringExtra("head");
        String name = intent.getStringExtra("name");
        // Must be set before init runs at the end of onCreate, because the first request reads id.
        id=intent.getStringExtra("id");

        head=findViewById(R.id.im_head);
        recyclerView=findViewById(R.id.recyclerView);
        guanzhu=findViewById(R.id.tv_guanzhu);
        noData=findViewById(R.id.ll_no_data);
        back=findViewById(R.id.ll_view_back);
        tvName=findViewById(R.id.tv_name);

        recyclerView.setScrollbarFadingEnabled(false);//始终显示滚动条
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));

        //刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                Log.d(TAG+"上拉刷新视图-onRefresh","111111111");
                // Clears the shared list and notifies the adapter before the request, so the old
                // items disappear at once and page 1 refills the list.
                dataList.clear();
                adapter.notifyDataSetChanged();
                page=1;
                //去请求接口
                init();
            }
        });
        //加载
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                Log.d(TAG+"下拉加载视图-onLoadMore","2222222222222");
                // Incremented before the request; if the call fails, the callback in getStudyList
                // rolls it back.
                page++;
                //去请求接口
                init();

            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        guanzhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The action depends on the current state: followed sends "unfollow", not followed
                // sends "follow".
                if(isGuanzhu){
                    postToGuanzhu("unfollow");
                }else{
                    postToGuanzhu("follow");
                }
            }
        });

        adapter = new NewsGZAdapter302(dataList, this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        final RequestOptions options = new RequestOptions().skipMemoryCache(false);
        //加载圆角图片
        RequestOptions options2 = RequestOptions.bitmapTransform(new CircleCrop());
        // Shows the head image from the Intent, cropped to a circle.
        Glide.with(this).load(img).apply(options2).into(head);

        tvName.setText(name);

        // Loads page 1 once every view and listener is set up.
        init();

    }


    /**
     * Posts a JSON body of unitId and action, where action is "follow" or "unfollow". A
     * JSONException from building it is rethrown unchecked.
     */
    public  void postToGuanzhu(String isguanzhu) {
        //媒体 关注/取消关注

        JSONObject data = new JSONObject();
        String  res;
        try {
            res= data.put("unitId", id)
                    .put("action", isguanzhu).toString();
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        Log.d(TAG+TAB_GZ+"请求参数","====="+res.toString());
        String url = CommUrl.postGuanzhu;
        Log.d(TAG+TAB_GZ+"-请求链接",url.toString());
        Netutil.getInstance().JsonPost(MeiTiActitvity.this, url,res, new HttpClient.CallListener() {
            // Errors are only logged; the button and isGuanzhu stay as they were, so the next tap
            // repeats the same action.
            @Override
            public void onError(Call call, int responseCode, String exception) {
                Log.d(TAG+TAB_GZ+"onError",exception.toString());

            }

            @Override
            public void onFailed(Call call, String exception) {
                Log.d(TAG+TAB_GZ+"-onFailed",exception.toString());
            }

            @Override
            public void onSucceed(Call call, String response) {
                Log.d(TAG+TAB_GZ+"-onSucceed",response.toString());
                try {
                    JSONObject res = new JSONObject(response);
                    if (res.getInt("code") == 200) {
                        // Updates run on the UI thread. "follow" sets the state to followed with
                        // the grey background and the text 已关注, and any other action sets it back
                        // to not followed.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    if(isguanzhu.equals("follow")){
                                        isGuanzhu=true;
                                        guanzhu.setText("已关注");
                                        guanzhu.setBackgroundResource(R.drawable.zixunm_messsage_gz_bg_grey);
                                        Toaster.show("关注成功");
                                    }else{
                                        isGuanzhu=false;
                                        guanzhu.setText("关注");
                                        guanzhu.setBackgroundResource(R.drawable.zixunm_messsage_gz_bg);
                                        Toaster.show("已取消关注");
                                    }
                                }catch(Exception e){

                                }
                            }
                        });

                    } else {
                        Toaster.show(res.getString("msg"));
                    }
                } catch (Exception e) {
                    // A response that is not JSON, or has no code field, is logged and shown to
                    // the user as a toast with the exception text.
                    e.printStackTrace();
                    Log.d(TAG+TAB_GZ+"-onSucceed-异常",e.toString());
                    Toaster.show("json解析异常"+e.toString());
                }

            }
        });
    }




}
