/*
 * Adds nothing to MivorioActivity; subclasses still implement all of its abstract hooks.
 */
package com.mivorio.dev623844.app680076;

public abstract class MivorioRecyclerActivity extends MivorioActivity {
}
