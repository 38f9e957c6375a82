/*
 * Fills the horizontal strip inside each event-type row: every map becomes a card with a cover
 * image, its date and its city, and tapping the image or either text opens SingleEventDetails with
 * the event's id. The maps come from EventListAdapter's response parsing, which stores the event
 * id under eid and the full image path under coverpic.
 */
package com.jalvonex.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvonex.R;
import com.jalvonex.SingleEventDetails;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

public class InnerEventDetailListAdapter extends RecyclerView.Adapter<InnerEventDetailListAdapter.ListViewHolder> {

    Context context;
    private ArrayList<HashMap<String, String>> list;
    /**
     * Always the default type, so all cards use one layout.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    public InnerEventDetailListAdapter(Context context,ArrayList<HashMap<String, String>> list) {

        this.context = context;
        this.list = list;
    }


    //This method is called when binding the data to the views being created in RecyclerView
    @Override
    public void onBindViewHolder(@NonNull final ListViewHolder holder, final int position) {


        // eid is final so the three click listeners below can capture it.
        final String eid = list.get(position).get("eid");
        String coverpic = list.get(position).get("coverpic");
        String event_date = list.get(position).get("event_date");
        String city_name = list.get(position).get("city_name");

        // Labels are built here, so a city_name value c shows as "Place : c"; note that eventName
        // holds the date and address holds the city.
        holder.eventName.setText("Date : "+event_date);
        holder.address.setText("Place : "+city_name);

        // The welcome banner shows while loading and takes the image's place if the load fails.
        Picasso.with(context)
                .load(coverpic)
                .placeholder(R.drawable.welcome_banner)
                .error(R.drawable.welcome_banner)
                .into(holder.imageView);

        holder.eventName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Only the event id is passed; the three listeners differ only in which view they
                // sit on.
                Intent si = new Intent(context,SingleEventDetails.class);
                si.putExtra("eid",eid);
                context.startActivity(si);

            }
        });
        holder.address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent si = new Intent(context,SingleEventDetails.class);
                si.putExtra("eid",eid);
                context.startActivity(si);

            }
        });
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent si = new Intent(context,SingleEventDetails.class);
                si.putExtra("eid",eid);
                context.startActivity(si);

            }
        });

    }

    @NonNull
    @Override
    public ListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Inflated without a parent; RecyclerView attaches the card when it lays it out.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.custom_event_innner,null,false);

        return new ListViewHolder(itemView);

    }
    @Override
    public int getItemCount() {
        return list.size();
    }

    class ListViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;
        TextView address,eventName;

        ListViewHolder(View view) {
            super(view);


            imageView = view.findViewById(R.id.coverpic);
            address = view.findViewById(R.id.address);
            eventName = view.findViewById(R.id.eventName);

        }
    }


}
