/*
 * Holds one answer option: its text, the id of its question, an int correct value, and the
 * question as a String rather than a Question object. Because of that last point, serializing an
 * answer never pulls in its parent question.
 */
package com.dranoto.qdr.data;

import java.io.Serializable;

public class QuestionAnswer implements Serializable
{
    public QuestionAnswer(int id, String content, int questionID, int correct, String created_at, String updated_at, String question) {
        this.id = id;
        this.content = content;
        QuestionID = questionID;
        this.correct = correct;
        this.created_at = created_at;
        this.updated_at = updated_at;
        // Question here is the String field, not the class; inside this class the field name
        // obscures the type name, so the assignment targets the field.
        Question = question;
    }

    int id;
    String content;
    int QuestionID;
    int correct;
    String created_at;
    String updated_at;
    String Question;

    public int getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public int getQuestionID() {
        return QuestionID;
    }

    public int getCorrect() {
        return correct;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public String getQuestion() {
        return Question;
    }
}
