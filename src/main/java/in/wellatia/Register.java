/*
 * Collects the registration form, checks each field in a fixed order and sends the values to the
 * server's register.php with Volley once every check passes. Each failed check shows exactly one
 * message through General and stops there. The server's plain-text reply decides the outcome:
 * "success" opens Login and closes this screen, while "Email" or "Number" report a duplicate
 * account.
 */
package in.wellatia;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

public class Register extends AppCompatActivity {

    /**
     * Built in onCreate before the click listener exists, so every handler can use it for messages
     * and the network check.
     */
    General general;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        general=new General(Register.this);
        setContentView(R.layout.register);
        // Runs after setContentView because it looks up the toolbar inside the inflated layout.
        createToolbar();

        findViewById(R.id.registerButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String name = ((EditText)findViewById(R.id.registerName)).getText().toString();
                String email = ((EditText)findViewById(R.id.registerEmail)).getText().toString();
                String number = ((EditText)findViewById(R.id.registerNumber)).getText().toString();
                String password = ((EditText)findViewById(R.id.registerPassword)).getText().toString();
                String confirmPassword = ((EditText)findViewById(R.id.registerConfirmPassword)).getText().toString();

                // Only the first failing check produces a message, and the request is sent only
                // when all of them pass. For example, the name "Al" (2 characters) stops at the
                // length check, and the number "98765" (5 digits) fails the 10-to-11 length rule.
                if(name.equals(""))
                    general.showMessage("Please Enter Name","w");
                else if(name.length()<3)
                    general.showMessage("Name Should be more than 5 Character","w");
                else if(email.equals(""))
                    general.showMessage("Please Enter Email","w");
                else if(!Patterns.EMAIL_ADDRESS.matcher(email).matches())
                    general.showMessage("Please Enter Valid Email","w");
                else if(number.equals(""))
                    general.showMessage("Please Enter Mobile Number","w");
                else if(number.length()<10 || number.length()>11)
                    general.showMessage("Please Enter Valid Number","w");
                else if(password.equals(""))
                    general.showMessage("Please Enter Password","w");
                else if(password.length()<5)
                    general.showMessage("Password length should be more than six character","w");
                else if(!password.equals(confirmPassword))
                    general.showMessage("Password and Confirm Password Mismatch","w");
                else if(!general.isNetworkAvaliable())
                    general.showMessage("Please check your internet connection","e");
                else {
                    registerRequest(name,email,number,password);
                }

            }
        });
    }

    /**
     * Shows a progress dialog, then posts the four fields as form parameters. Both the reply
     * listener and the error listener dismiss the dialog.
     */
    private void registerRequest(final String name,final String email,final String number,final String password) {


        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please Wait");
        progressDialog.show();

        // The endpoint is the appUrl string resource with "register.php" appended.
        StringRequest request = new StringRequest(StringRequest.Method.POST, getString(R.string.appUrl)+"register.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                Log.d("serverResponse", response);
                progressDialog.dismiss();
                // Replies are matched exactly, including case and whitespace, so any other text,
                // including an empty body, falls through to the generic "Failed" message.
                if(response.equals("success")){

                    general.showMessage("Successfully Registered","s");
                    startActivity(new Intent(Register.this,Login.class));
                    // Finishing removes this screen from the back stack, so pressing Back on Login
                    // does not return to the filled form.
                    finish();

                }
                else if(response.equals("Email")){
                    general.showMessage("Email exist, Try with another email","e");
                }
                else if(response.equals("Number")){
                    general.showMessage("Number exist, Try with another number","e");
                }
                else{
                    general.showMessage("Failed","e");
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                general.showMessage("Server Error. Try again later","w");
                progressDialog.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();

                params.put("password",password);
                params.put("email",email);
                params.put("number",number);
                params.put("name",name);

                return  params;
            }
        };

        // Each call creates a new request queue from this activity.
        Volley.newRequestQueue(this).add(request);

    }

    /**
     * getSupportActionBar is only non-null after setSupportActionBar has installed the toolbar,
     * which is why these calls come in this order.
     */
    public void createToolbar() {
        Toolbar toolbar = findViewById(R.id.toolBar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Register");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
}
