/*
 * Stand-in for Amazon APS's bid error.
 */
package com.amazon.device.ads;

public class AdError {
}
