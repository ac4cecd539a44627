/*
 * Shows a teacher line and a course description that another component pushes in through the
 * static instance. onCreateView stores the fragment in the static field and looks up both text
 * views, so getData works only after the view exists.
 */
package com.garlabex.lernapp.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.garlabex.lernapp.R;

public class VideSynopsisFragment extends Fragment {

    /**
     * Set to the fragment whose view was created most recently; null until onCreateView first
     * runs.
     */
    public static VideSynopsisFragment videSynopsisFragment;
    private TextView tvTeacher;
    private TextView tvCont;
    private String TAG = "VideSynopsisFragment====";
    private String TAVIDEO = "视频简介";

    public static VideSynopsisFragment getInstances() {
        return videSynopsisFragment;
    }

    public void getData(String name, String content) {
        // Strips two characters from each end: "ABCDEFG" becomes "CDE". A four-character name
        // gives an empty teacher name, and names of three or fewer characters leave the previous
        // teacher text. A null name throws.
        if (name.length() > 3) {
            String trimmed = name.substring(2);
            tvTeacher.setText("讲师信息：" + trimmed.substring(0, trimmed.length() - 2));
        }

        // The description is always replaced, even when the teacher line is left unchanged.
        tvCont.setText("课程简介：" + content);
        Log.d(TAG + TAVIDEO, name + "=====" + content);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.vide_sy_layout, null);
        videSynopsisFragment = this;
        tvTeacher = (TextView) view.findViewById(R.id.tv_teacher);
        tvCont = (TextView) view.findViewById(R.id.tv_cont);
        return view;
    }
}
