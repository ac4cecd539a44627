/*
 * Builds a list popup that shows itself as soon as it is constructed. The constructor fills
 * menu_popup's RecyclerView through PopupYearAdapter, routes the adapter's row callback to the
 * caller's listener, and then places the popup below the anchor, so callers never call a separate
 * show method.
 */
package com.garlabex.lernapp.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garlabex.lernapp.R;
import com.garlabex.lernapp.adapter.PopupYearAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A drop-down menu under the anchor view listing the given strings (menu_popup holding a
 * RecyclerView of popup_item_year_layout rows). It shows itself on creation; a tap on a row closes
 * it and reports that row's text.
 */
public class WeChatPopupMenu extends PopupWindow {

    public interface MenuItemClickListener {
        void onMenuItemClick(String string);
    }

    public WeChatPopupMenu(Context context, View anchor, final MenuItemClickListener listener, ArrayList<String> items) {
        // The last argument makes the popup focusable, so it takes key focus and the back key can
        // close it. Its size comes from the two WRAP_CONTENT arguments, because inflating with a
        // null parent drops the layout's own root params.
        super(LayoutInflater.from(context).inflate(R.layout.menu_popup, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        RecyclerView recyclerView = getContentView().findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        PopupYearAdapter adapter = new PopupYearAdapter(items, context);
        adapter.setOnItemClickListener(new PopupYearAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick_d(View.OnClickListener view, List<String> map, int postion) {
                dismiss();
                // A null listener is allowed; a tap then only closes the menu.
                if (listener != null) {
                    listener.onMenuItemClick(map.get(postion));
                }
            }
        });
        recyclerView.setAdapter(adapter);
        setOutsideTouchable(true);
        // Setting a non-null background together with setOutsideTouchable lets a touch outside
        // close the popup. Transparent keeps menu_popup's own drawing.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setAnimationStyle(R.style.PopupAnimation);
        // The anchor must already be attached to a window, since placement happens during
        // construction.
        showAsDropDown(anchor);
    }
}
