package jp.co.jalralio.etuko.commons

import android.view.View

/** Hands out view ids for views made in code, such as the menu rows. */
class IdManager {
    fun newId(): Int = View.generateViewId()
}
