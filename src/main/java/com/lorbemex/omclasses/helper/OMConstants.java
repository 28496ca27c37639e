/*
 * Holds the API base address and process-wide student session strings.
 */
package com.lorbemex.omclasses.helper;

public class OMConstants {

    public static final String HOST_URL = "http://api.example/";
    public static String StudentName;
    public static String MobileNumber;
    public static String skip;
}
