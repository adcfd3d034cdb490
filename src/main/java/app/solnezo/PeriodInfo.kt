/*
 * parse turns a period string into ordered unit and count pairs, and describe renders each pair as
 * a localized plural phrase and joins them with spaces.
 */
package app.solnezo

import android.content.res.Resources
import androidx.annotation.PluralsRes
import androidx.annotation.StringRes

/**
 * Reads ISO 8601 billing periods such as "P1W" or "P1Y6M" into their units and counts.
 */
internal object PeriodInfo {
    /**
     * letter ties the period letter to its unit, countRes is the plural that describe formats, and
     * titleRes is not read in this object.
     */
    enum class PeriodUnit(val letter: Char, @StringRes val titleRes: Int, @PluralsRes val countRes: Int) {
        YEAR('Y', R.string.period_yearly, R.plurals.period_years),
        MONTH('M', R.string.period_monthly, R.plurals.period_months),
        WEEK('W', R.string.period_weekly, R.plurals.period_weeks),
        DAY('D', R.string.period_daily, R.plurals.period_days)
    }

    /**
     * Each digits-and-letter match becomes a pair in string order, so "P1Y6M" gives (YEAR, 1) then
     * (MONTH, 6); the P prefix is not checked, a string with no match gives an empty list, and a
     * count too large for Int throws NumberFormatException.
     */
    fun parse(isoPeriod: String): List<Pair<PeriodUnit, Int>> =
        Regex("(\\d+)([YMWD])").findAll(isoPeriod).map { match ->
            PeriodUnit.values().first { it.letter == match.groupValues[2][0] } to match.groupValues[1].toInt()
        }.toList()

    /** For example "P1W" gives "1 week". */
    fun describe(resources: Resources, isoPeriod: String): String =
        parse(isoPeriod).joinToString(" ") { (unit, count) -> resources.getQuantityString(unit.countRes, count, count) }
}
