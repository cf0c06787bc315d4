/*
 * Translates a device language code into the matching ifb language through a lookup map. If the
 * code is not in the map, it falls back to the entry for languageDefault.
 */
package es.velvirex.android.framework.model;

import es.velvirex.android.framework.helper.Logger;

import java.util.HashMap;

public class LanguagesMap {

    //Elements
    public String languageDefault;
    public HashMap<String, String> languagesMap;

    public LanguagesMap(String languageDefault, HashMap<String, String> languagesMap) {
        this.languageDefault = languageDefault;
        this.languagesMap = languagesMap;
    }

    /**
     * Gets the ifbLanguage of a string language (device language). Uses the languages map
     */
    public String getIFBLanguage(String deviceLanguage) {
        // Returns "" when the map is null or empty. With {"es":"SP"} and default "es", "fr" falls
        // back to "SP". If the default key is also missing, the result is null.
        String result = "";
        if ((languagesMap != null) && (!languagesMap.isEmpty())) {
            try {
                String ifbLanguage = languagesMap.get(deviceLanguage);
                if (ifbLanguage != null) {
                    result = ifbLanguage;
                } else {
                    result = languagesMap.get(languageDefault);
                }
            } catch (Exception e) {
                Logger.error(e.getMessage());
            }
        }
        return result;
    }
}
