package app.sdk.core.ad.record;

import com.dalrorex.core.api.bean.UMSAdInfoBean;

/**
 * Pairs an ad bean with how many times it has been shown.
 */
public class AdRecord {

    public UMSAdInfoBean adInfo;

    /**
     * Starts at zero for each new record.
     */
    public int showCount = 0;

}
