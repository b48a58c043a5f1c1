/*
 * Reports the current configuration locale as text.
 */
package com.pridebex.jalsalin.utils

import android.content.Context
import javax.inject.Inject

class LocaleProvider @Inject constructor(private val context: Context) {

    fun localeValue(): String = context.resources.configuration.locale.toString()

    /**
     * For example, en_US becomes en-US.
     */
    fun localeValueWithDash(): String = localeValue().replace('_','-')
}
