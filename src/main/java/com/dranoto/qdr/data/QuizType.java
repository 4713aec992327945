/*
 * Pairs a quiz type id and title with the int id of its course; the values are set once in the
 * constructor and only read afterward.
 */
package com.dranoto.qdr.data;

public class QuizType
{
    public QuizType(int id, String title, int courseID) {
        this.id = id;
        this.title = title;
        CourseID = courseID;
    }

    int id;
    String title;
    int CourseID;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getCourseID() {
        return CourseID;
    }
}
