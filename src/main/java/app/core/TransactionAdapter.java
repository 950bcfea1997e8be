/*
 * Shows PassbookEntry rows in a list that a text query can narrow. allItems holds the full list
 * and displayedItems the rows now shown. The Filter builds a matching subset from allItems, and
 * publishResults swaps it into displayedItems, which getCount and getView read. The base adapter
 * is built without the list, so both of those methods are overridden. When a filter leaves no
 * rows, the host is told through TransactionListener.onListEmpty.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.braletec.plus.gui.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class TransactionAdapter extends ArrayAdapter {

    public Context context = null;
    public ArrayList allItems;
    public ArrayList displayedItems;
    public TransactionListener listener;



    /**
     * The cast to TransactionListener runs first. If the context doesn't implement it, the
     * exception is caught and context and both lists stay null, so getCount reports zero rows.
     */
    public TransactionAdapter(Context context, int textViewResourceId, ArrayList objects) {
        super(context, textViewResourceId);
        try {
            listener = (TransactionListener) context;
            this.context = context;
            this.allItems = objects;
            this.displayedItems = objects;
        }catch (Exception e)
        {
            if(AppConstants2.debugLogging)
            {
                AppLog.logError(e);
            }
        }
    }

    @Override
    public int getCount() {
        // A null displayedItems counts as zero rows.
        return displayedItems != null ? displayedItems.size() : 0;
    }

    @Override
    public Filter getFilter() {
        // A new Filter is made on each call; Android runs performFiltering on a worker thread and
        // publishResults on the UI thread.
        return new Filter() {

            @Override
            public FilterResults performFiltering(CharSequence charSequence) {

                FilterResults results = new FilterResults();

                // A null or empty query restores the full list; any other query keeps the entries
                // that contain it as a substring in one of the checked fields.
                if (charSequence != null && charSequence.length()!=0) {
                    ArrayList<PassbookEntry> copyResult = new ArrayList<PassbookEntry>();

                    // Only narration and type are lower-cased to match this lower-cased query;
                    // date, cheque number, balance and amount are compared as stored.
                    String inputS = charSequence.toString().toLowerCase();

                    for (PassbookEntry item : (ArrayList<PassbookEntry>) allItems) {
                        // The date is formatted as dd/MM/yyyy, so a query such as "05/03" matches
                        // it as text.
                        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                        String strDate = sdf.format(item.getDate());

                        if ((strDate.contains(inputS))
                                || (item.getNarration().toLowerCase().contains(inputS))
                                || (item.getChequeNo().contains(inputS))
                                || (item.getType().toLowerCase().contains(inputS))
                                || (item.getBalance().contains(inputS))
                                || (item.getAmount().contains(inputS))
                                ) {
                            copyResult.add(item);
                        }
                        results.count = copyResult.size();
                        results.values = copyResult;
                    }
                } else {
                    results.count = allItems.size();
                    results.values = allItems;
                }
                return results;
            }

            @Override
            public void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Swaps the result into the displayed list; an empty result also calls onListEmpty
                // before notifyDataSetChanged redraws the list.
                displayedItems = (ArrayList<PassbookEntry>) filterResults.values;

                if (displayedItems != null && displayedItems.size() == 0)
                {
                    listener.onListEmpty();
                }

                notifyDataSetChanged();
            }
        };
    }



    @Override
    public View getView(int row, View view, ViewGroup parent) {
        // This view is returned even if binding throws, since the catch only logs.
        View rowView = view;// return in the end!
        try {
            TransactionViewHolder holder = null;

            // Inflation casts context to Activity, so the adapter needs an Activity context.
            if (rowView == null) {

                // recycle existing views if passed else inflate the layout
                rowView=((Activity)context).getLayoutInflater().inflate(R.layout.cublistview_pbkrowlayout, parent, false);

                // view holder for better performance
                holder = new TransactionViewHolder();
                holder.date = (TextView) rowView.findViewById(R.id.mp_date);
                holder.debitCredit = (TextView) rowView.findViewById(R.id.mp_debit_credit);
                holder.narration = (TextView) rowView.findViewById(R.id.mp_narration);
                holder.balance = (TextView) rowView.findViewById(R.id.mp_balance);

                // store in tag
                rowView.setTag(holder);

            }

            //get holder back...much faster than inflate
            holder = (TransactionViewHolder) rowView.getTag();

            // Alternates row shading by position: even rows are light grey and odd rows white.
            if (row % 2 == 0) {
                rowView.setBackgroundColor(Color.rgb(247, 247, 247));
            } else {
                rowView.setBackgroundColor(Color.rgb(255, 255, 255));
            }

            final PassbookEntry transaction = (PassbookEntry) displayedItems.get(row);

            // The amount text is green for CR and red for DR, ignoring case; any other type leaves
            // the color unchanged.
            if (transaction.getType().equalsIgnoreCase("CR")) {
                holder.debitCredit.setTextColor(ContextCompat.getColor(context, R.color.txtgreen));
            } else if (transaction.getType().equalsIgnoreCase("DR")) {
                holder.debitCredit.setTextColor(ContextCompat.getColor(context, R.color.txtred));
            }

            final String amount = transaction.getAmount();
            String bal;

            // The last two characters of the balance are read as a CR/DR suffix and dropped.
            // "1500.00CR" shows " 1500.00" and "1500.00DR" shows "-1500.00"; any suffix other than
            // CR gets the minus sign.
            if (transaction.getBalance().substring(transaction.getBalance().length() - 2)
                    .equalsIgnoreCase("CR")) {
                bal = " " + transaction.getBalance().substring(0, transaction.getBalance().length() - 2);
            } else {
                bal = "-" + transaction.getBalance().substring(0, transaction.getBalance().length() - 2);
            }

            String chqNo = transaction.getChequeNo();

            // A cheque number of NA, in any case, is left out; any other value is appended as
            // narration + ". Chq No. - " + number.
            if (chqNo.equalsIgnoreCase("NA")) {
                holder.narration.setText(transaction.getNarration());
            } else {
                holder.narration
                        .setText(transaction.getNarration() + ". Chq No. - " + chqNo);
            }

            Date date = transaction.getDate();

            SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
            String desiredFormatDate = df.format(date);

            holder.date.setText(desiredFormatDate);
            holder.debitCredit.setText(amount);
            holder.balance.setText(bal);
        }catch (Exception e)
        {
            if(AppConstants2.debugLogging) {
                AppLog.logError(e);
            }
        }
        return rowView;
    }

    /**
     * Holder for the list items.
     */
    public static class TransactionViewHolder {
        public TextView date = null;
        public TextView debitCredit = null;
        public TextView narration = null;
        public TextView balance = null;
        public TextView amount = null;
    }

    /**
     * Implemented by the host context and called when a filter result is empty.
     */
    public interface TransactionListener {
        void onListEmpty();
    }
}
