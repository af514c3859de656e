/*
 * Lazily built singleton that holds three ConfigurableComponent instances taken from the service
 * component factory and configures each one once. Whether settings come from SdkInitManager's
 * config or from InitConfigManager is decided by isNewMediation when the instance is first built.
 * A later change does not reconfigure the components. In both branches the tertiary component gets
 * the primary setting, not a setting of its own.
 */
package com.bytedance.sdk.openadsdk.mediation.initconfig;

import android.annotation.SuppressLint;

import com.bytedance.sdk.openadsdk.mediation.config.init.InitConfigManager;
import com.bytedance.sdk.openadsdk.mediation.Rct.init.SdkInitManager;
import com.bytedance.sdk.openadsdk.mediation.service.ServiceCenter;
import com.bytedance.sdk.openadsdk.mediation.service.component.ConfigurableComponent;

public class InitConfigHolder {

    /**
     * Configured with the primary setting, the same one the primary component gets.
     */
    private ConfigurableComponent tertiary;

    private ConfigurableComponent primary;

    private ConfigurableComponent secondary;

    /**
     * Volatile so a thread taking the unsynchronized check in getInstance sees a fully built
     * instance.
     */
    @SuppressLint({"StaticFieldLeak"})
    private static volatile InitConfigHolder instance = null;

    /**
     * Runs once, inside getInstance's lock. Each component is fetched and then configured at once,
     * in the order primary, secondary, tertiary.
     */
    private InitConfigHolder() {
        if (SdkInitManager.getInstance().isNewMediation()) {
            this.primary = ServiceCenter.getInstance().getComponentFactory().getPrimary();
            this.primary.configure(SdkInitManager.getInstance().getConfig().getPrimarySetting());
            this.secondary = ServiceCenter.getInstance().getComponentFactory().getSecondary();
            this.secondary.configure(SdkInitManager.getInstance().getConfig().getSecondarySetting());
            this.tertiary = ServiceCenter.getInstance().getComponentFactory().getTertiary();
            this.tertiary.configure(SdkInitManager.getInstance().getConfig().getPrimarySetting());
            return;
        }
        this.primary = ServiceCenter.getInstance().getComponentFactory().getPrimary();
        this.primary.configure(InitConfigManager.getInstance().getPrimarySetting());
        this.secondary = ServiceCenter.getInstance().getComponentFactory().getSecondary();
        this.secondary.configure(InitConfigManager.getInstance().getSecondarySetting());
        this.tertiary = ServiceCenter.getInstance().getComponentFactory().getTertiary();
        this.tertiary.configure(InitConfigManager.getInstance().getPrimarySetting());
    }

    /**
     * Double-checked locking: the synchronized block is entered only while no instance exists, and
     * the inner check stops two threads from both constructing one.
     */
    public static InitConfigHolder getInstance() {
        if (instance == null) {
            synchronized (InitConfigHolder.class) {
                if (instance == null) {
                    instance = new InitConfigHolder();
                }
            }
        }
        return instance;
    }

    public ConfigurableComponent getInitSecondary() {
        return this.secondary;
    }

    public ConfigurableComponent getInitTertiary() {
        return this.tertiary;
    }

    public ConfigurableComponent getInitPrimary() {
        return this.primary;
    }
}
