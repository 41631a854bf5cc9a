package jp.co.jalralio.etuko.commons

import android.content.Context

class SharedPreferencesManager(context: Context) {
    private val preferences = context.getSharedPreferences("etuko", Context.MODE_PRIVATE)

    // The menu list's category: a key such as "love", or a name of Prefix.menuCategories; "null" until set.
    var shownMenuListCategory: String
        get() = preferences.getString("shownMenuListCategory", "null")!!
        set(value) = preferences.edit().putString("shownMenuListCategory", value).apply()
}
