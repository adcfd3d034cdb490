/*
 * Whatever broadcast arrives, its action is not checked: it schedules the reminder and the next
 * notification, handing both workers the application context rather than the receiver's own.
 */
package fi.jalriria.text2video;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class BootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (context != null) {
            ReminderWorker.Companion.scheduleReminder(context.getApplicationContext());
            NotificationWorker.Companion.scheduleNext(context.getApplicationContext());
        }
    }
}
