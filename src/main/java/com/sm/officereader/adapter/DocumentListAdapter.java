/*
 * Adapter for rows of DocumentModel. It shows the icon, the file name and a check mark for
 * selected rows. It reports info taps, opens, selection toggles and long presses to the ClickOfDoc
 * host. Selection mode is the static isLong of AllFolderActivity, AllZipActivity or
 * DocumentListActivity, whichever the context is; any other context never enters it. Nothing here
 * clears that flag.
 */
package com.sm.officereader.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sm.officereader.R;
import com.sm.officereader.activities.AllFolderActivity;
import com.sm.officereader.activities.AllZipActivity;
import com.sm.officereader.activities.DocumentListActivity;
import com.sm.officereader.interfaces.ClickOfDoc;
import com.sm.officereader.model.DocumentModel;

import java.util.ArrayList;
import java.util.List;

/**
 * File rows. A long press starts selection on the hosting screen (its static isLong); while it is
 * set a tap toggles the row instead of opening it.
 */
public class DocumentListAdapter extends RecyclerView.Adapter<DocumentListAdapter.ViewHolder> {

    private final Context context;
    private final ClickOfDoc clickOfDoc;
    /**
     * Starts empty so getItemCount works before the first updateList.
     */
    private List<DocumentModel> lstDocs = new ArrayList<>();

    public DocumentListAdapter(Context context, ClickOfDoc clickOfDoc) {
        this.context = context;
        this.clickOfDoc = clickOfDoc;
    }

    /**
     * Keeps the very list it is given.
     */
    public void updateList(List<DocumentModel> list) {
        lstDocs = list;
        notifyDataSetChanged();
    }

    public List<DocumentModel> getListOfFiles() {
        return lstDocs;
    }

    /**
     * Example: with RecentSearchActivity as context none of the three checks matches and the
     * result is false.
     */
    private boolean isLong() {
        return context instanceof AllFolderActivity ? AllFolderActivity.isLong
                : context instanceof AllZipActivity ? AllZipActivity.isLong
                : context instanceof DocumentListActivity && DocumentListActivity.isLong;
    }

    /**
     * Sets nothing for any other host, leaving isLong false.
     */
    private void startLong() {
        if (context instanceof AllFolderActivity) {
            AllFolderActivity.isLong = true;
        } else if (context instanceof AllZipActivity) {
            AllZipActivity.isLong = true;
        } else if (context instanceof DocumentListActivity) {
            DocumentListActivity.isLong = true;
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_document, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        DocumentModel model = lstDocs.get(position);
        holder.ivIcon.setImageDrawable(model.getIconFile());
        holder.tvName.setText(model.getDocFile().getName());
        holder.ivCheck.setVisibility(model.isSelected() ? View.VISIBLE : View.GONE);
        // Listeners read getAdapterPosition at click time rather than capturing position, so a row
        // that moved after binding still reports where it is now.
        holder.ivInfo.setOnClickListener(v -> clickOfDoc.onClickOfInfo(holder.getAdapterPosition()));
        holder.itemView.setOnClickListener(v -> {
            int pos = holder.getAdapterPosition();
            if (isLong()) {
                // Redraws only the toggled row and passes its new state to the host.
                DocumentModel item = lstDocs.get(pos);
                item.setSelected(!item.isSelected());
                notifyItemChanged(pos);
                clickOfDoc.clickOfImageOnLong(pos, item.isSelected());
            } else {
                clickOfDoc.onClickOfDoc(pos);
            }
        });
        holder.itemView.setOnLongClickListener(v -> {
            int pos = holder.getAdapterPosition();
            // During a selection a long press has no effect, but returning true still consumes it
            // so no tap follows.
            if (!isLong()) {
                startLong();
                // Uses isLong() rather than true, so in a host that startLong could not mark, the
                // row stays unselected while onLongOfItem is still called.
                lstDocs.get(pos).setSelected(isLong());
                notifyItemChanged(pos);
                clickOfDoc.onLongOfItem(pos);
            }
            return true;
        });
    }

    @Override
    public int getItemCount() {
        return lstDocs.size();
    }

    /**
     * Caches the row's four views once per inflated row.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final AppCompatImageView ivIcon, ivCheck, ivInfo;
        final AppCompatTextView tvName;

        ViewHolder(View view) {
            super(view);
            ivIcon = view.findViewById(R.id.ivIcon);
            ivCheck = view.findViewById(R.id.ivCheck);
            ivInfo = view.findViewById(R.id.ivInfo);
            tvName = view.findViewById(R.id.tvName);
        }
    }
}
