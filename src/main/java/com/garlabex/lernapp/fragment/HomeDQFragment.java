/*
 * Hosts a three-tab ViewPager2 with a TabLayout and coordinates its swipes with an outer pager
 * taken from HomeFragment2. onCreateView builds the tabs, then registers a page-change callback
 * whose own fields track the current page, the previous page, the scroll state and the latest
 * offsets. From these the callback turns the outer pager's user input on only while this pager
 * rests on its first page, so a swipe at that edge can pass outward while swipes on other pages
 * stay inside.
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
import com.garlabex.lernapp.adapter.FragmentAdapter;
import com.garlabex.lernapp.adapter.ViewPagerAdapter;
import com.garlabex.lernapp.util.NonSwipeableViewPager;

import java.util.ArrayList;
import java.util.List;

public class HomeDQFragment extends Fragment{

    private NonSwipeableViewPager viewpager;

    private ArrayList<Fragment> FragmentList=new ArrayList<>();
    private FragmentAdapter fragmentAdapter;
    private ViewPager2 mainViewPager;

    private ViewPager2 viewPager;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.home_dq_layout,null);

        ViewPagerAdapter adapter = new ViewPagerAdapter(this);
        TabLayout tabLayout = (TabLayout) view.findViewById(R.id.tabLayout);
        viewPager=(ViewPager2)view.findViewById(R.id.viewPager);
        // Read once per view creation; HomeFragment2.getInstances() must already hold a pager at
        // this point, because every callback below calls setUserInputEnabled on it.
        mainViewPager= HomeFragment2.getInstances().getMainViewPager();
        // Tabs take the order in which they are added, so position 0, the page the callback treats
        // as the edge, is HomeDQGuanzhuFragment.
        adapter.addFragment(new HomeDQGuanzhuFragment(), "关注");
        adapter.addFragment(new HomeDQFujinFragment(), "附近");
        adapter.addFragment(new HomeDQScanFragment(), "搜索");
        viewPager.setAdapter(adapter);
        // attach() has to come after setAdapter above, since TabLayoutMediator throws if the pager
        // has no adapter yet.
        new TabLayoutMediator(tabLayout, viewPager, (tab, position) -> {
            tab.setText(adapter.getPageTitle(position));
        }).attach();
        viewPager.setCurrentItem(0);
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {

            // All three start at 0 to match the page chosen by setCurrentItem(0) above.
            private int currentPosition = 0;//View pager当前显示的是第几个页面
            private int oldPosition = 0;//记录上一次的位置
            private int currentState = 0;//记录当前View pager的状态
            private List<Integer> scrolledPixelList = new ArrayList<>();

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (currentState == ViewPager2.SCROLL_STATE_DRAGGING) {
                    //如果当前页面和上一次的页面都是第一个页面
                    if (currentPosition == 0 && oldPosition == 0) {
                        //当View pager在拖动，而且偏移距离等于0的时候
                        if (positionOffsetPixels == 0) {
                            //偏移距离为0，允许父viewpager滑动
                            mainViewPager.setUserInputEnabled(true);
                        } else {
                            //禁止主View pager的滑动
                            mainViewPager.setUserInputEnabled(false);
                        }
                    }
                }
                //只保留最近几次的偏移像素值
                if (scrolledPixelList.size() > 2) {
                    // Removing before adding caps the list at three entries, for example [5, 12,
                    // 0] followed by 30 becomes [12, 0, 30].
                    scrolledPixelList.remove(0);
                }
                scrolledPixelList.add(positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                //改变当前页面（fragment）的顺序
                oldPosition = currentPosition;
                // Example: moving from page 1 to page 0 sets oldPosition to 1 and currentPosition
                // to 0 and enables the outer pager, while selecting any other page disables it.
                currentPosition = position;

                if (currentPosition == 0) {
                    mainViewPager.setUserInputEnabled(true);
                }else {
                    mainViewPager.setUserInputEnabled(false);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                currentState = state;
                // State 0 is ViewPager2.SCROLL_STATE_IDLE.
                if (state == 0) {
                    //滑动结束
                    if (currentPosition == oldPosition && currentPosition == 0) {
                        // At least two entries are needed to read the last two offsets, and if
                        // either one is 0 the pager settled at its left edge, so the outer pager
                        // gets input back.
                        if (scrolledPixelList.size() > 1) {
                            if (scrolledPixelList.get(scrolledPixelList.size() - 1) == 0 || scrolledPixelList.get(scrolledPixelList.size() - 2) == 0) {
                                //允许主View pager滑动
                                mainViewPager.setUserInputEnabled(true);
                            }
                        }
                    }
                }
            }
        });

        return view;
    }

}
