/*
 * Glide configuration that keeps every default and only switches off manifest module scanning.
 */
package com.lanrovo.app.html.commons;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * Glide 的应用模块，编译时由 Glide 注解处理器在本包生成 GlideApp
 */
@GlideModule
public final class MyAppGlideModule extends AppGlideModule {

    /**
     * Returning false stops Glide from looking in the manifest for older-style GlideModule
     * entries.
     */
    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }
}
