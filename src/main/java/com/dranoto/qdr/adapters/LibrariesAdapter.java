/*
 * Shows each Library's name and address in a card_item_subject card, and a tap on the card's call
 * icon opens the phone dialer with that library's mobile number. The constructor keeps the
 * caller's list and creates a PrefManager. onBindViewHolder fills the two text views and attaches
 * a click listener to the icon for each position.
 */
package com.dranoto.qdr.adapters;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.dranoto.qdr.R;
import com.dranoto.qdr.data.Library;
import com.dranoto.qdr.tools.PrefManager;

import java.util.ArrayList;

public class LibrariesAdapter extends RecyclerView.Adapter<LibrariesAdapter.ViewHolder> {
    Context context;
    ArrayList<Library> libraries = new ArrayList<>();

    RecyclerView recyclerView;
    Boolean is_sections = false;
    ProgressDialog progressDialog;
    PrefManager prefManager;
    /**
     * The list is held by reference, so later changes by the caller appear only after a notify
     * call.
     */
    public LibrariesAdapter(Context context, ArrayList<Library> libraries, RecyclerView recyclerView) {
        this.context = context;
        this.libraries = libraries;
        this.recyclerView = recyclerView;
        prefManager = new PrefManager(context);
    }

    @Override
    public LibrariesAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.card_item_subject, parent, false);
        return new LibrariesAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(LibrariesAdapter.ViewHolder holder, final int position) {
        holder.name.setText(libraries.get(position).getName());
        holder.address.setText(libraries.get(position).getAddress());
        holder.call_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number is trimmed so surrounding spaces stay out of the tel: URI. For
                // example, a mobile value of " 123 " becomes tel:123.
                String uri = "tel:" +  libraries.get(position).getMobile().trim() ;
                // ACTION_DIAL only fills in the dialer and does not place the call, so no call
                // permission is needed.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse(uri));
                context.startActivity(intent);

            }
        });

    }

    @Override
    public int getItemCount() {
        return libraries.size();
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {

        AppCompatTextView address,name;
        AppCompatImageView call_img;
        public ViewHolder(View itemView) {
            super(itemView);
            address = itemView.findViewById(R.id.address);
            name=itemView.findViewById(R.id.name);
            // The call icon is found by the view id call.
            call_img=itemView.findViewById(R.id.call);

        }

    }
}
