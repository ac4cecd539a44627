/*
 * Builds the first tab of the study screen. onCreateView inflates the layout, wires four
 * RecyclerViews and a Banner, and then starts six independent requests. Each request goes through
 * Netutil with a HttpClient.CallListener. When the JSON reply has code 200, the callback rebuilds
 * a list held in a field or sets views directly, and moves the result to the adapters or views on
 * the main thread; any other code shows the server's msg as a toast, and errors and failures are
 * only logged. Clicks on section entries pass a number to StudyFragment.getInstances().getData,
 * while the four book tabs only restyle themselves.
 */
package com.garlabex.lernapp.fragment;

import android.content.Context;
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
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.hjq.toast.Toaster;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;
import com.garlabex.lernapp.Bean.BannerBean;
import com.garlabex.lernapp.Bean.LiveListBean;
import com.garlabex.lernapp.Bean.StudyCourseKcBean;
import com.garlabex.lernapp.Bean.TrainingListBean;
import com.garlabex.lernapp.R;
import com.garlabex.lernapp.activity.WebViewActivity;
import com.garlabex.lernapp.adapter.CustomDividerItemDecoration;
import com.garlabex.lernapp.adapter.StudyFirstCourseShowAdapter;
import com.garlabex.lernapp.adapter.StudyFirstLiveAdapter;
import com.garlabex.lernapp.adapter.StudyFirstTrainingAdapter;
import com.garlabex.lernapp.http.CommUrl;
import com.garlabex.lernapp.http.HttpClient;
import com.garlabex.lernapp.http.Netutil;
import com.garlabex.lernapp.listener.OnRecyclerViewItemClickListener;
import com.garlabex.lernapp.util.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StudyFirstFragment extends Fragment implements OnBannerListener,View.OnClickListener {
    /**
     * Prefix for every log tag in this class; each request adds its own TAB… label and a suffix
     * such as "-onSucceed" or "-onError".
     */
    private String TAG = "StudyFirstFragment====";
    private Banner banner;
    /**
     * Filled in step with imgList by getBanner, so banner page i and bannerList entry i describe
     * the same item; OnBannerClick depends on that to find the jump URL.
     */
    private ArrayList<BannerBean> bannerList = new ArrayList<>();
    /**
     * The image URLs actually shown by the banner adapter; cleared and refilled on each successful
     * banner reply.
     */
    private List<String> imgList = new ArrayList<>();
    private TextView bookBz, bookQk, bookDzs, bookGkk, tvNote;
    private MyRecyclerViewAdapter adapter;
    private RecyclerView recyclerView, recyclerLive, recyclerPx, recyclerZXKC;
    private LinearLayout allLive, llzxkc;  //全部直播、专业课程（全部）
    private LinearLayout llLljy;  //理论教育
    private LinearLayout llDxjy;  //党性教育
    private LinearLayout llLznl;  //履职能力
    private LinearLayout llZspx;  //专（兼）职培训
    private LinearLayout llTskc;  //特色课程
    private LinearLayout llXXzl;  //学习资料容器
    private LinearLayout llWlpxQb, llXXzlQb;  //网络培训（全部）、学习资料（全部）
    private LinearLayout lltz, llwlpx;
    private ImageView xxTop, xxBottom;


    /*==================进行中的直播逻辑=============================*/
    private TextView noticTv;
    /**
     * Live entries shown by LiveAdapter; getLiveData clears it and keeps at most the first 2
     * parsed entries.
     */
    private ArrayList<LiveListBean> LiveList = new ArrayList<>();
    private StudyFirstLiveAdapter LiveAdapter;


    /**
     * Course entries for the two-column grid; getCourseKcData clears it and keeps at most 4
     * entries.
     */
    private ArrayList<StudyCourseKcBean> zxList = new ArrayList<>();
    /*==================专业课程=============================*/
    private StudyFirstCourseShowAdapter ZxAdapter;


    /*==================网络培训=============================*/
    private ArrayList<TrainingListBean> pxList = new ArrayList<>();
    /**
     * Shows pxList, which getWLPX_Data fills with at most 2 training entries and replaces only
     * when the server returns a non-empty array.
     */
    private StudyFirstTrainingAdapter pxAdapter;

    private void LodingImg(ImageView imageView, int width, String path) {
    }

    /**
     * Loads the URL with Glide using a 15-pixel rounded-corner transform and shows
     * R.drawable.default_img if the load fails. Called for both study images in getStudyList.
     */
    private void LodingImgRadius(ImageView imageView, String url,String id) {
        Glide.with(getActivity())
                .load(url)
                .apply(new RequestOptions().transform(new RoundedCorners(15)))
                .error(R.drawable.default_img)
                .into(imageView);
        // 点击事件暂为空实现
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

    }


    /**
     * 设置头像路径
     */
    private void LodingHead(ImageView imageView, String url) {
        // CircleCrop crops the loaded image to a circle before it is placed in the view.
        Glide.with(getActivity())
                .load(url)
                .apply(new RequestOptions().transform(new CircleCrop()))
                .into(imageView);
    }

    /*------------------------------RecyclerView-------------------------------*/

    public StudyFirstFragment() {
        // Required empty public constructor
    }


    /**
     * 提供初始数据
     */
    private List<String> initBookList() {
        // Seven identical strings; only their count matters, because MyRecyclerViewAdapter takes
        // its item count from this list and does not read the strings when binding.
        List<String> booleanList = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            booleanList.add("12313");
        }
        return booleanList;
    }

    /**
     * 初始化适配器
     */
    private void initAdapter() {
        // Must run before initItemClickListener, which calls a method on adapter and would fail
        // while it is still null.
        adapter = new MyRecyclerViewAdapter(getActivity(), initBookList());
        recyclerView.setAdapter(adapter);
    }

    /**
     * 创建默认的线性LayoutManager，设置水平滚动
     */
    private void initLayoutManager() {
        // Horizontal layout, so the seven book cells scroll sideways in one row.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * 设置Item的点击监听事件
     */
    private void initItemClickListener() {
        // Both callbacks are empty, so taps on book cells have no effect yet. Still, a listener
        // must be present, because onBindViewHolder sets the position tag only when one is set.
        OnRecyclerViewItemClickListener listener = new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(int position) {

            }

            @Override
            public void onItemLongClick(int position) {

            }
        };
        adapter.setOnRecyclerViewItemClickListener(listener);
    }

    /**
     * 自定义分割线
     */
    private void initItemDivider() {
        // Builds a vertical-orientation divider for recyclerView. initRecyclerView does not call
        // this method, so no divider is added.
        CustomDividerItemDecoration recyclerDivider = new CustomDividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL);
        recyclerView.addItemDecoration(recyclerDivider);
    }

    /**
     * 将上述的方法集中到一起使用
     */
    private void initRecyclerView() {
        // Order matters: the layout manager and adapter are set first, and the listener is
        // attached after the adapter exists.
        initLayoutManager();
        initAdapter();
        initItemClickListener();
    }

    /*------------------------------RecyclerView-------------------------------*/


    public class MyRecyclerViewAdapter extends RecyclerView.Adapter<BookViewHolder>
            implements View.OnClickListener, View.OnLongClickListener {

        /**
         * The context is used to inflate cells; the list only supplies getItemCount.
         */
        Context context;
        List<String> list;

        public MyRecyclerViewAdapter(Context context, List<String> list) {
            this.context = context;
            this.list = list;
        }

        /**
         * Inflates each cell with the parent passed in but not attached (attachToRoot false),
         * because RecyclerView adds the view itself.
         */
        @Override
        public BookViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.viewholder_recyclerview, parent, false);
            BookViewHolder holder = new BookViewHolder(view);

            // The adapter itself handles clicks for every cell; the position comes back through
            // the view tag set in onBindViewHolder.
            view.setOnClickListener(this);
            view.setOnLongClickListener(this);

            return holder;
        }

        @Override
        public void onBindViewHolder(BookViewHolder holder, int position) {
            // Every position loads the same fixed image address through Glide, so all cells look
            // alike whatever list holds.
            Glide.with(getActivity()).load("https://static-cse.canva.cn/blob/352230/1003w-olh3HW7GiQY.jpg").into(holder.book);
            // With no listener, the tag is left unset; onClick checks the same condition before it
            // reads the tag, so the int cast never meets a missing tag.
            if (itemClickListener == null) {
                return;
            }
            // The tag is set again on every bind, so a recycled view always carries its current
            // position, not the one it was first created for.
            holder.itemView.setTag(position);
        }

        /**
         * Equals the size of the list given to the constructor, which is 7 from initBookList.
         */
        @Override
        public int getItemCount() {
            return list.size();
        }


        /**
         * Null until setOnRecyclerViewItemClickListener is called; both onBindViewHolder and
         * onClick act only when it is set.
         */
        private OnRecyclerViewItemClickListener itemClickListener = null;

        public void setOnRecyclerViewItemClickListener(OnRecyclerViewItemClickListener listener) {
            this.itemClickListener = listener;
        }

        @Override
        public void onClick(View v) {
            if (itemClickListener == null) {
                return;
            }
            // The tag holds the boxed Integer stored in onBindViewHolder, so the cast unboxes it
            // to the bound position.
            itemClickListener.onItemClick((int) v.getTag());
        }

        /**
         * Returning false leaves the long press unconsumed, so onItemLongClick is never reached
         * through this adapter.
         */
        @Override
        public boolean onLongClick(View v) {
            return false;
        }
    }

    /**
     * Holds the single im_book ImageView of viewholder_recyclerview, which onBindViewHolder fills.
     */
    public class BookViewHolder extends RecyclerView.ViewHolder {
        ImageView book;

        public BookViewHolder(View view) {
            super(view);
            book = (ImageView) view.findViewById(R.id.im_book);
        }
    }


    /**
     * Runs once per view creation. It finds all views, sets up the three data lists with their
     * adapters, starts the six requests, registers the click handlers and configures the banner.
     * Request callbacks may arrive after this returns, so they use the fields assigned here.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflated with a null root, so the layout's root params are not resolved against
        // container; the fragment manager attaches the returned view.
        View view = inflater.inflate(R.layout.study_first_layout, null);
        banner = (Banner) view.findViewById(R.id.study_banner);
        tvNote = (TextView) view.findViewById(R.id.tv_notice);
        /***设置底部两个强制方形图***/
        xxTop = (ImageView) view.findViewById(R.id.study_first_xx_top);
        xxBottom = (ImageView) view.findViewById(R.id.study_first_xx_bottom);

        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        bookBz = (TextView) view.findViewById(R.id.study_first_tv_bz);
        bookQk = (TextView) view.findViewById(R.id.study_first_tv_qk);
        bookDzs = (TextView) view.findViewById(R.id.study_first_tv_dzs);
        bookGkk = (TextView) view.findViewById(R.id.study_first_tv_gkk);

        noticTv = (TextView) view.findViewById(R.id.tv_notic_time);//通知时间
        allLive = (LinearLayout) view.findViewById(R.id.ll_jczb_item);//全部直播
        llLljy = (LinearLayout) view.findViewById(R.id.study_first_lljy);//理论教育
        llDxjy = (LinearLayout) view.findViewById(R.id.study_first_dxjy);//党性教育
        llLznl = (LinearLayout) view.findViewById(R.id.study_first_lznl);//履职能力
        llZspx = (LinearLayout) view.findViewById(R.id.study_first_zspx);//专（兼）职培训
        llTskc = (LinearLayout) view.findViewById(R.id.study_first_tskc);//特色课程
        llXXzl = (LinearLayout) view.findViewById(R.id.study_first_ll_xxzl);//学习资料（学习资料全部按钮所在容器）
        llXXzlQb = (LinearLayout) view.findViewById(R.id.study_first_ll_xxzl_quanb);//学习资料（全部）
        llWlpxQb = (LinearLayout) view.findViewById(R.id.study_first_ll_wlpx_quanb);//网络培训（全部）
        lltz = (LinearLayout) view.findViewById(R.id.study_forst_ll_tz);//通知（没通知时隐藏）
        llwlpx = (LinearLayout) view.findViewById(R.id.study_first_ll_wlpx);//网络培训

        recyclerLive = (RecyclerView) view.findViewById(R.id.recyclerLiveView);//直播
        recyclerZXKC = (RecyclerView) view.findViewById(R.id.recyclerZXKC);//专业课程
        recyclerPx = (RecyclerView) view.findViewById(R.id.recyclerPxView);//培训班
        llzxkc = (LinearLayout) view.findViewById(R.id.ll_zxkc_item);//专业课程--全部

        //网络培训
        pxAdapter = new StudyFirstTrainingAdapter(pxList, getActivity());
        // The training list is vertical. Nested scrolling is turned off here and for the other two
        // lists set up below.
        recyclerPx.setAdapter(pxAdapter);
        recyclerPx.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerPx.setNestedScrollingEnabled(false);
        //专业课程
        ZxAdapter = new StudyFirstCourseShowAdapter(zxList, getActivity());
        recyclerZXKC.setAdapter(ZxAdapter);
        // The spacing decoration is given 2 to match the two spans of the GridLayoutManager below;
        // if one changes, the other must change too.
        recyclerZXKC.addItemDecoration(new GridSpacingItemDecoration(2, 40, false));
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        recyclerZXKC.setLayoutManager(gridLayoutManager);
        recyclerZXKC.setNestedScrollingEnabled(false);

        //直播
        LiveAdapter = new StudyFirstLiveAdapter(LiveList, getActivity());
        recyclerLive.setAdapter(LiveAdapter);
        recyclerLive.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerLive.setNestedScrollingEnabled(false);

        // A TextView scrolls its text as a marquee only while selected, if its layout sets marquee
        // ellipsizing, so the notice title is marked selected up front.
        tvNote.setSelected(true);

        // The book strip uses only local placeholder data, so it is ready before any request
        // returns.
        initRecyclerView();
        // All six requests start together and finish in any order; each callback touches only its
        // own section, so no order between them is needed.
        getBanner();
        getWLPX_Data();
        getStudyList();
        getNewsPost();
        getLiveData();
        getCourseKcData();

        /***注册点击事件***/
        bookBz.setOnClickListener(this);
        bookQk.setOnClickListener(this);
        bookDzs.setOnClickListener(this);
        bookGkk.setOnClickListener(this);
        allLive.setOnClickListener(this);
        llLljy.setOnClickListener(this);
        llDxjy.setOnClickListener(this);
        llLznl.setOnClickListener(this);
        llZspx.setOnClickListener(this);
        llTskc.setOnClickListener(this);
        llXXzlQb.setOnClickListener(this);
        llWlpxQb.setOnClickListener(this);
        llzxkc.setOnClickListener(this);
        //设置Banner的适配器
        banner.setAdapter(new BannerImageAdapter<String>(imgList) {
            // The banner draws pages from imgList, and later banner.setDatas refreshes it. Each
            // page image gets 15-pixel rounded corners, a circle indicator marks the page, and
            // pages change every 3000 ms.
            @Override
            public void onBindView(BannerImageHolder holder, String data, int position, int size) {
                Glide.with(holder.itemView)
                        .load(data)
                        .apply(new RequestOptions().transform(new RoundedCorners(15)))
                        .into(holder.imageView);
            }
        }).setIndicator(new CircleIndicator(getActivity()))
                .setLoopTime(3000);
        // Banner clicks go to OnBannerClick with the page position, which indexes bannerList.
        banner.setOnBannerListener(this);
        return view;
    }

    /**
     * 获取API接口Bennar
     */
    private String TABgetBanner = "获取学院轮播图";

    private void getBanner() {
        // Query parameters: up to 5 items from column 1, sent with a GET through Netutil.
        Map<String, Object> params = new HashMap<>();
        params.put("size", 5);
        params.put("columnId", 1);
        String url = CommUrl.getBanner;
        Log.d(TAG + TABgetBanner + "-请求链接", url.toString() + "");
        Netutil.getInstance().get(getActivity(), url, params, new HttpClient.CallListener() {
            @Override
            public void onSucceed(Call call, String response) {
                Log.d(TAG + TABgetBanner + "-onSucceed", response.toString() + "");
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Only code 200 parses data; any other code shows the server's msg as a toast
                    // and leaves the banner unchanged.
                    if (jsonObject.getInt("code") == 200) {
                        // Both lists are cleared before refilling, so a repeated call replaces the
                        // banner items rather than appending duplicates.
                        bannerList.clear();
                        imgList.clear();
                        JSONArray jsonArray = new JSONArray(jsonObject.getString("data"));
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonData = new JSONObject(jsonArray.get(i).toString());
                            BannerBean bannerBean = new BannerBean();
                            bannerBean.setImgUrl(jsonData.getString("imageUrl"));
                            bannerBean.setJumpUrl(jsonData.getString("jumpUrl"));
                            bannerList.add(bannerBean);
                            // Added in the same iteration as the bannerList entry, keeping the two
                            // lists the same length and order. If a getString above throws on a
                            // missing key, the loop stops and the catch below logs it, and the
                            // banner is not refreshed.
                            imgList.add(jsonData.getString("imageUrl"));// 2.1添加数据
                        }
                        // Banner and visibility changes go through runOnUiThread, so they run on
                        // the main thread whichever thread delivers the callback.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // An empty data array hides the whole banner instead of showing an
                                // empty carousel.
                                if (imgList.size() > 0) {
                                    banner.setDatas(imgList);// 2.2刷新数据；
                                } else {
                                    banner.setVisibility(View.GONE);
                                }
                            }
                        });

                    } else {
                        Toaster.show(jsonObject.getString("msg"));
                    }
                } catch (Exception e) {
                    // Catches JSON parse errors and missing keys in the reply; they are only
                    // logged.
                    Log.d(TAG + TABgetBanner + "-onSucceed-异常2", e.toString() + "");
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Call call, int code, String msg) {
                // HTTP errors and transport failures are only logged; the banner keeps whatever it
                // showed before.
                Log.d(TAG + TABgetBanner + "-onError", msg.toString() + "");
            }

            @Override
            public void onFailed(Call call, String msg) {
                Log.d(TAG + TABgetBanner + "-onFailed", msg.toString() + "");
            }

        });
    }


    /*
     * @Name ：getNewsPost
     * @Return
     * @Description: 公告通知
     */
    private String TABNEWSPOST = "获取通知前两条";

    /**
     * Requests page 1 with pageSize 1 from column "6". Only the first entry is used: its title
     * goes into the scrolling notice and its createTime into noticTv.
     */
    public void getNewsPost() {
        Map<String, Object> params = new HashMap<>();
        params.put("current", 1);
        params.put("pageSize", 1);
        params.put("columnId", "6");
        String url = CommUrl.getNews;
        Log.d(TAG + TABNEWSPOST + "-请求链接", url.toString() + "");
        Netutil.getInstance().get(getActivity(), url, params, new HttpClient.CallListener() {
            @Override
            public void onSucceed(Call call, String response) {
                Log.d(TAG + TABNEWSPOST + "-onSucceed", response.toString() + "");
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getInt("code") == 200) {
                        JSONArray jsonArray = new JSONArray(jsonObject.getString("data"));
                        // With at least one entry the notice is filled; with none, the whole
                        // notice container lltz is hidden.
                        if (jsonArray.length() >= 1) {
                            JSONObject jsonData = new JSONObject(jsonArray.get(0).toString());
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // A missing title or createTime is swallowed here, leaving the
                                    // texts as they were; the second setText is skipped if the
                                    // first key is missing.
                                    try {
                                        tvNote.setText(jsonData.getString("title"));
                                        noticTv.setText(jsonData.getString("createTime"));
                                    } catch (Exception e) {
                                    }
                                }
                            });
                        } else {
                            // Hiding lltz removes the notice row from the layout entirely (GONE,
                            // not INVISIBLE).
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    lltz.setVisibility(View.GONE);
                                }
                            });
                        }

                    } else {
                        Toaster.show(jsonObject.getString("msg"));
                    }
                } catch (Exception e) {
                    Log.d(TAG + TABNEWSPOST + "-onSucceed-异常", e.toString() + "");
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, int code, String msg) {
                Log.d(TAG + TABNEWSPOST + "-onError", msg.toString() + "");
            }

            @Override
            public void onFailed(Call call, String msg) {
                Log.d(TAG + TABNEWSPOST + "-onFailed", msg.toString() + "");
            }

        });
    }


    /*
     * @Name ：getStudyList
     * @Return
     * @Description 获取学习专栏前两条数据
     */
    private String TABSTUDY = "获取学习专栏前两条";

    /**
     * Asks for page 1 with 2 items of group "1" and shows their images in the two square slots,
     * xxTop and xxBottom.
     */
    public void getStudyList() {
        Map<String, Object> params = new HashMap<>();
        params.put("current", 1);
        params.put("pageSize", 2);
        params.put("groupId", "1");
        String url = CommUrl.getColumData;

        Log.d(TAG + TABSTUDY + "-请求链接", url.toString() + "");
        Netutil.getInstance().get(getActivity(), url, params, new HttpClient.CallListener() {
            @Override
            public void onSucceed(Call call, String response) {
                Log.d(TAG + TABSTUDY + "-onSucceed", response.toString() + "");
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // jsonArray is created outside the Runnable and only read inside it, so the UI
                    // code uses the array exactly as parsed here.
                    if (jsonObject.getInt("code") == 200) {
                        JSONArray jsonArray = new JSONArray(jsonObject.getString("data"));
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // Exactly one item: it fills xxTop and xxBottom is hidden.
                                    if (jsonArray.length() == 1) {
                                        JSONObject jsontop = new JSONObject(jsonArray.get(0).toString());
                                        LodingImgRadius(xxTop, jsontop.getString("imageUrl"), jsontop.getString("id"));
                                        xxBottom.setVisibility(View.GONE);
                                    } else if (jsonArray.length() >= 1) {
                                        JSONObject jsontop = new JSONObject(jsonArray.get(0).toString());
                                        LodingImgRadius(xxTop, jsontop.getString("imageUrl"), jsontop.getString("id"));
                                        JSONObject jsonbottom = new JSONObject(jsonArray.get(1).toString());
                                        LodingImgRadius(xxBottom, jsonbottom.getString("imageUrl"), jsonbottom.getString("id"));
                                    } else {
                                        llXXzl.setVisibility(View.GONE);//隐藏学习资料容器

                                    }
                                } catch (Exception e) {
                                }
                            }
                        });
                    } else {
                        Toaster.show(jsonObject.getString("msg"));
                    }
                } catch (Exception e) {
                    Log.d(TAG + TABSTUDY + "-onSucceed-异常", e.toString() + "");
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, int code, String msg) {
                Log.d(TAG + TABSTUDY + "-onError", msg.toString() + "");
            }

            @Override
            public void onFailed(Call call, String msg) {
                Log.d(TAG + TABSTUDY + "-onFailed", msg.toString() + "");
            }

        });
    }


    /**
     * 获取直播列表
     */
    private String TABLIVE = "获取精彩直播列表前两条";

    /**
     * Requests page 1 with 2 live entries; the parsed entries are kept in LiveList and handed to
     * LiveAdapter.
     */
    public void getLiveData() {
        Map<String, Object> params = new HashMap<>();
        params.put("current", 1);
        params.put("pageSize", 2);
        String url = CommUrl.getLiveList;
        Log.d(TAG + TABLIVE + "-请求链接", url.toString() + "");

        Netutil.getInstance().get(getActivity(), url, params, new HttpClient.CallListener() {
            @Override
            public void onSucceed(Call call, String response) {
                Log.d(TAG + TABLIVE + "-onSucceed", response.toString() + "");
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getInt("code") == 200) {
                        JSONArray jsonArray = new JSONArray(jsonObject.getString("data"));
                        // Cleared before parsing, so a failed parse midway leaves LiveList holding
                        // only the entries added so far, and the adapter is not called.
                        LiveList.clear();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonData = new JSONObject(jsonArray.get(i).toString());
                            LiveListBean bean = new LiveListBean();
                            bean.setId(jsonData.getString("id"));
                            bean.setName(jsonData.getString("name"));
                            bean.setImageUrl(jsonData.getString("imageUrl"));
                            bean.setStartTime(jsonData.getString("startTime"));
                            bean.setEndTime(jsonData.getString("endTime"));
                            bean.setParticipants(jsonData.getString("participants"));
                            bean.setStatus(jsonData.getString("status"));
                            // optString returns a default instead of throwing, so a reply without
                            // playbackUrl still parses; every other field uses getString and must
                            // be present.
                            bean.setPlaybackUrl(jsonData.optString("playbackUrl"));
                            bean.setBriefIntroduction(jsonData.getString("briefIntroduction"));
                            //循环拿2条即可
                            if (LiveList.size() < 2) {
                                LiveList.add(bean);
                            }
                        }

                        // post runs the adapter update on the main thread once the RecyclerView's
                        // message queue reaches it.
                        recyclerLive.post(new Runnable() {
                            @Override
                            public void run() {
                                LiveAdapter.getData(LiveList);
                            }
                        });
                    } else {
                        Toaster.show(jsonObject.getString("msg"));
                    }
                } catch (Exception e) {
                    Log.d(TAG + TABLIVE + "-onSucceed-异常", e.toString() + "");
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, int code, String msg) {
                Log.d(TAG + TABLIVE + "-onError", msg.toString() + "");
            }

            @Override
            public void onFailed(Call call, String msg) {
                Log.d(TAG + TABLIVE + "-onFailed", msg.toString() + "");
            }

        });
    }


    /**
     * Label added to every course-list log tag.
     */
    private String TAB_KCLIST = "获取课程列表前4条";

    /**
     * 获取课程列表数据
     */
    public void getCourseKcData() {

        // Unlike the GET requests, this call sends a JSON body: current 1, pageSize 4, categoryId
        // 90074. The body is sent with Netutil.JsonPost.
        String params;
        JSONObject jsonObject = new JSONObject();
        try {
            params = jsonObject
                    .put("current", 1)
                    .put("pageSize", 4)
                    .put("categoryId", 90074)
                    .toString();
        } catch (JSONException e) {
            // put on a fresh JSONObject with these literal keys and values is not expected to
            // fail; if it does, the exception is wrapped in a RuntimeException and thrown from
            // this method.
            throw new RuntimeException(e);
        }
        Log.d(TAG + TAB_KCLIST + "-请求参数", params.toString() + "");
        String url = CommUrl.getCourseData;
        Log.d(TAG + TAB_KCLIST + "-请求链接", url.toString() + "");

        // The reply has the same shape as the other requests: code, msg, and a data array of
        // course objects.
        Netutil.getInstance().JsonPost(getActivity(), url, params, new HttpClient.CallListener() {
            @Override
            public void onSucceed(Call call, String response) {
                Log.d(TAG + TAB_KCLIST + "-onSucceed", response.toString() + "");
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getInt("code") == 200) {
                        JSONArray jsonArray = new JSONArray(jsonObject.getString("data"));
                        // Rebuilt from scratch on each success; each entry's name maps to title,
                        // coverPicture to imgUrl, createTime to time, and period to period.
                        zxList.clear();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonData = new JSONObject(jsonArray.get(i).toString());
                            StudyCourseKcBean bean = new StudyCourseKcBean();
                            bean.setId(jsonData.getString("id"));
                            bean.setTitle(jsonData.getString("name"));
                            bean.setImgUrl(jsonData.getString("coverPicture"));
                            bean.setTime(jsonData.getString("createTime"));
                            bean.setPeriod(jsonData.getString("period"));
                            //循环拿4条即可
                            if (zxList.size() < 4) {
                                zxList.add(bean);
                            }
                        }
                        Log.d(TAG + TAB_KCLIST + "-列表数量", zxList.size() + "===");
                        recyclerZXKC.post(new Runnable() {
                            @Override
                            public void run() {
                                // If the grid is in the middle of a layout pass when the Runnable
                                // runs, this update is skipped rather than retried, and zxList is
                                // not handed to the adapter.
                                if (!recyclerZXKC.isComputingLayout()) {
                                    ZxAdapter.getData(zxList);
                                }
                            }
                        });

                    } else {
                        Toaster.show(jsonObject.getString("msg"));
                    }
                } catch (Exception e) {
                    Log.d(TAG + TAB_KCLIST + "-onSucceed-异常", e.toString() + "");
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, int code, String msg) {
                Log.d(TAG + TAB_KCLIST + "-onError", msg.toString() + "");
            }

            @Override
            public void onFailed(Call call, String msg) {
                Log.d(TAG + TAB_KCLIST + "-onFailed", msg.toString() + "");
            }

        });
    }


    /**
     * 获取培训班前两条数据
     */
    private String TABNewsData = "获取网络培训一条";

    /**
     * Requests page 1 with 2 training classes. The adapter is updated only when the server returns
     * at least one.
     */
    public void getWLPX_Data() {
        Map<String, Object> params = new HashMap<>();
        params.put("current", 1);
        params.put("pageSize", 2);

        String url = CommUrl.getTrainingList;
        Log.d(TAG + TABNewsData + "-请求链接", url.toString() + "");
        Netutil.getInstance().get(getActivity(), url, params, new HttpClient.CallListener() {
            @Override
            public void onSucceed(Call call, String response) {
                Log.d(TAG + TABNewsData + "-onSucceed", response.toString() + "");
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getInt("code") == 200) {
                        JSONArray jsonArray = new JSONArray(jsonObject.getString("data"));
                        // An empty array leaves pxList and the adapter as they were, so no empty
                        // refresh happens and earlier content stays.
                        if (jsonArray.length() > 0) {
                            // Cleared only inside the non-empty branch, so a reply with no items
                            // never wipes what is already shown.
                            pxList.clear();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonData = new JSONObject(jsonArray.get(i).toString());
                                TrainingListBean bean = new TrainingListBean();
                                bean.setId(jsonData.getString("id"));
                                bean.setName(jsonData.getString("name"));
                                bean.setImageUrl(jsonData.getString("imageUrl"));
                                bean.setStartTime(jsonData.getString("startTime"));
                                bean.setEndTime(jsonData.getString("endTime"));
                                bean.setRequiredClassHour(jsonData.getString("requiredClassHour"));//必修课时
                                bean.setOptionalClassHour(jsonData.getString("optionalClassHour"));//选修课时
                                bean.setParticipants(jsonData.getString("participants"));
                                bean.setStatus(jsonData.getString("status"));
                                //循环拿2条即可
                                if (pxList.size() < 2) {
                                    pxList.add(bean);
                                }
                            }
                            // Hands pxList to pxAdapter on the main thread through the
                            // RecyclerView's post.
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
                    Log.d(TAG + TABNewsData + "-onSucceed-异常", e.toString() + "");
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Call call, int code, String msg) {
                Log.d(TAG + TABNewsData + "获取个人信息-onError", msg.toString() + "");
            }

            @Override
            public void onFailed(Call call, String msg) {
                Log.d(TAG + TABNewsData + "-onFailed", msg.toString() + "");
            }

        });
    }


    /**
     * position is the banner page index. It reads the jump URL from bannerList, which getBanner
     * filled in the same order as imgList.
     */
    @Override
    public void OnBannerClick(Object data, int position) {
        // Opens WebViewActivity with two extras: "lx" set to "banner", and "path" set to the
        // item's jump URL.
        startActivity(new Intent(getActivity(), WebViewActivity.class)
                .putExtra("lx", "banner")
                .putExtra("path", bannerList.get(position).getJumpUrl())
        );
    }

    @Override
    public void onClick(View v) {
        // Each of the 13 views registered in onCreateView has a case here. Section entries forward
        // a number to the object returned by StudyFragment.getInstances(), and the four book tabs
        // change style locally.
        switch (v.getId()) {
            // The all-live entry sends 3.
            case R.id.ll_jczb_item:  //全部直播
                StudyFragment.getInstances().getData(3);
                break;
            // Six course entries share value 1: the all-courses row plus the five category blocks,
            // including the two handled further down.
            case R.id.ll_zxkc_item:  //1数据课程 item
            case R.id.study_first_tskc:  //1数据课程 item
            case R.id.study_first_dxjy:
            case R.id.study_first_zspx:
                StudyFragment.getInstances().getData(1);
                break;
            // The all-training entry sends 2.
            case R.id.study_first_ll_wlpx_quanb:  //2网路培训全部
                StudyFragment.getInstances().getData(2);
                break;
            case R.id.study_first_lljy: //1数据课程 理论学习
            case R.id.study_first_lznl:  //1数据课程 履职能力
                StudyFragment.getInstances().getData(1);
                break;
            // The all-study-material entry sends 4.
            case R.id.study_first_ll_xxzl_quanb:  //4学习专栏全部
                StudyFragment.getInstances().getData(4);
                break;
            // Each book-tab case sets all four tabs: the tapped one gets text_sz_bq_bg with the
            // highlight color, and the other three get text_sz_bq_bg2 with #000000. This way
            // exactly one tab looks selected. A new tab must be added to every case.
            case R.id.study_first_tv_bz:
                bookBz.setBackgroundResource(R.drawable.text_sz_bq_bg);
                bookBz.setTextColor(Color.parseColor("#dc271c"));

                bookQk.setBackgroundResource(R.drawable.text_sz_bq_bg2);
                bookQk.setTextColor(Color.parseColor("#000000"));
                bookDzs.setBackgroundResource(R.drawable.text_sz_bq_bg2);
                bookDzs.setTextColor(Color.parseColor("#000000"));
                bookGkk.setBackgroundResource(R.drawable.text_sz_bq_bg2);
                bookGkk.setTextColor(Color.parseColor("#000000"));
                break;
            case R.id.study_first_tv_qk:
                bookBz.setBackgroundResource(R.drawable.text_sz_bq_bg2);
                bookBz.setTextColor(Color.parseColor("#000000"));
                bookQk.setBackgroundResource(R.drawable.text_sz_bq_bg);
                bookQk.setTextColor(Color.parseColor("#dc271c"));

                bookDzs.setBackgroundResource(R.drawable.text_sz_bq_bg2);
                bookDzs.setTextColor(Color.parseColor("#000000"));
                bookGkk.setBackgroundResource(R.drawable.text_sz_bq_bg2);
                bookGkk.setTextColor(Color.parseColor("#000000"));
                break;
            case R.id.study_first_tv_dzs:
                bookBz.setBackgroundResource(R.drawable.text_sz_bq_bg2);
                bookBz.setTextColor(Color.parseColor("#000000"));
                bookQk.setBackgroundResource(R.drawable.text_sz_bq_bg2);
                bookQk.setTextColor(Color.parseColor("#000000"));

                bookDzs.setBackgroundResource(R.drawable.text_sz_bq_bg);
                bookDzs.setTextColor(Color.parseColor("#dc271c"));
                bookGkk.setBackgroundResource(R.drawable.text_sz_bq_bg2);
                bookGkk.setTextColor(Color.parseColor("#000000"));
                break;
            case R.id.study_first_tv_gkk:
                bookBz.setBackgroundResource(R.drawable.text_sz_bq_bg2);
                bookBz.setTextColor(Color.parseColor("#000000"));
                bookQk.setBackgroundResource(R.drawable.text_sz_bq_bg2);
                bookQk.setTextColor(Color.parseColor("#000000"));
                bookDzs.setBackgroundResource(R.drawable.text_sz_bq_bg2);
                bookDzs.setTextColor(Color.parseColor("#000000"));

                bookGkk.setBackgroundResource(R.drawable.text_sz_bq_bg);
                bookGkk.setTextColor(Color.parseColor("#dc271c"));
                break;
        }
    }
}
