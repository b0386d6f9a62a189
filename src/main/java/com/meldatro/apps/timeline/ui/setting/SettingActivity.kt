/*
 * Each control is read once for its initial state and saved on every change, with no separate save
 * step.
 */
package com.meldatro.apps.timeline.ui.setting

import android.os.Bundle
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.appcompat.widget.SwitchCompat
import androidx.core.app.ActivityCompat
import base.BaseActivity
import com.meldatro.apps.timeline.R
import com.meldatro.apps.timeline.ui.main.main.MainViewModel
import common.utils.Preferences

/**
 * Push notices on or off (NOTIFICATION_IS_ENABLE) and the order of the notes (NOTE_SORT 0 to 5).
 * A changed order is returned as result 6, so the main screen refreshes.
 */
class SettingActivity : BaseActivity<MainViewModel>(R.layout.activity_setting, MainViewModel::class) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val notificationSwitch = ActivityCompat.requireViewById<SwitchCompat>(this, R.id.notificationSwitch)
        // An absent value counts as on; any stored value other than 1 means off.
        notificationSwitch.isChecked = Preferences.getInt(this, "NOTIFICATION_IS_ENABLE", 1) == 1
        notificationSwitch.setOnCheckedChangeListener { _, checked ->
            Preferences.putInt(this, "NOTIFICATION_IS_ENABLE", if (checked) 1 else 0)
        }

        // The saved order is the checked button's position among the group's children, not its
        // view id; a position with no RadioButton checks nothing.
        val sortGroup = ActivityCompat.requireViewById<RadioGroup>(this, R.id.sortGroup)
        (sortGroup.getChildAt(Preferences.getInt(this, "NOTE_SORT", 0)) as? RadioButton)?.isChecked = true
        // Attached after the saved choice is checked, so restoring it neither rewrites the value
        // nor sets the result.
        sortGroup.setOnCheckedChangeListener { group, checkedId ->
            Preferences.putInt(this, "NOTE_SORT", group.indexOfChild(group.findViewById(checkedId)))
            setResult(6)
        }
    }
}
