// Stand-in for the Pangle ad SDK's constants: the orientation and show scenes the app names.
package com.bytedance.sdk.openadsdk;

public interface TTAdConstant {
    int VERTICAL = 1;

    enum RitScenes { CUSTOMIZE_SCENES, GAME_GIFT_BONUS }
}
