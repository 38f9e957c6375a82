/*
 * Shows each map in the list as one text row holding its KEY_URL value and its KEY_DATE value on
 * two lines.
 */
package com.jalvonex.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvonex.R;

import java.util.ArrayList;
import java.util.HashMap;

public class ListViewAdapter extends RecyclerView.Adapter<ListViewAdapter.ListViewHolder> {

    Context context;
    private  ArrayList<HashMap<String, String>> list;

    public ListViewAdapter(Context context, ArrayList<HashMap<String, String>> list) {

        this.context = context;
        this.list = list;
    }

    @Override
    public ListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.custom_row,null,false);

        return new ListViewHolder(itemView);

    }

    @Override
    public void onBindViewHolder(ListViewHolder holder, int position) {


        // Both keys are read on each bind; string concatenation renders an absent value as the
        // text null.
        String res= list.get(position).get("KEY_URL");
        String date = list.get(position).get("KEY_DATE");

        // For example, KEY_URL a and KEY_DATE b give the text a, a line break, then b.
        holder.item_description.setText(res+"\n"+date);

    }

    @Override
    public int getItemCount() {
        // The row count follows the caller's list, which the adapter holds by reference, so the
        // caller must notify after changes.
        return list.size();
    }

    class ListViewHolder extends RecyclerView.ViewHolder {

        TextView item_description;

        ListViewHolder(View view) {
            super(view);
            item_description = view.findViewById(R.id.item);
        }
    }


}
