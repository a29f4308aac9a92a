/*
 * Holds negative integer result codes for CD-key operations as compile-time constants on the
 * companion of an ErrorCode subclass.
 */
package com.bytedance.ttgame.module.cdkey.api

import com.bytedance.ttgame.base.ErrorCode

class CDKErrorCode : ErrorCode() {

    companion object {
        const val CDKEY_PARAMS_ERROR = -400001

        const val CDKEY_SERVER_ERROR = -400002

        const val CDKEY_VALIDATE_ERROR = -400003

        const val CDKEY_USE_ERROR = -400004

        const val CDKEY_TEMPORARY_ERROR = -400005

        const val CDKEY_IS_USERD_ERROR = -400006

        const val CDKEY_IS_SAME_BATCH_ERROR = -400007

        const val CDKEY_NOT_STARTER_ERROR = -400008

        const val CDKEY_ALREADY_ENDED_ERROR = -400009

        const val CDKEY_NOT_EXIST_ERROR = -400010

        const val CDKEY_SHARK_ERROR = -400011

        const val CDKEY_NOT_ISSUED_ERROR = -400012

        const val CDKEY_USE_CONDITION_FAIL_ERROR = -400013


        /**
         * The network and unknown codes sit in their own ranges, apart from the consecutive block
         * from -400001 to -400013.
         */
        const val CDKEY_NETWORK_ERROR = -403001

        const val CDKEY_UNKNOWN_ERROR = -409999
    }
}
