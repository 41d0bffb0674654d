/*
 * The entry screen: each of ten buttons starts its own activity, Logout ends the session, and a
 * Suggestion fragment fills the lower container. onCreate sets the layout, then the toolbar, then
 * the click handlers, and adds the fragment only on a fresh start.
 */
package in.wellatia;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

/**
 * The launcher: one button per screen, a Logout, and the Suggestion fragment below them.
 */
public class Home extends AppCompatActivity {

    /**
     * BUTTONS and SCREENS are parallel arrays: the button at index i opens the screen at index i,
     * so both must keep the same length and order.
     */
    private static final int[] BUTTONS = {R.id.homeAbout, R.id.homeAdmission, R.id.homeCourses, R.id.homeFeeStructure, R.id.homeGallery,
            R.id.homeEnquiry, R.id.homeCounselling, R.id.homeContact, R.id.homeRegister, R.id.homeLogin};
    private static final Class<?>[] SCREENS = {About.class, Admission.class, Courses.class, FeeStructure.class, Gallery.class,
            Enquiry.class, Counselling.class, Contact.class, Register.class, Login.class};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home);
        createToolbar();
        for (int index = 0; index < BUTTONS.length; index++) {
            // Copying the class into a final local lets each anonymous listener capture its own
            // screen, since the changing loop index cannot be captured.
            final Class<?> screen = SCREENS[index];
            findViewById(BUTTONS[index]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(Home.this, screen));
                }
            });
        }
        findViewById(R.id.homeLogout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new SessionManager(Home.this).logOut();
                new General(Home.this).showMessage("Logged out successfully", "s");
            }
        });
        // After recreation the fragment manager restores the earlier fragment, so the transaction
        // is skipped and that instance is kept.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.suggestionContainer, Suggestion.getInstance()).commit();
        }
    }

    public void createToolbar() {
        Toolbar toolbar = findViewById(R.id.toolBar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.app_name);
    }
}
