/*
 * Shows a single static image, loaded from a fixed remote address with only its top-left corner
 * rounded.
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
import com.garlabex.lernapp.R;
import com.garlabex.lernapp.util.SingleRoundedCornerTransformation;

public class StudyCentralizedFragment extends Fragment {

    private ImageView BigImg;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.study_centralized_layout,null);
        BigImg = view.findViewById(R.id.study_centralized_px_img);

        // Glide loads the image asynchronously and applies SingleRoundedCornerTransformation with
        // radius 30 on the TOP_LEFT corner only before setting it into BigImg.
        Glide.with(getActivity()).load("https://www.jyshare.com/wp-content/uploads/2017/01/btotbhpudiagtmvlkyrs.jpg")
                .transform(new SingleRoundedCornerTransformation(30.0f,SingleRoundedCornerTransformation.Corner.TOP_LEFT)).into(BigImg);
        return view;
    }
}
