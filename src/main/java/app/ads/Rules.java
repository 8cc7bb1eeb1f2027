/*
 * Defines Rule, which pairs an int id with a MediationConfig.VideoSettings condition and a list of
 * RuleField entries, each holding a name, a display name and a field string.
 */
package app.ads;

import app.annotations.Label;
import java.util.List;

public class Rules {
    public static class Rule {
        @Label("674324bd64ccd62a-671355387") public int id;
        @Label("ac9f5592b3e820381c4a816c0b658654-671355387") public MediationConfig.VideoSettings condition;
        @Label("ebd45e5cbc39fec7-671355387") public List<RuleField> fields;
    }

    public static class RuleField {
        @Label("434bc7ce26091d29-671355387") public String name;
        @Label("40926b311790766c-671355387") public String displayName;
        @Label("9d9da105ce7f6be9-671355387") public String field;
    }
}
