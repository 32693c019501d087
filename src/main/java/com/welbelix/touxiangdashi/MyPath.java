package com.welbelix.touxiangdashi;

import android.graphics.Path;

/**
 * Path that also records a stroke size and a mode flag.
 */
public class MyPath extends Path {
    int size;
    boolean touchOrEraser;
}
