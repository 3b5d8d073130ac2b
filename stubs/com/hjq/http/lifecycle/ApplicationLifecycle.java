/** Stand-in for EasyHttp (com.hjq.http) 11.x: a lifecycle that is never destroyed, for requests bound to no screen. */
package com.hjq.http.lifecycle;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

public final class ApplicationLifecycle implements LifecycleOwner {

    private static final ApplicationLifecycle INSTANCE = new ApplicationLifecycle();

    private final Lifecycle mLifecycle = new Lifecycle() {

        // Drops observers, whereas an androidx Lifecycle sends each added one events up to its
        // current state.
        @Override
        public void addObserver(@NonNull LifecycleObserver observer) {}

        @Override
        public void removeObserver(@NonNull LifecycleObserver observer) {}

        @NonNull
        @Override
        public State getCurrentState() {
            return State.RESUMED;
        }
    };

    public static ApplicationLifecycle getInstance() {
        return INSTANCE;
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return mLifecycle;
    }
}
