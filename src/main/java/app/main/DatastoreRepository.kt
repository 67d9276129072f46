package app.main

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import dagger.hilt.android.qualifiers.ApplicationContext
import kotlinx.coroutines.flow.first
import javax.inject.Inject
import javax.inject.Singleton

private val Context.appDataStore: DataStore<Preferences> by preferencesDataStore(name = "app_preferences")

/** The app's stored flags and counters, on a preferences DataStore. */
@Singleton
class DatastoreRepository @Inject constructor(@ApplicationContext context: Context) {
    val preferences = AppPreferences(context.appDataStore)

    /** The same store, under the name some callers use. */
    val dataStore: AppPreferences get() = preferences
}

class AppPreferences(private val store: DataStore<Preferences>) {
    /** Set once the remove-ads purchase went through. */
    val removeAdsKey = "remove_ads"
    val settingFlagKey = "setting_flag"
    /** Set once the ads SDK was started. */
    val adsKey = "ads_initialized"

    suspend fun isAdFree(): Boolean = isAdsRemoved()

    suspend fun isAdsRemoved(): Boolean = store.data.first()[booleanPreferencesKey(removeAdsKey)] ?: false

    suspend fun saveBoolean(key: String, value: Boolean) {
        store.edit { it[booleanPreferencesKey(key)] = value }
    }

    suspend fun getInt(key: String): Int = store.data.first()[intPreferencesKey(key)] ?: 0

    suspend fun saveInt(key: String, value: Int) {
        store.edit { it[intPreferencesKey(key)] = value }
    }
}
