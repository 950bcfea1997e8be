/*
 * Re-filters the statement list on every change of the search text through the adapter's filter;
 * submitting does nothing extra.
 */
package app.account.listeners;

import androidx.appcompat.widget.SearchView;

import com.ellelix.Cubfiles.AccountDetails.ViewStatement_Frag;

public final class ViewStatementQueryListener implements SearchView.OnQueryTextListener {
    public final ViewStatement_Frag fragment;

    public ViewStatementQueryListener(ViewStatement_Frag fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onQueryTextChange(String newText) {
        fragment.adapter.getExampleFilter().filter(newText);
        // Returning false from both callbacks leaves SearchView's own default handling in place.
        return false;
    }

    @Override
    public final boolean onQueryTextSubmit(String query) {
        return false;
    }
}
