/*
 * Binds two parallel lists, icon resource ids and app names, to grid cells inflated from
 * item_more_app, so index i of both lists makes cell i. A tap reaches the cell's ViewHolder, which
 * reports the view and its adapter position to the single listener set through
 * SetOnItemClickListener. With no listener set, taps are ignored. The mode is fixed for the
 * adapter's life.
 */
package com.example.darkmode.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.RecyclerView;

import com.example.darkmode.R;

import java.util.ArrayList;

/**
 * One grid cell per app: its icon over its name. Mode MODE_NIGHT_YES is the dark look, with
 * light text.
 */
public class MoreAppAdapter extends RecyclerView.Adapter<MoreAppAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private final Context context;
    /**
     * Must be at least as long as appArrayList, which alone sets the item count; with a shorter
     * icon list, get throws in onBindViewHolder.
     */
    private final ArrayList<Integer> imageArrayList;
    private final ArrayList<String> appArrayList;
    private final int mode;
    private OnItemClickListener onItemClickListener;

    public MoreAppAdapter(Context context, ArrayList<Integer> imageArrayList, ArrayList<String> appArrayList, int mode) {
        this.context = context;
        this.imageArrayList = imageArrayList;
        this.appArrayList = appArrayList;
        this.mode = mode;
    }

    public void SetOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_more_app, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.appImage.setImageResource(imageArrayList.get(position));
        holder.appName.setText(appArrayList.get(position));
        // Only the dark case sets a color. Because mode never changes, every bound cell gets the
        // same branch, so recycled cells never need a reset.
        if (mode == AppCompatDelegate.MODE_NIGHT_YES) {
            holder.appName.setTextColor(Color.parseColor("#FFFFFF"));
        }
    }

    @Override
    public int getItemCount() {
        return appArrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final ImageView appImage;
        private final TextView appName;

        ViewHolder(View itemView) {
            super(itemView);
            appImage = itemView.findViewById(R.id.appImage);
            appName = itemView.findViewById(R.id.appName);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (onItemClickListener != null) {
                // The position can be RecyclerView.NO_POSITION (-1) while a cell is being removed;
                // it is passed on unchanged.
                onItemClickListener.onItemClick(view, getAdapterPosition());
            }
        }
    }
}
