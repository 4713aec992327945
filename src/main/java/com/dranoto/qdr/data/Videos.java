/*
 * Holds one video record: thirteen constructor arguments, all Strings apart from the int id,
 * copied into fields and read back through getters. Since every field is an int or a String, being
 * Serializable lets an instance be written whole with Java serialization. VideoNotification
 * repeats these fields and adds a subject_id.
 */
package com.dranoto.qdr.data;

import java.io.Serializable;

public class Videos implements Serializable
{
    int id;
    String title;
    String details;
    String views_count;
    String subject_session_id;
    String created_at;
    String updated_at;
    String url;
    String v_time;
    String status;
    String thumbnail;
    String quiz_time;
    String tutor_id;

    public Videos(int id, String title, String details, String views_count, String subject_session_id, String created_at, String updated_at, String url, String v_time, String status, String thumbnail, String quiz_time, String tutor_id) {
        this.id = id;
        this.title = title;
        this.details = details;
        this.views_count = views_count;
        this.subject_session_id = subject_session_id;
        this.created_at = created_at;
        this.updated_at = updated_at;
        this.url = url;
        this.v_time = v_time;
        this.status = status;
        this.thumbnail = thumbnail;
        this.quiz_time = quiz_time;
        this.tutor_id = tutor_id;
    }

    /**
     * Returns tutor_id as given. Unlike VideoNotification, a Videos object carries no subject_id,
     * only the session id.
     */
    public String  getTutor_id() {
        return tutor_id;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDetails() {
        return details;
    }

    public String getViews_count() {
        return views_count;
    }

    public String getSubject_session_id() {
        return subject_session_id;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public String getUrl() {
        return url;
    }

    /**
     * v_time and quiz_time come back as raw strings; no format for them is checked or enforced
     * here.
     */
    public String getV_time() {
        return v_time;
    }

    public String getStatus() {
        return status;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getQuiz_time() {
        return quiz_time;
    }
}
