/*
 * Checks the read-only screens, About, Courses with CourseDetail, and Gallery, against the local
 * test server through Screens. Network results arrive on other threads, so tests poll with await
 * until an adapter, a cell or a toast appears. The offline and server-down cases change the
 * environment before opening the screen.
 */
package in.wellatia;

import static in.wellatia.Screens.await;
import static in.wellatia.Screens.home;
import static in.wellatia.Screens.open;
import static in.wellatia.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class InformationTest {

    @Test
    public void aboutListsTheServersSectionsWithoutMarkup() throws Exception {
        About about = open(home(), R.id.homeAbout);
        // Waits until About has an adapter, which the test treats as the server's sections having
        // loaded.
        await(() -> about.aboutAdapter != null);
        assertEquals("About the College", about.aboutAdapter.title[0]);
        assertEquals(3, about.aboutAdapter.getItemCount());
        // Each paragraph must be free of HTML tags, the &nbsp; entity and the no-break space
        // character.
        for (String para : about.aboutAdapter.para)
            assertFalse(para, para.contains("<") || para.contains("&nbsp;") || para.contains("\u00a0"));
        // substring(0, 22) matches the length of the 22-character expected prefix.
        assertEquals("DD College was founded", about.aboutAdapter.para[0].trim().substring(0, 22));
    }

    @Test
    public void aboutWithoutNetworkSaysSo() throws Exception {
        Home home = home();
        // A null active network makes General.isNetworkAvaliable return false, since it needs a
        // non-null, connected network.
        shadowOf((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        open(home, R.id.homeAbout);
        assertEquals("Please Check Your Internet Connection", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Opens the course list from a fresh Home, expects nine rows, and scrolls the given position
     * into view so its holder exists. It then taps that row and checks that CourseAdapter passed
     * the index as a String extra.
     */
    private static CourseDetail course(int position) throws Exception {
        Courses courses = open(home(), R.id.homeCourses);
        RecyclerView list = courses.findViewById(R.id.courseRecyclerView);
        assertEquals(9, list.getAdapter().getItemCount());
        list.scrollToPosition(position);
        // RecyclerView binds holders only near the visible range, so the test waits for layout to
        // create the one at this position.
        await(() -> list.findViewHolderForAdapterPosition(position) != null);
        CourseDetail detail = open(courses, list.findViewHolderForAdapterPosition(position).itemView);
        assertEquals(String.valueOf(position), detail.getIntent().getStringExtra("position"));
        return detail;
    }

    @Test
    public void eachCourseShowsItsOwnCards() throws Exception {
        CourseDetail arts = course(2);
        assertEquals("B.A.(Bachelor of Arts)", text(arts, R.id.courseName));
        int[] lines = {R.id.courseSOffered_para1, R.id.courseSOffered_para2, R.id.courseSOffered_para3, R.id.courseSOffered_para4,
                R.id.courseSOffered_para5, R.id.courseSOffered_para6, R.id.courseSOffered_para7, R.id.courseSOffered_para8};
        for (int line : lines)
            assertEquals(View.VISIBLE, arts.findViewById(line).getVisibility());
        assertEquals(arts.getString(R.string.course_offer8_ba), text(arts, R.id.courseSOffered_para8));

        CourseDetail education = course(3);
        for (int card : new int[]{R.id.courseEligiblityLayout, R.id.courseUniversityLayout, R.id.courseLevelLayout,
                R.id.courseTypeLayout, R.id.courseExtraLayout})
            assertEquals(View.VISIBLE, education.findViewById(card).getVisibility());
        // For position 3, every card except the offered-subjects one is expected visible, and that
        // one GONE.
        assertEquals(View.GONE, education.findViewById(R.id.courseSOfferedLayout).getVisibility());
        assertEquals("University", text(education, R.id.universityName));

        // Position 7 is expected to put a different heading into universityName than position 3
        // does.
        assertEquals("Admission Process", text(course(7), R.id.universityName));
    }

    @Test
    public void galleryShowsEachImageTheServerLists() throws Exception {
        Gallery gallery = open(home(), R.id.homeGallery);
        await(() -> gallery.adapter != null);
        // The grid size must equal the number of files in the stubs/images directory.
        assertEquals(new File("stubs/images").list().length, gallery.adapter.getItemCount());
        RecyclerView grid = gallery.findViewById(R.id.galleryList);
        // Passes only once every cell exists and has a drawable set by GalleryAdapter's response
        // listener.
        await(() -> {
            for (int index = 0; index < gallery.adapter.getItemCount(); index++) {
                RecyclerView.ViewHolder cell = grid.findViewHolderForAdapterPosition(index);
                if (cell == null || ((ImageView) cell.itemView).getDrawable() == null)
                    return false;
            }
            return true;
        });
        BitmapDrawable image = (BitmapDrawable) ((ImageView) grid.findViewHolderForAdapterPosition(0).itemView).getDrawable();
        assertNotNull(image.getBitmap());
        // GalleryAdapter passes no maximum size, so the bitmap keeps the width it was served with,
        // expected here to be 64.
        assertEquals(64, image.getBitmap().getWidth());
    }

    @Test
    public void galleryWithTheServerDownSaysServerError() throws Exception {
        Home home = home();
        // The server is stopped after Home is up, so the gallery's own request is the one that
        // finds it down.
        Screens.stopServer();
        open(home, R.id.homeGallery);
        await(() -> "Server Error. Try again later".equals(ShadowToast.getTextOfLatestToast()));
    }
}
