package jp.co.jalralio.etuko.model.realm

import io.realm.RealmObject

/** A result already shown for a menu and a profile. */
open class AppraisalHistoryParams : RealmObject() {
    var appCode: String = ""
    var itemcd: String = ""
    var profileId: Int = 0
}
