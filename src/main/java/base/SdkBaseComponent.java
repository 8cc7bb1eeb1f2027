package base;

/**
 * Base class of the SDK components.
 */
public abstract class SdkBaseComponent {
}
