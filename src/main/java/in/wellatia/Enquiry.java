/*
 * Collects an enquiry form and posts it to the server. A click on the send button runs
 * sendEnquiry, which reads all six inputs and checks them in order: all filled, email pattern, a
 * ten-character number, then the network. Only when all pass does it send a form-encoded POST to
 * enquiry.php through Volley while a progress dialog shows. The form is cleared only when the
 * response body is exactly "success", and both listeners dismiss the dialog.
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
import android.widget.Spinner;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

public class Enquiry extends AppCompatActivity {
    /**
     * Created in onCreate before the click listener is set, so every call to sendEnquiry finds it
     * set.
     */
    private General general;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.enquiry);
        general = new General(this);
        createToolbar();
        findViewById(R.id.sendEnquiry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendEnquiry();
            }
        });
    }

    private void sendEnquiry() {
        final EditText nameTextView  = findViewById(R.id.enquiryName);
        final EditText numberTextView  = findViewById(R.id.enquiryNumber);
        final EditText emailTextView = findViewById(R.id.enquiryEmail);
        final EditText subjectTextView = findViewById(R.id.enquirySubject);
        final EditText bodyTextView = findViewById(R.id.enquiryBody);
        final Spinner classSpinner = findViewById(R.id.enquiryCourse);

        // Values are read once per click and kept in finals. The request sends what was typed at
        // the moment of the click, even if the fields change while it is in flight.
        final String name = nameTextView.getText().toString();
        final String number = numberTextView.getText().toString();
        final String email = emailTextView.getText().toString();
        final String subject = subjectTextView.getText().toString();
        final String body = bodyTextView.getText().toString();
        final String classValue = classSpinner.getSelectedItem().toString();

        // The checks stop at the first failure, so each click shows at most one message.
        if(!general.checkNull(name,number,email,subject,body,classValue)){
            general.showMessage("Please enter all fields","w");
        }else if(!Patterns.EMAIL_ADDRESS.matcher(email).matches()){
            general.showMessage("Please Enter Valid Email","w");
        }else if(number.length()<10 || number.length()>10 ){
            general.showMessage("Please Enter Valid Number","w");
        }else {
            if(!general.isNetworkAvaliable()){
                general.showMessage("Please Check Internet Connection","e");
            }else {
                final ProgressDialog progressDialog = new ProgressDialog(this);
                progressDialog.setMessage("Please Wait");
                progressDialog.show();
                // The appUrl string resource is used as a prefix, with enquiry.php appended
                // directly to it.
                StringRequest stringRequest = new StringRequest(Request.Method.POST,getString(R.string.appUrl) + "enquiry.php", new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("serverResponse",response);
                        progressDialog.dismiss();
                        // The body must equal "success" exactly. Any other text, including the
                        // same word with whitespace around it, is treated as a failure.
                        if(response.equals("success")){
                            general.showMessage("Enquiry Send Successfully","s");
                            ((EditText) findViewById(R.id.enquiryName)).setText("");
                            ((EditText) findViewById(R.id.enquiryNumber)).setText("");
                            ((EditText) findViewById(R.id.enquiryEmail)).setText("");
                            ((EditText) findViewById(R.id.enquirySubject)).setText("");
                            ((EditText) findViewById(R.id.enquiryBody)).setText("");
                            ((Spinner)findViewById(R.id.enquiryCourse)).setSelection(0);
                        }else{
                            general.showMessage("Failed","e");
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        general.showMessage("Server Error. Try again later","w");
                        progressDialog.dismiss();
                    }
                }){
                    // Volley calls this when it builds the POST body. It sends the values captured
                    // at the click plus a fixed submit field.
                    @Override
                    protected Map<String, String> getParams(){
                        Map<String, String> params = new HashMap<>();
                        params.put("name",name);
                        params.put("email",email);
                        params.put("phone",number);
                        params.put("subject",subject);
                        params.put("message",body);
                        params.put("class",classValue);
                        params.put("submit","Submit");
                        return params;
                    }
                };
                // A new request queue is created for each send.
                RequestQueue requestQueue = Volley.newRequestQueue(this);
                requestQueue.add(stringRequest);
            }
        }
    }

    /**
     * Same toolbar setup as the other screens, titled "Enquiry", with the up arrow enabled.
     */
    public void createToolbar(){
        Toolbar toolbar = findViewById(R.id.toolBar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Enquiry");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
}
