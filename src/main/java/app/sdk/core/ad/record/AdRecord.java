package app.sdk.core.ad.record;

import com.dalrorex.core.api.bean.UMSAdInfoBean;

/**
 * Pairs an ad bean with how many runs of the reload timer it has waited since its last load try.
 */
public class AdRecord {

    public UMSAdInfoBean adInfo;

    /**
     * Starts at zero for each new record.
     */
    public int waitCount = 0;

}
