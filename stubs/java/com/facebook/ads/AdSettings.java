/*
 * Stand-in for Meta Audience Network's AdSettings: the option is ignored.
 */
package com.facebook.ads;

public class AdSettings {
    public static void setDataProcessingOptions(String[] options) {
    }
}
