package barcode.product;

import com.google.zxing.oned.OneDimensionalCodeWriter;

public abstract class CodeTypeReader extends OneDimensionalCodeWriter {
    @Override // com.google.zxing.oned.OneDimensionalCodeWriter
    public int getDefaultMargin() {
        return 9;
    }
}
