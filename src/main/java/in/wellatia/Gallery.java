/*
 * Shows images from the server in a two-column grid. onCreate sets up the toolbar, then
 * setupGallery sets the grid, the spacing decoration and the animator. When the network is
 * available, setupGallery calls fetchImages, which posts to gallery.php. The response is parsed
 * into full image URLs and handed to a new GalleryAdapter; until then the grid has no adapter.
 * GridDecoration spaces items evenly by their column, and dpToPx turns the 10 dp spacing into
 * pixels.
 */
package in.wellatia;

import android.app.ProgressDialog;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONArray;
import org.json.JSONObject;

public class Gallery extends AppCompatActivity {

    /**
     * These fields are set in setupGallery and used again in the response callback, which replaces
     * the adapter each time a response is parsed.
     */
    RecyclerView recyclerView;
    GalleryAdapter adapter;
    General general;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gallery);
        general = new General(this);
        createToolbar();
        setupGallery();
    }

    private void setupGallery() {
        recyclerView = findViewById(R.id.galleryList);
        GridLayoutManager layoutManager = new GridLayoutManager(this,2);
        recyclerView.setLayoutManager(layoutManager);
        // The span count 2 given to the decoration matches the layout manager's 2 columns. The
        // column arithmetic in getItemOffsets depends on the two staying equal.
        recyclerView.addItemDecoration(new GridDecoration(2,dpToPx(10),true));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // With no network, only a message shows and no request is sent, so the grid stays empty.
        if(!general.isNetworkAvaliable()){
            general.showMessage("Please Check Your Internet Connection","e");
        }else{
            fetchImages();
        }
    }

    private void fetchImages(){
        final ProgressDialog progressDialog = new ProgressDialog(Gallery.this);
        progressDialog.setMessage("Please Wait");
        progressDialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, getString(R.string.appUrl) + "gallery.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("serverResponse",response);
                try{
                    // Expects a JSON array of objects, each with an "image" file name that is
                    // appended to imageUrl. A parse error shows a message: no adapter is set and
                    // the grid stays empty. The dialog is still dismissed after the catch.
                    JSONArray array = new JSONArray(response);
                    String[] urlArray = new String[array.length()];
                    for(int i=0;i<array.length();i++){
                        JSONObject object  = array.getJSONObject(i);
                        String image = object.getString("image");
                        // Example: the entry {"image":"a.jpg"} becomes the imageUrl resource
                        // followed directly by a.jpg.
                        image = getResources().getString(R.string.imageUrl) + image;
                        urlArray[i] = image;

                    }
                    adapter = new GalleryAdapter(Gallery.this,urlArray);
                    recyclerView.setAdapter(adapter);
                }catch (Exception e){
                    Log.d("Error",e.toString());
                    general.showMessage("Server Error. Try again later","w");
                }
                progressDialog.dismiss();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                general.showMessage("Server Error. Try again later","w");
                Log.d("Error",error.toString());
                progressDialog.dismiss();
            }
        });
        RequestQueue requestQueue = Volley.newRequestQueue(Gallery.this);
        requestQueue.add(stringRequest);
    }

    /**
     * Example: 10 dp at a density of 2.75 is 27.5 px, which rounds to 28.
     */
    private int dpToPx(int dp) {
        Resources r = getResources();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }

    /**
     * Sets per-item offsets so that every column keeps the same content width. With includeEdge,
     * the outer edges get the full spacing and each inner gap is split between its two neighbours.
     */
    public class GridDecoration extends RecyclerView.ItemDecoration {
        private int spanCount;
        private int spacing;
        private boolean includeEdge;

        public GridDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }



        @Override
        public void getItemOffsets(Rect outRect, View view,RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view); // item position
            // The column comes from the adapter position alone, so this assumes every item spans
            // one column.
            int column = position % spanCount; // item column

            if (includeEdge) {
                // Example with spanCount 2 and spacing 20: column 0 gets left 20 and right 10, and
                // column 1 gets left 10 and right 20. The edges are 20 and the middle gap is
                // 10+10=20. The multiplication runs before the integer division.
                outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

                // Only the first row gets a top offset, but every item gets a bottom one, so rows
                // are one spacing apart.
                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                // Without edges, for spanCount 2 and spacing 20: column 0 gets left 0 and right
                // 10, and column 1 gets left 10 and right 0. Rows after the first get the spacing
                // on top.
                outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        }
    }

    /**
     * Same toolbar setup as the other screens, titled "Gallery", with the up arrow enabled.
     */
    public void createToolbar(){
        Toolbar toolbar = findViewById(R.id.toolBar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Gallery");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
}
