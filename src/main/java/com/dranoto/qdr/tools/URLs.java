/*
 * Holds the server address constants. MySubjectsFragment appends endpoint paths to ROOT_URL, and
 * the other constants share the same host.
 */
package com.dranoto.qdr.tools;

public class URLs {
    public static final String ROOT_URL = "https://app-server.example/Api/public/api";

    public static final String IMAGE_URL = "https://app-server.example/Api/public";
    public static final String ImageURL = "https://app-server.example/Api/public";
    public static final String PDFURL = "https://app-server.example/Api/public/file/";
    public static final String VedioURL = "https://app-server.example/Api/public/file/";

}
