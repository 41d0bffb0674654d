/*
 * Shows a grid of images fetched from a list of URLs. Each bind clears the cell, tags its
 * ImageView with the URL and queues a Volley ImageRequest on the adapter's single queue. The
 * response listener sets the bitmap only while the tag still matches. Errors are only logged, so
 * the cell stays empty.
 */
package in.wellatia;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.Volley;

/**
 * One grid cell per image URL, each loaded into its ImageView with a Volley ImageRequest.
 */
public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.ViewHolder> {
    String[] urls;
    Context context;
    RequestQueue requestQueue;

    public GalleryAdapter(final Context context, final String[] urls) {
        this.context = context;
        this.urls = urls;
        // Every cell's request goes through this one queue, so each new adapter brings its own
        // queue.
        requestQueue = Volley.newRequestQueue(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gallery_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final String url = urls[position];
        // Clearing first means a recycled cell does not show the previous URL's image while the
        // new one loads, or at all if the load fails.
        holder.image.setImageDrawable(null);
        // The tag keeps a late answer from landing in a cell that has been rebound to another URL.
        holder.image.setTag(url);
        // A maximum width and height of 0 tell Volley not to scale the bitmap down. RGB_565 stores
        // two bytes per pixel and has no alpha.
        requestQueue.add(new ImageRequest(url, new Response.Listener<Bitmap>() {
            @Override
            public void onResponse(Bitmap bitmap) {
                if (url.equals(holder.image.getTag()))
                    holder.image.setImageBitmap(bitmap);
            }
        }, 0, 0, ImageView.ScaleType.CENTER_CROP, Bitmap.Config.RGB_565, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("Error", error.toString());
            }
        }));
    }

    @Override
    public int getItemCount() {
        return urls.length;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;

        public ViewHolder(final View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.galleryImage);
        }
    }
}
