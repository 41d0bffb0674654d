/*
 * Fills the enquiry, counselling, register and login forms as a user would, taps their buttons,
 * and checks both the toast and what the local test server recorded. Each test starts from a fresh
 * Home through Screens. lastStored reads the newest record a page received, so records from
 * earlier runs against the same server do not disturb the checks.
 */
package in.wellatia;

import static in.wellatia.Screens.home;
import static in.wellatia.Screens.open;
import static in.wellatia.Screens.server;
import static in.wellatia.Screens.tapForMessage;
import static in.wellatia.Screens.text;
import static in.wellatia.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.Spinner;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FormsTest {

    /**
     * Throws when the page has no records, because get(-1) on an empty list is out of range. It is
     * called only after a successful send.
     */
    private static Map<String, String> lastStored(String page) throws Exception {
        List<Map<String, String>> stored = server().records(page);
        return stored.get(stored.size() - 1);
    }

    @Test
    public void enquiryReachesTheServerAndClears() throws Exception {
        Enquiry enquiry = open(home(), R.id.homeEnquiry);
        assertEquals("Please enter all fields", tapForMessage(enquiry, R.id.sendEnquiry));
        // The count is taken after the rejected tap, so the later check measures only the
        // successful send.
        int before = server().records("enquiry.php").size();
        type(enquiry, R.id.enquiryName, "Ravi Kumar");
        type(enquiry, R.id.enquiryNumber, "9876501234");
        type(enquiry, R.id.enquiryEmail, "ravi@example.com");
        type(enquiry, R.id.enquirySubject, "Hostel");
        type(enquiry, R.id.enquiryBody, "Is there a hostel for boys?");
        ((Spinner) enquiry.findViewById(R.id.enquiryCourse)).setSelection(3);
        assertEquals("Enquiry Send Successfully", tapForMessage(enquiry, R.id.sendEnquiry));
        assertEquals(before + 1, server().records("enquiry.php").size());
        Map<String, String> sent = lastStored("enquiry.php");
        assertEquals("Ravi Kumar", sent.get("name"));
        assertEquals("9876501234", sent.get("phone"));
        assertEquals("Is there a hostel for boys?", sent.get("message"));
        // The spinner item at position 3 is sent under the class key as its text, not as its
        // index.
        assertEquals("Bachelor of Education", sent.get("class"));
        // After a successful send the form is cleared: text fields empty and the spinner back at
        // position 0.
        assertEquals("", text(enquiry, R.id.enquiryName));
        assertEquals(0, ((Spinner) enquiry.findViewById(R.id.enquiryCourse)).getSelectedItemPosition());
    }

    @Test
    public void counsellingReachesTheServerAndClears() throws Exception {
        Counselling counselling = open(home(), R.id.homeCounselling);
        type(counselling, R.id.counsellingName, "Meena");
        type(counselling, R.id.counsellingNumber, "9123456780");
        type(counselling, R.id.counsellingEmail, "meena@example.com");
        type(counselling, R.id.counsellingQualification, "12th Science");
        // Percentage and description are still empty here, so four of the six fields are not
        // enough to send.
        assertEquals("Please enter all fields", tapForMessage(counselling, R.id.sendCounselling));
        type(counselling, R.id.counsellingPercentage, "82.5");
        type(counselling, R.id.counsellingDescription, "Which course suits me?");
        assertEquals("Send Successfully", tapForMessage(counselling, R.id.sendCounselling));
        Map<String, String> sent = lastStored("counselling.php");
        assertEquals("12th Science", sent.get("qualification"));
        assertEquals("82.5", sent.get("percentage"));
        assertEquals("", text(counselling, R.id.counsellingPercentage));
    }

    @Test
    public void aRegisteredUserLogsIn() throws Exception {
        // nanoTime makes email and number unique per run, so a rerun is not rejected as a
        // duplicate. The number is 9000000000 plus a remainder below 1000000000, so it stays ten
        // digits starting with 9; a nanoTime ending in 123456789 gives 9123456789.
        String email = "user" + System.nanoTime() + "@example.com";
        String number = String.valueOf(9000000000L + System.nanoTime() % 1000000000L);
        Register register = open(home(), R.id.homeRegister);
        type(register, R.id.registerName, "Anil Verma");
        type(register, R.id.registerEmail, email);
        type(register, R.id.registerNumber, number);
        type(register, R.id.registerPassword, "secret1");
        type(register, R.id.registerConfirmPassword, "secret1");
        assertEquals("Successfully Registered", tapForMessage(register, R.id.registerButton));
        // A successful registration starts the Login screen.
        assertEquals(Login.class.getName(), shadowOf(register).getNextStartedActivity().getComponent().getClassName());

        Register again = open(home(), R.id.homeRegister);
        type(again, R.id.registerName, "Another");
        type(again, R.id.registerEmail, email);
        type(again, R.id.registerNumber, "9999999999");
        type(again, R.id.registerPassword, "secret2");
        type(again, R.id.registerConfirmPassword, "secret2");
        // Reusing the email is rejected even with a different name, number and password.
        assertEquals("Email exist, Try with another email", tapForMessage(again, R.id.registerButton));

        Login login = open(home(), R.id.homeLogin);
        SessionManager session = new SessionManager(login);
        type(login, R.id.loginEmail, email);
        type(login, R.id.loginPassword, "wrong1");
        // A wrong password gives the generic failure toast and leaves the session logged out.
        assertEquals("Failed", tapForMessage(login, R.id.loginButton));
        assertFalse(session.checkLogin());
        type(login, R.id.loginPassword, "secret1");
        assertEquals("Login Successfully", tapForMessage(login, R.id.loginButton));
        assertTrue(session.checkLogin());
        assertEquals("Anil Verma", session.getUserName());
        assertEquals(number, session.getUsersNumber());
        // isFinishing confirms the screen closed itself after the session was saved.
        assertTrue(login.isFinishing());
    }
}
