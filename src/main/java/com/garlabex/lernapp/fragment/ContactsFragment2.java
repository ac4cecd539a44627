/*
 * Inflates a contacts page whose organisation row opens ContactsActivity when clicked; the
 * RecyclerView gets a vertical LinearLayoutManager but no adapter here.
 */
package com.garlabex.lernapp.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garlabex.lernapp.R;
import com.garlabex.lernapp.activity.ContactsActivity;

public class ContactsFragment2 extends Fragment {

    private RecyclerView recyclerView;
    private LinearLayout ll_zzjg;
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.contacts_layout2,null);
        ll_zzjg=(LinearLayout)view.findViewById(R.id.ll_zzjg);
        // No adapter is set on this list in this class, so it shows no rows from here.
        recyclerView=view.findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(getActivity());
         recyclerView.setLayoutManager(linearLayoutManager);
         // Turns off nested scrolling, so the list does not pass its scrolling on to a scrolling
         // parent.
         recyclerView.setNestedScrollingEnabled(false);
        ll_zzjg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each click starts a new ContactsActivity with no extras.
                startActivity(new Intent(getActivity(), ContactsActivity.class));
            }
        });
        return view;
    }
}
