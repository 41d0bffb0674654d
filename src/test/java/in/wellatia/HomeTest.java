/*
 * Checks Home's navigation and logout. The first test opens each button's screen from one Home and
 * compares its toolbar title and declared parent. The second logs a user in through
 * SessionManager, taps Logout, and checks that the Suggestion fragment on the same Home then
 * refuses to send.
 */
package in.wellatia;

import static in.wellatia.Screens.home;
import static in.wellatia.Screens.open;
import static in.wellatia.Screens.tapForMessage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.support.v4.app.NavUtils;
import android.support.v7.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void eachButtonOpensItsScreenWhoseUpArrowLeadsHome() throws Exception {
        Home home = home();
        int[] buttons = {R.id.homeAbout, R.id.homeAdmission, R.id.homeCourses, R.id.homeFeeStructure, R.id.homeGallery,
                R.id.homeEnquiry, R.id.homeCounselling, R.id.homeContact, R.id.homeRegister, R.id.homeLogin};
        // Titles match buttons by index, and both follow the order of Home's BUTTONS array.
        String[] titles = {"About DD College", "Admission Procedure", "Courses", "Fee Structure", "Gallery",
                "Enquiry", "Counselling", "Contact", "Register", "Login"};
        for (int index = 0; index < buttons.length; index++) {
            AppCompatActivity screen = open(home, buttons[index]);
            assertEquals(titles[index], screen.getSupportActionBar().getTitle());
            // getParentActivityName reads the parent declared for the activity, which is where its
            // up arrow leads.
            assertEquals(Home.class.getName(), NavUtils.getParentActivityName(screen));
        }
    }

    @Test
    public void logoutEndsTheSessionAndSuggestionAsksToLogIn() throws Exception {
        Home home = home();
        SessionManager session = new SessionManager(home);
        // Logging in directly through the session skips the server, so only the logout path is
        // exercised.
        session.getLogin("Asha", "asha@example.com", "9876543210", "student");
        assertEquals("Logged out successfully", tapForMessage(home, R.id.homeLogout));
        assertFalse(session.checkLogin());
        Screens.type(home, R.id.suggestionSubject, "Library");
        Screens.type(home, R.id.suggestionBody, "Open on Sundays");
        assertEquals("Please login to send Suggestion", tapForMessage(home, R.id.sendSuggestion));
    }
}
