/*
 * Keeps restrictive event rules in a singleton. loadRules parses a JSON string from fetched app
 * settings into RestrictiveRule objects and a set of event names to process. getMatchedRuleType
 * later looks up a value for an event and parameter pair in the same shared rules list, so it
 * finds nothing until loadRules has run. Each method catches its own failures, so callers get null
 * or an early return instead of an exception.
 */
package facebook.restrictive

import android.util.Log
import com.facebook.c_2
import com.facebook.internal.FetchedAppSettingsManager
import com.facebook.internal.f_2
import java.util.concurrent.CopyOnWriteArraySet
import org.json.JSONObject

object RestrictiveEventRules {
    val TAG = RestrictiveEventRules::class.java.canonicalName
    val rules: ArrayList<RestrictiveRule> = ArrayList()
    var enabled: Boolean = false
    val processEventNames: CopyOnWriteArraySet<String> = CopyOnWriteArraySet()

    class RestrictiveRule {
        @JvmField
        var eventName: String? = null
        @JvmField
        var params: HashMap<String, String> = HashMap()
    }

    fun getMatchedRuleType(eventName: String?, paramName: String?): String? {
        if (d6.a_2.b(this)) return null
        try {
            try {
                // Works on a copy rather than on the shared list that loadRules clears and
                // refills.
                val currentRules = ArrayList(rules)
                for (rule in currentRules) {
                    if (rule != null && eventName == rule.eventName) {
                        for (param in rule.params.keys) {
                            if (paramName == param) {
                                // The first rule holding both the event and the parameter wins;
                                // e.g. with a rule for event "purchase" whose params map "email"
                                // to "1", the call ("purchase", "email") returns "1".
                                return rule.params[param]
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                Log.w(TAG, "getMatchedRuleType failed", e)
            }
        } catch (e: Throwable) {
            d6.a_2.a(e, this)
        }
        return null
    }

    fun loadRules() {
        if (d6.a_2.b(this)) return
        try {
            val appId = c_2.b()
            val appSettings = FetchedAppSettingsManager.k(appId, false)
                ?: return
            val rawRules = appSettings.l
            // A missing or empty rules string returns before the clear below, so previously loaded
            // rules stay in effect.
            if (rawRules == null || rawRules.isEmpty()) return
            val jsonRules = JSONObject(rawRules)
            // Clear old rules upon successfully loading a new set of rules
            rules.clear()
            processEventNames.clear()
            val keys = jsonRules.keys()
            while (keys.hasNext()) {
                val key = keys.next()
                // getJSONObject throws if a value isn't a JSON object; the catch below then ends
                // the loop, keeping only the rules parsed before that key.
                val ruleJson = jsonRules.getJSONObject(key)
                ruleJson?.let {
                    val restrictiveParams = ruleJson.optJSONObject("restrictive_param")
                    val rule = RestrictiveRule()
                    rule.eventName = key
                    // A rule is added only when restrictive_param is present, while
                    // process_event_name is checked on its own, so an event can be in
                    // processEventNames without any rule.
                    restrictiveParams?.let {
                        rule.params = f_2.i(restrictiveParams)
                        rules.add(rule)
                    }
                    if (ruleJson.has("process_event_name")) {
                        processEventNames.add(key)
                    }
                }
            }
        } catch (e: Exception) {
            // swallow
        } catch (e: Throwable) {
            d6.a_2.a(e, this)
        }
    }
}
