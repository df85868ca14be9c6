/*
 * Shows a picker for one level of a location. init sets the title for that level, installs the
 * list and starts one loader. Each loader adds rows through add, so a list position matches both
 * its label and the edit applied to the chosen copy. Countries and states are read from
 * LocationDatabase on the IO dispatcher and added on the main thread. Cities come from ApiService,
 * sorted by name.
 */
package com.ralrofen.common.dialog

import android.app.AlertDialog
import android.content.Context
import android.widget.ArrayAdapter
import android.widget.ListView
import com.ralrofen.common.R
import com.ralrofen.common.data.entity.LocationEntity
import com.ralrofen.common.db.LocationDatabase
import com.ralrofen.common.net.ApiService
import com.ralrofen.common.net.helper.RxUtil
import com.ralrofen.common.net.subscriber.HttpResultSubscriber
import com.ralrofen.common.util.ToastUtils
import com.ralrofen.libs.extend.string
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Lists the countries (chooseLocationType 0), the states of currentLocation's country (1) or the
 * cities of its state (2). A tap hands back a copy of currentLocation with that level replaced
 * and closes the dialog; the levels below it are cleared. With isRestrict only the
 * countries whose code is in limit_country (comma separated) are listed. includeAll and
 * isRegister are passed false or true by callers but change nothing here.
 */
class ChooseRegionDialog(
    context: Context,
    private val chooseLocationType: Int,
    private val currentLocation: LocationEntity,
    includeAll: Boolean = false,
    private val chooseLocationBack: (LocationEntity) -> Unit,
    private val isRestrict: Boolean = false,
    isRegister: Boolean = false,
) : AlertDialog(context) {

    /**
     * The adapter and choices grow together only through add, so choices[i] is the edit for row i.
     */
    private val adapter = ArrayAdapter<String>(context, android.R.layout.simple_list_item_1)
    private val choices = mutableListOf<LocationEntity.() -> Unit>()

    init {
        // A chooseLocationType outside 0 to 2 makes this list lookup throw.
        setTitle(string(listOf(R.string.dialog_region_country, R.string.dialog_region_state, R.string.dialog_region_city)[chooseLocationType]))
        setView(ListView(context).apply {
            adapter = this@ChooseRegionDialog.adapter
            setOnItemClickListener { _, _, position, _ ->
                chooseLocationBack(currentLocation.copy().apply(choices[position]))
                dismiss()
            }
        })
        when (chooseLocationType) {
            0 -> loadCountries()
            1 -> loadStates()
            else -> loadCities()
        }
    }

    private fun add(name: String, choice: LocationEntity.() -> Unit) {
        adapter.add(name)
        choices.add(choice)
    }

    private fun loadCountries() {
        // For example, "US,CA" gives ["US", "CA"]. An empty resource gives [""], which the filter
        // treats as no restriction.
        val limit = string(R.string.limit_country).split(",")
        CoroutineScope(Dispatchers.IO).launch {
            val countries = LocationDatabase.getInstance().locationDao().getCountryList()
                .filter { !isRestrict || limit == listOf("") || it.code in limit }
            // Rows are added to the adapter only after switching back to the main thread.
            withContext(Dispatchers.Main) {
                countries.forEach {
                    add(it.name) {
                        country = it.name
                        countryId = it.id
                        countAbbr = it.code
                        // A new country clears every state and city field, so no old lower level
                        // stays paired with it.
                        state = ""; stateId = ""; stateAbbr = ""; city = ""; cityId = ""
                    }
                }
            }
        }
    }

    private fun loadStates() {
        CoroutineScope(Dispatchers.IO).launch {
            val states = LocationDatabase.getInstance().locationDao().getStateListByCountryId(currentLocation.countryId)
            withContext(Dispatchers.Main) {
                states.forEach {
                    add(it.name) {
                        state = it.name
                        stateId = it.id
                        stateAbbr = it.abbr
                        // Choosing a state keeps the country fields and clears only the city.
                        city = ""; cityId = ""
                    }
                }
            }
        }
    }

    private fun loadCities() {
        // The rows are looked up by currentLocation.stateId. If the request fails, the second
        // callback shows a network-failure toast and the list stays empty.
        ApiService.getApi().getCityList(currentLocation.stateId)
            .compose(RxUtil.ioMain())
            .subscribe(HttpResultSubscriber(null, { cityList ->
                cityList.sortedBy { it.cityName }.forEach {
                    add(it.cityName) {
                        city = it.cityName
                        cityId = it.cityId
                    }
                }
            }, {
                ToastUtils.textToast(string(R.string.network_failed_title))
            }))
    }
}
