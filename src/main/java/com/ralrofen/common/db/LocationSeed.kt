/*
 * Holds the rows that LocationDatabase.onCreate inserts into the location tables, as
 * pipe-separated strings. The second field of a state row is the id of its country, so
 * "3801|38|Ontario|ON" belongs to Canada, whose id is 38.
 */
package com.ralrofen.common.db

/**
 * Rows shipped with the app: "id|name|code|abbr" for countries, "id|countryId|name|abbr" for states.
 */
object LocationSeed {
    val countries = listOf(
        "237|United States|US|USA",
        "38|Canada|CA|CAN",
        "236|United Kingdom|GB|GBR",
        "13|Australia|AU|AUS"
    )
    val states = listOf(
        "4001|237|Alabama|AL",
        "4005|237|California|CA",
        "4010|237|Guam|GU",
        "4011|237|Florida|FL",
        "4034|237|New York|NY",
        "4045|237|Texas|TX",
        "4050|237|Washington|WA",
        "4163|237|Puerto Rico|PR",
        "4175|237|American Samoa|AS",
        "4208|237|Virgin Islands|VI",
        "3801|38|Ontario|ON",
        "3802|38|Quebec|QC",
        "3803|38|British Columbia|BC",
        "23601|236|England|ENG",
        "23602|236|Scotland|SCT",
        "1301|13|New South Wales|NSW",
        "1302|13|Victoria|VIC"
    )
}
