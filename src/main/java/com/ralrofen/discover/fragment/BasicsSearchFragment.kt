/*
 * A fragment that edits one FilterEntity for discover search: the seeking gender, the age range,
 * the location mode (anywhere, region or current location) and the distance. initView takes the
 * activity-shared DiscoverSearchModel's newSearchFilterEntity, or a fresh entity, and later
 * changes mutate that object in place. Most edits end in updateResetStatus, which writes the
 * object back to the model. Region labels come from the local LocationDatabase, and city
 * availability comes from an ApiService call. The current address arrives as JSON through the
 * model's address LiveData. The isGold flag gates the current-location mode and distance edits,
 * and routes other users to the upgrade screen.
 */
package com.ralrofen.discover.fragment

import android.graphics.Paint
import android.text.TextUtils
import android.view.View
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.helper.widget.Layer
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import com.google.gson.JsonSyntaxException
import com.jaygoo.widget.OnRangeChangedListener
import com.jaygoo.widget.RangeSeekBar
import com.ralrofen.common.data.BrowseLocationType
import com.ralrofen.common.data.config.TypeConfig
import com.ralrofen.common.data.entity.FilterEntity
import com.ralrofen.common.data.entity.LocationAndGPSEntity
import com.ralrofen.common.data.entity.LocationEntity
import com.ralrofen.common.db.LocationDatabase
import com.ralrofen.common.dialog.BottomSelectedDialog
import com.ralrofen.common.dialog.ChooseRegionDialog
import com.ralrofen.common.manager.CustomLocationManager
import com.ralrofen.common.manager.UserManager
import com.ralrofen.common.net.ApiService
import com.ralrofen.common.net.helper.RxUtil
import com.ralrofen.common.net.subscriber.HttpResultSubscriber
import com.ralrofen.common.router.go
import com.ralrofen.common.router.goUpgrade
import com.ralrofen.common.util.ToastUtils
import com.ralrofen.discover.R
import com.ralrofen.discover.viewmodel.DiscoverSearchModel
import com.ralrofen.discover.widget.FilterSpinner
import com.ralrofen.libs.BaseActivity
import com.ralrofen.libs.BaseFragment
import com.ralrofen.libs.extend.bind
import com.ralrofen.libs.extend.boolean
import com.ralrofen.libs.extend.click
import com.ralrofen.libs.extend.clicks
import com.ralrofen.libs.extend.genderToPlural
import com.ralrofen.libs.extend.gone
import com.ralrofen.libs.extend.int
import com.ralrofen.libs.extend.string
import com.ralrofen.libs.extend.visible
import com.ralrofen.libs.utils.Flog
import com.ralrofen.libs.utils.LifecycleHandler
import com.ralrofen.libs.utils.json.JsonUtil
import java.util.Locale
import kotlin.math.roundToInt
import kotlinx.coroutines.runBlocking

class BasicsSearchFragment : BaseFragment() {

    override fun getLayoutResId(): Int = R.layout.fragment_basic_fragment

    private val fsSeeking by bind<FilterSpinner>(R.id.fs_seeking)

    private val viewModel by activityViewModels<DiscoverSearchModel>()

    /**
     * The working filter shared by every section of this fragment. It is internal, so other code
     * in the module can read or change the same instance.
     */
    internal var searchFilterEntity = FilterEntity()

    override fun initView(root: View) {
        // These two assignments must run before the init calls below. chooseLocationType reads
        // searchFilterEntity and calls customLocationManager.cancelAll(), and an unassigned
        // lateinit manager would throw.
        searchFilterEntity = viewModel.newSearchFilterEntity.value ?: FilterEntity()
        val activity = requireActivity() as BaseActivity
        this.customLocationManager = CustomLocationManager(activity)

        //初始化性别选择
        initSeeking()

        //年龄选择滑动数据
        initAge()

        //地区数据及内容
        initLocation()

        //刷新订阅状态
        viewModel.profileStatusChange.observe(viewLifecycleOwner) {
            refreshUserState()
        }

        // Empty strings are skipped. Malformed JSON leaves data null, which updateCurrentLocation
        // treats as a failed fix and answers by showing the user's stored address.
        viewModel.address.observe(viewLifecycleOwner) {
            if (TextUtils.isEmpty(it)) {
                return@observe
            }
            var data: LocationAndGPSEntity? = null
            try {
                data = JsonUtil.fromJson(it, LocationAndGPSEntity::class.java)
            } catch (ignore: JsonSyntaxException) {
            }
            updateCurrentLocation(data)
        }
    }


    /**
     * Re-reads the gold flag from the current user, or false when no user is signed in, whenever
     * profileStatusChange emits.
     */
    private fun refreshUserState() {
        UserManager.instance.user?.let {
            isGold = it.isGold
        } ?: let {
            isGold = false
        }
    }

    /**
     * Set once when the fragment is constructed and refreshed only by refreshUserState.
     * Current-location clicks and distance dragging check it at the moment of the event.
     */
    private var isGold = UserManager.instance.user?.isGold ?: false

    //-------------------------------------------------------------------------------------

    private fun showSeeking() {
        // Looks up the display values for the stored seeking keys, joins them with the default ",
        // " separator and passes the result through genderToPlural.
        fsSeeking.setContent(
            TypeConfig.instance.typeMatchGender.getValueListByKey(searchFilterEntity.seeking)
                .joinToString { it }.genderToPlural()
        )
    }

    private fun initSeeking() {
        showSeeking()
        fsSeeking.click {
            BottomSelectedDialog(
                requireContext(),
                TypeConfig.instance.typeMatchGender,
                searchFilterEntity.seeking,
                false,
                TypeConfig.instance.typeMatchGender.data.size,
                string(com.ralrofen.common.R.string.bottom_selected_muti),
                string(com.ralrofen.common.R.string.label_seeking),
                null,
                {
                    // The selection callback stores the new keys, redraws the label, publishes
                    // them on seekChange and then writes the whole filter back.
                    searchFilterEntity.seeking = it
                    showSeeking()
                    viewModel.seekChange.value = it
                    updateResetStatus()
                },
                true, true
            ).show()
        }
    }

    /**
     * Assigns the same mutated instance again, so observers are notified even though the reference
     * does not change. LiveData.setValue must run on the main thread, and every caller here runs
     * in UI callbacks.
     */
    internal fun updateResetStatus() {
        viewModel.newSearchFilterEntity.value = searchFilterEntity
    }

    //-------------------------------------------------------------------------------------

    private val rsbAge by bind<RangeSeekBar>(R.id.rsb_age)

    internal val tvAge by bind<TextView>(R.id.tv_age)

    private fun initAge() {
        // The bounds come from integer resources. The stored ages are forced into them before the
        // seek bar is positioned.
        val matchAgeMin = int(com.ralrofen.common.R.integer.match_age_min)
        val matchAgeMax = int(com.ralrofen.common.R.integer.match_age_max)
        val indicateInterval = rsbAge.minInterval
        searchFilterEntity.run {
            // An age outside the bounds is reset to the matching bound, and a reversed pair is
            // swapped. For example, minAge 30 with maxAge 25 becomes 25 to 30.
            if (matchAgeMin > minAge || minAge > matchAgeMax) minAge = matchAgeMin
            if (matchAgeMin > maxAge || maxAge > matchAgeMax) maxAge = matchAgeMax
            if (minAge > maxAge) {
                val swap = maxAge
                maxAge = minAge
                minAge = swap
            }
            // Widens a span narrower than the bar's minInterval, growing upward unless that would
            // pass the upper bound. For example, with an interval of 10 and an upper bound of 35,
            // the pair 25 to 30 leaves only 5 above, so minAge becomes 20. With an upper bound of
            // 50, maxAge becomes 35 instead.
            if (maxAge - minAge < indicateInterval) {
                if (matchAgeMax - maxAge < indicateInterval) {
                    minAge = (maxAge - indicateInterval).toInt()
                } else {
                    maxAge = (minAge + indicateInterval).toInt()
                }
            }
        }

        rsbAge.setProgress(searchFilterEntity.minAge.toFloat(), searchFilterEntity.maxAge.toFloat())
        rsbAge.setIndicatorTextDecimalFormat("0")
        tvAge.text = "${searchFilterEntity.minAge}" + " - " + "${searchFilterEntity.maxAge}"
        // The listener captures this local and keeps it across callbacks, so the tip appears only
        // when the span first becomes narrow.
        var lastOverAgeFlag = false
        rsbAge.setOnRangeChangedListener(object : OnRangeChangedListener {
            override fun onRangeChanged(
                view: RangeSeekBar?,
                leftValue: Float,
                rightValue: Float,
                isFromUser: Boolean
            ) {
                // Programmatic moves, such as the setProgress call above, are ignored, so only
                // drags change the filter.
                if (!isFromUser) return
                // NaN values from the bar fall back to the resource bounds instead of being
                // rounded.
                searchFilterEntity.minAge = if (leftValue.isNaN()) matchAgeMin else leftValue.roundToInt()
                searchFilterEntity.maxAge = if (rightValue.isNaN()) matchAgeMax else rightValue.roundToInt()
                tvAge.text = "${searchFilterEntity.minAge}" + " - " + "${searchFilterEntity.maxAge}"
                // A span of 4 or less counts as narrow. Dragging from 20–30 to 20–24 shows the
                // tip, which hides after 800 ms through a handler tied to the view lifecycle.
                // Moving on to 20–23 does not show it again. Returning to 20–26 clears the flag,
                // so the next narrowing shows it again.
                val overAgeFlag =
                    searchFilterEntity.maxAge - searchFilterEntity.minAge <= 4
                if (lastOverAgeFlag != overAgeFlag) {
                    if (overAgeFlag) {
                        tvAgeRangeTip.visible()
                        LifecycleHandler(viewLifecycleOwner).postDelayed({
                            tvAgeRangeTip.gone()
                        }, 800)
                    }
                    lastOverAgeFlag = overAgeFlag
                }
                updateResetStatus()
            }

            override fun onStartTrackingTouch(view: RangeSeekBar?, isLeft: Boolean) {
            }

            override fun onStopTrackingTouch(view: RangeSeekBar?, isLeft: Boolean) {
            }
        })
    }

    //-------------------------------------------------------------------------------------

    private lateinit var customLocationManager: CustomLocationManager

    private val cbAnywhere by bind<ImageButton>(R.id.cb_anywhere)

    private val cbRegion by bind<ImageButton>(R.id.cb_region)

    private val cbCurrentLocation by bind<ImageButton>(R.id.cb_current_location)

    //--------------------------------------------//

    private val tvLocationCurrentLocation by bind<TextView>(R.id.tv_location_current_location)

    private val tvUpdateLocation by bind<TextView>(R.id.tv_update_location)

    //--------------------------------------------//

    private val clDistance by bind<ConstraintLayout>(R.id.cl_distance)

    private val tvDistanceLabel by bind<TextView>(R.id.tv_distance_label)

    private val rsbDistance by bind<RangeSeekBar>(R.id.rsb_distance)

    private val tvDistanceStart by bind<TextView>(R.id.tv_distance_start)

    private val tvDistanceCenter by bind<TextView>(R.id.tv_distance_center)

    private val tvDistanceEnd by bind<TextView>(R.id.tv_distance_end)


    //--------------------------------------------//

    private val ivCurrentLocationIcon by bind<TextView>(R.id.ivLocationCurrentLocation)


    private val pbLocation by bind<ProgressBar>(R.id.pb_location)

    private val fsCountry by bind<FilterSpinner>(R.id.fsCountry)
    internal val fsState by bind<FilterSpinner>(R.id.fsState)
    private val fsCity by bind<FilterSpinner>(R.id.fsCity)
    private val lyCountry by bind<Layer>(R.id.lyCountry)
    internal val tvAgeRangeTip by bind<TextView>(R.id.tv_age_range_tip)

    /**
     * The initial chooseLocationType passes isFromUser false, so it bypasses the same-type early
     * return and always applies the stored mode to the views.
     */
    private fun initLocation() {
        initRegion()
        initCurrentLocation()
        //默认选中
        chooseLocationType(searchFilterEntity.locationType, false)
        listOf(cbAnywhere, tvLocationAnywhere).clicks {
            chooseLocationType(BrowseLocationType.ANYWHERE, true)
        }
        listOf(cbRegion, tvLocationRegionLabel).clicks {
            chooseLocationType(BrowseLocationType.REGION, true)
        }
        listOf(cbCurrentLocation, tvLocationCurrentLocationLabel, ivCurrentLocationIcon).clicks {
            // Non-gold users are sent to the upgrade screen, and the mode stays unchanged.
            if (!isGold) {
                goUpgrade("PAYMENT_BANNER_INDEX_FILTER", 0, null, "Discover_Filters_Current_Location")
            } else {
                chooseLocationType(BrowseLocationType.CURRENT_LOCATION, true)
            }
        }
    }

    /**
     * Draws the initial region labels. Each spinner level opens only when its parent level is
     * chosen: state needs a countryId and city needs a stateId.
     */
    private fun initRegion() {
        showLocationContent(false)
        fsCountry.click {
            showChooseLocationDialog(0)
        }

        fsState.click {
            if (searchFilterEntity.countryId.isEmpty()) return@click
            showChooseLocationDialog(1)
        }

        fsCity.click {
            if (searchFilterEntity.stateId.isEmpty()) return@click
            showChooseLocationDialog(2)
        }
    }

    /**
     * Redraws the country, state and city spinners from the filter. isFromUser is true only when a
     * state was just picked in the dialog.
     */
    private fun showLocationContent(isFromUser: Boolean) {
        val locationDao = LocationDatabase.instance.locationDao()
        fsCountry.setContent(
            if (searchFilterEntity.country.isEmpty()) {
                fsState.gone()
                string(com.ralrofen.common.R.string.label_none)
            } else {
                //判断有没有省份
                runBlocking {
                    val stateList =
                        locationDao.getStateListByCountryId(searchFilterEntity.countryId)
                    if (!stateList.isNullOrEmpty()) {
                        fsState.visible()
                    } else fsState.gone()
                }
                searchFilterEntity.country
            }
        )

        fsState.setContent(
            if (!TextUtils.isEmpty(searchFilterEntity.state)) {
                searchFilterEntity.state
            } else string(com.ralrofen.common.R.string.all_states)
        )

        // When the resource flag turns off city filtering, the city spinner is hidden. The Layer
        // then references only country and state, so toggling the layer's visibility never shows
        // the city spinner again.
        if (!boolean(com.ralrofen.common.R.bool.search_filter_need_city)) {
            fsCity.gone()
            lyCountry.referencedIds = intArrayOf(R.id.fsState, R.id.fsCountry)
            return
        }
        // A freshly picked state is checked over the network before the city spinner is shown. A
        // state restored from the filter shows the spinner directly.
        if (!TextUtils.isEmpty(searchFilterEntity.state)) {
            if (searchFilterEntity.stateId == "-2") {
                fsCity.gone()//该省份下无城市
            } else if (isFromUser) {
                getCityInfo()
            } else {
                fsCity.visible()
            }
        } else {
            fsCity.gone()
        }

        fsCity.setContent(
            if (!TextUtils.isEmpty(searchFilterEntity.city)) {
                searchFilterEntity.city
            } else {
                // The cityId "-1" is what getCityInfo writes when a state has no cities. The
                // spinner is hidden here before its text is set to the "all cities" label.
                if (searchFilterEntity.cityId == "-1") {
                    fsCity.gone()//该省份下无城市
                }
                string(com.ralrofen.common.R.string.all_cities)
            }
        )
    }

    /**
     * While the request runs, the state spinner shows loading and is disabled. The last callback
     * passed restores it.
     */
    private fun getCityInfo() {
        fsState.setIsLoading(true)
        fsState.isEnabled = false
        ApiService.api.getCityList(searchFilterEntity.stateId)
            .compose(RxUtil.ioMain()).subscribe(HttpResultSubscriber(
                null,
                {
                    // An empty list clears the city and marks cityId "-1", so later non-user
                    // redraws keep the city spinner hidden. The filter is not written back to the
                    // model here.
                    if (it.isEmpty()) {
                        fsCity.gone()
                        searchFilterEntity.city = ""
                        searchFilterEntity.cityId = "-1"
                    } else {
                        fsCity.visible()
                    }
                },
                {
                    ToastUtils.textToast(string(com.ralrofen.common.R.string.network_failed_title))
                },
                {
                    fsState.setIsLoading(false)
                    fsState.isEnabled = true
                }
            ))
    }

    /**
     * levelType 0, 1 and 2 come from the country, state and city spinners. The dialog receives a
     * snapshot of all six location fields, and its callback copies all six back before the redraw.
     */
    private fun showChooseLocationDialog(levelType: Int) {
        ChooseRegionDialog(
            requireActivity(), levelType, LocationEntity(
                searchFilterEntity.city,
                searchFilterEntity.cityId,
                searchFilterEntity.country,
                searchFilterEntity.countryId,
                searchFilterEntity.state,
                searchFilterEntity.stateId
            ),
            false,
            {
                searchFilterEntity.run {
                    countryId = it.countryId
                    country = it.country
                    stateId = it.stateId
                    state = it.state
                    cityId = it.cityId
                    city = it.city
                }
                showLocationContent(levelType == 1)
                updateResetStatus()
            },
            true
        ).show()
    }

    /**
     * For gold users, tapping the address or the update link switches to current-location mode. It
     * then opens the map picker with REQUEST_CODE_CHOOSE_MAP and passes the filter's coordinates
     * as JSON.
     */
    private fun initCurrentLocation() {
        initDistance()
        listOf(tvLocationCurrentLocation, tvUpdateLocation).clicks {
            if (isGold) {
                chooseLocationType(BrowseLocationType.CURRENT_LOCATION, true)
                go(
                    "/common/chooseMap",
                    requireActivity(),
                    REQUEST_CODE_CHOOSE_MAP,
                ) {
                    withString(
                        "RESULT_CURRENT_LOCATION_STR",
                        JsonUtil.toJson(
                            LocationAndGPSEntity(
                                searchFilterEntity.latitude,
                                searchFilterEntity.longitude,
                            )
                        )
                    )
                }
            } else {
                goUpgrade("PAYMENT_BANNER_INDEX_FILTER", 0, null, "Discover_Filters_Current_Location")
            }
        }
        // Assigning flags replaces every paint flag with underline alone. That clears
        // anti-aliasing, which the next line sets again.
        tvUpdateLocation.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        tvUpdateLocation.paint.isAntiAlias = true
        // When either coordinate is exactly 0.0 or no address string is stored, the user's profile
        // address is shown instead.
        if (searchFilterEntity.latitude == 0.0 || searchFilterEntity.longitude == 0.0 || TextUtils.isEmpty(
                searchFilterEntity.currentLocationStr
            )
        ) {
            tvLocationCurrentLocation.text = UserManager.instance.user?.curLocation?.curAddress
        } else {
            tvLocationCurrentLocation.text = searchFilterEntity.currentLocationStr
        }
    }

    /**
     * Maps the distance options onto a stepped seek bar whose positions are indexes into keyList.
     */
    private fun initDistance() {
        val typeFilterDistance = TypeConfig.instance.typeFilterDistance
        //距离上部分
        tvDistanceLabel.text = string(
            com.ralrofen.common.R.string.matches_within_s,
            typeFilterDistance.getValueByKey(searchFilterEntity.distance.toLong())
                .lowercase(Locale.ROOT)
        )

        //下部分
        val list = typeFilterDistance.valueList.map {
            // Labels such as "25 miles" keep only the part before " miles". A value that starts
            // with " miles" or lacks it stays whole.
            val index = it.indexOf(" miles")
            if (index > 0) return@map it.substring(0, index)
            it
        }
        val keyList = typeFilterDistance.keyList
        // Gives -1 when the stored distance is not among the keys.
        val selectedIndex = keyList.indexOf(searchFilterEntity.distance.toLong())

        // For example, 5 options give a range of 0 to 4 with 4 steps, and the center label is
        // list[2]. With an even count the center label is left unset.
        rsbDistance.setRange(0f, (list.size - 1).toFloat())
        rsbDistance.setProgress(selectedIndex.toFloat())
        rsbDistance.setSteps(list.size - 1)
        tvDistanceStart.text = list[0]
        tvDistanceEnd.text = list.last()
        if (list.size % 2 > 0) {
            tvDistanceCenter.text = list[list.size / 2]
        }
        rsbDistance.setOnRangeChangedListener(object : OnRangeChangedListener {
            override fun onRangeChanged(
                view: RangeSeekBar?,
                leftValue: Float,
                rightValue: Float,
                isFromUser: Boolean
            ) {
                // Non-gold users cannot change the distance. The touch callbacks below snap the
                // thumb back to the initial index, and releasing it opens the upgrade screen.
                if (!isGold) return
                // The rounded thumb position picks the key. The distance label is then rebuilt
                // from that key's display value.
                val index = leftValue.roundToInt()
                searchFilterEntity.distance = keyList[index].toInt()
                tvDistanceLabel.text = string(
                    com.ralrofen.common.R.string.matches_within_s,
                    typeFilterDistance.getValueByKey(searchFilterEntity.distance.toLong())
                        .lowercase(Locale.ROOT)
                )
                updateResetStatus()
            }

            override fun onStartTrackingTouch(view: RangeSeekBar?, isLeft: Boolean) {
                if (!isGold) {
                    rsbDistance.setProgress(selectedIndex.toFloat())
                }
            }

            override fun onStopTrackingTouch(view: RangeSeekBar?, isLeft: Boolean) {
                if (!isGold) {
                    //弹升级弹窗
                    showUpgradeDialog("Discover_Filters_Current_Location_New")
                    rsbDistance.setProgress(selectedIndex.toFloat())
                }
            }
        })
    }

    /**
     * A user tap on the mode already selected does nothing. Initial calls with isFromUser false
     * always apply.
     */
    private fun chooseLocationType(locationType: BrowseLocationType, isFromUser: Boolean) {
        if (locationType == searchFilterEntity.locationType && isFromUser) return

        // The region layer is visible only in region mode, and its labels are redrawn when it
        // appears.
        lyCountry.visibility = if (locationType == BrowseLocationType.REGION) View.VISIBLE else View.GONE
        if (lyCountry.visibility == View.VISIBLE) {
            showLocationContent(false)
        }

        // The address text is enabled only in current-location mode. Setting flags to 0 drops both
        // the underline and anti-aliasing, and re-enabling only restores anti-aliasing.
        if (locationType == BrowseLocationType.CURRENT_LOCATION) {
            tvLocationCurrentLocation.isEnabled = true
            tvLocationCurrentLocation.paint.isAntiAlias = true
        } else {
            tvLocationCurrentLocation.isEnabled = false
            tvLocationCurrentLocation.paint.flags = 0
        }
        // Every type change shows the distance block only for current location, hides the
        // progress bar and cancels pending location requests.
        clDistance.visible(locationType == BrowseLocationType.CURRENT_LOCATION)
        pbLocation.gone()
        customLocationManager.cancelAll()
        // The three mode buttons show the chosen type through isActivated, and exactly one of them
        // is active.
        searchFilterEntity.locationType = locationType
        cbAnywhere.isActivated = locationType == BrowseLocationType.ANYWHERE
        cbRegion.isActivated = locationType == BrowseLocationType.REGION
        cbCurrentLocation.isActivated = locationType == BrowseLocationType.CURRENT_LOCATION
        updateResetStatus()
    }

    private fun showUpgradeDialog(event: String) {
        goUpgrade("PAYMENT_BANNER_INDEX_FILTER", 0, null, event)
    }

    //-------------------------------------------------------------------------------------
    private fun updateCurrentLocation(locationEntity: LocationAndGPSEntity?) {
        // A parsed fix updates the label, address and coordinates and writes the filter back. A
        // null fix only shows the user's stored address and leaves the filter unchanged.
        if (locationEntity != null) {
            tvLocationCurrentLocation.text = locationEntity.curAddress
            searchFilterEntity.currentLocationStr = locationEntity.curAddress
            searchFilterEntity.latitude = locationEntity.lat
            searchFilterEntity.longitude = locationEntity.lon
            updateResetStatus()
            Flog.e("定位成功 $locationEntity")
        } else {
            tvLocationCurrentLocation.text = UserManager.instance.user?.curLocation?.curAddress
            Flog.e("定位失败")
        }
    }

    private val tvLocationCurrentLocationLabel by bind<TextView>(R.id.tv_location_current_location_label)


    private val tvLocationRegionLabel by bind<TextView>(R.id.tv_location_region_label)

    private val tvLocationAnywhere by bind<TextView>(R.id.tv_location_anywhere)

    companion object {
        // The request code passed to the map picker route in initCurrentLocation.
        const val REQUEST_CODE_CHOOSE_MAP = 1001

    }

}
