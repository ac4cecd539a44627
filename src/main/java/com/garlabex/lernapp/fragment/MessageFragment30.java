/*
 * Hosts a two-page ViewPager2 with a tab strip: a MessageFragment titled "消息" and a
 * ContactsFragment2 titled "通讯录", added in that order. Tab labels come from the adapter's
 * getPageTitle through a TabLayoutMediator. onCreateView stores this instance in a static field so
 * that other code can get it through getInstances and call toMessage to jump back to the message
 * page. onDestroy clears that field only if it still points to this instance.
 */
package com.garlabex.lernapp.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.garlabex.lernapp.R;
import com.garlabex.lernapp.adapter.ViewPagerAdapter;

public class MessageFragment30 extends Fragment{

        /**
         * Set in onCreateView and cleared in onDestroy, so getInstances returns null before the
         * first view is created and after destruction; callers must check for null.
         */
        public static MessageFragment30 messageFragment30;

        private String TAG = "MessageFragment30====";
        private TabLayout tabLayout;
        private ViewPager2 viewPager;
        private void Init() {
                ViewPagerAdapter adapter = new ViewPagerAdapter(this);
                adapter.addFragment(new MessageFragment(), "消息");
                adapter.addFragment(new ContactsFragment2(), "通讯录");
                viewPager.setAdapter(adapter);
                // One offscreen page on each side means that, with only two pages, both fragments
                // stay created while either is visible.
                viewPager.setOffscreenPageLimit(1);
                // 绑定 Tab 和 ViewPager
                new TabLayoutMediator(tabLayout, viewPager,  (tab, position) -> tab.setText(adapter.getPageTitle(position))
                ).attach();
                // Opens on the message page whenever the view is built.
                viewPager.setCurrentItem(0);
        }


        public  static MessageFragment30 getInstances(){
                return  messageFragment30;
        }
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

                View view = inflater.inflate(R.layout.message_fragment30, null);
                messageFragment30 = this;
                tabLayout = view.findViewById(R.id.tabLayout);
                viewPager = view.findViewById(R.id.viewPager);

                Init();
                return view;
        }

        @Override
        public void onDestroy() {
                super.onDestroy();
                // The identity check stops an older instance being destroyed from clearing a newer
                // instance's registration.
                if (messageFragment30 == this) {
                        messageFragment30 = null;
                }
        }

        @Override
        public void onResume() {
                super.onResume();
        }

        /**
         * viewPager is assigned in onCreateView, so this must not be called before the view
         * exists.
         */
        public void toMessage(){
                viewPager.setCurrentItem(0);
        }

}
