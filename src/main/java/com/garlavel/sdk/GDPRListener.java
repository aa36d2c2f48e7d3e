/*
 * GDPR consent callback: implementers handle agree and disagree.
 */
package com.garlavel.sdk;

import internal.core.GDPRCallback;

public interface GDPRListener extends GDPRCallback {

    @Override
    public abstract void agree();

    @Override
    public abstract void disagree();
}
