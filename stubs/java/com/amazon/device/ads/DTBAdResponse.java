/*
 * Stand-in for Amazon APS's bid response (the stand-in never bids).
 */
package com.amazon.device.ads;

public class DTBAdResponse {
}
