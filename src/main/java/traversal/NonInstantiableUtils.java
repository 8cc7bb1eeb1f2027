package traversal;

public final class NonInstantiableUtils extends UtilBase {
    private NonInstantiableUtils() {

    }
}
