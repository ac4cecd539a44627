/*
 * Shows a vertical list of menu groups, each a title above a nested four-column grid of entries.
 * Every group stores its entries as a JSON array string. onBindViewHolder parses that string into
 * MyMenuBean objects on each bind and hands them to a new MyMenuAdapter set on the row's inner
 * RecyclerView. getData swaps the group list and rebinds all rows.
 */
package com.garlabex.lernapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garlabex.lernapp.Bean.MyMenuAABean;
import com.garlabex.lernapp.Bean.MyMenuBean;
import com.garlabex.lernapp.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyEmnuAAAdapter extends RecyclerView.Adapter<MyEmnuAAAdapter.MyViewHolder> {
    private ArrayList<MyMenuAABean> dataList;

    private Context context;

    /**
     * Holds only the adapter created by the most recent bind. Each row's grid keeps its own
     * adapter through setAdapter.
     */
    private MyMenuAdapter adapter;

    public MyEmnuAAAdapter(ArrayList<MyMenuAABean> dataList, Context context) {
        this.dataList = dataList;
        this.context = context;
    }

    public void getData(ArrayList<MyMenuAABean> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int i) {
        holder.name.setText(dataList.get(i).getMenuTitle());
        // Created anew on each bind so a recycled holder never shows the previous group's entries.
        ArrayList<MyMenuBean> menuBeanArrayList = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(dataList.get(i).getDataList());
            for (int j = 0; j < jsonArray.length(); j++) {
                // Each element is turned into text and parsed again as an object. Every element
                // must carry "redirectUrl", "iconUrl" and "name", since getString throws when a
                // key is absent.
                JSONObject jsonObject = new JSONObject(jsonArray.get(j).toString());
                MyMenuBean menuBean = new MyMenuBean();
                menuBean.setUrl(jsonObject.getString("redirectUrl"));
                menuBean.setIcon(jsonObject.getString("iconUrl"));
                menuBean.setName(jsonObject.getString("name"));
                menuBeanArrayList.add(menuBean);
            }
        } catch (JSONException e) {
            // Malformed JSON or a missing key is rethrown unchecked, so binding that row stops
            // with an exception instead of showing a partial grid.
            throw new RuntimeException(e);
        }
        adapter = new MyMenuAdapter(menuBeanArrayList, context);
        holder.recyclerView.setAdapter(adapter);
        // A new four-span GridLayoutManager is set on each bind. For example, 6 entries fill one
        // full row and two cells of a second.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context,4);
        holder.recyclerView.setLayoutManager(gridLayoutManager);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_menu_layout, parent, false);
        return new MyViewHolder(view);
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public RecyclerView recyclerView;
        public TextView name;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.recyclerView);
            name = itemView.findViewById(R.id.my_tv_menu);
        }
    }
}
