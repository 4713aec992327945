/*
 * Holds one video entry: its title, details, view count, session id, url, v_time, status,
 * thumbnail, quiz time, tutor id and subject id. It matches Videos field for field and adds
 * subject_id, so it takes fourteen constructor arguments instead of thirteen. Every value other
 * than id is a String, views_count included, and the getters return each one unchanged.
 */
package com.dranoto.qdr.data;

import java.io.Serializable;

public class VideoNotification implements Serializable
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

    public VideoNotification(int id, String title, String details, String views_count, String subject_session_id, String created_at, String updated_at, String url, String v_time, String status, String thumbnail, String quiz_time, String tutor_id, String subject_id) {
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
        this.subject_id = subject_id;
    }

    /**
     * These two fields come after the constructor in the source but are set up before its body
     * runs, so the assignments above fill them.
     */
    String  tutor_id;
    String subject_id;

    public String getSubject_id() {
        return subject_id;
    }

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

    /**
     * views_count is returned as text. Counting with it needs Integer.parseInt or similar, which
     * fails on empty or non-numeric values.
     */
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
