/*
 * Helpers that turn raw strings, numbers and timestamps into display text. They parse a version
 * code from parentheses, trim money to at most two decimals and reformat dates through TimeUtils'
 * default pattern. They also mask names and phone numbers, scale sales counts into 万 units and
 * label a flash-sale start time by relative day. spikeDate relies on isTomorrow and
 * isDayAfterTomorrow, and simpleSales reuses formatMoney. subAppVerCode and simpleSales swallow
 * parse errors and return -1 or the input unchanged.
 */
package com.cydatro.common.ext

import android.widget.TextView
import com.blankj.utilcode.util.RegexUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.TimeUtils
import com.cydatro.pojo.Goods
import java.math.BigDecimal
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.regex.Pattern
import kotlin.math.roundToInt

/**
 * Reads the number between the first "(" and first ")", so "1.2.3(45)" gives 45. With no
 * parentheses, substring(0, -1) throws and -1 is returned, and non-numeric content also gives -1.
 */
fun String.subAppVerCode():Long{
    val start=this.indexOf("(")
    val end=this.indexOf(")")
    var versioncode=-1L
    try {
        val version=this.substring(start+1,end)
        versioncode=version.toLong()
    }catch (e:StringIndexOutOfBoundsException){
    }catch (e:NumberFormatException){
    }
    return versioncode
}

fun String.formatMoney(): String {
    val decimalFormat = DecimalFormat("0.##")
    // %.2f rounds to two places, then "0.##" drops trailing zeros, so "12.50" becomes "12.5" and
    // "3.004" becomes "3".
    return decimalFormat.format(String.format("%.2f",this.toDouble()).toDouble())
}

fun Double.formatMoney(): String {
    val decimalFormat = DecimalFormat(("0.##"))
    return decimalFormat.format(String.format("%.2f",this).toDouble())
}

fun BigDecimal.formatMoney(): String {
    val decimalFormat = DecimalFormat("0.##")
    return decimalFormat.format(String.format("%.2f",this).toDouble())
}

fun String.conversionTime2yMd(): String {
    return TimeUtils.millis2String(
            TimeUtils.string2Millis(this), SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()))
}

fun String.conversionTime2Hms(): String {
    return TimeUtils.millis2String(
            TimeUtils.string2Millis(this), SimpleDateFormat("HH:mm:ss", Locale.getDefault()))
}


/**
 * Truncates the time to midnight of its day, adds 24 hours, and returns that next midnight in
 * TimeUtils' default format.
 */
fun String.ExpiredTime(): String {
    var beginDate = TimeUtils.millis2String(
            TimeUtils.string2Millis(this), SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()))

    return TimeUtils.millis2String(
            TimeUtils.string2Millis(
                    beginDate, SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()))
                    + 1000 * 3600 * 24)
}

/**
 * 大于等于1天
 */
fun String.MoreThanADay(): Boolean {
    // True when this time lies at least 24 hours after the current moment.
    val oneDay = (1000 * 3600 * 24).toLong()
    val now=TimeUtils.getNowMills()+oneDay
    val currTime=TimeUtils.string2Millis(this)
    return now<=currTime
}

fun String.subPhone4End():String{
    return if(RegexUtils.isMobileExact(this)) {
        // Positions 7 to 10 are the last four digits of the 11-digit mobile number that
        // isMobileExact accepted.
        this.substring(7,11)
    }else{
        this
    }
}

fun String?.isEmptyOrZero(): Boolean {
    if (this == null || this.isEmpty() || this=="0")
        return true
    return false
}

fun String.hideName(): String {
    // Replaces the single character at index length/2, so "abcd" becomes "ab*d" and "abc" becomes
    // "a*c".
    return this.replaceRange(this.length / 2, this.length / 2 + 1, "*")
}

fun String.hidePhone(): String {
    return if(RegexUtils.isMobileExact(this))
        // Keeps the first three and last four digits of an exact mobile number and hides the
        // middle four.
        this.replaceRange(3, 7, "****")
    else this
}

fun Long.isExpirse():Boolean{
    // The receiver is seconds since the epoch, so it is scaled to milliseconds before comparing
    // with the current time.
    return this*1000<TimeUtils.getNowMills()
}

fun String.removePhoneSpace(): String {
    return this.replace(" " , "")
}

fun Goods.goodsName():String{
    return if(StringUtils.isEmpty(goodsName)) goodsFullname else goodsName
}

/**
 * 去除空格、回车、制表等空白字符
 */
fun String.replaceBlank(): String {
    var dest=this
    val p= Pattern.compile("\t|\r|\n|\\s*");
    val m=p.matcher(dest);
    dest = m.replaceAll("");
    return dest
}

fun isTomorrow(millis: Long): Boolean {
    // Finds local midnight today, and tomorrow is the half-open window from midnight plus 86400000
    // ms up to midnight plus twice that.
    val calendar = Calendar.getInstance()
    calendar.set(Calendar.HOUR_OF_DAY, 0)
    calendar.set(Calendar.SECOND, 0)
    calendar.set(Calendar.MINUTE, 0)
    calendar.set(Calendar.MILLISECOND, 0)
    val todayMillis  = calendar.timeInMillis
    return millis >= todayMillis + 86400000 && millis < todayMillis + 86400000 * 2
}

fun isDayAfterTomorrow(millis: Long): Boolean {
    val calendar = Calendar.getInstance()
    calendar.set(Calendar.HOUR_OF_DAY, 0)
    calendar.set(Calendar.SECOND, 0)
    calendar.set(Calendar.MINUTE, 0)
    calendar.set(Calendar.MILLISECOND, 0)
    val todayMillis  = calendar.timeInMillis
    return millis >= todayMillis + 86400000 * 2 && millis < todayMillis + 86400000 * 3
}

fun spikeDate(startTime: String, textView: TextView) {
    // Checked in this order, so the first matching day label wins, and times outside these three
    // days show the raw string.
    if (TimeUtils.isToday(startTime)) {
        textView.text = "今天 ${startTime.conversionTime2Hms()} 开秒"
    } else if (isTomorrow(TimeUtils.string2Millis(startTime))) {
        textView.text = "明天 ${startTime.conversionTime2Hms()} 开秒"
    } else if (isDayAfterTomorrow(TimeUtils.string2Millis(startTime))) {
        textView.text = "后天 ${startTime.conversionTime2Hms()} 开秒"
    } else {
        textView.text = "$startTime 开秒"
    }
}

fun String.simpleSales(): String {
    var simpleSales = this
    try {
        val salesDouble = simpleSales.toDouble()
        simpleSales = if (salesDouble >= 10000) {
            // Divides by 10000 with two-decimal rounding, so 123456 gives 1234.56, rounds to 1235,
            // then gives 12.35 and the text "12.35万".
            val formatSales = (salesDouble / 100.0).roundToInt() / 100.0
            "${formatSales.toString().formatMoney()}万"
        } else {
            // Values below 10000 only get two-decimal trimming, so "9999.00" becomes "9999".
            salesDouble.formatMoney()
        }
    } catch (e: NumberFormatException) {
    }
    return simpleSales
}
