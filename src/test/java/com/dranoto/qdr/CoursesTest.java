/*
 * Runs through the course screens using the local server's data. A visitor goes from the
 * specialisation list to the years list, the free courses and the course page, and a signed-in
 * user opens the course page and its document and video previews. Robolectric only records the
 * intents an activity starts, so each step checks the recorded intent and then starts that
 * activity by hand with it. Several screens are started without extras and take their section,
 * year or course from PrefManager, so tests store those values first.
 */
package com.dranoto.qdr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.dranoto.qdr.activities.FilesActivity;
import com.dranoto.qdr.activities.PreviewPDFActivity;
import com.dranoto.qdr.activities.PreviewVideoActivityNew;
import com.dranoto.qdr.activities.QuizsActivity;
import com.dranoto.qdr.activities.SubjectActivity;
import com.dranoto.qdr.activities.SubjectInfoActivity;
import com.dranoto.qdr.activities.YearsActivity;
import com.dranoto.qdr.activities.visitor.VisitorActivity;
import com.dranoto.qdr.data.Course;
import com.dranoto.qdr.tools.PrefManager;

import java.time.Duration;

import org.junit.Test;

/** The visitor's way to a course, the course page, its files and videos. */
public class CoursesTest extends AppTest {

    private static RecyclerView list(View screen, int items) throws Exception {
        RecyclerView recyclerView = screen.findViewById(R.id.recyclerView);
        // Waits for the adapter to hold exactly the expected number of items and for at least one
        // row to be laid out. title() can reach only rows that are attached as children.
        waitFor(() -> recyclerView.getAdapter() != null && recyclerView.getAdapter().getItemCount() == items
                && recyclerView.getChildCount() > 0);
        return recyclerView;
    }

    private static String title(RecyclerView list, int position) {
        // position is an index among attached child views, which matches the adapter position only
        // while the list is scrolled to the top.
        return ((TextView) list.getChildAt(position).findViewById(R.id.subject_title)).getText().toString();
    }

    @Test
    public void visitorGoesFromSpecialisationToYearToCourses() throws Exception {
        new PrefManager(app).setVisitor(true);
        VisitorActivity visitor = start(VisitorActivity.class);
        RecyclerView specialisations = list(visitor.findViewById(R.id.content_panel), 2);
        assertEquals("طب بشري", title(specialisations, 0));
        click(specialisations.getChildAt(0).findViewById(R.id.subject_card));
        Intent intent = started(YearsActivity.class);
        // The years screen gets the number of years as a string extra, not an int.
        assertEquals("3", intent.getStringExtra("number_of_years"));

        // three years of two entries each, out of the stand-in's four
        YearsActivity years = start(YearsActivity.class, intent);
        RecyclerView yearList = list(years.findViewById(R.id.content_panel), 6);
        assertEquals("السنة الأولى", title(yearList, 0));
        click(yearList.getChildAt(0).findViewById(R.id.subject_card));
        started(SubjectActivity.class);
        // The chosen year is kept in preferences as id 1, and the SubjectActivity started next
        // reads it from there because it gets no extras.
        assertEquals(1, new PrefManager(app).get_year_id());

        // visitors get the free courses of that specialisation and year only
        SubjectActivity courses = start(SubjectActivity.class);
        // The course list sits under R.id.container, not content_panel as in the earlier lists.
        RecyclerView courseList = list(courses.findViewById(R.id.container), 1);
        assertEquals("التشريح", title(courseList, 0));
        click(courseList.getChildAt(0).findViewById(R.id.subject_card));
        started(SubjectInfoActivity.class);
    }

    @Test
    public void aYearWithoutCoursesShowsNoResult() throws Exception {
        PrefManager prefManager = new PrefManager(app);
        prefManager.setVisitor(true);
        // Section 2 and year 3 are stored so that the screen asks for a year with no courses, and
        // the empty-result view should appear.
        prefManager.store_current_section_id(2);
        prefManager.store_current_year_id(3);
        SubjectActivity courses = start(SubjectActivity.class);
        View no_result = courses.findViewById(R.id.container).findViewById(R.id.no_result);
        waitFor(() -> no_result.getVisibility() == View.VISIBLE);
    }

    private SubjectInfoActivity coursePage() throws Exception {
        signIn();
        // Course 1 is stored as the current course, and the same course is also passed whole in
        // the "subject" extra.
        new PrefManager(app).store_current_course_id(1);
        // The description is long and has a line break, so the page has enough text to shorten.
        Course anatomy = new Course(1, "التشريح", "1",
                "مادة التشريح تدرس بنية جسم الإنسان:\nالعظام والعضلات والمفاصل والأوعية والأعصاب، مع شرح لكل جهاز من أجهزة الجسم وعلاقته بالأجهزة الأخرى.",
                "/images/placeholder.png", "1", "2027-06-30", "1", null, null, null, null, 0, "د. سامر الخطيب");
        return start(SubjectInfoActivity.class, new Intent(app, SubjectInfoActivity.class).putExtra("subject", anatomy));
    }

    @Test
    public void coursePageShowsTheCourseAndOpensItsParts() throws Exception {
        SubjectInfoActivity page = coursePage();
        assertEquals("التشريح", ((TextView) page.findViewById(R.id.subject_title)).getText().toString());
        assertEquals("د. سامر الخطيب", ((TextView) page.findViewById(R.id.tv_teachers)).getText().toString());
        assertEquals("2027-06-30", ((TextView) page.findViewById(R.id.expiry_date)).getText().toString());
        TextView description = page.findViewById(R.id.tv_details);
        // Moving the looper 100 ms lets the posted work that shortens the description and adds the
        // read-more suffix run before the text is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(description.getText().toString().endsWith("عرض المزيد"));
        assertTrue(description.getText().toString().startsWith("مادة التشريح تدرس بنية جسم الإنسان:\nالعظام"));

        click(page.findViewById(R.id.files_btn));
        // A file_type of 2 opens documents and 1 opens videos, which match the values the two
        // preview tests below start FilesActivity with.
        assertEquals(2, started(FilesActivity.class).getIntExtra("file_type", 0));
        click(page.findViewById(R.id.video_btn));
        assertEquals(1, started(FilesActivity.class).getIntExtra("file_type", 0));
        click(page.findViewById(R.id.view_quizes_btn));
        started(QuizsActivity.class);
    }

    @Test
    public void filesOpenThePdfPreview() throws Exception {
        signIn();
        new PrefManager(app).store_current_course_id(1);
        FilesActivity files = start(FilesActivity.class, new Intent(app, FilesActivity.class).putExtra("file_type", 2));
        RecyclerView list = list(files.findViewById(R.id.content_panel), 1);
        assertEquals("ملخص التشريح", title(list, 0));
        click(list.getChildAt(0).findViewById(R.id.subject_card));
        Intent intent = started(PreviewPDFActivity.class);

        PreviewPDFActivity preview = start(PreviewPDFActivity.class, intent);
        assertEquals("ملخص التشريح", ((TextView) preview.findViewById(R.id.file_title)).getText().toString());
        // The expected address is built from server because the port changes on every run.
        assertEquals(server + "/app-server.example/Api/public/file/sample.pdf",
                shadowOf((WebView) preview.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void videosOpenTheVideoPreview() throws Exception {
        signIn();
        new PrefManager(app).store_current_course_id(1);
        FilesActivity videos = start(FilesActivity.class, new Intent(app, FilesActivity.class).putExtra("file_type", 1));
        RecyclerView list = list(videos.findViewById(R.id.content_panel), 1);
        click(list.getChildAt(0).findViewById(R.id.subject_card));
        Intent intent = started(PreviewVideoActivityNew.class);

        PreviewVideoActivityNew preview = start(PreviewVideoActivityNew.class, intent);
        assertEquals("مقدمة في التشريح", ((TextView) preview.findViewById(R.id.file_title)).getText().toString());
        assertEquals("محاضرة مصورة عن الجهاز الهيكلي", ((TextView) preview.findViewById(R.id.tv_details)).getText().toString());
        VideoView video = preview.findViewById(R.id.videoView);
        // isPlaying can become true only because setUp gave every media source a duration.
        assertEquals(server + "/app-server.example/Api/public/file/sample.mp4", shadowOf(video).getVideoURIString());
        assertTrue(video.isPlaying());
    }
}
