/*
 * Checks how the messaging service turns incoming push messages into system notifications. A
 * notification payload is posted on one fixed channel with the same id each time, so a second
 * message replaces the first. A message carrying only data posts nothing.
 */
package sj.textrepeaterfun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import sj.textrepeaterfun.services.NotificationService;

@RunWith(RobolectricTestRunner.class)
public class NotificationServiceTest {
    private static RemoteMessage message(String title, String body) {
        // The gcm.n.* keys make the bundle a notification message, with the given title and body
        // as the messaging library reads them.
        Bundle payload = new Bundle();
        payload.putString("gcm.n.e", "1");
        payload.putString("gcm.n.title", title);
        payload.putString("gcm.n.body", body);
        return new RemoteMessage(payload);
    }

    @Test
    public void aMessagePostsItsNotificationAndTheNextReplacesIt() {
        // create() runs only onCreate. onMessageReceived is then called directly, as the messaging
        // library would call it.
        NotificationService service = Robolectric.buildService(NotificationService.class).create().get();
        service.onMessageReceived(message("Hi", "There"));
        NotificationManager manager = service.getSystemService(NotificationManager.class);
        Notification posted = shadowOf(manager).getNotification(999);
        assertEquals("TextRepeaterNotifications", posted.getChannelId());
        assertEquals("Hi", posted.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("There", posted.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(R.drawable.notification_icon, posted.getSmallIcon().getResId());
        // The auto-cancel flag is set, so tapping the notification dismisses it.
        assertNotEquals(0, posted.flags & Notification.FLAG_AUTO_CANCEL);

        service.onMessageReceived(message("Again", "Later"));
        // Both messages are posted under id 999, so the second one replaces the first instead of
        // adding to it.
        assertEquals(1, shadowOf(manager).size());
        assertEquals("Again", shadowOf(manager).getNotification(999).extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void aDataOnlyMessagePostsNothing() {
        NotificationService service = Robolectric.buildService(NotificationService.class).create().get();
        Bundle data = new Bundle();
        data.putString("promo", "new fonts");
        // This bundle has no gcm.n.* keys, so the message carries no notification part.
        service.onMessageReceived(new RemoteMessage(data));
        assertEquals(0, shadowOf(service.getSystemService(NotificationManager.class)).size());
    }
}
