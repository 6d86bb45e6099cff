package cn.norrovia.base.adv;

import cn.norrovia.base.ULLog;

/**
 * The record of what the ad objects did, one line an entry.
 */
public class ULAdvRecord {
    private static final String TAG = "ULAdvRecord";
    /**
     * Made on the first getInstance.
     */
    private static ULAdvRecord instance;

    public static ULAdvRecord getInstance() {
        if (instance == null) {
            instance = new ULAdvRecord();
        }
        return instance;
    }

    public String getRecordFormat(String... parts) {
        // For example, ("A","b","c") gives "A|b|c"; a "|" inside a part is not escaped.
        return String.join("|", parts);
    }

    public void upDateAdvRecord(String record) {
        ULLog.i(TAG, record);
    }
}
