/*
 * Shows a scrollable list of titled paragraphs fetched from the server. onCreate inflates the
 * layout and sets up the toolbar. setupAbout then attaches a vertical list and, if the network
 * check passes, fetchAboutData posts to about.php. The reply is stripped of markup, parsed as a
 * JSON array of title and content pairs, and handed to AboutAdapter. A progress dialog covers the
 * request and is dismissed on success, on a parse failure and on a network error.
 */
package in.wellatia;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONArray;

public class About extends AppCompatActivity {

    General general;
    RecyclerView about;
    AboutAdapter aboutAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // General must exist before setupAbout runs, because the network check and every message
        // go through it.
        general = new General(this);
        setContentView(R.layout.about);
        createToolbar();
        setupAbout();
    }

    private void setupAbout() {
        about = findViewById(R.id.aboutList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        about.setLayoutManager(linearLayoutManager);
        // With no network the list never gets an adapter, so it stays empty and no request is
        // sent.
        if(!general.isNetworkAvaliable())
        {
            general.showMessage("Please Check Your Internet Connection","e");
        }else {
            fetchAboutData();
        }
    }

    private void fetchAboutData() {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please Wait");
        progressDialog.show();
        // Posts to the app URL resource plus about.php with no body parameters; Volley delivers
        // both listeners on the main thread, so they can touch views directly.
        final StringRequest postRequest=new StringRequest(Request.Method.POST, (getString(R.string.appUrl)+"about.php"), new Response.Listener<String>() {  @Override public void onResponse(final String response) {
            Log.d("serverResponse", response);
            // Paragraph tags become spaces and non-breaking spaces become plain spaces before HTML
            // parsing, so for example "<p>[{...}]</p>" becomes " [{...}]" and then "[{...}]" after
            // trim.
            final String value=response.replaceAll("<p>"," ")
                    .replaceAll("</p>","")
                    .replaceAll("&nbsp;"," ")
                    .replaceAll("<strong>","<b>")
                    .replaceAll("</strong>","</bold>")
                    .trim();
            // Html.fromHtml drops the remaining tags and decodes entities, and toString keeps only
            // the plain text, which must then be a JSON array.
            final String text= Html.fromHtml(value).toString();
            try {
                // Each element needs "title" and "content". A missing key or bad JSON goes to the
                // catch, which says so and leaves the list empty.
                final JSONArray jsonArray=new JSONArray(text);
                // Both arrays take the JSON length so AboutAdapter can index them together by
                // position; an empty JSON array gives an empty list.
                final String[] aboutUsTitle=new String[jsonArray.length()];
                final String[] aboutUsPara=new String[jsonArray.length()];
                for (int index=0;index<jsonArray.length();index++){
                    aboutUsTitle[index]=jsonArray.getJSONObject(index).getString("title");
                    aboutUsPara[index]=jsonArray.getJSONObject(index).getString("content");
                }
                aboutAdapter=new AboutAdapter(About.this, aboutUsTitle, aboutUsPara);
                about.setAdapter(aboutAdapter);
            }catch(Exception e){
                Log.d("Error",e.toString());
                general.showMessage("Server Error. Try again later","w");
            }
            // Runs after either the try or the catch, so the dialog also closes when parsing
            // fails.
            progressDialog.dismiss();
        } }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(final VolleyError error) {
                general.showMessage("Server Error. Try again later","w");
                Log.d("Error",error.toString());
                progressDialog.dismiss();
            }
        });
        // A new queue is built on each fetch rather than shared.
        final RequestQueue rQueue = Volley.newRequestQueue(About.this);
        rQueue.add(postRequest);

    }

    /**
     * Must run after setContentView because the toolbar view comes from that layout; it also turns
     * on the up arrow in the action bar.
     */
    public void createToolbar(){
        final Toolbar toolbar = findViewById(R.id.toolBar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("About DD College");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
}
