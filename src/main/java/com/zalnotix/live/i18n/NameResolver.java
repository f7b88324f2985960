/*
 * Turns ids sent by the server into display strings from the app's resources, using a fixed table
 * for business types and a resource-name lookup for tags.
 */
package com.zalnotix.live.i18n;

import com.zalnotix.live.R;
import com.zalnotix.live.utils.AppContext;

/**
 * Localized names for server ids; null when the app has no name of its own for the id.
 */
public class NameResolver {

    public static String getBizTypeName(String bizType) {
        // Switching on a String throws NullPointerException when bizType is null; any code outside
        // 1 to 7, such as 8, falls to default and returns null.
        switch (bizType) {
            case "1":
                return AppContext.getString(R.string.biz_type_voice);
            case "2":
                return AppContext.getString(R.string.biz_type_video);
            case "3":
                return AppContext.getString(R.string.biz_type_gift);
            case "4":
                return AppContext.getString(R.string.biz_type_reward);
            case "5":
                return AppContext.getString(R.string.biz_type_fine);
            case "6":
                return AppContext.getString(R.string.biz_type_check);
            case "7":
                return AppContext.getString(R.string.biz_type_expired);
            default:
                return null;
        }
    }

    public static String getTagName(String tagId) {
        // Builds a resource name from the id, so tagId 12 looks for a string named tag_12.
        // getIdentifier returns 0 when no such resource exists, and that becomes a null result
        // rather than an exception.
        int id = AppContext.get().getResources().getIdentifier("tag_" + tagId, "string", AppContext.get().getPackageName());
        return id == 0 ? null : AppContext.getString(id);
    }
}
