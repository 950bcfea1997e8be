/*
 * Feeds a raw list of BankInfo entries to an adapter view. Each row is inflated from the rowlayt
 * layout and shows the entry's name and a logo, which is decoded from the entry's Base64 text into
 * a bitmap. getItem returns the name rather than the BankInfo object, and item ids are the row
 * positions.
 */
package com.braletec.plus.gui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class BankListAdapter extends BaseAdapter {
    public Context context;
    public ArrayList items;
    public BankListAdapter(Context context, ArrayList items) {
        super();
        this.context = context;
        this.items = items;
    }

    /**
     * Uses default Base64 flags (0). BitmapFactory returns null when the bytes are not a decodable
     * image, and the ImageView is then left without a picture.
     */
    public Bitmap decodeLogo(String encoded){
        byte[] img = Base64.decode( encoded, 0);
        Bitmap bitmap = BitmapFactory.decodeByteArray(img, 0, img.length);
        return bitmap;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return ((BankInfo)items.get(position)).getName();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row;
        LayoutInflater inflater;
        // Every call inflates a new row and never reuses convertView, so each scroll step builds
        // the views again.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        row = inflater.inflate(R.layout.rowlayt, null);
        TextView bankName = row.findViewById(R.id.txt);
        bankName.setText(((BankInfo)items.get(position)).getName());
        ImageView bankLogo = row.findViewById(R.id.banklogo);
        // The logo is decoded again on each getView call for the same position, because no decoded
        // bitmap is kept.
        Bitmap logo = decodeLogo(((BankInfo)items.get(position)).getLogo());
        bankLogo.setImageBitmap(logo);
        return row;
    }
}
