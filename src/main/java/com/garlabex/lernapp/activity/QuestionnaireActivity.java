/*
 * Runs one timed exam screen. On create it posts a start request with classId and examId from the
 * intent, then builds one CarListBean per returned question and shows them in a ViewPager. The
 * public methods, reached through the static instance, record choices by replacing the bean at the
 * current page. The next button moves forward, and on the last page it posts every question's id
 * and chosen option ids; a success opens SettlementActivity. A self-rescheduling Timer counts down
 * once a second and forces submission through stopKs at zero, while the back key and back view ask
 * for confirmation only while the exam is running.
 */
package com.garlabex.lernapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.hjq.toast.Toaster;
import com.garlabex.lernapp.BaseActivity;
import com.garlabex.lernapp.Bean.CarListBean;
import com.garlabex.lernapp.Bean.StudyCourseLxBean;
import com.garlabex.lernapp.R;
import com.garlabex.lernapp.adapter.FragmentQuestAdapter;
import com.garlabex.lernapp.fragment.CarSigleFragment;
import com.garlabex.lernapp.http.CommUrl;
import com.garlabex.lernapp.http.HttpClient;
import com.garlabex.lernapp.http.Netutil;
import com.garlabex.lernapp.util.ACache;
import com.garlabex.lernapp.util.ShareDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
* 考试-答题页
*
* */
public class QuestionnaireActivity extends BaseActivity {
    /**
     * Shows one fragment per question; its selected position is mirrored in page by
     * onPageSelected.
     */
    private ViewPager viewpager;

    private ArrayList<View> aList;
    private LinearLayout back;
    private TextView carlist;
    private TextView ExamTitle;
    private TextView pageTv;
    private TextView allTv;
    private TextView title;
    private FragmentQuestAdapter carPagerAdapter;
    private TextView nextPage;
    private ProgressBar progressbar;
    /**
     * Question count from the start reply; the next button submits once page + 1 reaches it.
     */
    private int maxPage;
    private String TAG = "QuestionnaireActivity====";
    /*答题fragment*/
    private ArrayList<CarListBean> CarFragment = new ArrayList<CarListBean>();
    /*单选答案的集合*/
    private ArrayList<Integer> danList = new ArrayList<>();
    /*多选答案的集合*/
    private ArrayList<Integer> idList = new ArrayList<>();

    private String classId;
    private String examId;
    /**
     * Index of the question on screen; every change method writes to CarFragment at this index.
     */
    private int page;

    /**
     * Returns the instance stored in onCreate, or null before any has been created.
     */
    public static QuestionnaireActivity getInstances() {
        return questionnaireActivity;
    }

    public static QuestionnaireActivity questionnaireActivity;

    /**
     * Labels joined into log tags for the start request and the submit request.
     */
    private String TAB_BM = "开始考试";
    private String TAB_JJ = "交卷";

    /**
     * Replaces the current page's bean with a new one marked answered that holds only this option.
     * For example, daan 7 stores "[7]". Fragment, questionId and type are copied over from the old
     * bean.
     */
    public void changeDanxList(int daan) {
        danList.clear();
        danList.add(daan);
        Log.d("选中的daan", danList.toString() + "====" + daan);

        CarListBean bean = new CarListBean();
        bean.setFragment(CarFragment.get(page).getFragment());
        bean.setQuest(true);
        bean.setQuestionId(CarFragment.get(page).getQuestionId());
        bean.setDaan(danList.toString());
        bean.setType(CarFragment.get(page).getType());
        CarFragment.set(page, bean);
    }

    /**
     * Appends without a duplicate check, so choices accumulate: adding 2 and then 5 stores "[2,
     * 5]".
     */
    public void changeDuoxList_Add(int daan) {
        idList.add(daan);
        Log.d("多选-添加-选中的daan", idList.toString());

        CarListBean bean = new CarListBean();
        bean.setFragment(CarFragment.get(page).getFragment());
        bean.setQuest(true);
        bean.setQuestionId(CarFragment.get(page).getQuestionId());
        bean.setDaan(idList.toString());
        bean.setType(CarFragment.get(page).getType());
        CarFragment.set(page, bean);
    }

    /**
     * Drops entries equal to daan, then rewrites the bean. The answered flag is kept only while
     * options remain, so unticking the last option marks the question unanswered again while daan
     * becomes "[]".
     */
    public void changeDuoxList_Reduce(int daan) {
        for (int i = 0; i < idList.size(); i++) {
            if (idList.get(i) == daan) {
                idList.remove(i);
            }
        }

        CarListBean bean = new CarListBean();
        bean.setFragment(CarFragment.get(page).getFragment());
        if (idList.size() > 0) {
            bean.setQuest(CarFragment.get(page).isQuest());
        } else {
            bean.setQuest(false);
        }

        bean.setQuestionId(CarFragment.get(page).getQuestionId());
        bean.setDaan(idList.toString());
        bean.setType(CarFragment.get(page).getType());
        CarFragment.set(page, bean);
        Log.d("多选-减少-选中的daan", idList.toString());
    }

    /**
     * Returns the field itself, so a caller reads and changes the same beans this activity
     * submits.
     */
    public ArrayList<CarListBean> getList() {
        return CarFragment;
    }

    /*计时相关*/
    private Timer timer;//计时器
    private TextView countdown;//倒计时文本
    /**
     * Seconds left, set from totalTime minutes times 60 and decremented once per tick.
     */
    private int toolTime;//剩余时间秒

    /*是否开始考试*/
    private boolean isStartKS;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /*设置状态栏颜色*/
        getWindow().setStatusBarColor(getColor(R.color.white));
        /*变黑色图标*/
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        setContentView(R.layout.quest_layout);
        // Stored before the start request, so code calling getInstances reaches this activity.
        questionnaireActivity = this;

        viewpager = (ViewPager) findViewById(R.id.carViewpager);
        back = (LinearLayout) findViewById(R.id.ll_view_back);
        title = (TextView) findViewById(R.id.title_name);
        ExamTitle = (TextView) findViewById(R.id.exam_title);
        pageTv = (TextView) findViewById(R.id.tv_page);
        countdown = (TextView) findViewById(R.id.tv_countdown);
        allTv = (TextView) findViewById(R.id.tv_all);
        nextPage = (TextView) findViewById(R.id.login_tv_btn);
        carlist = (TextView) findViewById(R.id.tv_quest_card);
        progressbar = (ProgressBar) findViewById(R.id.progressbar);
        title.setText("正在考试");

        Intent intent = getIntent();
        // Both ids are sent in the start body and again in the submit body.
        classId = intent.getStringExtra("classId");
        examId = intent.getStringExtra("examId");

        ArrayList<StudyCourseLxBean> zhangList = new ArrayList<StudyCourseLxBean>();
        for (int i = 0; i < 4; i++) {
            StudyCourseLxBean bean = new StudyCourseLxBean();
            bean.setId("1");
            zhangList.add(bean);
        }

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // While an exam runs, leaving goes through a confirmation dialog; otherwise the
                // screen closes at once.
                if (isStartKS) {
                    NewDialog("确定要结束考试吗？");
                } else {
                    finish();
                }

            }
        });


        nextPage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /*下一页，最后一题时交卷*/
                Log.d("答题卡片", page + "=====" + maxPage);
                // With 10 questions, page 9 gives 10 >= 10, so the answers are submitted.
                // Otherwise setCurrentItem fires onPageSelected, which updates page.
                if ((page + 1) >= maxPage) {
                    showFlower();
                    //提交
                    JSONArray jsonArray = new JSONArray();
                    for (int i = 0; i < CarFragment.size(); i++) {
                        try {
                            // Answered questions send optionId as the array parsed from daan, so
                            // "[]" sends an empty array. Unanswered ones send only questionId, so
                            // every question appears in the list.
                            if (CarFragment.get(i).getDaan() != null) {
                                jsonArray.put(new JSONObject().put("questionId", CarFragment.get(i).getQuestionId()).put("optionId",
                                        new JSONArray(CarFragment.get(i).getDaan())));
                            } else {
                                jsonArray.put(new JSONObject().put("questionId", CarFragment.get(i).getQuestionId()));
                            }
                        } catch (JSONException e) {
                            // A JSON error is rethrown unchecked and ends the click handler with a
                            // crash.
                            throw new RuntimeException(e);
                        }
                    }
                    JSONObject json = new JSONObject();
                    String p = "";
                    try {
                        // Body shape: classId, examId and questionItemList.
                        p = json.put("classId", classId).put("examId", examId).put("questionItemList", jsonArray).toString();
                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }
                    //答题
                    postUpdataExam(p);

                    Log.d("答题json", p.toString());
                } else {
                    viewpager.setCurrentItem(page + 1);
                }
            }
        });
        // Opens the answer card with request code 2201; its reply is handled in onActivityResult.
        carlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent Intent = new Intent(QuestionnaireActivity.this, CarQuestActivity.class);
                startActivityForResult(Intent, 2201);
            }
        });
        // The start request goes out last, after every view and listener exists.
        postExam();
    }

    /*提交答案*/

    public void postUpdataExam(final String p) {
        // Every failure path hides the loading indicator the caller showed, so the user can press
        // submit again.
        Log.d(TAG + TAB_JJ + "-请求参数", p.toString());
        String url = CommUrl.postUpdataExam;
        Log.d(TAG + TAB_JJ + "-请求链接", url.toString());
        Netutil.getInstance().JsonPost(this, url, p, new HttpClient.CallListener() {
            @Override
            public void onError(Call call, int p1, String p2) {
                Log.d(TAG + TAB_JJ + "-onError", p2.toString());
                Toaster.show("网络异常");
                showFlower_gone();
            }

            @Override
            public void onFailed(Call call, String p1) {
                Log.d(TAG + TAB_JJ + "-onFailed", p1.toString());
                Toaster.show("网络异常");
                showFlower_gone();
            }

            @Override
            public void onSucceed(Call call, String po) {

                Log.d(TAG + TAB_JJ + "-onSucceed", po.toString());
                try {
                    JSONObject json = new JSONObject(po);
                    // Only code 200 counts as success; any other code shows the server's msg and
                    // leaves the exam open.
                    if (json.getInt("code") == 200) {

                        showFlower_gone();
                        // The data field is passed on as the string extra "json". Finishing
                        // removes the exam screen, so back does not return to it.
                        startActivity(new Intent(QuestionnaireActivity.this, SettlementActivity.class).putExtra("json", json.getString("data")));
                        finish();
                    } else {
                        Toaster.show(json.getString("msg"));
                        showFlower_gone();
                    }
                } catch (Exception e) {
                    // Covers parse failures such as a missing code or msg; the exception text is
                    // shown to the user.
                    Log.d(TAG + TAB_JJ + "-onSucceed-异常", e.toString());
                    Toaster.show("程序异常" + e.toString());
                    showFlower_gone();
                    e.printStackTrace();
                }
            }
        });
    }

    /*网络请求接口 开始考试*/
    public void postExam() {
        showFlower();

        JSONObject json = new JSONObject();
        String p = "";
        try {
            // startTime is the device's current epoch milliseconds.
            p = json.put("classId", classId).put("examId", examId).put("startTime", System.currentTimeMillis()).toString();
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }

        Log.d(TAG + TAB_BM + "-请求参数", p.toString());

        String url = CommUrl.postStartExam;
        Log.d(TAG + TAB_BM + "-请求链接", url.toString());
        // View work below is wrapped in runOnUiThread, so it runs on the main thread whichever
        // thread delivers the callback.
        Netutil.getInstance().JsonPost(this, url, p, new HttpClient.CallListener() {
            @Override
            public void onError(Call call, int p1, String p2) {
                Log.d(TAG + TAB_BM + "-onError", p2.toString());
                Toaster.show("网络异常");
                isStartKS = false;
                showFlower_gone();
            }

            @Override
            public void onFailed(Call call, String p1) {
                Log.d(TAG + TAB_BM + "-onFailed", p1.toString());
                Toaster.show("网络异常");
                isStartKS = false;
                showFlower_gone();
            }

            @Override
            public void onSucceed(Call call, String po) {

                Log.d(TAG + TAB_BM + "-onSucceed", po.toString());
                try {
                    JSONObject json = new JSONObject(po);

                    if (json.getInt("code") == 200) {

                        showFlower_gone();
                        // data arrives as a nested JSON string and is parsed a second time.
                        JSONObject data = new JSONObject(json.getString("data"));

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    JSONArray questionList = new JSONArray(data.getString("questionList"));

                                    ExamTitle.setText(data.getString("examName"));

                                    isStartKS = true;

                                    /*开启计时*/
                                    if (data.getString("totalTime") != null && !data.getString("totalTime").equals("null")) {
                                        toolTime = data.getInt("totalTime") * 60;
                                        start();
                                    }

                                    /*初始化viewpage*/
                                    if (questionList.length() > 0) {
                                        pageTv.setText("1");
                                        allTv.setText(" / " + questionList.length());
                                        progressbar.setMax(questionList.length());
                                        progressbar.setProgress(1);

                                        /*每道题生成一个fragment*/
                                        page = 0;
                                        maxPage = questionList.length();
                                        for (int i = 0; i < questionList.length(); i++) {
                                            CarListBean bean = new CarListBean();
                                            // Each fragment receives its question's JSON text; id
                                            // and type are read from the same object.
                                            bean.setFragment(new CarSigleFragment(questionList.get(i).toString()));
                                            bean.setQuest(false);
                                            JSONObject pp = new JSONObject(questionList.get(i).toString());
                                            bean.setQuestionId(pp.getString("id"));
                                            bean.setType(pp.getString("type"));
                                            CarFragment.add(bean);
                                        }

                                        //初始化adapter
                                        carPagerAdapter = new FragmentQuestAdapter(getSupportFragmentManager(), CarFragment);
                                        //设置adapter
                                        viewpager.setAdapter(carPagerAdapter);

                                        // A limit equal to the question count keeps every fragment
                                        // alive, so views with ticked options are not destroyed
                                        // while swiping.
                                        viewpager.setOffscreenPageLimit(questionList.length());

                                        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                                            @Override
                                            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                                            }

                                            @Override
                                            public void onPageSelected(int position) {
                                                // The page label and the progress bar are 1-based,
                                                // while page is 0-based.
                                                pageTv.setText((position + 1) + "");
                                                progressbar.setProgress(position + 1);
                                                page = position;
                                                //滑动一题，清空多选
                                                idList.clear();
                                                // The page's stored choices come back, so a later
                                                // tick adds to the options still shown checked.
                                                if (CarFragment.get(page).getDaan() != null) {
                                                    try {
                                                        JSONArray daan = new JSONArray(CarFragment.get(page).getDaan());
                                                        for (int k = 0; k < daan.length(); k++) {
                                                            idList.add(daan.getInt(k));
                                                        }
                                                    } catch (JSONException e) {
                                                        throw new RuntimeException(e);
                                                    }
                                                }

                                                Log.i("viewpage", "onPageSelected : " + position + "=====page:" + page + "===maxpage:" + maxPage);
                                                // On the last page the button label switches to the
                                                // submit wording, matching the submit condition in
                                                // the click handler.
                                                if (page >= maxPage - 1) {
                                                    nextPage.setText("做完了，去交卷");
                                                } else {
                                                    nextPage.setText("下一题");
                                                }
                                            }

                                            @Override
                                            public void onPageScrollStateChanged(int state) {

                                            }
                                        });
                                    }

                                } catch (Exception e) {
                                    // Any parse error leaves the exam not started, so back closes
                                    // without confirmation. The loading indicator was already
                                    // hidden and no message is shown.
                                    isStartKS = false;
                                }
                            }

                        });

                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A non-200 start reply shows the server message in a one-button
                                // dialog; isOver false means OK only closes the screen.
                                isStartKS = false;
                                showFlower_gone();
                                try {
                                    stopKs(json.getString("msg"), false);
                                } catch (Exception e) {

                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    Log.d(TAG + TAB_BM + "-onSucceed-异常", e.toString());
                    Toaster.show("程序异常" + e.toString());
                    showFlower_gone();
                    isStartKS = false;
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Delay in milliseconds before each one-shot tick.
     */
    private int interval = 1000;//每1000毫秒执行一次方法
    /**
     * Shared by NewDialog and stopKs; each dismisses any showing dialog before building a new one,
     * so only one is on screen at a time.
     */
    public ShareDialog dialog = null;

    private void NewDialog(String title) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_layout, null);
        TextView message = view.findViewById(R.id.tv_message);
        TextView ok = view.findViewById(R.id.tv_ok);
        TextView cancel = view.findViewById(R.id.tv_cancel);
        message.setText(title);
        // Confirming leaves without submitting any answers.
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                finish();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog = new ShareDialog.Builder(this)
                .setContentView(view)
                .create();
        dialog.show();
        // With cancelling off, neither back nor an outside touch closes the dialog; only its
        // buttons do.
        dialog.setCancelable(false);//不能点外部取消
        dialog.setCanceledOnTouchOutside(false);//不能点外部取消
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the key-down stops the default back handling, so onKeyUp alone decides what
        // back does.
        if (keyCode == event.KEYCODE_BACK) {//如果返回键按下

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == event.KEYCODE_BACK) {//如果back键抬起
            /*处理按下返回键的操作*/
            if (isStartKS) {
                NewDialog("确定要结束考试吗？");
            } else {

                finish();
            }
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Hides cancel, leaving only OK. With isOver true, OK builds the same body as the last-page
     * submit and posts it; otherwise it finishes the screen.
     */
    private void stopKs(String title, boolean isOver) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_layout, null);
        TextView message = view.findViewById(R.id.tv_message);
        TextView ok = view.findViewById(R.id.tv_ok);
        TextView cancel = view.findViewById(R.id.tv_cancel);
        cancel.setVisibility(View.GONE);
        message.setText(title);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // The loading indicator is shown in both branches; in the finish branch the screen
                // closes anyway.
                showFlower();
                if (isOver) {
                    //提交
                    JSONArray jsonArray = new JSONArray();
                    for (int i = 0; i < CarFragment.size(); i++) {
                        try {
                            if (CarFragment.get(i).getDaan() != null) {
                                jsonArray.put(new JSONObject().put("questionId", CarFragment.get(i).getQuestionId()).put("optionId",
                                        new JSONArray(CarFragment.get(i).getDaan())));
                            } else {
                                jsonArray.put(new JSONObject().put("questionId", CarFragment.get(i).getQuestionId()));
                            }
                        } catch (JSONException e) {
                            throw new RuntimeException(e);
                        }
                    }
                    JSONObject json = new JSONObject();
                    String p = "";
                    try {
                        p = json.put("classId", classId).put("examId", examId).put("questionItemList", jsonArray).toString();
                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }
                    //答题
                    postUpdataExam(p);
                    Log.d("答题json", p.toString());
                } else {
                    finish();
                }
            }
        });
        dialog = new ShareDialog.Builder(this)
                .setContentView(view)
                .create();
        dialog.show();
        dialog.setCancelable(false);//不能点外部取消
        dialog.setCanceledOnTouchOutside(false);//不能点外部取消
    }

    /**
     * Example: 3725 gives hour 1 and remainder 125, then minute 2 and second 5, so "01:02:05".
     * Values of 100 or more hours print three digits.
     */
    public static String transfom(long totalSecond) {
        long hour = totalSecond / 3600;                //用总秒数整除3600，结果是小时数
        long remainder = totalSecond % 3600;        //余数是不够1小时的秒数
        long minute = remainder / 60;                //用秒数整除60，结果是分钟数
        long second = remainder % 60;                    //余数是秒数
        return (hour < 10 ? "0" + hour : hour) + ":"
                + (minute < 10 ? "0" + minute : minute) + ":"
                + (second < 10 ? "0" + second : second);
    }

    /**
     * Schedules a one-shot task after interval. Each run shows toolTime, then either decrements it
     * and calls start again on the same Timer, or at zero opens stopKs, so the chain continues one
     * tick at a time.
     */
    public void start() {
        if (timer == null) {
            timer = new Timer();
        }
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Formatting runs on the timer thread; only setText is posted to the UI thread.
                String hh = new DecimalFormat("00").format(toolTime / 3600);
                String mm = new DecimalFormat("00").format(toolTime % 3600 / 60);
                String ss = new DecimalFormat("00").format(toolTime % 60);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        countdown.setText(hh + ":" + mm + ":" + ss);
                    }
                });

                // At zero the display reads 00:00:00 and no further task is scheduled, so the
                // chain ends with forced submission.
                if (toolTime <= 0) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            stopKs("考试结束,请立即交卷", true);
                        }
                    });
                } else {
                    toolTime--;
                    start();
                }
            }
        }, interval);

    }

    /**
     * Cancelling drops any pending tick; resetting to null lets a later start create a fresh
     * Timer.
     */
    public void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stopping here keeps pending ticks from touching the views of a destroyed activity.
        stop();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //答题卡
        if (requestCode == 2201 && resultCode == 22) {
            // The answer card returns resultCode 22 with a 0-based index as a string. For example,
            // "4" jumps to the fifth question; the current index causes no move.
            int person = Integer.valueOf(data.getStringExtra("person"));

            if (person != page) {
                viewpager.setCurrentItem(person);
            }
        }

    }

    /**
     * Marks the current question answered while keeping its stored daan, fragment, id and type.
     */
    public void updata() {
        CarListBean bean = new CarListBean();
        bean.setFragment(CarFragment.get(page).getFragment());
        bean.setQuest(true);
        bean.setQuestionId(CarFragment.get(page).getQuestionId());
        bean.setDaan(CarFragment.get(page).getDaan());
        bean.setType(CarFragment.get(page).getType());
        CarFragment.set(page, bean);
    }
}
