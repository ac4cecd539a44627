package com.garlabex.lernapp.util;

/**
 * Same spacing as SpaceItemDecoration, used by the 数字资源 grid.
 */
public class SpaceItemDecoration4 extends SpaceItemDecoration {
    public SpaceItemDecoration4(int space) {
        super(space);
    }
}
