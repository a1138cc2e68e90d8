package app.core.impl.login.manager.data;

/**
 * 管理器-账号数据（账号信息由 MpsdkApi 与 LoginInfo 保存）
 */
public class AccountDataMgr {
}
