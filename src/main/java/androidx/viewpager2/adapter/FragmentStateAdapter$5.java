/*
 * Lifecycle observer that cancels one pending Handler callback when its owner reaches ON_DESTROY,
 * then unregisters itself so it gets no further events.
 */
package androidx.viewpager2.adapter;

import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

class FragmentStateAdapter$5 implements LifecycleEventObserver {
    /**
     * Must be set before ON_DESTROY is delivered, because onStateChanged dereferences it without a
     * null check.
     */
    Handler handler;
    Runnable runnable;

    @Override
    public void onStateChanged(@NonNull LifecycleOwner lifecycleOwner, @NonNull Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            handler.removeCallbacks(runnable);
            // Removing itself after cleanup stops later events from reaching an observer whose
            // work is done.
            lifecycleOwner.getLifecycle().removeObserver(this);
        }
    }
}
