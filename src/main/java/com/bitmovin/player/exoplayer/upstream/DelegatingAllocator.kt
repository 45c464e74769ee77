/*
 * Lets a component receive an Allocator now and have the real one chosen later; each of the six
 * Allocator methods passes straight through.
 */
package com.bitmovin.player.exoplayer.upstream

import com.google.android.exoplayer2.upstream.Allocation
import com.google.android.exoplayer2.upstream.Allocator

/**
 * Forwards every call to [allocator], which has to be set before first use.
 */
class DelegatingAllocator : Allocator {

    /**
     * Any call before assignment throws UninitializedPropertyAccessException. Reassigning
     * redirects all later calls, including releases of allocations taken from the previous
     * allocator.
     */
    lateinit var allocator: Allocator

    override fun allocate(): Allocation = allocator.allocate()

    override fun getIndividualAllocationLength() = allocator.individualAllocationLength

    override fun getTotalBytesAllocated() = allocator.totalBytesAllocated

    override fun release(allocation: Allocation) {
        allocator.release(allocation)
    }

    override fun trim() {
        allocator.trim()
    }

    override fun release(allocations: Array<out Allocation>) {
        allocator.release(allocations)
    }
}
