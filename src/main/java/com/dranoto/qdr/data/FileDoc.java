/*
 * Carries one file entry with an id, title, description, link, int type, course id and two
 * timestamp strings. The constructor stores all eight values, and the getters return them as
 * given. It has no setters and, unlike Course, Question and Section, it is not Serializable.
 */
package com.dranoto.qdr.data;

public class FileDoc
{
    public FileDoc(int id, String title, String desc, String link, int type, int courseID, String created_at, String updated_at) {
        this.id = id;
        this.title = title;
        this.desc = desc;
        this.link = link;
        this.type = type;
        // The capital C of the field CourseID keeps it distinct from the parameter courseID, so
        // this. is not needed.
        CourseID = courseID;
        this.created_at = created_at;
        this.updated_at = updated_at;
    }

    int id;
    String title;
    String desc;
    String link;
    int type;
    int CourseID;
    String created_at;
    String updated_at;


    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getLink() {
        return link;
    }

    public int getType() {
        return type;
    }

    public int getCourseID() {
        return CourseID;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getUpdated_at() {
        return updated_at;
    }
}
