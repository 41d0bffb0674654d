/*
 * Lists nine fixed course names in a vertical RecyclerView. onCreate inflates the layout, sets up
 * the toolbar, then setupCourse gives the list a CourseAdapter built from the name array.
 */
package in.wellatia;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

public class Courses extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.courses);
        createToolbar();
        setupCourse();
    }

    private void setupCourse() {
        RecyclerView recyclerView = findViewById(R.id.courseRecyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // These names are in the same order as the names CourseDetail sets for keys "0" to "8".
        // Keeping the two in step keeps index i here and key i there naming the same course.
        String[] courseList = {"B.Sc. (Bachelor of Science)","B.Com (Bachelor of Commerce)","B.A.(Bachelor of Arts)","Bachelor of Education","B.Sc. (Agriculture)","M.Sc. Physics","M.Sc. Chemistry","M.Sc. Maths","M.Com"};
        recyclerView.setLayoutManager(layoutManager);
        CourseAdapter adapter = new CourseAdapter(this,courseList);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Same toolbar setup as the other screens, titled "Courses", with the up arrow enabled.
     */
    public void createToolbar(){
        Toolbar toolbar = findViewById(R.id.toolBar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Courses");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
}
