/*
 * Callback whose onIconClick implementers must supply.
 */
package com.garlavel.sdk;

import internal.core.IconClickCallback;

public interface IconClickListener extends IconClickCallback {
    @Override
    public abstract void onIconClick();
}
