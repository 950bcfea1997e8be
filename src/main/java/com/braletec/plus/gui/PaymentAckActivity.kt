/*
 * Shows the result of a payment from a JSON response held in UpiUtils.payerMobile. onCreate parses
 * it with Gson into PaymentResponse2 and copies the first payee entry into string fields. It then
 * calls updateStatusUi, which picks the header, icons and colours from errmsg or errCode, and
 * either fills the text views through showPaymentDetails or opens an error dialog. The share and
 * download icons both turn the scroll view into a bitmap with captureView: share writes a cached
 * PNG and sends it through a FileProvider URI, while download inserts a JPEG into MediaStore. The
 * dialog and back handlers reset shared UpiUtils flags before the screen finishes.
 */
package com.braletec.plus.gui

import android.Manifest
import android.app.AlertDialog
import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import com.google.gson.Gson
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import org.json.JSONObject
import app.core.AppConstants2
import app.core.AppLog
import app.core.UpiUtils

class PaymentAckActivity : BaseActivity(), Listener {

    lateinit var toolbar: Toolbar
    lateinit var imgHome: ImageView
    private lateinit var viewLess: TextView
    private lateinit var viewMore: TextView
    private lateinit var imgExit: ImageView
    private lateinit var payAmtLayout: ConstraintLayout
    private lateinit var payAmountText: TextView
    private lateinit var statusView: TextView
    private lateinit var remarksText: TextView
    private lateinit var txnIdText: TextView
    private lateinit var benAddrText: TextView
    private lateinit var remAddrText: TextView
    private lateinit var benTypeText: TextView
    private lateinit var payDateText: TextView
    private lateinit var refnumberText: TextView
    private lateinit var refNumberLayout: ConstraintLayout
    private lateinit var statusLayout: ConstraintLayout
    private lateinit var paymentFailureHead: TextView
    private lateinit var statusSuccessText: TextView
    private lateinit var remarksLayout: ConstraintLayout
    private lateinit var transactionIDLayout: ConstraintLayout
    private lateinit var beneficiaryAddrLayout: ConstraintLayout
    private lateinit var remitterAddrLayout: ConstraintLayout
    private lateinit var beneficiaryTypeLayout: ConstraintLayout
    private lateinit var paymentDateLayout: ConstraintLayout
    private lateinit var statusSuccessLayout: ConstraintLayout
    private lateinit var statusFailureLayout: ConstraintLayout
    private lateinit var downloadIcon: ImageView
    private lateinit var payment_ack_icon_1: ImageView
    private lateinit var payment_ack_icon_2: ImageView
    private lateinit var payment_ack_icon_3: ImageView
    private lateinit var ackLine1: View
    private lateinit var ackLine2: View
    private lateinit var paymentSuccessIcon: ImageView
    private lateinit var shareIcon: ImageView
    private lateinit var backIcon: ImageView
    private lateinit var scrollView: ScrollView
    private lateinit var topbarAckLayout: ConstraintLayout

    /**
     * Assigned in onCreate before updateStatusUi reads it; any read before that assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mResPonseObj: PaymentResponse2
    /**
     * Both lists start empty so the size checks below work when the response has no arrays. They
     * are replaced only by non-empty lists from the response, so the !! reads in this class find a
     * list.
     */
    private var detailList: ArrayList<PaymentResponse>? = ArrayList()
    private var statusItems: ArrayList<PayerPaymentResponse>? = ArrayList()
    /**
     * These fields are filled with .toString() on nullable properties, so a missing value becomes
     * the text "null", not "". showPaymentDetails hides a view only for "", so a null source value
     * reaches the screen as the word null.
     */
    private var amount: String = ""
    private var refNumber: String = ""
    private var status: String = ""
    private var remarks: String = ""
    private var txnId: String = ""
    private var benAddress: String = ""
    private var remAddress: String = ""
    private var benType: String = ""
    private var payDate: String = ""
    private var responseMessage: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        // The layout must be set before any findViewById call below, or those calls return null
        // and the lateinit assignments fail.
        setContentView(R.layout.qr_native_acknowledge)

        // These UpiUtils values are global and shared with other screens; they are reset every
        // time this screen is created.
        UpiUtils.isDebuggable = false
        UpiUtils.missedCallFlag = "N"
        UpiUtils.voiceOtpFlag = "N"
        UpiUtils.smsFlag = "N"
        UpiUtils.promoFlag = "N"
        UpiUtils.otpRequestId = ""

        toolbar = findViewById(R.id.toolbar)
        toolbar.visibility = View.VISIBLE
        imgHome = findViewById(R.id.home)
        paymentSuccessIcon = findViewById(R.id.payment_success_icon)
        imgHome.visibility = View.GONE
        viewLess = findViewById(R.id.view_less_btn)
        viewMore = findViewById(R.id.view_more_btn)
        ackLine1 = findViewById(R.id.pay_status_line_1)
        ackLine2 = findViewById(R.id.pay_status_line_2)
        payAmtLayout = findViewById(R.id.pay_amt_layout)
        imgExit = findViewById(R.id.exit)
        payment_ack_icon_1 = findViewById(R.id.payment_success_sub_icon_1)
        payment_ack_icon_2 = findViewById(R.id.payment_success_sub_icon_2)
        payment_ack_icon_3 = findViewById(R.id.payment_success_sub_icon_3)
        payAmountText = findViewById(R.id.pay_amt)
        refnumberText = findViewById(R.id.ref_no)
        remarksText = findViewById(R.id.remark)
        statusView = findViewById(R.id.status)
        txnIdText = findViewById(R.id.trans_id)
        benTypeText = findViewById(R.id.bene_type)
        benAddrText = findViewById(R.id.bene_addr)
        remAddrText = findViewById(R.id.rem_addr)
        payDateText = findViewById(R.id.pay_date)
        refNumberLayout = findViewById(R.id.ref_no_layout)
        statusLayout = findViewById(R.id.status_layout)
        paymentFailureHead = findViewById(R.id.payment_failure_head)
        statusSuccessText = findViewById(R.id.payment_success_head)
        remarksLayout = findViewById(R.id.remark_layout)
        transactionIDLayout = findViewById(R.id.trans_id_layout)
        beneficiaryAddrLayout = findViewById(R.id.bene_addr_layout)
        remitterAddrLayout = findViewById(R.id.rem_addr_layout)
        beneficiaryTypeLayout = findViewById(R.id.bene_type_layout)
        paymentDateLayout = findViewById(R.id.pay_date_layout)
        statusFailureLayout = findViewById(R.id.payment_failure_layout)
        statusSuccessLayout = findViewById(R.id.payment_success_layout)
        shareIcon = findViewById(R.id.share_icon)
        downloadIcon = findViewById(R.id.download_icon)
        backIcon = findViewById(R.id.back_button)
        scrollView = findViewById(R.id.scroll_view)
        topbarAckLayout = findViewById(R.id.topbar_ack)

        // UpiUtils.payerMobile must hold a JSON object whose key, named by the R.string.output
        // resource, holds the response JSON text. JSONObject and getString throw JSONException on
        // bad input or a missing key, and nothing here catches it.
        var responseMsg = JSONObject(UpiUtils.payerMobile)
        var response1 =responseMsg.getString(getString(R.string.output))
        // Gson fills fields by name and leaves absent ones null, which is why every read of the
        // response below goes through ?.
        mResPonseObj = Gson().fromJson(response1,PaymentResponse2::class.java)

        // statusItems and detailList keep their empty defaults unless their arrays have entries.
        // detailList is taken from arrayresponse when that array has entries.
        if((mResPonseObj.response?.arrayresponsePayer?.size ?: 0)>0){
            statusItems = mResPonseObj.response?.arrayresponsePayer
        }
        if((mResPonseObj.response?.arrayresponse?.size ?: 0)>0) {
            detailList = mResPonseObj.response?.arrayresponse
        }
        // Only the first payee entry feeds the summary fields; with an empty list they all stay
        // "".
        if (detailList!!.size > 0) {
            amount = detailList!![0]?.paymentAmount.toString()
            txnId = detailList!![0]?.transId.toString()
            benAddress = detailList!![0]?.payeeAddress.toString()
            benType = detailList!![0]?.payeeType.toString()
            remAddress = detailList!![0]?.payerAddress.toString()
            refNumber = detailList!![0]?.txnRefNo.toString()
        }

        // Either way status takes the top-level errmsg. Some branches of updateStatusUi replace it
        // before it is shown.
        if (detailList!!.size > 0) {
            status = mResPonseObj.response?.errmsg.toString()
        }
        else{
            status = mResPonseObj.response?.errmsg.toString()
        }

        // The first payee entry's paymentRemarks is used only when the top-level value is exactly
        // "". A null top-level value has already become "null" and so skips this fallback.
        remarks = mResPonseObj.response?.paymentRemarks.toString()
        if(remarks ==  "") {
            if (detailList!!.size > 0 && mResPonseObj.response?.arrayresponse?.get(0)?.paymentRemarks!="") {
                remarks = mResPonseObj.response?.arrayresponse?.get(0)?.paymentRemarks.toString()
            }
        }
        // The payment date and result come from the top-level response, not from the array
        // entries.
        payDate = mResPonseObj.response?.paymentDate.toString()
        responseMessage = mResPonseObj.response?.result.toString()
        // Must run after every field above is set, because each branch passes those fields to
        // showPaymentDetails.
        updateStatusUi()

        // The five detail rows start collapsed, the same state hideDetails produces; view-more
        // reveals them.
        paymentDateLayout.visibility = View.GONE
        beneficiaryTypeLayout.visibility = View.GONE
        remitterAddrLayout.visibility = View.GONE
        beneficiaryAddrLayout.visibility = View.GONE
        transactionIDLayout.visibility = View.GONE

        viewLess.setOnClickListener {

            hideDetails(it)
        }
        viewMore.setOnClickListener {

            showDetails(it)
        }
        imgExit.setOnClickListener {

            onExitClicked(it)
        }
        shareIcon.setOnClickListener {

            onShareClicked(it)
        }
        downloadIcon.setOnClickListener {

            onDownloadClicked(it)
        }
        backIcon.setOnClickListener {

            onBackClicked(it)
        }
    }

    override fun onEvent(event: String) {
        TODO("Not yet implemented")
    }

    /**
     * Hides the five detail rows and shows the view-more button again. The view-less button keeps
     * whatever visibility it already has.
     */
    private fun hideDetails(view: View) {

        paymentDateLayout.visibility = View.GONE
        beneficiaryTypeLayout.visibility = View.GONE
        remitterAddrLayout.visibility = View.GONE
        beneficiaryAddrLayout.visibility = View.GONE
        transactionIDLayout.visibility = View.GONE
        viewMore.visibility = View.VISIBLE
    }

    /**
     * Reveals the detail rows and hides the clicked view. Only the view-more listener calls this,
     * so that button disappears until hideDetails restores it.
     */
    private fun showDetails(view: View) {

        paymentDateLayout.visibility = View.VISIBLE
        beneficiaryTypeLayout.visibility = View.VISIBLE
        remitterAddrLayout.visibility = View.VISIBLE
        beneficiaryAddrLayout.visibility = View.VISIBLE
        transactionIDLayout.visibility = View.VISIBLE
        view.visibility = View.GONE
    }

    private fun onExitClicked(view: View) {

        showLogoutDialog()
    }

    /**
     * The bitmap takes its height and width from the scroll view's first child, the scrolled
     * content, not from the scroll view's own bounds.
     */
    private fun onShareClicked(view: View) {

        val bitmap = captureView(scrollView, scrollView.getChildAt(0).height, scrollView.getChildAt(0).width)
        shareBitmap(bitmap)
    }

    private fun onDownloadClicked(view: View) {

        // Below Android Q, writing to shared storage needs WRITE_EXTERNAL_STORAGE. If it is
        // missing, the request uses code 19 and onRequestPermissionsResult resumes the save. From
        // Q on, the MediaStore insert runs directly.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 19)
        }
        else {
            saveScreenshot()
        }
    }

    /**
     * The back icon calls setResult(RESULT_OK) and clears only isNetworkAvailable. The system back
     * path in onBackPressed also clears other flags and calls setResult(RESULT_CANCELED).
     */
    private fun onBackClicked(view: View) {

        UpiUtils.isNetworkAvailable = false
        setResult(RESULT_OK)
        finish()
    }

    /**
     * OK button of the dialog from showErrorDialog3. The dialog cannot be cancelled otherwise, so
     * this is the only way out, and it closes the screen with RESULT_OK.
     */
    private fun onErrorDismissed(view: View) {

        alertDialog.cancel()
        UpiUtils.otpRequestId = ""
        setResult(RESULT_OK)
        finish()
    }

    /**
     * Yes button of the exit dialog. It leaves only when isNetworkAvailable or isBioRegistered is
     * set; onBackPressed then clears both and finishes. When both are false, only the dialog
     * closes.
     */
    private fun onLogoutConfirmed(view: View) {

        alertDialog.cancel()
        try {
            if (UpiUtils.isNetworkAvailable || UpiUtils.isBioRegistered) {
                onBackPressed()
            }
        }
        catch (ex: Exception) {
            AppLog.logError(ex)
        }
    }

    private fun onLogoutCancelled(view: View) {

        alertDialog.cancel()
    }

    /**
     * Builds the file name from the current time, e.g. at 1700000000000 ms the name is
     * IMG_1700000000000 followed by the text of the cubmbank string resource. The JPEG goes into
     * MediaStore images.
     */
    private fun saveScreenshot() {
        try {
            val bitmap = captureView(scrollView, scrollView.getChildAt(0).height, scrollView.getChildAt(0).width)
            val relativeLocation = Environment.DIRECTORY_PICTURES+ File.separator+getString(com.braletec.plus.gui.R.string.CUBmBank)
            val fileName = "IMG_" + System.currentTimeMillis() + getString(com.braletec.plus.gui.R.string.cubmbank)
            val contentValues = ContentValues()
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
            // RELATIVE_PATH exists as a MediaStore column only from Android Q, so older versions
            // store the row at the default images location.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, relativeLocation)
            }
            // Only IOException is caught. A null URI or output stream hits the !! operators and
            // throws NullPointerException, which propagates out of this method.
            val uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
            val fos = contentResolver.openOutputStream(uri!!)
            // Quality 100 asks the JPEG encoder for the least compression.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos!!)
            fos.flush()
            fos.close()
            Toast.makeText(applicationContext, getString(com.braletec.plus.gui.R.string.SavedSuccessfully) + " " + relativeLocation + File.separator + fileName, Toast.LENGTH_LONG).show()
        }
        catch (exception: IOException) {
            Toast.makeText(applicationContext, getString(R.string.error), Toast.LENGTH_LONG).show()
            if (AppConstants2.debugLogging) {
                AppLog.logError(exception)
            }
        }
    }

    /**
     * Reacts only to code 19 from onDownloadClicked. It re-checks the permission itself instead of
     * reading grantResults; if the permission was denied, nothing happens.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 19) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                saveScreenshot()
            }
        }
    }

    /**
     * Each value is shown, or its text view is hidden when it is exactly "". Only the text view is
     * hidden, not its surrounding row layout. Nothing here sets a view back to VISIBLE, so a view
     * hidden once stays hidden on later calls. For example, amt "250.00" is shown as "₹ 250.00".
     */
    private fun showPaymentDetails( amt: String, refNo: String, status: String, remarks: String, txnId: String, benAddr: String, remAddr: String, benType: String, payDate: String) {

        if (amt == "") {
            payAmountText.visibility = View.GONE
        }
        else {
            payAmountText.text = "\u20B9 " + amt
        }
        if (remarks == "") {
            remarksText.visibility = View.GONE
        }
        else {
            remarksText.text = remarks
        }
        if (refNo == "") {
            refnumberText.visibility = View.GONE
        }
        else {
            refnumberText.text = refNo
        }
        if (status == "") {
            statusView.visibility = View.GONE
        }
        else {
            statusView.text = status
        }
        if (txnId == "") {
            txnIdText.visibility = View.GONE
        }
        else {
            txnIdText.text = txnId
        }
        if (benAddr == "") {
            benAddrText.visibility = View.GONE
        }
        else {
            benAddrText.text = benAddr
        }
        if (remAddr == "") {
            remAddrText.visibility = View.GONE
        }
        else {
            remAddrText.text = remAddr
        }
        if (benType == "") {
            benTypeText.visibility = View.GONE
        }
        else {
            benTypeText.text = benType
        }
        if (payDate == "") {
            payDateText.visibility = View.GONE
        }
        else {
            payDateText.text = payDate
        }
    }

    /**
     * Branches are tried in order and the first match wins. errmsg is compared ignoring case, so
     * "success" takes the first branch. The errCode branches are reached only when errmsg matches
     * none of SUCCESS, PARTIAL, DEEMED, PENDING, INITIATED, TIMEOUT or FAILURE.
     */
    private fun updateStatusUi() {

        when {

            mResPonseObj.response?.errmsg.equals("SUCCESS", true) -> {

                if ((detailList == null) || (statusItems == null)) {
                    return
                }
                // Success visuals: all three step icons use the success drawable, and both
                // connector lines turn green.
                statusSuccessText.text = getString(R.string.QR_NATIVE_PAYMENTSTATUS_SUCCESS)
                payment_ack_icon_1.setImageResource(R.drawable.upi_pay_success)
                payment_ack_icon_2.setImageResource(R.drawable.upi_pay_success)
                payment_ack_icon_3.setImageResource(R.drawable.upi_pay_success)
                ackLine1.setBackgroundColor(getColor(R.color.upi_ack_green))
                ackLine2.setBackgroundColor(getColor(R.color.upi_ack_green))
                statusFailureLayout.visibility = View.INVISIBLE
                statusSuccessLayout.visibility = View.VISIBLE
                showPaymentDetails(amount, refNumber, status, remarks, txnId, benAddress, remAddress,
                        benType, payDate)
            }
            mResPonseObj.response?.errmsg.equals("PARTIAL", true) -> {

                statusSuccessText.text = getString(R.string.QR_NATIVE_PAYMENTSTATUS_PARTIALSUCCESS)
                statusFailureLayout.visibility = View.INVISIBLE
                statusSuccessLayout.visibility = View.VISIBLE
                payment_ack_icon_1.setImageResource(R.drawable.upi_pay_success)
                payment_ack_icon_2.setImageResource(R.drawable.upi_pay_success)
                payment_ack_icon_3.setImageResource(R.drawable.upi_pay_success)
                ackLine1.setBackgroundColor(getColor(R.color.upi_ack_green))
                ackLine2.setBackgroundColor(getColor(R.color.upi_ack_green))
                showPaymentDetails(amount, refNumber, status, remarks, txnId, benAddress, remAddress,
                    benType, payDate)
            }
            mResPonseObj.response?.errmsg.equals("DEEMED", true) -> {

                statusSuccessText.text = getString(R.string.QR_NATIVE_PAYMENTSTATUS_SUCCESS)
                statusFailureLayout.visibility = View.INVISIBLE
                statusSuccessLayout.visibility = View.VISIBLE
                payment_ack_icon_1.setImageResource(R.drawable.upi_pay_success)
                payment_ack_icon_2.setImageResource(R.drawable.upi_pay_success)
                payment_ack_icon_3.setImageResource(R.drawable.upi_pay_success)
                ackLine1.setBackgroundColor(getColor(R.color.upi_ack_green))
                ackLine2.setBackgroundColor(getColor(R.color.upi_ack_green))
                showPaymentDetails(amount, refNumber, status, remarks, txnId, benAddress, remAddress,
                    benType, payDate)
            }
            mResPonseObj.response?.errmsg.equals("PENDING", true) ||
                    mResPonseObj.response?.errmsg.equals("INITIATED", true) -> {

                // Pending uses a literal header and is the only branch that recolours the header
                // text. The icons show the first step done, the second pending and the third
                // blank; the first line is orange and the second grey.
                statusSuccessText.text = "Pending"
                statusSuccessText.setTextColor(getColor(R.color.orange4))
                statusFailureLayout.visibility = View.INVISIBLE
                statusSuccessLayout.visibility = View.VISIBLE
                payment_ack_icon_1.setImageResource(R.drawable.upi_pay_success)
                payment_ack_icon_2.setImageResource(R.drawable.upi_pay_pending)
                payment_ack_icon_3.setImageResource(R.drawable.upi_pending_blank)
                ackLine1.setBackgroundColor(getColor(R.color.orange4))
                ackLine2.setBackgroundColor(getColor(R.color.font_grey_dark))
                showPaymentDetails(amount, refNumber, status, remarks, txnId, benAddress, remAddress,
                        benType, payDate)
            }
            // Only the header text changes here; layout visibility, icons and line colours keep
            // their values from the layout. statusView is overwritten after showPaymentDetails,
            // which would otherwise leave status in it. If status was "", the view stays hidden
            // despite the new text.
            mResPonseObj.response?.errmsg.equals("TIMEOUT", true) -> {

                statusSuccessText.text = getString(R.string.QR_NATIVE_PAYMENTSTATUS_TIMEOUT)
                showPaymentDetails(amount, refNumber, status, remarks, txnId, benAddress, remAddress,
                        benType, payDate)
                statusView.text = mResPonseObj.response?.timeoutmsgalert
            }
            // The error dialog opens when the payer array is empty, or when it has entries but the
            // payee array is empty. The details are filled in every case, behind the dialog.
            mResPonseObj.response?.errmsg.equals("FAILURE", true) -> {
                if(statusItems!!.size >0) {
                    if (detailList!!.size <= 0) {
                        showErrorDialog3(mResPonseObj.response?.errmsg)
                    }
                } else{
                    showErrorDialog3(mResPonseObj.response?.errmsg)
                }
                if(statusItems!!.size >0) {
                    // When the payer leg reports SUCCESS, status is rewritten from the first payee
                    // entry. If that entry's errmsg contains "SUCCESS" (case-sensitive), status
                    // becomes the failure string. Otherwise it becomes that errmsg, so "DECLINED"
                    // is shown as DECLINED. A null payee errmsg gives null != -1, which also picks
                    // the failure string.
                    if ( mResPonseObj.response?.arrayresponsePayer?.get(0)?.errmsg.equals("SUCCESS",true)) {
                        if (detailList!!.size >0){
                            if(mResPonseObj.response?.arrayresponse?.get(0)?.errmsg?.indexOf("SUCCESS") != -1){
                                status =getString(R.string.QR_NATIVE_PAYMENTSTATUS_FAILURE)
                            }else{
                                status =  mResPonseObj.response?.arrayresponse?.get(0)?.errmsg.toString()
                            }
                        }
                        showPaymentDetails( amount, refNumber, status, remarks, txnId, benAddress, remAddress, benType, payDate)
                    } else {
                        showPaymentDetails(
                            amount,
                            refNumber,
                            status,
                            remarks,
                            txnId,
                            benAddress,
                            remAddress,
                            benType,
                            payDate
                        )
                    }
                }else{
                    showPaymentDetails(
                        amount,
                        refNumber,
                        status,
                        remarks,
                        txnId,
                        benAddress,
                        remAddress,
                        benType,
                        payDate
                    )
                }
            }
            // For these error codes only the error dialog is shown; the detail views keep their
            // layout values.
            mResPonseObj.response?.errCode.equals("FL", true) ||
                    mResPonseObj.response?.errCode.equals("381", true)||
                    mResPonseObj.response?.errCode.equals("602", true)||
                    mResPonseObj.response?.errCode.equals("385", true)||
                    mResPonseObj.response?.errCode.equals("600", true) -> {
                showErrorDialog3(mResPonseObj.response?.errmsg)
            }
            mResPonseObj.response?.errCode.equals("Z9", true) -> {
                showErrorDialog3(mResPonseObj.response?.errmsg)
            }
            else -> {
                // Reached only when errmsg matched no status above and errCode matched no code. A
                // null errmsg goes through the leg checks below; any other unrecognised errmsg
                // just fills the details.
                if (mResPonseObj.response?.errmsg == null) {
                    // Payer and payee legs both succeeded
                    if(statusItems!!.size >0) {
                        if ( mResPonseObj.response?.arrayresponsePayer?.get(0)?.errmsg.equals("SUCCESS",true)) {
                            if (detailList!!.size >0){
                                if (mResPonseObj.response?.arrayresponse?.get(0)?.errmsg.equals("SUCCESS",true)) {
                                    showPaymentDetails( amount, refNumber, status, remarks, txnId, benAddress, remAddress, benType, payDate)
                                    return
                                }
                            }
                        }
                    }
                    // Reached when the first check did not return, for example when the payer
                    // array is empty. One payee entry with SUCCESS is not enough here; the
                    // arrayresponse size must be at least 2 to show the full success visuals.
                    if (detailList!!.size >0) {
                        if (mResPonseObj.response?.arrayresponse?.get(0)?.errmsg.equals("SUCCESS",true)) {
                            if (mResPonseObj.response?.arrayresponse?.size!! > 1) {
                                statusSuccessText.text = getString(R.string.QR_NATIVE_PAYMENTSTATUS_SUCCESS)
                                statusFailureLayout.visibility = View.INVISIBLE
                                statusSuccessLayout.visibility = View.VISIBLE
                                payment_ack_icon_1.setImageResource(R.drawable.upi_pay_success)
                                payment_ack_icon_2.setImageResource(R.drawable.upi_pay_success)
                                payment_ack_icon_3.setImageResource(R.drawable.upi_pay_success)
                                ackLine1.setBackgroundColor(getColor(R.color.upi_ack_green))
                                ackLine2.setBackgroundColor(getColor(R.color.upi_ack_green))
                                showPaymentDetails( amount, refNumber, status, remarks, txnId, benAddress, remAddress, benType, payDate)
                                return
                            }
                        }
                    }
                    // The payer leg succeeded but the payee leg did not equal SUCCESS. A payee
                    // errmsg that contains "SUCCESS" without equalling it, or a null one, gives
                    // the not-processed status. Any other text becomes the status itself.
                    if(statusItems!!.size >0) {
                        if ( mResPonseObj.response?.arrayresponsePayer?.get(0)?.errmsg.equals("SUCCESS",true)) {
                            if (detailList!!.size >0){
                                if(mResPonseObj.response?.arrayresponse?.get(0)?.errmsg?.indexOf("SUCCESS") != -1){
                                    status =getString(R.string.QR_NATIVE_PAYMENTSTATUS_NOTPROCESS)
                                    showPaymentDetails( amount, refNumber, status, remarks, txnId, benAddress, remAddress, benType, payDate)
                                    return
                                }
                            }
                            if (detailList!!.size >0){
                                status =  mResPonseObj.response?.arrayresponse?.get(0)?.errmsg.toString()
                            }
                            showPaymentDetails( amount, refNumber, status, remarks, txnId, benAddress, remAddress, benType, payDate)
                            return
                        }
                    }
                    // The remaining case is a payer array that is empty or not SUCCESS; the
                    // payer's errmsg, if there is an entry, becomes the status.
                    if(statusItems!!.size >0) {
                        status =  mResPonseObj.response?.arrayresponsePayer?.get(0)?.errmsg.toString()
                    }
                    showPaymentDetails(
                        amount,
                        refNumber,
                        status,
                        remarks,
                        txnId,
                        benAddress,
                        remAddress,
                        benType,
                        payDate
                    )
                }
                else{
                    showPaymentDetails(amount, refNumber, status, remarks, txnId, benAddress, remAddress,
                            benType, payDate)
                }
            }
        }
    }

    /**
     * The image goes to cacheDir/images/image.png, and each share overwrites the previous one.
     * FileProvider.getUriForFile needs the fileprovider resource to match a declared provider
     * authority whose paths cover that folder, or it throws. Every exception here is caught and at
     * most logged.
     */
    private fun shareBitmap(bitmap: Bitmap) {
        try {
            val imageFolder = File(cacheDir, "images")
            imageFolder.mkdirs()
            val file: File
            val imagePath = FileOutputStream("$imageFolder/image.png")
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, imagePath)
            imagePath.close()
            file = File(cacheDir, "images")
            val newFile = File(file, "image.png")
            val contentUri = FileProvider.getUriForFile(this, getString(R.string.fileprovider), newFile)
            val shareIntent = Intent()
            shareIntent.action = Intent.ACTION_SEND
            // The read-URI grant lets the chosen receiving app open the content URI without
            // storage permission.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri)
            shareIntent.type = "image/*"
            startActivity(Intent.createChooser(shareIntent, "Share Using"))
        }
        catch (exception: Exception) {
            if (AppConstants2.debugLogging) {
                AppLog.logError(exception)
            }
        }
    }

    /**
     * Opens a non-cancelable error dialog whose only button finishes the screen. The dialog is
     * stored in alertDialog, so the cancel calls in the handlers act on the most recently shown
     * dialog. A null message gives an empty TextView.
     */
    private fun showErrorDialog3(message: String?) {
        val builder = AlertDialog.Builder(this)
        val inflater = layoutInflater
        val dialogView = inflater.inflate(R.layout.alertmpin, null)
        builder.setCancelable(false)
        val headerView = dialogView.findViewById<TextView>(R.id.textView).apply {
            text = getString(R.string.error)
        }
        val messageView = dialogView.findViewById<TextView>(R.id.alertmsg).apply {
            text = message
        }
        val buttonView = dialogView.findViewById<Button>(R.id.btnNo).apply {
            text = getString(R.string.STR_MessageOK)
            setOnClickListener {
                onErrorDismissed(it)
            }
        }
        alertDialog = builder.create().apply {
            setView(dialogView, 0, 0, 0, 0)
            show()
        }
    }

    /**
     * Opens a non-cancelable Yes/No dialog, so only its buttons close it. When
     * AppConstants2.appEnabled is set, FLAG_SECURE keeps the dialog window out of screenshots and
     * screen recordings.
     */
    private fun showLogoutDialog() {
        UpiUtils.isRestartNeeded = false
        val builder = AlertDialog.Builder(this)
        val inflater = layoutInflater
        val dialogView = inflater.inflate(R.layout.customalert, null)
        builder.setCancelable(false)
        val headerView = dialogView.findViewById<TextView>(R.id.textView).apply {
            text = getString(R.string.logout)
        }
        val messageView = dialogView.findViewById<TextView>(R.id.alertmsg).apply {
            text = getString(R.string.exit_msg)
        }
        val buttonYes = dialogView.findViewById<Button>(R.id.btnYes).apply {
            text = getString(R.string.yes)
            setOnClickListener {
                onLogoutConfirmed(it)
            }
        }
        val buttonNo = dialogView.findViewById<TextView>(R.id.btnNo).apply {
            text = getString(R.string.no)
            setOnClickListener {
                onLogoutCancelled(it)
            }
        }
        alertDialog = builder.create().apply {
            setView(dialogView, 0, 0, 0, 0)
            if (AppConstants2.appEnabled) {
                window!!.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
            }
            show()
        }
    }

    /**
     * Runs the default back handling first, then clears the OTP request id and both flags and
     * calls setResult(RESULT_CANCELED) and finish.
     */
    override fun onBackPressed() {

        super.onBackPressed()
        UpiUtils.otpRequestId = ""
        UpiUtils.isNetworkAvailable = false
        UpiUtils.isBioRegistered = false
        setResult(RESULT_CANCELED)
        finish()
    }
}

/**
 * Note the argument order: height comes before width, while createBitmap takes width first.
 * createBitmap throws IllegalArgumentException when either size is zero, for example when the
 * content has not been laid out. ARGB_8888 uses 4 bytes per pixel, so 1080 × 3000 takes about
 * 12.96 MB.
 */
fun captureView(view: View, height: Int, width: Int): Bitmap {
    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    val backgroundDrawable = view.background
    // The view's background is painted first, or white when it has none, so uncovered areas are
    // not left transparent in the JPEG or PNG; the view then draws over it at the canvas origin.
    if (backgroundDrawable != null) {
        backgroundDrawable.draw(canvas)
    }
    else {
        canvas.drawColor(Color.WHITE)
    }
    view.draw(canvas)
    return bitmap
}
