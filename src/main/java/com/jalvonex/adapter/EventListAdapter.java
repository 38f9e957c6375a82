/*
 * Builds a vertical list of event-type rows, each with a title, a view-all link and a horizontal
 * inner list of that type's events in the given city. Binding a row calls loadTypeEvents, which
 * resets the inner list, sends a Volley GET for the type and city, and on a positive status fills
 * an InnerEventDetailListAdapter from the JSON data array. One RequestQueue, made in the
 * constructor, serves all rows.
 */
package com.jalvonex.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.jalvonex.EventListing;
import com.jalvonex.R;
import com.jalvonex.SpacesItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventListAdapter extends RecyclerView.Adapter<EventListAdapter.ListViewHolder> {

    Context context;
    private ArrayList<HashMap<String, String>> list;
    String city;
    RequestQueue requestQueue;
    /**
     * Returns the default type, so every row shares one layout and one holder kind.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    public EventListAdapter(Context context,ArrayList<HashMap<String, String>> list, String city) {

        this.context = context;
        this.list = list;
        this.city = city;
        requestQueue = Volley.newRequestQueue(context);
    }


    //This method is called when binding the data to the views being created in RecyclerView
    @Override
    public void onBindViewHolder(@NonNull final ListViewHolder holder, int position) {


       // Despite its key, eid here is the event type's id, sent as type_id in the request;
       // event_type is the row's title.
       final String eid = list.get(position).get("eid");
       final String event_type = list.get(position).get("event_type");

       loadTypeEvents(eid,event_type,holder);

    }

    // Fills one event-type row and loads that type's events for the city into its inner list
    private void loadTypeEvents( final String eid, final String event_type, final ListViewHolder holder) {

        holder.item_description.setText(event_type);
        // A reused row starts shown and empty, until its own type's answer comes.
        holder.recycleview.setVisibility(View.VISIBLE);
        holder.recycleview.setAdapter(null);
        // Tells the inner list that its own size does not depend on its adapter's contents.
        holder.recycleview.setHasFixedSize(true);
        // The count check keeps rebinding a reused row from stacking one more spacing decoration
        // each time.
        if (holder.recycleview.getItemDecorationCount() == 0) {
            holder.recycleview.addItemDecoration(new SpacesItemDecoration(1));
        }
        // A new horizontal layout manager is set on every bind, so events scroll sideways within
        // the row.
        holder.recycleview.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));

        // A fresh list is made for each bind. An answer still due for the row's earlier bind is
        // dropped below, so each response fills only its own row's data.
        final ArrayList<HashMap<String, String>> arrayList = new ArrayList<>();

        // The type id is appended as it is, the city encoded. For example, type 3 in city
        // "New Delhi" gives "...?type_id=3&city=New%20Delhi".
        String url = "http://eventhub.example/eventAdmin/MobApi/type_wise_event.php?type_id="+eid+"&city="+Uri.encode(city);

        StringRequest stringRequest = new StringRequest(
                Request.Method.GET,
                url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try
                        {
                            JSONObject jsonObject = new JSONObject(response);
                            JSONArray jsonArray = jsonObject.optJSONArray("data");
                            // optInt gives 0 when status is missing or not a number, which takes
                            // the hide branch below.
                            int status = jsonObject.optInt("status");
                            // The path is prefixed to each coverpic, so base_path "uploads/" and
                            // coverpic "a.jpg" give "uploads/a.jpg"; optString returns an empty
                            // string when base_path is missing.
                            String base_path = jsonObject.optString("base_path");

                            if (status>0) {

                                for (int i = 0; i < jsonArray.length() ; i++) {

                                    HashMap<String, String> map = new HashMap<>();
                                    JSONObject json_Object = jsonArray.getJSONObject(i);

                                    String id = json_Object.optString("id");
                                    String coverpic = base_path+json_Object.optString("coverpic");
                                    String event_date = json_Object.optString("event_date");
                                    String city_name = json_Object.optString("city_name");
                                    String event_type = json_Object.optString("event_type");
                                    String venue_name = json_Object.optString("venue_name");
                                    String org_name = json_Object.optString("org_name");


                                    // The event's own id is stored under eid, the key
                                    // InnerEventDetailListAdapter reads when an event is tapped.
                                    map.put("eid", id);
                                    map.put("coverpic", coverpic);
                                    map.put("event_date", event_date);
                                    map.put("city_name", city_name);
                                    map.put("event_type", event_type);
                                    map.put("venue_name", venue_name);
                                    map.put("org_name", org_name);


                                    arrayList.add(map);


                                }
                                // Volley delivers the response on the main thread, so the inner
                                // adapter is set here directly.
                                holder.recycleview.setAdapter(new InnerEventDetailListAdapter(context,arrayList));

                            }else{


                                // A zero or negative status hides the inner list; the visibility
                                // reset at the start of the next bind shows it again.
                                holder.recycleview.setVisibility(View.GONE);

                            }
                        }
                        catch (JSONException e)
                        {
                            // On malformed JSON the row stays visible with no inner adapter.
                            e.printStackTrace();

                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                }
        );

        // The holder is the tag, so cancelAll on the next line matches any request still queued
        // from this row's earlier bind.
        stringRequest.setTag(holder);
        requestQueue.cancelAll(holder);
        requestQueue.add(stringRequest);

        holder.viewall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // View all opens EventListing with the type id under eid and the same city the
                // adapter was given.
                Intent eventListing = new Intent(context,EventListing.class);
                eventListing.putExtra("eid",eid);
                eventListing.putExtra("city",city);
                context.startActivity(eventListing);

            }
        });


    }

    @NonNull
    @Override
    public ListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.custom_eventrow,null,false);

        return new ListViewHolder(itemView);

    }
    @Override
    public int getItemCount() {
        return list.size();
    }

    class ListViewHolder extends RecyclerView.ViewHolder {

        TextView item_description,viewall;
        RecyclerView recycleview;

        ListViewHolder(View view) {
            super(view);
            item_description = view.findViewById(R.id.item);
            viewall = view.findViewById(R.id.viewall);
            recycleview = view.findViewById(R.id.content);
        }
    }


}
