/*
 * Restarts the app flow when any broadcast arrives: it waits ten seconds on a timer, then launches
 * LanguageSelectionActivity in a new task with any activities above it cleared.
 */
package com.peldatix.aldenix.reciever;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;

import com.peldatix.aldenix.LanguageSelectionActivity;

public class AppRestartReciever extends BroadcastReceiver {


    @Override
    public void onReceive(final Context context, Intent intent) {
        // Reopen the language selection screen after a 10 second delay
        new CountDownTimer(10 * 1000, 1000) {
            // The timer fires every second, but only the final callback acts.
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                Intent mStartActivity = new Intent(context, LanguageSelectionActivity.class);
                mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // NEW_TASK is required because a receiver's context need not be an activity.
                mStartActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(mStartActivity);
            }
        }.start();


    }


}
