/*
 * Builds a dashboard of menu grids from the menu list held by HomeActivity30, sorting each item
 * into one of six five-column RecyclerViews by its isadd code. The education ("2") and
 * party-affairs ("3") grids switch between a collapsed view and a full view. The switch uses
 * sentinel entries whose ids (999/998 and 997/996) the click listeners catch before normal routing
 * through jump. onCreateView stores the instance in a static field, so other screens can call
 * updata to rebuild the grids from the current list. The fragment also masks the cached
 * organisation name behind a show/hide toggle and requests a part list from the server.
 */
package com.garlabex.lernapp.fragment;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.hjq.toast.Toaster;
import com.garlabex.lernapp.AppCtion;
import com.garlabex.lernapp.Bean.PartMenuBean;
import com.garlabex.lernapp.R;
import com.garlabex.lernapp.activity.GLYActivity;
import com.garlabex.lernapp.activity.HomeActivity30;
import com.garlabex.lernapp.activity.LearningCenterActivity;
import com.garlabex.lernapp.activity.MenuEditActivity;
import com.garlabex.lernapp.activity.MyCodeActivity;
import com.garlabex.lernapp.activity.MyKQListActivity30;
import com.garlabex.lernapp.activity.SearchActivity;
import com.garlabex.lernapp.activity.WebViewActivity;
import com.garlabex.lernapp.adapter.PartMenuAdapter30;
import com.garlabex.lernapp.http.CommUrl;
import com.garlabex.lernapp.http.HttpClient;
import com.garlabex.lernapp.http.Netutil;
import com.garlabex.lernapp.listener.OnItemClickListener;
import com.garlabex.lernapp.util.ACache;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;

import org.json.JSONObject;

public class PartyContFragment extends Fragment implements View.OnClickListener {
    /**
     * Set to the most recently created view's fragment in onCreateView, so it stays null until the
     * first view exists and getInstances returns null before that.
     */
    public static PartyContFragment partyContFragment;

    private RecyclerView recyclerView, recyclerView_jy, recyclerView_dw, recyclerView_rcgl, recyclerView_gbgl, recyclerView_qtgl;
    private LinearLayout ll_show_org, ll_gly,ll_view_dw,ll_view_rcgl,ll_view_gbgl,ll_view_qtgl;
    private ImageView im_scan_code, login_pass_im, ll_head, im_search;
    private TextView editMenu, tv_name, tv_orgname;
    private PartMenuAdapter30 adapter, adapter_jy, adapter_dw, adapter_rcgl, adapter_gbgl, adapter_qtgl;
    private String TAG = "PartyContFragment====";
    /**
     * The six lists are each passed to their adapter in onCreateView and later rebuilt in place
     * with clear/add, so the same list objects stay in use for the fragment's lifetime.
     */
    private ArrayList<PartMenuBean> part_List = new ArrayList<>();
    private ArrayList<PartMenuBean> part_List_jy = new ArrayList<>();
    private ArrayList<PartMenuBean> part_List_dw = new ArrayList<>();
    private ArrayList<PartMenuBean> part_List_rcgl = new ArrayList<>();
    private ArrayList<PartMenuBean> part_List_gbgl = new ArrayList<>();
    private ArrayList<PartMenuBean> part_List_qtgl = new ArrayList<>();
    /**
     * True while the organisation name is shown in full; reset to false whenever the view is
     * recreated, matching the masked text set there.
     */
    private boolean isShow = false;
    /**
     * Appended to TAG in every log line of getPartList so the request and response logs can be
     * grouped.
     */
    private String TABCLASS = "控制台菜单";
    private AlphaAnimation alphaAniShow, alphaAniHide;//定义两个透明度动画

    /**
     * Creates a one-second fade-in (alpha 0 to 1) and a one-second fade-out (1 to 0) but does not
     * attach or start either of them.
     */
    private void alphaAnimation() {
        //设置显示动画参数
        alphaAniShow = new AlphaAnimation(0, 1);
        alphaAniShow.setDuration(1000);
        //设置消失动画参数
        alphaAniHide = new AlphaAnimation(1, 0);
        alphaAniHide.setDuration(1000);
    }

    public static PartyContFragment getInstances() {
        return partyContFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so layout parameters from the container are not applied to
        // the root view.
        View view = inflater.inflate(R.layout.party_fragment, null);
        // Stored before any other setup so that code reached through getInstances during the rest
        // of creation already sees this instance.
        partyContFragment = this;
        recyclerView = view.findViewById(R.id.recyclerView_dyfw);
        recyclerView_jy = view.findViewById(R.id.recyclerView_jy);
        recyclerView_dw = view.findViewById(R.id.recyclerView_dw);
        recyclerView_rcgl = view.findViewById(R.id.recyclerView_rcgl);
        recyclerView_gbgl = view.findViewById(R.id.recyclerView_gbgl);
        recyclerView_qtgl = view.findViewById(R.id.recyclerView_qtgl);
        ll_show_org = view.findViewById(R.id.ll_show_org);
        ll_gly = view.findViewById(R.id.ll_gly);
        im_scan_code = view.findViewById(R.id.im_scan_code);
        im_search = view.findViewById(R.id.im_search);
        login_pass_im = view.findViewById(R.id.login_pass_im);
        ll_head = view.findViewById(R.id.ll_head);
        tv_name = view.findViewById(R.id.tv_name);
        tv_orgname = view.findViewById(R.id.tv_orgname);
        editMenu = view.findViewById(R.id.tv_deit_emnu);
        ll_view_dw=view.findViewById(R.id.ll_view_dw);
        ll_view_rcgl=view.findViewById(R.id.ll_view_rcgl);
        ll_view_gbgl=view.findViewById(R.id.ll_view_gbgl);
        ll_view_qtgl=view.findViewById(R.id.ll_view_qtgl);
        // Declared final so the ll_show_org listener can reuse it. length() is called on the
        // cached value directly, so the code assumes "orgName" is present. Names longer than six
        // characters show their first two characters plus six asterisks, e.g. an 8-character name
        // "ABCDEFGH" becomes "AB******". Shorter names become eight asterisks, so their real
        // length is not revealed.
        final String orgnema = ACache.get(getActivity()).getAsString("orgName");
        isShow = false;
        if (orgnema.length() > 6) {
            tv_orgname.setText(orgnema.substring(0, 2) + "******");
        } else {
            tv_orgname.setText("********");
        }

        //控制首页是否显示图标
        if(AppCtion.configBean.getIsLoadIcon().equals("1")){
            ll_view_dw.setVisibility(View.VISIBLE);
            ll_view_rcgl.setVisibility(View.VISIBLE);
            ll_view_gbgl.setVisibility(View.VISIBLE);
            ll_view_qtgl.setVisibility(View.VISIBLE);
        }else{
            ll_view_dw.setVisibility(View.GONE);
            ll_view_rcgl.setVisibility(View.GONE);
            ll_view_gbgl.setVisibility(View.GONE);
            ll_view_qtgl.setVisibility(View.GONE);
        }

        tv_name.setText(ACache.get(getActivity()).getAsString("name"));
        im_scan_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scanning is delegated to the host activity's static instance rather than handled
                // here.
                HomeActivity30.getInstances().toScancode();
            }
        });

        RequestOptions requestOptions = new RequestOptions()
                //不跳过内存缓存
                .skipMemoryCache(false);

        // The avatar URL from the cache is circle-cropped; the bundled head icon is shown if
        // loading fails.
        RequestOptions requestOptions_head = RequestOptions.bitmapTransform(new CircleCrop());
        Glide.with(getActivity())
                .load(ACache.get(getActivity()).getAsString("avatar"))
                .apply(requestOptions_head)
                .error(R.drawable.home_head_icon)
                .into(ll_head);

        // All six adapters must exist before getdata runs at the end of this method, because
        // getdata and the collapse methods push data into every one of them.
        adapter = new PartMenuAdapter30(part_List, getActivity(), false);
        init(recyclerView, part_List, adapter);
        adapter_jy = new PartMenuAdapter30(part_List_jy, getActivity(), false);
        init(recyclerView_jy, part_List_jy, adapter_jy);
        adapter_dw = new PartMenuAdapter30(part_List_dw, getActivity(), false);
        init(recyclerView_dw, part_List_dw, adapter_dw);
        adapter_rcgl = new PartMenuAdapter30(part_List_rcgl, getActivity(), false);
        init(recyclerView_rcgl, part_List_rcgl, adapter_rcgl);
        adapter_gbgl = new PartMenuAdapter30(part_List_gbgl, getActivity(), false);
        init(recyclerView_gbgl, part_List_gbgl, adapter_gbgl);
        adapter_qtgl = new PartMenuAdapter30(part_List_qtgl, getActivity(), false);
        init(recyclerView_qtgl, part_List_qtgl, adapter_qtgl);
        adapter_jy.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // 999 is the expand entry appended by shouqi_jy and 998 the collapse entry
                // appended by more_jy; any other id is a real menu item routed by jump.
                if (part_List_jy.get(position).getId() == 999) {
                    more_jy();
                } else if (part_List_jy.get(position).getId() == 998) {
                    shouqi_jy();
                } else {
                    jump((part_List_jy.get(position).getId()));
                }
            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                jump((part_List.get(position).getId()));
            }
        });

        adapter_dw.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Same scheme as the education grid, with 997 expanding via more_dw and 996
                // collapsing via shouqi_dw.
                if (part_List_dw.get(position).getId() == 997) {
                    more_dw();
                } else if (part_List_dw.get(position).getId() == 996) {
                    shouqi_dw();
                } else {
                    jump((part_List_dw.get(position).getId()));
                }
            }
        });
        adapter_rcgl.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                jump((part_List_rcgl.get(position).getId()));
            }
        });
        adapter_gbgl.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                jump((part_List_gbgl.get(position).getId()));
            }
        });
        adapter_qtgl.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                jump((part_List_qtgl.get(position).getId()));
            }
        });
        editMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), MenuEditActivity.class));
            }
        });
        ll_gly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), GLYActivity.class));
            }
        });
        ll_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // Each tap flips isShow, re-applies the same masking rule used at creation or shows the
        // full name, and swaps the eye icon to match.
        ll_show_org.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShow) {
                    isShow = false;
                    if (orgnema.length() > 6) {
                        tv_orgname.setText(orgnema.substring(0, 2) + "******");
                    } else {
                        tv_orgname.setText("********");
                    }
                    login_pass_im.setImageResource(R.drawable.password_close);
                } else {
                    isShow = true;
                    tv_orgname.setText(orgnema);
                    login_pass_im.setImageResource(R.drawable.password_show);
                }
            }
        });

        im_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), SearchActivity.class));
            }
        });
        // The grids are filled from the host activity's already loaded list first; the network
        // request follows and does not depend on it.
        getdata();
        getPartList();
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    /**
     * Rebuilds the grids from HomeActivity30's loadedList. Items coded "1" all go to the first
     * grid with no limit. Codes "4", "5" and "6" each go to their section, capped at five entries.
     */
    private void getdata() {
        part_List.clear();

        // Every item is logged with its name and code, including items that do not belong to the
        // first grid.
        for (PartMenuBean partMenuBean : HomeActivity30.getInstances().loadedList) {

            if (partMenuBean.getIsadd().equals("1")) {
                part_List.add(partMenuBean);
            }
            Log.d("菜单信息", partMenuBean.getName() + "=====" + partMenuBean.getIsadd());
        }

        part_List_rcgl.clear();
        for (PartMenuBean partMenuBean : HomeActivity30.getInstances().loadedList) {
            if (partMenuBean.getIsadd().equals("4")) {
                part_List_rcgl.add(partMenuBean);
            }
            // The size check runs after each add, so the loop stops as soon as the fifth match is
            // taken. For example, seven items coded "4" give a grid of the first five, which is
            // one row of the five-column layout.
            if (part_List_rcgl.size() >= 5) {
                break;
            }
        }
        part_List_gbgl.clear();
        for (PartMenuBean partMenuBean : HomeActivity30.getInstances().loadedList) {
            if (partMenuBean.getIsadd().equals("5")) {
                part_List_gbgl.add(partMenuBean);
            }
            if (part_List_gbgl.size() >= 5) {
                break;
            }
        }
        part_List_qtgl.clear();
        for (PartMenuBean partMenuBean : HomeActivity30.getInstances().loadedList) {
            if (partMenuBean.getIsadd().equals("6")) {
                part_List_qtgl.add(partMenuBean);
            }
            if (part_List_qtgl.size() >= 5) {
                break;
            }
        }


        // The adapter hand-offs are posted to the UI thread, which requires the fragment to still
        // be attached when getActivity is called.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter.getData(part_List);
                adapter_rcgl.getData(part_List_rcgl);
                adapter_gbgl.getData(part_List_gbgl);
                adapter_qtgl.getData(part_List_qtgl);
            }
        });
        // Refreshing always returns both expandable grids to their collapsed state, discarding any
        // expansion the user made.
        shouqi_jy();
        shouqi_dw();
    }

    /**
     * Sets the adapter, a five-column grid and a 30-pixel top and bottom offset for every cell,
     * then hands the adapter its initial list. Each call adds a new decoration, so each grid is
     * meant to be initialised only once per created view.
     */
    private void init(RecyclerView recyclerView, ArrayList<PartMenuBean> lodedlist, PartMenuAdapter30 myangasAdapter) {
        recyclerView.setAdapter(myangasAdapter);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 5));
        //设置条目上下间距
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.top = 30;
                outRect.bottom = 30;
            }
        });
        myangasAdapter.getData(lodedlist);
    }

    /**
     * The parameter holds a menu item id, not a list position. Ids 4 and 13 open WebViewActivity
     * with "lx" set to "class2" and a path from CommUrl. Ids 1, 21 and 22 open native screens, and
     * any other id does nothing.
     */
    private void jump(int position) {
        switch (position) {
            case 1:
                startActivity(new Intent(getActivity(), MyCodeActivity.class));
                break;
            case 4:
                startActivity(new Intent(getActivity(), WebViewActivity.class)
                        .putExtra("lx", "class2")
                        .putExtra("path", CommUrl.getZZSH));
                break;
            case 13:
                startActivity(new Intent(getActivity(), WebViewActivity.class)
                        .putExtra("lx", "class2")
                        .putExtra("path", CommUrl.getWDQJ));
                break;
            case 21:
                startActivity(new Intent(getActivity(), LearningCenterActivity.class));
                break;
            case 22:
                startActivity(new Intent(getActivity(), MyKQListActivity30.class));
                break;
            default:
                break;
        }

    }

    /**
     * Public entry point, reached through getInstances, for rebuilding every grid from the current
     * loadedList. It does not repeat the network request.
     */
    public void updata() {

        getdata();
    }

    /**
     * The expanded view takes every item coded "2" with no cap, then appends the 998 collapse
     * entry as the last cell.
     */
    private void more_jy() {
        part_List_jy.clear();
        for (PartMenuBean partMenuBean : HomeActivity30.getInstances().loadedList) {
            if (partMenuBean.getIsadd().equals("2")) {
                part_List_jy.add(partMenuBean);
            }
        }
        part_List_jy.add(new PartMenuBean(998, "收起", R.drawable.part_menu_sq, "https://www.baidu.com/", "教育", "2"));
        Log.d("教育数量===全部===", part_List_jy.size() + "====");

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter_jy.getData(part_List_jy);
            }
        });
    }

    /**
     * Keeps real items while fewer than nine are collected. A tenth matching item is replaced by
     * the 999 expand entry, which brings the size to 10 and ends the loop. For example, 12
     * education items show the first nine plus the expand entry. Exactly nine show all nine and no
     * expand entry, so the expand cell only appears when more items exist than fit.
     */
    private void shouqi_jy() {
        part_List_jy.clear();
        for (PartMenuBean partMenuBean : HomeActivity30.getInstances().loadedList) {
            if (partMenuBean.getIsadd().equals("2")) {
                // At nine real entries the current item is not added; the expand placeholder takes
                // its slot.
                if (part_List_jy.size() >= 9) {
                    part_List_jy.add(new PartMenuBean(999, "全部管理", R.drawable.part_menu_qbgl, "https://www.baidu.com/", "教育", "2"));
                } else {
                    part_List_jy.add(partMenuBean);
                }
            }
            // Checked for every item, not only matches, so the loop stops right after the
            // placeholder is added.
            if (part_List_jy.size() >= 10) {
                break;
            }
        }
        Log.d("教育数量===收起===", part_List_jy.size() + "====");
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter_jy.getData(part_List_jy);
            }
        });
    }

    /**
     * Same as more_jy for items coded "3", ending with the 996 collapse entry; the log label is
     * shared with the education grid.
     */
    private void more_dw() {
        part_List_dw.clear();
        for (PartMenuBean partMenuBean : HomeActivity30.getInstances().loadedList) {
            if (partMenuBean.getIsadd().equals("3")) {
                part_List_dw.add(partMenuBean);
            }
        }
        part_List_dw.add(new PartMenuBean(996, "收起", R.drawable.part_menu_sq, "https://www.baidu.com/", "党务管理", "3"));
        Log.d("教育数量===全部===", part_List_dw.size() + "====");

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter_dw.getData(part_List_dw);
            }
        });
    }


    /**
     * Same nine-plus-placeholder rule as shouqi_jy for items coded "3", using 997 as the expand
     * id.
     */
    private void shouqi_dw() {
        part_List_dw.clear();
        for (PartMenuBean partMenuBean : HomeActivity30.getInstances().loadedList) {
            if (partMenuBean.getIsadd().equals("3")) {
                if (part_List_dw.size() >= 9) {
                    part_List_dw.add(new PartMenuBean(997, "全部管理", R.drawable.part_menu_qbgl, "https://www.baidu.com/", "党务管理", "3"));
                } else {
                    part_List_dw.add(partMenuBean);
                }
            }
            if (part_List_dw.size() >= 10) {
                break;
            }
        }
        Log.d("教育数量===收起===", part_List_dw.size() + "====");
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter_dw.getData(part_List_dw);
            }
        });
    }

    /**
     * Sends a GET to CommUrl.getPart with an empty parameter map. Errors and failures are only
     * logged. On success the body is parsed as JSON, and a "code" other than 200 shows the
     * server's "msg" as a toast.
     */
    public void getPartList() {

        HashMap<String, String> customMap = new HashMap<>();
        //发起请求
        Log.d(TAG + TABCLASS + "-请求参数", customMap.toString());
        final String getPartListUrl = CommUrl.getPart;
        Log.d(TAG + TABCLASS + "-请求链接", getPartListUrl.toString());
        Netutil.getInstance().get(getActivity(), getPartListUrl, customMap, new HttpClient.CallListener() {
            @Override
            public void onError(Call call, int i, String s) {
                Log.d(TAG + TABCLASS + "-onError", s.toString());

            }

            @Override
            public void onFailed(Call call, String s) {
                Log.d(TAG + TABCLASS + "-onFailed", s.toString());

            }

            @Override
            public void onSucceed(Call call, String s) {
                Log.d(TAG + TABCLASS + "-onSucceed", s.toString());
                try {

                    JSONObject jsoninfo_father = new JSONObject(s);
                    if (jsoninfo_father.getInt("code") == 200) {

                    } else {
                        Toaster.show(jsoninfo_father.getString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d(TAG + TABCLASS + "-onSucceed-异常", e.toString());
                    Toaster.show("异常" + e.toString());

                }

            }
        });
    }
}
