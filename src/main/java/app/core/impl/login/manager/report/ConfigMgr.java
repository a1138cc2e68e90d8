package app.core.impl.login.manager.report;

/**
 * 管理器-配置（配置本身由 UmsConfigManager 保存）
 */
public class ConfigMgr {
}
