/*
 * Joins several SectionLists into one RecyclerView. A global position is mapped to its section by
 * walking the sections in the order they were added. Each row's view type is its section's layout
 * id, so onCreateViewHolder can inflate that layout directly. On bind, the section binds its item
 * using the index inside that section and gets click listeners for the view ids it named.
 */
package com.test.firemsg.support;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter made of sections, each a list of items shown with one data-bound layout.
 * Positions passed to a section are counted within that section.
 */
public class SectionAdapter extends RecyclerView.Adapter<SectionAdapter.Holder> {

    private final List<SectionList> sections = new ArrayList<>();

    /**
     * The items of one section and how a row of them is bound. A click on any view named in
     * setClickableViews reaches onClick with that row's binding, item and position.
     */
    public abstract static class SectionList<T, B extends ViewDataBinding> {

        private final int layoutId;
        private final List<T> items;
        /**
         * Empty by default, so a section with no clickable views gets no listeners.
         */
        private int[] clickableViews = {};

        public SectionList(int layoutId, List<T> items) {
            this.layoutId = layoutId;
            this.items = items;
        }

        protected abstract void onBindItem(B binding, T item, int position);

        protected abstract void onClick(View view, B binding, T item, int position);

        /**
         * Returns this for chaining; a later call replaces the ids instead of adding to them.
         */
        public SectionList<T, B> setClickableViews(int... ids) {
            clickableViews = ids;
            return this;
        }

        public List<T> getItems() {
            return items;
        }
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ViewDataBinding binding;

        Holder(ViewDataBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public void addSection(SectionList section) {
        sections.add(section);
        // notifyDataSetChanged redraws the whole list, since the positions of every later section
        // shift.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The sum of all section sizes, recomputed on each call; an empty section adds no rows,
        // and sectionAt passes over it.
        int count = 0;
        for (SectionList section : sections) count += section.items.size();
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // Sections that share a layout id also share recycled holders; for example, with sections
        // of sizes 3 and 5, position 4 gets the second section's layout.
        return sectionAt(position).layoutId;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int layoutId) {
        // The view type received here is the layout id returned by getItemViewType, so no lookup
        // table is needed.
        return new Holder(DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), layoutId, parent, false));
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        final SectionList section = sectionAt(position);
        // With sections of sizes 3 and 5, position 4 falls in the second section at offset 3, so
        // index is 1.
        final int index = position - offsetOf(section);
        final Object item = section.items.get(index);
        section.onBindItem(holder.binding, item, index);
        // Listeners are set again on every bind, replacing the ones left on a recycled row by its
        // earlier item; every id given to setClickableViews must exist in the layout, or
        // findViewById returns null here.
        for (int id : section.clickableViews) {
            holder.binding.getRoot().findViewById(id).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    section.onClick(v, holder.binding, item, index);
                }
            });
        }
    }

    private SectionList sectionAt(int position) {
        for (SectionList section : sections) {
            // Each section passed over reduces position by its size, so what remains is the index
            // within the matching section.
            if (position < section.items.size()) return section;
            position -= section.items.size();
        }
        // Reached for a position at or past getItemCount; the message shows what is left after all
        // section sizes are subtracted.
        throw new IndexOutOfBoundsException("no row at " + position);
    }

    private int offsetOf(SectionList section) {
        int offset = 0;
        for (SectionList s : sections) {
            // Compared by identity, so if the same SectionList object is added twice, offsetOf
            // always finds the first copy.
            if (s == section) break;
            offset += s.items.size();
        }
        return offset;
    }
}
