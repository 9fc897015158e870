// Stand-in for the OneSignal SDK type of this name (see OneSignal.java): empty, only named here.
package com.onesignal;

public interface OneSignalApiResponseHandler {
}
