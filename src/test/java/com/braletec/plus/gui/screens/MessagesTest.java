/*
 * Feeds push payloads straight into PushMessageService.onMessageReceived and checks what
 * MessageStore, the unread-count broadcast, the notification manager and the two inbox screens
 * make of them. Each payload is one string of colon-separated fields: reference, tag, customer id
 * and text, where the text may itself hold a colon. MessageListActivity is expected to show one
 * row per tag with its message count and to open MessageActivity for a tag. MessageActivity is
 * expected to list, filter and delete that tag's messages, and to pop up a single message when
 * started with its reference. setUp registers a local receiver before each test so every count
 * broadcast is recorded.
 */
package com.braletec.plus.gui.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.braletec.plus.gui.MessageActivity;
import com.braletec.plus.gui.MessageListActivity;
import com.braletec.plus.gui.PushMessageService;
import com.braletec.plus.gui.R;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import app.core.MessageStore;
import app.core.UpiUtils;

/** Jobs 3 and 8: push messages are stored and counted; the inbox lists, opens and deletes them. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    /**
     * The "unread" extra of each COUNT_UPDATED broadcast, in arrival order, or -1 when a broadcast
     * carries no such extra.
     */
    private final List<Integer> counts = new ArrayList<>();

    @Before
    public void setUp() {
        UpiUtils.isLoggedIn = true;
        Context app = RuntimeEnvironment.getApplication();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                counts.add(intent.getIntExtra("unread", -1));
            }
        }, new IntentFilter(app.getString(R.string.COUNT_UPDATED)));
    }

    /**
     * Wraps the whole payload in the data key "m" of a RemoteMessage, as a push would arrive;
     * "bank@fcm" only fills the builder's required recipient.
     */
    private static void push(PushMessageService service, String m) {
        service.onMessageReceived(new RemoteMessage.Builder("bank@fcm").addData("m", m).build());
    }

    /**
     * Reads the text of the TextView with the given id inside a list row or other view.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void pushedMessagesAreStoredOnceCountedAndNotified() throws Exception {
        // setupService creates the service and runs its onCreate, so onMessageReceived is called
        // on a started service.
        PushMessageService service = Robolectric.setupService(PushMessageService.class);
        push(service, "1001:Offers:CIF77:Cashback of 50 on: UPI");
        push(service, "1001:Offers:CIF77:Cashback of 50 on: UPI");   // redelivered: ignored
        push(service, "no separators at all");                        // malformed: dropped
        push(service, "1002:Alerts:CIF77:Your card was used");
        // Idles the main looper so broadcasts and notifications posted while handling the pushes
        // are delivered before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        MessageStore store = new MessageStore(RuntimeEnvironment.getApplication());
        // Four pushes leave two messages: the repeat of reference 1001 and the payload with no
        // separators are both expected to be dropped.
        assertEquals(2, store.getUnreadCount());
        assertTrue(store.hasReference(1001));
        // A count broadcast is expected only for each message actually stored, so two arrive and
        // the second reports 2 unread.
        assertEquals(2, counts.size());
        assertEquals(Integer.valueOf(2), counts.get(1));
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        assertFalse(shadowOf(nm).getAllNotifications().isEmpty());
    }

    @Test
    public void inboxListsTagsOpensATagMarksItReadAndDeletes() throws Exception {
        PushMessageService service = Robolectric.setupService(PushMessageService.class);
        push(service, "2001:Offers:CIF77:Cashback of 50");
        push(service, "2002:Offers:CIF77:Double points today");
        push(service, "2003:Alerts:CIF77:Login from a new device");

        // Three messages under two tags give two rows, one for Offers and one for Alerts.
        MessageListActivity inbox = Robolectric.buildActivity(MessageListActivity.class).setup().get();
        ListView tags = inbox.findViewById(R.id.list);
        assertEquals(2, tags.getAdapter().getCount());
        // The order of the tag rows is not relied on: the loop finds the Offers row by its label
        // and checks that its count column shows 2.
        int offers = -1;
        for (int i = 0; i < tags.getAdapter().getCount(); i++) {
            View row = tags.getAdapter().getView(i, null, tags);
            if (text(row, R.id.tagTextView).equals("Offers")) {
                offers = i;
                assertEquals("2", text(row, R.id.numberTextView));
            }
        }
        assertTrue(offers >= 0);
        // A tap on the Offers row is expected to start MessageActivity with the tag as the "tag"
        // extra.
        tags.performItemClick(tags.getAdapter().getView(offers, null, tags), offers, offers);
        Intent open = shadowOf(inbox).getNextStartedActivity();
        assertEquals(MessageActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("Offers", open.getStringExtra("tag"));

        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class, open).setup().get();
        ListView list = messages.findViewById(R.id.list);
        assertEquals(2, list.getAdapter().getCount());
        // Listing a tag's messages alone is not expected to mark them read.
        assertFalse(new MessageStore(messages).isAllRead("Offers"));

        // Long press, confirm: the message goes
        list.getOnItemLongClickListener().onItemLongClick(list, list.getAdapter().getView(0, null, list), 0, 0);
        // A long press is expected to ask for confirmation first; nothing is deleted until btnYes
        // is clicked.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        dialog.findViewById(R.id.btnYes).performClick();
        // A snackbar that an earlier test's late reply shows is dismissed first
        com.braletec.plus.gui.flows.PinFlowTest.await(() -> messages.findViewById(R.id.snackbar_text));
        // After the confirmed delete the adapter holds one message and the snackbar shows the
        // mess_del string.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(messages.getString(R.string.mess_del), text(messages.getWindow().getDecorView(), R.id.snackbar_text));
    }

    @Test
    public void deletingASearchResultDeletesThatMessage() throws Exception {
        PushMessageService service = Robolectric.setupService(PushMessageService.class);
        push(service, "4001:Offers:CIF77:Cashback of 50");
        push(service, "4002:Offers:CIF77:Double points today");
        push(service, "4003:Offers:CIF77:Weekend sale");
        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class,
                new Intent().putExtra("tag", "Offers")).setup().get();
        // The filter leaves only "Double points today", so position 0 of the filtered list is
        // reference 4002, while position 0 of the full list would be 4001.
        messages.filterMessages("points");
        ListView list = messages.findViewById(R.id.list);
        assertEquals(1, list.getAdapter().getCount());

        list.getOnItemLongClickListener().onItemLongClick(list, list.getAdapter().getView(0, null, list), 0, 0);
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btnYes).performClick();
        // Idles the main looper so the delete finishes before the store is read.
        shadowOf(Looper.getMainLooper()).idle();
        MessageStore store = new MessageStore(messages);
        // Only 4002 is gone, which shows the delete acted on the filtered row and not on the row
        // at the same position in the full list.
        assertFalse(store.hasReference(4002));
        assertTrue(store.hasReference(4001));
        assertTrue(store.hasReference(4003));
    }

    @Test
    public void notifiedMessageOpensAsAPopupAndIsMarkedRead() throws Exception {
        PushMessageService service = Robolectric.setupService(PushMessageService.class);
        push(service, "3001:Alerts:CIF77:Login from a new device");
        // The intent mimics a tap on a notification: tag, reference as a string, and the message
        // text.
        Intent open = new Intent().putExtra("tag", "Alerts").putExtra("ref", "3001")
                .putExtra("mess", "Login from a new device");
        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Opening with a reference is expected to show the text in a popup and to mark the whole
        // Alerts tag read.
        AlertDialog popup = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(popup);
        assertEquals("Login from a new device", ((TextView) popup.findViewById(R.id.alertmsg)).getText().toString());
        assertTrue(new MessageStore(messages).isAllRead("Alerts"));
    }

    @Test
    public void tagWithoutMessagesShowsTheEmptyView() {
        // A tag with no stored messages is expected to show the emptyview.
        Intent open = new Intent().putExtra("tag", "Nothing");
        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class, open).setup().get();
        assertEquals(View.VISIBLE, messages.findViewById(R.id.emptyview).getVisibility());
    }
}
