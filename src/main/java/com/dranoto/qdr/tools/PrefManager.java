/*
 * Wraps four private SharedPreferences files. The main file holds launch flags, the session token,
 * a password hash, the current section, year, course and quiz ids, quiz scores and the cached user
 * record. The other three hold free-form key/value entries for years, spec and universities. Each
 * file has one Editor, created in the constructor and reused, and every setter ends with commit()
 * or apply(), so each write is persisted on its own. The flag setters use commit(), which writes
 * synchronously; the other setters use apply(), which updates memory at once and writes to disk in
 * the background.
 */
package com.dranoto.qdr.tools;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.dranoto.qdr.data.User;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Map;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

/**
 * Suppresses the lint check on edit() calls that are not committed here; each setter below commits
 * or applies its own changes.
 */
@SuppressLint("CommitPrefEdits")
public class PrefManager {

    // Shared Preferences
    SharedPreferences pref;
    SharedPreferences years_pref;
    SharedPreferences spec_pref;
    SharedPreferences university_pref;
    /**
     * There is one Editor per file, held for the object's lifetime. Puts and clears wait on it
     * until the next commit or apply.
     */
    SharedPreferences.Editor editor;
    SharedPreferences.Editor years_editor;
    SharedPreferences.Editor spec_editor;
    SharedPreferences.Editor university_editor;

    // Context
    Context _context;

    //mode
    int PRIVATE_MODE = Context.MODE_PRIVATE;

    // Shared preferences file names
    private static final String PREF_NAME = "SET_SHARED";
    private static final String PREF_NAME_YEAR = "YEAR_SHARED";
    private static final String PREF_NAME_UNIVERSITY = "UNIVERSITY_SHARED";
    private static final String PREF_NAME_SPEC = "SPEC_SHARED";

    // Shared Preferences Keys
    private static final String PREF_MAC_ADDRESS = "mac_address";
    private static final String IS_FIRST_TIME_LAUNCH = "IsFirstTimeLaunch";
    private static final String IS_VISITOR = "IsVisitor";
    private static final String REMEMBER_ME = "REMEMBER_ME";

    /**
     * context must not be null. Each file is opened once here, and MODE_PRIVATE keeps it readable
     * only by this app.
     */
    public PrefManager(Context context) {

        this._context = context;
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        years_pref = _context.getSharedPreferences(PREF_NAME_YEAR, PRIVATE_MODE);
        university_pref = _context.getSharedPreferences(PREF_NAME_UNIVERSITY, PRIVATE_MODE);
        spec_pref = _context.getSharedPreferences(PREF_NAME_SPEC, PRIVATE_MODE);
        editor = pref.edit();
        years_editor = years_pref.edit();
        spec_editor = spec_pref.edit();
        university_editor = university_pref.edit();
    }

    /**
     * commit() blocks until the data is written, so the flag is on disk before the caller
     * continues.
     */
    public void setFirstTimeLaunch(boolean isFirstTime) {
        editor.putBoolean(IS_FIRST_TIME_LAUNCH, isFirstTime);
        editor.commit();
    }

    public void setMacAddress(String macAddress) {
        editor.putString(PREF_MAC_ADDRESS, macAddress);
        editor.commit();
    }

    public String getMacAddress() {
        return pref.getString(PREF_MAC_ADDRESS, "");
    }

    /**
     * Returns true until setFirstTimeLaunch(false) is called, and again after logout() clears the
     * file.
     */
    public boolean isFirstTimeLaunch() {
        return pref.getBoolean(IS_FIRST_TIME_LAUNCH, true);
    }

    public void setVisitor(boolean isVisitor) {
        editor.putBoolean(IS_VISITOR, isVisitor);
        editor.commit();
    }

    public boolean isVisitor() {
        return pref.getBoolean(IS_VISITOR, false);
    }

    public void setRememberMe(boolean isRememberMe) {
        editor.putBoolean(REMEMBER_ME, isRememberMe);
        editor.commit();
    }

    public boolean isRememberMe() {
        return pref.getBoolean(REMEMBER_ME, false);
    }

    public void store_current_section_id(int id) {
        editor.putInt("section_id", id);
        editor.apply();
    }

    /**
     * Every id getter returns 1 when nothing has been stored.
     */
    public int get_section_id() {
        return pref.getInt("section_id", 1);
    }

    /**
     * Writes year_id, the key that get_year_id reads; store_user writes YEAR_ID, which is a
     * separate string key.
     */
    public void store_current_year_id(int id) {
        editor.putInt("year_id", id);
        editor.apply();
    }

    public int get_course_id() {
        return pref.getInt("Course_id", 1);
    }

    public void store_current_course_id(int id) {
        editor.putInt("Course_id", id);
        editor.apply();
    }

    public int get_quiz_id() {
        return pref.getInt("QUIZ_ID", 1);
    }

    public void store_current_quiz_id(int id) {
        editor.putInt("QUIZ_ID", id);
        editor.apply();
    }

    public int get_year_id() {
        return pref.getInt("year_id", 1);
    }

    /**
     * MY_TOKEN is separate from the TOKEN key that store_user writes. get_token reads MY_TOKEN
     * only, and MySubjectsFragment builds its bearer header from it.
     */
    public void store_token(String token) {
        editor.putString("MY_TOKEN", token);
        editor.apply();
    }

    public String get_token() {
        return pref.getString("MY_TOKEN", "");
    }

    /**
     * Keeps only a salted PBKDF2 hash of the password, as Base64 "salt:hash", never the password
     * itself.
     */
    public void store_password(String password) {
        try {
            // A fresh 16-byte salt is drawn on every call, so storing the same password twice
            // gives different strings.
            byte[] salt = new byte[16];
            new SecureRandom().nextBytes(salt);
            // With 10000 iterations and a 256-bit key length, getEncoded returns 32 bytes.
            byte[] hash = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
                    .generateSecret(new PBEKeySpec(password.toCharArray(), salt, 10000, 256)).getEncoded();
            // NO_WRAP keeps each part on one line, and Base64 never produces ':', so the value
            // splits cleanly. The 16 salt bytes become 24 characters and the 32 hash bytes become
            // 44, so the stored value is 69 characters long.
            editor.putString("PASSWORD", Base64.encodeToString(salt, Base64.NO_WRAP) + ":"
                    + Base64.encodeToString(hash, Base64.NO_WRAP));
            editor.apply();
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the stored salt:hash text, not the password. To check a password, split this value
     * and rerun PBKDF2 with the same salt, iteration count and length.
     */
    public String get_password() {
        return pref.getString("PASSWORD", "");
    }

    public void store_quiz_questions_count(int count) {
        editor.putInt("quiz_count", count);
        editor.apply();
    }

    public void store_quiz_questions_true(int count) {
        editor.putInt("true_answers_count", count);
        editor.apply();
    }

    public void store_quiz_questions_false(int count) {
        editor.putInt("false_answers_count", count);
        editor.apply();
    }

    /**
     * All fields are written in one apply(). A null string from User counts as a removal, so
     * get_user reads that field back as an empty string.
     */
    public void store_user(User user) {
        editor.putInt("ID", user.getId());
        editor.putString("NAME", user.getName());
        editor.putString("MOBILE", user.getMobile());
        editor.putString("EMAIL", user.getEmail());
        editor.putString("IS_ADMIN", user.getIs_admin());
        editor.putString("IS_TEACHER", user.getIs_teacher());
        editor.putString("IMAGE", user.getImage());
        editor.putString("SPACID", user.getSpacID());
        editor.putString("UNIVERSITY_ID", user.getUniversityid());
        editor.putString("YEAR_ID", user.getYearID());
        editor.putString("TOKEN", user.getToken());
        editor.putString("USER_ID", user.getUser_ID());
        editor.putString("FREE", user.getFree());
        editor.putString("ACTIVE", user.getActive());
        editor.putString("CREATED", user.getCreated_at());
        editor.putString("UPDATED", user.getUpdated_at());
        editor.apply();
    }

    /**
     * The arguments follow the User constructor's order, not store_user's order. ID is -1 when no
     * user has been stored.
     */
    public User get_user() {
        return new User(pref.getInt("ID", -1), pref.getString("NAME", ""),
                pref.getString("EMAIL", ""), pref.getString("IS_ADMIN", ""), pref.getString("IS_TEACHER", ""),
                pref.getString("CREATED", ""), pref.getString("UPDATED", ""), pref.getString("IMAGE", ""),
                pref.getString("MOBILE", ""), pref.getString("UNIVERSITY_ID", ""), pref.getString("SPACID", ""),
                pref.getString("YEAR_ID", ""), pref.getString("TOKEN", ""), pref.getString("USER_ID", ""),
                pref.getString("FREE", ""), pref.getString("ACTIVE", ""));
    }

    /**
     * The caller chooses both key and value, and saving an existing key overwrites it.
     */
    public void save_year(String key, String value) {
        years_editor.putString(key, value);
        years_editor.apply();
    }

    public Map<String, ?> getAllYears() {
        return years_pref.getAll();
    }

    /**
     * Returns the number of entries in the year file, which is 0 when the file is empty or after
     * logout().
     */
    public int getCountYears() {
        ArrayList<String> values = new ArrayList<>();
        Map<String, ?> allEntries = years_pref.getAll();

        for (Map.Entry<String, ?> entry : allEntries.entrySet()) {
            values.add(entry.getValue().toString());
        }
        return values.size();
    }

    /**
     * Works the same way as the year methods, but on the spec file.
     */
    public void save_spec(String key, String value) {
        spec_editor.putString(key, value);
        spec_editor.apply();
    }

    public Map<String, ?> getAllSpec() {
        return spec_pref.getAll();
    }

    public int getCountSpecs() {
        ArrayList<String> values = new ArrayList<>();
        Map<String, ?> allEntries = spec_pref.getAll();

        for (Map.Entry<String, ?> entry : allEntries.entrySet()) {
            values.add(entry.getValue().toString());
        }
        return values.size();
    }

    /**
     * Works the same way as the year methods, but on the university file.
     */
    public void save_university(String key, String value) {
        university_editor.putString(key, value);
        university_editor.apply();
    }

    public Map<String, ?> getAllUniversity() {
        return university_pref.getAll();
    }

    public int getCountUniversities() {
        ArrayList<String> values = new ArrayList<>();
        Map<String, ?> allEntries = university_pref.getAll();

        for (Map.Entry<String, ?> entry : allEntries.entrySet()) {
            values.add(entry.getValue().toString());
        }
        return values.size();
    }

    public void delete_note(String key) {
    }

    /**
     * clear() only marks each editor, and each apply() carries it out. Every setter has already
     * committed or applied its puts, so each file ends up empty, including the first-launch and
     * remember-me flags.
     */
    public void logout() {
        editor.clear();
        university_editor.clear();
        spec_editor.clear();
        years_editor.clear();

        years_editor.apply();
        spec_editor.apply();
        university_editor.apply();
        editor.apply();
    }

    public void set_video_watched(String key) {
    }

    public boolean check_video_watched(String key) {
        return true;
    }


}
