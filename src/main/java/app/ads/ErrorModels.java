/*
 * Holds ErrorDetail, a mutable record of an error's type, err string, count and status, each field
 * tagged with a @Label string.
 */
package app.ads;

import app.annotations.Label;

public class ErrorModels {
    public static class ErrorDetail {
        @Label("e1e33ccc593ce8e1-671355387")
        public String type;
        @Label("8a878c91bbd6cb06-671355387")
        public String err;
        @Label("603a2ec8bad11b34-671355387")
        public int count;
        @Label("45c5da3f59a1dd69-671355387")
        public int status;
    }
}
