/*
 * Hosts six study tabs in a ViewPager2 linked to a TabLayout, and reports the device's push
 * registration ID to the server. onCreateView stores itself in the static studyFragment so other
 * code can reach getData through getInstances. It sends the registration ID when the user is
 * logged in, builds the pager, and observes the activity-scoped SharedViewModel. Each value the
 * view model emits resends the ID and rebuilds the pager on the UI thread. onDestroyView clears
 * the static reference.
 */
package com.garlabex.lernapp.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

import cn.jpush.android.api.JPushInterface;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.garlabex.lernapp.Bean.UserData;
import com.garlabex.lernapp.R;
import com.garlabex.lernapp.adapter.ViewPagerAdapter;
import com.garlabex.lernapp.http.CommUrl;
import com.garlabex.lernapp.http.HttpClient;
import com.garlabex.lernapp.http.Netutil;
import com.garlabex.lernapp.util.SharedViewModel;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

//学习界面
public class StudyFragment extends Fragment {
    private String TAG = "StudyFragment====";
    private String TAB = "极光推送-JPUSH-Registration";
    private TabLayout tabLayout;
    private ViewPager2 viewPager;
    private LinearLayout ll_no_login, ll_show_view;
    private SharedViewModel viewModel;

    private TextView toLogin;
    /**
     * Holds the fragment from the most recent onCreateView while its view exists. It is null when
     * no view has been created or after that view is destroyed.
     */
    public static StudyFragment studyFragment;

    /**
     * Each call creates a fresh adapter, so a rebuild replaces all six pages. Tab titles come from
     * the adapter by position through the mediator.
     */
    private void Init() {
        ViewPagerAdapter adapter = new ViewPagerAdapter(this);
        adapter.addFragment(new StudyFirstFragment(), "学院首页");
        adapter.addFragment(new StudyCourseFragment(), "课程分类");
        adapter.addFragment(new StudyTrainingFragment(), "网络培训");
        adapter.addFragment(new StudyLiveFragment(), "精彩直播");
        adapter.addFragment(new StudyColumnFragment(), "学习专栏");
        adapter.addFragment(new StudyPostFragment(), "通知公告");
        viewPager.setAdapter(adapter);
        // A limit of 5 keeps the five neighbouring pages alive alongside the current one, so all
        // six stay loaded.
        viewPager.setOffscreenPageLimit(5);
        new TabLayoutMediator(tabLayout, viewPager, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                tab.setText(adapter.getPageTitle(position));
            }
        }).attach();
    }

    /**
     * Callers must check for null before using the result.
     */
    public static StudyFragment getInstances() {
        return studyFragment;
    }

    /**
     * Selects a tab by its index in Init's order, 0 to 5. For example, 4 selects 学习专栏.
     */
    public void getData(int position) {
        viewPager.setCurrentItem(position);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.study_fragment, null);
        studyFragment = this;
        tabLayout = view.findViewById(R.id.tabLayout);
        viewPager = view.findViewById(R.id.viewPager);
        ll_no_login = view.findViewById(R.id.ll_no_login);
        ll_show_view = view.findViewById(R.id.ll_show_view);
        toLogin = view.findViewById(R.id.message_tv);
        //先检测登录状态
        boolean isLogin = UserData.isLogin(getActivity());
        if (isLogin) {
            postJiguang(JPushInterface.getRegistrationID(getActivity()));
        }
        Init();
        // Scoped to the activity, so other fragments of the same activity share this view model
        // and can trigger the observer.
        viewModel = new ViewModelProvider(requireActivity()).get(SharedViewModel.class);
        // Using the view lifecycle owner stops the observation when this view is destroyed.
        viewModel.getData().observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String s) {
                // Any emitted value resends the ID, without the login check used at creation.
                postJiguang(JPushInterface.getRegistrationID(getActivity()));
                Log.d(TAG + "登录", "更新学习界面接口");
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Init();
                    }
                });
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the reference only if it still points to this instance, so a newer fragment's
        // reference is not wiped.
        if (studyFragment == this) {
            studyFragment = null;
        }
    }

    /**
     * Sends {"registrationId": id} as a JSON body.
     */
    public void postJiguang(String registrationid){
        JSONObject jsonObject = new JSONObject();
        String json;
        try {
            // A JSONException from put is rethrown unchecked, so callers need no handler.
            json = jsonObject.put("registrationId", registrationid).toString();
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        Log.d(TAG + TAB + "请求参数", "=====" + json.toString());
        String url = CommUrl.postRegistration;

        Log.d(TAG + TAB + "-请求链接", url.toString());
        // Each response is only logged. Nothing is retried, and no other state changes.
        Netutil.getInstance().JsonPost(getActivity(), url, json, new HttpClient.CallListener() {
            @Override
            public void onError(Call call, int responseCode, String exception) {
                Log.d(TAG + TAB + "获取个人信息-onError", exception.toString());
            }

            @Override
            public void onFailed(Call call, String errorMessage) {
                Log.d(TAG + TAB + "-onFailed", errorMessage.toString());
            }

            @Override
            public void onSucceed(Call call, String response) {
                Log.d(TAG + TAB + "-onSucceed", response.toString());
            }
        });
    }
}
