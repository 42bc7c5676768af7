/*
 * Lists the languages the app offers. Each constant has a string resource used as its display
 * label and returns its own language code and a Locale built from that code alone. Looking up a
 * constant by Locale compares only the language code, ignoring case, and falls back to ENGLISH
 * when nothing matches.
 */
package com.sysatec.tangio.settings;

import com.sysatec.tangio.R;
import com.sysatec.tangio.TangioMobileApplication;

import java.util.Locale;

public enum SupportedLocaleTypeEnum {

    AMHARIC(R.string.settings_language_amharic) {
        @Override
        public Locale getLocale() {
            return new Locale(getLanguage());
        }

        @Override
        public String getLanguage() {
            return new Locale("am").getLanguage();
        }
    },
    ENGLISH(R.string.settings_language_english) {
        @Override
        public Locale getLocale() {
            return new Locale(getLanguage());
        }

        @Override
        public String getLanguage() {
            return Locale.ENGLISH.getLanguage();
        }
    };

    /**
     * String resource id of the label that toString shows.
     */
    private int resourceId;

    SupportedLocaleTypeEnum(int resourceId) {
        this.resourceId = resourceId;
    }

    public abstract Locale getLocale();

    public abstract String getLanguage();

    @Override
    public String toString() {
        // The label is looked up through the application context each time, so it follows the
        // app's current resources and needs that context to be available.
        return TangioMobileApplication.getContext().getString(this.resourceId);
    }

    /**
     * Only the language part is compared, so Locale("am", "ET") gives AMHARIC and a French locale
     * falls back to ENGLISH.
     */
    public static SupportedLocaleTypeEnum getSupportedLocaleTypeEnumByLocale(Locale locale) {
        for (SupportedLocaleTypeEnum supportedLocaleTypeEnum : SupportedLocaleTypeEnum.values()) {
            if (supportedLocaleTypeEnum.getLanguage().equalsIgnoreCase(locale.getLanguage())) {
                return supportedLocaleTypeEnum;
            }
        }
        return ENGLISH;
    }
}
