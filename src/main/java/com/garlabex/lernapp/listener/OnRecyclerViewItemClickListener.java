/*
 * Pairs tap and long-press callbacks, each given only the row position.
 */
package com.garlabex.lernapp.listener;

//RecyclerView 条目点击、长按
public interface OnRecyclerViewItemClickListener {
    void onItemClick(int position);

    void onItemLongClick(int position);
}
