/*
 * Drives the see-through intro on the top screen. When invoked, it starts an endless bobbing
 * motion on the topSeeThrough image and attaches a click handler to that image. On a tap, the
 * handler checks that a menu item is chosen and that the profile fits it. It then runs a timed
 * chain of slide, fade and light-burst animations and finally calls the activity's sendResult. The
 * activity's isHandTouched flag is the state shared across taps, so the chain starts at most once
 * per activity.
 */
package jp.co.jalralio.etuko.activity

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.ImageView

import io.realm.RealmResults

import jp.co.jalralio.etuko.Prefix
import jp.co.jalralio.etuko.R
import jp.co.jalralio.etuko.commons.CommonMethods
import jp.co.jalralio.etuko.commons.MyAnimations
import jp.co.jalralio.etuko.commons.showAlertDialog
import jp.co.jalralio.etuko.model.realm.ContentsInfoParams
import jp.co.jalralio.etuko.model.realm.ProfileParams

class SeeThroughAnimationAction(private val activity: TopActivity, private val profileDatas: RealmResults<*>) : () -> Unit {
    override fun invoke() {

        // The image moves to translationY 60 and back every 2000 ms, because INFINITE with REVERSE
        // plays forward and then backward forever.
        val objectAnimatorY = ObjectAnimator.ofFloat(activity.findViewById<ImageView>(R.id.topSeeThrough),  //対象の物体
                "translationY",  //変化対象の変数名
                60f)
        objectAnimatorY.duration = 2000L
        objectAnimatorY.repeatCount = ValueAnimator.INFINITE
        objectAnimatorY.repeatMode = ValueAnimator.REVERSE//繰り返し
        objectAnimatorY.start()

        val thisView: ImageView = activity.findViewById(R.id.topSeeThrough)
        thisView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val seeThroughSelectedMenu: Button = activity.findViewById(R.id.seeThroughSelectedMenu)
                var myAnimator: MyAnimations
                // The button still showing its placeholder text means no item was picked, so only
                // an alert is shown.
                if (seeThroughSelectedMenu.text == "占う項目を選択してください▼") {
                    showAlertDialog(activity, "占う項目を選択してください。", "", "OK", {
                    })
                } else {
                    // The button's tag holds an index into seeThroughRecommendItemcd as text. A
                    // tag that is not a number throws NumberFormatException, and an index out of
                    // range throws as well.
                    val selectedItemcd: String = Prefix.seeThroughRecommendItemcd[Integer.parseInt(seeThroughSelectedMenu.tag.toString())]
                    val targetContentsInfoParams: ContentsInfoParams = activity.realmManager.getContentsInfo(Prefix.appCode, selectedItemcd)
                    // A null last profile makes the safe call below yield null, which
                    // isNullOrEmpty treats the same as a missing kana name.
                    val profileParams: ProfileParams? = activity.realmManager.getLastProfile()
                    // A "2" menu is for two people and needs the partner's kana last name.
                    if (targetContentsInfoParams.person == "2") {
                        if (profileParams?.targetLastNameKana.isNullOrEmpty()) {
                            // Pressing OK on this alert opens RegisterActivity so the missing
                            // partner data can be entered.
                            showAlertDialog(activity, Prefix.preResultProfileShortageMainMessage, Prefix.preResultProfileShortageSubMessage, "OK", { // OKを押したときの処理
                                activity.presentNextActivity(activity, Intent(activity, RegisterActivity::class.java), false, "right")
                            })
                            activity.isHandTouched = true
                            return
                        }
                    }

                    // Only the first qualifying tap starts the sequence; the assignment at the end
                    // of this handler blocks any later taps.
                    if (!activity.isHandTouched) {
                        myAnimator = MyAnimations()
                        // The image slides 500 px right over 3 s while the alpha call below fades
                        // it.
                        val objectAnimatorX = ObjectAnimator.ofFloat(activity.findViewById<ImageView>(R.id.topSeeThrough),  //対象の物体
                                "translationX",  //変化対象の変数名
                                500f)
                        objectAnimatorX.duration = 3000
                        objectAnimatorX.start()
                        myAnimator.alpha(activity.findViewById<ImageView>(R.id.topSeeThrough), 1.0f, 0.0f, 5000, 0, {
                        })
                        // The timeline runs as follows. The light starts 3000 ms after the tap,
                        // and the result screen follows 3500 ms after that, so it opens about 6500
                        // ms after the tap.
                        CommonMethods.delayProcess(3000L, {
                            val objectAnimatorLightAlpha = ObjectAnimator.ofFloat(activity.findViewById<ImageView>(R.id.topSeeThroughAnimationLight),  //対象の物体
                                    "alpha",  //変化対象の変数名
                                    0.0f, 1.0f)
                            objectAnimatorLightAlpha.duration = 2000
                            objectAnimatorLightAlpha.start()
                            // Scaling toward 1000 in both axes makes the light fill the screen as
                            // it fades in.
                            val objectAnimatorLightScaleX = ObjectAnimator.ofFloat(activity.findViewById<ImageView>(R.id.topSeeThroughAnimationLight),  //対象の物体
                                    "scaleX",  //変化対象の変数名
                                    1000f) //拡大後のサイズ
                            objectAnimatorLightScaleX.duration = 2000
                            objectAnimatorLightScaleX.start()

                            val objectAnimatorLightScaleY = ObjectAnimator.ofFloat(activity.findViewById<ImageView>(R.id.topSeeThroughAnimationLight),  //対象の物体
                                    "scaleY",  //変化対象の変数名
                                    1000f) //拡大後のサイズ
                            objectAnimatorLightScaleY.duration = 2000
                            objectAnimatorLightScaleY.start()

                            CommonMethods.delayProcess(3500L, {
                                //結果画面へ遷移
                                val button: Button = activity.findViewById(R.id.seeThroughSelectedMenu)
                                activity.sendResult(Prefix.seeThroughRecommendItemcd[Integer.parseInt(button.tag.toString())], profileDatas, "TopActivity")
                            })
                        })

                    }

                    activity.isHandTouched = true
                }
            }
        })
    }
}
