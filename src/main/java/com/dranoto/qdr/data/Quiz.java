/*
 * Holds one quiz question, with its options and answer as plain strings, a type and a video id;
 * checkAns is the only logic in the class.
 */
package com.dranoto.qdr.data;

public class Quiz {

    public Quiz(int id, String question, String options, String ans, int type, int video_id) {
        this.id = id;
        this.question = question;
        this.options = options;
        this.ans = ans;
        this.type = type;
        this.video_id = video_id;
    }

    int id;
    String question;
    String options;
    String ans;
    int type;
    int video_id;

    public int getId() {
        return id;
    }

    public String getQuestion() {
        return question;
    }

    public String getOptions() {
        return options;
    }

    public String getAns() {
        return ans;
    }

    public int getType() {
        return type;
    }

    public int getVideo_id() {
        return video_id;
    }

    /**
     * The comparison ignores case: with ans "B", the inputs "b" and "B" both return true. A null
     * answer returns false, while a null ans field throws NullPointerException.
     */
    public boolean checkAns(String answer){
        if( ans.equalsIgnoreCase(answer)) return true;
        return false;
    }
}
