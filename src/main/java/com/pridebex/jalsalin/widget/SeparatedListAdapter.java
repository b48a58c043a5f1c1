package com.pridebex.jalsalin.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pridebex.jalsalin.connect.R;
import com.pridebex.jalsalin.utils.LayoutUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * List adapter that groups several adapters into sections, each preceded by a header.
 */
public class SeparatedListAdapter extends BaseAdapter {

    /**
     * Headers always use type 0, so item types are handed out from 1 upwards.
     */
    public final static int TYPE_SECTION_HEADER = 0;

    /**
     * Insertion order is the display order. Each section takes one header row plus its adapter's
     * rows.
     */
    private final Map<String, Adapter> sections = new LinkedHashMap<String, Adapter>();

    // The map to associate header title and resource ID for the customized header view.
    private final Map<String, Integer> headerAssetMap = new LinkedHashMap<String, Integer>();

    private final ArrayAdapter<String> headers;

    /**
     * Next view type for a group of sections sharing one layout. Sections added one by one get
     * their own types starting from the final value.
     */
    private int viewTypeBase = 1;

    private final Map<String, Integer> sectionViewTypes = new HashMap<String, Integer>();

    private Context context;

    public SeparatedListAdapter(Context context) {
        this.context = context;
        headers = new ArrayAdapter<String>(context, R.layout.list_header);
    }

    public SeparatedListAdapter(Context context, int customizedHeaderResourceId) {
        this.context = context;
        headers = new ArrayAdapter<String>(context, customizedHeaderResourceId);
    }

    public void addSection(String section, Adapter adapter) {
        // The order of headers must match the order of sections, because getView indexes headers
        // by section position.
        headers.add(section);
        sections.put(section, adapter);
    }

    /**
     * Add sections to the view, all views in these sections have the same layout, so they
     * use the same view type.
     */
    public void addSectionsWithSameViewTypes(List<String> sectionList, List<Adapter> sectionAdapterList) {
        final int size = sectionList.size();
        if (size > 0) {
            String section;
            for (int i = 0; i < size; ++i) {
                section = sectionList.get(i);
                headers.add(section);
                sections.put(section, sectionAdapterList.get(i));
                // Every section in one call shares one type. An empty list uses up no type.
                sectionViewTypes.put(section, viewTypeBase);
            }
            ++viewTypeBase;
        }
    }

    /**
     * Add sections to the view and associate each of them with a customized header layout.
     */
    public void addSectionsWithSameViewTypes(List<String> sectionList, List<Adapter> sectionAdapterList,
                                             List<Integer> sectionHeaderAssetIdList) {
        addSectionsWithSameViewTypes(sectionList, sectionAdapterList);
        for (int i = 0; i < sectionList.size(); ++i) {
            // sectionHeaderAssetIdList needs at least as many entries as sectionList.
            headerAssetMap.put(sectionList.get(i), sectionHeaderAssetIdList.get(i));
        }
    }

    /**
     * Add one section and associate it with a customized header layout.
     */
    public void addSection(String section, Adapter adapter, int headerAssetId) {
        headers.add(section);
        sections.put(section, adapter);
        headerAssetMap.put(section, headerAssetId);
    }

    public void removeSection(String section) {
        headers.remove(section);
        sections.remove(section);
        headerAssetMap.remove(section);
        sectionViewTypes.remove(section);
    }

    public void clear() {
        headers.clear();
        sections.clear();
        headerAssetMap.clear();
        sectionViewTypes.clear();
        viewTypeBase = 1;
    }

    public Object getItem(int position) {
        // With A (2 items) then B (3 items): 0 is A's header, 1-2 are A's items, 3 is B's header
        // and 4-6 are B's items. Position 4 becomes 1 in B, which is B item 0.
        for (Object section : this.sections.keySet()) {
            Adapter adapter = sections.get(section);
            int size = adapter.getCount() + 1;

            // check if position inside this section
            if (position == 0) return section;
            if (position < size) return adapter.getItem(position - 1);

            // otherwise jump into next section
            position -= size;
        }
        // Positions past the last section give null.
        return null;
    }

    public int getCount() {
        // total together all sections, plus one for each section header
        int total = 0;
        for (Adapter adapter : this.sections.values()) {
            total += adapter.getCount() + 1;
        }
        return total;
    }

    @Override
    public int getViewTypeCount() {
        // total count of global view types(section header value + view type occurrence in all sections 
        // + number of section-specific view types
        int total = 1 + new HashSet<Integer>(sectionViewTypes.values()).size();
        for (String section : this.sections.keySet()) {
            if (!sectionViewTypes.containsKey(section)) {
                final Adapter adapter = sections.get(section);
                total += adapter.getViewTypeCount();
            }
        }

        return total;
    }

    @Override
    public int getItemViewType(int position) {
        // Per-section types begin after every shared type. With one shared group (type 1), a
        // section with 2 types gets 2-3 and the next starts at 4.
        int type = viewTypeBase;
        for (String section : this.sections.keySet()) {
            final Adapter adapter = sections.get(section);
            int size = adapter.getCount() + 1;

            // check if position inside this section
            if (position == 0) return TYPE_SECTION_HEADER;
            if (position < size) {
                if (sectionViewTypes.containsKey(section)) {
                    // single view type for this section
                    return sectionViewTypes.get(section);
                } else {
                    return type + adapter.getItemViewType(position - 1);
                }
            }

            // otherwise jump into next section
            position -= size;
            if (!sectionViewTypes.containsKey(section)) {
                type += adapter.getViewTypeCount();
            }
        }
        return -1;
    }

    public boolean areAllItemsSelectable() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        // Header rows cannot be clicked.
        return (getItemViewType(position) != TYPE_SECTION_HEADER);
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        int sectionnum = 0;
        for (Object section : this.sections.keySet()) {
            View sectionView = null;
            Adapter adapter = sections.get(section);
            int size = adapter.getCount() + 1;

            // check if position inside this section
            if (position == 0) {
                // Custom header layouts are inflated fresh and ignore convertView. The title is
                // filled in only for customized_list_header.
                if (headerAssetMap.containsKey(section)) {
                    Integer resourceId = headerAssetMap.get(section);
                    sectionView = LayoutUtils.loadLayout(getContext(), resourceId);

                    if (resourceId == R.layout.customized_list_header) {
                        TextView titleTextView = ((TextView) sectionView.findViewById(R.id.list_header_title));
                        titleTextView.setText((String) section);
                    }
                } else {
                    return headers.getView(sectionnum, convertView, parent);
                }
                return sectionView;
            }
            if (position < size) return adapter.getView(position - 1, convertView, parent);

            // otherwise jump into next section
            position -= size;
            sectionnum++;
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they change when sections are added or removed.
        return position;
    }

    protected Context getContext() {
        return context;
    }
}
