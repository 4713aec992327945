/*
 * Holds one user record of sixteen values. Only id is an int; values such as is_admin, is_teacher,
 * free, active and token are all Strings. The constructor assigns each argument to its field, and
 * the getters read them back. No method here changes a field, and the class does not implement
 * Serializable.
 */
package com.dranoto.qdr.data;

public class User
{
    int id;
    String name;
    String email;
    String is_admin;
    String is_teacher;
    String created_at;
    String updated_at;
    String image;
    String mobile;
    String Universityid;
    String SpacID;
    String YearID;
    String user_ID;
    String free;
    String token;
    String active;

    public User(int id, String name, String email, String is_admin, String is_teacher, String created_at, String updated_at, String image, String mobile, String universityid, String spacID, String yearID, String user_ID, String free, String token, String active) {
        this.id = id;
        this.name = name;
        this.email = email;
        this.is_admin = is_admin;
        this.is_teacher = is_teacher;
        this.created_at = created_at;
        this.updated_at = updated_at;
        this.image = image;
        this.mobile = mobile;
        // Universityid, SpacID and YearID are fields whose capitals differ from the parameter
        // names, which lets these three lines leave out this.
        Universityid = universityid;
        SpacID = spacID;
        YearID = yearID;
        this.user_ID = user_ID;
        this.free = free;
        this.token = token;
        this.active = active;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getIs_admin() {
        return is_admin;
    }

    public String getIs_teacher() {
        return is_teacher;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public String getImage() {
        return image;
    }

    public String getMobile() {
        return mobile;
    }

    public String getUniversityid() {
        return Universityid;
    }

    public String getSpacID() {
        return SpacID;
    }

    public String getYearID() {
        return YearID;
    }

    /**
     * user_ID is a String kept separately from the int id; nothing in this class keeps the two
     * consistent.
     */
    public String getUser_ID() {
        return user_ID;
    }

    public String getFree() {
        return free;
    }

    public String getToken() {
        return token;
    }

    public String getActive() {
        return active;
    }
}
