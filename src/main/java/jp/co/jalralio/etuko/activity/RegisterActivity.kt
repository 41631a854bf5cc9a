/*
 * Lets the user edit a profile. The form is filled from the highest-id profile, and save builds a
 * new ProfileParams from the trimmed text fields and the checked radio tags. Saving adds a new
 * record with an id one above the last instead of changing the old one, so history stored under
 * the old id no longer matches. An empty own last or first name keeps the screen open with an
 * alert; otherwise the profile is stored and the screen finishes.
 */
package jp.co.jalralio.etuko.activity

import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.RadioGroup
import jp.co.jalralio.etuko.R
import jp.co.jalralio.etuko.commons.showAlertDialog
import jp.co.jalralio.etuko.model.realm.ProfileParams

/** The profile form: opens with the last profile; saving adds a profile with the next id. */
class RegisterActivity : CustomActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_register)

        val progressBar = findViewById<ProgressBar>(R.id.progressBar)
        initialize(progressBar)

        // When no profile exists yet, nothing is filled.
        realmManager.getLastProfile()?.let {
            findViewById<EditText>(R.id.lastNameKana).setText(it.lastNameKana)
            findViewById<EditText>(R.id.firstNameKana).setText(it.firstNameKana)
            checkGender(R.id.gender, it.gender)
            findViewById<EditText>(R.id.targetLastNameKana).setText(it.targetLastNameKana)
            findViewById<EditText>(R.id.targetFirstNameKana).setText(it.targetFirstNameKana)
            checkGender(R.id.targetGender, it.targetGender)
        }

        findViewById<Button>(R.id.saveButton).setOnClickListener {
            val profile = ProfileParams().apply {
                // The first profile gets id 1; with profiles 1 and 2 stored, the next is 3. This
                // holds because getLastProfile reads results sorted by id in ascending order.
                id = (realmManager.getLastProfile()?.id ?: 0) + 1
                lastNameKana = text(R.id.lastNameKana)
                firstNameKana = text(R.id.firstNameKana)
                gender = gender(R.id.gender)
                targetLastNameKana = text(R.id.targetLastNameKana)
                targetFirstNameKana = text(R.id.targetFirstNameKana)
                targetGender = gender(R.id.targetGender)
            }
            // The partner's names may stay empty here; only a two-person menu checks them, when a
            // reading starts.
            if (profile.lastNameKana == "" || profile.firstNameKana == "") {
                showAlertDialog(this, "お名前（カナ）を入力してください。", "", "OK", {})
            } else {
                realmManager.addProfile(profile)
                finish()
            }
        }

        findViewById<Button>(R.id.backButton).setOnClickListener {
            finish()
        }
    }

    /**
     * Trimmed, so a name made only of spaces counts as empty.
     */
    private fun text(id: Int) = findViewById<EditText>(id).text.toString().trim()

    // A gender is the checked radio button's tag: "1" male, "2" female, "" when none is checked.
    private fun gender(groupId: Int) =
            findViewById<RadioButton>(findViewById<RadioGroup>(groupId).checkedRadioButtonId)?.tag?.toString() ?: ""

    private fun checkGender(groupId: Int, gender: String) {
        // An empty or unknown tag matches no button and leaves the group unchecked.
        findViewById<RadioGroup>(groupId).findViewWithTag<RadioButton>(gender)?.isChecked = true
    }
}
