/*
 * Checks whether an action may be applied to an offline option entry in its current state, and
 * throws IllegalOperationException for combinations that cannot work. Download is rejected while
 * the entry is Downloading or Downloaded, and Delete while it is NotDownloaded or Deleting. Every
 * other pair passes without a result, including any state not listed.
 */
package com.bitmovin.player.offline.option;

import com.bitmovin.player.api.deficiency.exception.IllegalOperationException;
import com.bitmovin.player.api.offline.options.OfflineOptionEntryAction;
import com.bitmovin.player.api.offline.options.OfflineOptionEntryState;

public final class OfflineOptionEntryKt {
    public static final void validateAction(OfflineOptionEntryState validateAction, OfflineOptionEntryAction action) {
        checkAction(validateAction, action);
    }

    /**
     * For example, state Downloaded with action Delete enters the Downloaded case; the action is
     * not Download, so the method returns normally.
     */
    private static final void checkAction(OfflineOptionEntryState validateAction, OfflineOptionEntryAction action) {
        try {
            // A null state makes the switch throw NullPointerException, which the catch below does
            // not handle.
            switch (validateAction) {
                case Downloading:
                    if (action == OfflineOptionEntryAction.Download) {
                        throw new IllegalOperationException("It is not possible to download an asset that is already being downloaded");
                    }
                    return;
                case Downloaded:
                    if (action == OfflineOptionEntryAction.Download) {
                        throw new IllegalOperationException("It is not possible to download an already downloaded asset");
                    }
                    return;
                case NotDownloaded:
                    if (action == OfflineOptionEntryAction.Delete) {
                        throw new IllegalOperationException("It is not possible to delete an asset that is not downloaded");
                    }
                    return;
                case Deleting:
                    if (action == OfflineOptionEntryAction.Delete) {
                        throw new IllegalOperationException("It is not possible to delete an asset that is already being deleted");
                    }
                    return;
                default:
                    return;
            }
        } catch (IllegalOperationException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Rethrows a checked exception without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
