/*
 * Wraps a single title string; a Question keeps one of these as its test field.
 */
package com.dranoto.qdr.data;

import java.io.Serializable;

public class QuestionTest implements Serializable
{
    public QuestionTest(String title) {
        this.title = title;
    }

    String title;

    public String getTitle() {
        return title;
    }
}
