// Stand-in for the Pangle ad SDK's load type (real-time load).
package com.bytedance.sdk.openadsdk;

public enum TTAdLoadType { LOAD }
