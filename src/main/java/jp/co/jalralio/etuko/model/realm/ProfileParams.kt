package jp.co.jalralio.etuko.model.realm

import io.realm.RealmObject

/** The user's and the partner's names in kana and genders ("1" male, "2" female): the fields of Prefix.useProfiles. */
open class ProfileParams : RealmObject() {
    var id: Int = 0
    var lastNameKana: String = ""
    var firstNameKana: String = ""
    var gender: String = ""
    var targetLastNameKana: String = ""
    var targetFirstNameKana: String = ""
    var targetGender: String = ""
}
