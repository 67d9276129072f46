package com.trithuc.app.di

import app.settings.IFeatureSetting
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/** The app's answers to the shared settings screen: its own store page, no fixed feedback address. */
@Module
@InstallIn(SingletonComponent::class)
object FeatureSettingModule {
    @Provides
    @Singleton
    fun featureSetting(): IFeatureSetting = object : IFeatureSetting {}
}
