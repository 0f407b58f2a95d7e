// Stand-in for the sectioned RecyclerView adapter library, which is not served: an adapter that
// shows its sections one after another, each as an optional header row and its item rows.
package io.github.luizgrp.sectionedrecyclerviewadapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.collections.InsertionOrderedMap;

import java.util.ArrayList;
import java.util.List;

public class SectionedRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type = KINDS * section index + kind, so a span lookup can tell headers (kind 0) by
     * type % KINDS.
     */
    private static final int KINDS = 6;
    private static final int KIND_HEADER = 0;
    private static final int KIND_ITEM = 2;

    private final InsertionOrderedMap<String, Section> sections = new InsertionOrderedMap<>();

    /**
     * Sections by tag, in display order.
     */
    public InsertionOrderedMap<String, Section> getSections() {
        return sections;
    }

    public Section findSection(String tag) {
        return sections.get(tag);
    }

    /**
     * Puts the section at index in the display order; the adapter is not notified.
     */
    public void addSection(int index, String tag, Section section) {
        List<String> tags = new ArrayList<>(sections.keys);
        List<Section> values = new ArrayList<>(sections.values());
        tags.add(index, tag);
        values.add(index, section);
        sections.clear();
        for (int i = 0; i < tags.size(); i++) {
            sections.put(tags.get(i), values.get(i));
        }
    }

    /**
     * Tells the RecyclerView that all rows of the section at index were inserted.
     */
    public void notifySectionInserted(int index) {
        Section section = section(index);
        notifyItemRangeInserted(getSectionPosition(section), section.rowCount());
    }

    /**
     * Tells the RecyclerView that every row of the section at index changed.
     */
    public void notifySectionChanged(int index) {
        getNotifier(section(index)).notifyChanged();
    }

    public SectionAdapter getNotifier(Section section) {
        return new SectionAdapter(this, section);
    }

    public SectionAdapter getNotifier(String tag) {
        return getNotifier(findSection(tag));
    }

    /**
     * Flat position of the section's first row.
     */
    public int getSectionPosition(Section section) {
        int start = 0;
        for (Section s : sections.values()) {
            if (s == section) {
                return start;
            }
            start += s.rowCount();
        }
        throw new IllegalArgumentException("Section is not in this adapter");
    }

    /**
     * Index within its section of the item at a flat position.
     */
    public int getPositionInSection(int position) {
        Section s = section(indexAt(position));
        int index = position - getSectionPosition(s) - (s.hasHeader ? 1 : 0);
        if (index < 0) {
            throw new IllegalArgumentException("Position " + position + " is a header");
        }
        return index;
    }

    private Section section(int index) {
        return sections.get(sections.keys.get(index));
    }

    /**
     * Display index of the section that holds a flat position.
     */
    private int indexAt(int position) {
        int end = 0;
        for (int i = 0; i < sections.keys.size(); i++) {
            end += section(i).rowCount();
            if (position < end) {
                return i;
            }
        }
        throw new IndexOutOfBoundsException("Position " + position + " is past the last section");
    }

    @Override
    public int getItemCount() {
        // Every section counts here, while the library's adapter leaves out sections that are not
        // visible.
        int count = 0;
        for (Section s : sections.values()) {
            count += s.rowCount();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        int i = indexAt(position);
        Section s = section(i);
        boolean header = s.hasHeader && position == getSectionPosition(s);
        // Only the header kind and the loaded-item kind are ever produced, while the library also
        // uses the other kinds for footer, loading, failed and empty rows.
        return KINDS * i + (header ? KIND_HEADER : KIND_ITEM);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Section s = section(viewType / KINDS);
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType % KINDS == KIND_HEADER) {
            return s.getHeaderViewHolder(inflater.inflate(s.headerResourceId, parent, false));
        }
        // A layout resource is always inflated here, while the library can instead use a view that
        // the section supplies when itemViewWillBeProvided is set.
        return s.getItemViewHolder(inflater.inflate(s.itemResourceId, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        Section s = section(viewType / KINDS);
        if (viewType % KINDS == KIND_HEADER) {
            s.onBindHeaderViewHolder(holder);
        } else {
            s.onBindItemViewHolder(holder, getPositionInSection(position));
        }
    }
}
