/*
 * Receives Firebase Cloud Messaging data messages, stores each new one in a MessageStore and shows
 * a system notification for it. onMessageReceived reads the "m" field and splits it into four
 * parts. The first part is a numeric reference, so a message whose reference is already stored is
 * neither saved nor shown again. It assigns UpiUtils.keyStoreHelper before calling
 * showNotification, which reads the unread count from that same store, broadcasts it locally and
 * picks the activity the notification opens. Both methods catch their exceptions and report them
 * only when AppConstants2.debugLogging is set.
 */
package com.braletec.plus.gui;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Date;
import java.util.Map;

import org.json.JSONObject;

import app.core.AppConstants2;
import app.core.AppLog;
import app.core.MessageStore;
import app.core.UpiUtils;

public class PushMessageService extends FirebaseMessagingService {
    /**
     * Set from the system service on every showNotification call and used there to create the
     * channel and post the notification.
     */
    public NotificationManager notificationManager;

    /**
     * Handles one data message; a missing "m" key makes getString throw, and the message is
     * dropped in the catch.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        try {
            Map<String, String> data = remoteMessage.getData();
            JSONObject jsonObject = new JSONObject(data);
            String msgm = jsonObject.getString("m");
            if (AppConstants2.debugLogging) {
                new StringBuilder().append("From: ").append(remoteMessage.getFrom());
                new StringBuilder().append("FCM MSG DATA: ").append(remoteMessage.getData());
                AppLog.log("From: " + remoteMessage.getFrom());
                AppLog.log("Message: " + msgm);

            }

            // A new store is bound to this service for each message and published through
            // UpiUtils.keyStoreHelper; showNotification depends on this assignment having happened
            // first.
            UpiUtils.keyStoreHelper = new MessageStore(this);
            // the message is split on ':' into reference, tag, a third field and the text
            String[] messages = new String[4];
            // i counts filled slots. Each pass before the last cuts the text up to the next ':'
            // into a trimmed slot and keeps the rest, and the last slot takes whatever remains,
            // colons included. For example, "42:INFO:x:Hi: all" gives "42", "INFO", "x" and "Hi:
            // all".
            int i = 0;
            int position = -1;
            while (!(i == messages.length)) {
                if (AppConstants2.debugLogging) {
                    AppLog.log("After message: " + msgm);
                }
                // With fewer than three colons indexOf returns -1 for a needed cut, so
                // substring(0, -1) throws and the message is dropped by the catch below.
                position = msgm.indexOf(":");
                if (i == messages.length - 1) {
                    messages[i] = msgm;
                    break;
                } else {
                    messages[i] = msgm.substring(0, position).trim();

                    i++;
                    msgm = msgm.substring(position + 1);
                }
            }

            // The first part must parse as a long, and non-numeric references throw
            // NumberFormatException into the catch. A reference already in the store skips both
            // storing and notifying.
            if (!UpiUtils.keyStoreHelper.hasReference(Long.parseLong(messages[0]))) {
                if (AppConstants2.debugLogging) {
                    AppLog.log("inside notification start");
                }
                // The stored text is trimmed while the notification gets it untrimmed; the third
                // part is the last argument and the current time in milliseconds is the stored
                // time.
                UpiUtils.keyStoreHelper.insertMessage(Long.parseLong(messages[0]), messages[1], messages[3].trim(), System.currentTimeMillis(), "0", messages[2]);
                showNotification(messages[3], messages[1], messages[0].trim());
                if (AppConstants2.debugLogging) {
                    AppLog.log("inside notification end");
                }
            }

            // By now msgm holds only the fourth part, so this logs the text, not the whole
            // message.
            if (AppConstants2.debugLogging) {
                AppLog.log("Complete Message " + msgm);
            }
        } catch (Exception ex) {
            if (AppConstants2.debugLogging) {
                AppLog.logError(ex);
                StringWriter sWriter = new StringWriter();
                PrintWriter pWriter = new PrintWriter(sWriter);
                ex.printStackTrace(pWriter);
                pWriter.flush();
                AppLog.logError(ex);
                AppLog.log(sWriter.toString());
            }
        }

    }

    /**
     * Posts one notification for a message. It broadcasts the unread count, then picks the target
     * activity by tag and count. Each of the three branches builds a builder and a PendingIntent
     * that the shared steps at the end complete.
     */
    public final void showNotification(String msg, String tag, String ref) {
        try {
            NotificationCompat.Builder mBuilder;
            notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
            // The ID is the current time in whole seconds modulo Integer.MAX_VALUE; for example
            // 1,700,000,000,500 ms gives 1,700,000,000. Two messages in the same second get the
            // same ID, so the later notification replaces the earlier one.
            int notifyID = (int) ((new Date().getTime() / 1000L) % Integer.MAX_VALUE);
            // Read after onMessageReceived inserted the message, so the count includes it. It is
            // broadcast through LocalBroadcastManager, with an action and extra key taken from
            // string resources, before the notification is built.
            int count = UpiUtils.keyStoreHelper.getUnreadCount();
            Intent intent = new Intent(getString(R.string.COUNT_UPDATED));
            intent.putExtra(getString(R.string.unread), count);
            LocalBroadcastManager.getInstance(this).sendBroadcast(
                    intent);
            if (AppConstants2.debugLogging) {
                AppLog.log("COunt " + count);
            }


            Bitmap notificationLargeIconBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_stat_notify_large);

            PendingIntent pendingIntent = null;
            // The tag is matched case-insensitively against this literal. This branch opens
            // SplashActivity with the message, tag, reference and a "Y" flag as extras, whatever
            // the unread count.
            if (tag.equalsIgnoreCase("UPICircle")) {


                Intent i = new Intent(this, SplashActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

                i.putExtra(getString(R.string.mess), msg);
                i.putExtra(getString(R.string.tag), tag);
                i.putExtra(getString(R.string.ref), ref);
                i.putExtra(getString(R.string.UpiCircleFlag), "Y");

                if (AppConstants2.debugLogging) {
                    new StringBuilder().append("Inside Intent Service\nref ").append(i.getStringExtra("ref")).append("\ntag ").append(i.getStringExtra("tag")).append("\nmessage ").append(i.getStringExtra("message"));
                    AppLog.log("Inside Intent Service\nref " + i.getStringExtra("ref") + "\ntag " + i.getStringExtra("tag") + "\nmessage " + i.getStringExtra("message"));
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    // The request code is notifyID, and FLAG_UPDATE_CURRENT gives each UPICircle
                    // notification this message's extras.
                    pendingIntent = PendingIntent.getActivity(this, notifyID /* Request code */, i,
                            PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
                } else {
                    pendingIntent = PendingIntent.getActivity(this, notifyID /* Request code */, i,
                            PendingIntent.FLAG_UPDATE_CURRENT);
                }

                mBuilder = new NotificationCompat.Builder(this, "CUB_mBank").setContentTitle(getString(R.string.mBank)).setStyle(new NotificationCompat.BigTextStyle()
                        .bigText(msg)).setContentText(msg)
                        .setGroup("UPI_CIRCLE")
                        .setContentIntent(pendingIntent)
                        .setSound(Settings.System.DEFAULT_NOTIFICATION_URI);

            } else {


                // With exactly one unread message the notification opens MessageActivity for that
                // message; otherwise MessageListActivity opens with no extras.
                if (count == 1) {
                    Intent i = new Intent(this, MessageActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

                    i.putExtra(getString(R.string.mess), msg);
                    i.putExtra(getString(R.string.tag), tag);
                    i.putExtra(getString(R.string.ref), ref);

                    if (AppConstants2.debugLogging) {
                        new StringBuilder().append("Inside Intent Service\nref ").append(i.getStringExtra("ref")).append("\ntag ").append(i.getStringExtra("tag")).append("\nmessage ").append(i.getStringExtra("message"));
                        AppLog.log("Inside Intent Service\nref " + i.getStringExtra("ref") + "\ntag " + i.getStringExtra("tag") + "\nmessage " + i.getStringExtra("message"));
                    }


                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        // Request code 0 and the same target make every notification from this
                        // branch share one PendingIntent, so FLAG_UPDATE_CURRENT leaves all of
                        // them carrying the latest message's extras.
                        pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, i,
                                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
                    } else {
                        pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, i,
                                PendingIntent.FLAG_UPDATE_CURRENT);
                    }

                    mBuilder = new NotificationCompat.Builder(this, "CUB_mBank").setContentTitle(getString(R.string.mBank)).setContentText(msg).setStyle(new NotificationCompat.BigTextStyle()
                            .bigText(msg)).setSound(Settings.System.DEFAULT_NOTIFICATION_URI);
                } else {
                    Intent i = new Intent(this, MessageListActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    if (AppConstants2.debugLogging) {
                        AppLog.log("Count more than 1");
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        // Apps targeting Android 12 (S) must state mutability on each
                        // PendingIntent, so FLAG_IMMUTABLE is passed here; this intent carries no
                        // extras, so nothing needs updating.
                        pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, i,
                                PendingIntent.FLAG_IMMUTABLE);
                    } else {
                        pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, i,
                                PendingIntent.FLAG_UPDATE_CURRENT);
                    }

                    mBuilder = new NotificationCompat.Builder(this, "CUB_mBank").setContentTitle(getString(R.string.mBank)).setContentText(msg).setStyle(new NotificationCompat.BigTextStyle()
                            .bigText(msg)).setSound(Settings.System.DEFAULT_NOTIFICATION_URI);

                }
            }

            // The steps from here apply to whichever of the three branches ran.
            mBuilder.setSmallIcon(R.drawable.n1);
            String CHANNEL_ID = "CUB_mBank";
            CharSequence name = "CUB mBank plus";
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            // Creating a channel whose ID already exists does not add a second one, so repeated
            // calls keep the one channel.
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, name, importance);
            notificationManager.createNotificationChannel(channel);
            mBuilder.setChannelId(CHANNEL_ID);

            // Applies the PendingIntent the branch chose, and auto-cancel removes the notification
            // when the user taps it.
            mBuilder.setContentIntent(pendingIntent);
            mBuilder.setAutoCancel(true);

            notificationManager.notify(notifyID, mBuilder.build());

        } catch (Exception ee) {
            // Errors are reported only with debug logging on; otherwise the notification is
            // skipped without any trace.
            if (AppConstants2.debugLogging) {
                AppLog.logError(ee);
                StringWriter sWriter = new StringWriter();
                PrintWriter pWriter = new PrintWriter(sWriter);
                AppLog.logError(ee);
                AppLog.log(sWriter.toString());
            }
        }
    }


}
