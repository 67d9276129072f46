package com.altanex.ui;

import com.bumptech.glide.module.AppGlideModule;

/**
 * Declares nothing of its own; all behaviour comes from AppGlideModule.
 */
public final class CoreGlideModule extends AppGlideModule {
}
