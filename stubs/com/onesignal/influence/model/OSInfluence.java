// Stand-in for the OneSignal SDK type of this name (see OneSignal.java): empty, only named here.
package com.onesignal.influence.model;

public class OSInfluence {
}
