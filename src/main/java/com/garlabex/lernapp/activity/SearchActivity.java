/*
 * Course search screen: the keyboard opens on entry, and the search key sends the typed name to
 * the course endpoint, asking for page 1 with up to 50 results. Replies are parsed into xxList and
 * handed, together with the keyword, to the adapter of a two-column grid. searchSeq ties each
 * reply to the search that sent it, so only the latest search fills the list.
 */
package com.garlabex.lernapp.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.toast.Toaster;
import com.garlabex.lernapp.BaseActivity30;
import com.garlabex.lernapp.Bean.StudyCourseKcBean;
import com.garlabex.lernapp.R;
import com.garlabex.lernapp.adapter.SearchxxAdapter;
import com.garlabex.lernapp.http.CommUrl;
import com.garlabex.lernapp.http.HttpClient;
import com.garlabex.lernapp.http.Netutil;
import com.garlabex.lernapp.util.SpaceItemDecoration;

import java.util.ArrayList;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchActivity extends BaseActivity30 {

    private EditText editText;
    private LinearLayout back;

    private String TAG = "SearchActivity====";

    private SearchxxAdapter xxAdapter;
    private RecyclerView recyclerxx;

    private ArrayList<StudyCourseKcBean> xxList = new ArrayList<>();
    private String TAB_KCLIST = "获取课程列表前2条";
    /**
     * Number of the latest search. Each request captures its own value, and replies carrying an
     * older value are dropped.
     */
    private volatile int searchSeq = 0;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_layout);

        editText = findViewById(R.id.edit_text);
        back = findViewById(R.id.ll_view_back);

        // Focus and the soft keyboard are requested at once so the user can type straight away.
        showInputTips(editText);


        recyclerxx = findViewById(R.id.recyclerview_xx);
        recyclerxx.setNestedScrollingEnabled(false);
        xxAdapter = new SearchxxAdapter(xxList, this);
        recyclerxx.setAdapter(xxAdapter);
        // Two columns, with SpaceItemDecoration(15) spacing between the cards.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        recyclerxx.setLayoutManager(layoutManager);
        recyclerxx.setNestedScrollingEnabled(false);
        recyclerxx.addItemDecoration(new SpaceItemDecoration(15));


        editText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    // Empty input only shows a toast. Both branches return true, which marks the
                    // search action as handled.
                    if (editText.getText().toString().isEmpty()) {
                        Toaster.show("请输入关键词");
                    } else {
                        // The list is emptied before the request because each reply appends to it.
                        // Without this, results from successive searches would pile up.
                        xxList.clear();
                        hideKeyboard(v.getWindowToken());
                        getCourseKcData(editText.getText().toString());
                    }
                    return true;

                }
                return false;
            }
        });


        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * showSoftInput targets the focused view, so focus is requested first. SHOW_IMPLICIT makes
     * this an implicit request, which the input method may decline.
     */
    private void showInputTips(EditText edittext) {  //主动弹出软键盘的方法
        edittext.setFocusable(true);
        edittext.setFocusableInTouchMode(true);
        edittext.requestFocus();
        InputMethodManager imm = (InputMethodManager) edittext.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(edittext, InputMethodManager.SHOW_IMPLICIT);
    }

    public void getCourseKcData(String name) {

        // The pre-increment stores the new number in both the field and seq. Example: searching
        // "a" takes 1, then "b" takes 2; if the reply to "a" arrives last, 1 != 2 and it is
        // ignored.
        final int seq = ++searchSeq;
        showFlower();
        JSONObject jsonObject = new JSONObject();
        String paramsS;
        try {
            // Always page 1 with pageSize 50 and an empty categoryId, so at most 50 courses come
            // back per search.
            paramsS = jsonObject.put("current", 1)
                    .put("pageSize", 50)
                    .put("categoryId", "")
                    .put("courseName", name)
                    .toString();

        } catch (JSONException e) {
            throw new RuntimeException(e);
        }

        Log.d(TAG + TAB_KCLIST + "-请求参数", paramsS.toString());

        String linkUrl1 = CommUrl.postGetKC;
        Log.d(TAG + TAB_KCLIST + "-请求链接", linkUrl1.toString());

        Netutil.getInstance().JsonPost(SearchActivity.this, linkUrl1, paramsS, new HttpClient.CallListener() {
            @Override
            public void onError(Call call, int e, String string) {
                Log.d(TAG + TAB_KCLIST + "-onError", string.toString());

                showFlower_gone();
            }

            @Override
            public void onFailed(Call call, String string) {
                Log.d(TAG + TAB_KCLIST + "-onFailed", string.toString());

                showFlower_gone();
            }

            @Override
            public void onSucceed(Call call, String string) {
                Log.d(TAG + TAB_KCLIST + "-onSucceed", string.toString());
                // A stale reply returns before parsing and before showFlower_gone, so hiding the
                // indicator is left to the newer request's callback.
                if (seq != searchSeq) {
                    return;
                }
                try {

                    JSONObject jsonObjectR = new JSONObject(string);
                    if (jsonObjectR.getInt("code") == 200) {
                        JSONArray list = new JSONArray(jsonObjectR.getString("data"));
                        // Each element becomes one bean. A missing key throws, which skips the
                        // rest of the array; beans already added stay in xxList, but the adapter
                        // is not updated.
                        for (int k = 0; k < list.length(); k++) {
                            JSONObject jsonObjectk = new JSONObject(list.get(k).toString());
                            StudyCourseKcBean bean = new StudyCourseKcBean();
                            bean.setId(jsonObjectk.getString("id"));
                            bean.setTitle(jsonObjectk.getString("name"));
                            bean.setImgUrl(jsonObjectk.getString("coverPicture"));
                            bean.setTime(jsonObjectk.getString("createTime"));
                            bean.setPeriod(jsonObjectk.getString("period"));
                            bean.setOrgName(jsonObjectk.getString("orgName"));

                            xxList.add(bean);
                        }
                        Log.d(TAG + TAB_KCLIST + "-列表数量", xxList.size() + "===");

                        recyclerxx.post(new Runnable() {
                            @Override
                            public void run() {
                                // If the grid is in the middle of a layout pass when this runs,
                                // the adapter update is skipped for this reply.
                                if (!recyclerxx.isComputingLayout()) {
                                    xxAdapter.getData(xxList, name);

                                }
                            }
                        });
                    } else {
                        // On a reply code other than 200, the server's msg is shown, and the list
                        // stays as it was cleared before the request.
                        Toaster.show(jsonObjectR.getString("msg"));
                    }

                } catch (Exception ex) {
                    Log.d(TAG + TAB_KCLIST + "-onSucceed-异常", ex.toString());
                    ex.printStackTrace();
                }
                showFlower_gone();
            }
        });
    }


}
