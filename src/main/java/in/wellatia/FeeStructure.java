/*
 * Shows a static fee-structure layout under a toolbar titled "Fee Structure" with the up arrow
 * enabled; it loads nothing and holds no state.
 */
package in.wellatia;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

public class FeeStructure extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fee_structure);
        createToolbar();
    }

    public void createToolbar(){
        Toolbar toolbar = findViewById(R.id.toolBar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Fee Structure");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
}
