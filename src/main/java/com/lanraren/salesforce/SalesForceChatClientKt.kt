@file:JvmName("SalesForceChatClientKt")

package com.lanraren.salesforce

import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter

/**
 * Tries the full timestamp first and falls back to date-only. If neither pattern matches, the
 * second parse throws.
 */
fun String.gmtStringToLocalDate(): LocalDate {
    return try {
        val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss zzz")
        // Only the date part is kept. It is not shifted out of the parsed zone.
        LocalDate.parse(this, formatter)
    } catch (e: Exception) {
        val formatterFatherTime = DateTimeFormatter.ofPattern("yyyy-MM-dd")
        LocalDate.parse(this, formatterFatherTime)
    }
}

fun LocalDate.monthDayYearString(): String {
    val formatter = DateTimeFormatter.ofPattern("MM/dd/yyyy")
    return this.format(formatter)
}

/**
 * Defaults to UTC rather than the device zone, so chat subjects carry UTC times.
 */
fun Long.timestampToDateTime(zoneId: ZoneId = ZoneId.of("UTC")): LocalDateTime {
    val instant = Instant.ofEpochMilli(this)
    return LocalDateTime.ofInstant(instant, zoneId)
}

fun LocalDateTime.timestampToDateTimeChatString(): String {
    // hh is a 12-hour clock, and "a" adds the AM/PM marker in the default locale.
    val formatter = DateTimeFormatter.ofPattern("MM-dd-yyyy hh:mm a")
    return this.format(formatter)
}
