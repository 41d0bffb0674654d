/*
 * Shows the details of one course picked by a string key read from the launching Intent's
 * "position" extra. onCreate inflates the layout, sets up the toolbar, then hands the key to
 * setData. setData looks up every view once and runs the one branch that matches a key from "0" to
 * "8". Each branch writes the course name and string resources into the views and switches card
 * and paragraph visibility. Views a branch leaves alone keep what the layout gives them, and any
 * other key changes no text at all.
 */
package in.wellatia;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.codesgood.views.JustifiedTextView;

public class CourseDetail extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must run before createToolbar and setData, because both find their views
        // with findViewById, which returns null until a layout is set.
        setContentView(R.layout.course_detail);
        createToolbar();
        Intent intent = getIntent();

        // setData compares this key with equals, so the extra must be present: a missing extra
        // gives null here, and the first comparison throws NullPointerException.
        setData(intent.getStringExtra("position"));
    }

    /**
     * Looks up every view first, then fills only the views its course uses. The activity is
     * created anew for each launch, so nothing set by one course's branch carries over to another
     * course.
     */
    private void setData(String position) {
        CardView courseLevelLayout = findViewById(R.id.courseLevelLayout);
        CardView courseTypeLayout = findViewById(R.id.courseTypeLayout);
        CardView courseUniversityLayout = findViewById(R.id.courseUniversityLayout);
        CardView courseEligiblityLayout = findViewById(R.id.courseEligiblityLayout);
        CardView courseOfferedLayout = findViewById(R.id.courseSOfferedLayout);
        CardView courseExtraLayout = findViewById(R.id.courseExtraLayout);
        JustifiedTextView introTextView = findViewById(R.id.courses_intro_para);
        TextView durationTextView = findViewById(R.id.courseDuration);
        TextView levelTextView = findViewById(R.id.courseLevel);
        TextView typeTextView = findViewById(R.id.courseType);
        TextView courseSubjectsTextView = findViewById(R.id.courseSOffered);
        TextView courseUniversityTextView = findViewById(R.id.courseUniversity);
        TextView courseEligibiltyTextView = findViewById(R.id.courseEligiblity);
        // There are eight subject paragraphs. Key "0" fills two, "1" fills three and "2" fills all
        // eight. Every branch from "3" to "8" hides the offered card and fills none of them.
        TextView coursePara1TextView = findViewById(R.id.courseSOffered_para1);
        TextView coursePara2TextView = findViewById(R.id.courseSOffered_para2);
        TextView coursePara3TextView = findViewById(R.id.courseSOffered_para3);
        TextView coursePara4TextView = findViewById(R.id.courseSOffered_para4);
        TextView coursePara5TextView = findViewById(R.id.courseSOffered_para5);
        TextView coursePara6TextView = findViewById(R.id.courseSOffered_para6);
        TextView coursePara7TextView = findViewById(R.id.courseSOffered_para7);
        TextView coursePara8TextView = findViewById(R.id.courseSOffered_para8);
        TextView courseFeeTextView = findViewById(R.id.courseFee);
        TextView courseNameTextView = findViewById(R.id.courseName);


        // Key "0" sets only the first two subject paragraphs and changes no visibility, so
        // paragraphs 3 to 8 and the optional cards show as the layout defines them.
        if (position.equals("0")) {
            courseNameTextView.setText("B.Sc. (Bachelor of Science)");
            introTextView.setText(R.string.course_para_bsc);
            durationTextView.setText(R.string.course_dura_bsc);
            courseSubjectsTextView.setText(R.string.course_subjec_offer_bsc);
            coursePara1TextView.setText(R.string.course_offer1_bsc);
            coursePara2TextView.setText(R.string.course_offer2_bsc);
            courseFeeTextView.setText(R.string.course_fee_bsc);

        } else if (position.equals("1")) {

            courseNameTextView.setText("B.Com (Bachelor of Commerce)");
            introTextView.setText(R.string.course_para_bcom);
            durationTextView.setText(R.string.course_dura_bcom);
            courseSubjectsTextView.setText(R.string.course_subjec_offer_bcom);
            coursePara1TextView.setText(R.string.course_offer1_bcom);
            coursePara2TextView.setText(R.string.course_offer2_bcom);
            coursePara3TextView.setText(R.string.course_offer3_bcom);
            courseFeeTextView.setText(R.string.course_fee_bcom);
            // Paragraph 3 is set VISIBLE after its text is set, which the "0" branch does not do.
            coursePara3TextView.setVisibility(View.VISIBLE);

        } else if (position.equals("2")) {
            courseNameTextView.setText("B.A.(Bachelor of Arts)");
            introTextView.setText(R.string.course_para_ba);
            durationTextView.setText(R.string.course_dura_ba);
            courseSubjectsTextView.setText(R.string.course_subjec_offer_ba);
            coursePara1TextView.setText(R.string.course_offer1_ba);
            coursePara2TextView.setText(R.string.course_offer2_ba);
            coursePara3TextView.setText(R.string.course_offer3_ba);
            coursePara4TextView.setText(R.string.course_offer4_ba);
            coursePara5TextView.setText(R.string.course_offer5_ba);
            coursePara6TextView.setText(R.string.course_offer6_ba);
            coursePara7TextView.setText(R.string.course_offer7_ba);
            coursePara8TextView.setText(R.string.course_offer8_ba);


            courseFeeTextView.setText(R.string.course_fee_ba);
            // All six extra paragraphs are set VISIBLE after their text, so up to eight subject
            // lines can show for this course.
            coursePara3TextView.setVisibility(View.VISIBLE);
            coursePara4TextView.setVisibility(View.VISIBLE);
            coursePara5TextView.setVisibility(View.VISIBLE);
            coursePara6TextView.setVisibility(View.VISIBLE);
            coursePara7TextView.setVisibility(View.VISIBLE);
            coursePara8TextView.setVisibility(View.VISIBLE);
        } else if (position.equals("3")) {
            courseNameTextView.setText("Bachelor of Education");
            introTextView.setText(R.string.course_para_bed);
            durationTextView.setText(R.string.course_dura_bed);
            courseFeeTextView.setText(R.string.course_fee_bed);
            courseEligibiltyTextView.setText(R.string.course_elgib_bed);
            levelTextView.setText(R.string.course_level_bed);
            typeTextView.setText(R.string.course_type_bed);
            courseUniversityTextView.setText(R.string.course_uni_bed);
            // Hides the subject list and the offered card, and shows the eligibility, university,
            // level, type and extra cards instead. This is the only branch that touches the extra
            // card.
            courseSubjectsTextView.setVisibility(View.GONE);
            courseOfferedLayout.setVisibility(View.GONE);
            courseEligiblityLayout.setVisibility(View.VISIBLE);
            courseUniversityLayout.setVisibility(View.VISIBLE);
            courseLevelLayout.setVisibility(View.VISIBLE);
            courseTypeLayout.setVisibility(View.VISIBLE);
            courseExtraLayout.setVisibility(View.VISIBLE);


        }else if (position.equals("4")){
            // Shows the university and eligibility cards but sets no level or type text, so those
            // two cards keep their layout state.
            courseNameTextView.setText("B.Sc. (Agriculture)");
            introTextView.setText(R.string.course_para_agr);
            durationTextView.setText(R.string.course_dura_agr);
            courseUniversityTextView.setText(R.string.course_uni_agr);
            courseEligibiltyTextView.setText(R.string.course_elgib_agr);
            courseUniversityLayout.setVisibility(View.VISIBLE);
            courseEligiblityLayout.setVisibility(View.VISIBLE);
            courseFeeTextView.setText(R.string.course_fee_agr);
            courseOfferedLayout.setVisibility(View.GONE);

        }else if (position.equals("5")){
            courseNameTextView.setText("M.Sc. Physics");
            // For keys "5" to "8", the view with id universityName gets the text "Admission
            // Process". The university string set below then shows next to that text.
            TextView textView = findViewById(R.id.universityName);
            textView.setText("Admission Process");
            introTextView.setText(R.string.course_para_msc_phy);
            durationTextView.setText(R.string.course_dura_msc_phy);
            courseUniversityTextView.setText(R.string.course_uni_msc_phy);
            levelTextView.setText(R.string.course_level_msc_phy);
            typeTextView.setText(R.string.course_type_msc_phy);
            courseFeeTextView.setText(R.string.course_fee_msc_phy);
            courseEligibiltyTextView.setText(R.string.course_elgib_msc_phy);
            courseUniversityLayout.setVisibility(View.VISIBLE);
            courseEligiblityLayout.setVisibility(View.VISIBLE);
            courseSubjectsTextView.setVisibility(View.GONE);
            courseOfferedLayout.setVisibility(View.GONE);
            courseLevelLayout.setVisibility(View.VISIBLE);
            courseTypeLayout.setVisibility(View.VISIBLE);

        }else if (position.equals("6")){
            courseNameTextView.setText("M.Sc. Chemistry");
            TextView textView = findViewById(R.id.universityName);
            textView.setText("Admission Process");
            introTextView.setText(R.string.course_para_msc_che);
            durationTextView.setText(R.string.course_dura_msc_che);
            // Both this university text and the fee text below come from the Physics (msc_phy)
            // string resources.
            courseUniversityTextView.setText(R.string.course_uni_msc_phy);
            levelTextView.setText(R.string.course_level_msc_che);
            typeTextView.setText(R.string.course_type_msc_che);
            courseFeeTextView.setText(R.string.course_fee_msc_phy);
            courseEligibiltyTextView.setText(R.string.course_elgib_msc_che);
            courseUniversityLayout.setVisibility(View.VISIBLE);
            courseEligiblityLayout.setVisibility(View.VISIBLE);
            courseSubjectsTextView.setVisibility(View.GONE);
            courseOfferedLayout.setVisibility(View.GONE);
            courseLevelLayout.setVisibility(View.VISIBLE);
            courseTypeLayout.setVisibility(View.VISIBLE);

        }else if (position.equals("7")){
            courseNameTextView.setText("M.Sc. Maths");
            TextView textView = findViewById(R.id.universityName);
            textView.setText("Admission Process");
            introTextView.setText(R.string.course_para_msc_mat);
            durationTextView.setText(R.string.course_dura_msc_mat);
            courseUniversityTextView.setText(R.string.course_uni_msc_mat);
            courseEligibiltyTextView.setText(R.string.course_elgib_msc_mat);
            levelTextView.setText(R.string.course_level_msc_mat);
            typeTextView.setText(R.string.course_type_msc_mat);
            // The fee text uses the Physics resource, as in keys "6" and "8".
            courseFeeTextView.setText(R.string.course_fee_msc_phy);
            courseUniversityLayout.setVisibility(View.VISIBLE);
            courseEligiblityLayout.setVisibility(View.VISIBLE);
            courseSubjectsTextView.setVisibility(View.GONE);
            courseOfferedLayout.setVisibility(View.GONE);
            courseLevelLayout.setVisibility(View.VISIBLE);
            courseTypeLayout.setVisibility(View.VISIBLE);

        }else if (position.equals("8")){
            courseNameTextView.setText("M.Com");
            TextView textView = findViewById(R.id.universityName);
            textView.setText("Admission Process");
            introTextView.setText(R.string.course_para_mcom);
            durationTextView.setText(R.string.course_dura_mcom);
            courseUniversityTextView.setText(R.string.course_uni_mcom);
            levelTextView.setText(R.string.course_level_mcom);
            typeTextView.setText(R.string.course_type_mcom);
            courseEligibiltyTextView.setText(R.string.course_elgib_mcom);
            courseFeeTextView.setText(R.string.course_fee_msc_phy);
            courseUniversityLayout.setVisibility(View.VISIBLE);
            courseEligiblityLayout.setVisibility(View.VISIBLE);
            courseSubjectsTextView.setVisibility(View.GONE);
            courseOfferedLayout.setVisibility(View.GONE);
            courseLevelLayout.setVisibility(View.VISIBLE);
            courseTypeLayout.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Must run after setContentView. getSupportActionBar is called only after setSupportActionBar
     * has installed this toolbar, so the title and the up arrow apply to it.
     */
    public void createToolbar(){
        Toolbar toolbar = findViewById(R.id.toolBar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Course Details");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
}
