/*
 * Wraps the platform LocationManager so that a screen can ask for one location fix and get it back
 * through a callback, optionally with country, state and city names that are matched against the
 * local location database. A call to updateLocation stores the callback, arms a timeout timer,
 * picks an enabled provider and then either uses a cached fix or listens for a new one. When the
 * address is wanted, the fix goes through Geocoder and combineGetLocation before delivery. Every
 * result, timeout or failure path ends in the private cancelAll, whose delivered flag lets only
 * the first result of a request through. That call may also save and upload the user's current
 * address, then removes the listener and stops the timer.
 */
package com.ralrofen.common.manager

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import androidx.core.app.ActivityCompat
import androidx.core.location.LocationManagerCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.ralrofen.common.R
import com.ralrofen.common.data.entity.LocationAndGPSEntity
import com.ralrofen.common.data.entity.UpdateLocationEntity
import com.ralrofen.common.db.LocationDao
import com.ralrofen.common.db.LocationDatabase
import com.ralrofen.common.dialog.CustomAlertDialog
import com.ralrofen.common.net.ApiService
import com.ralrofen.common.net.helper.RxUtil
import com.ralrofen.common.net.subscriber.HttpResultSubscriber
import com.ralrofen.libs.BaseActivity
import com.ralrofen.libs.BaseApplication
import com.ralrofen.libs.extend.string
import com.ralrofen.libs.utils.Flog
import java.util.Locale
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 自定义定位器：封装google的LocationManager定位，实现获取当前GPS地址、更新API地址
 * 使用方法：[updateLocation]
 *
 */
class CustomLocationManager(private val activity: BaseActivity) : DefaultLifecycleObserver {
    /**
     * Assigned in onCreate, which the lifecycle dispatches once updateLocation registers this
     * observer; the address lookup reads it.
     */
    private lateinit var locationDao: LocationDao
    /**
     * A new Timer and task are built on each updateLocation call; these fields keep the latest
     * ones so that cancelAll can stop them.
     */
    private var timer: Timer? = null
    private var timerTask: TimerTask? = null
    /**
     * Set by updateLocation before anything else runs, because every delivery path calls it
     * through cancelAll(location).
     */
    private lateinit var finalTask: (LocationAndGPSEntity?) -> Unit

    //默认获取超时
    private val defaultOverTime = 5000L

    /**
     * When true, a non-null result is also saved to the current user and posted to the server.
     */
    private var updateCurrentLocation = false
    private val locationManager: LocationManager by lazy {
        BaseApplication.gContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    }

    /**
     * Called with false when no location is delivered, and with the server outcome when an upload
     * runs; it is not called for a delivered location that is not uploaded.
     */
    private var locationUpdateCallback: ((success: Boolean) -> Unit)? = null

    /**
     * Stays empty when none of the fused, GPS or network providers is enabled, and updateLocation
     * then delivers null.
     */
    private var provider = "" //当前可用的provider

    //是否只需要获取GPS值 不需要拿地址信息
    private var justNeedGps = true

    // Set once a request's result is handed over, so a later timeout or lookup result is dropped.
    private var delivered = false

    /**
     * Registered only when no cached fix exists; each of its callbacks either delivers or starts
     * the address lookup.
     */
    private val locationListener = object : LocationListener {

        // In address mode, updates are removed before the lookup so that a second fix cannot start
        // a second lookup while the first is still running.
        override fun onLocationChanged(location: Location) {
            if (justNeedGps) {
                cancelAll(LocationAndGPSEntity(location.latitude, location.longitude))
            } else {
                // One fix is enough for the lookup; the timer still bounds it.
                locationManager.removeUpdates(this)
                getAddressByGps(location)
            }
        }

        // A disabled provider ends the request with a null result straight away rather than
        // waiting for the timeout.
        override fun onProviderDisabled(provider: String) {
            cancelAll(null)
            super.onProviderDisabled(provider)
        }

        @Deprecated("Deprecated in Java")
        override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {
        }

        // The default implementation passes each location in the batch to the single-location
        // callback; the delivered flag keeps only the first one.
        override fun onLocationChanged(locations: MutableList<Location>) {
            super.onLocationChanged(locations)
        }

    }

    companion object {
        /**
         * Not a constant on LocationManager for every API level, so the provider is named by its
         * string.
         */
        private const val FUSED_PROVIDER = "fused"//Fused Location Provider

        private const val TAG = "CustomLocationManager"
    }

    /**
     * Holds only one callback, so a later call replaces the earlier one.
     */
    fun setLocationUpdateCallback(locationStateCallback: (success: Boolean) -> Unit) {
        locationUpdateCallback = locationStateCallback
    }

    /**
     * Read again before each request and each isGpsOn check, since the user can switch providers
     * at any time.
     */
    private fun initProvider() {
        //通过判断数据源来去定位的准确度和耗电量
        fusedProviderEnabled = locationManager.isProviderEnabled(FUSED_PROVIDER)
        gpsProviderEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        networkProviderEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
    }

    /**
     * These three flags are written only by initProvider and read in updateLocation to choose the
     * provider.
     */
    private var fusedProviderEnabled = false
    private var gpsProviderEnabled = false
    private var networkProviderEnabled = false


    /**
     * Delivers a request's result once. The first call sets delivered, so a timeout that fires
     * after a fix, or a lookup that ends after the timeout, returns here without doing anything.
     */
    private fun cancelAll(location: LocationAndGPSEntity?) {
        if (delivered) return
        delivered = true
        // The upload runs only when the current user exists; its outcome reaches
        // locationUpdateCallback asynchronously, after finalTask has already run.
        if (updateCurrentLocation && location != null) {
            //更新当前用户地址
            UserManager.getInstance().getUser()?.let { user ->
                user.curLocation.curAddress = location.toDotAddress()
                UserManager.getInstance().saveUser()
                ApiService.getApi()
                    .updateLocation(
                        lat = location.lat.toString(),
                        lon = location.lon.toString(),
                        countryId = location.countryId,
                        stateId = location.stateId,
                        cityId = location.cityId,
                        curAddress = location.toDotAddressContainCountry()
                    )
                    .compose(RxUtil.ioMain())
                    .subscribe(HttpResultSubscriber<UpdateLocationEntity>(
                        success = {
                            locationUpdateCallback?.invoke(true)
                        },
                        failure = {
                            locationUpdateCallback?.invoke(false)
                        }
                    ))
            }
        }
        // A null result means a timeout, no provider, missing permission or a disabled provider;
        // all of these report failure.
        if (location == null) {
            locationUpdateCallback?.invoke(false)
        }

        finalTask(location)

        // Every result path ends here: the listener is removed and the timer is stopped, and only
        // the first result of a request is delivered.
        cancelAll()
    }

    /**
     * Stops listening and timing without delivering anything and without setting delivered, so an
     * address lookup that is already running can still deliver later.
     */
    fun cancelAll() {
        locationManager.removeUpdates(locationListener)
        timer?.cancel()
        timerTask?.cancel()
        Flog.e(TAG, "cancelAll")
    }

    /** Start locating; the result is delivered to [block].
     */
    fun updateLocation(
        //定位结果回调
        block: (LocationAndGPSEntity?) -> Unit,
        //只需要得到GPS信息
        justNeedGps: Boolean = true,
        overTime: Long = if (!justNeedGps) defaultOverTime * 2 else defaultOverTime,
        updateCurrentLocation: Boolean = false
    ) {
        // delivered is reset here, so the flag left by the previous request does not block this
        // one.
        finalTask = block
        delivered = false
        this.justNeedGps = justNeedGps
        this.updateCurrentLocation = updateCurrentLocation
        // The timer thread is not the main thread, so the timeout is passed to the UI thread,
        // where the other deliveries also run.
        timerTask = object : TimerTask() {
            override fun run() {
                Flog.e(TAG, "定位超时")
                activity.runOnUiThread { cancelAll(null) }
            }
        }
        // With the default arguments the timeout is 5000 ms for coordinates only and 10000 ms when
        // an address is wanted.
        Timer().also { timerInner ->
            timerInner.schedule(timerTask, overTime)
            timer = timerInner
        }

        // Adding the observer brings it up to the activity's current lifecycle state, which runs
        // onCreate and assigns locationDao before the lookup needs it.
        activity.lifecycle.addObserver(this)

        initProvider()//每次定位是都实时更新
        // Providers are tried in the order fused, GPS, network. Example: with GPS off and network
        // on, the request uses the network provider.
        provider = when {
            fusedProviderEnabled -> FUSED_PROVIDER
            gpsProviderEnabled -> LocationManager.GPS_PROVIDER
            networkProviderEnabled -> LocationManager.NETWORK_PROVIDER
            else -> ""
        }
        Flog.e(TAG, "provider=$provider")
        // No enabled provider means no fix can come, so null is delivered at once.
        if (provider.isEmpty()) {
            cancelAll(null)
            return
        }
        // Both fine and coarse permission must be granted; if either is missing, control falls
        // through to the null delivery at the end.
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                // 1. 先尝试获取缓存的GPS数据
                val location = tryGetLastKnowLocation()
                // A cached fix is used as it is, whatever its age. Without one, updates are
                // requested at most every 1000 ms and 500 m, and the timer bounds the wait.
                if (location != null) {
                    // 如果有缓存则立即进行接下来的操作
                    if (justNeedGps) {
                        cancelAll(LocationAndGPSEntity(location.latitude, location.longitude))
                    } else {
                        getAddressByGps(location)
                    }
                } else {
                    // 如果没有缓存则进行监听获取GPS数据
                    locationManager.requestLocationUpdates(provider, 1000, 500f, locationListener)
                }
                // Returning here keeps the permission-granted path from reaching the null delivery
                // below.
                return
            }
        }
        cancelAll(null)
    }

    // 尝试获取缓存的GPS数据
    private fun tryGetLastKnowLocation(): Location? {
        // Takes the first non-null cached fix in the order passive, network, GPS, fused; a later
        // provider is checked only when every earlier one returns null.
        var location: Location? = null
        val providers = arrayOf(
            LocationManager.PASSIVE_PROVIDER,
            LocationManager.NETWORK_PROVIDER,
            LocationManager.GPS_PROVIDER,
            FUSED_PROVIDER
        )
        for (candidate in providers) {
            location = locationManager.getLastKnownLocation(candidate)
            if (location != null) {
                Flog.e(TAG, "getLastKnownLocation, provider=$candidate")
                break
            }
        }
        return location
    }

    /**
     * Shown only by isGpsOn. The right-hand button opens the location settings screen, and the
     * left one just dismisses the dialog.
     */
    private fun showGpsOnDialog() {
        CustomAlertDialog(
            activity, content = string(R.string.location_open_gps_tips),
            actionTextLeft = string(R.string.label_cancel),
            actionTextRight = string(R.string.label_ok),
            callOnRight = {
                val intent = Intent()
                intent.action = Settings.ACTION_LOCATION_SOURCE_SETTINGS
                try {
                    // If no activity handles the location settings action, the same intent is
                    // resent with the general settings action.
                    activity.startActivity(intent)
                } catch (e: ActivityNotFoundException) { // Fall back to the general settings screen
                    intent.action = Settings.ACTION_SETTINGS
                    try {
                        activity.startActivity(intent)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }).show()
    }

    /**
     * Reverse-geocodes a fix into entity and always ends by delivering that entity; the
     * coordinates are filled in even when no address is found.
     */
    private fun getAddressByGps(location: Location) {
        // If combineGetLocation or the lookup throws inside a launched coroutine, the caller still
        // gets the bare coordinates.
        val handler = CoroutineExceptionHandler { _, exception ->
            Flog.e(TAG, "getAddressByGps $exception")
            cancelAll(LocationAndGPSEntity(location.latitude, location.longitude))
        }
        val entity = LocationAndGPSEntity(lat = location.latitude, lon = location.longitude)
        // From API 33 the asynchronous Geocoder listener is used; older versions call the blocking
        // lookup on the IO dispatcher.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Geocoder(activity, Locale.US).getFromLocation(
                location.latitude,
                location.longitude,
                5,
                object : Geocoder.GeocodeListener {
                    override fun onGeocode(addresses: MutableList<Address>) {
                        // The merge and the delivery are moved onto the main dispatcher, so that
                        // cancelAll runs on the same thread as the other paths.
                        CoroutineScope(
                            Dispatchers.Main + handler
                        ).launch {
                            // Up to five addresses are merged in order; each field keeps the first
                            // non-empty value found.
                            addresses.forEach { address ->
                                Flog.e(TAG, "getAddressByGps:$addresses}")
                                this@CustomLocationManager.combineGetLocation(entity, address)
                            }
                            cancelAll(entity)
                        }
                    }

                    // A failed lookup still gives the caller the coordinates, without address
                    // fields.
                    override fun onError(errorMessage: String?) {
                        Flog.e(TAG, "getAddressByGps $errorMessage")
                        CoroutineScope(Dispatchers.Main + handler).launch { cancelAll(entity) }
                    }
                })
        } else {
            // The blocking getFromLocation runs on IO, and the merge and delivery return to the
            // main dispatcher.
            CoroutineScope(Dispatchers.Main + handler).launch {
                val addresses = withContext(Dispatchers.IO) {
                    Geocoder(
                        activity,
                        Locale.US
                    ).getFromLocation(location.latitude, location.longitude, 5)
                }
                // A null list is delivered as coordinates only, the same as a failed lookup.
                if (addresses == null) {
                    cancelAll(entity)
                    return@launch
                }
                addresses.forEach { address ->
                    Flog.e(TAG, "getAddressByGps: $address")
                    this@CustomLocationManager.combineGetLocation(entity, address)
                }
                cancelAll(entity)
            }
        }
    }

    /**
     * Fills only the fields that are still empty. Example: if the first address has a country but
     * no admin area and the second has both, the country comes from the first and the state from
     * the second, looked up with the first's countryId.
     */
    private suspend fun combineGetLocation(
        finalLocationBean: LocationAndGPSEntity,
        address: Address
    ) {

        if (finalLocationBean.country.isEmpty()) {
            if (address.countryName.isNullOrEmpty()) {
                finalLocationBean.country = ""
            } else {
                // When the country is in the database, its code and id are used; otherwise the
                // Geocoder name is kept and the id stays empty.
                val country = locationDao.getCountryByName(address.countryName!!)
                finalLocationBean.countryId = country?.id ?: ""
                finalLocationBean.country = country?.code ?: address.countryName!!
            }
        }

        if (finalLocationBean.state.isEmpty()) {
            if (address.adminArea.isNullOrEmpty()) {
                finalLocationBean.state = ""
            } else {
                // An empty countryId from an unmatched country is still passed to the lookup; when
                // no state matches, the admin-area name is kept and stateId is empty.
                val state = locationDao.getStateByCountryIdAndName(
                    finalLocationBean.countryId,
                    address.adminArea!!
                )
                finalLocationBean.stateId = state?.id ?: ""
                finalLocationBean.state = state?.abbr ?: address.adminArea!!
            }
        }

        // The city is never looked up in the database; the Geocoder locality is used as it is.
        if (finalLocationBean.city.isEmpty()) {
            finalLocationBean.city = if (address.locality.isNullOrEmpty()) "" else address.locality!!
        }
        //此时得到的地址值会优先使用数据库的数据
        finalLocationBean.curAddress = finalLocationBean.toDotAddress()
    }

    /**
     * The result comes from the system-wide location switch, not from the provider flags that
     * initProvider refreshes here.
     */
    fun isGpsOn(needShowDialog: Boolean = true): Boolean {
        initProvider()//不能缓存gpsProviderEnabled，因为可能每次都会变化
        val locationOn = LocationManagerCompat.isLocationEnabled(locationManager)
        if (needShowDialog) {
            if (!locationOn) {
                showGpsOnDialog()
            }
        }
        return locationOn
    }

    /**
     * Returns true only when location is switched on and both location permissions are granted; it
     * never shows the dialog.
     */
    fun canLocation(): Boolean {
        return if (isGpsOn(false)) {
            ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(
                activity, Manifest.permission.ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        } else false
    }

    override fun onCreate(owner: LifecycleOwner) {
        locationDao = LocationDatabase.getInstance().locationDao()
        super.onCreate(owner)
    }

    /**
     * Stops any pending listener and timer when the activity is destroyed, without delivering a
     * result.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        activity.lifecycle.removeObserver(this)
        cancelAll()
        super.onDestroy(owner)
    }
}
