// Stands in for com.google.android.gms.tasks.OnFailureListener (see Task).
package com.google.android.gms.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
