/*
 * Holds one subject record together with its section's id and name and a std_count value. Every
 * field except id is a String, price included. The ten constructor arguments map one to one onto
 * fields, and each getter returns its field without change.
 */
package com.dranoto.qdr.data;

import java.io.Serializable;

public class TeacherSubject implements Serializable
{
    public TeacherSubject(int id, String name, String details, String price, String icon, String section_id, String section_name, String created_at, String updated_at, String std_count) {
        this.id = id;
        this.name = name;
        this.details = details;
        this.price = price;
        this.icon = icon;
        this.section_id = section_id;
        this.section_name = section_name;
        this.created_at = created_at;
        this.updated_at = updated_at;
        this.std_count = std_count;
    }

    int id;
    String name;
    String details;
    String price;
    String icon;
    String section_id;
    String section_name;
    String created_at;
    String updated_at;
    String std_count;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDetails() {
        return details;
    }

    public String getPrice() {
        return price;
    }

    public String getSection_id() {
        return section_id;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public String getSection_name() {
        return section_name;
    }

    /**
     * std_count comes back as a String. Doing arithmetic on it means parsing it first, which
     * throws NumberFormatException on non-numeric text.
     */
    public String getStd_count() {
        return std_count;
    }

    public String getIcon() {
        return icon;
    }
}
