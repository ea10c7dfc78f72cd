/*
 * A single callback that takes a position; implementers decide what opening content at that
 * position means.
 */
package com.mivorio.dev623844.app680076;

public interface PhotoClickListener {
    void openContent(int position);
}
