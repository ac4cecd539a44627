/*
 * Shows provinces from the regions.json asset as a two-pane picker: a column of province tabs on
 * the left and a three-column grid where each province is a full-width header followed by its
 * children. Grid positions are derived from the province list, with each section taking one header
 * slot plus one slot per child; scrollToSection and the scroll listener both count this way.
 * Tapping a tab sets isManualSelect and smooth-scrolls to the section. That flag stops
 * scroll-driven highlighting until the list goes idle; otherwise each scroll highlights the
 * section at the first visible item.
 */
package com.garlabex.lernapp.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.garlabex.lernapp.BaseActivity30;
import com.garlabex.lernapp.Bean.Region;
import com.garlabex.lernapp.R;
import com.garlabex.lernapp.adapter.SectionedAdapter;
import com.garlabex.lernapp.util.GridSpacingItemDecoration;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class CityPickerActivity2 extends BaseActivity30 {
    private static final String TAG = "MainActivity";

    private RecyclerView rvSection;
    private GridLayoutManager gridLayoutManager;
    private LinearLayout llLeftMenu;
    private ScrollView svLeftMenu;
    private ImageView im_close;

    private List<Region> provinces ;
    private List<TextView> leftTabs = new ArrayList<>();

    /**
     * Set by a tab tap and cleared when scrolling goes idle, so the programmatic scroll does not
     * move the highlight through every section it passes.
     */
    private boolean isManualSelect = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.city_picker_layout2);
        WindowInit();
        rvSection = findViewById(R.id.rvSection);
        llLeftMenu = findViewById(R.id.llLeftMenu);
        svLeftMenu = findViewById(R.id.svLeftMenu);
        im_close = findViewById(R.id.im_close);
        im_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // 1. 读取 assets/regions.json 数据
        String json = loadJSONFromAsset("regions.json");
        // Expects a top-level object whose data field is a Region; its children are the provinces,
        // and each province's children fill its grid section.
        JsonObject wzjdObject = new Gson().fromJson(json, JsonObject.class);
        Gson gson=new Gson();
        Region wzjdBean = gson.fromJson(wzjdObject.get("data"), Region.class);
        provinces = wzjdBean.getChildren();

        // 2. 初始化左侧菜单
        for (int i = 0; i < provinces.size(); i++) {
            TextView tabView = (TextView) getLayoutInflater().inflate(R.layout.left_menu, llLeftMenu, false);
            tabView.setText(provinces.get(i).getName());
            final int index = i;
            tabView.setOnClickListener(v -> {
                isManualSelect = true;        // 标记手动滚动
                scrollToSection(index);
            });
            llLeftMenu.addView(tabView);
            leftTabs.add(tabView);
        }

        // 3. RecyclerView 初始化
        SectionedAdapter sectionAdapter = new SectionedAdapter(provinces, this);
        gridLayoutManager = new GridLayoutManager(this, 3);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Relies on the adapter returning type 0 for headers: a header spans all 3
                // columns, so every section starts on a new row.
                int type = sectionAdapter.getItemViewType(position);
                // 类型 0 为板块标题，占满一行
                return (type == 0) ? 3 : 1;
            }
        });
        rvSection.setLayoutManager(gridLayoutManager);
        rvSection.setAdapter(sectionAdapter);
        rvSection.addItemDecoration(new GridSpacingItemDecoration(3, 0, true));

        // 4. RecyclerView 滚动监听，同步左侧选中
        rvSection.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Idle ends both manual and finger-driven scrolls, handing highlighting back to
                // onScrolled.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    isManualSelect = false;
                }
            }
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (isManualSelect) {
                    return;
                }
                int firstVisiblePosition = gridLayoutManager.findFirstVisibleItemPosition();
                int position = 0;
                int sectionIndex = 0;
                // Walks sections until the first visible item falls on a header or inside a
                // section's children. For example, with sections of 2 and 3 children (header 0,
                // children 1-2, header 3, children 4-6), first visible 5: section 0 gives 5≠0,
                // position 1, 5<3 is false, so position becomes 3 and the index 1; section 1 gives
                // 5≠3, position 4, 5<7, so it breaks with index 1.
                for (Region section : provinces) {
                    if (firstVisiblePosition == position) break;
                    position++;
                    if (firstVisiblePosition < position + section.getChildren().size()) break;
                    position += section.getChildren().size();
                    sectionIndex++;
                }
                highlightLeft(sectionIndex);
            }
        });
    }
    // 辅助方法：读取 assets 文件
        private String loadJSONFromAsset(String fileName) {
        try {
            InputStream is3 = getAssets().open(fileName);
            // Sizes the buffer from available() and reads it in a single call; any exception is
            // logged and null is returned to onCreate.
            byte[] buffer3 = new byte[is3.available()];

            is3.read(buffer3);
            is3.close();

            return new String(buffer3, StandardCharsets.UTF_8);
        } catch (Exception e) {
            Log.e(TAG, "读取失败", e);
        }
        return null;
    }

    // 滚动到指定板块
    private void scrollToSection(int sectionIndex) {
        // Sums one header plus the children of each earlier section. For example, if province 0
        // has 2 children, section 1 starts at 1+2 = 3.
        int position = 0;
        for (int i = 0; i < sectionIndex; i++) {
            position += 1 + provinces.get(i).getChildren().size();
        }
        LinearSmoothScroller smoothScroller = new LinearSmoothScroller(this) {
            @Override
            public int getVerticalSnapPreference() {
                // Snapping to start puts the section header at the top of the list instead of just
                // bringing it into view.
                return LinearSmoothScroller.SNAP_TO_START;
            }
        };
        smoothScroller.setTargetPosition(position);
        gridLayoutManager.startSmoothScroll(smoothScroller);
        // Highlights at once, because onScrolled ignores this scroll while isManualSelect is set.
        highlightLeft(sectionIndex);
    }

    // 高亮并自动居中左侧
    private void highlightLeft(int sectionIndex) {
        // Exactly one tab ends up selected, and every other tab is cleared.
        for (int i = 0; i < leftTabs.size(); i++) {
            leftTabs.get(i).setSelected(i == sectionIndex);
        }
        TextView selectedTab = leftTabs.get(sectionIndex);
        // Posted so the heights and the tab position are read after layout. For example, a 600 px
        // pane with a 100 px tab at top 900 scrolls to 900 − (600−100)/2 = 650, which centres the
        // tab; values below 0 are clamped so tabs near the top simply scroll to the start.
        svLeftMenu.post(() -> {
            int scrollViewHeight = svLeftMenu.getHeight();
            int targetTop = selectedTab.getTop() - (scrollViewHeight - selectedTab.getHeight()) / 2;
            if (targetTop < 0) targetTop = 0;
            svLeftMenu.smoothScrollTo(0, targetTop);
        });
    }
}
