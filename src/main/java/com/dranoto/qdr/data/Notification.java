/*
 * Holds one notification. The constructor copies its seven arguments into fields, and the getters
 * return them unchanged. Unlike FileDoc, the course id here is a String, as are the user and year
 * ids, so comparing any of them with an int id needs a conversion first.
 */
package com.dranoto.qdr.data;

public class Notification {
    public Notification(int id, String content, String userID, String courseID, String year_id, String created_at, String updated_at) {
        this.id = id;
        this.content = content;
        this.userID = userID;
        // CourseID is the field and courseID is the parameter; the difference in case is what lets
        // this line leave out this.
        CourseID = courseID;
        this.year_id = year_id;
        this.created_at = created_at;
        this.updated_at = updated_at;
    }

    int id;
    String content;
    String userID;
    String CourseID;
    String year_id;
    String created_at;
    String updated_at;


    public int getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public String getUserID() {
        return userID;
    }

    public String getCourseID() {
        return CourseID;
    }

    public String getYear_id() {
        return year_id;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getUpdated_at() {
        return updated_at;
    }
}
