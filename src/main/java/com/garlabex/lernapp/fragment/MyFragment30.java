/*
 * Builds the "my" profile page from values cached in ACache: organisation name, mobile, post and
 * name. The organisation name and phone number are shown masked, and tapping the organisation row
 * toggles the full name against the masked form. A config flag on AppCtion.configBean shows or
 * hides the personal-setting rows. The other rows and the logout button only start activities. Two
 * taps on the head image less than 300 ms apart send message 2 to the handler, which in debuggable
 * builds copies the user's token to the clipboard.
 */
package com.garlabex.lernapp.fragment;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.garlabex.lernapp.AppCtion;
import com.garlabex.lernapp.Bean.UserData;
import com.garlabex.lernapp.R;
import com.garlabex.lernapp.activity.CopyRightActivity;
import com.garlabex.lernapp.activity.LoginActivity30;
import com.garlabex.lernapp.activity.MyCodeActivity;
import com.garlabex.lernapp.activity.SettingActivity;
import com.garlabex.lernapp.util.ACache;

public class MyFragment30 extends Fragment {


        private LinearLayout ll_view_zhux,ll_show_org;
        private TextView  tv_orgname , tv_name ,tv_phone, tv_zw;
        private RelativeLayout  rl_view_swsb , rl_view_grxx   ,rl_setting ,rl_bqxx;

        private View view_heng;
        /**
         * Set false whenever the view is created, matching the masked organisation name. Each
         * tap flips it.
         */
        private boolean isShow =false;
        private ImageView login_pass_im;

        @Override
        @Nullable
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
                View vs = inflater.inflate(R.layout.my_fragment_302, null);
                TextView logout_tv_btn = vs.findViewById(R.id.logout_tv_btn);
                ImageView ll_head=vs.findViewById(R.id.ll_head);
                RelativeLayout  rl_my_code=vs.findViewById(R.id.rl_my_code);
                ll_show_org =vs.findViewById(R.id.ll_show_org);
                tv_orgname=vs.findViewById(R.id.tv_orgname);
                tv_name=vs.findViewById(R.id.tv_name);
                login_pass_im =vs.findViewById(R.id.login_pass_im);
                tv_phone=vs.findViewById(R.id.tv_phone);
                tv_zw=vs.findViewById(R.id.tv_zw);

                rl_view_swsb=vs.findViewById(R.id.rl_view_swsb);
                rl_view_grxx=vs.findViewById(R.id.rl_view_grxx);
                view_heng =vs.findViewById(R.id.view_heng);
                ll_view_zhux=vs.findViewById(R.id.ll_view_zhux);
                rl_setting=vs.findViewById(R.id.rl_setting);
                rl_bqxx=vs.findViewById(R.id.rl_bqxx);
                // orgnema is dereferenced right after this without a null check, so "orgName" must
                // already be in the cache when this view is created.
                String orgnema = ACache.get(getActivity()).getAsString("orgName");
                String mobile = ACache.get(getActivity()).getAsString("mobile");
                String post = ACache.get(getActivity()).getAsString("post");
                isShow = false;

                // Names longer than 6 characters keep their first two characters, e.g.
                // "ABCDEFGHIJ" becomes "AB******". Names of 6 or fewer characters become eight
                // stars, which also hides their length.
                if(orgnema.length()>6) {
                        String beforeFirst2 = orgnema.substring(0, 2);
                        tv_orgname.setText(beforeFirst2+"******");
                }else {
                        tv_orgname.setText("********");
                }
                // Only the exact string "1" shows the two rows and the divider; any other value
                // hides them, and the getter must not return null.
                if(AppCtion.configBean.getIsShowPersonSetting().equals("1")) {
                        rl_view_swsb.setVisibility(View.VISIBLE);
                        rl_view_grxx.setVisibility(View.VISIBLE);
                        view_heng.setVisibility(View.VISIBLE);
                }else {
                        rl_view_swsb.setVisibility(View.GONE);
                        rl_view_grxx.setVisibility(View.GONE);
                        view_heng.setVisibility(View.GONE);
                }
                tv_zw.setText(post);
                tv_phone.setText(maskPhoneNumber(mobile));
                tv_name.setText(ACache.get(getActivity()).getAsString("name"));

                ll_show_org.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                                // 切换状态
                                if (isShow) {
                                        isShow = false;
                                        if(orgnema.length()>6) {
                                                String beforeFirst2 = orgnema.substring(0, 2);
                                                tv_orgname.setText(beforeFirst2+"******");
                                        }else {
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


                logout_tv_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                                // Only starts the login screen; this fragment clears no cached
                                // values and does not finish itself.
                                startActivity(new Intent(getActivity(), LoginActivity30.class));
                        }
                });

                rl_my_code.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                                startActivity(new Intent(getActivity(), MyCodeActivity.class));
                        }
                });

                rl_setting.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                                startActivity(new Intent(getActivity(), SettingActivity.class));
                        }
                });

                rl_bqxx.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                                startActivity(new Intent(getActivity(), CopyRightActivity.class));
                        }
                });

                ll_head.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                                // Shifts the previous tap time into mLastTime before recording
                                // now. With taps at 1000 ms and 1250 ms the gap is 250 < 300,
                                // which fires. The very first tap compares against 0, so it never
                                // fires.
                                mLastTime = mCurTime;
                                mCurTime = System.currentTimeMillis();
                                if (mCurTime - mLastTime < 300) {
                                        // Resetting both timestamps means a third quick tap starts
                                        // a new pair instead of firing again straight away.
                                        mCurTime = 0;
                                        mLastTime = 0;
                                        handler.removeMessages(1);
                                        handler.sendEmptyMessage(2);
                                }
                        }
                });

                return vs;
        }

        /**
         * Wall-clock times in milliseconds of the previous and latest taps on the head image, used
         * only for double-tap detection.
         */
        long mLastTime = 0;
        long mCurTime = 0;
        /**
         * Created without a Looper argument, so it binds to the Looper of the thread constructing
         * the fragment; messages from the click listener are handled there.
         */
        @SuppressLint("HandlerLeak")
        private Handler handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        // The message must be 2 and the app must carry FLAG_DEBUGGABLE; release
                        // builds ignore the double tap.
                        if (msg.what == 2 && (getActivity().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                                // In debuggable builds only, message 2 puts the token from UserData
                                // on the clipboard as plain text with no label.
                                ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(getActivity().CLIPBOARD_SERVICE);
                                cmb.setPrimaryClip(ClipData.newPlainText(null, UserData.getToken(getActivity())));
                        }
                }
        };

        /**
         * 手机号脱敏处理：
         * - 格式：前三位 + **** + 后四位
         *
         * @param phoneNumber 原始11位手机号
         * @return 脱敏后的手机号，若格式异常返回原字符串
         */
        public static String maskPhoneNumber(String phoneNumber) {
                // An 11-character input keeps characters 0–2 and 7–10, e.g. "13812345678" becomes
                // "138****5678". Null or any other length is returned unchanged.
                return (phoneNumber != null && phoneNumber.length() == 11)
                        ? phoneNumber.substring(0, 3) + "****" + phoneNumber.substring(7)
                        : phoneNumber;
        }

}
