/*
 * Holds fifty-one nullable, mutable strings as static fields shared across the whole process, each
 * starting as null. Nothing here assigns them, so readers must allow for null until other code has
 * stored a value. The fields have no locking or volatile marking, so a write from one thread is
 * not guaranteed to be visible to another.
 */
package kotlin.jvm.internal.markers.constants

/**
 * The class declares no members of its own, so its instances carry no state and all data lives in
 * the companion.
 */
class StringConstants {
    companion object {
        /**
         * Each field is a var typed String?, so it can be reassigned at any time or set back to
         * null, and Kotlin callers need a safe call or null check before using it.
         */
        @JvmField var stringConstant01: String? = null
        @JvmField var stringConstant02: String? = null
        @JvmField var stringConstant03: String? = null
        @JvmField var stringConstant04: String? = null
        @JvmField var stringConstant05: String? = null
        @JvmField var stringConstant06: String? = null
        @JvmField var stringConstant07: String? = null
        @JvmField var stringConstant08: String? = null
        @JvmField var stringConstant09: String? = null
        @JvmField var stringConstant10: String? = null
        @JvmField var stringConstant11: String? = null
        @JvmField var stringConstant12: String? = null
        @JvmField var stringConstant13: String? = null
        @JvmField var stringConstant14: String? = null
        @JvmField var stringConstant15: String? = null
        @JvmField var stringConstant16: String? = null
        @JvmField var stringConstant17: String? = null
        @JvmField var stringConstant18: String? = null
        @JvmField var stringConstant19: String? = null
        @JvmField var stringConstant20: String? = null
        @JvmField var stringConstant21: String? = null
        @JvmField var stringConstant22: String? = null
        @JvmField var stringConstant23: String? = null
        @JvmField var stringConstant24: String? = null
        @JvmField var stringConstant25: String? = null
        @JvmField var stringConstant26: String? = null
        @JvmField var stringConstant27: String? = null
        @JvmField var stringConstant28: String? = null
        @JvmField var stringConstant29: String? = null
        @JvmField var stringConstant30: String? = null
        @JvmField var stringConstant31: String? = null
        @JvmField var stringConstant32: String? = null
        @JvmField var stringConstant33: String? = null
        @JvmField var stringConstant34: String? = null
        @JvmField var stringConstant35: String? = null
        @JvmField var stringConstant36: String? = null
        @JvmField var stringConstant37: String? = null
        @JvmField var stringConstant38: String? = null
        @JvmField var stringConstant39: String? = null
        @JvmField var stringConstant40: String? = null
        @JvmField var stringConstant41: String? = null
        @JvmField var stringConstant42: String? = null
        @JvmField var stringConstant43: String? = null
        @JvmField var stringConstant44: String? = null
        @JvmField var stringConstant45: String? = null
        @JvmField var stringConstant46: String? = null
        @JvmField var stringConstant47: String? = null
        @JvmField var stringConstant48: String? = null
        @JvmField var stringConstant49: String? = null
        @JvmField var stringConstant50: String? = null
        /**
         * This is the last numbered field. The two-digit suffixes run from 01 to 51, so sorting
         * the names alphabetically keeps declaration order.
         */
        @JvmField var stringConstant51: String? = null
    }
}
