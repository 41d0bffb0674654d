/*
 * Signs a user in. The button handler reads email and password, runs its checks in order, and
 * calls loginRequest only when all pass. loginRequest shows a progress dialog and posts both
 * fields to login.php under the appUrl string. On a JSON reply it saves name, email, number and
 * type through SessionManager and closes the screen. The success and error listeners both dismiss
 * the dialog.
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

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Sign-in screen that posts email and password to the server's login endpoint and stores the user
 * it answers with in the session.
 */
public class Login extends AppCompatActivity {

    /**
     * Created in onCreate before the click listener can fire, so every message from this screen
     * goes through this one instance bound to the activity.
     */
    General general;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        general = new General(Login.this);
        setContentView(R.layout.login);
        createToolbar();

        findViewById(R.id.loginButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String email = ((EditText) findViewById(R.id.loginEmail)).getText().toString();
                String password = ((EditText) findViewById(R.id.loginPassword)).getText().toString();

                // Only the first failing check shows a message; the request goes out when all pass.
                if (email.equals(""))
                    general.showMessage("Please Enter Email", "w");
                else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches())
                    general.showMessage("Please Enter Valid Email", "w");
                else if (password.equals(""))
                    general.showMessage("Please Enter Password", "w");
                else if (!general.isNetworkAvaliable())
                    general.showMessage("Please check your internet connection", "e");
                else
                    loginRequest(email, password);
            }
        });
    }

    private void loginRequest(final String email, final String password) {

        // Shown before the request is queued. Each of the two listeners dismisses it, so it stays
        // up until the server answers or Volley reports a failure.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please Wait");
        progressDialog.show();

        StringRequest request = new StringRequest(StringRequest.Method.POST, getString(R.string.appUrl) + "login.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                Log.d("serverResponse", response);
                progressDialog.dismiss();
                // The server answers with the user's JSON object; any other body is a failure.
                try {
                    JSONObject user = new JSONObject(response);
                    // All four getString calls run before getLogin. A missing key, or a body that
                    // is not a JSON object, throws into the catch and leaves the session
                    // unchanged.
                    new SessionManager(Login.this).getLogin(user.getString("name"), user.getString("email"),
                            user.getString("number"), user.getString("type"));
                    general.showMessage("Login Successfully", "s");
                    // finish closes this screen and returns to the activity below it in the back
                    // stack.
                    finish();
                } catch (Exception e) {
                    general.showMessage("Failed", "e");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                general.showMessage("Server Error. Try again later", "w");
                progressDialog.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Volley sends this map as URL-encoded form fields in the POST body, under the
                // keys email and password.
                Map<String, String> params = new HashMap<String, String>();
                params.put("email", email);
                params.put("password", password);
                return params;
            }
        };

        // A new request queue is built for every login attempt.
        Volley.newRequestQueue(this).add(request);
    }

    public void createToolbar() {
        Toolbar toolbar = findViewById(R.id.toolBar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Login");
        // The up arrow goes to the parent activity declared for this screen. HomeTest expects that
        // parent to be Home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
}
