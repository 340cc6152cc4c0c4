/*
 * Holds the column names of the user age data cursor; the test provider builds its columns from
 * these, and readers can look values up by the same names.
 */
package com.pelvotix.ageverification.amazon;

public final class UserAgeDataResponse {
    private UserAgeDataResponse() {}

    public static final String COLUMN_USER_ID = "userId";

    public static final String COLUMN_RESPONSE_STATUS = "responseStatus";

    public static final String COLUMN_USER_STATUS = "userStatus";

    public static final String COLUMN_AGE_LOWER = "ageLower";

    public static final String COLUMN_AGE_UPPER = "ageUpper";

    public static final String COLUMN_MOST_RECENT_APPROVAL_DATE = "mostRecentApprovalDate";
}
