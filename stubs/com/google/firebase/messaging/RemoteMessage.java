// Stand-in for com.google.firebase:firebase-messaging (RemoteMessage), which no registry here
// serves.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * A data message: every extra of the delivering Intent becomes one entry of getData(), as text.
 */
public class RemoteMessage {

    private Map<String, String> mData = new HashMap<>();

    public RemoteMessage(Bundle extras) {
        if (extras != null) {
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                // Keeps every key; the SDK leaves reserved keys out of getData().
                if (value != null) {
                    mData.put(key, String.valueOf(value));
                }
            }
        }
    }

    public Map<String, String> getData() {
        return mData;
    }
}
