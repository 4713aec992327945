/*
 * Holds one course record: the constructor copies fourteen arguments into package-private fields,
 * and the getters return them unchanged. There are no setters, so only code inside
 * com.dranoto.qdr.data can assign the fields directly. Every field is an int or a String, so
 * implementing Serializable lets a whole instance be written out with Java serialization.
 */
package com.dranoto.qdr.data;

import java.io.Serializable;

public class Course implements Serializable
{
    int id;
    String name;
    String year_id;
    String desc;
    String image;
    String SpacID;
    String expirationdate;
    String teacher_id;
    String created_at;
    String updated_at;
    String years_name;
    String spac_name;


    public Course(int id, String name, String year_id, String desc, String image, String spacID, String expirationdate, String teacher_id, String created_at, String updated_at, String years_name, String spac_name, int bought, String teacher_name) {
        this.id = id;
        this.name = name;
        this.year_id = year_id;
        this.desc = desc;
        this.image = image;
        // No this. prefix is needed here because the parameter spacID and the field SpacID differ
        // in case, so the left side resolves to the field.
        SpacID = spacID;
        this.expirationdate = expirationdate;
        this.teacher_id = teacher_id;
        this.created_at = created_at;
        this.updated_at = updated_at;
        this.years_name = years_name;
        this.spac_name = spac_name;
        this.bought = bought;
        this.teacher_name = teacher_name;
    }

    /**
     * These fields are declared after the constructor, but they exist before its body runs, so the
     * assignments above still reach them.
     */
    int bought;
    String teacher_name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getYear_id() {
        return year_id;
    }

    public String getDesc() {
        return desc;
    }

    public String getImage() {
        return image;
    }

    public String getSpacID() {
        return SpacID;
    }

    public String getExpirationdate() {
        return expirationdate;
    }

    public String getTeacher_id() {
        return teacher_id;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public String getYears_name() {
        return years_name;
    }

    public String getSpac_name() {
        return spac_name;
    }

    public String getTeacher_name() {
        return teacher_name;
    }

    public int getBought() {
        return bought;
    }
}
