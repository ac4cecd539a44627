/*
 * Shows one level of an organisation tree as a list fetched from a server, with a tappable
 * breadcrumb of the levels above it. The intent's "type" picks the endpoint and how the reply is
 * parsed, and "title" names the root level. A tap on a row, the back button, system back or a
 * breadcrumb link first changes pageList. Then pageData redraws the breadcrumb from it, and
 * getContasData reloads contList for the chosen level id. getContasData also stores that id in
 * idd, so the search key and the clear button reload the same level with the current search text.
 */
package com.garlabex.lernapp.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.toast.Toaster;
import com.garlabex.lernapp.BaseActivity;
import com.garlabex.lernapp.Bean.PageListBean;
import com.garlabex.lernapp.Bean.ScanCansBean;
import com.garlabex.lernapp.R;
import com.garlabex.lernapp.adapter.ScanContactsAdapter;
import com.garlabex.lernapp.http.CommUrl;
import com.garlabex.lernapp.http.HttpClient;
import com.garlabex.lernapp.http.Netutil;
import com.garlabex.lernapp.listener.OnItemClickListener;
import com.garlabex.lernapp.view.ScrollableTextView;

import java.util.ArrayList;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Browses an organisation tree one level at a time. pageList is the breadcrumb stack: index 0 is
 * the root, the last entry is the level on screen, and breadcrumb link k stands for entry k.
 */
public class ScanContctsActivity extends BaseActivity {
    /**
     * TAG and TAB are used only as prefixes for log tags.
     */
    private String TAG = "ScanContctsActivity====";
    private RecyclerView recyclerView;
    private ScanContactsAdapter adapter;
    /**
     * Rows on screen. The same list instance is handed to the adapter, and every reply with code
     * 200 clears and refills it.
     */
    private ArrayList<ScanCansBean> contList = new ArrayList<>();
    private ArrayList<String> tvList = new ArrayList<>();
    private LinearLayout ll_edit, clear_edit, ll_no_data;
    private EditText editText;
    private ScrollableTextView tv_cengji_list;
    private ArrayList<PageListBean> pageList = new ArrayList<>();
    /**
     * type comes from the intent. "1" selects CommUrl.postDownDw and a reply holding both units
     * and personnel; any other value selects CommUrl.postAgency and a plain list of units. idd is
     * the org id most recently requested, reused by search and clear.
     */
    private String type, idd = "";


    private String TAB = "内设机构/下级单位";


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The light-status-bar flag draws the icons dark so they stay visible on the white bar.
        getWindow().setStatusBarColor(getColor(R.color.white));
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        setContentView(R.layout.scan_contacts_list_layout);

        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        type = intent.getStringExtra("type");
        TextView title_name = findViewById(R.id.title_name);
        View viewBack = findViewById(R.id.ll_view_back);
        recyclerView = findViewById(R.id.recyclerView);


        title_name.setText(title);
        ll_edit = findViewById(R.id.ll_edit_text);
        editText = findViewById(R.id.edit_text);
        tv_cengji_list = findViewById(R.id.tv_cengji_list);
        clear_edit = findViewById(R.id.clear_edit);
        ll_no_data = findViewById(R.id.ll_no_data);

        // Horizontal scrolling lets a long breadcrumb run past the view's width instead of
        // wrapping.
        tv_cengji_list.setMovementMethod(ScrollingMovementMethod.getInstance());
        tv_cengji_list.setHorizontallyScrolling(true);

        // Seeds the stack with the root level, whose id is "", the same empty orgId the first
        // request sends. The text "title>" matches what pageData builds for a one-entry stack, so
        // the breadcrumb looks the same before and after its first redraw.
        tvList.add(title);
        tv_cengji_list.setText(title + ">");
        PageListBean pageListBean = new PageListBean();
        pageListBean.setId("");
        pageListBean.setName(title);
        pageList.add(pageListBean);

        viewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes up one level. The parent's id is read at size - 2 before the top entry is
                // removed, so after the removal that parent is the last entry. At the root (one
                // entry) the screen closes instead.
                if (pageList.size() > 1) {
                    Log.d("返回", "" + (pageList.size() - 1) + "====" + pageList.size() + "=====" + pageList.get(pageList.size() - 2).getId());
                    getContasData(type, pageList.get(pageList.size() - 2).getId() + "", false, 0);

                    pageList.remove(pageList.size() - 1);
                    pageData();

                } else {
                    Log.d("返回", "====" + pageList.size());
                    finish();
                }
            }
        });

        // A tap anywhere on the search bar's container moves focus into the text field.
        ll_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editText.setFocusable(true);
                editText.setFocusableInTouchMode(true);
                editText.requestFocus();
            }
        });

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }


            @Override
            public void afterTextChanged(Editable editable) {
                // The clear button is shown only while the field holds text.
                if (editText.getText().toString().equals("")) {
                    clear_edit.setVisibility(View.GONE);
                } else {
                    clear_edit.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }
        });


        clear_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is emptied before the request because getContasData reads the search
                // string from the field, so the reload lists the current level without a filter.
                editText.setText("");
                getContasData(type, idd + "", false, 0);
            }
        });


        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The search key reloads level idd with the typed text as the filter. Returning
                // false reports the action as not handled, which leaves the editor's default
                // handling in place.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {


                    getContasData(type, idd + "", false, 0);

                }
                return false;
            }
        });


        adapter = new ScanContactsAdapter(contList, ScanContctsActivity.this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(ScanContctsActivity.this));

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Tapping any row pushes it onto the breadcrumb, whatever its type, then requests
                // its children (the answer replaces contList, so the row is read first).
                PageListBean pageListBean = new PageListBean();
                pageListBean.setId(contList.get(position).getId() + "");
                pageListBean.setName(contList.get(position).getName());
                pageList.add(pageListBean);
                pageData();
                getContasData(type, pageListBean.getId(), true, position);

            }
        });

        // First load: the root level with an empty orgId and an empty search.
        getContasData(type, "", false, 0);

    }

    /**
     * Turns "A > B > C" into "A > B > C>". Every segment except the last becomes a blue link with
     * no underline; the last one is the current level and gets no link. Example: the stack [Root,
     * Dept, Team] gives links on Root (level 0) and Dept (level 1).
     */
    private SpannableStringBuilder addClickablePart(String fullText) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();

        // The text is split on the same " > " separator that pageData joins with, so segment index
        // k lines up with pageList index k.
        String[] arr = fullText.split(" > ");
        for (int k = 0; k < arr.length; k++) {
            final String name = arr[k];
            final int level = k;
            // i marks where this segment starts, so the span covers only the name and not the
            // separator appended after it.
            int i = ssb.length();
            ssb.append(name);
            if (k + 1 == arr.length) {
                ssb.append(">");
                break;
            }
            ssb.setSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);    // 去除超链接的下划线
                    ds.setColor(Color.BLUE);
                }

                @Override
                public void onClick(View widget) {
                    Log.d("返回", "11111====" + pageList.size() + "=====");
                    // idi starts at 0, so if the name at the tapped position does not match, the
                    // stack is cut back to the root.
                    String idr = "";
                    int idi = 0;
                    // Levels are matched by position: segment k is pageList entry k, so idi becomes
                    // that index when the name there equals the tapped segment.
                    for (int j = pageList.size() - 1; j >= 0; j--) {
                        Log.d("返回", "22222循环" + j + "====" + pageList.size() + "=====");
                        if (j == level && pageList.get(j).getName().equals(name)) {
                            idi = j;
                        }
                    }
                    // Entries above that index are removed. idr ends as the id at idi.
                    for (int j = pageList.size() - 1; j >= idi; j--) {
                        Log.d("返回", "44444循环" + j + "====" + pageList.size() + "=====");
                        if (j == idi) {
                            idr = pageList.get(j).getId();
                            idi = j;
                        } else {
                            pageList.remove(j);
                        }
                    }
                    Log.d("返回", "33333====" + pageList.size() + "=====" + idi + "====" + idr);
                    // Example: with the stack [Root, Dept, Team], tapping Dept (level 1) removes
                    // Team and leaves idr as Dept's id. The breadcrumb then redraws as "Root >
                    // Dept>" and Dept is reloaded.
                    pageData();
                    getContasData(type, idr + "", false, 0);

                }
            }, i, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The separator is appended after the span is set, so it stays outside the link.
            ssb.append(" > ");

        }
        return ssb;
    }

    /**
     * Rebuilds the breadcrumb from pageList. The root entry is never removed: back pops only above
     * one entry, and a breadcrumb tap keeps index idi and below. So names is never empty, and
     * lastIndexOf always finds the trailing " > " to cut.
     */
    private void pageData() {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < pageList.size(); i++) {
            names.append(pageList.get(i).getName()).append(" > ");
        }
        String fullText = names.substring(0, names.lastIndexOf(" > "));

        tv_cengji_list.setMovementMethod(ScrollingMovementMethod.getInstance());
        tv_cengji_list.setText(addClickablePart(fullText), TextView.BufferType.SPANNABLE);
    }

    /**
     * Asks for the children of org id for the current type, filtered by the search field's text,
     * and replaces contList with the reply. It shows the loading indicator first and hides it on
     * every outcome. Callers update pageList on their own, so the breadcrumb changes without
     * waiting for the reply.
     */
    public void getContasData(String type, String id, boolean isNeedClick, int position) {
        // idd changes even if this request later fails, so the next search or clear targets this
        // id.
        idd = id;
        showFlower();
        JSONObject jsonObject = new JSONObject();
        String paramsS;
        try {
            paramsS = jsonObject
                    .put("orgId", id)
                    .put("search", editText.getText().toString())
                    .toString();
        } catch (JSONException e) {
            // put throws JSONException only for a null key or a non-finite number, and neither can
            // occur with these two string values. Any such failure is rethrown unchecked.
            throw new RuntimeException(e);
        }

        Log.d(TAG + TAB + "请求参数", type + "=====" + paramsS.toString());

        String linkUrl;
        if (type.equals("1")) {
            linkUrl = CommUrl.postDownDw;
        } else {
            linkUrl = CommUrl.postAgency;
        }

        Log.d(TAG + TAB + "-请求链接", linkUrl.toString());
        Netutil.getInstance().JsonPost(ScanContctsActivity.this, linkUrl, paramsS, new HttpClient.CallListener() {
            @Override
            public void onError(Call call, int e, String string) {
                Log.d(TAG + TAB + "获取个人信息-onError", string.toString());

                showFlower_gone();
            }

            @Override
            public void onFailed(Call call, String string) {
                Log.d(TAG + TAB + "-onFailed", string.toString());

                showFlower_gone();
            }

            @Override
            public void onSucceed(Call call, String string) {
                Log.d(TAG + TAB + "-onSucceed", string.toString());

                try {
                    JSONObject jsonObjectR = new JSONObject(string);
                    if (jsonObjectR.getInt("code") == 200) {
                        // The list is cleared only on code 200, so an error reply or a failed call
                        // leaves the previous rows in place.
                        contList.clear();


                        // For type "1", data is an object. Its subOrgList holds units, which get
                        // row type "1" and no picture; its personnelList holds people, which get
                        // row type "2" and a picture from photograph. Units are listed before
                        // people.
                        if (type.equals("1")) {

                            JSONObject jsonObject2 = new JSONObject(jsonObjectR.getString("data"));

                            JSONArray list1 = new JSONArray(jsonObject2.getString("subOrgList"));
                            if (list1.length() > 0) {
                                for (int k = 0; k < list1.length(); k++) {
                                    JSONObject jsonObjectk = new JSONObject(list1.get(k).toString());
                                    ScanCansBean userBean = new ScanCansBean();

                                    userBean.setId(jsonObjectk.getInt("id"));
                                    userBean.setName(jsonObjectk.getString("name"));
                                    userBean.setHead("");
                                    userBean.setType("1");
                                    contList.add(userBean);
                                }
                            }
                                JSONArray list2 = new JSONArray(jsonObject2.getString("personnelList"));
                                for (int j = 0; j < list2.length(); j++) {
                                    JSONObject jsonObjectj = new JSONObject(list2.get(j).toString());
                                    ScanCansBean userBean2 = new ScanCansBean();

                                    userBean2.setId(jsonObjectj.getInt("id"));
                                    userBean2.setName(jsonObjectj.getString("name"));
                                    userBean2.setHead(jsonObjectj.getString("photograph"));
                                    userBean2.setType("2");
                                    contList.add(userBean2);

                                }

                        } else {
                            // For other types, data is a bare array of units, all with row type
                            // "1".
                            JSONArray list1 = new JSONArray(jsonObjectR.getString("data"));
                            if (list1.length() > 0) {
                                for (int k = 0; k < list1.length(); k++) {
                                    JSONObject jsonObjectk = new JSONObject(list1.get(k).toString());
                                    ScanCansBean userBean = new ScanCansBean();
                                    userBean.setId(jsonObjectk.getInt("id"));
                                    userBean.setName(jsonObjectk.getString("name"));
                                    userBean.setHead("");
                                    userBean.setType("1");
                                    contList.add(userBean);
                                }

                            }
                        }

                        // post queues the view changes on the UI thread. An empty reply only swaps
                        // in the no-data view; the adapter is not given the empty list.
                        recyclerView.post(new Runnable() {
                            @Override
                            public void run() {
                                if (contList.size() > 0) {
                                    ll_no_data.setVisibility(View.GONE);
                                    recyclerView.setVisibility(View.VISIBLE);
                                    adapter.getData(contList);

                                } else {
                                    ll_no_data.setVisibility(View.VISIBLE);
                                    recyclerView.setVisibility(View.GONE);
                                }

                            }
                        });


                    } else {
                        // A reply code other than 200 shows the server's msg as a toast.
                        Toaster.show(jsonObjectR.getString("msg"));
                        showFlower_gone();
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                    Log.d(TAG + TAB + "-onSucceed-异常", ex.toString());
                    Toaster.show("异常" + ex.toString());
                }

                showFlower_gone();
            }
        });

    }

    /**
     * Uses the same level-up logic as the on-screen back button. At the root it finishes the
     * activity.
     */
    @Override
    public void onBackPressed() {
        if (pageList.size() > 1) {
            Log.d("返回", "" + (pageList.size() - 1) + "====" + pageList.size() + "=====" + pageList.get(pageList.size() - 2).getId());
            getContasData(type, pageList.get(pageList.size() - 2).getId() + "", false, 0);

            pageList.remove(pageList.size() - 1);
            pageData();
        } else {
            Log.d("返回", "====" + pageList.size());
            finish();
            super.onBackPressed();
        }
    }


}
