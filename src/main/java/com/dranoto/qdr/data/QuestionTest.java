package com.dranoto.qdr.data;

/**
 * Holds only a test title, set once through the constructor.
 */
public class QuestionTest
{
    public QuestionTest(String title) {
        this.title = title;
    }

    String title;

    public String getTitle() {
        return title;
    }
}
