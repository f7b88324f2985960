package com.zalnotix.live.ads;

import java.util.Random;

public class RandomUtil {

    /**
     * max must be positive, or nextInt throws. For example, min 3 and max 5 give length 3.
     * nextInt(5) yields 0..4, and mod 3 gives 3..5.
     */
    public static int randomInRange(int min, int max) {
        int length = max - min + 1;
        Random random = new Random();
        int offset = random.nextInt(max) % length;
        return min + offset;
    }
}
