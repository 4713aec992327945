/*
 * Plain holder that Gson fills by field name from one library item: name, address and mobile.
 */
package com.dranoto.qdr.data;

public class Library
{
    String name;
    String address;
    String mobile;

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getMobile() {
        return mobile;
    }
}
