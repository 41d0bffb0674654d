/*
 * Lists course names in a RecyclerView and opens CourseDetail for a tapped row. onCreateViewHolder
 * inflates course_item, onBindViewHolder sets the name and attaches the click handler, and
 * getItemCount limits positions to the array length. The constructor's Context is the one that
 * starts the detail screen.
 */
package in.wellatia;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * One row per course name. A tap opens CourseDetail with the row's index as the "position" extra.
 */
public class CourseAdapter extends RecyclerView.Adapter<CourseAdapter.ViewHolder> {
    String[] courses;
    Context context;

    public CourseAdapter(final Context context, final String[] courses) {
        this.context = context;
        this.courses = courses;
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.course_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.courseName.setText(courses[position]);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CourseDetail.class);
                // The index is sent as a String, so the receiver must read it with getStringExtra.
                // getAdapterPosition is read at tap time, not at bind time, so a row that has
                // moved since binding reports its current index.
                intent.putExtra("position", String.valueOf(holder.getAdapterPosition()));
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return courses.length;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView courseName;

        public ViewHolder(final View itemView) {
            super(itemView);
            courseName = itemView.findViewById(R.id.courseItemName);
        }
    }
}
