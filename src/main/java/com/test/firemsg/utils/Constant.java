package com.test.firemsg.utils;

public class Constant {

    /** Milliseconds the disc takes for one full turn. */
    public static final long rotateSpeed = 8000;
}
