package com.dranoto.qdr.data;

/**
 * One entry of a specialisation's years; the server gives two entries a year.
 */
public class Year
{
    int id;
    String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
