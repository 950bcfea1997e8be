/*
 * Filters the statement list by transaction detail text. It matches against the adapter's
 * filteredItems and puts the matches into the adapter's items list, then tells the adapter to
 * redraw.
 */
package app.account.listeners;

import android.widget.Filter;

import com.ellelix.Cubfiles.AccountDetails.View_Statement_Adapter;
import com.ellelix.Cubfiles.AccountDetails.View_Statement_Pojo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class StatementFilter extends Filter {
    public final View_Statement_Adapter adapter;

    public StatementFilter(View_Statement_Adapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public final FilterResults performFiltering(CharSequence constraint) {
        List filteredList = new ArrayList();
        // With a null or empty query, every item from filteredItems is copied across, so the full
        // list comes back.
        if (constraint == null || constraint.length() == 0) {
            filteredList.addAll(adapter.filteredItems);
        } else {
            // The query is lowercased and trimmed, then matched as a substring of the lowercased
            // transaction detail: " ATM " becomes "atm" and matches "Atm cash". Every pojo must
            // have a non-null getTransdetail.
            String query = constraint.toString().toLowerCase().trim();
            Iterator iterator = (Iterator) adapter.filteredItems.iterator();

            while (iterator.hasNext()) {
                View_Statement_Pojo pojo = (View_Statement_Pojo) iterator.next();
                if (pojo.getTransdetail().toLowerCase().contains(query)) {
                    filteredList.add(pojo);
                }
            }
        }

        FilterResults results = new FilterResults();
        results.values = filteredList;
        return results;
    }

    @Override
    public final void publishResults(CharSequence constraint, FilterResults results) {
        // Filter calls this on the main thread. The displayed list is cleared and refilled, so the
        // source list stays untouched for the next query.
        adapter.items.clear();
        Object filteredList = results.values;
        List items = adapter.items;
        items.addAll((List) filteredList);
        adapter.notifyDataSetChanged();
    }
}
