/*
 * Hilt singletons for ads. A single AdsSettings instance is created and handed to the banner
 * manager, while the app-open manager takes only the Application.
 */
package com.trithuc.app.di

import android.app.Application
import app.ads.AppOpenAdsManager
import app.ads.BannerAdManager
import app.settings.AdsSettings
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/** The app-wide objects whose classes have no injectable constructor. */
@Module
@InstallIn(SingletonComponent::class)
object AppModule {
    @Provides
    @Singleton
    fun adsSettings(): AdsSettings = AdsSettings("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX")

    /**
     * Receives the same singleton AdsSettings that adsSettings provides.
     */
    @Provides
    @Singleton
    fun bannerAdManager(application: Application, settings: AdsSettings): BannerAdManager =
        BannerAdManager(application, settings)

    /**
     * Takes only the Application and no AdsSettings.
     */
    @Provides
    @Singleton
    fun appOpenAdsManager(application: Application): AppOpenAdsManager = AppOpenAdsManager(application)
}
