/*
 * Returns the given image URL unchanged.
 */
package com.pelribex.ahanghayelahe;

public class Util {
    public static String displayImage(String imgUrl) {
        return imgUrl;
    }
}
