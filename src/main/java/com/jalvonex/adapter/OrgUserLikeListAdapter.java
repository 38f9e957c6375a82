/*
 * Lists users as rows with an avatar, their name and email on two lines, and a date; rows have no
 * click action. The avatar comes from the map's image URL, or from the bundled useravatar drawable
 * when that value is too short to be a path.
 */
package com.jalvonex.adapter;

import android.content.Context;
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
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

public class OrgUserLikeListAdapter extends RecyclerView.Adapter<OrgUserLikeListAdapter.ListViewHolder> {

    Context context;
    private  ArrayList<HashMap<String, String>> list;

    public OrgUserLikeListAdapter(Context context, ArrayList<HashMap<String, String>> list) {

        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.custom_orguser,null,false);

        return new ListViewHolder(itemView);

    }

    @Override
    public void onBindViewHolder(@NonNull ListViewHolder holder, final int position) {


        // name, email, image and date are read for each row from the caller's map.
        String name= list.get(position).get("name");
        String email = list.get(position).get("email");
        String image = list.get(position).get("image");
        String date = list.get(position).get("date");

        // A value of length 0 or 1, such as an empty string, takes the bundled-avatar branch;
        // length 2 or more is loaded as a URL.
        if (image.length()>1){

            Picasso.with(context)
                    .load(image)
                    .transform(new CircleTransform())
                    .into(holder.image);

        }else{

            // Both branches use the same transform, so remote and bundled avatars look alike in
            // the row.
            Picasso.with(context)
                    .load(R.drawable.useravatar)
                    .transform(new CircleTransform())
                    .into(holder.image);

        }



        // Name and email are joined by a line break, so name n and email e show as n over e.
        holder.item_description.setText(name+"\n"+email);
        holder.date_time.setText(date);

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
