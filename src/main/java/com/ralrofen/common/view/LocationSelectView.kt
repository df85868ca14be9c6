/*
 * Shows a country, state and city picker, each a drop-down item, all backed by one mutable
 * LocationEntity. Clicking an item opens ChooseRegionDialog for that level. Choosing a country
 * loads that country's states from the local database and takes the first one. That in turn
 * fetches cities from the network and takes the alphabetically first. Every stage writes into the
 * shared entity, refreshes the item titles and reports the entity to the change callback. That
 * callback must be set before setLocation for invokeChange to reach it.
 */
package com.ralrofen.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.ralrofen.common.R
import com.ralrofen.common.data.entity.LocationEntity
import com.ralrofen.common.db.LocationDatabase
import com.ralrofen.common.dialog.ChooseRegionDialog
import com.ralrofen.common.net.ApiService
import com.ralrofen.common.net.helper.RxUtil
import com.ralrofen.common.net.subscriber.HttpResultSubscriber
import com.ralrofen.common.util.ToastUtils
import com.ralrofen.common.widget.DownArrowItem
import com.ralrofen.libs.extend.bind
import com.ralrofen.libs.extend.click
import com.ralrofen.libs.extend.dp2Px
import com.ralrofen.libs.extend.string
import com.ralrofen.libs.extend.visible
import com.ralrofen.libs.utils.UIHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LocationSelectView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attributeSet, defStyleAttr) {

    private val epCountry: DownArrowItem by bind(R.id.ep_country)
    private val epState: DownArrowItem by bind(R.id.ep_state)
    private val epCity: DownArrowItem by bind(R.id.ep_city)

    /**
     * When true, automatic filling clears state and city instead of picking the first entry, and
     * the flag is passed on to the dialog.
     */
    private var isRegister: Boolean = false
    /**
     * When true, initLocation reports the location to the callback once, without any user action.
     */
    private var invokeChange: Boolean = false

    /**
     * Every pick and autofill path mutates this object in place; setLocation keeps the caller's
     * instance, so the caller sees those changes too.
     */
    private var location = LocationEntity()
    private var changeCallback: ((LocationEntity) -> Unit)? = null
    private val locationDao by lazy { LocationDatabase.getInstance().locationDao() }

    init {
        UIHelper.inflate(context, R.layout.layout_location_select, this)
    }

    /**
     * A null location keeps the current entity and invokeChange flag but still redraws the titles
     * and rebinds the clicks.
     */
    fun setLocation(location: LocationEntity?, invokeChange: Boolean = false) {
        if (location != null) {
            this.location = location
            this.invokeChange = invokeChange
        }
        initLocation()
    }

    fun setIsRegister(isRegister: Boolean) {
        this.isRegister = isRegister
    }

    fun hideTitle(isHide: Boolean) {
        epCountry.setIsShowTitle(!isHide)
        epState.setIsShowTitle(!isHide)
        epCity.setIsShowTitle(!isHide)
    }

    fun setTitleHint(hint: String) {
        epCountry.hint = hint
        epState.hint = hint
        epCity.hint = hint
    }

    fun setLocationBackground(resId: Int) {
        epCountry.setDaBackground(resId)
        epState.setDaBackground(resId)
        epCity.setDaBackground(resId)
    }

    fun setChangeLocationCallback(changeCallback: (LocationEntity) -> Unit) {
        this.changeCallback = changeCallback
    }

    /**
     * The dp value is converted to pixels and set as the top margin of the state and city items
     * only; this assumes their layout params are LinearLayout ones.
     */
    fun setItemSpace(dp: Int) {
        val space = dp2Px(dp)
        (epState.layoutParams as LinearLayout.LayoutParams).setMargins(0, space, 0, 0)
        (epCity.layoutParams as LinearLayout.LayoutParams).setMargins(0, space, 0, 0)
    }

    fun isCityVisible(): Boolean {
        return this.epCity.visibility == View.VISIBLE
    }

    fun setTitleFont(fontRes: Int) {
        epCountry.setTitleFont(fontRes)
        epState.setTitleFont(fontRes)
        epCity.setTitleFont(fontRes)
    }

    /**
     * The country title is set only for a real name; an empty or "N/A" state or city hides its
     * item, and this method never makes a hidden item visible again.
     */
    private fun initLocation() {
        val countryStr = location.country
        if (countryStr.isNotEmpty() && countryStr != "N/A") {
            epCountry.arrowTitle = countryStr
        }
        val stateStr = location.state
        if (stateStr.isEmpty() || stateStr == "N/A") {
            epState.visible(false)
        } else {
            epState.arrowTitle = stateStr
        }
        val cityStr = location.city
        if (cityStr.isEmpty() || cityStr == "N/A") {
            epCity.visible(false)
        } else {
            epCity.arrowTitle = cityStr
        }
        if (invokeChange) {
            changeCallback?.invoke(location)
        }
        epCountry.click { showChooseLocationDialog(0) }
        epState.click { showChooseLocationDialog(1) }
        epCity.click { showChooseLocationDialog(2) }
    }

    /**
     * The type is 0, 1 or 2 for country, state or city. The callback copies only that level's
     * fields and fires the change callback before any cascade. Picking a country therefore first
     * reports the new country with the old state, then reports again once the city is resolved.
     */
    private fun showChooseLocationDialog(type: Int) {
        ChooseRegionDialog(context,
            chooseLocationType = type,
            currentLocation = location,
            false,
            chooseLocationBack = {
                when (type) {
                    0 -> {
                        location.country = it.country
                        location.countryId = it.countryId
                        location.countAbbr = it.countAbbr
                        changeCallback?.invoke(location)
                        autoFillState(it.countryId)
                    }

                    1 -> {
                        location.state = it.state
                        location.stateId = it.stateId
                        location.stateAbbr = it.stateAbbr
                        changeCallback?.invoke(location)
                        autoFillCity(it.stateId)
                    }

                    2 -> {
                        location.cityId = it.cityId
                        location.city = it.city
                        changeCallback?.invoke(location)
                    }
                }
                setUpdateLocationParams(type)
            },
            isRestrict = string(R.string.limit_country).isNotEmpty(),
            isRegister = isRegister
        ).show()
    }

    /**
     * The DAO query runs on the IO dispatcher and drops four fixed state ids. Example:
     * non-register mode with states (A, B) stores A's id, name and abbreviation, then fetches A's
     * cities.
     */
    private fun autoFillState(countryId: String) {
        CoroutineScope(Dispatchers.IO).launch {
            val stateList = locationDao.getStateListByCountryId(countryId)
                .filter {
                    // these state ids are never offered for selection
                    arrayOf("4010", "4163", "4175", "4208").none { id -> id == it.id }
                }
                .map { Triple(it.id, it.name, it.abbr) }
            // This records whether any selectable state remains after filtering.
            location.haveStateList = stateList.isNotEmpty()
            var stateId: String? = null
            if (isRegister) {
                location.stateId = "0"
                location.state = ""
                location.stateAbbr = ""
            } else {
                if (stateList.isNotEmpty()) {
                    stateId = stateList[0].first
                    location.stateId = stateList[0].first
                    location.state = stateList[0].second
                    location.stateAbbr = stateList[0].third
                } else {
                    location.stateId = "0"
                    location.state = ""
                    location.stateAbbr = ""
                }
            }
            // View changes switch to the main thread, because views may only be touched there.
            withContext(Dispatchers.Main) {
                epState.visible(stateList.isNotEmpty())
                epState.getChildAt(0).requestLayout()
                setUpdateLocationParams(1)
                // stateId stays null in register mode or when no state exists, so the city is
                // cleared without a network call.
                autoFillCity(stateId)
            }
        }
    }

    /**
     * A null pair resets the city to "0" and an empty name, with visibility taken from isVisible
     * (hidden by default). Either way the title is refreshed and the callback fires.
     */
    private fun setCityUpdateParams(cityPair: Pair<String, String>?, isVisible: Boolean = false) {
        if (cityPair == null) {
            epCity.visible(isVisible)
            location.cityId = "0"
            location.city = ""
        } else {
            epCity.visible(true)
            location.cityId = cityPair.first
            location.city = cityPair.second
        }
        setUpdateLocationParams(2)
        changeCallback?.invoke(location)
    }

    /**
     * The city item shows loading and is disabled while the request runs. In non-register mode the
     * cities are sorted by name and the first is taken, so Zeta and Alpha gives Alpha. Register
     * mode clears the city but keeps the item visible if any cities exist.
     */
    private fun autoFillCity(stateId: String?) {
        if (stateId == null) {
            setCityUpdateParams(null)
        } else {
            epCity.visible(true)
            epCity.isShowLoading(true)
            epCity.isEnabled = false
            ApiService.getApi().getCityList(stateId)
                .compose(RxUtil.ioMain())
                .subscribe(HttpResultSubscriber(null, { cityList ->
                    location.haveCityList = cityList.isNotEmpty()
                    if (isRegister) {
                        setCityUpdateParams(null, cityList.isNotEmpty())
                    } else {
                        val cityPair = cityList.takeIf { it.isNotEmpty() }
                            ?.sortedBy { it.cityName }?.get(0)?.let {
                                Pair(it.cityId, it.cityName)
                            }
                        setCityUpdateParams(cityPair)
                    }
                }, {
                    // On failure only a toast is shown; the city fields keep their old values and
                    // the callback is not invoked.
                    ToastUtils.textToast(string(R.string.network_failed_title))
                }, {
                    // This lambda hides the loading indicator and re-enables the city item.
                    epCity.isShowLoading(false)
                    epCity.isEnabled = true
                })

                )
        }
    }

    /**
     * Copies the stored name of the given level into that item's title; any other type is ignored.
     */
    private fun setUpdateLocationParams(type: Int) {
        when (type) {
            0 -> epCountry.arrowTitle = location.country
            1 -> epState.arrowTitle = location.state
            2 -> epCity.arrowTitle = location.city
        }
    }

}
