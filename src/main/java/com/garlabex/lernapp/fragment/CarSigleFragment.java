/*
 * Shows one quiz question from a JSON string and records the user's picks in
 * QuestionnaireActivity. onCreateView parses the type, title and options into OptionsBean rows,
 * each starting unselected, and binds them to CarListAdapter. On each tap the handler first
 * notifies the activity. For type "2" it then toggles the tapped option and adds or removes that
 * option's value. For any other type it marks only the tapped option as selected and reports its
 * value as the single answer. The updated list is then handed back to the adapter.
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garlabex.lernapp.Bean.OptionsBean;
import com.garlabex.lernapp.R;
import com.garlabex.lernapp.activity.QuestionnaireActivity;
import com.garlabex.lernapp.adapter.CarListAdapter;
import com.garlabex.lernapp.listener.OnItemClickListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CarSigleFragment extends Fragment {


    private RecyclerView recyclerView;
    //选项列表adapter
    private CarListAdapter adapter;

    /**
     * Option rows shown by the adapter; single-choice taps replace this list with a new one, so
     * the adapter is given the current list after every tap.
     */
    private ArrayList<OptionsBean> datalist=new ArrayList<>();
    private ArrayList<Integer> aaList=new ArrayList<>();
    private String data;
    private TextView type,examTitle;
    //题目类型 ，单选择 ，多选择。判断题
    private String typeee;

    /** The system recreates the fragment with this one; the question comes back from the arguments. */
    public CarSigleFragment() {
    }

    /**
     * Expects a JSON object with type, title and options; onCreateView reads it only from the
     * arguments set here.
     */
    public CarSigleFragment(String data) {
        this.data = data;
        Bundle arguments = new Bundle();
        arguments.putString("data", data);
        setArguments(arguments);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getArguments() is null if the fragment was created without arguments, so it has to be
        // built through the data constructor.
        data = getArguments().getString("data");
        View view=inflater.inflate(R.layout.car_sigle_layout,null);
        recyclerView= view.findViewById(R.id.recyclerView);
        type=(TextView)view.findViewById(R.id.tv_type);
        examTitle=(TextView)view.findViewById(R.id.tv_exam_title);
        try {
            JSONObject jsonObject=new JSONObject(data);
            typeee=jsonObject.getString("type");
            // Type "1" is single choice and "2" is multiple choice; every other value, including
            // an unknown one, is labelled as a true/false question.
            if (typeee.equals("1")){
                type.setText("单选题");
            }else if (typeee.equals("2")){
                type.setText("多选题");
            }else{
                type.setText("判断题");
            }
            examTitle.setText(jsonObject.getString("title"));
            datalist.clear();
            // options is read as a string and parsed again as an array; each element must have a
            // label and an integer value, or parsing throws.
            JSONArray array = new JSONArray(jsonObject.getString("options"));
            for (int i=0;i<array.length();i++){
                JSONObject object=new JSONObject(array.get(i).toString());
                OptionsBean optionsBean=new OptionsBean();
                optionsBean.setLabel(object.getString("label"));
                optionsBean.setValue(object.getInt("value"));
                // Every option starts unselected, and the string "1" marks an option as selected.
                optionsBean.setBtn("0");
                datalist.add(optionsBean);
            }
            adapter=new CarListAdapter(datalist,getActivity());
                recyclerView.setAdapter(adapter);
            // A one-column grid, so the options are laid out as a vertical list.
            GridLayoutManager manager=new GridLayoutManager(getContext(),1);
                recyclerView.setLayoutManager(manager);
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // Runs on every tap, before the selection changes.
                    QuestionnaireActivity.getInstances().updata();
                        Log.d("选择题类型",typeee+"==="+datalist.get(position).getValue());
                    if (typeee.equals("2")){
                        //多选题：切换当前选项的选中状态
                        OptionsBean optionsBean=new OptionsBean();
                        optionsBean.setLabel(datalist.get(position).getLabel());
                        optionsBean.setValue(datalist.get(position).getValue());
                        // A new bean replaces the tapped one instead of changing it in place; for
                        // example, tapping an option whose flag is "1" stores a copy with "0", and
                        // its value is then removed from the activity's multiple-choice list.
                        if (datalist.get(position).isBtn().equals("1")){
                            optionsBean.setBtn("0");
                        }else{
                            optionsBean.setBtn("1");
                        }
                        datalist.set(position,optionsBean);

                        //多选择
                        if (datalist.get(position).isBtn().equals("1")){

                            QuestionnaireActivity.getInstances().changeDuoxList_Add(datalist.get(position).getValue());

                        }else{

                            QuestionnaireActivity.getInstances().changeDuoxList_Reduce(datalist.get(position).getValue());
                        }

                    }else {
                        //单选和判断：只保留当前选项为选中
                        ArrayList<OptionsBean> list=new ArrayList<>();
                            // Rebuilds every row so that exactly one is selected: tapping position
                            // 2 of 4 gives the flags 0,0,1,0 and clears any earlier pick.
                            for (int i=0;i<datalist.size();i++){
                                OptionsBean optionsBean=new OptionsBean();
                                optionsBean.setLabel(datalist.get(i).getLabel());
                                optionsBean.setValue(datalist.get(i).getValue());
                                if (i==position){
                                    optionsBean.setBtn("1");
                                }else{
                                    optionsBean.setBtn("0");
                                }
                                list.add(optionsBean);
                            }
                            datalist.clear();
                            // From here datalist points at the new list, so later taps and the
                            // getData call below use it.
                            datalist=list;
                        //更新选中的选项值，给结果
                        QuestionnaireActivity.getInstances().changeDanxList(datalist.get(position).getValue());
                    }
                    // Runs after either branch, so the adapter always receives the list holding
                    // the latest flags.
                    adapter.getData(datalist);
                }
            });

        } catch (JSONException e) {
            // A malformed question stops view creation with an unchecked exception instead of
            // showing an empty page.
            throw new RuntimeException(e);
        }
        return view;
    }
}
