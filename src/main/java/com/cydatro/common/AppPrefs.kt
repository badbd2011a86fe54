/*
 * Wraps one preference store, named by PREFREENCE_NAME, with typed save and get pairs keyed by the
 * private constants, all going through PrefUtil. Each getter gives its own default when nothing is
 * stored: empty string, 0L, false or 0. Reading the policy flag also moves a value from an older
 * key, on every call. The companion properties at the end just call the matching getters.
 */
package com.cydatro.common

class AppPrefs {

    companion object {
        private const val PREFREENCE_NAME = "SharedPrefs"
        private const val SID = "sid"
        private const val LAST_CLIPBOARD_DATA = "last_clipboard_data"
        private const val LAST_POP_PROMOTE_OPEN_TIME = "last_pop_promote_open_time"
        private const val IS_AGREE_POLICY = "is_agree_policy"
        private const val POLICY_REVISE_CODE = "policy_revise_code"

        fun saveSid(sid: String){
            PrefUtil.setConfigParams(PREFREENCE_NAME, SID, sid)
        }

        fun getSid(): String {
            return PrefUtil.getConfigParams(PREFREENCE_NAME, SID, "")
        }

        fun saveLastClipboardData(clipboardData: String){
            PrefUtil.setConfigParams(PREFREENCE_NAME, LAST_CLIPBOARD_DATA, clipboardData)
        }

        fun getLastClipboardData(): String {
            return PrefUtil.getConfigParams(PREFREENCE_NAME, LAST_CLIPBOARD_DATA, "")
        }

        fun saveLastPopPromoteOpenTime(timeMillis:Long){
            PrefUtil.setConfigParams(PREFREENCE_NAME, LAST_POP_PROMOTE_OPEN_TIME, timeMillis)
        }

        fun getLastPopPromoteOpenTime(): Long {
            return PrefUtil.getConfigParams(PREFREENCE_NAME, LAST_POP_PROMOTE_OPEN_TIME, 0L)
        }

        fun saveIsAgreePolicy(isAgree:Boolean){
            PrefUtil.setConfigParams(PREFREENCE_NAME, IS_AGREE_POLICY, isAgree)
        }

        /**
         * Only a stored true is copied to IS_AGREE_POLICY and the old key removed. A false or
         * missing legacy value is left alone, and the new key's own value, default false, is
         * returned.
         */
        fun getIsAgreePolicy(): Boolean {

            // Migrate the value stored under the legacy key
            val old = PrefUtil.getConfigParams(PREFREENCE_NAME,"is_agree_privacy", false)

            if (old){
                saveIsAgreePolicy(old)
                PrefUtil.removeKey(PREFREENCE_NAME,"is_agree_privacy")
            }

            return PrefUtil.getConfigParams(PREFREENCE_NAME, IS_AGREE_POLICY, false)
        }

        fun savePolicyReviseCode(code:Int){
            PrefUtil.setConfigParams(PREFREENCE_NAME, POLICY_REVISE_CODE, code)
        }

        fun getPolicyReviseCode(): Int {
            return PrefUtil.getConfigParams(PREFREENCE_NAME, POLICY_REVISE_CODE, 0)
        }

        // Property forms of the getters above, read as AppPrefs.sid etc.
        val sid: String
            /**
             * The JvmName stops this getter from taking the JVM name getSid, which getSid()
             * already has. isAgreePolicy needs none, since its getter is named isAgreePolicy and
             * doesn't clash with getIsAgreePolicy.
             */
            @JvmName("sidProperty") get() = getSid()

        val lastPopPromoteOpenTime: Long
            @JvmName("lastPopPromoteOpenTimeProperty") get() = getLastPopPromoteOpenTime()

        val isAgreePolicy: Boolean
            get() = getIsAgreePolicy()

        val policyReviseCode: Int
            @JvmName("policyReviseCodeProperty") get() = getPolicyReviseCode()
    }

}
