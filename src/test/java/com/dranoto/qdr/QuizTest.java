/*
 * Drives the quiz screens under Robolectric against the app's test data: the list of a course's
 * tests and what a visitor sees of it, a quiz from the first question to its result, a question's
 * note, photo and timer, the back button by role, and the quick-quiz form. Each screen is started
 * after the ids it reads are stored through PrefManager, and waitFor is given a condition on
 * loaded rows before anything is asserted. Opening a test is checked by the Intent it started and
 * by the quiz id it stored.
 */
package com.dranoto.qdr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dranoto.qdr.activities.MainActivity;
import com.dranoto.qdr.activities.QuestionsActivity;
import com.dranoto.qdr.activities.QuickQuizActivity;
import com.dranoto.qdr.activities.QuizsActivity;
import com.dranoto.qdr.activities.visitor.VisitorActivity;
import com.dranoto.qdr.tools.PrefManager;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** A course's quizzes, taking a quiz, and the quick quiz set-up. */
public class QuizTest extends AppTest {

    @Test
    public void quizListShowsTheCoursesTestsAndOpensOne() throws Exception {
        signIn();
        // The course id is stored before the activity starts, so the list is expected to hold the
        // tests of course 1.
        new PrefManager(app).store_current_course_id(1);
        QuizsActivity activity = start(QuizsActivity.class);
        // The RecyclerView is looked up inside content_panel, so the list checked is the one in
        // that panel.
        RecyclerView list = activity.findViewById(R.id.content_panel).findViewById(R.id.recyclerView);
        // Index 1 below is the second of the two rows, the course's second test.
        waitFor(() -> list.getChildCount() == 2);
        assertEquals("اختبار التشريح الشامل", ((TextView) list.getChildAt(1).findViewById(R.id.subject_title)).getText().toString());
        click(list.getChildAt(1).findViewById(R.id.subject_card));
        // Opening from the list sends time and question count "0", which the timed and quick-quiz
        // tests below set to real values, and stores the second test's id, 2.
        Intent intent = started(QuestionsActivity.class);
        assertEquals("0", intent.getStringExtra("time"));
        assertEquals("0", intent.getStringExtra("question_number"));
        assertEquals(2, new PrefManager(app).get_quiz_id());
    }

    @Test
    public void visitorsSeeTheFreeTestsOnly() throws Exception {
        new PrefManager(app).setVisitor(true);
        new PrefManager(app).store_current_course_id(1);
        QuizsActivity activity = start(QuizsActivity.class);
        RecyclerView list = activity.findViewById(R.id.content_panel).findViewById(R.id.recyclerView);
        // The adapter's count is checked here rather than laid-out children; the signed-in test
        // above sees 2 tests where a visitor is expected to see 1.
        waitFor(() -> list.getAdapter().getItemCount() == 1);
    }

    /**
     * Opens quiz 1 with the given time and a question count of "0", and returns once the first
     * question's answers are in the RadioGroup.
     */
    private QuestionsActivity quiz(String time) throws Exception {
        new PrefManager(app).store_current_quiz_id(1);
        QuestionsActivity activity = start(QuestionsActivity.class, new Intent(app, QuestionsActivity.class)
                .putExtra("time", time).putExtra("question_number", "0"));
        RadioGroup options = activity.findViewById(R.id.radio_question);
        waitFor(() -> options.getChildCount() > 0);
        return activity;
    }

    /** Picks the answer with this id, then goes on. */
    private static void answer(QuestionsActivity activity, int id) {
        click(activity.findViewById(id));
        click(activity.findViewById(R.id.next_question));
    }

    /**
     * Gives the drawable resource id the view's background was created from, as Robolectric's
     * shadow records it, so colours are compared by resource.
     */
    private static int background(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    @Test
    public void firstPickIsScoredAndColouredAndSixtyPercentPasses() throws Exception {
        signIn();
        QuestionsActivity activity = quiz("0");
        assertEquals("اختبار التشريح الأول", ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals("1/3", ((TextView) activity.findViewById(R.id.question_count)).getText().toString());
        assertEquals("كم عدد عظام جسم الإنسان البالغ؟", ((TextView) activity.findViewById(R.id.question_title)).getText().toString());

        RadioGroup options = activity.findViewById(R.id.radio_question);
        // Picks answer 12 without going on: every option must then be disabled, the right answer
        // 11 gets the true background and the wrong pick the false one.
        click(activity.findViewById(12));
        for (int i = 0; i < options.getChildCount(); i++) {
            assertFalse(options.getChildAt(i).isEnabled());
        }
        assertEquals(R.drawable.true_radio_button, background(activity.findViewById(11)));
        assertEquals(R.drawable.false_radio_button, background(activity.findViewById(12)));
        click(activity.findViewById(R.id.next_question));

        // The result is 12, 22 and 31, which is 2 wrong of 3, so 1 of 3 (about 33%) fails; the
        // rerun with 11, 22 and 31 gets 2 of 3 (about 67%) and passes.
        answer(activity, 22);
        answer(activity, 31);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.resultLayout).getVisibility());
        assertEquals("للأسف لم تنجح بالاختبار، لديك 2 جواب خاطئ من أصل 3",
                ((TextView) activity.findViewById(R.id.result_txt)).getText().toString());
        assertEquals(R.drawable.failer_result, shadowOf(((ImageView) activity.findViewById(R.id.result_img)).getDrawable()).getCreatedFromResId());

        // A new activity on the same quiz, so the second run is scored on its own.
        activity = quiz("0");
        answer(activity, 11);
        answer(activity, 22);
        answer(activity, 31);
        assertEquals("تهانينا، لقد أجبت بشكل صحيح على 2 من أصل 3",
                ((TextView) activity.findViewById(R.id.result_txt)).getText().toString());
    }

    @Test
    public void noteAndPhotoOfAQuestion() throws Exception {
        signIn();
        QuestionsActivity activity = quiz("0");
        // The note icon opens an alert dialog whose message is the question's note.
        click(activity.findViewById(R.id.note_img));
        assertEquals("يولد الطفل بنحو 300 عظمة تلتحم مع النمو.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        click(activity.findViewById(R.id.photo_img));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.preview_image_layout).getVisibility());
        ImageView preview = activity.findViewById(R.id.preview_image);
        // The preview is shown at once, but its image is waited for before the preview is closed.
        waitFor(() -> preview.getDrawable() != null);
        click(activity.findViewById(R.id.close_preview));
        assertEquals(View.GONE, activity.findViewById(R.id.preview_image_layout).getVisibility());

        // After going on to question 2 both icons are gone, so that question is expected to have
        // neither a note nor a photo.
        answer(activity, 11);
        assertEquals(View.GONE, activity.findViewById(R.id.note_img).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.photo_img).getVisibility());
    }

    @Test
    public void timedQuizEndsWhenTimeRunsOut() throws Exception {
        signIn();
        // A time of "1" gives a bar maximum of 60, one minute counted in seconds.
        QuestionsActivity activity = quiz("1");
        ProgressBar bar = activity.findViewById(R.id.progressBar);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(60, bar.getMax());
        // After 20 seconds of the main looper the clock still reads under a minute and the
        // progress is at least 19, one tick short of 20 being allowed; the quiz has not ended yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertTrue(((TextView) activity.findViewById(R.id.text1)).getText().toString().startsWith("00:00:"));
        assertTrue(bar.getProgress() >= 19);
        assertEquals(View.GONE, activity.findViewById(R.id.resultLayout).getVisibility());
        // A further 41 seconds makes 61, past the 60 on the bar, so the result is shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(41));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.resultLayout).getVisibility());
    }

    @Test
    public void backGoesHomeByRole() throws Exception {
        signIn();
        QuestionsActivity member = quiz("0");
        member.onBackPressed();
        started(MainActivity.class);

        // The visitor flag is set after the member's check, and the second screen is started
        // directly without waiting for its answers, since only the back target is checked.
        new PrefManager(app).setVisitor(true);
        QuestionsActivity visitor = start(QuestionsActivity.class, new Intent(app, QuestionsActivity.class)
                .putExtra("time", "0").putExtra("question_number", "0"));
        visitor.onBackPressed();
        started(VisitorActivity.class);
    }

    @Test
    public void userWithoutCoursesIsToldToSubscribe() throws Exception {
        signIn();
        // Signed in but with no course bought, the quick quiz sends the user back to MainActivity
        // with a toast.
        start(QuickQuizActivity.class);
        started(MainActivity.class);
        assertEquals("يرجى الاشتراك بمادة واحدة على الأقل", ShadowToast.getTextOfLatestToast());
    }

    private QuickQuizActivity quickQuiz() throws Exception {
        signIn();
        // Course 1 is bought first, so the course spinner holds 2 entries and the chosen course's
        // test spinner 3, each with the chosen item at position 1.
        buy(1);
        QuickQuizActivity activity = start(QuickQuizActivity.class);
        Spinner courses = activity.findViewById(R.id.course_spinner);
        waitFor(() -> courses.getCount() == 2);
        // as a pick in the drop-down does; Robolectric's setSelection(int) would also notify at once, so twice
        courses.setSelection(1, false);
        Spinner tests = activity.findViewById(R.id.quizs_spinner);
        waitFor(() -> tests.getCount() == 3);
        assertEquals("اختبار التشريح الأول", tests.getItemAtPosition(1));
        tests.setSelection(1, false);
        RadioGroup counts = activity.findViewById(R.id.radio_question_count);
        waitFor(() -> counts.getChildCount() > 0);
        return activity;
    }

    @Test
    public void quickQuizOpensTheChosenTest() throws Exception {
        QuickQuizActivity activity = quickQuiz();
        RadioGroup counts = activity.findViewById(R.id.radio_question_count);
        // Quiz 1 has 3 questions, so the only count offered is 3.
        assertEquals(1, counts.getChildCount());
        assertEquals("3", ((RadioButton) counts.getChildAt(0)).getText().toString());

        // With no count chosen the form refuses to open and says so; the count is picked only
        // after the time is set to 11.
        click(activity.findViewById(R.id.open_exam));
        assertEquals("يرجى اختيار عدد الأسئلة", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.time_edt)).setText("11");
        click(counts.getChildAt(0));
        click(activity.findViewById(R.id.open_exam));
        // A time of 11 is refused as over the limit of 10, while 5 passes and is sent on as the
        // time extra with the count 3 and quiz id 1.
        assertEquals("لا يمكن أن تكون المدة الزمنية أكبر من 10", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.time_edt)).setText("5");
        click(activity.findViewById(R.id.open_exam));
        Intent intent = started(QuestionsActivity.class);
        assertEquals("5", intent.getStringExtra("time"));
        assertEquals("3", intent.getStringExtra("question_number").toString());
        assertEquals(1, new PrefManager(app).get_quiz_id());
    }

    @Test
    public void countOptionsComeInBlocksOfTwentyFive() throws Exception {
        // Sixty questions of test 1 are built as JSON, each with one correct answer whose id is
        // 1000 plus the question's number, and sent to the test server before the form opens.
        StringBuilder questions = new StringBuilder();
        for (int i = 1; i <= 60; i++) {
            questions.append(i > 1 ? "," : "").append("{\"id\":").append(i).append(",\"test_ID\":1,\"content\":\"q")
                    .append(i).append("\",\"answer\":[{\"id\":").append(1000 + i).append(",\"content\":\"a\",\"correct\":1}]}");
        }
        call("/_test/data", "{\"questions\": [" + questions + "]}");
        RadioGroup counts = quickQuiz().findViewById(R.id.radio_question_count);
        // Counts come in blocks of 25 up to the total, then the remainder: 60 gives 25, 50, and 60
        // − 50 = 10, so three options.
        assertEquals(3, counts.getChildCount());
        for (int i = 0; i < 3; i++) {
            assertEquals(new String[]{"25", "50", "10"}[i], ((RadioButton) counts.getChildAt(i)).getText().toString());
        }
    }
}
