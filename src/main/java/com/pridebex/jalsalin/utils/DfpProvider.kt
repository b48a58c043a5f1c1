/*
 * Holds a fixed default instance id as a compile-time constant.
 */
package com.pridebex.jalsalin.utils

object DfpProvider {
    const val DEFAULT_DFP_INSTANCE_ID = "6663"
}
