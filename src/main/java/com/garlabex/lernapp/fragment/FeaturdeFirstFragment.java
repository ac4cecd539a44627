/*
 * Shows the details of one training class from the JSON string passed as the data argument. The
 * name, registration and training periods, required class hours, student count, organiser, contact
 * name and the encryptContactsPhone value each go into their own TextView, with a Chinese label in
 * front.
 */
package com.garlabex.lernapp.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.garlabex.lernapp.R;

import org.json.JSONException;
import org.json.JSONObject;

public class FeaturdeFirstFragment extends Fragment {


    private String jsData ;

    /** The system recreates the fragment with this one; the data comes back from the arguments. */
    public FeaturdeFirstFragment() {
    }

    /**
     * Puts the JSON into the arguments; onCreateView reads it only from there, so this is the
     * constructor that supplies the data.
     */
    public FeaturdeFirstFragment(String data) {
        this.jsData = data;
        Bundle arguments = new Bundle();
        arguments.putString("data", data);
        setArguments(arguments);
    }

    private TextView title,tvBmsj,tvPxsj,tvBxsj,tvXyrs,tvZbdw,tvLxr,tvLxdh;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getArguments() is null if the fragment was created without arguments, and this line then
        // fails.
        jsData = getArguments().getString("data");
        View view=inflater.inflate(R.layout.feature_first_message,null);
        title=(TextView)view.findViewById(R.id.training_sign_title);
        tvBmsj=(TextView)view.findViewById(R.id.training_sign_bmsj);
        tvPxsj=(TextView)view.findViewById(R.id.training_sign_pxsj);
        tvBxsj=(TextView)view.findViewById(R.id.training_sign_bxsj);
        tvXyrs=(TextView)view.findViewById(R.id.training_sign_xyrs);
        tvZbdw=(TextView)view.findViewById(R.id.training_sign_zbdw);
        tvLxr=(TextView)view.findViewById(R.id.training_sign_lxr);
        tvLxdh=(TextView)view.findViewById(R.id.training_sign_lxdh);
        try {
            JSONObject jsonObject=new JSONObject(jsData);
            title.setText(jsonObject.getString("name"));
            // The start and end strings are shown exactly as sent, joined by 至 ("to"), with no
            // date parsing.
            tvBmsj.setText("报名时间："+jsonObject.getString("registrationStartTime")+" 至 "+jsonObject.getString("registrationEndTime"));
            tvPxsj.setText("培训时间："+jsonObject.getString("trainingStartTime")+" 至 "+jsonObject.getString("trainingEndTime"));
            tvBxsj.setText("必修学时："+jsonObject.getString("totalClassHours"));
            tvXyrs.setText("学员人数："+jsonObject.getString("studentNum"));
            tvZbdw.setText("主办单位："+jsonObject.getString("orgName"));
            tvLxr.setText("联系人："+jsonObject.getString("contactsName"));
            // Shows the encryptContactsPhone value exactly as received.
            tvLxdh.setText("联系电话："+jsonObject.getString("encryptContactsPhone"));
        } catch (JSONException e) {
            // Any missing key stops view creation, because getString throws JSONException for
            // absent keys.
            throw new RuntimeException(e);
        }
        return view;
    }
}
