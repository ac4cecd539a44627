package com.garlabex.lernapp.util;

/**
 * Same spacing as SpaceItemDecoration, used by the 名师 grid.
 */
public class SpaceItemDecoration2 extends SpaceItemDecoration {
    public SpaceItemDecoration2(int space) {
        super(space);
    }
}
