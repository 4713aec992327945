/*
 * Describes one session of a subject: its name, details, subject id, status, quiz time, tutor id
 * and an int is_tested. All of these are set by a ten-argument constructor and read through
 * getters. Status and quiz time are raw strings, so any parsing of them is left to callers.
 */
package com.dranoto.qdr.data;

import java.io.Serializable;

public class Session implements Serializable
{
    public Session(int id, String name, String details, String subject_id, String created_at, String updated_at, String status, String quiz_time, String tutor_id, int is_tested) {
        this.id = id;
        this.name = name;
        this.details = details;
        this.subject_id = subject_id;
        this.created_at = created_at;
        this.updated_at = updated_at;
        this.status = status;
        this.quiz_time = quiz_time;
        this.tutor_id = tutor_id;
        this.is_tested = is_tested;
    }

    int id;
    String name;
    String details;
    String subject_id;
    String created_at;
    String updated_at;
    String status;
    String quiz_time;
    String tutor_id;
    int is_tested;

    public String getTutor_id() {
        return tutor_id;
    }

    /**
     * Apart from id, is_tested is the only int field; it is returned as stored, with no mapping to
     * a boolean.
     */
    public int getIs_tested() {
        return is_tested;
    }

    public String getStatus() {
        return status;
    }

    public String getQuiz_time() {
        return quiz_time;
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

    public String getSubject_id() {
        return subject_id;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getUpdated_at() {
        return updated_at;
    }
}
