/*
 * Binds parallel arrays of titles and paragraphs to list rows, one row per title. Each row is
 * inflated from the aboutitem layout, and ViewHolder looks up its two text views once.
 */
package in.wellatia;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.codesgood.views.JustifiedTextView;

public class AboutAdapter extends RecyclerView.Adapter<AboutAdapter.ViewHolder> {
    String[] para,title;
    Context context;
    public AboutAdapter(final Context context,final String[] title,final String[] para) {
        this.context=context;
        this.title=title;
        this.para=para;
    }
    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.aboutitem,parent,false);
        return new ViewHolder(view,context);
    }
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // title and para are read at the same position, so para must be at least as long as title
        // or binding throws.
        holder.aboutTitle.setText(title[position]);
        holder.aboutPara.setText(para[position]);
    }
    @Override
    public int getItemCount() {
        return title.length;
    }
    public static class ViewHolder extends RecyclerView.ViewHolder {
        Context context;
        TextView aboutTitle;
        JustifiedTextView aboutPara;
        /**
         * Each holder stores the context that was passed to the adapter's constructor.
         */
        public ViewHolder(final View itemView, final Context context) {
            super(itemView);
            this.context=context;
            aboutTitle=itemView.findViewById(R.id.aboutTitle);
            aboutPara=itemView.findViewById(R.id.aboutPara);
        }
    }
}
