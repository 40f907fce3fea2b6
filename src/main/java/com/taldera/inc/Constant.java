package com.taldera.inc;

/**
 * Names of the preferences file and of the keys kept in it.
 */
public class Constant {

    public static final String PREFS_NAME = "TalderaPrefs";
    /**
     * Home asks for the passcode whenever any string is stored under this key.
     */
    public static final String USER_PASSCODE = "user_passcode";
}
