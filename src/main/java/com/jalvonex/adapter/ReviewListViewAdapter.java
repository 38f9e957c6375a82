/*
 * Shows reviews as cards, each with an image from coverpic put through CircleTransform, the
 * feedback text with the reviewer's name and rating, and a date; tapping a card opens
 * SingleEventDetails for the event in that map. The adapter reads the caller's list, not a copy,
 * on every bind and tap.
 */
package com.jalvonex.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvonex.CircleTransform;
import com.jalvonex.R;
import com.jalvonex.SingleEventDetails;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

public class ReviewListViewAdapter extends RecyclerView.Adapter<ReviewListViewAdapter.ListViewHolder> {

    Context context;
    private  ArrayList<HashMap<String, String>> list;

    public ReviewListViewAdapter(Context context, ArrayList<HashMap<String, String>> list) {

        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.custom_reviewlist,null,false);

        return new ListViewHolder(itemView);

    }

    @Override
    public void onBindViewHolder(@NonNull ListViewHolder holder, final int position) {


        // Five keys are read per row: feedback, user_name, ratings, date and coverpic, plus
        // event_id on tap.
        String feedback= list.get(position).get("feedback");
        String user_name = list.get(position).get("user_name");
        String ratings = list.get(position).get("ratings");
        String date = list.get(position).get("date");
        String coverpic = list.get(position).get("coverpic");

        Picasso.with(context)
                .load(coverpic)
                .transform(new CircleTransform())
                .into(holder.image);
        // For example, feedback Great, user_name user1 and ratings 4 give Great on the first line
        // and user1(4*) on the second.
        holder.item_description.setText(feedback+"\n"+user_name+"("+ratings+"*)");
        holder.date_time.setText(date);


        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent singleBooking = new Intent(context,SingleEventDetails.class);
                // NEW_TASK permits the launch from a non-Activity context, and MULTIPLE_TASK opens
                // the details screen in a new task.
                singleBooking.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                // The event id is read at tap time from the map at the position captured in this
                // bind.
                singleBooking.putExtra("eid",list.get(position).get("event_id"));
                context.startActivity(singleBooking);

            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ListViewHolder extends RecyclerView.ViewHolder {

        TextView item_description,date_time;
        ImageView image;
        CardView cardView;

        ListViewHolder(View view) {
            super(view);
            item_description = view.findViewById(R.id.item);
            date_time = view.findViewById(R.id.item1);
            image = view.findViewById(R.id.event_image);
            cardView = view.findViewById(R.id.card);
        }
    }


}
