/*
 * Handles the install referrer broadcast. onReceive takes the "referrer" extra, and handleReferrer
 * stores the raw string on the application and parses it into parameters. Only a "promo" campaign
 * that also has a source starts a PromoWorker job. That worker asks the promo server whether the
 * source qualifies, and a "true" reply sets the "promo" flag in the default shared preferences.
 */
package fi.jalriria.text2video

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.preference.PreferenceManager
import android.text.TextUtils
import android.util.Log
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.URL
import java.net.URLDecoder
import java.net.URLEncoder
import java.util.LinkedHashMap

class InstallReceiver : BroadcastReceiver() {
    companion object {
        /**
         * Decodes the whole referrer once, then splits it on "&" and splits each part at its first
         * "=". For example, "utm_source=a%3Db&utm_campaign=promo" gives utm_source "a=b" and
         * utm_campaign "promo". A repeated key overwrites the earlier value.
         */
        fun parseReferrer(referrer: String): Map<String, String> {
            val params: MutableMap<String, String> = LinkedHashMap()
            if (!TextUtils.isEmpty(referrer)) {
                // A malformed escape leaves the referrer as it came, rather than failing the receiver.
                val referrerString = try { URLDecoder.decode(referrer) } catch (e: IllegalArgumentException) { referrer }
                val parts = referrerString.split("&").toTypedArray()
                for (part in parts) {
                    val index = part.indexOf('=')
                    // Parts without a key/value separator are ignored
                    if (index < 0) {
                        continue
                    }
                    val key = part.substring(0, index)
                    val value = part.substring(index + 1)
                    params[key] = value
                }
            }
            return params
        }

        /**
         * The referrer is saved whenever a context is present, even without a promo campaign. A
         * null referrer or a null context stops before anything is stored.
         */
        fun handleReferrer(context: Context?, referrerString: String?) {
            Log.d("install-receiver", "referrerString $referrerString")
            referrerString ?: return
            val params = parseReferrer(referrerString)
            val source = params["utm_source"]
            val campaign = params["utm_campaign"]
            context ?: return
            (context.applicationContext as MainApplication).saveReferrerString(referrerString)
            source ?: return
            campaign ?: return
            // Only the exact, case-sensitive value "promo" triggers the check.
            if (campaign != "promo") {
                return
            }
            PromoWorker.enqueue(source)
        }

        fun setPromoStatus(preferences: SharedPreferences, status: Boolean) {
            // apply updates the in-memory preferences at once and writes them to disk
            // asynchronously.
            preferences.edit().putBoolean("promo", status).apply()
        }
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        val referrerString = intent?.getStringExtra("referrer")
        handleReferrer(context, referrerString)
    }

    class PromoWorker(context: Context, workerParameters: WorkerParameters) : Worker(context,
        workerParameters
    ) {
        override fun doWork(): Result {
            // A job without a source could never succeed, so it fails outright instead of
            // retrying.
            val utmSource = inputData.getString("utm_source") ?: return Result.failure()
            return try {
                // The source is URL-encoded, so characters such as "&" or spaces stay inside the
                // single promo query parameter.
                val promoUrl = String.format(
                    // The system property text2video.promo points this at another promo server.
                    System.getProperty("text2video.promo", "https://promo.example") + "/promo.php?promo=%s",
                    URLEncoder.encode(utmSource, "UTF-8")
                )
                val text = BufferedReader(InputStreamReader(URL(promoUrl).openStream()))
                    .use { it.readText() }
                // The body must be exactly "true" or "false". Any other reply, including one with
                // a trailing newline, is treated as temporary and retried.
                when (text) {
                    "true" -> {
                        Log.d(
                            "install-receiver",
                            "promo status set $utmSource"
                        )
                        val preferences =
                            PreferenceManager.getDefaultSharedPreferences(applicationContext)
                        InstallReceiver.setPromoStatus(preferences, true)
                        Result.success()
                    }
                    "false" -> {
                        Log.d(
                            "install-receiver",
                            "promo status not set $utmSource"
                        )
                        Result.success()
                    }
                    else -> {
                        Result.retry()
                    }
                }
            } catch (t: Throwable) {
                // Every failure, whether in the network or in parsing, is logged and retried
                // rather than failed.
                Log.e("install-receiver", "error", t)
                Result.retry()
            }
        }

        companion object {
            /**
             * There is no unique work name, so each referrer broadcast enqueues its own
             * independent check.
             */
            fun enqueue(source: String) {
                val request = OneTimeWorkRequest.Builder(PromoWorker::class.java)
                    .setConstraints(
                        Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()
                    )
                    .setInputData(Data.Builder()
                        .putString("utm_source", source)
                        .build())
                    .build()
                WorkManager.getInstance().enqueue(request)
            }
        }
    }
}
