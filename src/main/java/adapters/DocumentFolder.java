/*
 * Binds one date section of the document list and turns clicks into changes of
 * DocumentItem.selected. The header check sets every item of the section at once, and a row
 * checkbox sets one item. Both then call getSelectedItems on the activity's adapter, which
 * recounts all sections, writes checked back and updates the restore bar. expanded changes only
 * how many rows the section reports, never the items list itself.
 */
package adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.rallatix.file.photo.recovery.R;
import com.rallatix.file.photo.recovery.activity.ui.DocumentActivityNew2;

import app.ui.ClickRouter;
import app.ui.SectionHeaderHolder;
import app.ui.handlers.SelectionClickListener;

import document.DocumentItemHolder;

import model.DocumentItem;

import util.FileUtils;

import java.io.File;
import java.util.List;

import io.github.luizgrp.sectionedrecyclerviewadapter.Section;
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters;

/**
 * One date section of the document list: a header with the date, then one row per document.
 * host must be a DocumentActivityNew2, because the click handlers cast it to that.
 */
public final class DocumentFolder extends Section {

    /**
     * Holds no methods; host is only ever cast to DocumentActivityNew2, so any other
     * implementation fails at the first click with ClassCastException.
     */
    public interface Listener {
    }

    public final String date;
    /**
     * DocumentAdapter.getSelectedItems reads these same objects, so a document's selection lives
     * in its own selected flag.
     */
    public final List<DocumentItem> items;
    public final Listener host;
    /**
     * When false, getContentItemsTotal() reports zero items, so only the header stays visible.
     */
    public boolean expanded = true;
    /**
     * True while every document of the section is selected; the header's check shows it.
     */
    public boolean checked = false;

    public DocumentFolder(String date, List<DocumentItem> items, Listener host) {
        super(SectionParameters.builder().itemResourceId(R.layout.card_document_new).headerResourceId(R.layout.section_ex6_header).build());
        this.date = date;
        this.items = items;
        this.host = host;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
        SectionHeaderHolder sh = (SectionHeaderHolder) holder;
        sh.title.setText(date);
        sh.arrow.setImageResource(expanded
                ? R.drawable.ic_keyboard_arrow_up_black_18dp
                : R.drawable.ic_keyboard_arrow_down_black_18dp);
        // The count uses items.size(), so a collapsed section still shows its full number of
        // files.
        sh.totalCount.setText(items.size() + " " + sh.itemView.getContext().getString(R.string.files));
        sh.checkBox.setImageResource(checked ? R.drawable.ic_check : R.drawable.ic_uncheck_grey);
        sh.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every document takes the opposite of checked; the recount then sets checked.
                boolean select = !checked;
                for (DocumentItem item : items) {
                    item.selected = select;
                }
                DocumentActivityNew2 screen = (DocumentActivityNew2) host;
                screen.adapter.getSelectedItems(screen);
                // A full rebind is needed because every row of the section changed, while the
                // recount only notifies headers whose flag flipped.
                screen.adapter.notifyDataSetChanged();
            }
        });
        sh.root.setOnClickListener(new SelectionClickListener(this, 3));
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int index) {
        DocumentItemHolder dh = (DocumentItemHolder) holder;
        DocumentItem item = items.get(index);
        // Only the last path segment is shown; for example, a path ending in /docs/report.pdf
        // shows report.pdf.
        dh.nameText.setText(new File(item.path).getName());
        dh.sizeText.setText(FileUtils.formatSize(item.size));
        dh.checkBox.setChecked(item.selected);
        dh.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // By the time onClick runs, the CheckBox has already toggled itself, so
                // isChecked() is the new state.
                item.selected = dh.checkBox.isChecked();
                DocumentActivityNew2 screen = (DocumentActivityNew2) host;
                screen.adapter.getSelectedItems(screen);
            }
        });
        dh.root.setOnClickListener(new ClickRouter(dh, item, 2));
    }

    @Override
    public int getContentItemsTotal() {
        // Returning 0 hides every row of the section while items keeps its contents.
        return expanded ? items.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder getHeaderViewHolder(View itemView) {
        return new SectionHeaderHolder(itemView);
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View itemView) {
        return new DocumentItemHolder(itemView);
    }
}
