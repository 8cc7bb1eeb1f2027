/*
 * Holds Product, a mutable record of public fields for one item's id, code, label, type,
 * description, amount, currency, rate, quantity and state, each field tagged with a @Label string.
 */
package app.ads;

import app.annotations.Label;

public class AdModels {
    public static class Product {
        @Label("674324bd64ccd62a-671355387")
        public int id;
        @Label("52642a416aef7193-671355387")
        public String code;
        @Label("bb013131179c38fd5b52b4f9840ab0e1-671355387")
        public String label;
        @Label("e1e33ccc593ce8e1-671355387")
        public String type;
        @Label("f8a47c1af1398ee2402379f580a0910a-671355387")
        public String description;
        @Label("9e2d108ffc89e40d-671355387")
        public float amount;
        @Label("47af1ace14b76bf5f7005fb0ae18b809-671355387")
        public String currency;
        @Label("2c13f7eb3819eb3f-671355387")
        public float rate;
        /**
         * Carries the same label string as ErrorModels.ErrorDetail.count, even though the field
         * names differ.
         */
        @Label("603a2ec8bad11b34-671355387")
        public int quantity;
        @Label("b9a2d199718ab0f5-671355387")
        public String state;
    }
}
