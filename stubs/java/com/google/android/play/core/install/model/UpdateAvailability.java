// Stand-in for the store's in-app update service (stubs/): answers "no update" unless a test sets one.
package com.google.android.play.core.install.model;

public @interface UpdateAvailability {
    int UPDATE_NOT_AVAILABLE = 1;
    int UPDATE_AVAILABLE = 2;
}
