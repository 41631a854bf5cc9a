/*
 * Wraps one Realm instance taken when the manager is made and answers the app's queries on menus,
 * profiles and appraisal history. Reads return managed objects or results, except for
 * getContentsInfo's empty fallback. Each of the three writes runs in its own transaction and
 * copies the given unmanaged object into Realm.
 */
package jp.co.jalralio.etuko.model.realm

import io.realm.Realm
import io.realm.RealmQuery
import io.realm.RealmResults
import io.realm.Sort

class RealmManager {
    private val realm = Realm.getDefaultInstance()

    fun getContentsInfoQuery(appCode: String): RealmQuery<ContentsInfoParams> =
            realm.where(ContentsInfoParams::class.java).equalTo("appCode", appCode)

    // Before the catalogue has arrived, an empty menu stands for the one asked for.
    fun getContentsInfo(appCode: String, itemcd: String): ContentsInfoParams =
            getContentsInfoQuery(appCode).equalTo("itemcd", itemcd).findFirst() ?: ContentsInfoParams()

    /**
     * A getter, so each read runs a new query; sorting by id makes the last element the newest
     * profile.
     */
    val profile: RealmResults<ProfileParams>
        get() = realm.where(ProfileParams::class.java).findAll().sort("id", Sort.ASCENDING)

    fun getLastProfile(): ProfileParams? = profile.lastOrNull()

    /**
     * True when any record matches all three keys; duplicates from repeated readings do not change
     * the answer.
     */
    fun getAppraisalHistoryFound(appCode: String, itemcd: String, profileId: Int) =
            realm.where(AppraisalHistoryParams::class.java).equalTo("appCode", appCode)
                    .equalTo("itemcd", itemcd).equalTo("profileId", profileId).findFirst() != null

    /**
     * delete removes every stored menu, for all app codes, before the new list is inserted.
     */
    fun replaceContentsInfo(contentsInfos: List<ContentsInfoParams>) = realm.executeTransaction { r ->
        r.delete(ContentsInfoParams::class.java)
        contentsInfos.forEach { r.copyToRealm(it) }
    }

    fun addProfile(profileParams: ProfileParams) = realm.executeTransaction { it.copyToRealm(profileParams) }

    /**
     * Adds a record on every call, even when the same app code, itemcd and profile id are already
     * stored.
     */
    fun addAppraisalHistory(appCode: String, itemcd: String, profileId: Int) = realm.executeTransaction {
        it.copyToRealm(AppraisalHistoryParams().also { h ->
            h.appCode = appCode
            h.itemcd = itemcd
            h.profileId = profileId
        })
    }
}
