package com.norrovio.xny.version;

public interface UpdateListener {
    /*开始更新*/
    public void beginUpdate();
    //更新进度
    void updateProgress(int p);
    //更新完成
    void finishUpdate();
    //更新失败
    void failUpdate();
    //请求失败
    void failRequest();

}
