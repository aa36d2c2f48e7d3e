/*
 * Abstract exit callback: subclasses implement onExit and onNo.
 */
package com.garlavel.sdk;

import internal.core.ExitCallback;

public abstract class ExitListener extends ExitCallback {
    @Override
    public abstract void onExit();
    @Override
    public abstract void onNo();
}
