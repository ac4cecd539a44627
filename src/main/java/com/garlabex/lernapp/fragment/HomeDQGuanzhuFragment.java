/*
 * Inflates a layout holding six image views and fills each one with the same drawable through
 * Glide, rounding its corners and falling back to a default image if the load fails. The fragment
 * keeps no state of its own and registers no listeners.
 */
package com.garlabex.lernapp.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.garlabex.lernapp.R;

public class HomeDQGuanzhuFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.home_dq_guanzhu_layout,null);
        ImageView newsImage=(ImageView) view.findViewById(R.id.newsImage);
        ImageView newsImage1=(ImageView) view.findViewById(R.id.newsImage1);
        ImageView newsImage3=(ImageView) view.findViewById(R.id.newsImage3);
        ImageView newsImage4=(ImageView) view.findViewById(R.id.newsImage4);
        ImageView newsImage5=(ImageView) view.findViewById(R.id.newsImage5);
        ImageView newsImage6=(ImageView) view.findViewById(R.id.newsImage6);
        // Glide.with(getActivity()) ties each request to the host activity's lifecycle,
        // RoundedCorners(15) applies a 15-pixel corner radius as a bitmap transform, and error()
        // supplies default_img when loading fails.
        Glide.with(getActivity())
                .load(R.drawable.home_dq_zwt)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(15)))
                .error(R.drawable.default_img)
                .into(newsImage);

        // Each of the next five requests repeats this chain unchanged and differs only in its
        // target view, so a change of style has to be made in all six.
        Glide.with(getActivity())
                .load(R.drawable.home_dq_zwt)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(15)))
                .error(R.drawable.default_img)
                .into(newsImage1);
        Glide.with(getActivity())
                .load(R.drawable.home_dq_zwt)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(15)))
                .error(R.drawable.default_img)
                .into(newsImage3);
        Glide.with(getActivity())
                .load(R.drawable.home_dq_zwt)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(15)))
                .error(R.drawable.default_img)
                .into(newsImage4);
        Glide.with(getActivity())
                .load(R.drawable.home_dq_zwt)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(15)))
                .error(R.drawable.default_img)
                .into(newsImage5);
        Glide.with(getActivity())
                .load(R.drawable.home_dq_zwt)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(15)))
                .error(R.drawable.default_img)
                .into(newsImage6);
        // The view is returned while the loads may still be pending, because Glide sets each image
        // asynchronously once it has been decoded.
        return view;
    }
}
