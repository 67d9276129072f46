/*
 * Backs Kotlin delegated properties with one private SharedPreferences file, app_settings. create
 * picks the typed getter from the runtime type of the default and the typed setter from the
 * runtime type of the written value. So the default's type decides how a key is read, and each
 * assigned value decides how it is stored.
 */
package preferences

import android.content.Context
import android.content.SharedPreferences
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/** Makes properties stored in the app's settings: `var unitType by factory.create(0, "unitType")`. */
@Singleton
class PreferenceFactory @Inject constructor(@ApplicationContext context: Context) {
    val sharedPreferences: SharedPreferences =
        context.getSharedPreferences("app_settings", Context.MODE_PRIVATE)

    fun <T> create(default: T, key: String): ReadWriteProperty<Any?, T> =
        object : ReadWriteProperty<Any?, T> {
            // Types other than Boolean, Int, Long and Float are read as a String, and a null
            // default also takes this branch.
            @Suppress("UNCHECKED_CAST")
            override fun getValue(thisRef: Any?, property: KProperty<*>): T = when (default) {
                is Boolean -> sharedPreferences.getBoolean(key, default)
                is Int -> sharedPreferences.getInt(key, default)
                is Long -> sharedPreferences.getLong(key, default)
                is Float -> sharedPreferences.getFloat(key, default)
                else -> sharedPreferences.getString(key, default as String?)
            } as T

            override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
                // The edit is committed with apply, which returns before the write reaches disk,
                // and a null value goes through putString.
                sharedPreferences.edit().apply {
                    when (value) {
                        is Boolean -> putBoolean(key, value)
                        is Int -> putInt(key, value)
                        is Long -> putLong(key, value)
                        is Float -> putFloat(key, value)
                        else -> putString(key, value as String?)
                    }
                }.apply()
            }
        }
}
