/*
 * Groups one question with its parent test and its list of answers. The constructor stores both
 * the test and the answer list by reference, and getAnswer hands back that same list, so adding or
 * removing answers through it changes this Question. Serializing a Question writes the nested test
 * and answers along with it.
 */
package com.dranoto.qdr.data;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * It is Serializable, and so are the QuestionTest and the QuestionAnswer objects it holds.
 */
public class Question implements Serializable
{
    public Question(int id, String content, int test_ID, int douration, String note, String image, String created_at, String updated_at, QuestionTest test, ArrayList<QuestionAnswer> answer) {
        this.id = id;
        this.content = content;
        this.test_ID = test_ID;
        this.douration = douration;
        this.note = note;
        this.image = image;
        this.created_at = created_at;
        this.updated_at = updated_at;
        this.test = test;
        this.answer = answer;
    }

    int id;
    String content;
    int test_ID;
    int douration;
    String note;
    String image;
    String created_at;
    String updated_at;
    QuestionTest test;
    ArrayList<QuestionAnswer> answer;

    public int getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public int getTest_ID() {
        return test_ID;
    }

    /**
     * Returns the stored int exactly as it was passed to the constructor; no unit conversion
     * happens here.
     */
    public int getDouration() {
        return douration;
    }

    public String getNote() {
        return note;
    }

    public String getImage() {
        return image;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public QuestionTest getTest() {
        return test;
    }

    public ArrayList<QuestionAnswer> getAnswer() {
        return answer;
    }
}
