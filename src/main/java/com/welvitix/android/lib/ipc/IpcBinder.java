/*
 * Binder subclass with no members of its own, so its instances behave as a plain Binder.
 */
package com.welvitix.android.lib.ipc;

import android.os.Binder;

public class IpcBinder extends Binder {
}
