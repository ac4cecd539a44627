package com.garlabex.lernapp.util;

/**
 * Same spacing as SpaceItemDecoration, used by the 专栏 grid.
 */
public class SpaceItemDecoration3 extends SpaceItemDecoration {
    public SpaceItemDecoration3(int space) {
        super(space);
    }
}
