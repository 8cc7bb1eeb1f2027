/*
 * Annotated component whose behavior comes entirely from SdkBaseComponent.
 */
package com.unity3d.sdk.core;

import base.SdkBaseComponent;
import annotations.SdkAnnotation;

@SdkAnnotation
public class SdkComponent extends SdkBaseComponent
{
}
