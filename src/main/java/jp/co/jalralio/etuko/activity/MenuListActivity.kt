/*
 * Builds a screen listing the fortune menus for the category stored in spm.shownMenuListCategory.
 * onCreate picks one Realm query and sort order per category, then walks the results and drops
 * entries by recommendation flag, release state and fixed item codes. It turns each remaining
 * entry into a row with makeMenuTitle and appends it to the menuList layout in query order.
 * Tapping a row calls sendPreResult with that entry's item code and the profile list.
 */
package jp.co.jalralio.etuko.activity

import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout

import io.realm.RealmResults
import io.realm.Sort

import jp.co.jalralio.etuko.Prefix
import jp.co.jalralio.etuko.R
import jp.co.jalralio.etuko.make.classes.makeMenuTitle
import jp.co.jalralio.etuko.model.realm.ContentsInfoParams

class MenuListActivity : CustomActivity() {
    lateinit var contentsInfoDatas : RealmResults<ContentsInfoParams>
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_menu_list)

        val progressBar = findViewById<ProgressBar>(R.id.progressBar)
        initialize(progressBar)

        //戻るボタンの設定
        val backButton = findViewById<Button>(R.id.backButton)
        backButton.setOnClickListener {
            finish()
        }

        // Every branch assigns contentsInfoDatas, so the lateinit field is set before the loop
        // reads it.
        when(spm.shownMenuListCategory){
            "special" ->{
                // "contains" is a substring match, so any entry whose flags text includes
                // "popular" qualifies, newest openedAt first; "additional" below does the same
                // with "hot".
                contentsInfoDatas = realmManager.getContentsInfoQuery(Prefix.appCode).contains("flags", "popular").findAll().sort("openedAt", Sort.DESCENDING)
            }
            "additional" ->{
                contentsInfoDatas = realmManager.getContentsInfoQuery(Prefix.appCode).contains("flags", "hot").findAll().sort("openedAt", Sort.DESCENDING)
            }
            "free" ->{
                // Free menus are ordered by orderNum descending, while the life, love and marriage
                // lists use ascending orderNum.
                contentsInfoDatas = realmManager.getContentsInfoQuery(Prefix.appCode).contains("category", "完全無料").or().contains("category", "限定無料").findAll().sort("orderNum", Sort.DESCENDING)
            }
            "life" ->{
                contentsInfoDatas = realmManager.getContentsInfoQuery(Prefix.appCode).contains("category", "仕事").or().contains("category", "人生").findAll().sort("orderNum", Sort.ASCENDING)
            }
            "love" ->{
                // An entry qualifies if its category text contains any one of these nine
                // substrings.
                contentsInfoDatas = realmManager.getContentsInfoQuery(Prefix.appCode).contains("category", "不倫").or().contains("category", "恋愛").or().contains("category", "復縁").or().contains("category", "片想い").or().contains("category", "2人の宿縁").or().contains("category", "官能").or().contains("category", "恋の行方").or().contains("category", "苦しい恋").or().contains("category", "あの人の気持ち").findAll().sort("orderNum", Sort.ASCENDING)
            }
            "marriage" ->{
                contentsInfoDatas = realmManager.getContentsInfoQuery(Prefix.appCode).contains("category", "結婚").or().contains("category", "出会い").findAll().sort("orderNum", Sort.ASCENDING)
            }
            else ->{
                // The literal text "null" falls back to a fixed category. Any other value is used
                // directly as a category substring, oldest openedAt first.
                val category = if(spm.shownMenuListCategory == "null") "あの人の気持ち" else spm.shownMenuListCategory
                contentsInfoDatas = realmManager.getContentsInfoQuery(Prefix.appCode).contains("category", category).findAll().sort("openedAt", Sort.ASCENDING)
            }
        }

        val profileDatas = realmManager.profile
        for(contentsInfoParams in contentsInfoDatas){
            // This is a substring test on the category, so for example "love" or "marriage" keeps
            // only entries whose flags include "recommend". Every other category shows entries
            // without that flag too.
            if((spm.shownMenuListCategory.contains("love") || spm.shownMenuListCategory.contains("marriage") || spm.shownMenuListCategory.contains("life")) && !contentsInfoParams.flags.contains("recommend")){
                continue
            }

            //リリースだけ表示されるようにする
            if(!checkMenuReleased(contentsInfoParams)){
                continue
            }

            // Item codes fixed in Prefix, whether single codes or the recommend lists below, are
            // never shown in this list, even when the query matched them.
            if(Prefix.dailyFortuneItemcd == contentsInfoParams.itemcd) continue
            if(Prefix.basicFortuneItemcd1 == contentsInfoParams.itemcd) continue
            if(Prefix.slideDailyFortuneItemcd == contentsInfoParams.itemcd) continue
            if(Prefix.basicFortuneItemcd2 == contentsInfoParams.itemcd) continue

            if(Prefix.tarotRecommendItemcds.contains(contentsInfoParams.itemcd)) continue

            if(Prefix.seeThroughRecommendItemcd.contains(contentsInfoParams.itemcd)) continue

            // With no profile this is false, and no history lookup is made. Otherwise the history
            // check uses the id of the last profile in the list.
            val hasSampleFound = if (profileDatas.size <= 0) {
                false
            } else {
                realmManager.getAppraisalHistoryFound(Prefix.appCode, contentsInfoParams.itemcd, profileDatas.last()!!.id)
            }

            //選択した占術
            val menuData: RelativeLayout = makeMenuTitle(
                    spm,
                    this,
                    idManager,
                    contentsInfoParams,
                    Prefix.displaySize.x, true,
                    hasSampleFound,
                    free = true,
                    headerAppendCost = 0,
                    appendCost = 0,
                    { sendPreResult(contentsInfoParams.itemcd, profileDatas)})

            // The container is looked up on each pass, and each row goes after the ones already
            // added, so on-screen order follows the query's sort.
            val menuListBase = findViewById<LinearLayout>(R.id.menuList)
            menuListBase.addView(menuData)
        }
    }
}
