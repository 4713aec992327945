/*
 * Carries a subject with its price, section id, icon, status and tutor id, plus its tutors held as
 * a Gson JsonArray instead of typed objects. The constructor takes eleven values. getTutors
 * returns the stored array itself, so any change made to it through the getter shows up in this
 * object too.
 */
package com.dranoto.qdr.data;

import com.google.gson.JsonArray;

import java.io.Serializable;

public class SubjectNotification implements Serializable
{
    int id;
    String name;
    String details;
    String price;
    String section_id;
    String created_at;
    String updated_at;
    String icon;
    JsonArray tutors;

    public SubjectNotification(int id, String name, String details, String price, String section_id, String created_at, String updated_at, String icon, JsonArray tutors, String tutor_id, String status) {
        this.id = id;
        this.name = name;
        this.details = details;
        this.price = price;
        this.section_id = section_id;
        this.created_at = created_at;
        this.updated_at = updated_at;
        this.icon = icon;
        this.tutors = tutors;
        this.tutor_id = tutor_id;
        this.status = status;
    }

    /**
     * These fields are declared after the constructor yet initialized before it runs, so the
     * constructor's assignments to tutor_id and status reach them.
     */
    String tutor_id;
    String status;

    public String getTutor_id() {
        return tutor_id;
    }

    public String getStatus() {
        return status;
    }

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

    public String getIcon() {
        return icon;
    }

    public JsonArray getTutors() {
        return tutors;
    }
}
