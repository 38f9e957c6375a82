/*
 * Shows booked events as cards, one per map in the caller's list, each with a cover image passed
 * through CircleTransform, the event name and its date; tapping a card opens SingleEventDetails
 * for that event. The list is held by reference, not copied, and read on every bind and click, so
 * the caller must notify the adapter after changing it.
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

public class EventBookListPostViewAdapter extends RecyclerView.Adapter<EventBookListPostViewAdapter.ListViewHolder> {

    Context context;
    private  ArrayList<HashMap<String, String>> list;

    public EventBookListPostViewAdapter(Context context, ArrayList<HashMap<String, String>> list) {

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


        // Each map is expected to hold event_name, event_date and coverpic; HashMap.get returns
        // null for a key that is absent.
        String event_name= list.get(position).get("event_name");
        String event_date = list.get(position).get("event_date");
        String coverpic = list.get(position).get("coverpic");

        // The load runs asynchronously, and a reused row gets a new load into the same image view
        // on each bind.
        Picasso.with(context)
                .load(coverpic)
                .transform(new CircleTransform())
                .into(holder.image);
        holder.item_description.setText(event_name);
        holder.date_time.setText(event_date);


        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent singleBooking = new Intent(context,SingleEventDetails.class);
                // NEW_TASK lets startActivity work from a context that is not an Activity;
                // MULTIPLE_TASK with it starts the details screen in a new task.
                singleBooking.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                // The id is read from the map's event_id key, not eid, and sent under the extra
                // name eid.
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
