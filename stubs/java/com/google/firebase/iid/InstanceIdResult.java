/* Stand-in for Firebase's InstanceIdResult (not served for this build). */
package com.google.firebase.iid;

public interface InstanceIdResult {
    String getToken();
}
