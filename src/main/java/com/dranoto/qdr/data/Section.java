/*
 * Holds one section record: an id, a name, a number of years kept as a String, and two timestamps.
 * Like Course, it is Serializable, and no method here changes its fields after construction.
 */
package com.dranoto.qdr.data;

import java.io.Serializable;

public class Section implements Serializable
{
    public Section(int id, String name, String number_of_years, String created_at, String updated_at) {
        this.id = id;
        this.name = name;
        this.number_of_years = number_of_years;
        this.created_at = created_at;
        this.updated_at = updated_at;
    }

    int id;
    String name;
    String number_of_years;
    String created_at;
    String updated_at;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getNumber_of_years() {
        return number_of_years;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getUpdated_at() {
        return updated_at;
    }
}
