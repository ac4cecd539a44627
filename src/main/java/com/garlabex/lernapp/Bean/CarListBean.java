/*
 * Groups a Fragment with a question's id, type, answer text and a question flag in one mutable
 * holder. Nothing is set at construction, so every reference starts null and isQuest starts false
 * until its setter runs.
 */
package com.garlabex.lernapp.Bean;

import androidx.fragment.app.Fragment;

public class CarListBean {
    /**
     * Holds a direct reference to the fragment, so this object keeps that fragment reachable for
     * as long as the bean itself is kept.
     */
    private Fragment fragment;
    private String questionId;
    private String type;
    private String daan; //答案
    private boolean isQuest;

    public String getDaan() {
        return daan;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public String getQuestionId() {
        return questionId;
    }

    public String getType() {
        return type;
    }

    public boolean isQuest() {
        return isQuest;
    }

    public void setDaan(String daan) {
        this.daan = daan;
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public void setQuest(boolean quest) {
        isQuest = quest;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public void setType(String type) {
        this.type = type;
    }
}
