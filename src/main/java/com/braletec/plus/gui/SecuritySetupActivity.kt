/*
 * Finds installed launcher apps whose package names appear in UpiUtils.signatureKey and shows them
 * as a row of icons. A radio choice then opens one of two bottom sheets. One sheet sends the user
 * to the system app settings. The other stores a skip flag and the encrypted app list, then opens
 * AuthActivity.
 */
package com.braletec.plus.gui

import android.content.Context
import android.content.Intent
import android.content.pm.ResolveInfo
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson
import app.core.AesHelper
import app.core.AppEntry
import app.core.UpiUtils
import java.util.Locale

class SecuritySetupActivity : BaseActivity() {

    /**
     * Set in onCreate and read later by loadAppList when the login sheet's button is pressed.
     */
    private lateinit var data: List<AppDetails>
    private var adapter: AppAdapter? = null

    /**
     * Binds each AppDetails to one card_security row, showing its icon and label but not its
     * package name.
     */
    class AppAdapter(private val items: List<AppDetails>)
        : RecyclerView.Adapter<AppViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.card_security, parent, false)
            return AppViewHolder(view)
        }

        override fun onBindViewHolder(holder: AppViewHolder, position: Int) {
            val item = items[position]
            holder.appImage.setImageDrawable(item.image)
            holder.appNameView.text = item.appName
        }

        override fun getItemCount() = items.size
    }

    class AppViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val appImage: ImageView = itemView.findViewById(R.id.appImg)
        val appNameView: TextView = itemView.findViewById(R.id.appName)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        this.resetFontScale(resources.configuration)

        // Sets the window as secure, which keeps its content out of screenshots and non-secure
        // displays. This happens only when intentResult is exactly "Y".
        if (UpiUtils.intentResult == "Y") {
            window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
        }

        setContentView(R.layout.activity_file38)
        var recyclerView = findViewById<RecyclerView>(R.id.recyclerView)

        recyclerView.layoutManager = LinearLayoutManager(this).apply {
            orientation = LinearLayoutManager.HORIZONTAL
        }

        // The query returns one ResolveInfo per launchable activity, so an app with two launcher
        // activities is listed twice.
        val mainIntent = Intent(Intent.ACTION_MAIN, null).apply {
            addCategory(Intent.CATEGORY_LAUNCHER)
        }

        // Keep only launcher apps whose package is listed as a screen-share app
        val apps = packageManager.queryIntentActivities(mainIntent, 0)
        val screenShareApps = ArrayList<ResolveInfo>()
        for (app in apps) {
            // Package names are lowercased with the default locale before being checked against
            // signatureKey.
            if (UpiUtils.signatureKey.contains(app.activityInfo.packageName.lowercase(Locale.getDefault()))) {
                screenShareApps.add(app)
            }
        }
        // Empty when nothing matches; the row then shows nothing, but both sheets can still be
        // opened.
        data = screenShareApps.map { app ->

            val drawable = app.activityInfo.loadIcon(packageManager)
            val appName = app.loadLabel(packageManager).toString()
            val packageName = app.activityInfo.packageName

            AppDetails(drawable, appName, packageName)
        }

        adapter = AppAdapter(data)
        recyclerView.adapter = adapter

        val radioGroup = findViewById<RadioGroup>(R.id.radioGroup)

        findViewById<Button>(R.id.btnYes).setOnClickListener {
            // If no radio button is checked, checkedRadioButtonId is -1 and neither branch runs,
            // so the click does nothing.
            when (radioGroup.checkedRadioButtonId) {
                R.id.radioButton1 -> showUninstallSheet()
                R.id.radioButton2 -> showLoginSheet()
            }
        }
    }

    private fun showUninstallSheet() {
        val dialog = BottomSheetDialog(this)
        val view: View = layoutInflater.inflate(R.layout.activity_security_yes, null)
        dialog.setContentView(view)
        view.findViewById<Button>(R.id.btnUninstall).setOnClickListener {
            dialog.cancel()
            // The dialog is cancelled first, so it is no longer showing when the user comes back
            // from the app list.
            startActivity(Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS))
        }
        dialog.show()
    }

    private fun showLoginSheet() {
        val dialog = BottomSheetDialog(this)
        val view: View = layoutInflater.inflate(R.layout.activity_security_no, null)
        dialog.setContentView(view)
        view.findViewById<Button>(R.id.btnLogin).setOnClickListener {
            dialog.cancel()
            val sharedPreferences = getSharedPreferences(getString(R.string.PREF_FILE_NAME_DETECT), Context.MODE_PRIVATE)
            val editor = sharedPreferences.edit()
            editor.putBoolean("pref_detect_skip_flag", true)
            val gson = Gson()
            // loadAppList runs while this argument is built, so it reads the previously stored
            // list before the new value replaces it. The saved result is the detected apps
            // followed by the old list, with no duplicate removal.
            editor.putString(getString(R.string.PREF_FILE_NAME_DETECT_APP_LIST), AesHelper.encryptGcmHex(getString(R.string.defaultKey),getString(R.string.defaultIv),gson.toJson(loadAppList())))
            editor.apply()
            // finish removes this screen, so pressing back in AuthActivity does not return here.
            startActivity(Intent(this, AuthActivity::class.java))
            finish()
        }
        dialog.show()
    }

    // Detected apps followed by the list already stored in the encrypted preferences
    private fun loadAppList(): ArrayList<AppEntry> {
        val appEntries = ArrayList<AppEntry>()
        for (app in data) {
            // Each detected app becomes an entry keyed by its package name lowercased with the
            // root locale; the other fields are fixed as shown.
            appEntries.add(AppEntry(app.packageName.lowercase(Locale.ROOT), app.appName, "Y", false, ""))
        }
        val sharedPreferences = getSharedPreferences(getString(R.string.PREF_FILE_NAME_DETECT), Context.MODE_PRIVATE)
        val gson = Gson()
        // When nothing is stored yet, the fallback is an encrypted empty JSON list. It decrypts to
        // an empty list, so only the detected apps are returned.
        val appListJson = gson.fromJson<ArrayList<AppEntry>>(
            AesHelper.decryptGcm(getString(R.string.defaultKey),getString(R.string.defaultIv),sharedPreferences.getString(getString(R.string.PREF_FILE_NAME_DETECT_APP_LIST),
                AesHelper.encryptGcmHex(getString(R.string.defaultKey),getString(R.string.defaultIv),gson.toJson(ArrayList<AppEntry>())))),
            AppListTypeToken().type
        )
        appEntries.addAll(appListJson)
        return appEntries
    }
}
