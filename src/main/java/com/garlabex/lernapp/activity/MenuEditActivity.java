/*
 * Lets the user edit a "frequently used" menu. Items in the home screen's loaded menu list are
 * split by their isadd code into a common list ("1") and five category lists ("2" to "6"), and
 * each list is shown in its own five-column grid. Tapping a common item removes it, and tapping a
 * category item adds a copy marked "1" to the common list, capped at 10 and kept unique by id.
 * Saving joins all six lists, hands them to the home screen's data manager, then after 1.5 seconds
 * reloads loadedList and refreshes the home and party fragments.
 */
package com.garlabex.lernapp.activity;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.toast.Toaster;
import com.garlabex.lernapp.AppCtion;
import com.garlabex.lernapp.BaseActivity30;
import com.garlabex.lernapp.Bean.PartMenuBean;
import com.garlabex.lernapp.R;
import com.garlabex.lernapp.adapter.PartMenuAdapter30;
import com.garlabex.lernapp.fragment.HomeFragemnt30;
import com.garlabex.lernapp.fragment.PartyContFragment;
import com.garlabex.lernapp.listener.OnItemClickListener;

import java.util.ArrayList;

public class MenuEditActivity extends BaseActivity30
{
    /**
     * One adapter per grid; each adapter is paired with the list field of the same suffix and is
     * fed that list again on every refresh.
     */
    private PartMenuAdapter30 adapter,adapter_jy,adapter_dw,adapter_rcgl,adapter_gbgl,adapter_qtgl;
    private RecyclerView recyclerView,recyclerView_jy,recyclerView_dw,recyclerView_rcgl,recyclerView_gbgl,recyclerView_qtgl;
    /**
     * The common list: items whose isadd is "1" at load time, plus copies added by taps on
     * category grids.
     */
    private ArrayList<PartMenuBean> part_List=new ArrayList<>();
    /**
     * Category lists filled once in getdata by isadd code: jy is "2", dw "3", rcgl "4", gbgl "5",
     * qtgl "6".
     */
    private ArrayList<PartMenuBean> part_List_jy=new ArrayList<>();
    private ArrayList<PartMenuBean> part_List_dw=new ArrayList<>();
    private ArrayList<PartMenuBean> part_List_rcgl=new ArrayList<>();
    private ArrayList<PartMenuBean> part_List_gbgl=new ArrayList<>();
    private ArrayList<PartMenuBean> part_List_qtgl=new ArrayList<>();
    /**
     * Section containers for the dw, rcgl, gbgl and qtgl grids, shown or hidden together by the
     * icon-loading config flag.
     */
    private LinearLayout LL_view_edit_dw,LL_view_edit_rcgl,LL_view_edit_gbgl,LL_view_edit_qtgl;
    private AlphaAnimation alphaAniShow, alphaAniHide;

    /**
     * Builds a fade-in from alpha 0 to 1 and a fade-out from 1 to 0, each lasting 1000 ms.
     */
    private void alphaAnimation()
    {
        alphaAniShow = new AlphaAnimation(0.0f, 1.0f);
        alphaAniShow.setDuration(1000);
        alphaAniHide = new AlphaAnimation(1.0f, 0.0f);
        alphaAniHide.setDuration(1000);
    }

    /**
     * Adds the item to the common list only if no existing entry has the same id; otherwise it
     * shows a toast and leaves the list unchanged. The 10-item cap is checked by the callers, not
     * here.
     */
    private void Repeat(int id,PartMenuBean partMenuBean)
    {
        for (int i = 0; i < part_List.size(); i++)
        {
            if (part_List.get(i).getId() == id)
            {
                Toaster.show("常用已经添加该功能啦！");
                return;
            }
        }
        part_List.add(partMenuBean);
    }

    /**
     * Maps a category type name to the isadd code that getdata uses for that category, e.g. "教育"
     * gives "2", the code for part_List_jy. Any unmatched name returns the empty string.
     */
    private String getAddId(String name)
    {
        String id="";
        switch (name)
        {
            case "党务管理":
                id="3";
                break;
            case "教育":
                id="2";
                break;
            case "干部管理":
                id="5";
                break;
            case "其他管理":
                id="6";
                break;
            case "人才管理":
                id="4";
                break;
        }
        return id;
    }

    /**
     * Sorts loadedList into the six lists by exact isadd match, one pass per code. An item whose
     * code is none of "1" to "6" lands in no list. The lists are appended to, not cleared, so this
     * runs once per activity instance, from onCreate.
     */
    private void getdata()
    {
        for (PartMenuBean partMenuBean : HomeActivity30.getInstances().loadedList)
        {
            if (partMenuBean.getIsadd().equals("1"))
                part_List.add(partMenuBean);
            Log.d("菜单信息",partMenuBean.getName()+"====="+partMenuBean.getIsadd());
        }
        for (PartMenuBean partMenuBean : HomeActivity30.getInstances().loadedList)
        {
            if (partMenuBean.getIsadd().equals("3"))
                part_List_dw.add(partMenuBean);
        }
        for (PartMenuBean partMenuBean : HomeActivity30.getInstances().loadedList)
        {
            if (partMenuBean.getIsadd().equals("4"))
                part_List_rcgl.add(partMenuBean);
        }
        for (PartMenuBean partMenuBean : HomeActivity30.getInstances().loadedList)
        {
            if (partMenuBean.getIsadd().equals("5"))
                part_List_gbgl.add(partMenuBean);
        }
        for (PartMenuBean partMenuBean : HomeActivity30.getInstances().loadedList)
        {
            if (partMenuBean.getIsadd().equals("6"))
                part_List_qtgl.add(partMenuBean);
        }
        for (PartMenuBean partMenuBean : HomeActivity30.getInstances().loadedList)
        {
            if (partMenuBean.getIsadd().equals("2"))
                part_List_jy.add(partMenuBean);
        }
        // The adapters must already exist here, because updata_adapter dereferences all six of
        // them.
        updata_adapter();
    }
    /**
     * Attaches the adapter and a 5-column grid, then adds a 30-pixel top and bottom offset around
     * every cell. Each call adds one more decoration, so it should run once per RecyclerView.
     */
    private void init(RecyclerView ru,ArrayList<PartMenuBean> list,PartMenuAdapter30 adapter)
    {
        ru.setAdapter(adapter);
        ru.setLayoutManager(new GridLayoutManager(this, 5));
        ru.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state)
            {
                outRect.top = 30;
                outRect.bottom = 30;
            }
        });
        // At this point the list is still empty; the items arrive later through updata_adapter.
        adapter.getData(list);
    }
    /**
     * Re-feeds every adapter its list so all six grids reflect the current list contents. It runs
     * through runOnUiThread, so on the main thread, as in onCreate and the click handlers, the
     * refresh happens immediately.
     */
    private void updata_adapter()
    {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter.getData(part_List);
                adapter_dw.getData(part_List_dw);
                adapter_rcgl.getData(part_List_rcgl);
                adapter_gbgl.getData(part_List_gbgl);
                adapter_qtgl.getData(part_List_qtgl);
                adapter_jy.getData(part_List_jy);
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.menu_edit_layout);
        WindowInit();

        recyclerView=findViewById(R.id.recyclerView_dyfw);
        recyclerView_jy=findViewById(R.id.recyclerView_jy);
        recyclerView_dw=findViewById(R.id.recyclerView_dw);
        recyclerView_rcgl=findViewById(R.id.recyclerView_rcgl);
        recyclerView_gbgl=findViewById(R.id.recyclerView_gbgl);
        recyclerView_qtgl=findViewById(R.id.recyclerView_qtgl);
        LL_view_edit_dw=findViewById(R.id.LL_view_edit_dw);
        LL_view_edit_rcgl=findViewById(R.id.LL_view_edit_rcgl);
        LL_view_edit_gbgl=findViewById(R.id.LL_view_edit_gbgl);
        LL_view_edit_qtgl=findViewById(R.id.LL_view_edit_qtgl);
        TextView cel=findViewById(R.id.tv_cel);
        TextView save=findViewById(R.id.tv_save);

        // Every adapter is created with the same three arguments: its own list, this activity, and
        // true.
        adapter=new PartMenuAdapter30(part_List,MenuEditActivity.this,true);
        init(recyclerView,part_List,adapter);

        adapter_jy=new PartMenuAdapter30(part_List_jy,MenuEditActivity.this,true);
        init(recyclerView_jy,part_List_jy,adapter_jy);

        adapter_dw=new PartMenuAdapter30(part_List_dw,MenuEditActivity.this,true);
        init(recyclerView_dw,part_List_dw,adapter_dw);

        adapter_rcgl=new PartMenuAdapter30(part_List_rcgl,MenuEditActivity.this,true);
        init(recyclerView_rcgl,part_List_rcgl,adapter_rcgl);

        adapter_gbgl=new PartMenuAdapter30(part_List_gbgl,MenuEditActivity.this,true);
        init(recyclerView_gbgl,part_List_gbgl,adapter_gbgl);

        adapter_qtgl=new PartMenuAdapter30(part_List_qtgl,MenuEditActivity.this,true);
        init(recyclerView_qtgl,part_List_qtgl,adapter_qtgl);


        // Called after all six adapters are built, since it ends by refreshing every one of them.
        getdata();

        // Only the value "1" shows the four extra category sections; any other value hides them.
        // The common and jy grids are not touched here.
        if (AppCtion.configBean.getIsLoadIcon().equals("1"))
        {
            LL_view_edit_dw.setVisibility(View.VISIBLE);
            LL_view_edit_rcgl.setVisibility(View.VISIBLE);
            LL_view_edit_gbgl.setVisibility(View.VISIBLE);
            LL_view_edit_qtgl.setVisibility(View.VISIBLE);
        }
        else
        {
            LL_view_edit_dw.setVisibility(View.GONE);
            LL_view_edit_rcgl.setVisibility(View.GONE);
            LL_view_edit_gbgl.setVisibility(View.GONE);
            LL_view_edit_qtgl.setVisibility(View.GONE);
        }

        cel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes the screen without saving, so in-memory edits to the lists are
                // dropped.
                finish();
            }
        });

        save.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {

                showFlower();
                // Prefs are cleared before the save, so the stored menu becomes exactly the
                // combined list below.
                HomeActivity30.getInstances().dataManager.clearSharedPreferences();
                ArrayList<PartMenuBean> list=new ArrayList<>();
                // Common entries go first, then the categories in the order jy, dw, rcgl, gbgl,
                // qtgl. A common copy and its category original are both saved, told apart by
                // isadd "1" versus the category code.
                list.addAll(part_List);
                list.addAll(part_List_jy);
                list.addAll(part_List_dw);
                list.addAll(part_List_rcgl);
                list.addAll(part_List_gbgl);
                list.addAll(part_List_qtgl);
                HomeActivity30.getInstances().dataManager.saveMenuList(list);

                // After 1500 ms the menu is read back from storage into loadedList, so the home
                // screen's next getdata-style split sees the saved state. The activity is not
                // finished here.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showFlower_gone();
                        HomeActivity30.getInstances().loadedList=HomeActivity30.getInstances().dataManager.loadMenuList();
                        // The home fragment is refreshed only when its instance exists; the party
                        // fragment is called directly.
                        if(HomeFragemnt30.getInstances()!=null)
                            HomeFragemnt30.getInstances().updata();
                        PartyContFragment.getInstances().updata();
                    }
                },1500);
            }
        });

        //删除常用
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position)
            {
                // Recovers the category code from the item's type, e.g. a type of "人才管理" gives
                // "4".
                String id=getAddId(part_List.get(position).getType());
                Log.d("消除",part_List.get(position).getType()+"===="+id);
                PartMenuBean partMenuBean2=new PartMenuBean(part_List.get(position).getId(),part_List.get(position).getName(),part_List.get(position).getImg(),part_List.get(position).getUrl(),part_List.get(position).getType(),id);
                // Removing by position shifts the later common items down by one, and the refresh
                // below rebinds the grid to match.
                part_List.remove(position);
                Log.d("消除",id+"====");
                updata_adapter();
            }
        });

        //添加常用
        adapter_jy.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The cap is checked before the duplicate test. With 10 common items, tapping one
                // that is already present shows the limit toast, not the duplicate toast.
                if (part_List.size() >= 10)
                {
                    Toaster.show("常用功能只能添加10个哦");
                    return;
                }
                // The copy keeps the source item's id, name, image, url and type but sets isadd to
                // "1", so the saved copy is sorted into the common list on the next load.
                PartMenuBean partMenuBean=new PartMenuBean(part_List_jy.get(position).getId(),part_List_jy.get(position).getName(),part_List_jy.get(position).getImg(),part_List_jy.get(position).getUrl(),part_List_jy.get(position).getType(),"1");
                // Duplicates are detected by id only, so an item already in the common list is not
                // added a second time.
                Repeat(part_List_jy.get(position).getId(),partMenuBean);
                updata_adapter();
            }
        });
        adapter_dw.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The dw, rcgl, gbgl and qtgl handlers repeat the jy handler's steps against their
                // own lists: cap check, copy marked "1", id-based add, refresh.
                if (part_List.size() >= 10)
                {
                    Toaster.show("常用功能只能添加10个哦");
                    return;
                }
                PartMenuBean partMenuBean=new PartMenuBean(part_List_dw.get(position).getId(),part_List_dw.get(position).getName(),part_List_dw.get(position).getImg(),part_List_dw.get(position).getUrl(),part_List_dw.get(position).getType(),"1");
                Repeat(part_List_dw.get(position).getId(),partMenuBean);
                updata_adapter();
            }
        });
        adapter_rcgl.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (part_List.size() >= 10)
                {
                    Toaster.show("常用功能只能添加10个哦");
                    return;
                }
                PartMenuBean partMenuBean=new PartMenuBean(part_List_rcgl.get(position).getId(),part_List_rcgl.get(position).getName(),part_List_rcgl.get(position).getImg(),part_List_rcgl.get(position).getUrl(),part_List_rcgl.get(position).getType(),"1");
                Repeat(part_List_rcgl.get(position).getId(),partMenuBean);
                updata_adapter();
            }
        });
        adapter_gbgl.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (part_List.size() >= 10)
                {
                    Toaster.show("常用功能只能添加10个哦");
                    return;
                }
                PartMenuBean partMenuBean=new PartMenuBean(part_List_gbgl.get(position).getId(),part_List_gbgl.get(position).getName(),part_List_gbgl.get(position).getImg(),part_List_gbgl.get(position).getUrl(),part_List_gbgl.get(position).getType(),"1");
                Repeat(part_List_gbgl.get(position).getId(),partMenuBean);
                updata_adapter();
            }
        });
        adapter_qtgl.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (part_List.size() >= 10)
                {
                    Toaster.show("常用功能只能添加10个哦");
                    return;
                }
                // The position indexes part_List_qtgl, the list this adapter was built with.
                PartMenuBean partMenuBean=new PartMenuBean(part_List_qtgl.get(position).getId(),part_List_qtgl.get(position).getName(),part_List_qtgl.get(position).getImg(),part_List_qtgl.get(position).getUrl(),part_List_qtgl.get(position).getType(),"1");
                Repeat(part_List_qtgl.get(position).getId(),partMenuBean);
                updata_adapter();
            }
        });
    }
}
