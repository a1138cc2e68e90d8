/*
 * Holds a static instance slot and the query task that instance keeps.
 */
package app.core.impl.shumeng;

import app.core.impl.shumeng.task.ShumengTask;

/**
 * 数盟：保存查询任务
 */
public class ShumengHolder {
    public static ShumengHolder instance;
    public ShumengTask task;
}
