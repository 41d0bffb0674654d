/*
 * Shows the static contact layout under a toolbar titled "Contact".
 */
package in.wellatia;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

public class Contact extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contact);
        createToolbar();
    }
    /**
     * Must run after setContentView so that the toolbar view exists; it also enables the up arrow.
     */
    public void createToolbar(){
        final Toolbar toolbar = findViewById(R.id.toolBar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Contact");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
}
