package com.dranoto.qdr.data;

/**
 * The data object of the log in and sign up answers: the user and the bearer token.
 */
public class UserData
{
    User user;
    String token;

    public User getUser() {
        return user;
    }

    public String getToken() {
        return token;
    }
}
