/*
 * Immutable key made of a period, group and track index. Two keys are equal only when all three
 * indices match, so a key can identify one track in hash-based maps and sets.
 */
package com.bitmovin.player.offline.download;

final class StateKey {
    private final int periodIndex;
    private final int groupIndex;
    private final int trackIndex;

    public StateKey(int periodIndex, int groupIndex, int trackIndex) {
        this.periodIndex = periodIndex;
        this.groupIndex = groupIndex;
        this.trackIndex = trackIndex;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof StateKey)) return false;
        StateKey stateKey = (StateKey) other;
        if (this.periodIndex != stateKey.periodIndex) return false;
        if (this.groupIndex != stateKey.groupIndex) return false;
        return this.trackIndex == stateKey.trackIndex;
    }

    @Override
    public int hashCode() {
        // Folds the three indices together with multiplier 31, so equal keys always hash the same.
        // For example, (1, 2, 3) gives (1*31+2)*31+3 = 1026.
        return (((this.periodIndex * 31) + this.groupIndex) * 31) + this.trackIndex;
    }

    @Override
    public String toString() {
        return "StateKey(periodIndex=" + this.periodIndex + ", groupIndex=" + this.groupIndex + ", trackIndex=" + this.trackIndex + ")";
    }
}
