package com.garlabex.lernapp.fragment;

/**
 * Shows the empty view and hides the list. 0 is View.VISIBLE and 8 is View.GONE.
 */
class StudyPostFragment$3$5 implements Runnable {
    final StudyPostFragment fragment;

    public StudyPostFragment$3$5(StudyPostFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.noData.setVisibility(0);
        this.fragment.recyclerView.setVisibility(8);
    }
}
