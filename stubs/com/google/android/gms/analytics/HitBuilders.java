// Stand-in for Google Analytics' hit builders: an event is the map of its fields.
package com.google.android.gms.analytics;

import java.util.LinkedHashMap;
import java.util.Map;

public class HitBuilders {

    public static class EventBuilder {
        /**
         * Plain keys in call order; the real builder uses &ec, &ea, &ev keys.
         */
        private final Map<String, String> campos = new LinkedHashMap<String, String>();

        public EventBuilder setCategory(String categoria) {
            campos.put("category", categoria);
            return this;
        }

        public EventBuilder setAction(String accion) {
            campos.put("action", accion);
            return this;
        }

        public EventBuilder setValue(long valor) {
            campos.put("value", String.valueOf(valor));
            return this;
        }

        public Map<String, String> build() {
            return campos;
        }
    }
}
