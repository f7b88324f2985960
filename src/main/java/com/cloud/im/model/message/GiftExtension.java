/*
 * Carries gift details read by Gson from a GIFT message's ext JSON. The nested enum maps gift
 * kinds to int codes.
 */
package com.cloud.im.model.message;

import com.cloud.im.model.type.CallScene;

public class GiftExtension extends MessageContent {
    public int diamond;
    public String giftId;
    public GiftType giftType;
    public String name;
    public String image;
    public String effect;
    public CallScene scene;

    public enum GiftType {
        NORMAL(0),
        EFFECT(1);

        /**
         * The int code that fromType matches against.
         */
        private final int type;

        GiftType(int type) {
            this.type = type;
        }

        /**
         * NORMAL for a type no constant has.
         */
        public static GiftType fromType(int type) {
            // Scans the constants in declaration order; for example, 1 gives EFFECT, while 0 or 5
            // give NORMAL.
            for (GiftType giftType : values()) {
                if (giftType.type == type) {
                    return giftType;
                }
            }
            return NORMAL;
        }
    }
}
