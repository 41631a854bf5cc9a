/*
 * Drives the tarot intro on the top screen. When invoked, it gives every card under
 * topTarotParentView an endless bob and a click handler. A local flag captured by all handlers
 * lets only one tap, on any card, start the sequence. That tap passes the same menu and profile
 * checks as the see-through flow, then pulls every card to the parent's centre, shows a light
 * burst and calls sendResult. The list of bob animators is indexed in step with the children, so
 * the child count must not change between setup and the tap.
 */
package jp.co.jalralio.etuko.activity

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Intent
import android.graphics.Point
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout

import io.realm.RealmResults

import jp.co.jalralio.etuko.Prefix
import jp.co.jalralio.etuko.R
import jp.co.jalralio.etuko.commons.CommonMethods
import jp.co.jalralio.etuko.commons.showAlertDialog
import jp.co.jalralio.etuko.model.realm.ContentsInfoParams
import jp.co.jalralio.etuko.model.realm.ProfileParams

class TarotAnimationAction(private val activity: TopActivity, private val profileDatas: RealmResults<*>) : () -> Unit {
    override fun invoke() {

        // This flag is shared by every card's listener. It turns false only after a tap gets past
        // both checks, so a rejected tap can be retried.
        var isNeverTouch = true

        val neverTouchedAnimators = ArrayList<ObjectAnimator>()

        val childCount = activity.findViewById<RelativeLayout>(R.id.topTarotParentView).childCount
        // With no children the range 0..-1 is empty, so no animators or listeners are created.
        for (i in 0..childCount - 1) {
            val childView = activity.findViewById<RelativeLayout>(R.id.topTarotParentView).getChildAt(i)

            //動きのないときのアニメーション
            neverTouchedAnimators.add(ObjectAnimator.ofFloat(childView, "translationY", 10f))
            // Each card bobs by 10 px over 1000 ms and back, forever.
            neverTouchedAnimators[i].duration = 1000L //すこし時間をかける
            neverTouchedAnimators[i].repeatCount = ValueAnimator.INFINITE
            neverTouchedAnimators[i].repeatMode = ValueAnimator.REVERSE//繰り返し
            neverTouchedAnimators[i].start()

            //タッチとそのときの処理
            childView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    if (isNeverTouch) {
                        val tarotSelectedMenu: Button = activity.findViewById(R.id.topTarotSelectedMenu)
                        if (tarotSelectedMenu.text == "占う項目を選択してください▼") {
                            showAlertDialog(activity, "占う項目を選択してください。", "", "OK", { // OKを押したときの処理
                            })
                            return
                        }

                        // The tag is an index into tarotRecommendItemcds stored as text. A tag
                        // that is not a number, or an index out of range, throws an exception.
                        val selectedItemcd: String = Prefix.tarotRecommendItemcds[Integer.parseInt(tarotSelectedMenu.tag.toString())]
                        val targetContentsInfoParams: ContentsInfoParams = activity.realmManager.getContentsInfo(Prefix.appCode, selectedItemcd)
                        val profileParams: ProfileParams? = activity.realmManager.getLastProfile()
                        if (targetContentsInfoParams.person == "2") {
                            // A null profile counts the same as an empty kana name, so a
                            // two-person reading shows the register alert.
                            if (profileParams?.targetLastNameKana.isNullOrEmpty()) {
                                showAlertDialog(activity, Prefix.preResultProfileShortageMainMessage, Prefix.preResultProfileShortageSubMessage, "OK", { // OKを押したときの処理
                                    activity.presentNextActivity(activity, Intent(activity, RegisterActivity::class.java), false, "right")
                                })
                                return
                            }
                        }

                        for (i in 0..activity.findViewById<RelativeLayout>(R.id.topTarotParentView).childCount - 1) {

                            val childView = activity.findViewById<RelativeLayout>(R.id.topTarotParentView).getChildAt(i)

                            // The animator at index i must belong to child i; this holds only if
                            // the children are unchanged since invoke ran.
                            neverTouchedAnimators[i].end()//1タッチだけでアニメーションはしない

                            //子ビューの中心座標を取得
                            val center = Point(activity.findViewById<RelativeLayout>(R.id.topTarotParentView).width / 2, activity.findViewById<RelativeLayout>(R.id.topTarotParentView).height / 2)
                            // Both centres use whole numbers. View x and y include any current
                            // translation, and toInt drops the fraction. For example, with a
                            // parent 1000 wide, a child at x 100 with width 200 has centre 200, so
                            // moveDistance.x is 500 − 200 = 300.
                            val childCenterPos = Point((childView.x + childView.width / 2).toInt(), (childView.y + childView.height / 2).toInt())
                            val moveDistance = Point(center.x - childCenterPos.x, center.y - childCenterPos.y)

                            //中心へ移動させる
                            val objectAnimatorX = ObjectAnimator.ofFloat(childView, "translationX", moveDistance.x.toFloat())
                            objectAnimatorX.duration = 2000
                            objectAnimatorX.start()
                            val objectAnimatorY = ObjectAnimator.ofFloat(childView, "translationY", moveDistance.y.toFloat())
                            objectAnimatorY.duration = 2000
                            objectAnimatorY.start()
                        }

                        // The 2000 ms wait matches the card move, so the light starts as the cards
                        // arrive. The result follows 2000 ms later, about 4000 ms after the tap.
                        CommonMethods.delayProcess(2000L, {

                            //タロットの動きが終わった後にアニメーション開始
                            val objectAnimatorLightAlpha = ObjectAnimator.ofFloat(activity.findViewById<ImageView>(R.id.topTarotAnimationLight),  //対象の物体
                                    "alpha",  //変化対象の変数名
                                    0f, 1f)
                            objectAnimatorLightAlpha.duration = 2000
                            objectAnimatorLightAlpha.start()
                            val objectAnimatorLightScaleX = ObjectAnimator.ofFloat(activity.findViewById<ImageView>(R.id.topTarotAnimationLight),  //対象の物体
                                    "scaleX",  //変化対象の変数名
                                    1000f) //拡大後のサイズ
                            objectAnimatorLightScaleX.duration = 2000
                            objectAnimatorLightScaleX.start()
                            val objectAnimatorLightScaleY = ObjectAnimator.ofFloat(activity.findViewById<ImageView>(R.id.topTarotAnimationLight),  //対象の物体
                                    "scaleY",  //変化対象の変数名
                                    1000f) //拡大後のサイズ
                            objectAnimatorLightScaleY.duration = 2000
                            objectAnimatorLightScaleY.start()

                            CommonMethods.delayProcess(2000L, {

                                //カード結果画面へ遷移
                                val button: Button = activity.findViewById(R.id.topTarotSelectedMenu)
                                activity.sendResult(Prefix.tarotRecommendItemcds[Integer.parseInt(button.tag.toString())], profileDatas, "TopActivity")

                            })

                        })

                        // The flag is cleared at once after scheduling, so further taps during the
                        // delayed animations are ignored.
                        isNeverTouch = false
                    }
                }
            })
        }


    }
}
