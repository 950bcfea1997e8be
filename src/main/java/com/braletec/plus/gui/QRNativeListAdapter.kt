/*
 * Feeds a list widget one row per AccountModel, showing its account number or a LITE label, a logo
 * decoded from Base64, and for LITE accounts a balance. getView recycles rows through an
 * ItemHolder kept in the view tag. getView and isEnabled both read accEnabled, so rows with any
 * value but "Y" are dimmed, lose their arrow and cannot be selected.
 */
package com.braletec.plus.gui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView

class QRNativeListAdapter(val context: Context, var dataSource: List<AccountModel>) : BaseAdapter() {

    private val inflater: LayoutInflater =
        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    /**
     * A null logo reaches here as an empty string, which decodes to zero bytes, so BitmapFactory
     * returns null; non-image bytes also give null.
     */
    fun decodeBase64ToBitmap(encodedString: String): Bitmap? {
        val decodedBytes = Base64.decode(encodedString, Base64.DEFAULT)
        return BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.size)
    }
    override fun getCount(): Int {
        return dataSource.size
    }

    override fun getItem(position: Int): Any {
        return dataSource[position]
    }

    /**
     * Positions double as IDs, so an ID follows the position, not the account, when dataSource
     * changes.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val holder: ItemHolder
        val view: View

        // Inflating and looking up the child views happen only for new rows; recycled rows reuse
        // the holder from the tag.
        if (convertView == null) {
            view = inflater.inflate(R.layout.acc_choose_item, parent, false)
            holder = ItemHolder(view)
            view.tag = holder
        } else {
            view = convertView
            holder = view.tag as ItemHolder
        }

        // Bind the data to the views
        holder.nameView.text = dataSource[position].accNum

        val bmp = decodeBase64ToBitmap(dataSource[position].encLogo ?: "")

        // A null bitmap clears the logo left over from a recycled row.
        holder.imageView.setImageBitmap(bmp)

        val balance = dataSource[position].liteBal
        // Visibility and alpha are set in both branches because a recycled row keeps the values of
        // its previous item. For LITE accounts the label replaces the account number set above.
        if (dataSource[position].accType == "LITE") {
            holder.nameView.text = "LITE Account"
            holder.balanceView.text = "Balance : ₹ ${balance}"
            holder.balanceView.visibility = View.VISIBLE
        } else {
            holder.balanceView.visibility = View.GONE
        }

        if (dataSource[position].accEnabled != "Y") {
            holder.arrowView.visibility = View.GONE

            holder.imageView.alpha = 0.5f // Disabled effect for image
            holder.nameView.alpha = 0.5f // Disabled effect for name
        }else{
            holder.arrowView.visibility = View.VISIBLE

            holder.imageView.alpha = 1.0f // Full opacity for enabled image
            holder.nameView.alpha = 1.0f // Full opacity for enabled name
        }


        return view
    }

    /**
     * Returning false makes the list treat the row as not clickable, matching the dimmed look set
     * in getView.
     */
    override fun isEnabled(position: Int): Boolean {
        return dataSource[position].accEnabled == "Y" // Enable/disable based on accEnabled property
    }

    class ItemHolder(view: View) {
        val nameView: TextView = view.findViewById(R.id.acc_name)
        val imageView: ImageView = view.findViewById(R.id.acc_img)
        val balanceView:TextView= view.findViewById(R.id.list_lite_balance)
        val arrowView:ImageView=view.findViewById(R.id.list_item_arrow)
    }
}
