/*
 * Shows course search results as image cards whose titles have each occurrence of the search
 * keyword colored red. getData supplies the result list and the keyword together. onBindViewHolder
 * passes both to highlight, whose HTML output is rendered with Html.fromHtml. Tapping a row opens
 * StudyVideoActivity with the course id and a fixed "class" extra.
 */
package com.garlabex.lernapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.garlabex.lernapp.Bean.StudyCourseKcBean;
import com.garlabex.lernapp.R;
import com.garlabex.lernapp.activity.StudyVideoActivity;
import com.garlabex.lernapp.util.SingleRoundedCornerTransformation;

import java.util.ArrayList;
import java.util.regex.Pattern;

public class SearchxxAdapter extends RecyclerView.Adapter<SearchxxAdapter.MyViewHolder> {

    private ArrayList<StudyCourseKcBean> dataList;
    private Context context;
    /**
     * Left null by the constructor and set through getData, or directly since the field is public.
     */
    public String keyword;

    public SearchxxAdapter(ArrayList<StudyCourseKcBean> dataList, Context context) {
        this.dataList = dataList;
        this.context = context;
    }

    /**
     * Replaces both list and keyword before a full rebind, so every visible title is highlighted
     * again with the new keyword.
     */
    public void getData(ArrayList<StudyCourseKcBean> dataList, String keyword) {
        this.dataList = dataList;
        this.keyword = keyword;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }


    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // The image gets a single rounded corner, top left with radius 10, through the project's
        // transformation, and falls back to a placeholder drawable on error.
        Glide.with(holder.itemView).load(dataList.get(position).getImgUrl())
                .error(R.drawable.study_first_xx_im_zwt).transform(new SingleRoundedCornerTransformation(10, SingleRoundedCornerTransformation.Corner
                .TOP_LEFT)).into(holder.Image);
        // keyword must be non-null here. The title text is escaped, each match is wrapped in a font tag and
        // the result is parsed as HTML. Keyword "AB" turns "AB class" into a red "AB" followed by " class".
        String str = highlight(dataList.get(position).getTitle(), keyword);
        holder.title.setText(Html.fromHtml(str, Html.FROM_HTML_MODE_LEGACY));
        // The organization name and the time share one text view, separated by five spaces.
        holder.bxTime.setText(dataList.get(position).getOrgName() + "     " + dataList.get(position).getTime());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, StudyVideoActivity.class);
                intent.putExtra("class", "initiative");
                intent.putExtra("id", dataList.get(position).getId());
                context.startActivity(intent);
            }
        });
    }

    /**
     * Splits on the keyword as a literal, because Pattern.quote removes the regex meaning of
     * characters such as '.' or '+'. The -1 limit keeps trailing empty parts, so a keyword at the
     * end still gets highlighted. For example, "AB x AB" with "AB" splits into "", " x " and "",
     * which gives three parts and two red tags.
     */
    private static String highlight(String title, String keyword) {
        String[] parts = title.split(Pattern.quote(keyword), -1);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < parts.length; i++) {
            if (i > 0) {
                // A tag goes only between parts, so n parts yield n-1 highlights. Both keyword and
                // parts are HTML-escaped, so '<' or '&' in a title shows as text instead of being
                // read as markup.
                sb.append("<font color='#FF4840'>").append(TextUtils.htmlEncode(keyword)).append("</font>");
            }
            sb.append(TextUtils.htmlEncode(parts[i]));
        }
        return sb.toString();
    }

    @Override
    public SearchxxAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.search_xx_item, parent, false);
        SearchxxAdapter.MyViewHolder holder = new SearchxxAdapter.MyViewHolder(itemView);
        return holder;
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title, status, time, bxTime;
        public ImageView Image;

        public MyViewHolder(View view) {
            super(view);
            Image = (ImageView) view.findViewById(R.id.study_first_px_img);
            status = (TextView) view.findViewById(R.id.tv_status);
            title = (TextView) view.findViewById(R.id.tv_px_title);
            time = (TextView) view.findViewById(R.id.tv_px_time);
            bxTime = (TextView) view.findViewById(R.id.tv_px_bx);
        }
    }
}
