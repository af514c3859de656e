/*
 * Turns on the new mediation core in SdkSettingsManager and saves one init config JSON into
 * LocalConfigStore. It then reads each section back through the ConfigParser interface and
 * MediationManager's rit list. The JSON holds an etag, two network entries, a common config with
 * an ad review setting, and one rit with one network slot.
 */
package com.bytedance.sdk.openadsdk.mediation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.bytedance.sdk.openadsdk.mediation.Rct.init.ConfigParser;
import com.bytedance.sdk.openadsdk.mediation.Rct.init.config.LocalConfigStore;
import com.bytedance.sdk.openadsdk.mediation.core.MediationManager;
import com.bytedance.sdk.openadsdk.mediation.settings.SdkSettingsManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.core.AppUtils;

/** The SDK init config answer is taken apart into the networks, the rits and the common config. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConfigParserTest {

    @Test
    public void settingsJsonFillsEachSection() throws Throwable {
        AppUtils.init(RuntimeEnvironment.getApplication());
        // the new mediation core is on (a rit's parse reads its config)
        SdkSettingsManager.getSwitchSettings().putBoolean("is_new_mediation", true);
        ConfigParser store = new LocalConfigStore();

        store.saveSdkInitConfig(new JSONObject("{\"etag\":\"e1\",\"is_new_mediation\":true,"
                + "\"adn_init_conf\":{\"admob\":{\"app_id\":\"a1\"},\"max\":{\"app_id\":\"m1\",\"custom_type\":\"1\"}},"
                + "\"tt_app_common_config\":{\"ad_review_setting\":{\"enable\":true}},"
                + "\"rit_conf\":[{\"rit_id\":\"r9\",\"rit_type\":7,\"adn_rit_conf\":[{\"adn_name\":\"admob\",\"adn_slot_id\":\"s1\"}]}]}"), false);

        assertEquals("e1", store.getEtag());
        // getAdapter finds admob under adn_init_conf, and getAppId returns its app_id a1.
        assertEquals("a1", store.getAdapter("admob").getAppId());
        // max is the entry that carries custom_type "1", and it must count as a reward adapter.
        assertTrue(store.isRewardAdapter("max"));
        // A network missing from adn_init_conf yields null rather than an empty adapter.
        assertNull(store.getAdapter("vungle"));
        assertTrue(store.getAdReviewSetting().optBoolean("enable"));
        assertEquals(7, store.getRitConfig("r9").getRitType());
        // Saving the config also lists its rit ids in MediationManager, with r9 first.
        assertEquals("r9", MediationManager.getRits().getString(0));
    }
}
