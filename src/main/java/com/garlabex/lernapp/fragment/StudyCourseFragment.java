/*
 * Shows a list of course categories as tabs and, beside it, a paged list of courses for the
 * selected category, loading both through JSON POST requests. getCourseFlData fills LxList and
 * selects the first entry. It then calls getCourseKcData for that entry. Tab taps, the random-pick
 * button, the search dialog, pull-to-refresh and load-more all set the shared query fields ke_id,
 * ke_name and page before calling getCourseKcData again, which appends rows to dataList for
 * adapterShow. The search dialog keeps its own choice in dialogKeId, LinshiId and pageTab, and
 * copies it into the main query only when its search button is pressed.
 */
package com.garlabex.lernapp.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.toast.Toaster;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.garlabex.lernapp.Bean.StudyChildrenBean;
import com.garlabex.lernapp.Bean.StudyCourseKcBean;
import com.garlabex.lernapp.Bean.StudyCourseLxBean;
import com.garlabex.lernapp.R;
import com.garlabex.lernapp.adapter.PopupAdapter;
import com.garlabex.lernapp.adapter.StudyCourseLxAdapter;
import com.garlabex.lernapp.adapter.StudyCourseShowAdapter;
import com.garlabex.lernapp.http.CommUrl;
import com.garlabex.lernapp.http.HttpClient;
import com.garlabex.lernapp.http.Netutil;
import com.garlabex.lernapp.listener.OnItemClickListener;
import com.garlabex.lernapp.util.ShareDialog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StudyCourseFragment extends BaseFragment {
    private String TAG = "StudyCourseFragment====";
    private RecyclerView recyclerLx;
    private StudyCourseLxAdapter adapterLx;
    private StudyCourseShowAdapter adapterShow;
    private RecyclerView recyclerShow;
    private RefreshLayout refreshLayout;
    private LinearLayout viewData;
    private LinearLayout noData;
    private LinearLayout kcnoData;
    private TextView tv_search;
    private TextView tv_search_btn;
    /**
     * Category tabs. Selection changes replace this list with flagged copies rather than editing
     * it in place, so each change passes the new list to adapterLx through getData.
     */
    private ArrayList<StudyCourseLxBean> LxList;
    /**
     * Course rows collected across pages. adapterShow receives this same list at construction, so
     * clearing it and calling notifyDataSetChanged empties the screen before a page-1 reload.
     */
    private ArrayList<StudyCourseKcBean> dataList = new ArrayList<>();
    private TextView shuaxin;
    /**
     * Id of a category chosen at random once categories load. tv_search shows its name, and
     * tv_search_btn selects it.
     */
    private String suijiId = "";

    private long mLastClickTime = 0;
    public static final long TIME_INTERVAL = 1200L;
    /**
     * Index of the selected tab. onItemClick compares against it to skip a reload when the same
     * tab is tapped again. It starts at 0, matching the first entry that getCourseFlData selects.
     */
    private int thisID = 0; //避免频繁切换tab刷新数据

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.study_course_layout, null);
        recyclerLx = view.findViewById(R.id.recyclerLx);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        viewData = view.findViewById(R.id.ll_view_data);
        noData = view.findViewById(R.id.ll_no_data);
        kcnoData = view.findViewById(R.id.ll_kc_no_data);
        recyclerShow = view.findViewById(R.id.recyclerView);
        shuaxin = view.findViewById(R.id.tv_shuaxin);
        tv_search = view.findViewById(R.id.tv_search);
        tv_search_btn = view.findViewById(R.id.tv_search_btn);

        LxList = new ArrayList<>();
        adapterLx = new StudyCourseLxAdapter(LxList);
        recyclerLx.setAdapter(adapterLx);
        // A span count of 1 lays the tabs out in a single column.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(),1);
        recyclerLx.setLayoutManager(gridLayoutManager);

        // Starts the category request. The tabs and the first course page arrive later from its
        // callback.
        getCourseFlData();

        refreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        refreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                Log.d(TAG+"上拉刷新视图-onRefresh","111111111");
                // Clears the rows and resets page before requesting, so the reply builds a fresh
                // list instead of adding to the old one.
                dataList.clear();
                adapterShow.notifyDataSetChanged();
                page = 1;
                getCourseKcData(1);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                Log.d(TAG+"下拉加载视图-onLoadMore","2222222222222");
                // page is advanced before the request. If that request fails, getCourseKcData's
                // failure handlers step it back.
                page++;
                getCourseKcData(page);
            }
        });

        // The adapter gets the same dataList object that the refresh and tab handlers clear.
        adapterShow = new StudyCourseShowAdapter(dataList,getActivity());
        recyclerShow.setAdapter(adapterShow);
        GridLayoutManager gridLayoutManager1 = new GridLayoutManager(getContext(),1);
        recyclerShow.setLayoutManager(gridLayoutManager1);
        adapterLx.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Tapping the already selected tab does nothing, so repeated taps send no new
                // request.
                if(thisID != position) {
                    thisID = position;
                    // Builds copies with only the tapped index flagged. For example, tapping index
                    // 2 of four tabs gives false, false, true, false.
                    ArrayList<StudyCourseLxBean> listTab = new ArrayList<>();
                    for (int i = 0; i < LxList.size(); i++) {
                        StudyCourseLxBean bean = new StudyCourseLxBean();
                        bean.setId(LxList.get(i).getId());
                        bean.setName(LxList.get(i).getName());
                        bean.setcList(LxList.get(i).getcList());
                        if (i == position) {
                            bean.setSelect(true);
                        } else {
                            bean.setSelect(false);
                        }
                        listTab.add(bean);
                    }
                    LxList.clear();
                    LxList = listTab;
                    adapterLx.getData(LxList);
                    // The tapped category becomes the query, and ke_name is emptied so text from
                    // an earlier dialog search no longer filters it.
                    ke_id = LxList.get(position).getId();
                    Log.d(TAG + "tab切换", ke_id);
                    dataList.clear();
                    adapterShow.notifyDataSetChanged();
                    ke_name = "";
                    page = 1;
                    getCourseKcData(1);
                }
            }
        });

        shuaxin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Runs the category request again from the no-data view.
                getCourseFlData();
            }
        });

        tv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Drops references to the previous dialog's list, child adapter and child view
                // before Dialog rebuilds them.
                listDlx = null;
                adapterShowD = null;
                recyclerShowD = null;
                // Passes the current tab list. Dialog reads its selected flags to choose the
                // category it opens on.
                Dialog(LxList);
            }
        });

        tv_search_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArrayList<StudyCourseLxBean> listTab = new ArrayList<>();
                for (int i = 0; i < LxList.size(); i++) {
                    StudyCourseLxBean bean = new StudyCourseLxBean();
                    bean.setId(LxList.get(i).getId());
                    bean.setName(LxList.get(i).getName());
                    bean.setcList(LxList.get(i).getcList());
                    // Flags the entry whose id is suijiId and records its index in thisID, so a
                    // later tap on that tab counts as no change.
                    if(LxList.get(i).getId() == suijiId) {
                        bean.setSelect(true);
                        thisID = i;
                    }else {
                        bean.setSelect(false);
                    }
                    listTab.add(bean);
                }
                LxList.clear();
                LxList = listTab;
                adapterLx.getData(LxList);
                // Queries the random category from page 1 with no name filter.
                ke_id = suijiId;
                Log.d(TAG + "tab切换", ke_id);
                dataList.clear();
                adapterShow.notifyDataSetChanged();
                ke_name = "";
                page = 1;
                getCourseKcData(1);
            }
        });
        return view;
    }
    /**
     * State of the open search dialog. The tv_search click resets it, and Dialog fills it again.
     */
    public ShareDialog dialog = null;
    private ArrayList<StudyCourseLxBean> listDlx = null;
    private PopupAdapter adapterShowD = null;
    private RecyclerView recyclerShowD = null;

    /**
     * Builds and shows the search dialog, with categories on one side, the children of the chosen
     * category on the other, and a course-name field. Taps inside the dialog change only
     * dialogKeId, LinshiId and pageTab. The main query changes only when the dialog's search
     * button is pressed.
     */
    private void Dialog(final ArrayList<StudyCourseLxBean> list) {
        // Dismisses any dialog that is still showing, so only one is open at a time.
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        dialog = null;
        listDlx = list;
        // Starts from the current ke_id. When the list is not empty, the block below overwrites it
        // with the id of the pageTab category.
        dialogKeId = ke_id;
        // pageTab becomes the index of the last flagged entry. If nothing is flagged, it keeps its
        // value from the previous dialog. An empty list only shows a toast, and the dialog still
        // opens.
        if(listDlx.size()>0) {
            for (int i = 0; i < listDlx.size(); i++) {
                if (listDlx.get(i).isSelect()) {
                    pageTab = i;
                }
            }
        }else {
            Toaster.show("列表空数据！！");
        }

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.study_search_dialog,null);
        RecyclerView recyclerLx = view.findViewById(R.id.recyclerView_dialog_lx);
        recyclerShowD = view.findViewById(R.id.recyclerView_dialog);
        LinearLayout ll_clear_text = view.findViewById(R.id.ll_clear_text);
        EditText ed_search = view.findViewById(R.id.tv_search);
        TextView tv_search_btn = view.findViewById(R.id.tv_search_btn_dialog);

        //默认清空按钮不显示
        ll_clear_text.setVisibility(View.GONE);

        recyclerLx.setLayoutManager(new GridLayoutManager(getContext(),1));
        StudyCourseLxAdapter adapterLxD = new StudyCourseLxAdapter(listDlx);
        recyclerLx.setAdapter(adapterLxD);
        adapterLxD.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The flagged copy goes only to adapterLxD. listDlx itself is not reassigned, so
                // its selected flags keep the values they had when the dialog opened.
                ArrayList<StudyCourseLxBean> listLx = new ArrayList<>();
                for(int i=0;i<listDlx.size();i++) {
                    StudyCourseLxBean bean = new StudyCourseLxBean();
                    bean.setId(listDlx.get(i).getId());
                    bean.setName(listDlx.get(i).getName());
                    bean.setcList(listDlx.get(i).getcList());
                    bean.setSelect(listDlx.get(i).isSelect());
                    if(i == position) {
                        bean.setSelect(true);
                    }else {
                        bean.setSelect(false);
                    }
                    listLx.add(bean);
                }
                pageTab = position;
                // Picking a category makes it the query target. A child picked later overrides
                // dialogKeId with the child value.
                dialogKeId = listDlx.get(pageTab).getId();
                // LinshiId always keeps the category id, even after a child is chosen, because the
                // search button uses it to flag the matching main tab.
                LinshiId = listDlx.get(pageTab).getId();
                adapterLxD.getData(listLx);
                if(listDlx.get(position).getcList() != null) {
                    for (int i = 0; i < listDlx.get(position).getcList().size(); i++) {
                        Log.d("搜索弹窗列表", listDlx.get(position).getcList().get(i).getLabel() + "=====");
                    }
                }
                // Posts the child-list swap to recyclerShowD. When the tapped category has a null
                // child list, the previous children stay on screen.
                recyclerShowD.post(new Runnable() {
                    @Override
                    public void run() {
                        if(listDlx.get(position).getcList() != null) {
                            Log.d("搜索弹窗2222", listDlx.get(position).getcList().size() + "=====");
                            adapterShowD.nofi(listDlx.get(position).getcList());
                        }
                    }
                });
            }
        });
        // The child panel is set up only when categories exist. With an empty list, recyclerShowD
        // gets no layout manager or adapter.
        if(listDlx.size()>0) {
            GridLayoutManager gridLayoutManager1 = new GridLayoutManager(getActivity(),1);
            recyclerShowD.setLayoutManager(gridLayoutManager1);
            dialogKeId = listDlx.get(pageTab).getId();
            LinshiId = listDlx.get(pageTab).getId();
            // The children shown first belong to the pageTab category, which is the selected tab
            // when the dialog opens.
            adapterShowD = new PopupAdapter(listDlx.get(pageTab).getcList(),getActivity());
            recyclerShowD.setAdapter(adapterShowD);
            adapterShowD.setOnItemClickListener(new PopupAdapter.OnRecyclerViewItemClickListener() {
                @Override
                public void onItemClick_d(View.OnClickListener listener, List<StudyChildrenBean> list, final int position) {
                    // Rebuilds the child list with only the tapped child flagged. dialogKeId
                    // becomes that child's value, so the search sends it as categoryId while
                    // LinshiId still points at the parent.
                    ArrayList<StudyChildrenBean> listpopu = new ArrayList<>();
                    for(int i=0;i<listDlx.get(pageTab).getcList().size();i++) {
                        StudyChildrenBean bean = new StudyChildrenBean();
                        bean.setLabel(listDlx.get(pageTab).getcList().get(i).getLabel());
                        bean.setValue(listDlx.get(pageTab).getcList().get(i).getValue());
                        if(i == position) {
                            bean.setIsselect(true);
                        }else {
                            bean.setIsselect(false);
                        }
                        listpopu.add(bean);
                    }
                    dialogKeId = listDlx.get(pageTab).getcList().get(position).getValue();
                    adapterShowD.nofi(listpopu);
                }
            });
        }

        // Only afterTextChanged acts: it hides the clear button when the text is empty and shows
        // it otherwise. The other two callbacks just log.
        ed_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Log.d("输入设置111",s.toString()+"====="+start+"===="+count+"===="+after);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.d("输入设置222",s.toString()+"====="+start+"===="+before+"===="+count);
            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.d("输入设置333",s.toString()+"=====");
                if(s.toString().equals("")) {
                    ll_clear_text.setVisibility(View.GONE);
                }else {
                    ll_clear_text.setVisibility(View.VISIBLE);
                }
            }
        });

        ll_clear_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting empty text fires afterTextChanged, which hides the clear button again.
                ed_search.setText("");
            }
        });

        tv_search_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Re-flags the main tab list to match the category chosen in the dialog. LinshiId
                // is set when a dialog opens and when a category is tapped inside it.
                ArrayList<StudyCourseLxBean> listTab = new ArrayList<>();
                for (int i = 0; i < LxList.size(); i++) {
                    StudyCourseLxBean bean = new StudyCourseLxBean();
                    bean.setId(LxList.get(i).getId());
                    bean.setName(LxList.get(i).getName());
                    bean.setcList(LxList.get(i).getcList());
                    // Flags the main tab whose id is LinshiId and stores its index in thisID, so
                    // the tab list reflects the category chosen in the dialog.
                    if(LxList.get(i).getId() == LinshiId) {
                        bean.setSelect(true);
                        thisID = i;
                    }else {
                        bean.setSelect(false);
                    }
                    listTab.add(bean);
                }
                LxList.clear();
                LxList = listTab;
                adapterLx.getData(LxList);
                // The dialog closes before the reload. The typed text becomes the name filter, and
                // dialogKeId (a child value if one was picked, otherwise the category id) becomes
                // the category.
                dialog.dismiss();
                ke_name = ed_search.getText().toString();
                ke_id = dialogKeId;
                dataList.clear();
                adapterShow.notifyDataSetChanged();
                page = 1;
                getCourseKcData(1);
            }
        });

        // The dialog can be closed with Back, but a touch outside it does not close it.
        dialog = new ShareDialog.BuilderSearch(getActivity())
                .setContentView(view).create();
        dialog.show();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Current page of the course query. Every new query resets it to 1, load-more increases it,
     * and a failed load-more restores it.
     */
    private int page = 1;
    /**
     * Category sent as categoryId in each course request.
     */
    private String ke_id = "";
    /**
     * Course-name filter sent as courseName. Tab changes reset it to empty, and the dialog search
     * sets it to the typed text.
     */
    private String ke_name = "";
    private String TAB = "获取课程分类信息";
    /**
     * Requests the category tree with an empty body. When code is 200, each element of the data
     * array becomes a StudyCourseLxBean from value and label, with a StudyChildrenBean for each
     * entry in its children array, and is appended to LxList. Any other code, any parse error or
     * any network failure shows the category no-data view.
     */
    public void getCourseFlData() {
        String url = CommUrl.getCourseFl;
        Log.d(TAG+TAB+"-请求链接",url.toString());
        Netutil.getInstance().JsonPost(getActivity(), url, "", new HttpClient.CallListener() {
            @Override
            public void onSucceed(Call call, String response) {
                Log.d(TAG+TAB+"-onSucceed",response.toString());
                try {
                    JSONObject object = new JSONObject(response);
                    int code = object.getInt("code");
                    if(code == 200) {
                        // data is read as a string and parsed again as an array, and each element
                        // is re-parsed the same way below.
                        JSONArray array = new JSONArray(object.getString("data"));
                        for(int i=0;i<array.length();i++) {
                            JSONObject jsonObject = new JSONObject(array.get(i).toString());
                            Log.d("第"+i+"节课程",jsonObject.toString());
                            StudyCourseLxBean bean = new StudyCourseLxBean();
                            bean.setId(jsonObject.getString("value"));
                            bean.setName(jsonObject.getString("label"));
                            // The first category starts selected, in line with thisID's initial
                            // value of 0.
                            if(i == 0) {
                                bean.setSelect(true);
                            }else {
                                bean.setSelect(false);
                            }
                            // Every category needs a children key. A missing key throws
                            // JSONException, and the catch below shows the no-data view.
                            JSONArray array1 = new JSONArray(jsonObject.getString("children"));
                            ArrayList<StudyChildrenBean> list = new ArrayList<>();
                            for(int k=0;k<array1.length();k++) {
                                JSONObject childJson = new JSONObject(array1.get(k).toString());
                                StudyChildrenBean childrenBean = new StudyChildrenBean();
                                childrenBean.setLabel(childJson.getString("label"));
                                childrenBean.setValue(childJson.getString("value"));
                                list.add(childrenBean);
                            }
                            bean.setcList(list);
                            LxList.add(bean);
                        }
                        // Picks an index in the range 0 to size minus 1. For example, with size 5,
                        // Math.random() below 1 times 5 is truncated to 0 through 4. With an empty
                        // list, the get call throws, and the catch below shows the no-data view.
                        int randomNum = (int) (Math.random()*LxList.size());
                        suijiId = LxList.get(randomNum).getId();
                        // The view changes and the first course request run through runOnUiThread.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                tv_search.setText(LxList.get(randomNum).getName());
                                if(LxList.size()>0) {
                                    lxViewData();
                                    //课程分类
                                    adapterLx.getData(LxList);
                                    //课程列表
                                    ke_id = LxList.get(0).getId();
                                    // Loads the first page for the first category. dataList is not
                                    // cleared here.
                                    getCourseKcData(1);
                                }else {
                                    Toaster.show("无数据");
                                    lxNoData();
                                }
                            }
                        });
                    }else {
                        // A non-200 code shows the server's msg and the no-data view.
                        Toaster.show(object.getString("msg"));
                        lxNoData();
                    }
                } catch (Exception e) {
                    Log.d(TAG+TAB+"-onSucceed-异常",e.toString());
                    e.printStackTrace();
                    Toaster.show("数据异常"+e.toString());
                    lxNoData();
                }
            }
            @Override
            public void onFailed(Call call, String errorMsg) {
                Log.d(TAG+TAB+"-onFailed",errorMsg.toString());
                Toaster.show("网络异常");
                lxNoData();
            }
            @Override
            public void onError(Call call, int errorCode, String errorMsg) {
                Toaster.show("网络异常");
                lxNoData();
                Log.d(TAG+TAB+"-onError",errorMsg.toString());
            }
        });
    }

    private String TAB_KCLIST = "获取课程列表";
    private boolean isLoding;
    /**
     * Incremented once per course request. Each success callback compares its captured seq with
     * this value, so only the newest reply fills dataList. For example, if tab A is sent as 1 and
     * tab B as 2, A's reply sees 2 and returns.
     */
    private int kcSeq = 0;
    /**
     * Requests page n, 20 courses per page, for the current ke_id and ke_name. Results are
     * appended to dataList, so callers clear it first when they want page 1 to replace the list.
     * A reply to an older request than the latest one is ignored.
     */
    public void getCourseKcData(final int n) {
        // kcViewData and kcNoData call showFlower_gone to undo this. A stale reply returns before
        // reaching them, leaving that to the newer request.
        showFlower();
        final int seq = ++kcSeq;
        JSONObject object = new JSONObject();
        String json = "";
        try {
            // Request body: current is the page number n, pageSize is fixed at 20, categoryId is
            // ke_id and courseName is ke_name.
            json = object
                    .put("current",n)
                    .put("pageSize",20)
                    .put("categoryId",ke_id)
                    .put("courseName",ke_name)
                    .toString();
        } catch (JSONException e) {
            // A JSON building error is rethrown unchecked, so no request is sent.
            throw new RuntimeException(e);
        }
        Log.d(TAG+TAB_KCLIST+"-请求参数",json.toString());
        String url = CommUrl.getCourseData;
        Log.d(TAG+TAB_KCLIST+"-请求链接",url.toString());

        Netutil.getInstance().JsonPost(getActivity(), url, json, new HttpClient.CallListener() {
            @Override
            public void onSucceed(Call call, String response) {
                Log.d(TAG+TAB_KCLIST+"-onSucceed",response.toString());
                if(seq != kcSeq) {
                    return;
                }
                try {
                    JSONObject object = new JSONObject(response);
                    int code = object.getInt("code");
                    if(code == 200) {
                        JSONArray array = new JSONArray(object.getString("data"));
                        // Every row is appended, so a page-2 reply adds to the page-1 rows already
                        // in dataList.
                        for(int i=0;i<array.length();i++) {
                            JSONObject jsonObject = new JSONObject(array.get(i).toString());
                            StudyCourseKcBean bean = new StudyCourseKcBean();
                            bean.setId(jsonObject.getString("id"));
                            bean.setTitle(jsonObject.getString("name"));
                            bean.setImgUrl(jsonObject.getString("coverPicture"));
                            bean.setTime(jsonObject.getString("createTime"));
                            bean.setPeriod(jsonObject.getString("period"));
                            dataList.add(bean);
                        }

                        // The adapter update is posted to recyclerShow, and it is skipped if
                        // recyclerShow is in the middle of a layout pass when it runs.
                        recyclerShow.post(new Runnable() {
                            @Override
                            public void run() {
                                if (!recyclerShow.isComputingLayout()) {
                                    adapterShow.getData(dataList);
                                }
                            }
                        });
                    }else {
                        Toaster.show(object.getString("msg"));
                    }
                } catch (Exception e) {
                    Log.d(TAG+TAB_KCLIST+"-onSucceed-异常",e.toString());
                    e.printStackTrace();
                }
                // Both indicators are finished after the newest reply, even when the code is not
                // 200 or parsing failed.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                // Chooses the list or the empty view from the total row count, not from this
                // page's count. An empty page 3 keeps the earlier rows visible.
                if(dataList.size()>0) {
                    kcViewData();
                }else {
                    kcNoData();
                }
            }
            @Override
            public void onFailed(Call call, String errorMsg) {
                Log.d(TAG+TAB_KCLIST+"-onFailed",errorMsg.toString());
                // Rolls back a failed load-more only while it is still the latest page. For
                // example, if page 3 fails while page is 3, page goes back to 2, so the next
                // load-more asks for page 3 again. Page 1 is never rolled back.
                if(n > 1 && n == page) {
                    page--;
                }
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if(dataList.size()>0) {
                    kcViewData();
                }else {
                    kcNoData();
                }
            }
            @Override
            public void onError(Call call, int errorCode, String errorMsg) {
                Log.d(TAG+TAB_KCLIST+"-onError",errorMsg.toString());
                if(n > 1 && n == page) {
                    page--;
                }
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if(dataList.size()>0) {
                    kcViewData();
                }else {
                    kcNoData();
                }
            }
        });
    }

    /**
     * Shows the category-level empty view. Any exception, including the one when the fragment has
     * no activity, is swallowed.
     */
    private void lxNoData() {
        try {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    viewData.setVisibility(View.GONE);
                    noData.setVisibility(View.VISIBLE);
                }
            });
        }catch (Exception e){

        }
    }
    /**
     * Shows the category content and hides the empty view. The null checks cover views that were
     * never found.
     */
    private void lxViewData() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(viewData != null) {
                    viewData.setVisibility(View.VISIBLE);
                }
                if(noData != null) {
                    noData.setVisibility(View.GONE);
                }
            }
        });
    }
    /**
     * Returns at once when the fragment has no activity. Otherwise it hides the course list and
     * shows the course empty view.
     */
    private void kcNoData() {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showFlower_gone();
                recyclerShow.setVisibility(View.GONE);
                kcnoData.setVisibility(View.VISIBLE);
            }
        });
    }
    /**
     * Returns at once when the fragment has no activity. Otherwise it shows the course list and
     * hides the course empty view.
     */
    private void kcViewData() {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showFlower_gone();
                recyclerShow.setVisibility(View.VISIBLE);
                kcnoData.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Category id chosen in the dialog. It stays null until a dialog opens with a non-empty list.
     */
    private String LinshiId;
    /**
     * The categoryId that the dialog's search button copies into ke_id.
     */
    private String dialogKeId = "";
    /**
     * Index of the category shown in the dialog. It carries over between dialogs when no tab is
     * flagged.
     */
    private int pageTab = 0;
}
