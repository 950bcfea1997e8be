/*
 * Binds ContactItem objects to list rows. getView inflates a row or reuses one, fills in the name,
 * loads the photo with Picasso, and reports taps by row position to the host through IntCallback.
 * The constructor casts the context to IntCallback, so the context passed in must implement that
 * interface or the cast throws ClassCastException.
 */
package app.core;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braletec.plus.gui.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ContactListAdapter extends ArrayAdapter<ContactItem> {

    public Context context;
    public IntCallback listener;

    public ContactListAdapter(Context context, int textViewResourceId, List<ContactItem> objects) {
        super(context, textViewResourceId, objects);
        this.context = context;
        listener=(IntCallback)context;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ContactViewHolder viewHolder;
        View view;

        // A new row is inflated only when no recycled view is passed in; a recycled view already
        // carries its holder in its tag.
        if (convertView == null) {
            view = LayoutInflater.from(context).inflate(R.layout.activity_list, parent, false);
            viewHolder = new ContactViewHolder(view);
            view.setTag(viewHolder); // viewHolder will be reused next time
        } else {
            viewHolder = (ContactViewHolder) convertView.getTag();
            view = convertView;
        }

        final ContactItem contactItem = getItem(position);

        viewHolder.nameView.setText(contactItem.getName());

        // A null photo URI falls back to the bundled contact drawable; a non-null URI shows that
        // drawable as a placeholder while the image loads.
        if (contactItem.getPhotoUri() != null) {
            Picasso.get()
                    .load(Uri.parse(contactItem.getPhotoUri()))
                    .placeholder(R.drawable.contactphoto)
                    .into(viewHolder.photoView);
        } else {
            Picasso.get()
                    .load(R.drawable.contactphoto)
                    .into(viewHolder.photoView);
        }

        // use "position" cause we need final value in the OnClickListener
        viewHolder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the position is reported, so the listener must index the same list the
                // adapter was built from to find the tapped contact.
                listener.onValue(position);

            }
        });

        return view;
    }

    /**
     * Caches a row's three child views once per inflated row, so rebinding a recycled row skips
     * findViewById.
     */
    public static class ContactViewHolder {
        public LinearLayout container;
        public TextView nameView;
        public ImageView photoView;

        public ContactViewHolder(View view) {
            container = (LinearLayout) view.findViewById(R.id.listitem);
            nameView = (TextView) view.findViewById(R.id.name);
            photoView = (ImageView) view.findViewById(R.id.photo);
        }
    }
}
