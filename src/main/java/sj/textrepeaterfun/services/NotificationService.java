package sj.textrepeaterfun.services;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import sj.textrepeaterfun.R;

public class NotificationService extends FirebaseMessagingService {
    public void onMessageReceived(RemoteMessage message) {
        super.onMessageReceived(message);
        // The notification's title becomes the title and its body becomes the body. A message
        // with only data has no notification part and shows nothing.
        if (message.getNotification() != null) {
            showNotification(message.getNotification().getTitle(), message.getNotification().getBody());
        }
    }

    public void onNewToken(String s) {
        super.onNewToken(s);
    }

    public void showNotification(String title, String message) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "TextRepeaterNotifications").setContentTitle(title).setSmallIcon(R.drawable.notification_icon).setAutoCancel(true).setContentText(message);
        // The fixed id 999 means each new message replaces a previous notification that is still
        // showing.
        NotificationManagerCompat.from(this).notify(999, builder.build());
    }
}
