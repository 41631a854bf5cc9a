package jp.co.jalralio.etuko.model.realm

import io.realm.RealmObject

/**
 * One menu of the catalogue. flags and category hold comma-separated words; openedAt is
 * "yyyy-MM-dd HH:mm:ss"; person "2" marks a menu for two people.
 */
open class ContentsInfoParams : RealmObject() {
    var appCode: String = ""
    var itemcd: String = ""
    var title: String = ""
    var category: String = ""
    var flags: String = ""
    var person: String = ""
    var orderNum: Int = 0
    var openedAt: String = ""
}
