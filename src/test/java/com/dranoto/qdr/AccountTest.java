/*
 * Robolectric tests of the log in and sign-up screens, using AppTest's start, click, started and
 * waitFor. Each test fills the form fields, clicks through, and then checks one or more of: the
 * next started activity, the stored PrefManager state, the field errors or the server's toast. The
 * sign-up tests first run the splash screen so the spinners have lists to show.
 */
package com.dranoto.qdr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;

import com.dranoto.qdr.activities.LoginActivity;
import com.dranoto.qdr.activities.MainActivity;
import com.dranoto.qdr.activities.SignUpActivity;
import com.dranoto.qdr.activities.SplashScreen;
import com.dranoto.qdr.activities.visitor.VisitorActivity;
import com.dranoto.qdr.tools.PrefManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Log in and sign up against the stand-in. */
public class AccountTest extends AppTest {

    /**
     * Only fills the two fields; each caller decides whether to tick remember-me and click log in.
     */
    private LoginActivity logIn(String login, String password) {
        LoginActivity activity = start(LoginActivity.class);
        ((EditText) activity.findViewById(R.id.email)).setText(login);
        ((EditText) activity.findViewById(R.id.password)).setText(password);
        return activity;
    }

    @Test
    public void loginStoresTheSessionAndOpensHome() throws Exception {
        LoginActivity activity = logIn("student@qdr.example", "password1");
        // Ticking the box here is what makes isRememberMe true at the end.
        click(activity.findViewById(R.id.remember_me));
        click(activity.findViewById(R.id.login_btn));
        started(MainActivity.class);
        PrefManager prefManager = new PrefManager(app);
        assertEquals("طالب تجريبي", prefManager.get_user().getName());
        assertFalse(prefManager.get_token().isEmpty());
        assertFalse(prefManager.get_password().isEmpty());
        // A password is stored, but its raw text must not be among the preference values, so it
        // has to be kept in another form.
        assertFalse(app.getSharedPreferences("SET_SHARED", 0).getAll().containsValue("password1"));
        assertFalse(prefManager.isVisitor());
        assertTrue(prefManager.isRememberMe());
    }

    @Test
    public void loginChecksItsFieldsAndShowsTheServersRefusal() throws Exception {
        // Both fields are empty, so the same click gives each its own error and no request is
        // sent.
        LoginActivity activity = logIn("", "");
        click(activity.findViewById(R.id.login_btn));
        assertEquals(activity.getString(R.string.can_not_be_empty), ((EditText) activity.findViewById(R.id.email)).getError().toString());
        assertEquals(activity.getString(R.string.password_can_not_be_empty), ((EditText) activity.findViewById(R.id.password)).getError().toString());

        activity = logIn("0912345678", "wrong-password");
        click(activity.findViewById(R.id.login_btn));
        // Waits for the refusal toast, since the answer arrives asynchronously; after it, no
        // activity has started and no token has been stored.
        waitFor(() -> "كلمة المرور غير صحيحة".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals("", new PrefManager(app).get_token());
    }

    @Test
    public void visitorAndSignUpButtons() throws Exception {
        LoginActivity activity = start(LoginActivity.class);
        // Both clicks reuse one activity; the sign-up click does not finish it, so the visitor
        // button still works.
        click(activity.findViewById(R.id.signup_btn));
        started(SignUpActivity.class);
        click(activity.findViewById(R.id.visitor_btn));
        started(VisitorActivity.class);
        assertTrue(new PrefManager(app).isVisitor());
    }

    /** The splash screen stores the lists the sign-up spinners show. */
    private SignUpActivity signUpForm(String phone) throws Exception {
        // Waiting for the splash screen to route to log in means all three list requests have
        // finished and their items are stored.
        start(SplashScreen.class);
        started(LoginActivity.class);
        SignUpActivity activity = start(SignUpActivity.class);
        ((EditText) activity.findViewById(R.id.full_name)).setText("سارة أحمد");
        ((EditText) activity.findViewById(R.id.mobile_phone)).setText(phone);
        ((EditText) activity.findViewById(R.id.email)).setText("sara@qdr.example");
        ((EditText) activity.findViewById(R.id.password)).setText("secret123");
        // Picks the second entry in each spinner.
        for (int id : new int[]{R.id.university, R.id.specialization, R.id.year}) {
            ((Spinner) activity.findViewById(id)).setSelection(1);
        }
        // Lets the spinners' selection callbacks run before the form is submitted.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void signUpRegistersAndOpensHome() throws Exception {
        SignUpActivity activity = signUpForm("0998765432");
        // The counts come from the lists stored at splash time, as SignUpActivity shows them.
        assertEquals(3, ((Spinner) activity.findViewById(R.id.university)).getCount());
        assertEquals(5, ((Spinner) activity.findViewById(R.id.year)).getCount());
        click(activity.findViewById(R.id.signup));
        started(MainActivity.class);
        PrefManager prefManager = new PrefManager(app);
        assertEquals("سارة أحمد", prefManager.get_user().getName());
        assertEquals("sara@qdr.example", prefManager.get_user().getEmail());
        assertEquals("0998765432", prefManager.get_user().getMobile());
        assertFalse(prefManager.get_token().isEmpty());
        // As with log in, the raw password must not appear among the stored preference values.
        assertFalse(app.getSharedPreferences("SET_SHARED", 0).getAll().containsValue("secret123"));
    }

    @Test
    public void signUpChecksItsFieldsAndShowsTheServersRefusal() throws Exception {
        SignUpActivity activity = signUpForm("09123");
        click(activity.findViewById(R.id.signup));
        // A five-digit phone is rejected with the equal_to_ten error on the phone field.
        assertEquals(activity.getString(R.string.equal_to_ten), ((EditText) activity.findViewById(R.id.mobile_phone)).getError().toString());

        ((EditText) activity.findViewById(R.id.mobile_phone)).setText("0912345678");
        click(activity.findViewById(R.id.signup));
        // With a valid-length phone the form is sent; this number gets the server's refusal toast,
        // and no screen opens.
        waitFor(() -> "هذا الحساب مسجل مسبقاً".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
