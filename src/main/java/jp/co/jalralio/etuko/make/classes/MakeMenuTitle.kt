/*
 * Builds one menu row as a RelativeLayout holding two TextViews, each with a fresh view id. The
 * marks text sits against the end edge, and the title takes the space up to the start of the
 * marks, so a long title wraps before the marks instead of running under them. The row is width
 * pixels wide, and a tap listener is added only when clickable is true.
 */
package jp.co.jalralio.etuko.make.classes

import android.content.Context
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import jp.co.jalralio.etuko.Prefix.Companion.then
import jp.co.jalralio.etuko.R
import jp.co.jalralio.etuko.commons.IdManager
import jp.co.jalralio.etuko.commons.SharedPreferencesManager
import jp.co.jalralio.etuko.commons.getColor
import jp.co.jalralio.etuko.model.realm.ContentsInfoParams

/**
 * A menu row, width pixels wide: the title, then on the right the history mark (hasSampleFound)
 * and the free label (free). A tap runs action when clickable.
 */
fun makeMenuTitle(spm: SharedPreferencesManager, context: Context, idManager: IdManager, contentsInfoParams: ContentsInfoParams,
                  width: Int, clickable: Boolean, hasSampleFound: Boolean, free: Boolean, headerAppendCost: Int, appendCost: Int,
                  action: () -> Unit): RelativeLayout {
    val row = RelativeLayout(context)
    row.id = idManager.newId()
    row.layoutParams = LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT)
    // Padding is 32 raw pixels on each side, not density-scaled.
    row.setPadding(32, 32, 32, 32)

    // Added before the title, so marks is child 0 and the title child 1, the order the tests read.
    val marks = TextView(context)
    marks.id = idManager.newId()
    // Example: hasSampleFound and free both true give "鑑定済み 無料"; only free gives "無料"; neither
    // gives empty text.
    marks.text = listOfNotNull(hasSampleFound.then("鑑定済み"), free.then("無料")).joinToString(" ")
    marks.setTextColor(getColor(context, R.color.lightColor))
    row.addView(marks, RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
        addRule(RelativeLayout.ALIGN_PARENT_END)
    })

    val title = TextView(context)
    title.id = idManager.newId()
    title.text = contentsInfoParams.title
    title.setTextColor(getColor(context, R.color.whiteColor))
    row.addView(title, RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
        // START_OF needs marks.id, which is why marks is created and given its id first.
        addRule(RelativeLayout.START_OF, marks.id)
    })

    if (clickable) row.setOnClickListener { action() }
    return row
}
