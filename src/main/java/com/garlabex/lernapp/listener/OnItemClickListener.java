/*
 * Callback receiving only the clicked row's position, with no view passed.
 */
package com.garlabex.lernapp.listener;

//列表条目点击
public interface OnItemClickListener {
    void onItemClick(int position);
}
