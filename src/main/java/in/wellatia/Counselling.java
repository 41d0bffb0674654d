/*
 * Collects a counselling request form and posts it to counselling.php. A button click checks
 * connectivity, then sendCounsellingRequest reads six text fields and validates them in order: all
 * filled, email pattern, phone length, then network again. Only if all pass are they sent as POST
 * parameters. An exact "success" reply clears the form; any other reply or a network error shows a
 * failure message.
 */
package in.wellatia;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

public class Counselling extends AppCompatActivity {
    General general;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.counselling);
        general=new General(this);
        createToolbar();

        // The network is checked here and checked again in sendCounsellingRequest after
        // validation.
        findViewById(R.id.sendCounselling).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!general.isNetworkAvaliable())
                    general.showMessage("Please Check Your Internet Connection","e");
                else
                    sendCounsellingRequest();
            }
        });
    }
    private void sendCounsellingRequest() {
        // Fields are read once, at click time, into final locals that getParams captures later, so
        // edits made while the request is in flight are not sent.
        final String name = ((EditText) findViewById(R.id.counsellingName)).getText().toString();
        final String phone = ((EditText) findViewById(R.id.counsellingNumber)).getText().toString();
        final String email = ((EditText) findViewById(R.id.counsellingEmail)).getText().toString();
        final String qualification = ((EditText) findViewById(R.id.counsellingQualification)).getText().toString();
        final String msg = ((EditText) findViewById(R.id.counsellingDescription)).getText().toString();
        final String percentage = ((EditText) findViewById(R.id.counsellingPercentage)).getText().toString();
        //Client Side Validation
        if(!general.checkNull(name,phone,email,qualification,percentage,msg))
            general.showMessage("Please enter all fields","w");
        else if(!Patterns.EMAIL_ADDRESS.matcher(email).matches())
            general.showMessage("Please Enter Valid Email","w");
        else if(phone.length()<10 || phone.length()>=11)
            general.showMessage("Please Enter Valid Number","w");
        else if(!general.isNetworkAvaliable())
            general.showMessage("Please Check Internet Connection","w");
        else{

            // Reached only when every check above passes: checkNull returned true, the email
            // matches Patterns.EMAIL_ADDRESS, and the phone is exactly 10 characters, since
            // lengths below 10 or from 11 up are rejected (9 fails, 10 passes, 11 fails). The
            // first failing check decides which message is shown.
            final ProgressDialog progressDialog=new ProgressDialog(this);
            progressDialog.setMessage("Please Wait");
            progressDialog.show();
            // No extra headers are set; StringRequest form-encodes the map from getParams into the
            // POST body.
            final StringRequest sr = new StringRequest(Request.Method.POST,(getString(R.string.appUrl)+"counselling.php"), new Response.Listener<String>() {  @Override public void onResponse(String response) {
                Log.d("serverResponse", response);
                // The dialog is closed before the reply is checked, so it goes away on both
                // outcomes.
                progressDialog.dismiss();
                // Only the exact body "success" counts; surrounding whitespace or any other text
                // falls through to the Failed branch.
                if (response.equals("success")) {
                    // On success the six inputs below are emptied, leaving the form blank for a
                    // new request.
                    general.showMessage("Send Successfully", "s");
                    ((EditText) findViewById(R.id.counsellingName)).setText("");
                    ((EditText) findViewById(R.id.counsellingNumber)).setText("");
                    ((EditText) findViewById(R.id.counsellingEmail)).setText("");
                    ((EditText) findViewById(R.id.counsellingQualification)).setText("");
                    ((EditText) findViewById(R.id.counsellingDescription)).setText("");
                    ((EditText) findViewById(R.id.counsellingPercentage)).setText("");

                }else
                    general.showMessage("Failed", "e");
            } }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Volley reports timeouts, connection failures and non-2xx status codes here.
                    general.showMessage("Server Error. Try again later","w");
                    progressDialog.dismiss();
                }
            }) {
                @Override
                protected Map<String, String> getParams(){
                    // msg is sent under the key "message"; every other key matches its variable
                    // name.
                    final Map<String,String> map = new HashMap<String, String>();
                    map.put("name",name);
                    map.put("email",email);
                    map.put("phone",phone);
                    map.put("qualification",qualification);
                    map.put("percentage",percentage);
                    map.put("message",msg);
                    return map;
                }
            };

            // A new queue is built for each send rather than shared.
            final RequestQueue rQueue = Volley.newRequestQueue(Counselling.this);
            rQueue.add(sr);
        }
    }
    /**
     * Must run after setContentView so that the toolbar view exists; it also enables the up arrow.
     */
    public void createToolbar(){
        final Toolbar toolbar = findViewById(R.id.toolBar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Counselling");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
}
