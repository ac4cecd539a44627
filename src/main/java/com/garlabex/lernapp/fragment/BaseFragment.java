/*
 * Keeps one loading dialog per fragment: showFlower replaces any current one, showFlower_gone
 * dismisses it, and isShowDialog reports whether it is on screen.
 */
package com.garlabex.lernapp.fragment;

import android.app.Dialog;

import androidx.fragment.app.Fragment;

import com.garlabex.lernapp.R;
import com.garlabex.lernapp.util.MyProgress;

public class BaseFragment extends Fragment {

    private Dialog mDialog;

    public boolean isShowDialog(){
        if (mDialog != null && mDialog.isShowing()) {
            return true;
        }
        return false;
    }



    public void showFlower() {
        // Dismissing first stops a repeated call from leaving the earlier dialog open and no
        // longer reachable.
        if (mDialog != null) {
            mDialog.dismiss();
        }
        mDialog = MyProgress.createLoadingDialog(getActivity(), R.drawable.dialog);
        mDialog.show();
    }

    public void showFlower_gone() {
        if (mDialog != null) {
            mDialog.dismiss();
        }

    }


}
