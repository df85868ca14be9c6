package com.ralrofen.common.activity

import android.content.Intent
import android.widget.TextView
import com.ralrofen.common.R
import com.ralrofen.common.data.entity.LocationAndGPSEntity
import com.ralrofen.common.manager.CustomLocationManager
import com.ralrofen.libs.BaseActivity
import com.ralrofen.libs.extend.bind
import com.ralrofen.libs.extend.click
import com.ralrofen.libs.extend.string
import com.ralrofen.libs.utils.json.JsonUtil

/**
 * Starts at the location passed as JSON in "RESULT_CURRENT_LOCATION_STR", moves to the device's
 * location once it is found, and on confirm returns the shown one as JSON under the same key.
 */
class ChooseLocationMapActivity : BaseActivity() {
    private val tvLocation by bind<TextView>(R.id.tv_location)
    private val tvConfirm by bind<TextView>(R.id.tv_confirm)
    private var location: LocationAndGPSEntity? = null

    override fun getLayoutId(): Int = R.layout.activity_choose_location_map

    override fun initView() {
        getToolbar().center(string(R.string.title_choose_location))
        location = JsonUtil.fromJson(intent.getStringExtra("RESULT_CURRENT_LOCATION_STR"), LocationAndGPSEntity::class.java)
        showLocation()
        // No fix (no permission, provider off, time-out) keeps the passed location.
        CustomLocationManager(this).updateLocation({ found ->
            found?.let {
                location = it
                showLocation()
            }
        }, justNeedGps = false)
        tvConfirm.click {
            setResult(RESULT_OK, Intent().putExtra("RESULT_CURRENT_LOCATION_STR", JsonUtil.toJson(location)))
            finish()
        }
    }

    private fun showLocation() {
        // Coordinates stand in for an address that has not been looked up.
        tvLocation.text = location?.run { toDotAddress().ifEmpty { "$lat, $lon" } }
    }
}
