/*
 * Declares an empty package-private class, visible only inside com.unity3d.sdk.services.
 */
package com.unity3d.sdk.services;

class ValueTypeSwitchMap {
}
