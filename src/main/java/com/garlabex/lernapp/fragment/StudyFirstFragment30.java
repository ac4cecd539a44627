/*
 * Builds a study home screen with a rotating banner, one notice line, one featured live session,
 * six personal counters, and grid previews of training, courses, columns, teachers and digital
 * resources. onCreateView binds the views, gives each list its adapter and then sends eight
 * independent HTTP requests. Each success handler parses the JSON body, goes on only when code is
 * 200, fills one of the fragment's list fields and hands that list to its adapter on the main
 * thread. Those list fields are shared by onCreateView, the pull-to-refresh listener and the
 * handlers, so the order of clearing and filling decides what is shown. The resource preview is a
 * two-step chain: the category request selects a category into thisID and only then loads files
 * for it, and tapping another category repeats the second step.
 */
package com.garlabex.lernapp.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.hjq.toast.Toaster;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;
import com.garlabex.lernapp.AppCtion;
import com.garlabex.lernapp.Bean.BannerBean;
import com.garlabex.lernapp.Bean.ResurceBean;
import com.garlabex.lernapp.Bean.ResurceBeanType;
import com.garlabex.lernapp.Bean.StudyCloimnBean;
import com.garlabex.lernapp.Bean.StudyCourseKcBean;
import com.garlabex.lernapp.Bean.TeacherBean;
import com.garlabex.lernapp.Bean.TrainingListBean;
import com.garlabex.lernapp.R;
import com.garlabex.lernapp.activity.LearningCenterActivity;
import com.garlabex.lernapp.activity.LiveActivity;
import com.garlabex.lernapp.activity.MyClassActivity;
import com.garlabex.lernapp.activity.MyKSListActivity30;
import com.garlabex.lernapp.activity.MyLiveActivity;
import com.garlabex.lernapp.activity.MyPJListActivity30;
import com.garlabex.lernapp.activity.MyStudyListActivity;
import com.garlabex.lernapp.activity.MyZSListActivity30;
import com.garlabex.lernapp.activity.WebViewActivity;
import com.garlabex.lernapp.adapter.StudyFirstPxAdapter30;
import com.garlabex.lernapp.adapter.StudyFirstxxAdapter30;
import com.garlabex.lernapp.adapter.StudyFirstzlAdapter30;
import com.garlabex.lernapp.adapter.StudyMsAdapter30;
import com.garlabex.lernapp.adapter.StudyResurceAdapter;
import com.garlabex.lernapp.adapter.StudyShuaiResAdapter;
import com.garlabex.lernapp.http.CommUrl;
import com.garlabex.lernapp.http.HttpClient;
import com.garlabex.lernapp.http.Netutil;
import com.garlabex.lernapp.listener.OnItemClickListener;
import com.garlabex.lernapp.util.SingleRoundedCornerTransformation;
import com.garlabex.lernapp.util.SpaceItemDecoration;
import com.garlabex.lernapp.util.SpaceItemDecoration2;
import com.garlabex.lernapp.util.SpaceItemDecoration3;
import com.garlabex.lernapp.util.SpaceItemDecoration4;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnBannerListener so that banner taps reach OnBannerClick directly; the banner is
 * registered with this instance in onCreateView.
 */
public class StudyFirstFragment30 extends Fragment implements OnBannerListener {

    /**
     * Assigned in onCreateView, so it holds the instance whose view was created most recently and
     * is null before any view exists. Callers of getInstances, such as code updating the counters
     * through studycont, get that null until then.
     */
    public static StudyFirstFragment30 studyFirstFragment30;
    private Banner banner;
    private TextView tvNote;
    /**
     * Each section's RecyclerView sits inside one scrolling page; recyclerzy_type is the
     * horizontal category strip and recyclerzy is the resource grid driven by it.
     */
    private RecyclerView recyclerPx, recyclerxx, recyclerzl, recyclerms, recyclerzy, recyclerzy_type;
    private StudyFirstPxAdapter30 pxAdapter;
    private StudyFirstxxAdapter30 xxAdapter;
    private StudyFirstzlAdapter30 zlAdapter;
    private StudyMsAdapter30 msAdapter;
    private StudyShuaiResAdapter adapter_zy_type;
    private StudyResurceAdapter zyAdapter;

    private LinearLayout studyLearning, note_ll, ll_view_live,
            ll_wdbj, ll_wdkc, ll_wdzb, ll_wdks, ll_wdzs, ll_wdpj,
            ll_ztpx, ll_kcxx, ll_xxzl, ll_msfc, ll_szzy,ll_name;
    private TextView tv_xxzx_wdkc, tv_xxzx_wdzb, tv_xxzx_wdbj, tv_xxzx_wdks, tv_xxzx_wdzs, tv_xxzx_wdpj, tv_notic_time, tv_status, tv_live_name, tv_live_time, tv_live_btn;
    private RefreshLayout refreshLayout;
    private ImageView study_zb_im;

    private String TAG = "StudyFirstFragment30====";
    /**
     * imgList holds only the image URLs that the banner adapter draws. bannerList holds the
     * matching BannerBean, with its jump URL, at the same index. getBanner fills both in one loop,
     * which is what lets a banner position index bannerList.
     */
    private List<String> imgList = new ArrayList<>();
    private ArrayList<BannerBean> bannerList = new ArrayList<>();
    /**
     * Every list below is passed by reference to its adapter in onCreateView and later handed over
     * again through the adapter's getData after a request changes it.
     */
    private ArrayList<TrainingListBean> pxList = new ArrayList<>();
    private ArrayList<StudyCourseKcBean> xxList = new ArrayList<>();
    private ArrayList<StudyCloimnBean> zlList = new ArrayList<>();
    private ArrayList<TeacherBean> msList = new ArrayList<>();
    private ArrayList<ResurceBean> zyList =new ArrayList<>();
    /**
     * Resource categories for the horizontal strip. The item click handler replaces this field
     * with a new list, so any code holding the old reference no longer sees the current selection.
     */
    private ArrayList<ResurceBeanType> typelist = new ArrayList<>();

    /**
     * Value of the selected resource category. An empty string means no category is selected, and
     * both places that request files skip the request in that case.
     */
    private String thisID ="";

    /**
     * Readable labels appended to TAG in log output, so that each request's URL, response and
     * errors can be told apart in the log. TAB is shared by the teacher and resource requests.
     */
    private String  TABgetBanner = "获取学院轮播图",
            TABNewsData = "获取网络培训一条",
            TABSTUDY = "获取学习专栏前两条",
            TABNEWSPOST = "获取通知前两条",
            TABLIVE = "获取精彩直播列表前两条",
            TAB_KCLIST = "获取课程列表前2条",
            TAB_ZY="数字资源前8条",
            TAB="名师资源前3条";
    private int page = 1;

    public static StudyFirstFragment30 getInstances() {
        return studyFirstFragment30;
    }

    /**
     * Loads imgURL into the given view with 15-pixel rounded corners and falls back to default_img
     * if loading fails. The click listener it sets does nothing, so a tap on the image is consumed
     * with no effect. imgText is not read.
     */
    private  void LodingImgRadius(ImageView radiusImageView ,String imgURL,String imgText){
        Glide.with(getActivity())
                .load(imgURL)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(15)))
                .error(R.drawable.default_img)
                .into(radiusImageView);
        radiusImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates without a parent, so layout_ attributes on the root of study_first_layout30 are
        // not resolved against the container.
        View view = inflater.inflate(R.layout.study_first_layout30, null);
        // Published before any request is sent, so other screens can reach this instance while its
        // data is still loading.
        studyFirstFragment30 = this;

        banner = view.findViewById(R.id.study_banner);
        tvNote = view.findViewById(R.id.tv_notice);
        study_zb_im = view.findViewById(R.id.study_zb_im);

        recyclerPx = view.findViewById(R.id.recyclerview_px);
        // Nested scrolling is switched off on each section list so that the outer page handles all
        // scrolling and the lists do not scroll on their own.
        recyclerPx.setNestedScrollingEnabled(false);
        recyclerxx = view.findViewById(R.id.recyclerview_xx);
        recyclerxx.setNestedScrollingEnabled(false);
        recyclerzl = view.findViewById(R.id.recyclerview_zl);
        recyclerzl.setNestedScrollingEnabled(false);
        recyclerms = view.findViewById(R.id.recyclerview_ms);
        recyclerms.setNestedScrollingEnabled(false);
        recyclerzy = view.findViewById(R.id.recyclerView_zy);
        recyclerzy.setNestedScrollingEnabled(false);
        recyclerzy_type =view.findViewById(R.id.recyclerView_zy_type);

        studyLearning = view.findViewById(R.id.ll_learn_study);
        note_ll = view.findViewById(R.id.study_forst_ll_tz);
        tv_notic_time = view.findViewById(R.id.tv_notic_time);

        ll_view_live = view.findViewById(R.id.ll_view_live);

        ll_wdbj = view.findViewById(R.id.ll_wdbj);
        ll_wdkc = view.findViewById(R.id.ll_wdkc);
        ll_wdzb = view.findViewById(R.id.ll_wdzb);
        ll_wdks = view.findViewById(R.id.ll_wdks);
        ll_wdzs = view.findViewById(R.id.ll_wdzs);
        ll_wdpj = view.findViewById(R.id.ll_wdpj);

        ll_ztpx = view.findViewById(R.id.ll_ztpx);
        ll_kcxx = view.findViewById(R.id.ll_kcxx);
        ll_xxzl = view.findViewById(R.id.ll_xxzl);
        ll_msfc = view.findViewById(R.id.ll_msfc);
        ll_szzy = view.findViewById(R.id.ll_szzy);

        tv_xxzx_wdkc = view.findViewById(R.id.tv_xxzx_wdkc);
        tv_xxzx_wdzb = view.findViewById(R.id.tv_xxzx_wdzb);
        tv_xxzx_wdbj = view.findViewById(R.id.tv_xxzx_wdbj);
        tv_xxzx_wdks = view.findViewById(R.id.tv_xxzx_wdks);
        tv_xxzx_wdzs = view.findViewById(R.id.tv_xxzx_wdzs);
        tv_xxzx_wdpj = view.findViewById(R.id.tv_xxzx_wdpj);

        tv_status = view.findViewById(R.id.tv_status);
        tv_live_name = view.findViewById(R.id.tv_live_name);
        tv_live_time = view.findViewById(R.id.tv_live_time);
        tv_live_btn = view.findViewById(R.id.tv_live_btn);

        refreshLayout = view.findViewById(R.id.refreshLayout);
        // The classic header shows the pull-down refresh indicator and the footer the load-more
        // indicator; only a refresh listener is set.
        refreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        refreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                Log.d(TAG + "上拉刷新视图-onRefresh", "111111111");
                // These lists are cleared first because their success handlers add to the
                // list instead of replacing it. The training and course lists also stop accepting
                // items once they reach their caps of 2 and 4. Without this clear they would keep
                // showing the old items. imgList is cleared and handed to the banner together with
                // bannerList so that both stay the same length.
                bannerList.clear();
                imgList.clear();
                // Giving the banner the emptied imgList right away removes the old pages until
                // getBanner delivers new ones.
                banner.setDatas(imgList);
                pxList.clear();
                zlList.clear();
                xxList.clear();
                getBanner();
                getWLPX_Data();
                getStudyList();
                getNewsPost();
                getLiveData();
                getCourseKcData();
                // The indicator is closed as soon as the six requests have been sent, not when
                // they answer, so sections may still change after the spinner disappears. Teacher
                // and resource sections are not reloaded here.
                refreshLayout.finishRefresh();
            }
        });

        // A TextView marquee scrolls only while the view is selected or focused; selecting it
        // starts the scrolling of the notice text.
        tvNote.setSelected(true);

        // Placeholder notice shown until getNewsPost replaces it with the newest notice title.
        tvNote.setText("关于部分服务器系统升级的通知   关于部分服务器系统升级的通知   关于部分服务器系统升级的通知");

        //适配器
        banner.setAdapter(new BannerImageAdapter<String>(imgList) {
            // Draws each banner URL with 15-pixel rounded corners and shows banner_im if the image
            // cannot load. The chained calls after the adapter add a circle page indicator and
            // move to the next page every 3000 ms.
            @Override
            public void onBindView(BannerImageHolder holder, String data, int position, int size) {
                //圆角
                Glide.with(holder.itemView)
                        .load(data)
                        .error(R.drawable.banner_im)
                        .apply(RequestOptions.bitmapTransform(new RoundedCorners(15)))
                        .into(holder.imageView);
            }
        }).setIndicator(new CircleIndicator(getActivity())).setLoopTime(3000);

        // Training preview in two columns; getWLPX_Data keeps at most two items, so it fills one
        // row.
        pxAdapter = new StudyFirstPxAdapter30(pxList, getActivity());
        recyclerPx.setAdapter(pxAdapter);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        recyclerPx.setLayoutManager(gridLayoutManager);
        recyclerPx.setNestedScrollingEnabled(false);
        recyclerPx.addItemDecoration(new SpaceItemDecoration(15));

        // Course preview in two columns; getCourseKcData admits up to four items, which fills at
        // most two rows.
        xxAdapter = new StudyFirstxxAdapter30(xxList, getActivity());
        recyclerxx.setAdapter(xxAdapter);
        GridLayoutManager gridLayoutManager2 = new GridLayoutManager(getContext(), 2);
        recyclerxx.setLayoutManager(gridLayoutManager2);
        recyclerxx.setNestedScrollingEnabled(false);
        recyclerxx.addItemDecoration(new SpaceItemDecoration(15));

        // Column preview in two columns. It uses SpaceItemDecoration3 for spacing, unlike the
        // training and course grids above.
        zlAdapter = new StudyFirstzlAdapter30(zlList, getActivity());
        recyclerzl.setAdapter(zlAdapter);
        GridLayoutManager gridLayoutManager3 = new GridLayoutManager(getContext(), 2);
        recyclerzl.setLayoutManager(gridLayoutManager3);
        recyclerzl.setNestedScrollingEnabled(false);
        recyclerzl.addItemDecoration(new SpaceItemDecoration3(15));

        // Teacher preview in three columns, matching the page size of 3 requested by getTeacher.
        msAdapter = new StudyMsAdapter30(msList, getActivity());
        recyclerms.setAdapter(msAdapter);
        GridLayoutManager gridLayoutManager_ms = new GridLayoutManager(getContext(), 3);
        recyclerms.setLayoutManager(gridLayoutManager_ms);
        recyclerms.setNestedScrollingEnabled(false);
        recyclerms.addItemDecoration(new SpaceItemDecoration2(15));

        // Horizontal category strip. Its selection drives which files getResFile loads into the
        // resource grid.
        adapter_zy_type = new StudyShuaiResAdapter(typelist);
        recyclerzy_type.setAdapter(adapter_zy_type);
        LinearLayoutManager gridLayoutManager_zy_type = new LinearLayoutManager(getActivity(),LinearLayoutManager.HORIZONTAL,false);
        recyclerzy_type.setLayoutManager(gridLayoutManager_zy_type);
        adapter_zy_type.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // A tap on the category that is already selected does nothing; the list is rebuilt
                // and files are requested only when the tapped value differs from thisID.
                if(!thisID.equals(typelist.get(position).getValue())){
                    thisID = typelist.get(position).getValue();
                    // Copies each category with only label and value, then sets select to true
                    // only at the tapped position. Example: tapping position 2 of three categories
                    // yields select flags false, false, true.
                    ArrayList<ResurceBeanType> temp = new ArrayList<>();
                    for (int i = 0; i < typelist.size(); i++) {
                        ResurceBeanType brand = new ResurceBeanType();
                        brand.setLabel(typelist.get(i).getLabel());
                        brand.setValue(typelist.get(i).getValue());
                        if(i==position){
                            brand.setSelect(true);
                        }else{
                            brand.setSelect(false);
                        }
                        temp.add(brand);
                    }
                    // The old list is cleared before the field is pointed at the new copy, and the
                    // adapter is handed the new list so that it draws the updated flags.
                    typelist.clear();
                    typelist = temp;
                    adapter_zy_type.getData(typelist);
                    // A category whose value is empty is marked selected but triggers no file
                    // request, so the grid keeps the files of the previous category.
                    if(!thisID.equals("")){
                        getResFile(thisID);
                    }
                }
            }
        });

        //数字资源
        zyAdapter = new StudyResurceAdapter(zyList, getActivity());
        recyclerzy.setAdapter(zyAdapter);
        // Resource grid in four columns; getResFile asks for eight items, which fill two rows.
        GridLayoutManager gridLayoutManager_zy = new GridLayoutManager(getContext(), 4);
        recyclerzy.setLayoutManager(gridLayoutManager_zy);
        recyclerzy.setNestedScrollingEnabled(false);
        recyclerzy.addItemDecoration(new SpaceItemDecoration4(15));


        // Banner taps go to OnBannerClick, which looks up the jump URL by position in bannerList.
        banner.setOnBannerListener(this);
        // Each of the six shortcut rows below opens its own activity with no extras; the counters
        // above them are filled separately.
        ll_wdbj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), MyClassActivity.class));
            }
        });
        ll_wdkc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), MyStudyListActivity.class));

            }
        });

        ll_wdzb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), MyLiveActivity.class));
            }
        });
        ll_wdks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), MyKSListActivity30.class));

            }
        });
        ll_wdzs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), MyZSListActivity30.class));

            }
        });
        ll_wdpj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), MyPJListActivity30.class));

            }
        });
        studyLearning.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), LearningCenterActivity.class));
            }
        });

        // The five section headers do not open screens themselves; each passes a fixed number, 2
        // through 6, to the shared StudyFragment30 instance's getData.
        ll_ztpx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StudyFragment30.getInstances().getData(2);
            }
        });
        ll_kcxx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StudyFragment30.getInstances().getData(3);
            }
        });
        ll_xxzl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StudyFragment30.getInstances().getData(4);
            }
        });
        ll_msfc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StudyFragment30.getInstances().getData(5);
            }
        });
        ll_szzy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StudyFragment30.getInstances().getData(6);
            }
        });

        // Initial load of all eight sections. Each request answers on its own, so the sections may
        // fill in any order. Lists kept from an earlier view are cleared first.
        msList.clear();
        typelist.clear();
        zlList.clear();
        pxList.clear();
        xxList.clear();
        getBanner();
        getWLPX_Data();
        getStudyList();
        getNewsPost();
        getLiveData();
        getCourseKcData();
        // The teacher and category requests run only when the view is created; the refresh handler
        // does not repeat them.
        getTeacher();
        getResFl();

        // Copies the six counters from HomeFragemnt30 when that instance exists; otherwise the
        // labels keep their layout text until studycont is called.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(HomeFragemnt30.getInstances()!=null){
                    tv_xxzx_wdkc.setText(HomeFragemnt30.getInstances().wdkc+"");
                    tv_xxzx_wdzb.setText(HomeFragemnt30.getInstances().wdzb+"");
                    tv_xxzx_wdbj.setText(HomeFragemnt30.getInstances().wdbj+"");
                    tv_xxzx_wdks.setText(HomeFragemnt30.getInstances().wdks+"");
                    tv_xxzx_wdzs.setText(HomeFragemnt30.getInstances().wdzs+"");
                    tv_xxzx_wdpj.setText(HomeFragemnt30.getInstances().wdpj+"");
                }


            }
        });

        return view;
    }

    /**
     * Requests up to five banner items and fills bannerList and imgList together. Success with an
     * empty array hides the banner; errors and failures only log and leave the current pages in
     * place.
     */
    private void getBanner() {
        Map<String, Object> params = new HashMap<>();
        // size limits the result to five pages and columnId selects which group of banners the
        // server returns.
        params.put("size", 5);
        params.put("columnId", 3);
        String url = CommUrl.getBanner;
        Log.d(TAG + TABgetBanner + "-请求链接", url.toString());
        Netutil.getInstance().get(getActivity(), url, params, new HttpClient.CallListener() {
            @Override
            public void onError(Call call, int errCode, String errorMsg) {
                Log.d(TAG + TABgetBanner + "-onError", errorMsg.toString());
            }

            @Override
            public void onFailed(Call call, String errorMsg) {
                Log.d(TAG + TABgetBanner + "-onFailed", errorMsg.toString());
            }

            @Override
            public void onSucceed(Call call, String response) {
                Log.d(TAG + TABgetBanner + "-onSucceed", response.toString());
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.getInt("code");
                    //一回应的通知警告是否成功
                    if (code == 200) {
                        // Both lists are cleared only after a successful response, so a failed
                        // request leaves the previous banner pages and their jump URLs untouched.
                        bannerList.clear();
                        imgList.clear();
                        JSONArray jsonArray = new JSONArray(jsonObject.getString("data"));
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jo = new JSONObject(jsonArray.get(i).toString());
                            BannerBean bb = new BannerBean();
                            bb.setImgUrl(jo.getString("imageUrl"));
                            bb.setJumpUrl(jo.getString("jumpUrl"));
                            bannerList.add(bb);
                            imgList.add(jo.getString("imageUrl"));
                        }
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // An empty result hides the banner. A later non-empty load makes it
                                // visible again.
                                if(imgList.size()>0){
                                    banner.setDatas(imgList);
                                    banner.setVisibility(View.VISIBLE);
                                }else{
                                    banner.setVisibility(View.GONE);
                                }
                            }
                        });

                    } else {
                        // A non-200 code shows the server's msg as a toast; parsing errors,
                        // including a missing field, are only logged by the catch below.
                        Toaster.show(jsonObject.getString("msg"));
                    }
                } catch (Exception e) {
                    Log.d(TAG + TABgetBanner + "-onSucceed-异常2", e.toString());
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void OnBannerClick(Object data, int position) {
        // Opens the web view with lx set to banner and path set to the jump URL of the tapped
        // page. Position indexes bannerList, which getBanner keeps in step with the image list the
        // banner displays.
        startActivity(new Intent(getActivity(), WebViewActivity.class).putExtra("lx","banner").putExtra("path",bannerList.get(position).getJumpUrl()));

    }

    /**
     * Loads the first page of training items with a page size of 2 and appends them to pxList. An
     * empty result leaves the adapter as it was.
     */
    public void getWLPX_Data() {
        Map<String, Object> params = new HashMap<>();
        params.put("current", 1);
        params.put("pageSize", 2);
        String url = CommUrl.getTrainingList;
        Log.d(TAG + TABNewsData + "-请求链接", url.toString());
        Netutil.getInstance().get(getActivity(), url, params, new HttpClient.CallListener() {
            @Override
            public void onError(Call call, int errCode, String errorMsg) {
                Log.d(TAG + TABNewsData + "获取个人信息-onError", errorMsg.toString());
            }

            @Override
            public void onFailed(Call call, String errorMsg) {
                Log.d(TAG + TABNewsData + "-onFailed", errorMsg.toString());
            }

            @Override
            public void onSucceed(Call call, String response) {
                Log.d(TAG + TABNewsData + "-onSucceed", response.toString());
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.getInt("code");
                    //一回应的通知警告是否成功
                    if (code == 200) {
                        JSONArray jsonArray = new JSONArray(jsonObject.getString("data"));

                        if (jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jo = new JSONObject(jsonArray.get(i).toString());
                                TrainingListBean temp = new TrainingListBean();
                                temp.setId(jo.getString("id"));
                                temp.setName(jo.getString("name"));
                                temp.setImageUrl(jo.getString("imageUrl"));
                                temp.setStartTime(jo.getString("startTime"));
                                temp.setEndTime(jo.getString("endTime"));
                                temp.setRequiredClassHour(jo.getString("requiredClassHour"));
                                temp.setOptionalClassHour(jo.getString("optionalClassHour"));
                                temp.setParticipants(jo.getString("participants"));
                                temp.setStatus(jo.getString("status"));
                                // The cap of 2 holds even if the server returns more items or the
                                // list was not cleared; with 3 items and an empty list, only the
                                // first two are added.
                                if (pxList.size() < 2) {
                                    pxList.add(temp);
                                }

                            }
                            // Posting to the RecyclerView runs the adapter update on the main
                            // thread through the view's own message queue.
                            recyclerPx.post(new Runnable() {
                                @Override
                                public void run() {
                                    pxAdapter.getData(pxList);
                                }
                            });
                        }


                    } else {
                        Toaster.show(jsonObject.getString("msg"));
                    }
                } catch (Exception e) {
                    Log.d(TAG + TABNewsData + "-onSucceed-异常", e.toString());
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sends a JSON body instead of query parameters: page 1, page size 2 and the category id held
     * in AppCtion.KCid, then appends parsed courses to xxList.
     */
    public void getCourseKcData() {
        //获取课程列表--前两条
        JSONObject jo = new JSONObject();
        final String tabstr;
        try {
            // put returns the same JSONObject, so the chain builds one body; JSONException is
            // turned into an unchecked exception because the values are fixed keys and plain
            // values.
            tabstr = jo.put("current",1).
                    put("pageSize",2).
                    put("categoryId", AppCtion.KCid).
                    toString();
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        Log.d(TAG + TAB_KCLIST + "-请求参数", tabstr.toString());
        final String url = CommUrl.getCourseData;

        Log.d(TAG + TAB_KCLIST + "-请求链接", url.toString());
        Netutil.getInstance().JsonPost(getActivity(), url, tabstr, new HttpClient.CallListener() {
            @Override
            public void onError(Call call, int errCode, String errorMsg) {
                Log.d(TAG + TAB_KCLIST + "-onError", errorMsg.toString());
            }

            @Override
            public void onFailed(Call call, String errorMsg) {
                Log.d(TAG + TAB_KCLIST + "-onFailed", errorMsg.toString());
            }

            @Override
            public void onSucceed(Call call, String response) {
                Log.d(TAG + TAB_KCLIST + "-onSucceed", response.toString());
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.getInt("code");
                    //一回应的通知警告是否成功
                    if (code == 200) {
                        JSONArray jsonArray = new JSONArray(jsonObject.getString("data"));
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jo = new JSONObject(jsonArray.get(i).toString());
                            StudyCourseKcBean bb = new StudyCourseKcBean();
                            bb.setId(jo.getString("id"));
                            bb.setTitle(jo.getString("name"));
                            bb.setImgUrl(jo.getString("coverPicture"));
                            bb.setTime(jo.getString("createTime"));
                            bb.setPeriod(jo.getString("period"));
                            // Items beyond four are dropped; with an empty list and six items in
                            // the response, the first four are kept and the log below prints 4.
                            if (xxList.size() < 4) {
                                xxList.add(bb);
                            }
                        }
                        Log.d(TAG + TAB_KCLIST + "-列表数量", xxList.size() + "===");
                        recyclerxx.post(new Runnable() {
                            @Override
                            public void run() {
                                // The adapter is updated only when the RecyclerView is not in a
                                // layout pass; if it is, this update is skipped and the list shows
                                // its old contents.
                                if (!recyclerxx.isComputingLayout()) {
                                    xxAdapter.getData(xxList);
                                }

                            }
                        });

                    } else {
                        Toaster.show(jsonObject.getString("msg"));
                    }
                } catch (Exception e) {
                    Log.d(TAG + TAB_KCLIST + "-onSucceed-异常", e.toString());
                    e.printStackTrace();
                }
            }
        });

    }


    /**
     * Loads the first four column items for group 1 and appends every parsed item to zlList with
     * no cap, so the refresh listener's clear is what keeps the count at the page size.
     */
    public void getStudyList() {

        Map<String, Object> params = new HashMap<>();
        params.put("current", 1);
        params.put("pageSize", 4);
        params.put("groupId", "1");
        String url = CommUrl.getColumData;
        Log.d(TAG + TABSTUDY + "-请求链接", url.toString());
        Netutil.getInstance().get(getActivity(), url, params, new HttpClient.CallListener() {
            @Override
            public void onError(Call call, int errCode, String errorMsg) {
                Log.d(TAG + TABSTUDY + "-onError", errorMsg.toString());
            }

            @Override
            public void onFailed(Call call, String errorMsg) {
                Log.d(TAG + TABSTUDY + "-onFailed", errorMsg.toString());
            }

            @Override
            public void onSucceed(Call call, String response) {
                Log.d(TAG + TABSTUDY + "-onSucceed", response.toString());
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.getInt("code");
                    //一回应的通知警告是否成功
                    if (code == 200) {
                        JSONArray jsonArray = new JSONArray(jsonObject.getString("data"));
                        if (jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jo = new JSONObject(jsonArray.get(i).toString());
                                StudyCloimnBean temp = new StudyCloimnBean();
                                temp.setId(jo.getString("id"));
                                temp.setImgUrl(jo.getString("imageUrl"));
                                temp.setTitle(jo.getString("name"));
                                // Item name goes into the bean's title; the adapter reads title,
                                // image and id from these beans.
                                zlList.add(temp);
                            }
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    zlAdapter.getData(zlList);
                                }
                            });
                        }


                    } else {
                        Toaster.show(jsonObject.getString("msg"));
                    }
                } catch (Exception e) {
                    Log.d(TAG + TABSTUDY + "-onSucceed-异常", e.toString());
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Fetches the single newest notice from column 6. Its title replaces the marquee text and its
     * createTime goes into the time label.
     */
    public void getNewsPost() {
        Map<String, Object> params = new HashMap<>();
        params.put("current", 1);
        params.put("pageSize", 1);
        params.put("columnId", "6");
        String url = CommUrl.getNews;
        Log.d(TAG + TABNEWSPOST + "-请求链接", url.toString());
        Netutil.getInstance().get(getActivity(), url, params, new HttpClient.CallListener() {
            @Override
            public void onError(Call call, int errCode, String errorMsg) {
                Log.d(TAG + TABNEWSPOST + "-onError", errorMsg.toString());
            }

            @Override
            public void onFailed(Call call, String errorMsg) {
                Log.d(TAG + TABNEWSPOST + "-onFailed", errorMsg.toString());
            }

            @Override
            public void onSucceed(Call call, String response) {
                Log.d(TAG + TABNEWSPOST + "-onSucceed", response.toString());
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.getInt("code");
                    //一回应的通知警告是否成功
                    if (code == 200) {
                        JSONArray jsonArray = new JSONArray(jsonObject.getString("data"));
                        // An empty array hides the whole notice row; a later response with an item
                        // makes it visible again.
                        if (jsonArray.length()>=1) {
                            JSONObject jo =new JSONObject(jsonArray.get(0).toString());
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The row is made visible before the fields are read, so if
                                    // title or createTime is missing, the row shows with whatever
                                    // text was set before the failing read.
                                    try {
                                        note_ll.setVisibility(View.VISIBLE);
                                        tvNote.setText(jo.getString("title"));
                                        tv_notic_time.setText(jo.getString("createTime"));
                                    }catch (Exception e){
                                    }
                                }
                            });

                        } else {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    note_ll.setVisibility(View.GONE);
                                }
                            });

                        }


                    } else {
                        Toaster.show(jsonObject.getString("msg"));
                    }
                } catch (Exception e) {
                    Log.d(TAG + TABNEWSPOST + "-onSucceed-异常", e.toString());
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Fetches up to two live sessions but displays only the first one in the single live card,
     * including image, name, time range, status badge and action button.
     */
    public void getLiveData() {
        //获取精彩直播
        Map<String, Object> params = new HashMap<>();
        params.put("current", 1);
        params.put("pageSize", 2);
        String url = CommUrl.getLiveList;
        Log.d(TAG + TABLIVE + "-请求链接", url.toString());
        Netutil.getInstance().get(getActivity(), url, params, new HttpClient.CallListener() {
            @Override
            public void onError(Call call, int errCode, String errorMsg) {
                Log.d(TAG + TABLIVE + "-onError", errorMsg.toString());
            }

            @Override
            public void onFailed(Call call, String errorMsg) {
                Log.d(TAG + TABLIVE + "-onFailed", errorMsg.toString());
            }

            @Override
            public void onSucceed(Call call, String response) {
                Log.d(TAG + TABLIVE + "-onSucceed", response.toString());
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.getInt("code");

                    //一回应的通知警告是否成功
                    if (code == 200) {
                        JSONArray jsonArray = new JSONArray(jsonObject.getString("data"));
                        if (jsonArray.length() > 0) {
                            // Only element 0 is parsed; the second requested item is never read.
                            JSONObject jsonData = new JSONObject(jsonArray.get(0).toString());

                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        ll_view_live.setVisibility(View.VISIBLE);
                                        Glide.with(getActivity())
                                                .load(jsonData.getString("imageUrl"))
                                                .error(R.drawable.study_first_zb_zwt)
                                                .transform(new SingleRoundedCornerTransformation(15, SingleRoundedCornerTransformation.Corner.TOP_LEFT))
                                                .into(study_zb_im);

                                        tv_live_name.setText(jsonData.getString("name"));
                                        tv_live_time.setText(jsonData.getString("startTime") + "-" + jsonData.getString("endTime"));
                                        // Status inProgress gets the live badge and a green
                                        // button; finished gets a grey badge and an orange button;
                                        // any other value, including an unknown one, is shown as
                                        // about to start.
                                        if (jsonData.getString("status").equals("inProgress")) {
                                            tv_status.setText("直播进行中");
                                            tv_status.setTextColor(Color.parseColor("#FFFFFF"));
                                            tv_status.setBackgroundResource(R.drawable.study_first_zb_status_bg);
                                            tv_live_btn.setText("观看直播");
                                            tv_live_btn.setTextColor(Color.parseColor("#1EC263"));
                                        } else if (jsonData.getString("status").equals("finished")) {
                                            tv_status.setText("直播已结束");
                                            tv_status.setTextColor(Color.parseColor("#FFFFFF"));
                                            tv_status.setBackgroundResource(R.drawable.study_first_zb_status_bg_grey);
                                            tv_live_btn.setText("直播已结束");
                                            tv_live_btn.setTextColor(Color.parseColor("#FF9E4F"));
                                        } else {
                                            tv_status.setText("即将开始");
                                            tv_status.setTextColor(Color.parseColor("#FFFFFF"));
                                            tv_status.setBackgroundResource(R.drawable.study_first_zb_status_bg_grey);
                                            tv_live_btn.setText("直播即将开始");
                                            tv_live_btn.setTextColor(Color.parseColor("#FF9E4F"));
                                        }
                                        // The click handler rereads the same jsonData object, so
                                        // it acts on the session shown when the card was bound,
                                        // not on any newer response.
                                        tv_live_btn.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                try {
                                                    if (jsonData.getString("status").equals("inProgress")) {
                                                        if (jsonData.getString("observationStyles").equals("1")) {
                                                            Intent intent = new Intent(getActivity(), LiveActivity.class);
                                                            intent.putExtra("id", jsonData.getString("id"));
                                                            intent.putExtra("type", "1");
                                                            getActivity().startActivity(intent);
                                                        } else {
                                                            Toaster.show("该直播为集中观看，请联系单位管理员进行创建。");
                                                        }

                                                    } else if (jsonData.getString("status").equals("finished")) {
                                                        // A finished session opens LiveActivity with type 2
                                                        // and its playback URL, name and brief introduction
                                                        // only when playback is true; otherwise a toast says
                                                        // there is no replay.
                                                        if (jsonData.getBoolean("playback") == true) {
                                                            Intent intent = new Intent(getActivity(), LiveActivity.class);
                                                            intent.putExtra("id", jsonData.getString("id"));
                                                            intent.putExtra("name", jsonData.getString("name"));
                                                            intent.putExtra("url", jsonData.getString("playbackUrl"));
                                                            intent.putExtra("cont", jsonData.getString("briefIntroduction"));
                                                            intent.putExtra("type", "2");
                                                            getActivity().startActivity(intent);
                                                        } else {
                                                            Toaster.show("该直播没有回放！");
                                                        }
                                                    } else {
                                                        // Sessions that have not started are handled like
                                                        // live ones: observationStyles 1 opens LiveActivity
                                                        // with type 1 and only the id, any other value shows
                                                        // the group-viewing toast.
                                                        if (jsonData.getString("observationStyles").equals("1")) {
                                                            Intent intent = new Intent(getActivity(), LiveActivity.class);
                                                            intent.putExtra("id", jsonData.getString("id"));
                                                            intent.putExtra("type", "1");
                                                            getActivity().startActivity(intent);
                                                        } else {
                                                            Toaster.show("该直播为集中观看，请联系单位管理员进行创建。");
                                                        }
                                                    }
                                                } catch (JSONException e) {
                                                    throw new RuntimeException(e);
                                                }

                                            }
                                        });
                                    } catch (JSONException e) {
                                        // Missing card fields raise an unchecked exception here.
                                        // This code runs later on the main thread, so the catch in
                                        // onSucceed around it does not receive it.
                                        throw new RuntimeException(e);
                                    }
                                }
                            });
                        } else {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ll_view_live.setVisibility(View.GONE);
                                }
                            });
                        }
                    } else {
                        Toaster.show(jsonObject.getString("msg"));
                    }
                } catch (Exception e) {
                    Log.d(TAG + TABLIVE + "-onSucceed-异常", e.toString());
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Requests the resource category list with no parameters, fills typelist with a selection and
     * then loads files for the selected category.
     */
    public void getResFl() {
        HashMap<String, Object> hashMap = new HashMap<>();
        String url = CommUrl.getResFl;
        Log.d(TAG + TAB_ZY + "-请求链接", url.toString());
        Netutil.getInstance().get(getActivity(), url, hashMap, new HttpClient.CallListener() {
            @Override
            public void onError(Call call, int errCode, String errorMsg) {
                Log.d(TAG + TAB_ZY + "-onError", errorMsg.toString());
            }

            @Override
            public void onFailed(Call call, String errorMsg) {
                Log.d(TAG + TAB_ZY + "-onFailed", errorMsg.toString());
            }

            @Override
            public void onSucceed(Call call, String response) {
                Log.d(TAG + TAB + "-onSucceed", response.toString());
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.getInt("code");
                    //一回应的通知警告是否成功
                    if (code == 200) {
                        JSONArray jsonArray = new JSONArray(jsonObject.getString("data"));
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jo = new JSONObject(jsonArray.get(i).toString());
                            // Entries with one specific label are skipped entirely, so they never
                            // appear in the strip and can never be selected.
                            if (!jo.getString("label").equals("内蒙古图书馆")) {
                                ResurceBeanType bb = new ResurceBeanType();
                                bb.setLabel(jo.getString("label"));
                                bb.setValue(jo.getString("value"));
                                // The first kept entry becomes the selection and sets thisID; this
                                // relies on typelist being empty when the response arrives.
                                // Example: entries A, a skipped one, then C give [A selected, C]
                                // and thisID equal to A's value.
                                if (typelist.size() == 0) {
                                    bb.setSelect(true);
                                    thisID = jo.getString("value");
                                } else {
                                    bb.setSelect(false);
                                }
                                typelist.add(bb);
                            }

                        }
                        // Logs each category's select flag for debugging only; it changes nothing.
                        for (int i = 0; i < typelist.size(); i++) {
                            Log.d("打印list", typelist.get(i).isSelect() + "===========");
                        }
                        // The file request is sent from the main thread after the strip has its
                        // data, so the grid loads the category that the strip shows as selected.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                adapter_zy_type.getData(typelist);
                                if(!thisID.equals("")){
                                    getResFile(thisID);
                                }

                            }
                        });
                    } else {
                        Toaster.show(jsonObject.getString("msg"));
                    }
                } catch (Exception e) {
                    Log.d(TAG + TAB + "-onSucceed-异常", e.toString());
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Loads the first eight files of one category. On success zyList is replaced rather than
     * appended, so switching categories swaps the grid contents.
     */
    public void getResFile(String itemID) {
        Map<String, Object> params = new HashMap<>();
        params.put("current", 1);
        params.put("pageSize", 8);
        params.put("typeId", itemID);
        String url = CommUrl.getResFile;
        Log.d(TAG + TAB + "-请求链接", url.toString());
        Netutil.getInstance().get(getActivity(), url, params, new HttpClient.CallListener() {
            @Override
            public void onError(Call call, int errCode, String errorMsg) {
                Log.d(TAG + TAB + "-onError", errorMsg.toString());
            }

            @Override
            public void onFailed(Call call, String errorMsg) {
                Log.d(TAG + TAB + "-onFailed", errorMsg.toString());
            }

            @Override
            public void onSucceed(Call call, String response) {
                Log.d(TAG + TAB + "-onSucceed", response.toString());
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.getInt("code");
                    //一回应的通知警告是否成功
                    if (code == 200) {
                        // Clearing happens only after a 200 response, so a failed request keeps
                        // the files of the previously selected category visible.
                        zyList.clear();
                        JSONArray jsonArray = new JSONArray(jsonObject.getString("data"));
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jo = new JSONObject(jsonArray.get(i).toString());
                            ResurceBean bb = new ResurceBean();
                            bb.setId(jo.getString("id"));
                            bb.setName(jo.getString("name"));
                            bb.setImageUrl(jo.getString("imageUrl"));
                            bb.setBriefIntroduction(jo.getString("briefIntroduction"));
                            bb.setUrl(jo.getString("url"));
                            zyList.add(bb);
                        }
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                zyAdapter.getData(zyList);
                            }
                        });
                    } else {
                        Toaster.show(jsonObject.getString("msg"));
                    }
                } catch (Exception e) {
                    Log.d(TAG + TAB + "-onSucceed-异常", e.toString());
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Loads the first three teachers and appends them to msList. The list is cleared only in
     * onCreateView, where this request is also made.
     */
    public void getTeacher() {
        Map<String, Object> params = new HashMap<>();
        params.put("current", 1);
        params.put("pageSize", 3);
        String url = CommUrl.getTeacher;
        Log.d(TAG + TAB + "-请求链接", url.toString());
        Netutil.getInstance().get(getActivity(), url, params, new HttpClient.CallListener() {
            @Override
            public void onError(Call call, int errCode, String errorMsg) {
                Log.d(TAG + TAB + "-onError", errorMsg.toString());
            }

            @Override
            public void onFailed(Call call, String errorMsg) {
                Log.d(TAG + TAB + "-onFailed", errorMsg.toString());
            }

            @Override
            public void onSucceed(Call call, String response) {
                Log.d(TAG + TAB + "-onSucceed", response.toString());
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.getInt("code");
                    //一回应的通知警告是否成功
                    if (code == 200) {
                        JSONArray jsonArray = new JSONArray(jsonObject.getString("data"));
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jo = new JSONObject(jsonArray.get(i).toString());
                            TeacherBean bb = new TeacherBean();
                            bb.setId(jo.getString("id"));
                            bb.setName(jo.getString("name"));
                            bb.setImageUrl(jo.getString("imageUrl"));
                            bb.setCourseNum(jo.getString("courseNum"));
                            // No cap is applied here, unlike the training and course handlers; the
                            // count shown depends on what the server returns.
                            msList.add(bb);
                        }
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                msAdapter.getData(msList);
                            }
                        });
                    } else {
                        Toaster.show(jsonObject.getString("msg"));
                    }
                } catch (Exception e) {
                    Log.d(TAG + TAB + "-onSucceed-异常", e.toString());
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Entry point for other screens to push the six counters. The update runs through
     * runOnUiThread, so it can be called from any thread once the view exists; each int is shown
     * as its decimal text.
     */
    public void  studycont(int wdkc,int wdzb,int wdbj,int wdks,int wdzs,int wdpj){
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tv_xxzx_wdkc.setText(wdkc + "");
                tv_xxzx_wdzb.setText(wdzb + "");
                tv_xxzx_wdbj.setText(wdbj + "");
                tv_xxzx_wdks.setText(wdks + "");
                tv_xxzx_wdzs.setText(wdzs + "");
                tv_xxzx_wdpj.setText(wdpj + "");
            }
        });


    }
}
