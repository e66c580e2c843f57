package sj.textrepeaterfun.services;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import app.ResIdsTwo;

public class NotificationService extends FirebaseMessagingService {
    public void onMessageReceived(RemoteMessage message) {
        super.onMessageReceived(message);
        // The value from c() becomes the title and the value from a() becomes the body.
        showNotification(message.e().c(), message.e().a());
    }

    public void t(String s) {
        super.t(s);
    }

    public void showNotification(String title, String message) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "TextRepeaterNotifications").j(title).t(ResIdsTwo.resId9).e(true).i(message);
        // The fixed id 999 means each new message replaces a previous notification that is still
        // showing.
        NotificationManagerCompat.from(this).notify(999, builder.b());
    }
}
