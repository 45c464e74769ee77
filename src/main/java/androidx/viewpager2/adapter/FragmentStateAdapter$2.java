/*
 * Lifecycle observer in the viewpager2 adapter package. Implementing LifecycleEventObserver lets
 * it be added to a Lifecycle, which then delivers events to onStateChanged.
 */
package androidx.viewpager2.adapter;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

class FragmentStateAdapter$2 implements LifecycleEventObserver {
    @Override
    public void onStateChanged(@NonNull final LifecycleOwner lifecycleOwner, @NonNull final Lifecycle.Event event) {
        throw null;
    }
}
