package barcode.product;

public abstract class CodeTypeReader extends BarcodeReader {
    @Override // barcode.product.BarcodeReader
    public int getCodeLength() {
        return 9;
    }
}
