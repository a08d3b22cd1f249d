package com.oblazo.android.hms.utils

import android.content.Context
import android.content.SharedPreferences
import com.oblazo.android.commons.models.LayoutBasic
import com.oblazo.android.commons.utils.CorePreferenceUtils

class HMSPreferenceUtils : CorePreferenceUtils() {
    companion object {
        /**nombre de las preferencias*/
        private const val PREFS_NAME = "com.oblazo.push.prefs"
        private const val PREFS_PUSH_TOKEN = "com.oblazo.push.prefs.pushToken"
        private const val PREFS_LAYOUT_CUSTOM = "com.oblazo.push.prefs.layoutCustom"

        /**
         * Obtener el token
         * @param context contexto de la aplicación
         * @return Token de HMS
         */
        fun getPushToken(context: Context?):String? {
            return CorePreferenceUtils.getString(context, PREFS_PUSH_TOKEN)
        }

        /**
         * Establecer el token
         * @param context contexto de la aplicación
         * @param value El token obtenido
         */
        fun setPushToken(context: Context?, value:String?) {
            // A null editor means nothing is saved; apply() writes in the background without
            // reporting a result.
            val editor:SharedPreferences.Editor? = CorePreferenceUtils.getEditor(context);
            editor?.putString(PREFS_PUSH_TOKEN, value)?.apply()
        }

        /**
         * Obtener tipo de personalización.
         * @param context contexto de la aplicación
         * @return El tipo de layout de personalización
         */
        fun getLayoutBasic(context: Context?): LayoutBasic? {
            // Every stored value other than custom's, including one that was never set, maps to
            // basic_native.
            val layoutID = CorePreferenceUtils.getInt(context, PREFS_LAYOUT_CUSTOM)
            return if (layoutID == LayoutBasic.custom.value) {
                LayoutBasic.custom
            } else LayoutBasic.basic_native
        }

        /**
         * Establecer el tipo de personalización.
         * @param context contexto de la aplicación
         * @param value El tipo de layout de personalización
         * @return El resultado de guardar el valor
         */
        fun setLayoutBasic(context: Context?, value: LayoutBasic): Boolean {
            // Throws if the chosen layout has a null value.
            return CorePreferenceUtils.setInt(context, PREFS_LAYOUT_CUSTOM, value.value!!)

        }

    }
}
