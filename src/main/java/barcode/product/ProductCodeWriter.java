/*
 * Base for product-code writers, with a default margin of nine that is used when the hints give no
 * MARGIN.
 */
package barcode.product;

import com.google.zxing.oned.OneDimensionalCodeWriter;

public abstract class ProductCodeWriter extends OneDimensionalCodeWriter {
    @Override // com.google.zxing.oned.OneDimensionalCodeWriter
    public int getDefaultMargin() {
        return 9;
    }
}
