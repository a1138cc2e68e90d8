/*
 * A timer job that retries loading reward video ads which are not ready. Each run walks the
 * scheduler's loadQueue and skips entries with no adapter, a loadinterval of zero or less, or an
 * ad that is already ready. For each remaining entry it counts runs in the record's waitCount and,
 * once the count reaches the interval, asks the inner adapter to load. The count lives in the
 * shared AdRecord, so it carries over from one timer run to the next.
 */
package ad.wrapper.new_;

import app.sdk.core.ad.record.AdRecord;
import ad.adapter.wrapper.RewardVideoAdAdapter;
import com.dalrorex.core.api.ad.enums.LoadState;
import com.dalrorex.core.api.utils.LogUtils;

import java.util.TimerTask;

public class AdLoadTask extends TimerTask {
    public final RewardVideoAdRule scheduler;

    public AdLoadTask(RewardVideoAdRule scheduler) {
        this.scheduler = scheduler;
    }

    @Override
    public void run() {
        // 遍历广告队列,检查是否需要加载广告
        for (int i=0;i<scheduler.loadQueue.size();i++) {
            AdRecord record = scheduler.loadQueue.get(i);
            RewardVideoAdAdapter adapter = scheduler.getAdapter(record.adInfo);
            // 如果广告未准备好且有加载间隔配置
            if (adapter != null && record.adInfo.getLoadinterval() > 0 && !adapter.isAdReady())
            {
                // waitCount counts runs since the last try; with loadinterval 3 a load is tried on
                // every fourth run (count 0,1,2,3 then load).
                if (record.waitCount < record.adInfo.getLoadinterval()) {
                    record.waitCount += 1;
                }else {
                    // With no inner adapter nothing can be loaded, but the counter below is still
                    // reset, so the next attempt again waits a full interval.
                    if (adapter.adapter == null) {
                        LogUtils.i(RewardVideoAdAdapter.TAG, "load->该adapter未创建:" + adapter.adInfo.toString());
                    }else {
                        LogUtils.i(RewardVideoAdAdapter.TAG, "load->adapter.getLoadState():" + adapter.adapter.getLoadState());
                        // An inner adapter that already reports Loaded is left alone. load gets
                        // null because a background retry has no caller parameters.
                        if (!adapter.adapter.getLoadState().equals(LoadState.Loaded)) {
                            adapter.adapter.load(null);
                        }
                    }
                    record.waitCount = 0;
                }
            }
        }
    }
}
