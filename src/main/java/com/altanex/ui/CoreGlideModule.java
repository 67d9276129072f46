package com.altanex.ui;

import glide.BaseGlideModule;

/**
 * Declares nothing of its own; all behaviour comes from BaseGlideModule.
 */
public final class CoreGlideModule extends BaseGlideModule {
}
