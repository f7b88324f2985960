package com.zalnotix.live.ads;

import java.util.Random;

public class RandomUtil {

    /**
     * max must not be below min, or nextInt throws. For example, min 3 and max 5 give length 3,
     * and nextInt(3) yields 0..2 with equal odds, so 3..5.
     */
    public static int randomInRange(int min, int max) {
        int length = max - min + 1;
        Random random = new Random();
        int offset = random.nextInt(length);
        return min + offset;
    }
}
