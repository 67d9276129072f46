package bluetooth

/**
 * Recognises TVs and watches by their advertised names, for devices whose Bluetooth class does not
 * say so. Short words must stand alone ("TV" matches "[TV] Samsung" and "LG TV", not "ATV5"); brand
 * and model names match anywhere in the name. Case is ignored.
 */
object DeviceNames {
    private val tvWords = listOf("TV", "Television", "Televisor", "Téléviseur", "Fernseher")
    private val tvNames = listOf(
        "Bravia", "webOS", "Tizen", "Roku", "Chromecast", "Fire Stick", "FireStick", "Apple TV",
        "Android TV", "Google TV", "Smart TV", "Mi Box", "Mi Stick", "SHIELD", "QLED", "OLED",
        "\u7535\u89c6", "\u30c6\u30ec\u30d3", "\ud154\ub808\ube44\uc804", "\u0442\u0435\u043b\u0435\u0432\u0438\u0437\u043e\u0440",
    )
    private val watchWords = listOf("Watch", "Band", "Reloj", "Montre", "Uhr", "Smartwatch")
    private val watchNames = listOf(
        "Galaxy Watch", "Apple Watch", "Gear S", "Gear Fit", "Fitbit", "Garmin", "Forerunner", "Fenix",
        "Vivoactive", "Amazfit", "Mi Band", "Smart Band", "TicWatch", "Fossil", "Pebble", "Suunto",
        "Polar", "Versa", "Wear OS", "WearOS",
        "\u624b\u8868", "\u624b\u73af", "\u30a6\u30a9\u30c3\u30c1", "\uc6cc\uce58", "\uc2dc\uacc4", "\u0447\u0430\u0441\u044b",
    )

    @JvmStatic
    fun isTvName(name: String): Boolean = matches(name, tvWords, tvNames)

    @JvmStatic
    fun isWatchName(name: String): Boolean = matches(name, watchWords, watchNames)

    private fun matches(name: String, words: List<String>, names: List<String>): Boolean {
        if (name.isBlank()) return false
        if (names.any { name.contains(it, ignoreCase = true) }) return true
        // Letters and digits around a word make it part of another word ("ATV", "Bandit").
        return words.any { word ->
            Regex("(?<![\\p{L}\\p{N}])" + Regex.escape(word) + "(?![\\p{L}\\p{N}])", RegexOption.IGNORE_CASE)
                .containsMatchIn(name)
        }
    }
}
