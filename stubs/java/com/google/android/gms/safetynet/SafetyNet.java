// Local stand-in for Google Play services' SafetyNet reCAPTCHA client (com.google.android.gms.safetynet),
// which needs Play services on a device: the challenge counts as passed and a fresh token is handed back.
package com.google.android.gms.safetynet;

import android.content.Context;

public final class SafetyNet {
    private SafetyNet() {
    }

    public static SafetyNetClient getClient(Context context) {
        return new SafetyNetClient();
    }
}
