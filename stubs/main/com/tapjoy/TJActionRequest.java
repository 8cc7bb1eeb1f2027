// Stand-in for the Tapjoy SDK, written from this project's calls.
package com.tapjoy;

/** Only a parameter type of {@link TJPlacementListener} here: this stand-in never makes purchase or reward requests. */
public interface TJActionRequest {
}
