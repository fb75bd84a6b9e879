/*
 * Shows each ActionEntry of a list as a row reading the trigger, a colon and the parameter. After
 * every insert or removal it refreshes the rows and rewrites data.txt in the app's files directory
 * from the whole list. The list is kept by reference, so changes made here are seen by whoever
 * passed it in.
 */
package com.teldelin.gravitygestures;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

/**
 * MainActivity's list of entries. Each change is saved to data.txt, which GestureHandler reads.
 */
class EntryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final ArrayList<ActionEntry> entries;
    private final Context context;

    EntryAdapter(ArrayList<ActionEntry> entries, Context context) {
        this.entries = entries;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass; the row is
        // inflated without attaching because RecyclerView attaches it itself.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.line_fab, parent, false)) { };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ActionEntry entry = entries.get(position);
        ((TextView) holder.itemView.findViewById(R.id.txt)).setText(entry.trigger + ": " + entry.param);
    }

    @Override
    public int getItemCount() {
        return entries.size();
    }

    void insertItem(int position, ActionEntry entry) {
        entries.add(position, entry);
        save();
    }

    void removeItem(int position) {
        entries.remove(position);
        save();
    }

    private void save() {
        notifyDataSetChanged();
        // FileWriter truncates, so the file holds exactly the current list; nothing is written
        // between entries, so each serialized entry ends its own line. An IOException is only
        // logged, and the list keeps the change.
        try (FileWriter writer = new FileWriter(new File(context.getFilesDir(), "data.txt"))) {
            for (ActionEntry entry : entries) writer.write(entry.serialize());
        } catch (IOException e) {
            Log.e("GravityGesture", "Unable to save entries: " + e);
        }
    }
}
