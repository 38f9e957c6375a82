/*
 * Shows a list of events as cards, one per map, with a cover image put through CircleTransform,
 * the event name and the date, and opens SingleEventDetails for the tapped card's event. It reads
 * the caller's list directly on each bind and tap, so changes show only after the adapter is
 * notified.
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

public class PastEventBookListViewAdapter extends RecyclerView.Adapter<PastEventBookListViewAdapter.ListViewHolder> {

    Context context;
    private  ArrayList<HashMap<String, String>> list;

    public PastEventBookListViewAdapter(Context context, ArrayList<HashMap<String, String>> list) {

        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.custom_eventlist,null,false);

        return new ListViewHolder(itemView);

    }

    @Override
    public void onBindViewHolder(@NonNull ListViewHolder holder, final int position) {


        // Rows need event_name, event_date and coverpic; a key that is absent reads as null.
        String event_name= list.get(position).get("event_name");
        String event_date = list.get(position).get("event_date");
        String coverpic = list.get(position).get("coverpic");

        // The load is asynchronous and targets holder.image, so rebinding a recycled card starts a
        // fresh load into the same view.
        Picasso.with(context)
                .load(coverpic)
                .transform(new CircleTransform())
                .into(holder.image);
        holder.item_description.setText(event_name);
        holder.date_time.setText(event_date);


        // The listener is replaced on every bind and captures this bind's position.
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent singleBooking = new Intent(context,SingleEventDetails.class);
                // NEW_TASK allows starting from a context that is not an Activity, and
                // MULTIPLE_TASK makes the screen open in a new task.
                singleBooking.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                // The event id comes from the event_id key and travels under the extra eid.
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
